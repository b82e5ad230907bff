package com.quavalin.hazukigames.beans;

import android.view.LayoutInflater;
import android.view.View;

/**
 * An item that builds its own list row.
 */
public interface Adaptable {

	/**
	 * Fills the recycled row v, or a new one inflated from getLayoutId() when v is null.
	 */
	View buildView(View v, LayoutInflater inflater);

	int getLayoutId();
}
