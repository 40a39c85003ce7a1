package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad library's AdView, which can't be had here: a plain grey box of the banner's
 * size that marks where the ad sits. No ad network is reached, so loading shows no ad.
 */
public class AdView extends TextView {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setWidth((int) (adSize.width * density));
		setHeight((int) (adSize.height * density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFFBBBBBB);
		setTextColor(Color.BLACK);
	}

	public void loadAd(AdRequest request) {
		setText("Anzeige");
	}
}
