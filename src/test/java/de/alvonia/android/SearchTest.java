/*
 * Runs the postcode and GPS search windows against the local fuel-price server and waits on the
 * main looper until a results list starts or a dialog appears. Results are read back from the
 * Galbelix application's object store under the key RESULTS, where the search windows leave them
 * for the list. The last tests close windows early and check that location listeners are released
 * and that no dialog follows the ended load.
 */
package de.alvonia.android;

import static de.alvonia.android.FuelPrices.dialogMessage;
import static de.alvonia.android.FuelPrices.joinLoad;
import static de.alvonia.android.FuelPrices.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.galbelix.android.service.ResultElement;

/** Jobs 4 and 5: search by postcode and by GPS, through the service to the results list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void startServer() throws Exception {
		// The server starts only once per JVM, because start sets the galbelix.host property the
		// first time and then keeps that port.
		FuelPrices.start();
	}

	@SuppressWarnings("unchecked")
	private static List<String> resultNames(SearchWindow window) {
		List<String> names = new ArrayList<>();
		for (ResultElement result : (List<ResultElement>) ((Galbelix) window.getApplication()).getObject("RESULTS")) {
			// The name and price are joined with a space, so a null price would read as the word
			// null and fail the list comparison.
			names.add(result.getName() + " " + result.getPrice());
		}
		return names;
	}

	@Test
	public void postcodeSearchOpensTheResultsList() throws Exception {
		SearchWindow window = Robolectric.buildActivity(SearchWindow.class).setup().get();
		((Spinner) window.findViewById(R.id.search_spinner_country)).setSelection(1); // Österreich
		((Spinner) window.findViewById(R.id.search_spinner_gastype)).setSelection(2); // Diesel
		((EditText) window.findViewById(R.id.search_edittext_plz)).setText(" 1010 ");
		// The postcode has spaces on both sides, yet the search must still find the one station
		// expected below.
		window.findViewById(R.id.search_start_button).performClick();

		ShadowActivity shadow = shadowOf(window);
		// The search replies on a background thread, so waitFor idles the main looper between
		// checks, for at most 300 rounds of 50 ms, about 15 seconds.
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		// peekNextStartedActivity only looks at the intent; this call consumes it.
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(ResultsListWindow.class.getName(), intent.getComponent().getClassName());
		// The from extra names the search window; StationTest shows that a list opened this way
		// hides its distances.
		assertEquals(SearchWindow.class.getName(), intent.getStringExtra("from"));
		assertEquals(List.of("Donau Tank 1.549"), resultNames(window));
	}

	@Test
	public void onlyWithPricesKeepsStationsThatHaveOne() throws Exception {
		SearchWindow window = Robolectric.buildActivity(SearchWindow.class).setup().get();
		((Spinner) window.findViewById(R.id.search_spinner_gastype)).setSelection(7); // Autogas
		((EditText) window.findViewById(R.id.search_edittext_plz)).setText("10117");
		((CheckBox) window.findViewById(R.id.search_checkbok_option)).setChecked(true);
		// With the option box checked, stations without a price are dropped, so only one Autogas
		// station remains.
		window.findViewById(R.id.search_start_button).performClick();

		waitFor(() -> shadowOf(window).peekNextStartedActivity() != null);
		assertEquals(List.of("Autohof Müller 0.999"), resultNames(window));
	}

	@Test
	public void postcodeWithoutStationsShowsNoHitsAndIsRemembered() throws Exception {
		ActivityController<SearchWindow> controller = Robolectric.buildActivity(SearchWindow.class).setup();
		SearchWindow window = controller.get();
		((EditText) window.findViewById(R.id.search_edittext_plz)).setText("99999");
		window.findViewById(R.id.search_start_button).performClick();

		// dialogMessage ignores the progress dialog, so this waits for the result dialog, not the
		// loading one.
		waitFor(() -> dialogMessage() != null);
		assertEquals("Leider wurden kein Treffer gefunden.", dialogMessage());
		assertNull(shadowOf(window).getNextStartedActivity());

		controller.pause().stop();
		// Pausing and stopping the first window must save the postcode, since a freshly built
		// window is expected to show it again.
		SearchWindow again = Robolectric.buildActivity(SearchWindow.class).setup().get();
		assertEquals("99999", ((EditText) again.findViewById(R.id.search_edittext_plz)).getText().toString());
	}

	@Test
	public void gpsSearchWaitsForAFixAndOpensTheResultsList() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		SearchWithGPSWindow window = Robolectric.buildActivity(SearchWithGPSWindow.class).setup().get();
		window.findViewById(R.id.search_with_gps_window_button_start).performClick();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(52.5200);
		fix.setLongitude(13.3880);
		LocationManager locationManager = (LocationManager) window.getSystemService(Context.LOCATION_SERVICE);
		// The fix arrives only after the start click, so the window must already be listening for
		// GPS updates.
		shadowOf(locationManager).simulateLocation(fix);

		waitFor(() -> shadowOf(window).peekNextStartedActivity() != null);
		Intent intent = shadowOf(window).getNextStartedActivity();
		assertEquals(ResultsListWindow.class.getName(), intent.getComponent().getClassName());
		// The GPS search sets no from extra, unlike the postcode search.
		assertNull(intent.getStringExtra("from"));
		@SuppressWarnings("unchecked")
		List<ResultElement> results = (List<ResultElement>) ((Galbelix) window.getApplication()).getObject("RESULTS");
		assertEquals("Tankstelle Mitte", results.get(0).getName());
		// The second result should lie about 1 km from the fix; the 0.1 delta accepts 0.9 to 1.1.
		assertEquals(1.0f, results.get(1).getDist(), 0.1f);
	}

	@Test
	public void gpsSearchWithoutAFixShowsTheError() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		SearchWithGPSWindow window = Robolectric.buildActivity(SearchWithGPSWindow.class).setup().get();
		window.findViewById(R.id.search_with_gps_window_button_start).performClick();

		// No location is simulated, so the window has to give up on its own and show the
		// no-coordinates message within waitFor's limit.
		waitFor(() -> dialogMessage() != null);
		assertEquals("Leider stehen keine GPS Koordinaten zur Verfügung.", dialogMessage());
		assertNull(shadowOf(window).getNextStartedActivity());
	}

	@Test
	public void searchWindowsClosedEarlyReleaseGpsAndDialogs() throws Exception {
		ActivityController<SearchWithGPSWindow> gps = Robolectric.buildActivity(SearchWithGPSWindow.class).setup();
		LocationManager locationManager = (LocationManager) gps.get().getSystemService(Context.LOCATION_SERVICE);
		gps.pause().stop().destroy(); // left without a search
		// Destroying the GPS window without a search must unregister its location listener.
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

		ActivityController<SearchWindow> search = Robolectric.buildActivity(SearchWindow.class).setup();
		((EditText) search.get().findViewById(R.id.search_edittext_plz)).setText("99999");
		search.get().findViewById(R.id.search_start_button).performClick();
		// The window is destroyed while its Load thread still runs, and its progress dialog must
		// already be dismissed.
		search.pause().stop().destroy(); // rotated while loading
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		joinLoad();
		// joinLoad runs whatever the ended Load thread posted, and no result dialog may then
		// appear for the destroyed window.
		assertNull(dialogMessage());
	}
}
