package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for the map library's MapActivity, which can't be had here: an activity that hosts a
 * MapView.
 */
public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
