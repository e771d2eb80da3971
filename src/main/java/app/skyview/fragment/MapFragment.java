/*
 * Builds a WebView with JavaScript on and loads the page for SkyConfig's position as it stands
 * when the view is created, so later fixes do not move it.
 */
package app.skyview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.skyview.config.SkyConfig;

import java.util.Locale;

/** Mode 6: an OpenStreetMap page centred on the current position, with a marker on it. */
public class MapFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView map = new WebView(getActivity());
		map.getSettings().setJavaScriptEnabled(true);
		// Locale.ENGLISH keeps a decimal point in the URL; %1$ and %2$ reuse latitude and
		// longitude for both the marker and the centre.
		map.loadUrl(String.format(Locale.ENGLISH,
				"https://www.openstreetmap.org/?mlat=%1$.5f&mlon=%2$.5f#map=15/%1$.5f/%2$.5f",
				SkyConfig.latitude, SkyConfig.longitude));
		return map;
	}
}
