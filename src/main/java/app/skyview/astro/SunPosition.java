/*
 * Immutable pair returned by SolarMath.sunPosition and read by the compass and moon code.
 */
package app.skyview.astro;

/** Apparent right ascension and declination, in degrees. */
public class SunPosition {

	public final double rightAscension;
	public final double declination;

	public SunPosition(double rightAscension, double declination) {
		this.rightAscension = rightAscension;
		this.declination = declination;
	}
}
