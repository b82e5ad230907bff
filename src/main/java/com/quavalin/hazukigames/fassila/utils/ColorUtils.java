/*
 * Picks a random color from an integer array resource, and holds the two font file names as
 * constants; both pickers work the same way on different arrays.
 */
package com.quavalin.hazukigames.fassila.utils;

import android.content.Context;
import android.content.res.Resources;

import com.quavalin.hazukigames.async.R;

import java.util.Random;

public class ColorUtils {
	// Font for all texts
	public static final String CURRENT_FONT = "KidZone.ttf";
	// Font for alternative icons
	public static final String ICON_FONT = "fontawesome-webfont.ttf";
	
    /**
     * Reads the androidcolors array from the context's resources and returns one entry chosen
     * uniformly at random; an empty array makes nextInt throw IllegalArgumentException.
     */
    public static int randColor(Context context) {
        Resources resources = context.getResources();
        int[] colors = resources.getIntArray(R.array.androidcolors);
        Random random = new Random();
        return colors[random.nextInt(colors.length)];
    }
    
    /**
     * Same approach as randColor, but draws from the textColors array.
     */
    public static int randTextColor(Context context) {
        Resources resources = context.getResources();
        int[] colors = resources.getIntArray(R.array.textColors);
        Random random = new Random();
        return colors[random.nextInt(colors.length)];
    }
}
