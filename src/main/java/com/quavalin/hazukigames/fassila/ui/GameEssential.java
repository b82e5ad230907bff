/*
 * Declares three string constants, implicitly public, static and final, that any class can read
 * through this interface.
 */
package com.quavalin.hazukigames.fassila.ui;

public interface GameEssential {
    final String                                GHARBI_MODERN           = "gharbimodern",
                                                GHARBI_OS               = "gharbios",
                                                YOUTUBE                 = "youtube";
}
