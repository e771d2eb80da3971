/*
 * A plain Button with no behaviour of its own; its label and look come from the layout's
 * attributes.
 */
package com.compasslevel.satfinder.multiclinometer.gpstest.status.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The menu's map button, worded in the layout. */
public class BtnMaps extends Button {

	public BtnMaps(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
