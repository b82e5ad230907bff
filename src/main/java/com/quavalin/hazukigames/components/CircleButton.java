/*
 * Draws a filled circle behind its image, coloured by the pressed state.
 */
package com.quavalin.hazukigames.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * A round image button; the circle turns another colour while it is pressed.
 */
public class CircleButton extends ImageView {

	private static final int COLOR = 0xFF37474F, PRESSED_COLOR = 0xFF00897B;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleButton(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(isPressed() ? PRESSED_COLOR : COLOR);
		// The radius is half the shorter side, so the circle fits a view that is not square;
		// drawing before super.onDraw puts the image on top.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
		super.onDraw(canvas);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws on every state change so the press colour shows and clears.
		invalidate();
	}
}
