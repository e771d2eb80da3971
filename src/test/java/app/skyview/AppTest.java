/*
 * Robolectric tests that start MainActivity, click through its menu, feed it simulated location,
 * GNSS and orientation data, and read back what the views draw. find idles the main looper before
 * each lookup, so clicks, fragment transactions and posted work have already run. drawn turns
 * recorded canvas text into label-and-bearing pairs. SkyConfig is static, so its values carry from
 * step to step within a test.
 */
package app.skyview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.skyview.astro.SunRiseSetCalc;
import app.skyview.config.SkyConfig;
import app.skyview.fragment.SpeedFragment;
import com.compasslevel.satfinder.multiclinometer.gpstest.R;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.settings.SettingsActivity;

import java.time.LocalTime;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Built per test instance, and JUnit creates a new instance for each test.
	 */
	private ActivityController<MainActivity> app = start();

	private static ActivityController<MainActivity> start() {
		// Cleared so the started activity opens the preferences again, as in a new process.
		SettingsActivity.sharedPreferences = null;
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Grants location, then feeds a fix, two satellites (one used) and a heading of 90. */
	private void feed(double lat, double lng, float speed) {
		// Order matters: the permission and the sensor exist before pause and resume, so onResume
		// registers every listener and getDefaultSensor finds the orientation sensor.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(app.get().getSystemService(SensorManager.class)).addSensor(orientation);
		app.pause().resume();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setSpeed(speed);
		shadowOf(app.get().getSystemService(LocationManager.class)).simulateLocation(fix);
		// Satellite 1 has C/N0 30, elevation 45, azimuth 200 and is used in the fix; satellite 2
		// has 20, 45, 300 and is not, so counts read 1/2.
		shadowOf(app.get().getSystemService(LocationManager.class)).simulateGnssStatus(new GnssStatus.Builder()
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 1, 30, 45, 200, true, true, true, false, 0, false, 0)
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 2, 20, 45, 300, true, true, false, false, 0, false, 0)
				.build());
		shadowOf(app.get().getSystemService(SensorManager.class)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 90, 0, 0 }).build());
	}

	private View find(int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return app.get().findViewById(id);
	}

	private View click(int id) {
		find(id).performClick();
		// Returns the fr1 container, so callers can check which screen replaced its content.
		return find(R.id.fr1);
	}

	private String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	/** What the view draws: "text@bearing " each. */
	private String drawn(int id) {
		View view = find(id);
		Canvas canvas = new Canvas();
		// A 400 px square centred on 200, 200, the point the bearings below are measured from.
		view.layout(0, 0, 400, 400);
		view.draw(canvas);
		String texts = "";
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent e = shadowOf(canvas).getDrawnTextEvent(i);
			// Labels sit half a text size above their dots, so adding that back gives the dot's
			// bearing from the centre; text drawn at or below the centre reads 180.
			texts += e.text + "@" + Math.round(Math.toDegrees(Math.atan2(e.x - 200, 200 - e.y - e.paint.getTextSize() / 2))) + " ";
		}
		return texts;
	}

	@Test
	public void menuOpensEachScreenWithoutPermission() {
		// No permission is granted in this test, so the screens must open with no listeners
		// running.
		for (int id : new int[] { R.id.compasspetit, R.id.viewMoonPhase, R.id.gpsspeedpetit, R.id.map, R.id.CompassView }) {
			assertTrue(find(id).isShown());
		}
		assertNotNull(click(R.id.viewMoonPhase).findViewById(R.id.tv_sunrise));
		assertNotNull(click(R.id.gpsspeedpetit).findViewById(R.id.GpsStatusViewMain));
		assertTrue(((ViewGroup) click(R.id.map)).getChildAt(0) instanceof WebView);
		assertNotNull(click(R.id.compasspetit).findViewById(R.id.CompassView));
	}

	@Test
	public void modeAndTogglesComeBackOnNextStart() {
		click(R.id.btmoon);
		click(R.id.btsun);
		assertFalse(SkyConfig.drawMoon || SkyConfig.drawSunDial);
		// The map is the last mode before stopping; the restarted activity must reopen it.
		click(R.id.map);
		app.pause();
		// As in a new process, whose flags start on.
		SkyConfig.drawMoon = SkyConfig.drawSunDial = true;
		app.stop().destroy();
		app = start();
		assertTrue(((ViewGroup) find(R.id.fr1)).getChildAt(0) instanceof WebView);
		click(R.id.compasspetit);
		assertFalse(SkyConfig.drawMoon || SkyConfig.drawSunDial);
		assertTrue(SkyConfig.drawQibla);
	}

	@Test
	public void speedFragmentShowsGauge() {
		app.get().getSupportFragmentManager().beginTransaction().replace(R.id.fr1, new SpeedFragment()).commit();
		assertTrue(find(R.id.gpsSpeedViewNet).isShown());
	}

	@Test
	public void compassAndMapShowFeed() {
		feed(51.5074, -0.1278, 0);
		// From London the Qibla lies at 119 degrees; the heading of 90 turns it to 29.
		String compass = drawn(R.id.CompassView);
		// Sat@110 is azimuth 200 less heading 90; the heading text "90°" sits at the centre.
		assertTrue(compass, compass.matches(".*Sat@110 .*Sun@.*Moon@.*Qibla@29 90°.*"));
		click(R.id.btq);
		click(R.id.btgps);
		assertFalse(drawn(R.id.CompassView).matches(".*(Sat|Qibla).*"));
		WebView map = (WebView) ((ViewGroup) click(R.id.map)).getChildAt(0);
		assertTrue(shadowOf(map).getLastLoadedUrl().contains("mlat=51.50740&mlon=-0.12780"));
	}

	@Test
	public void speedAndStatusScreensShowFeedAndSwitch() {
		feed(51.5074, -0.1278, 10);
		click(R.id.gpsspeedpetit);
		// 10 m/s × 3.6 = 36 km/h, with the label below the centre, hence @180; the click then
		// switches to 10 × 2.237 ≈ 22 mph.
		assertEquals("36 km/h@180 ", drawn(R.id.GpsStatusViewMain));
		click(R.id.GpsStatusViewMain);
		assertEquals("22 mph@180 ", drawn(R.id.GpsStatusViewMain));
		assertTrue(drawn(R.id.gpsstatTextView).contains("Satellites 1/2"));
		click(R.id.gpsstatTextView);
		assertTrue(drawn(R.id.gpsstatTextViewNet).matches("Latitude 51.50740°.*Satellites 1/2.*"));
		assertNotNull(click(R.id.gpsstatTextViewNet).findViewById(R.id.gpsstatTextView));
	}

	@Test
	public void sunAndMoonScreenUsesPosition() {
		// The shown times and the expected %tR strings both format in this default zone.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
		feed(24.7136, 46.6753, 0);
		click(R.id.viewMoonPhase);
		long[] times = new long[2];
		new SunRiseSetCalc().calculate(times, new GregorianCalendar(), 24.7136, 46.6753, 0);
		int rise = LocalTime.parse(text(R.id.tv_sunrise)).toSecondOfDay();
		int set = LocalTime.parse(text(R.id.tv_sunset)).toSecondOfDay();
		int noon = LocalTime.parse(text(R.id.tv_the_meridian)).toSecondOfDay();
		// 120 s tolerance; %tR keeps whole minutes only.
		assertEquals(LocalTime.parse(String.format("%tR", times[0])).toSecondOfDay(), rise, 120);
		assertEquals(LocalTime.parse(String.format("%tR", times[1])).toSecondOfDay(), set, 120);
		assertTrue(rise < noon && noon < set);
		assertEquals(String.format(Locale.ENGLISH, "%tA %<td %<tB %<tY", new Date()), text(R.id.tv_gregorian_calendar));
		assertTrue(text(R.id.tv_hijri_calendar).matches("14\\d\\d [A-Z].* \\d+"));
		assertTrue(text(R.id.tv_moon_phase).matches("\\d+%"));
		assertNotEquals(text(R.id.tv_moonrise), text(R.id.tv_moonset));
	}
}
