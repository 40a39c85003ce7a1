/*
 * Shows result entries as markers on a map. onCreate installs a MapLocationViewer, shows a
 * progress dialog and starts a worker thread. That thread requests details either for the stored
 * result list or for the single stored result element, depending on the "from" extra. Entries that
 * have an address become MapLocation markers. The finished list goes to the UI thread, which sets
 * the markers, centers the map on the first one and dismisses the dialog.
 */
package de.alvonia.android;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.google.android.maps.MapActivity;

import de.galbelix.android.service.AddressElement;
import de.galbelix.android.service.DetailElement;
import de.galbelix.android.service.ResultElement;
import de.galbelix.android.service.GalbelixService;
import de.galbelix.android.ui.MapLocation;
import de.galbelix.android.ui.MapLocationViewer;

import java.util.ArrayList;
import java.util.List;

public class MapWindow extends MapActivity {
	private Galbelix application;
	/**
	 * Created in onCreate before the worker starts, so both the UI callback and onDestroy can
	 * dismiss it.
	 */
	private ProgressDialog progressDialog;
				
	// Activity initialization
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        
        final MapLocationViewer mapViewer = new MapLocationViewer(
        		getWindow().getContext());
        setContentView(mapViewer);
        
        // Get Intent with extra String
        final String from = getIntent().getStringExtra("from");
        
        // Get application context
        application = (Galbelix)getApplicationContext();
        
        // Show Progress Dialog; onDestroy dismisses it if the window closes while loading
        progressDialog = ProgressDialog.show(getWindow().getContext(), 
        		"", "Lade. Bitte warten...", false);
        
        // Load from service and marker to viewer
        Thread thread = new Thread(null, new Runnable() {
            public void run() {
				// Filled only on the worker thread and read on the UI thread once loading is done,
				// so no other thread touches it while it grows.
				final List<MapLocation> geoPoints = new ArrayList<MapLocation>();
                // A missing extra gives null, which fails this comparison and falls to the
                // single-element branch.
                if(ResultsListWindow.class.getName().equals(from)) {
                	@SuppressWarnings("unchecked")
					List<ResultElement> results = 
                		(List<ResultElement>)application.getObject("RESULTS");
		        	
			        // Get details from services and add geopoints for marker
		        	for(ResultElement e : results) {
		        		GalbelixService service = new GalbelixService();
		    		    DetailElement details = service.requestDetails(e.getId());
		    		    AddressElement adresse = details.getAddress();
		    		    // Elements without an address add no marker, so the list can be shorter
		    		    // than the results, or empty.
		    		    if(adresse != null) {
		    		        // Marker text is the name, the street, then zip and city, e.g.
		    		        // "Station\nMain St 1\n12345 Town".
		    		        String address = e.getName()+"\n"+
		    		                         adresse.getStreet()+"\n"+
		    		                         adresse.getZipcode()+" "+
		    		                         adresse.getCity();
		    		        geoPoints.add(new MapLocation(address,
		    		                                   adresse.getLatitude(), 
		    		                                   adresse.getLongitude())
		    		                                   );
		    		    }
		        	}
                }
                else {
                	ResultElement re = 
                		(ResultElement)application.getObject("RESULTELEMENT");
                	GalbelixService service = new GalbelixService();
		    		DetailElement details = service.requestDetails(re.getId());
		    		AddressElement adresse = details.getAddress();
		    		if(adresse != null) {
		    		    String address = re.getName()+"\n"+
		    		                     adresse.getStreet()+"\n"+
		    		                     adresse.getZipcode()+" "+
		    		                     adresse.getCity();
		    		    geoPoints.add(new MapLocation(address,
		    		                               adresse.getLatitude(), 
		    		                               adresse.getLongitude())
		    		                               );
		    		}
                }
		    		
		    	// Report marker back to activity
		        runOnUiThread(new Runnable() {
		    	    // Runs on the UI thread because it changes the viewer and the dialog.
		    	    public void run() {
		    	    	mapViewer.setMapLocations(geoPoints);
		    	    	// With no markers the map keeps its default center.
		    	    	if (!geoPoints.isEmpty()) {
		    	    		mapViewer.getMapView().getController()
		    	    		.setCenter(geoPoints.get(0).getPoint());
		    	    	}
		    	    	progressDialog.dismiss();
		    	    } 
		    	});            
            }
        }, "Load");

        thread.start();
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

	@Override
	protected boolean isRouteDisplayed() {
		// Returns false because the map shows no route.
		return false;
	}

}
