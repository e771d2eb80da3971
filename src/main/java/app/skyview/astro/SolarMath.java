/*
 * Low-precision formulas for the sun and sidereal time, plus helpers shared by the moon, compass
 * and rise-set code. centuries moves UT to TT centuries, and sunPosition and MoonPhaseCalc pass
 * ecliptic coordinates through equatorial. siderealTime and azimuth then place a body on the
 * observer's horizon. interpolate, solveRiseSet and toLocalFraction are stateless steps of a
 * rise-transit-set solution.
 */
package app.skyview.astro;

import static java.lang.Math.*;

/** The sun by Meeus' low-accuracy theory, and the rise-transit-set steps of NREL's SPA. Degrees, east positive. */
public class SolarMath {

	/** Julian centuries of TT since J2000. */
	static double centuries(double jd, double deltaT) {
		// ΔT is in seconds, so dividing by 86400 gives days before counting from J2000, JD
		// 2451545.0.
		return (jd + deltaT / 86400.0 - 2451545.0) / 36525.0;
	}

	static double obliquity(double t) {
		// Mean obliquity of the ecliptic in degrees, falling linearly with t.
		return 23.439291 - 0.0130042 * t;
	}

	/** Ecliptic longitude and latitude to right ascension in [0,360) and declination. */
	static double[] equatorial(double lon, double lat, double obliquity) {
		double l = toRadians(lon), b = toRadians(lat), e = toRadians(obliquity);
		double ra = toDegrees(atan2(sin(l) * cos(e) - tan(b) * sin(e), cos(l)));
		// atan2 returns (−180, 180]; normalizing moves it into [0, 360), so −90 becomes 360 ×
		// normalize(−0.25) = 270.
		return new double[] { 360.0 * normalize(ra / 360.0), toDegrees(asin(sin(b) * cos(e) + cos(b) * sin(e) * sin(l))) };
	}

	public SunPosition sunPosition(double jd, double deltaT) {
		double t = centuries(jd, deltaT);
		double m = toRadians(357.52911 + 35999.05029 * t);
		double omega = toRadians(125.04 - 1934.136 * t);
		// Geometric longitude from the mean anomaly m; the −0.00569 and omega terms shift it to
		// apparent longitude, and the obliquity below takes the matching omega term.
		double lon = 280.46646 + 36000.76983 * t + (1.914602 - 0.004817 * t) * sin(m)
				+ 0.019993 * sin(2 * m) - 0.00569 - 0.00478 * sin(omega);
		double[] eq = equatorial(lon, 0.0, obliquity(t) + 0.00256 * cos(omega));
		return new SunPosition(eq[0], eq[1]);
	}

	/** Greenwich apparent sidereal time, in [0,360). */
	public static double siderealTime(double jd, double deltaT) {
		double t = centuries(jd, deltaT);
		double nutation = -0.00478 * sin(toRadians(125.04 - 1934.136 * t));
		// The mean term counts UT days from J2000, while the nutation term uses TT centuries.
		double mean = 280.46061837 + 360.98564736629 * (jd - 2451545.0) + 0.000387933 * t * t;
		// Nutation in longitude times cos obliquity turns mean sidereal time into apparent.
		return 360.0 * normalize((mean + nutation * cos(toRadians(obliquity(t)))) / 360.0);
	}

	/** Azimuth east of north of a body at right ascension ra and declination dec. */
	public static double azimuth(double ra, double dec, double sidereal, double lat, double lng) {
		// h is the local hour angle; adding 180 turns atan2's angle, measured from the south, into
		// one east of north.
		double h = toRadians(sidereal + lng - ra), phi = toRadians(lat);
		return toDegrees(atan2(sin(h), cos(h) * sin(phi) - tan(toRadians(dec)) * cos(phi))) + 180.0;
	}

	/** The fractional part, in [0,1). */
	public static double normalize(double fraction) {
		// Example: −0.25 gives 0.75, and 1.5 gives 0.5.
		return fraction - floor(fraction);
	}

	/** Three daily samples at the day fraction n; a step over 2 degrees is right ascension's wrap. */
	public double interpolate(double[] samples, double n) {
		double a = samples[1] - samples[0];
		double b = samples[2] - samples[1];
		// Example: the samples 359.1, 0, 0.9 give a = −359.1, normalized to 0.9, so at n 0.5 the
		// result is 0.45 rather than a value near 180.
		a = abs(a) > 2.0 ? normalize(a) : a;
		b = abs(b) > 2.0 ? normalize(b) : b;
		return samples[1] + n * (a + b + (b - a) * n) / 2.0;
	}

	/** The day fraction of rise (index 1) or set (index 2), corrected to the altitude h0. */
	public double solveRiseSet(double[] dayFractions, double[] altitudes, double[] declinations,
			double lat, double[] hourAngles, double h0, int index) {
		// One correction step: the altitude error divided by how fast altitude changes per day
		// fraction at that hour angle; all arrays are read at the same index.
		return dayFractions[index] + (altitudes[index] - h0) / (360.0
				* cos(toRadians(declinations[index])) * cos(toRadians(lat)) * sin(toRadians(hourAngles[index])));
	}

	/** A UT day fraction to local hours in [0,24), tzHours east of UT. */
	public double toLocalFraction(double fraction, double tzHours) {
		// Example: 0.95 at tzHours 2 gives 24 × normalize(1.0333) = 0.8 h.
		return 24.0 * normalize(fraction + tzHours / 24.0);
	}
}
