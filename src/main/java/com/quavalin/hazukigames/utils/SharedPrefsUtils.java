package com.quavalin.hazukigames.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept in the app's default preferences.
 */
public class SharedPrefsUtils {

	public static void savePreferences(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}

	/**
	 * Returns null when nothing was saved under the key.
	 */
	public static String getPreferences(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
