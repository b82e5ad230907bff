/*
 * Builds a centred white-on-colour TextView and adds it at the top of the activity's content
 * frame; a sticky one is removed on a click, any other by a delayed runnable. A static list
 * records every crouton that has been added and not yet hidden, across activities, so
 * cancelAllCroutons can clear them.
 */
package com.quavalin.hazukigames.components;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A message bar laid over the top of an activity's content. A sticky one stays until it is
 * touched; any other goes after a few seconds.
 */
public class Crouton {

	private static final int DURATION = 3000;

	/**
	 * Static, so it outlives an activity; entries leave it only through hide.
	 */
	private static List<Crouton> showing = new ArrayList<Crouton>();

	private Activity activity;

	private TextView view;

	private boolean sticky;

	private Crouton(Activity activity, TextView view, boolean sticky) {
		this.activity = activity;
		this.view = view;
		this.sticky = sticky;
	}

	public static Crouton makeText(Activity activity, CharSequence text, Style style, boolean sticky) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(style.backgroundColor);
		view.setGravity(Gravity.CENTER);
		view.setPadding(16, 16, 16, 16);
		return new Crouton(activity, view, sticky);
	}

	public void show() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		showing.add(this);
		if (sticky)
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hide();
				}
			});
		else
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					hide();
				}
			}, DURATION);
	}

	private void hide() {
		// The parent check lets hide run twice, from the delayed runnable and from
		// cancelAllCroutons, without failing.
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		showing.remove(this);
	}

	/**
	 * Removes every crouton still showing.
	 */
	public static void cancelAllCroutons() {
		// Iterates over a copy because hide removes each crouton from the list.
		for (Crouton crouton : new ArrayList<Crouton>(showing))
			crouton.hide();
	}
}
