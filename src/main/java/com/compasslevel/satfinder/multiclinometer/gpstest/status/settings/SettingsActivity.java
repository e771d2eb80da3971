/*
 * A static SharedPreferences holder, null until assigned; AppTest sets it to null before each
 * start.
 */
package com.compasslevel.satfinder.multiclinometer.gpstest.status.settings;

import android.content.SharedPreferences;

/** Holds the settings file, which the first screen that needs it opens. */
public class SettingsActivity {

	public static SharedPreferences sharedPreferences;
}
