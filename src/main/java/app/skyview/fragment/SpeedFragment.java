/*
 * Shows the GPS speed view alone, with the same setOnclic(true) call used by mode 3 of
 * SkyInfoFragment but without the status view or any mode switching.
 */
package app.skyview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.compasslevel.satfinder.multiclinometer.gpstest.R;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.view.viewspeed.GpsSpeedView;

public class SpeedFragment extends Fragment{

	/**
	 * Set in onCreateView and null until the view is created.
	 */
	public GpsSpeedView Speed;

	public SpeedFragment() {
		
	}
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	       
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        // Inflate the layout for this fragment
	        View rootView = inflater.inflate(R.layout.fragment_speed, container, false);
	        Speed=(GpsSpeedView) rootView.findViewById(R.id.gpsSpeedViewNet);
	        Speed.setOnclic(true);
	        return rootView;

	    }

}
