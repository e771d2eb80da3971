/*
 * Static fields shared across the process: MainActivity's listeners write position, speed, heading
 * and satellites, and the views read them on each draw. The flags choose Compass's markers; until
 * the first fix the position reads 0, 0.
 */
package app.skyview.config;

import android.location.GnssStatus;

/** What the screens share: the sensors' last values and the compass's drawing flags. */
public class SkyConfig {

	/** Degrees (east positive), metres, m/s, degrees. */
	public static double latitude;
	public static double longitude;
	public static double altitude;
	public static float speed;
	public static float heading;
	/** The last GNSS status, null before the first. */
	public static GnssStatus satellites;

	public static boolean drawSatellites = true;
	public static boolean drawSunDial = true;
	public static boolean drawMoon = true;
	public static boolean drawQibla = true;
}
