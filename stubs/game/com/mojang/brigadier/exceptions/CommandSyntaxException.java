// Stand-in for Brigadier's CommandSyntaxException: a line that no registered command takes.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
