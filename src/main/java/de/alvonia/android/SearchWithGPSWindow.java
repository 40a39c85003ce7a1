/*
 * Runs a station search around the device's GPS position. onCreate seeds lastLocation with the
 * last known GPS fix and registers a listener that overwrites it on each update. The start button
 * shows a progress dialog and starts a "Load" thread. That thread waits up to about ten seconds
 * for a fix, removes the listener, then either alerts that no coordinates exist or sends latitude
 * and longitude as strings with fuel type, radius and price flag to GalbelixService. Hits go under
 * "RESULTS" into the shared application map before ResultsListWindow opens; no hits give an alert.
 */
package de.alvonia.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import de.galbelix.android.service.GasType;
import de.galbelix.android.service.ResultElement;
import de.galbelix.android.service.GalbelixService;
import de.galbelix.android.ui.CustomWindow;
import de.galbelix.android.utils.Util;

import java.util.List;

/** 
 * Fenster Suche mittels der GPS Koordinaten des Geräts
 * 
 *
 */
public class SearchWithGPSWindow extends CustomWindow {

	private AdView adView;
	/**
	 * volatile because the listener writes it on the main thread while the worker thread's polling
	 * loop reads it.
	 */
	private volatile Location lastLocation = null;
	/** Removed by the search thread, or by onDestroy when the window closes without a search. */
	private LocationManager lm;
	private LocationListener locationListener;
	/** Shown while a search runs; onDestroy dismisses it if the window closes first. */
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_with_gps_window);

		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
		layout.addView(adView);
		adView.loadAd(new AdRequest());

		lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// Null when no GPS fix is cached. The worker thread then waits for the listener to deliver
		// one.
		lastLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		// Listener fuer das Auslesen der GPS Koordinaten
		locationListener = new LocationListener() {
			public void onStatusChanged(String provider, int status, Bundle extras) {}
			public void onProviderEnabled(String provider) {}
			public void onProviderDisabled(String provider) {}

			public void onLocationChanged(Location location) {
				if (location != null) {
					// Stores a copy of each delivered location. Null updates are ignored, so an
					// earlier fix is kept.
					lastLocation = new Location(location);
				}
			}
		};
		// Zero time and zero distance ask for every update the GPS provider delivers, until the
		// search thread or onDestroy removes the listener.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

		final Spinner spinnerGasType  = (Spinner) findViewById(R.id.search_with_gps_window_spinner_gastype);
		final Spinner spinnerDistance = (Spinner) findViewById(R.id.search_with_gps_window_spinner_distance);
		final CheckBox option 		      = (CheckBox)  findViewById(R.id.search_with_gps_window_checkbox_option);

		ArrayAdapter<CharSequence> adapter;

		adapter = ArrayAdapter.createFromResource(this, R.array.gasTypeArray, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerGasType.setAdapter(adapter);

		adapter = ArrayAdapter.createFromResource(this, R.array.spinner_choose_radius, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerDistance.setAdapter(adapter);

		Button buttonStart = (Button) findViewById(R.id.search_with_gps_window_button_start);

		buttonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				// A new dialog on each click replaces the field, so onDestroy and the callbacks
				// act on the latest one.
				progressDialog = ProgressDialog.show(v.getContext(), "", "Lade. Bitte warten...", false);
				Thread thread = new Thread(null, new Runnable() {
					@Override
					public void run() {
						final GalbelixService service = new GalbelixService();

						// 10 x jede Sekunde versuchen, um eine GPS Position abzufragen
						for (int i=0;i<10 && lastLocation == null;i++){
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {}
						}
						// Listener fuer den GPS Empfang deregistrieren
						lm.removeUpdates(locationListener);

						// Falls keine GPS Position abgefragt werden konnte, Fehlermeldung anzeigen
						if (lastLocation == null){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Not showing any more: the window closed while loading.
									if (!progressDialog.isShowing()) {
										return;
									}
									progressDialog.dismiss();
									AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(v.getContext());
									dlgAlert.setMessage("Leider stehen keine GPS Koordinaten zur Verfügung.");
									dlgAlert.setTitle("Suche...");
									dlgAlert.setPositiveButton("OK", null);
									dlgAlert.setCancelable(true);
									AlertDialog alert =  dlgAlert.create();
									alert.show();
								}
							});
						} else {
							// ansonsten nach Radius, Kraftstoffsorte und
							// Auswahl Preis pruefen
							final int distance                = Util.getDistanceFromString(spinnerDistance.getSelectedItem().toString());
							final GasType gasType             = Util.getGasTypeFromString(spinnerGasType.getSelectedItem().toString());
							long withPricesOnly               = 0;
							if (option.isChecked()){
								withPricesOnly = 1;
							}
							// Tankstellen anhand der Koordinaten anfragen
							final List<ResultElement> result =
									service.requestGalbelix(""+lastLocation.getLatitude(), ""+lastLocation.getLongitude(), gasType, distance,withPricesOnly);
							// A null list and an empty list both count as no hits.
							if(result==null || result.size() ==0){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Skips the alert when the window closed while loading and
										// onDestroy already dismissed the dialog.
										if (!progressDialog.isShowing()) {
											return;
										}
										progressDialog.dismiss();
										AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(v.getContext());
										dlgAlert.setMessage("Leider wurden kein Treffer gefunden.");
										dlgAlert.setTitle("Suche...");
										dlgAlert.setPositiveButton("OK", null);
										dlgAlert.setCancelable(true);
										AlertDialog alert =  dlgAlert.create();
										alert.show();
									}
								});
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
									}
								});
								// No "from" extra is added, so ResultsListWindow sees null and
								// shows distances.
								application.setObject("RESULTS", result);
								Intent intent = new Intent(v.getContext(),ResultsListWindow.class);
								startActivityForResult(intent, 0);
							}
						}
					}
				}, "Load");
				thread.start();
			}
		});
	}

	@Override
	protected void onDestroy() {
		lm.removeUpdates(locationListener);
		// progressDialog stays null until the first search click, hence the check.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
