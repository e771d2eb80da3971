/*
 * Computes the moon's ecliptic position from a short series of terms and converts it to equatorial
 * coordinates with SolarMath. From there it takes the phase from the elongation to SolarMath's
 * sun, and the azimuth and altitude from sidereal time. riseSet runs the constructor every ten
 * minutes and interpolates where the altitude crosses the horizon.
 */
package app.skyview.astro;

import static java.lang.Math.*;

/** The moon's illuminated fraction, azimuth, rise and set, by the main terms of Meeus' lunar theory. */
public class MoonPhaseCalc {

	/** The illuminated fraction, 0 at new moon to 1 at full moon. */
	public final double phase;
	/** Azimuth in degrees east of north, seen from the position. */
	public final double azimuth;
	/**
	 * Geocentric altitude in degrees; only riseSet reads it.
	 */
	final double altitude;

	/** At jd (UT); the observer's altitude is too small to matter here. */
	public MoonPhaseCalc(double jd, double lat, double lng, double alt, double deltaT) {
		double t = SolarMath.centuries(jd, deltaT);
		double d = toRadians(297.8501921 + 445267.1114034 * t);
		double m = toRadians(357.5291092 + 35999.0502909 * t);
		double mm = toRadians(134.9633964 + 477198.8675055 * t);
		double f = toRadians(93.2720950 + 483202.0175233 * t);
		double lon = 218.3164477 + 481267.88123421 * t + 6.289 * sin(mm) + 1.274 * sin(2 * d - mm)
				+ 0.658 * sin(2 * d) + 0.214 * sin(2 * mm) - 0.186 * sin(m) - 0.114 * sin(2 * f);
		double beta = 5.128 * sin(f) + 0.281 * sin(mm + f) + 0.278 * sin(mm - f) + 0.173 * sin(2 * d - f);
		double[] moon = SolarMath.equatorial(lon, beta, SolarMath.obliquity(t));
		SunPosition sun = new SolarMath().sunPosition(jd, deltaT);

		// The phase angle is nearly 180° less the elongation.
		double ds = toRadians(sun.declination), dm = toRadians(moon[1]);
		double cosElongation = sin(ds) * sin(dm)
				+ cos(ds) * cos(dm) * cos(toRadians(sun.rightAscension - moon[0]));
		// Example: an elongation of 0° gives cos 1 and phase 0; 180° gives cos −1 and phase 1.
		phase = (1.0 - cosElongation) / 2.0;
		double sidereal = SolarMath.siderealTime(jd, deltaT), phi = toRadians(lat);
		azimuth = SolarMath.azimuth(moon[0], moon[1], sidereal, lat, lng);
		altitude = toDegrees(asin(sin(phi) * sin(dm) + cos(phi) * cos(dm) * cos(toRadians(sidereal + lng - moon[0]))));
	}

	/** The next moonrise and moonset within 26 h of ms, in epoch ms, or -1 for none. */
	public static long[] riseSet(long ms, double lat, double lng, double deltaT) {
		long[] times = { -1, -1 };
		double last = 0;
		// 157 samples ten minutes (1/144 day) apart span 156 × 10 min = 26 h.
		for (int i = 0; i < 157; i++) {
			// 0.125 degrees: the moon's parallax less refraction and its radius, at 10 min a step.
			double a = new MoonPhaseCalc(ms / 86400000.0 + 2440587.5 + i / 144.0, lat, lng, 0, deltaT).altitude - 0.125;
			// k 0 marks a rise (now above), k 1 a set; only the first crossing of each kind is
			// kept.
			int k = a > 0 ? 0 : 1;
			if (i > 0 && (a > 0) != (last > 0) && times[k] < 0) {
				// Linear interpolation between samples i−1 and i: with last −0.5 and a 0.5, the
				// crossing lies half a step, 5 min, before sample i.
				times[k] = ms + round((i - a / (a - last)) * 600000);
			}
			last = a;
		}
		return times;
	}
}
