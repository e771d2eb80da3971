package c.g.b;

import java.util.GregorianCalendar;

/** Time scales and inverse trigonometry for the astronomy. */
public class b_2 {

	/** The Julian Day of the calendar's instant. */
	public static double p(GregorianCalendar calendar) {
		return calendar.getTimeInMillis() / 86400000.0 + 2440587.5;
	}

	/** ΔT (TT − UT) in seconds, by Espenak and Meeus' polynomial for 2005 to 2050. */
	public static double q(double jd) {
		double t = (jd - 2451545.0) / 365.25;
		return 62.92 + 0.32217 * t + 0.005589 * t * t;
	}

	/** Arc cosine and (i) arc sine, in radians. */
	public static double h(double x) {
		return Math.acos(x);
	}

	public static double i(double x) {
		return Math.asin(x);
	}
}
