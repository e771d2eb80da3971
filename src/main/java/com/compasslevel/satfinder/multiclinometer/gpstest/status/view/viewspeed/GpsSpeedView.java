/*
 * Each draw reads SkyConfig.speed in m/s, converts it to the chosen unit and draws a grey 270°
 * arc, a red needle and an optional label; setOnclic attaches or removes the unit toggle.
 */
package com.compasslevel.satfinder.multiclinometer.gpstest.status.view.viewspeed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.skyview.config.SkyConfig;

import java.util.Locale;

/** A gauge of the speed, 0 to 200 km/h or mph over three quarters of a turn. */
public class GpsSpeedView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isText;
	/**
	 * Unit choice, held by this view instance only; false means km/h.
	 */
	private boolean mph;

	public GpsSpeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStrokeWidth(4);
	}

	public void setIsText(boolean isText) {
		this.isText = isText;
	}

	/** On, a click switches the unit between km/h and mph. */
	public void setOnclic(boolean on) {
		setOnClickListener(on ? v -> {
			mph = !mph;
			invalidate();
		} : null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		float radius = Math.min(x, y) * 0.8f;
		// 3.6 converts m/s to km/h and 2.2369363 to mph, so 10 m/s reads 36 or 22.
		float speed = SkyConfig.speed * (mph ? 2.2369363f : 3.6f);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
		// Canvas angles run clockwise from 3 o'clock, so 135° to 405° goes from lower left over
		// the top to lower right.
		canvas.drawArc(x - radius, y - radius, x + radius, y + radius, 135, 270, false, paint);
		// Speeds over 200 pin the needle at the arc's end; 36 km/h gives 183.6°, just above 9
		// o'clock.
		double angle = Math.toRadians(135 + 270 * Math.min(speed, 200f) / 200);
		paint.setColor(Color.RED);
		canvas.drawLine(x, y, x + radius * (float) Math.cos(angle), y + radius * (float) Math.sin(angle), paint);
		if (isText) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);
			paint.setTextSize(radius / 4);
			canvas.drawText(String.format(Locale.ENGLISH, "%.0f %s", speed, mph ? "mph" : "km/h"), x, y + radius / 2, paint);
		}
		postInvalidateDelayed(1000);
	}
}
