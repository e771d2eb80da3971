/*
 * Converts a calendar instant to a Julian Day and estimates ΔT, which SolarMath adds to move from
 * UT to TT.
 */
package app.skyview.astro;

import java.util.GregorianCalendar;

/** Time scales for the astronomy. */
public class AstroTime {

	/** The Julian Day of the calendar's instant. */
	public static double julianDay(GregorianCalendar calendar) {
		// 2440587.5 is the Julian Day of the Unix epoch; only the instant counts, not the
		// calendar's zone.
		return calendar.getTimeInMillis() / 86400000.0 + 2440587.5;
	}

	/** ΔT (TT − UT) in seconds, by Espenak and Meeus' polynomial for 2005 to 2050. */
	public static double deltaT(double jd) {
		double t = (jd - 2451545.0) / 365.25;
		return 62.92 + 0.32217 * t + 0.005589 * t * t;
	}
}
