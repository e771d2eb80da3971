/*
 * Shows a menu of small compass, moon phase, speed and map views, and swaps the content of
 * container fr1 to match the one tapped. The selection lives in the static
 * SkyInfoFragment.CompassViewMode: each click sets it and then commits a transaction, and the new
 * SkyInfoFragment reads it when it builds its view. Mode 6 is the exception and is shown by a
 * reused MapFragment instead. onCreate restores the mode saved under "MainFragment2" and onPause
 * writes it back, so the shared preferences object must exist before onPause runs.
 */
package app.skyview.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.compasslevel.satfinder.multiclinometer.gpstest.R;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.settings.SettingsActivity;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.view.ViewMoonPhase;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.view.button.BtnMaps;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.view.viewcompass.Compass;
import com.compasslevel.satfinder.multiclinometer.gpstest.status.view.viewspeed.GpsSpeedView;

public class MainMenuFragment extends Fragment {

    public BtnMaps map;
    /**
     * Created lazily on the first switch to mode 6 and reused on every later one.
     */
    public MapFragment mapFragement ;
    /**
     * Built with the fragment so it is never null when remove() is first called; every non-map
     * switch replaces it with a fresh instance.
     */
    public SkyInfoFragment skyFragement= new SkyInfoFragment();
    public Compass compass;
    public GpsSpeedView Speed;


    public MainMenuFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opens the preferences file in private mode (0) only if no other screen has done so;
        // onPause here and in SkyInfoFragment both need this static set.
        if(SettingsActivity.sharedPreferences==null)
        {
            SettingsActivity.sharedPreferences = getActivity().getSharedPreferences("settingsFile", 0);
        }

        // mode de vue sélectionné
        SkyInfoFragment.CompassViewMode = SettingsActivity.sharedPreferences.getInt("MainFragment2",1);

        // A missing key yields 1, the compass. Mode 6 shows the map; every other value goes to
        // SkyInfoFragment, which picks its layout from the same static.
        if(SkyInfoFragment.CompassViewMode==6)
        {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(skyFragement);
            if(mapFragement==null)
                mapFragement = new MapFragment();
            transaction.replace(R.id.fr1, mapFragement);
            transaction.commit();
        }
        else {
            // A new instance is needed because its onCreateView reads CompassViewMode only when it
            // is created; replace() swaps out whatever occupies fr1.
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(skyFragement);
            // Create a new Fragment to be placed in fr1
            skyFragement = new SkyInfoFragment();
            transaction.replace(R.id.fr1, skyFragement);
            transaction.commit();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView= inflater.inflate(R.layout.fragment_main, container, false);



        // Each small preview opens its full screen: the compass sets mode 1, the moon 2, the speed
        // 3 and the map 6.
        compass=(Compass) rootView.findViewById(R.id.compasspetit);
        compass.setOnClickListener(new OpenCompassListener());

        ViewMoonPhase iv_moon_phase = (ViewMoonPhase) rootView.findViewById(R.id.viewMoonPhase);
        iv_moon_phase.setOnClickListener(new OpenMoonListener());

        Speed=(GpsSpeedView) rootView.findViewById(R.id.gpsspeedpetit);
        Speed.setOnClickListener(new OpenGpsSpeedListener());

        map = (BtnMaps) rootView.findViewById(R.id.map);
        map.setOnClickListener(new OpenMapListener());


        return rootView ;
    }
    /**
     * Saving the mode lets the next onCreate() restore the same screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The mode may also have been set to 3 or 5 by SkyInfoFragment's own listeners, and those
        // values are saved too; apply() writes without blocking.
        SharedPreferences.Editor edit=SettingsActivity.sharedPreferences.edit();
        edit.putInt("MainFragment2", SkyInfoFragment.CompassViewMode);
        edit.apply();
    }


    /**
     * Switches fr1 to the full compass screen.
     */
    public class OpenCompassListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
                // Must be set before commit, because the new SkyInfoFragment reads the static when
                // its view is built.
                SkyInfoFragment.CompassViewMode=1;

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(skyFragement);
            skyFragement= new SkyInfoFragment();
            transaction.replace(R.id.fr1, skyFragement);
            transaction.commit();
        }
    }

    /**
     * Same steps with mode 2, the sun and moon screen.
     */
    public class OpenMoonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            SkyInfoFragment.CompassViewMode=2;

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(skyFragement);
            skyFragement= new SkyInfoFragment();
            transaction.replace(R.id.fr1, skyFragement);
            transaction.commit();
        }
    }
    /**
     * Same steps with mode 3, the GPS speed and status screen.
     */
    public class OpenGpsSpeedListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            SkyInfoFragment.CompassViewMode=3;

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(skyFragement);
            skyFragement= new SkyInfoFragment();
            transaction.replace(R.id.fr1, skyFragement);
            transaction.commit();
        }
    }

    /**
     * Reuses the single MapFragment rather than building a SkyInfoFragment, so the map keeps its
     * instance across switches.
     */
    public class OpenMapListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            SkyInfoFragment.CompassViewMode=6;

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(skyFragement);
            if(mapFragement==null)
                mapFragement = new MapFragment();
            transaction.replace(R.id.fr1, mapFragement);
            transaction.commit();
        }
    }


}
