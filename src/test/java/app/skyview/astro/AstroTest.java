/*
 * Unit tests of the astronomy classes against fixed 2024 instants built in UTC+1, allowing two
 * minutes for event times and 0.01 for phase.
 */
package app.skyview.astro;

import static org.junit.Assert.*;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class AstroTest {

	/** A time of 2024 at UTC+1. */
	private static GregorianCalendar at(int month, int day, int hour, int minute) {
		GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT+01:00"));
		// clear() leaves seconds and milliseconds at zero, because set() does not touch them.
		c.clear();
		c.set(2024, month - 1, day, hour, minute);
		return c;
	}

	@Test
	public void sunriseAndSunset() {
		long[] times = new long[2];
		// London, 21 June: 04:43 and 21:21.
		new SunRiseSetCalc().calculate(times, at(6, 21, 12, 0), 51.5074, -0.1278, 0);
		assertEquals(at(6, 21, 4, 43).getTimeInMillis(), times[0], 120000);
		assertEquals(at(6, 21, 21, 21).getTimeInMillis(), times[1], 120000);
		// At 70 N the sun does not set.
		new SunRiseSetCalc().calculate(times, at(6, 21, 12, 0), 70, 25, 0);
		assertArrayEquals(new long[] { -1, -1 }, times);
	}

	@Test
	public void rightAscensionWrapsAt360() {
		// The step from 359.1 to 0 counts as 0.9 across the wrap rather than −359.1, so midway is
		// 0.45.
		assertEquals(0.45, new SolarMath().interpolate(new double[] { 359.1, 0, 0.9 }, 0.5), 1e-9);
	}

	@Test
	public void hijriDateTurnsAtSunset() {
		// 13:00 in UTC+1 is 12:00 UT; with tz 0, a sunset hour of 18 keeps the date, while 11,
		// already past, gives the next day.
		double jd = AstroTime.julianDay(at(3, 11, 13, 0));
		HijriDate day = new HijriDate(jd, 0, 18);
		assertEquals(1445 * 100 + 9, day.year * 100 + day.month);
		assertEquals(day.day + 1, new HijriDate(jd, 0, 11).day);
	}

	@Test
	public void moonPhaseAtNewAndFullMoon() {
		// 11:57 and 17:54 UT.
		double jd = AstroTime.julianDay(at(1, 11, 12, 57));
		assertEquals(0, new MoonPhaseCalc(jd, 0, 0, 0, AstroTime.deltaT(jd)).phase, 0.01);
		jd = AstroTime.julianDay(at(1, 25, 18, 54));
		assertEquals(1, new MoonPhaseCalc(jd, 0, 0, 0, AstroTime.deltaT(jd)).phase, 0.01);
	}

	@Test
	public void moonriseAndMoonset() {
		// London, 15 January: 11:22 and 22:50.
		long[] times = MoonPhaseCalc.riseSet(at(1, 15, 0, 0).getTimeInMillis(), 51.5074, -0.1278, 69);
		assertEquals(at(1, 15, 11, 22).getTimeInMillis(), times[0], 120000);
		assertEquals(at(1, 15, 22, 50).getTimeInMillis(), times[1], 120000);
	}
}
