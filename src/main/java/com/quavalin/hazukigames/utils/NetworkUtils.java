/*
 * Checks for network connectivity through the system ConnectivityManager.
 */
package com.quavalin.hazukigames.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isOnline(Context context) {
		// The active network info is null when there is no default network, hence the null check.
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
