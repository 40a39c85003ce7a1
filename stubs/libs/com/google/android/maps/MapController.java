package com.google.android.maps;

/**
 * Stand-in for the map library's MapController, which can't be had here: moves its map's centre.
 */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.setMapCenter(point);
	}
}
