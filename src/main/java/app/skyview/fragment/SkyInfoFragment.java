/*
 * Builds one of several screens chosen by the static CompassViewMode, which MainMenuFragment and
 * this fragment's own listeners set before swapping a new instance into container fr1. Mode 2
 * computes the sun's transit, rise and set from the Julian day and the configured latitude,
 * longitude and altitude, adds the moon phase and moon rise and set times, and shows the Gregorian
 * and Hijri dates. Modes 3 and 5 show GPS speed and status or a GPS text view, and a tap on either
 * switches to the other. Mode 1 and any unlisted value show the compass, whose SkyConfig drawing
 * flags are loaded from preferences when it is built, flipped by its buttons and saved in onPause.
 */
package app.skyview.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.compasslevel.satfinder.multiclinometer.gpstest.R;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.settings.SettingsActivity;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.view.ViewMoonPhase;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.view.ViewNet;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.view.viewcompass.Compass;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.view.viewgpsstat.GpsStatusView;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.view.viewgpsstat.GpsTextView;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.view.viewspeed.GpsSpeedView;

import app.skyview.astro.AstroTime;
import app.skyview.astro.HijriDate;
import app.skyview.astro.MoonPhaseCalc;
import app.skyview.astro.SolarMath;
import app.skyview.astro.SunPosition;
import app.skyview.astro.SunRiseSetCalc;
import app.skyview.config.SkyConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class SkyInfoFragment extends Fragment{
	public Compass compassView ;
	
	/**
	 * Shared by every instance and by MainMenuFragment: 1 compass, 2 sun and moon, 3 GPS speed and
	 * status, 5 GPS text, and anything else falls to the compass. It is read only in onCreateView,
	 * so it must be set before a new instance is committed.
	 */
	public static int CompassViewMode= 1;
	
	public GpsSpeedView Speed;
	public GpsStatusView Gpsstat;
	public GpsTextView Text;


	public SkyInfoFragment() {
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = null;
		Log.w("jdoe", "onview "+CompassViewMode);
		
		switch (CompassViewMode) {
		case 1:
			rootView = createCompassView(inflater, container);
			break;
		case 2 :
			 rootView = inflater.inflate(R.layout.fragment_sun_moon,
					container, false);
			double tzHours = 0;
			

			// jd is the current instant in UTC, and t, from AstroTime.deltaT(jd), is passed to
			// both moon calculations.
			GregorianCalendar now = new GregorianCalendar(
					TimeZone.getTimeZone("UTC"));
			double jd = AstroTime.julianDay(now);
			double t = AstroTime.deltaT(jd);


			// getOffset at the current instant includes any daylight-saving shift in effect, so
			// tzHours matches the wall clock.
			TimeZone tz=TimeZone.getDefault();
			// An offset of +5:30 (19,800,000 ms) gives 5.5.
			tzHours = tz.getOffset(new Date().getTime()) / (1000*3600.0);


			// riseset
			SunRiseSetCalc sunrise = new SunRiseSetCalc();

			long[] sunrisetemp = new long[2];
			double lat = SkyConfig.latitude;
			double lng = SkyConfig.longitude;
			double alt = SkyConfig.altitude;
		
			GregorianCalendar localNow = new GregorianCalendar();

			sunrise.calculate(sunrisetemp, localNow, lat, lng, alt);

			long millis = new Date().getTime();
			if (sunrisetemp[0] < millis || sunrisetemp[1] < millis) {
				localNow.setTime(new Date(millis + 86400000));
				long[] sunrisetemp2 = new long[2];
				sunrise.calculate(sunrisetemp2, localNow, lat, lng, alt);

				if (sunrisetemp[0] < millis)
					sunrisetemp[0] = sunrisetemp2[0];
				if (sunrisetemp[1] < millis)
					sunrisetemp[1] = sunrisetemp2[1];
			}

			// phase is passed unchanged to the moon view, while the label below shows 100 times
			// it.
			MoonPhaseCalc moonPhase = new MoonPhaseCalc(jd, SkyConfig.latitude,
					SkyConfig.longitude, SkyConfig.altitude, t);

			double phase = moonPhase.phase;

			// end moon-phase

			double[] riseTransitSetTime = new double[3];

			SolarMath sun = new SolarMath();

			// Sun transit, rise and set for the current day, in local hours
			double[] dayFractions = new double[3];
			// In each of these arrays index 0 is transit, 1 rise and 2 set, matching dayFractions.
			double[] altitudes = new double[3];
			double[] siderealAngles = new double[3];
			double[] rightAscensions = new double[3];
			double[] declinations = new double[3];
			double[] hourAngles = new double[3];

			// Julian days begin at noon, so this gives the preceding 0h UT: for a jd of N.75,
			// floor(N + 1.25) - 0.5 = N + 0.5.
			double midnight = Math.floor(jd + 0.5) - 0.5;
			double midnightDeltaT = AstroTime.deltaT(midnight);

			// Positions for the midnight of the previous day, the current day and the next day
			SunPosition before = sun.sunPosition(midnight - 1.0, midnightDeltaT);
			SunPosition today = sun.sunPosition(midnight, midnightDeltaT);
			SunPosition after = sun.sunPosition(midnight + 1.0, midnightDeltaT);
			double sidereal = SolarMath.siderealTime(midnight, midnightDeltaT);

			// First estimate of transit as a fraction of the day, in degrees over 360; it can fall
			// outside 0..1 until normalized below.
			dayFractions[0] = (today.rightAscension - lng - sidereal) / 360.0;

			double latRad = Math.toRadians(lat);
			double declRad = Math.toRadians(today.declination);
			// -0.83337 degrees: sun altitude at rise and set
			double cosHourAngle = (Math.sin(Math.toRadians(-0.8333699999999999))
					- Math.sin(declRad) * Math.sin(latRad))
					/ (Math.cos(declRad) * Math.cos(latRad));

			// acos gives 0..180 degrees; keeping the fractional part of that over 180, times 180,
			// holds the result in the range 0..180. For cosHourAngle 0, acos is 90, halfArc 0.5
			// and riseHourAngle 90.
			double riseHourAngle;
			if (Math.abs(cosHourAngle) <= 1.0) {
				double halfArc = Math.toDegrees(Math.acos(cosHourAngle)) / 180.0;
				riseHourAngle = (halfArc - Math.floor(halfArc)) * 180.0;
				if (riseHourAngle < 0.0) {
					riseHourAngle += 180.0;
				}
			} else {
				// the sun does not rise or set on this day
				riseHourAngle = -99999.0;
			}

			// Sun positions at the previous, current and next midnight, the three samples
			// interpolated at each event time.
			double[] raSamples = { before.rightAscension, today.rightAscension, after.rightAscension };
			double[] declSamples = { before.declination, today.declination, after.declination };

			// When there is no rise or set this block is skipped, riseTransitSetTime stays all
			// zeros, every sun label reads 00:00 and HijriDate receives 0 as sunset.
			if (riseHourAngle >= 0.0) {
				// Half the day arc as a fraction of a day: an hour angle of 90 degrees gives 0.25,
				// so rise falls six hours before transit and set six hours after.
				double arcFraction = riseHourAngle / 360.0;
				dayFractions[1] = sun.normalize(dayFractions[0] - arcFraction);
				dayFractions[2] = sun.normalize(dayFractions[0] + arcFraction);
				dayFractions[0] = sun.normalize(dayFractions[0]);

				for (int k = 0; k < 3; k++) {
					// The sidereal angle advances 360.985647 degrees per solar day, so a fraction
					// of 0.5 adds about 180.49 degrees.
					siderealAngles[k] = dayFractions[k] * 360.985647 + sidereal;
					// midnightDeltaT over 86400, the seconds in a day, is added to the event
					// fraction before interpolating among the three midnight samples.
					double sampleTime = midnightDeltaT / 86400.0 + dayFractions[k];
					rightAscensions[k] = sun.interpolate(raSamples, sampleTime);
					declinations[k] = sun.interpolate(declSamples, sampleTime);

					// The hour angle is folded into -180..180, so 350 degrees becomes -10.
					double turns = (siderealAngles[k] + lng - rightAscensions[k]) / 360.0;
					double localHourAngle = (turns - Math.floor(turns)) * 360.0;
					if (localHourAngle < -180.0) {
						localHourAngle += 360.0;
					} else if (localHourAngle > 180.0) {
						localHourAngle -= 360.0;
					}
					hourAngles[k] = localHourAngle;

					double declRadAt = Math.toRadians(declinations[k]);
					double sinPart = Math.sin(declRadAt) * Math.sin(latRad);
					double cosPart = Math.cos(declRadAt) * Math.cos(latRad);
					// Altitude from sin h = sin dec sin lat + cos dec cos lat cos H.
					altitudes[k] = Math.toDegrees(Math.asin(Math.cos(Math.toRadians(hourAngles[k])) * cosPart + sinPart));
				}

				// These are converted to local time using the offset from above.
				double transit = sun.toLocalFraction(dayFractions[0] - hourAngles[0] / 360.0, tzHours);
				double rise = sun.toLocalFraction(sun.solveRiseSet(dayFractions, altitudes, declinations, lat,
						hourAngles, -0.8333699999999999, 1), tzHours);
				double set = sun.toLocalFraction(sun.solveRiseSet(dayFractions, altitudes, declinations, lat,
						hourAngles, -0.8333699999999999, 2), tzHours);
				riseTransitSetTime[0] = transit;
				riseTransitSetTime[1] = rise;
				riseTransitSetTime[2] = set;
			}

			// toDMS reads these as hours, so a transit of 12.5 is shown as 12:30.
			String meridianText = toDMS(riseTransitSetTime[0]);
			String riseText = toDMS(riseTransitSetTime[1]);
			String sunsetText = toDMS(riseTransitSetTime[2]);

		
			// Hijri
			String[] month = getActivity().getResources().getStringArray(
					R.array.calendar_months);
			String[] month_hijri = getActivity().getResources().getStringArray(
					R.array.hijri_months);
			String[] days_of_week = getActivity().getResources().getStringArray(
					R.array.week_days);

			// Uses the same jd, time-zone offset and local sunset hour as the sun block above.
			HijriDate hijrinow = new HijriDate(jd, tzHours, riseTransitSetTime[2]);

			// date[0] is the day and date[1] the month as two digits, parsed below and used as an
			// index minus one.
			String[] date = String.format(Locale.ENGLISH, "%1$td %1$tm %1$tY",
					new Date()).split(" ");
			int day = hijrinow.day;
			int m = hijrinow.month;
			int y = hijrinow.year;
			// month_hijri[m - 1] needs a Hijri month from 1 to 12.
			String theTimeStringHijri = y + " " + month_hijri[m - 1] + " " + day;

			// DAY_OF_WEEK runs from 1 for Sunday to 7, so week_days must begin with Sunday.
			String TimeString = days_of_week[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1] + " "
					+ date[0] + " " + month[Integer.parseInt(date[1]) - 1] + " "
					+ date[2];

			ViewMoonPhase iv_moon_phase = (ViewMoonPhase) rootView
					.findViewById(R.id.iv_moon_phase);
			iv_moon_phase.setMoonPhase(phase);
			iv_moon_phase.setIsText(true);

			TextView tv_hijri_calendar = (TextView) rootView
					.findViewById(R.id.tv_hijri_calendar);

			TextView tv_time = (TextView) rootView.findViewById(R.id.tv_time);
			TextView tv_gregorian_calendar = (TextView) rootView
					.findViewById(R.id.tv_gregorian_calendar);

			tv_gregorian_calendar.setText(TimeString);
			tv_hijri_calendar.setText(theTimeStringHijri);
			// Current local time as 24-hour HH:MM.
			tv_time.setText(String.format(Locale.ENGLISH, "%1$tH:%1$tM",
					new Date()));

			TextView tv_sunrise = (TextView) rootView
					.findViewById(R.id.tv_sunrise);
			TextView tv_sunset = (TextView) rootView
					.findViewById(R.id.tv_sunset);
			TextView tv_the_meridian = (TextView) rootView
					.findViewById(R.id.tv_the_meridian);

			TextView te_moonset = (TextView) rootView
					.findViewById(R.id.tv_moonset);
			TextView te_moonphase = (TextView) rootView
					.findViewById(R.id.tv_moon_phase);
			TextView te_moonrise = (TextView) rootView
					.findViewById(R.id.tv_moonrise);

			// moonTimes[0] is the moon rise and [1] the set, as epoch milliseconds, which the
			// %tH:%tM pattern formats as local time.
			long[] moonTimes = MoonPhaseCalc.riseSet(millis, lat, lng, t);
			te_moonrise.setText(String.format(Locale.ENGLISH, "%1$tH:%1$tM",
					moonTimes[0]));
			te_moonset.setText(String.format(Locale.ENGLISH, "%1$tH:%1$tM",
					moonTimes[1]));
			// The percent sign goes through %s because a bare % in the pattern would start a
			// conversion; a phase of 0.42 gives 42%.
			te_moonphase.setText(String.format(Locale.ENGLISH, "%.0f%s",
					100 * phase, "%"));

			tv_sunrise.setText(riseText);
			tv_sunset.setText(sunsetText);
			tv_the_meridian.setText(meridianText);
			break;
			
			
			
		case 3 :
			rootView = inflater.inflate(R.layout.gpsstat,
					container, false);
			 // Both views are told to draw their text; tapping the status view switches to mode 5.
			 Speed=(GpsSpeedView) rootView.findViewById(R.id.GpsStatusViewMain);
			 Speed.setOnclic(true);
			Speed.setIsText(true);
			 Gpsstat=(GpsStatusView) rootView.findViewById(R.id.gpsstatTextView);
			Gpsstat.setIsText(true);
			Gpsstat.setOnClickListener(new OpenGpsStatusListener());
			
			break;
			
		case 5 :
			rootView = inflater.inflate(R.layout.fragment_gpsstat_text,
					container, false);
			 // Tapping the text view switches back to mode 3.
			 Text= (GpsTextView) rootView.findViewById(R.id.gpsstatTextViewNet);
			 Text.setIsText(true);
			 Text.setOnClickListener(new OpenGpsTextListener());
			
			break;
		default:
			rootView = createCompassView(inflater, container);
			
			break;
			
			}

		
		return rootView;

	}
	
	/**
	 * Splits decimal hours into hours and rounded minutes: for 13.999, h is 13 and rint(59.94) is
	 * 60, which carries to 14:00; an hour of 24 wraps to 00.
	 */
	public final String toDMS(double d) {
		int h = (int) Math.floor(d);
		int m = (int) Math.rint((d - h) * 60d);
		if (m >= 60) {
			h++;
			m = 0;
		}
		if (h >= 24) {
			h = 0;
		}
		String s = String.format(Locale.ENGLISH, "%02d", h) + ":"
				+ String.format(Locale.ENGLISH, "%02d", m);

		return s;

	}

	public final View createCompassView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.compass_fragment,
				container, false);

		compassView = (Compass)rootView.findViewById(R.id.CompassView);

		compassView.setIsText(true);

		// Opens preferences if this view is built before MainMenuFragment.onCreate has done so.
		if(SettingsActivity.sharedPreferences==null)
		{
			SettingsActivity.sharedPreferences = getActivity().getSharedPreferences("settingsFile", 0);
		}
		// These keys must match the ones written in onPause().
		SkyConfig.drawSatellites = SettingsActivity.sharedPreferences.getBoolean("satt",true);
		SkyConfig.drawSunDial = SettingsActivity.sharedPreferences.getBoolean("sunD",true);
		SkyConfig.drawMoon = SettingsActivity.sharedPreferences.getBoolean("moon",true);
		SkyConfig.drawQibla = SettingsActivity.sharedPreferences.getBoolean("qibla",true);

		// Each button flips one SkyConfig flag; the default of true means everything is drawn
		// until turned off.
		ViewNet moon = (ViewNet) rootView.findViewById(R.id.btmoon);
		ViewNet sun = (ViewNet) rootView.findViewById(R.id.btsun);
		ViewNet q = (ViewNet) rootView.findViewById(R.id.btq);
		
		ViewNet sat = (ViewNet) rootView.findViewById(R.id.btgps);
		sat.setOnClickListener(new ToggleSatelliteListener());
		
		moon.setOnClickListener(new ToggleMoonListener());
		sun.setOnClickListener(new ToggleSunDialListener());
		q.setOnClickListener(new ToggleQiblaListener());

		return rootView;
	}

	
	
	
	// listner des boutons

	
	public class ToggleSatelliteListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only the static flag changes here. It is written to preferences in onPause().
			SkyConfig.drawSatellites = !SkyConfig.drawSatellites;

		}
	}
	
	/**
	 * The moon, sun-dial and Qibla toggles follow the same pattern as the satellite one, each
	 * saved in onPause.
	 */
	public class ToggleMoonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SkyConfig.drawMoon = !SkyConfig.drawMoon;

		}
	}

	public class ToggleSunDialListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SkyConfig.drawSunDial = !SkyConfig.drawSunDial;

		}
	}
	public class ToggleQiblaListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SkyConfig.drawQibla = !SkyConfig.drawQibla;

		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		
		// This requires SettingsActivity.sharedPreferences to be set already, which
		// createCompassView or MainMenuFragment.onCreate does. apply() writes asynchronously.
		SharedPreferences.Editor edit=SettingsActivity.sharedPreferences.edit();
		edit.putBoolean("moon", SkyConfig.drawMoon);
		edit.putBoolean("satt", SkyConfig.drawSatellites);
		edit.putBoolean("sunD", SkyConfig.drawSunDial);
		edit.putBoolean("qibla", SkyConfig.drawQibla);
		
		edit.apply();
	}
	
	/**
	 * Sets mode 5 and replaces whatever occupies fr1 with a new instance, whose onCreateView then
	 * builds the GPS text screen.
	 */
	public class OpenGpsStatusListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			CompassViewMode=5;
			
			 SkyInfoFragment newFragment = new SkyInfoFragment();
		        
		        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		        transaction.remove(newFragment);
		        transaction.replace(R.id.fr1, new SkyInfoFragment());
		        transaction.commit();
	}
	}
	
	/**
	 * The reverse of the status listener: mode 3 brings back the speed and status screen.
	 */
	public class OpenGpsTextListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			CompassViewMode=3;
			
			 SkyInfoFragment newFragment = new SkyInfoFragment();
		        
		        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		        transaction.remove(newFragment);
		        transaction.replace(R.id.fr1, new SkyInfoFragment());
		        transaction.commit();
	}
	}

}
