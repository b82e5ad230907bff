package com.quavalin.hazukigames.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;

import com.quavalin.hazukigames.components.Crouton;
import com.quavalin.hazukigames.components.Style;
import com.quavalin.hazukigames.fassila.utils.ColorUtils;

import java.util.HashMap;
import java.util.Map;

public class Utils {

	private static Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

	/**
	 * Loads a font of the assets once and returns that same typeface afterwards.
	 */
	public static Typeface getTypeFace(Context context, String font) {
		Typeface typeface = typefaces.get(font);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), font);
			typefaces.put(font, typeface);
		}
		return typeface;
	}

	/**
	 * Shows msg in a crouton; a sticky one stays until it is touched.
	 */
	public static void dialog(Activity activity, String msg, Style style, boolean sticky) {
		Crouton.makeText(activity, msg, style, sticky).show();
	}

	/**
	 * Shows an INFO crouton with the icon, in the icon font, before msg.
	 */
	public static void dialog(Activity activity, String msg, boolean sticky, String icon) {
		SpannableString text = new SpannableString(icon + " " + msg);
		text.setSpan(new TypefaceSpan(getTypeFace(activity, ColorUtils.ICON_FONT)), 0, icon.length(), 0);
		Crouton.makeText(activity, text, Style.INFO, sticky).show();
	}
}
