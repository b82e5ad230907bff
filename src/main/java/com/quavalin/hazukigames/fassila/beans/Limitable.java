package com.quavalin.hazukigames.fassila.beans;

/**
 * Told by CounterTask when its time is up.
 */
public interface Limitable {

	void notifyMe();
}
