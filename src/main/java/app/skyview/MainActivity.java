/*
 * Hosts the app's screens and, while resumed with fine location granted, feeds GPS fixes, GNSS
 * satellite status and the orientation sensor's heading into SkyConfig's static fields. The views
 * read those fields each time they draw. Listeners are registered in onResume and removed in
 * onPause, so updates flow only while the activity is in front.
 */
package app.skyview;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.skyview.config.SkyConfig;

import com.compasslevel.satfinder.multiclinometer.gpstest.R;

/** The menu over fr1. Resumed and permitted, it keeps SkyConfig up to date. */
public class MainActivity extends FragmentActivity implements LocationListener, SensorEventListener {

	/**
	 * The one permission this activity asks for, and the one checked before any listener is
	 * registered.
	 */
	private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

	/**
	 * Keeps each GNSS status whole in SkyConfig.satellites, so the views read each satellite's
	 * azimuth, signal and used-in-fix flag from there.
	 */
	private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
		@Override
		public void onSatelliteStatusChanged(GnssStatus status) {
			SkyConfig.satellites = status;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Once granted, the onResume after the dialog starts listening.
		if (checkSelfPermission(LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { LOCATION }, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (checkSelfPermission(LOCATION) == PackageManager.PERMISSION_GRANTED) {
			LocationManager locations = getSystemService(LocationManager.class);
			// GPS fixes come at most once per 1000 ms, with a minimum distance of 0, so a device
			// standing still keeps getting updates.
			locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
			locations.registerGnssStatusCallback(gnssCallback);
			SensorManager sensors = getSystemService(SensorManager.class);
			sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every resume registers afresh, so each pause removes all three listeners to stop writes
		// to SkyConfig while the screen is hidden.
		getSystemService(LocationManager.class).removeUpdates(this);
		getSystemService(LocationManager.class).unregisterGnssStatusCallback(gnssCallback);
		getSystemService(SensorManager.class).unregisterListener(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Altitude reads 0 for a fix without one; speed stays in m/s and the views convert it.
		SkyConfig.latitude = location.getLatitude();
		SkyConfig.longitude = location.getLongitude();
		SkyConfig.altitude = location.getAltitude();
		SkyConfig.speed = location.getSpeed();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// For the orientation sensor, values[0] is the azimuth in degrees, used directly as the
		// compass heading.
		SkyConfig.heading = event.values[0];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
