/*
 * Once start is called, draws a 270-degree round-capped arc and advances it 8 degrees each
 * animation frame.
 */
package com.quavalin.hazukigames.components.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc.
 */
public class RotateLoading extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private RectF bounds = new RectF();

	private int angle;

	private boolean started;

	public RotateLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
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
		// The stroke is a tenth of the width, and the oval is inset by it so the thick line stays
		// inside the view.
		float stroke = getWidth() / 10f;
		paint.setStrokeWidth(stroke);
		bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		canvas.drawArc(bounds, angle, 270, false, paint);
		// Wraps at 360 so the angle never grows without bound.
		angle = (angle + 8) % 360;
		postInvalidateOnAnimation();
	}
}
