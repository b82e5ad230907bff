/*
 * Counts down once per timer run, showing the remaining count on an optional text view on the UI
 * thread and calling the activity's notifyMe once the count has passed zero. Both constructors
 * cast the activity to Limitable, so it must implement that interface. The start value comes from
 * a constructor or setTicksLeft before scheduling.
 */
package com.quavalin.hazukigames.fassila.utils;

import android.app.Activity;
import android.widget.TextView;

import com.quavalin.hazukigames.async.R;
import com.quavalin.hazukigames.fassila.beans.Limitable;

import java.util.TimerTask;

public class CounterTask extends TimerTask {
	private Limitable limiter;
	private Activity activity;
	private TextView textView;

	// Number of ticks left before the limiter is notified
	int ticksLeft; 
	
	public void setTicksLeft(int trackMaxTime) {
		ticksLeft = trackMaxTime;
	}
	
	public  int getTicksLeft() {
		return ticksLeft;
	}
	
	public CounterTask(Activity activity) {
		this.limiter = (Limitable)activity;
		this.activity = activity;
	}
	
	public CounterTask(Activity activity, TextView view, String max_time) {
		this.limiter = (Limitable)activity;
		this.activity = activity;
		this.textView = view;
		// A null max_time defaults to 30; a non-numeric string makes Integer.valueOf throw
		// NumberFormatException.
		if (max_time != null)
			ticksLeft = Integer.valueOf(max_time);
		else
			ticksLeft = 30;
	}
	
	@Override
	public void run() {
		if (ticksLeft > 0) {
			ticksLeft --;
			// Copied into a final local so the UI-thread runnable shows this tick's value, not one
			// written later by the timer thread.
			final int count = ticksLeft;
			 activity.runOnUiThread(new Runnable() {
					public void run() {
						if (textView != null) {
							// The color changes only at exactly 10 and 5; for example, from 30 the
							// text turns orange at 10, red at 5, and stays red.
							if (count == 10)
								textView.setTextColor(activity.getResources().getColor(R.color.orange));
							else if (count == 5)
								textView.setTextColor(activity.getResources().getColor(R.color.red));

							textView.setText(activity.getString(com.quavalin.hazukigames.whosings.music.ui.R.string.clockIcon)+ " " +count);
						}
					}
				});
		}
		else if (ticksLeft == 0) {
			// Dropping to -1 makes notifyMe fire only once, because later runs match neither
			// branch.
			ticksLeft --;
			if(limiter != null) 
				limiter.notifyMe();
			
		}
        
	}
}
