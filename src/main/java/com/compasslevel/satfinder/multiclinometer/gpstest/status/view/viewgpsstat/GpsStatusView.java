/*
 * Reads SkyConfig.satellites on every draw, drawing one bar per satellite scaled to its
 * carrier-to-noise density and coloured by used-in-fix. It adds an optional used/seen count and
 * redraws each second. GpsTextView reuses the count and the paint.
 */
package com.compasslevel.satfinder.multiclinometer.gpstest.status.view.viewgpsstat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.GnssStatus;
import android.util.AttributeSet;
import android.view.View;

import app.skyview.config.SkyConfig;

/** A bar per satellite seen, as high as its signal: green where the fix uses it, grey where not. */
public class GpsStatusView extends View {

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected boolean isText;

	public GpsStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsText(boolean isText) {
		this.isText = isText;
	}

	/** How many satellites are used and seen, as "used/seen". */
	protected String count() {
		GnssStatus status = SkyConfig.satellites;
		// A null status, before the first callback, counts as none seen and gives "Satellites
		// 0/0".
		int seen = status == null ? 0 : status.getSatelliteCount(), used = 0;
		for (int i = 0; i < seen; i++) {
			used += status.usedInFix(i) ? 1 : 0;
		}
		return "Satellites " + used + "/" + seen;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		GnssStatus status = SkyConfig.satellites;
		int seen = status == null ? 0 : status.getSatelliteCount();
		// max(1, seen) avoids dividing by zero when no satellite is seen; each bar keeps a 2 px
		// gap at both sides.
		float width = getWidth() / (float) Math.max(1, seen);
		for (int i = 0; i < seen; i++) {
			// Example: 30 dB-Hz puts the bar's top 40% down from the top, so the bar is 60% tall;
			// values above 50 are clipped.
			paint.setColor(status.usedInFix(i) ? Color.rgb(0, 160, 0) : Color.GRAY);
			// 50 dB-Hz fills the height.
			canvas.drawRect(i * width + 2, getHeight() * (1 - Math.min(status.getCn0DbHz(i), 50f) / 50),
					(i + 1) * width - 2, getHeight(), paint);
		}
		if (isText) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(getHeight() / 10f);
			canvas.drawText(count(), 4, paint.getTextSize(), paint);
		}
		postInvalidateDelayed(1000);
	}
}
