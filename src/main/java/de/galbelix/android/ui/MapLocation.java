/*
 * Pairs a marker label with a GeoPoint.
 */
package de.galbelix.android.ui;

import com.google.android.maps.GeoPoint;

public class MapLocation {
  private GeoPoint point;
  private String info;

  public MapLocation(String info, double latitude, double longitude) {
    this.info = info;
    // GeoPoint takes microdegrees, so 1.5 becomes 1500000, and the cast truncates fractions toward
    // zero.
    this.point = new GeoPoint((int)(latitude * 1E6), (int)(longitude * 1E6));
  }

  public GeoPoint getPoint() {
    return point;
  }

  public String getInfo() {
    return info;
  }
}
