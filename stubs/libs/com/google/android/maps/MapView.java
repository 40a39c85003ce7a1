package com.google.android.maps;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the map library's MapView, which can't be had here: a plain background without map
 * tiles, on which each child view stands at the GeoPoint of its LayoutParams, seen from the centre
 * at a fixed scale (0.01 degrees to 100 pixels).
 */
public class MapView extends ViewGroup {
	private static final double PIXELS_PER_MICRODEGREE = 0.01;

	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(0, 0);

	public MapView(Context context, String apiKey) {
		super(context);
		setBackgroundColor(0xFFD8E8C8);
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	void setMapCenter(GeoPoint point) {
		center = point;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			GeoPoint point = ((LayoutParams) child.getLayoutParams()).point;
			int x = (right - left) / 2 + (int) ((point.getLongitudeE6() - center.getLongitudeE6()) * PIXELS_PER_MICRODEGREE);
			int y = (bottom - top) / 2 - (int) ((point.getLatitudeE6() - center.getLatitudeE6()) * PIXELS_PER_MICRODEGREE);
			// BOTTOM_CENTER: the view's bottom middle stands on the point.
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			child.layout(x - width / 2, y - height, x - width / 2 + width, y);
		}
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public GeoPoint point;

		/** Only BOTTOM_CENTER is laid out. */
		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
		}
	}
}
