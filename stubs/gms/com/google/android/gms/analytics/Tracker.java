/* Stand-in for Google Analytics' Tracker (not served here): keeps the fields set on it and logs each hit; nothing leaves the device. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	static final String TAG = "Tracker";

	private final Map<String, String> fields = new HashMap<String, String>();

	Tracker(String trackingId) {
		fields.put("trackingId", trackingId);
	}

	public void setScreenName(String screenName) {
		fields.put("screenName", screenName);
	}

	public void setPage(String page) {
		fields.put("page", page);
	}

	public void setTitle(String title) {
		fields.put("title", title);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(fields);
		sent.putAll(hit);
		Log.i(TAG, sent.toString());
	}
}
