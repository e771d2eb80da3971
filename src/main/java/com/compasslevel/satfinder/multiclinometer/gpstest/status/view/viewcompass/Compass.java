/*
 * Each draw reads SkyConfig and the current time and computes bearings for satellites, sun, moon
 * and the Qibla. mark places each one, rotated by the heading, so the top of the view is the way
 * the device points. Before the first fix these bearings come from latitude and longitude 0. Each
 * draw schedules the next one a second later, so the view keeps refreshing.
 */
package com.compasslevel.satfinder.multiclinometer.gpstest.status.view.viewcompass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.skyview.astro.AstroTime;
import app.skyview.astro.MoonPhaseCalc;
import app.skyview.astro.SolarMath;
import app.skyview.astro.SunPosition;
import app.skyview.config.SkyConfig;

import java.util.GregorianCalendar;

/** A compass rose turned by the heading, with a marker for each drawing flag that is on. */
public class Compass extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isText;

	public Compass(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setIsText(boolean isText) {
		this.isText = isText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Ring radius is 0.4 of the shorter side; markers sit on the ring or at 0.8 or 0.6 of it,
		// and the text size scales with it.
		float radius = Math.min(getWidth(), getHeight()) * 0.4f;
		paint.setTextSize(radius / 5);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
		paint.setStyle(Paint.Style.FILL);
		String[] points = { "N", "E", "S", "W" };
		for (int i = 0; i < 4; i++) {
			mark(canvas, i * 90, radius, i == 0 ? Color.RED : Color.DKGRAY, points[i]);
		}

		double lat = SkyConfig.latitude, lng = SkyConfig.longitude;
		double jd = AstroTime.julianDay(new GregorianCalendar());
		double deltaT = AstroTime.deltaT(jd);
		// The flag and the status are rechecked on each pass; a null status draws no satellites.
		for (int i = 0; SkyConfig.drawSatellites && SkyConfig.satellites != null
				&& i < SkyConfig.satellites.getSatelliteCount(); i++) {
			// Azimuth comes straight from the GNSS status: 200° with heading 90 lands at 110°.
			mark(canvas, SkyConfig.satellites.getAzimuthDegrees(i), radius * 0.6f, Color.BLUE, "Sat");
		}
		if (SkyConfig.drawSunDial) {
			SunPosition sun = new SolarMath().sunPosition(jd, deltaT);
			mark(canvas, SolarMath.azimuth(sun.rightAscension, sun.declination,
					SolarMath.siderealTime(jd, deltaT), lat, lng), radius * 0.8f, Color.rgb(230, 120, 0), "Sun");
		}
		if (SkyConfig.drawMoon) {
			mark(canvas, new MoonPhaseCalc(jd, lat, lng, SkyConfig.altitude, deltaT).azimuth, radius * 0.8f,
					Color.rgb(110, 110, 160), "Moon");
		}
		if (SkyConfig.drawQibla) {
			// The great-circle bearing to the Kaaba, at 21.4225 N, 39.8262 E.
			double phi = Math.toRadians(lat), kaaba = Math.toRadians(21.4225), dl = Math.toRadians(39.8262 - lng);
			// Initial great-circle bearing, in −180 to 180; from London about 119°.
			mark(canvas, Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(kaaba), Math.cos(phi) * Math.sin(kaaba)
					- Math.sin(phi) * Math.cos(kaaba) * Math.cos(dl))), radius, Color.rgb(0, 140, 0), "Qibla");
		}
		if (isText) {
			paint.setColor(Color.BLACK);
			canvas.drawText(Math.round(SkyConfig.heading) + "°", getWidth() / 2f, getHeight() / 2f, paint);
		}
		postInvalidateDelayed(1000);
	}

	/** A dot and its label at the bearing, turned by the heading. */
	private void mark(Canvas canvas, double bearing, float distance, int color, String label) {
		// Bearing 0 points up, and y is subtracted because screen y grows downward. Example:
		// bearing 119 with heading 90 gives 29°, right of the top.
		double angle = Math.toRadians(bearing - SkyConfig.heading);
		float x = getWidth() / 2f + distance * (float) Math.sin(angle);
		float y = getHeight() / 2f - distance * (float) Math.cos(angle);
		paint.setColor(color);
		// The label sits half a text size above the dot; onDraw sets the FILL style before the
		// first mark.
		canvas.drawCircle(x, y, paint.getTextSize() / 4, paint);
		canvas.drawText(label, x, y - paint.getTextSize() / 2, paint);
	}
}
