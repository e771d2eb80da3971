/*
 * Finds sunrise and sunset by iterating from local solar noon. Each pass recomputes the sun and
 * its half arc, then moves the time until the hour angle reaches that arc. The results go into the
 * caller's array as epoch milliseconds.
 */
package app.skyview.astro;

import static java.lang.Math.*;

import java.util.GregorianCalendar;

/** Sunrise and sunset from SolarMath's sun; alt in metres lowers the horizon. */
public class SunRiseSetCalc {

	private final SolarMath sun = new SolarMath();

	/** Sunrise and sunset of the day's date in its zone, in epoch ms, or -1 where there are none. */
	public void calculate(long[] times, GregorianCalendar day, double lat, double lng, double alt) {
		// 0h UT of the day's local date.
		double jd = floor(AstroTime.julianDay(day) + day.getTimeZone().getOffset(day.getTimeInMillis()) / 86400000.0 + 0.5) - 0.5;
		double deltaT = AstroTime.deltaT(jd);
		// h0 is −0.83337° for refraction and the sun's radius, lowered further by the dip
		// 0.0347·√alt; a negative alt counts as 0.
		double sinH0 = sin(toRadians(-0.83337 - 0.0347 * sqrt(max(0.0, alt)))), phi = toRadians(lat);
		for (int k = 0; k < 2; k++) {
			// From solar noon, step t until the hour angle is minus (rise) or plus (set) the half arc.
			double t = 0.5 - lng / 360.0;
			for (int i = 0; i < 4; i++) {
				SunPosition p = sun.sunPosition(jd + t, deltaT);
				double decl = toRadians(p.declination);
				double cosH0 = (sinH0 - sin(phi) * sin(decl)) / (cos(phi) * cos(decl));
				// Below −1 the sun stays up all day, above 1 it stays down; both outputs become
				// −1, overwriting any rise already found.
				if (abs(cosH0) > 1.0) {
					times[0] = times[1] = -1;
					return;
				}
				double h = SolarMath.siderealTime(jd + t, deltaT) + lng - p.rightAscension
						+ (k == 0 ? 1 : -1) * toDegrees(acos(cosH0));
				// rint wraps h to within half a turn; dividing by the sidereal rate turns it into
				// solar days. There are four fixed passes and no convergence test.
				t -= (h / 360.0 - rint(h / 360.0)) / 1.00273790935;
			}
			times[k] = round((jd + t - 2440587.5) * 86400000.0);
		}
	}
}
