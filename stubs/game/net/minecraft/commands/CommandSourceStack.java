// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the console) and where replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final int permissionLevel;
    private final MinecraftServer server;
    private final Consumer<String> replies;

    public CommandSourceStack(Entity entity, int permissionLevel, MinecraftServer server, Consumer<String> replies) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.server = server;
        this.replies = replies;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public Entity getEntity() {
        return entity;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** allowLogging also reports the message to the other operators, which the reply notes. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        replies.accept(message.get() + (allowLogging ? " [broadcast to ops]" : ""));
    }

    public void sendFailure(Component message) {
        replies.accept(message.toString());
    }
}
