// Example host: does the game's and the loader's part for this mod, and no more. It sets the client's game directory
// (the system property gameDir, else the current folder), builds the mod bus and constructs the mod with it, posts
// RegisterPayloadHandlersEvent, registers the @EventBusSubscriber classes on the game bus, posts both command events and
// puts the players named on its command line online; the first one is this process's client.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.caldelor.shaderpack_kaiguan.ShaderClientCommands;
import com.caldelor.shaderpack_kaiguan.ShaderCommandHandler;
import com.caldelor.shaderpack_kaiguan.ShaderpackKaiguan;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ExampleHost {
    static {
        // The event bus logs through log4j-api; its simple logger is all this host needs.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<CommandSourceStack> serverCommands = new CommandDispatcher<>();
    private final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();

    public ExampleHost(File gameDirectory, String... players) {
        Minecraft.getInstance().gameDirectory = gameDirectory;
        IEventBus modBus = BusBuilder.builder().build();
        new ShaderpackKaiguan(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        IEventBus gameBus = BusBuilder.builder().build();
        gameBus.register(ShaderCommandHandler.class);
        gameBus.register(ShaderClientCommands.class);
        gameBus.post(new RegisterCommandsEvent(serverCommands));
        gameBus.post(new RegisterClientCommandsEvent(clientCommands));
        List<ServerPlayer> online = server.getPlayerList().getPlayers();
        for (String name : players) {
            online.add(new ServerPlayer(name, online.isEmpty()));
        }
    }

    public List<String> type(String line) {
        return type(line, true);
    }

    /**
     * Runs one line: "/..." is typed in chat by the first player, through the client's commands first (when clientFirst)
     * and else the server's; any other line is typed at the server console. Returns the replies, the command's result
     * and the payloads that reached each client.
     */
    public List<String> type(String line, boolean clientFirst) {
        List<String> replies = new ArrayList<>();
        List<ServerPlayer> online = server.getPlayerList().getPlayers();
        try {
            if (!line.startsWith("/")) {
                replies.add("result: " + serverCommands.execute(line, new CommandSourceStack(null, 4, server, replies::add)));
            } else if (online.isEmpty()) {
                replies.add("No player is online to type it.");
            } else {
                CommandSourceStack player = new CommandSourceStack(online.get(0), 0, server, replies::add);
                replies.add("result: " + typeInChat(line.substring(1), player, clientFirst));
            }
        } catch (CommandSyntaxException e) {
            replies.add(e.getMessage());
        }
        for (ServerPlayer player : online) {
            player.received.forEach(payload -> replies.add(player.name + " <- " + payload));
            player.received.clear();
        }
        return replies;
    }

    private int typeInChat(String command, CommandSourceStack player, boolean clientFirst) throws CommandSyntaxException {
        if (clientFirst) {
            try {
                return clientCommands.execute(command, player);
            } catch (CommandSyntaxException unknownOnClient) {
                // As NeoForge does, a line that the client's commands do not take goes on to the server.
            }
        }
        return serverCommands.execute(command, player);
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        ExampleHost host = new ExampleHost(new File(System.getProperty("gameDir", ".")), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                host.type(line.trim()).forEach(System.out::println);
            }
        }
    }
}
