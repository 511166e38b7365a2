// Stand-in for Minecraft's ChatFormatting: the colours this mod gives its replies.
package net.minecraft;

public enum ChatFormatting {
    RED, GREEN, YELLOW
}
