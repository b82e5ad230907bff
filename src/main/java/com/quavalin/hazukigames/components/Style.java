package com.quavalin.hazukigames.components;

/**
 * The look of a crouton: its background colour.
 */
public class Style {

	public static final Style ALERT = new Style(0xFFCC0000);

	public static final Style INFO = new Style(0xFF0277BD);

	final int backgroundColor;

	private Style(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
