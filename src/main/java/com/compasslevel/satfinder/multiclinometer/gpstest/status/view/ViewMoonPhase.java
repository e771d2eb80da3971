/*
 * Draws a dark disc, lights its right half, then draws an ellipse whose width and colour place the
 * terminator, so any phase from 0 to 1 shows. The phase is computed once from SkyConfig's position
 * when the view is built, and setMoonPhase can replace it.
 */
package com.compasslevel.satfinder.multiclinometer.gpstest.status.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.skyview.astro.AstroTime;
import app.skyview.astro.MoonPhaseCalc;
import app.skyview.config.SkyConfig;

import java.util.GregorianCalendar;
import java.util.Locale;

/** The moon lit by its phase, the present one until one is set. */
public class ViewMoonPhase extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isText;
	/**
	 * Illuminated fraction, 0 to 1; a new value shows on the next draw.
	 */
	private double phase;

	public ViewMoonPhase(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		double jd = AstroTime.julianDay(new GregorianCalendar());
		phase = new MoonPhaseCalc(jd, SkyConfig.latitude, SkyConfig.longitude, SkyConfig.altitude, AstroTime.deltaT(jd)).phase;
	}

	public void setMoonPhase(double phase) {
		this.phase = phase;
	}

	public void setIsText(boolean isText) {
		this.isText = isText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f;
		float radius = Math.min(x, getHeight() / 2f) * 0.7f;
		// Places the disc near the top, leaving room for the percentage 1.5 radii below its
		// centre.
		float y = radius * 1.2f;
		paint.setColor(Color.DKGRAY);
		canvas.drawCircle(x, y, radius, paint);
		// The lit half, then the terminator: an ellipse, lit past half phase.
		paint.setColor(Color.YELLOW);
		canvas.drawArc(x - radius, y - radius, x + radius, y + radius, -90, 180, true, paint);
		// Example: phase 0.25 gives half = 0.5 r as a dark ellipse, leaving a crescent; 0.75 gives
		// a yellow one; 0.5 gives zero width, half lit; 0 and 1 give all dark or all lit.
		float half = radius * (float) Math.abs(1 - 2 * phase);
		paint.setColor(phase > 0.5 ? Color.YELLOW : Color.DKGRAY);
		canvas.drawOval(x - half, y - radius, x + half, y + radius, paint);
		if (isText) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(radius / 3);
			canvas.drawText(String.format(Locale.ENGLISH, "%.0f%%", 100 * phase), x, y + radius * 1.5f, paint);
		}
	}
}
