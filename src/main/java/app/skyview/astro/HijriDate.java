/*
 * Converts a Julian Day into a tabular Hijri date. The constructor finds the local civil day and
 * moves to the next one after sunset. It then derives year, month and day, with start giving the
 * Julian Day on which a month begins.
 */
package app.skyview.astro;

import static java.lang.Math.*;

/** A date of the arithmetical (tabular) Islamic calendar, whose day begins at sunset. */
public class HijriDate {

	/** 1 Muharram 1 AH, civil epoch. */
	private static final double EPOCH = 1948439.5;

	public final int day;
	/** 1 for Muharram to 12 for Dhu al-Hijjah. */
	public final int month;
	public final int year;

	/** The date at jd (UT), tzHours east of UT, the day turning at the local sunsetHour. */
	public HijriDate(double jd, double tzHours, double sunsetHour) {
		double local = jd + tzHours / 24.0;
		// Julian Day of the local midnight before local; the hours past it are compared with
		// sunsetHour.
		double civil = floor(local + 0.5) - 0.5;
		if ((local - civil) * 24.0 >= sunsetHour) {
			civil += 1.0;
		}
		year = (int) floor((30.0 * (civil - EPOCH) + 10646.0) / 10631.0);
		// Example: on a year's first day the ceil gives ceil(−29/29.5) = 0, so month 1, and day
		// then comes to 1.
		month = (int) min(12.0, ceil((civil - 29.0 - start(year, 1)) / 29.5) + 1.0);
		day = (int) (civil - start(year, month)) + 1;
	}

	private static double start(int year, int month) {
		return ceil(29.5 * (month - 1)) + (year - 1) * 354.0 + floor((3.0 + 11.0 * year) / 30.0) + EPOCH;
	}
}
