// Stand-in for Minecraft's chat Component: a line of text and its colour, printed as "[COLOUR] text".
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private ChatFormatting style;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    @Override
    public String toString() {
        return style == null ? text : "[" + style + "] " + text;
    }
}
