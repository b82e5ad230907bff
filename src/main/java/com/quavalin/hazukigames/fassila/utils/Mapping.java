/*
 * Maps answer numbers to praise messages and icon strings, and maps field names to column keys for
 * Mappable. The messages sit in a static map filled once at class load. The icons are refilled
 * from string resources on every lookup, so that lookup needs a Context. A single lazily created
 * instance serves getKey, while the message and icon lookups are static.
 */
package com.quavalin.hazukigames.fassila.utils;

import android.content.Context;

import com.quavalin.hazukigames.beans.Mappable;
import com.quavalin.hazukigames.whosings.music.ui.R;

import java.util.HashMap;
import java.util.Map;

public class Mapping implements Mappable{

	private static Mapping instance = null;
	public static Map<String, String> messageMap = new HashMap<String, String>();
	public static Map<String, String> iconMap = new HashMap<String, String>();
	static {
		messageMap.put("msg_true_1", "You rock");
		messageMap.put("msg_true_2", "Good job");
		messageMap.put("msg_true_3", "Yes you do it");
		messageMap.put("msg_true_4", "This is it");
		messageMap.put("msg_true_5", "You are a real music lover");
	}
	

	// Singleton
	private Mapping () {}
	public static Mapping getInstance (){
		if (instance == null)
			instance = new Mapping();
		
		return instance;
	}
	
	/**
	 * Builds the key msg_true_ plus the number; for example, "3" gives "Yes you do it", and any
	 * number outside 1 to 5 gives null.
	 */
	public static String getTrueMessage(String number) {
		return messageMap.get("msg_true_"+number);
	}
	
	/**
	 * Rewrites all three icon entries from the context's strings on each call, then looks up icon
	 * plus the number; for example, "2" gives the heartIcon string, and anything but 1 to 3 gives
	 * null.
	 */
	public static String getTrueIcon(String number, Context context) {
		iconMap.put("icon1",context.getString(R.string.likeIcon));
		iconMap.put("icon2", context.getString(R.string.heartIcon));
		iconMap.put("icon3",context.getString(R.string.smileIcon));
		return iconMap.get("icon"+number);
	}
	
	@Override
	public String getKey(String fieldName) {
		if("titre".equals(fieldName)) return "string1";
		if("url".equals(fieldName)) return "string2";
		if("response1".equals(fieldName)) return "string3";
		if("response2".equals(fieldName)) return "string4";
		if("response3".equals(fieldName)) return "string5";
		if("correct".equals(fieldName) || "response".equals(fieldName)) return "string6";
		if("type".equals(fieldName)) return "string7";
		if("question".equals(fieldName)) return "string8";
		if("level".equals(fieldName)) return "level_fk";
		
		return null;
	}

	
}
