/*
 * Creates an analytics tracker per TrackerName on the first request and returns that same one
 * afterwards.
 */
package com.quavalin.hazukigames.fassila.ui;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.quavalin.hazukigames.whosings.music.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: keeps one analytics tracker per tracker name.
 */
public class AnalyticsSampleApp extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private Map<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so two threads cannot both create a tracker for one name; every name uses the
	 * same tracking id resource.
	 */
	public synchronized Tracker getTracker(TrackerName trackerName) {
		if (!mTrackers.containsKey(trackerName))
			mTrackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId)));
		return mTrackers.get(trackerName);
	}
}
