/*
 * A plain Button with no behaviour of its own; its label and look come from the layout's
 * attributes.
 */
package com.compasslevel.satfinder.multiclinometer.gpstest.status.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A compass screen toggle, worded in the layout. */
public class ViewNet extends Button {

	public ViewNet(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
