/*
 * Declares an empty interface with no members, so implementing it adds no behavior.
 */
package com.quavalin.hazukigames.fassila.ui;

public interface EndPoints {
}
