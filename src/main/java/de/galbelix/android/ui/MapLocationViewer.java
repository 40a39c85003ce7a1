/*
 * Wraps one MapView that fills this layout and turns a list of MapLocation values into marker
 * views on it. Each marker is a black-text bubble showing the location's info. setMapLocations
 * replaces all markers on every call. getMapView hands the map out so callers can centre it or
 * count its markers.
 */
package de.galbelix.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.MapView;

import de.alvonia.android.R;

import java.util.List;

/**
 * Holds the map and marks each MapLocation on it: a bubble with its info text, standing on its
 * point.
 */
public class MapLocationViewer extends LinearLayout {

	private MapView mapView;

	public MapLocationViewer(Context context) {
		super(context);
		mapView = new MapView(context, "YOUR_MAPS_API_KEY");
		addView(mapView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMapLocations(List<MapLocation> mapLocations) {
		// Earlier markers are cleared first, so a second call shows only the second list; an empty
		// list leaves the map bare.
		mapView.removeAllViews();
		for (MapLocation mapLocation : mapLocations) {
			TextView marker = new TextView(getContext());
			marker.setText(mapLocation.getInfo());
			marker.setTextColor(Color.BLACK);
			marker.setBackgroundResource(R.drawable.bubble);
			// BOTTOM_CENTER puts each bubble's bottom middle on its point, so the bubble sits
			// above the place it marks.
			mapView.addView(marker, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, mapLocation.getPoint(),
					MapView.LayoutParams.BOTTOM_CENTER));
		}
	}

	public MapView getMapView() {
		return mapView;
	}
}
