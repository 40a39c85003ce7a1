package de.alvonia.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import de.galbelix.android.ui.CustomWindow;

/**
 * Start screen offering manual search, GPS search, closing, and a banner ad.
 */
public class GalbelixWindow extends CustomWindow {

	private AdView adView;
	
	 /** Gets called when the activity is created. 
	 * @see CustomWindow */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before any findViewById call, because the lookups below return
		// null without it and the listener setup would throw.
		setContentView(R.layout.galbelix_window);
		
		/* set up the button to change screen to configure search */ 
		Button buttonSearch = (Button) findViewById(R.id.galbelix_search_button);
		buttonSearch.setOnClickListener(new View.OnClickListener() {					
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), SearchWindow.class);
				// Both search screens are started with request code 0, so a returned result cannot
				// tell which screen sent it.
				startActivityForResult(intent, 0);
			}
		});
		
		/* set up a button to initiate an automatic search introducing GPS */
		Button buttonSearchWithGps = (Button) findViewById(R.id.galbelix_gps_search_button);
		buttonSearchWithGps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), SearchWithGPSWindow.class);
				startActivityForResult(intent, 0);				
			}
			
		});
		
		Button buttonClose = (Button) findViewById(R.id.galbelix_close_button);
		buttonClose.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// This ends only this activity.
				finish();				
			}
		});

		// Create the adView
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// Lookup the LinearLayout that holds the ad
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad_layout);
		// Add the adView to it
		layout.addView(adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
		
		
	}
}
