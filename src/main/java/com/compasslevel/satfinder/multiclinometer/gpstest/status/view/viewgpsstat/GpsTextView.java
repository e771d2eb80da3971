/*
 * Replaces the bar chart with text lines of SkyConfig's position, altitude and speed, plus the
 * inherited satellite count. Nothing is drawn unless isText is on, but the one-second redraw still
 * runs.
 */
package com.compasslevel.satfinder.multiclinometer.gpstest.status.view.viewgpsstat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import app.skyview.config.SkyConfig;

import java.util.Locale;

/** The satellites' status as text lines, with the position and speed. */
public class GpsTextView extends GpsStatusView {

	public GpsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isText) {
			// Builds one ';'-separated string and splits it into lines; the trailing ';' puts the
			// count on the fifth line. A speed of 10 m/s reads 36.0 km/h.
			String[] lines = String.format(Locale.ENGLISH, "Latitude %.5f°;Longitude %.5f°;Altitude %.0f m;Speed %.1f km/h;",
					SkyConfig.latitude, SkyConfig.longitude, SkyConfig.altitude, SkyConfig.speed * 3.6f).concat(count()).split(";");
			paint.setColor(Color.BLACK);
			paint.setTextSize(getWidth() / 12f);
			for (int i = 0; i < lines.length; i++) {
				canvas.drawText(lines[i], 8, (i + 1) * paint.getTextSize() * 1.5f, paint);
			}
		}
		postInvalidateDelayed(1000);
	}
}
