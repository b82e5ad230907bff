/*
 * startRippleAnimation adds three ovals as large as the layout's longer side, and the frame
 * runnable then rescales and fades them every 16 ms. Each ring lags the one before by a third of
 * the three-second cycle, growing from scale 0 to 1 while its alpha falls from 1 to 0.
 */
package com.quavalin.hazukigames.components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Rings of one colour that spread from the centre and fade, one after another.
 */
public class RippleBackground extends RelativeLayout {

	private static final int RINGS = 3, DURATION = 3000, FRAME = 16;

	private int rippleColor;

	private long start;

	private Runnable frame = new Runnable() {
		@Override
		public void run() {
			long elapsed = SystemClock.uptimeMillis() - start;
			for (int i = 0; i < getChildCount(); i++) {
				// Example: at elapsed 2500 ms, ring 1 gets (2500 + 1000) % 3000 / 3000, so a scale
				// of about 0.17 and an alpha of about 0.83.
				float progress = (elapsed + i * DURATION / RINGS) % DURATION / (float) DURATION;
				View ring = getChildAt(i);
				ring.setScaleX(progress);
				ring.setScaleY(progress);
				ring.setAlpha(1 - progress);
			}
			postDelayed(this, FRAME);
		}
	};

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRippleColor(int rippleColor) {
		this.rippleColor = rippleColor;
	}

	public void startRippleAnimation() {
		// Width and height are read now, so the layout must already be measured or the rings get
		// size zero.
		int size = Math.max(getWidth(), getHeight());
		for (int i = 0; i < RINGS; i++) {
			GradientDrawable ring = new GradientDrawable();
			ring.setShape(GradientDrawable.OVAL);
			ring.setColor(rippleColor);
			View ringView = new View(getContext());
			ringView.setBackground(ring);
			LayoutParams params = new LayoutParams(size, size);
			params.addRule(CENTER_IN_PARENT);
			addView(ringView, params);
		}
		start = SystemClock.uptimeMillis();
		frame.run();
	}
}
