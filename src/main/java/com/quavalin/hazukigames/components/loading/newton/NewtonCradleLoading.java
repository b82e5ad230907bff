/*
 * Draws nothing until start, then redraws on every animation frame: five balls in a row, the outer
 * ones swinging out on a one-second sine.
 */
package com.quavalin.hazukigames.components.loading.newton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five balls whose end balls swing out in turn, as in a Newton's cradle.
 */
public class NewtonCradleLoading extends View {

	private static final int BALLS = 5, PERIOD = 1000;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private boolean started;

	public NewtonCradleLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLoadingColor(int color) {
		paint.setColor(color);
	}

	public void start() {
		started = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!started)
			return;
		// Example: 140 px wide gives radius 10, so the five touching balls span 100 px and leave
		// 20 px on each side for a swing of up to 20 px.
		float radius = Math.min(getWidth() / (2f * BALLS + 4), getHeight() / 2f);
		double phase = 2 * Math.PI * (SystemClock.uptimeMillis() % PERIOD) / PERIOD;
		float swing = (float) Math.sin(phase) * 2 * radius;
		for (int i = 0; i < BALLS; i++) {
			float x = getWidth() / 2f + (i - BALLS / 2) * 2 * radius;
			// The left ball moves only in the negative half of the cycle and the right one only in
			// the positive half, so they alternate.
			if (i == 0 && swing < 0 || i == BALLS - 1 && swing > 0)
				x += swing;
			canvas.drawCircle(x, getHeight() / 2f, radius, paint);
		}
		postInvalidateOnAnimation();
	}
}
