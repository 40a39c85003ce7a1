/*
 * Checks the results list, station details, price report and map screens against the local
 * fuel-price server. Tests pass data the way the screens do, through the Galbelix application's
 * object store: RESULTS holds a list and RESULTELEMENT holds one station. Each test then builds
 * the activity and reads its views. Screens that load in the background are awaited with waitFor.
 * Closing them early is checked with joinLoad, which runs what their Load threads posted once
 * those threads end.
 */
package de.alvonia.android;

import static de.alvonia.android.FuelPrices.dialogMessage;
import static de.alvonia.android.FuelPrices.joinLoad;
import static de.alvonia.android.FuelPrices.station;
import static de.alvonia.android.FuelPrices.waitFor;
import static de.alvonia.android.FuelPrices.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import de.galbelix.android.service.GalbelixService;
import de.galbelix.android.service.GasElement;
import de.galbelix.android.service.GasType;
import de.galbelix.android.service.ResultElement;
import de.galbelix.android.ui.MapLocationViewer;

/** Jobs 6 to 9: results list, station details, price report and map, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StationTest {

	/**
	 * Taken from the Robolectric application before each test, so objects stored here are what
	 * activities built afterwards read.
	 */
	private Galbelix application;

	@Before
	public void startServer() throws Exception {
		FuelPrices.start();
		application = (Galbelix) RuntimeEnvironment.getApplication();
	}

	/**
	 * The cast fails if the id names a view other than a TextView, and getText throws a
	 * NullPointerException if no view has that id.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private ResultDetailWindow details(long id) throws Exception {
		// station(id) carries only the id, so every detail shown must come from the server's
		// detail reply.
		application.setObject("RESULTELEMENT", station(id));
		ResultDetailWindow window = Robolectric.buildActivity(ResultDetailWindow.class).setup().get();
		// The detail window loads in the background, so this waits until the name is filled or an
		// error dialog appears; callers check which one happened.
		waitFor(() -> text(window.getWindow().getDecorView(), R.id.resultdetail_window_textview_name).length() > 0
				|| dialogMessage() != null);
		return window;
	}

	@Test
	public void resultRowsShowStationsAndOpenDetailsAndMap() {
		// Results come from the server, not hand-built elements, so the row texts below depend on
		// the stations file the server was started with.
		List<ResultElement> results = new GalbelixService().requestGalbelix("52.52", "13.388", GasType.Super, 5, 0);
		application.setObject("RESULTS", results);
		ResultsListWindow window = Robolectric.buildActivity(ResultsListWindow.class).setup().get();
		ListView list = window.findViewById(R.id.resultslist_listview_results);
		// A null convertView makes the adapter inflate a fresh row for position 1, the second
		// result.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Autohof Müller", text(row, R.id.resultslist_row_name));
		assertEquals("Leipziger Straße 5\n10117 Berlin", text(row, R.id.resultslist_row_address));
		// The distance reads ca., then the value 1.04 padded to a fixed width with two decimals,
		// then km.
		assertEquals("ca.      1.04km", text(row, R.id.resultslist_row_distance));
		assertEquals("1.739 EUR", text(row, R.id.resultslist_row_price));

		list.performItemClick(row, 1, 1);
		assertEquals(ResultDetailWindow.class.getName(), nextStarted(window));
		// Clicking the row must store that same result element under RESULTELEMENT before the
		// detail window starts.
		assertEquals(results.get(1), application.getObject("RESULTELEMENT"));
		window.findViewById(R.id.resultslist_button_map).performClick();
		Intent map = shadowOf(window).getNextStartedActivity();
		// The map intent names the list as from; mapMarksEveryResultOrTheOneStation shows that a
		// map opened this way marks every result.
		assertEquals(ResultsListWindow.class.getName(), map.getStringExtra("from"));

		Intent fromPostcode = new Intent(application, ResultsListWindow.class).putExtra("from", SearchWindow.class.getName());
		ResultsListWindow postcodeList = Robolectric.buildActivity(ResultsListWindow.class, fromPostcode).setup().get();
		list = postcodeList.findViewById(R.id.resultslist_listview_results);
		row = list.getAdapter().getView(0, null, list);
		// Opened from the postcode search, each row keeps its distance view but makes it
		// INVISIBLE, so the view still takes its space.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.resultslist_row_distance).getVisibility());
	}

	@Test
	public void detailsShowTheStationAndOpenMapAndPriceReport() throws Exception {
		ResultDetailWindow window = details(1);
		View screen = window.getWindow().getDecorView();
		assertEquals("Tankstelle Mitte", text(screen, R.id.resultdetail_window_textview_name));
		assertEquals("Friedrichstraße 100\n10117 Berlin", text(screen, R.id.resultdetail_window_textview_address));
		// The open-times text view stays empty when the station has times, because they appear as
		// rows in the list below.
		assertEquals("", text(screen, R.id.resultdetail_window_textview_opentimes));
		ListView open = window.findViewById(R.id.resultdetail_window_listview_opentimes);
		assertEquals("Mo-Fr 06:00-22:00", text(open.getAdapter().getView(0, null, open), R.id.resultdetail_window_open_times_row_textview));
		assertEquals(40, open.getLayoutParams().height);
		ListView gas = window.findViewById(R.id.resultdetail_window_listview_gastypes);
		// Each gas row joins type, date, price and currency with spaces; position 1 is the
		// station's second fuel type.
		assertEquals("Diesel 2026-12-15 1.659 EUR", text(gas.getAdapter().getView(1, null, gas), R.id.resultdetail_window_gas_types_row_textview));
		assertEquals("Super, Diesel, Super Plus", text(screen, R.id.resultdetail_window_textview_gastypes));
		assertEquals("Waschanlage, Shop", text(screen, R.id.resultdetail_window_textview_services));
		assertEquals("Bar, EC-Karte", text(screen, R.id.resultdetail_window_textview_payment));
		assertEquals("DKV, UTA", text(screen, R.id.resultdetail_window_textview_cards));

		View priceUpdate = window.findViewById(R.id.resultdetail_window_button_price_update);
		assertEquals(View.VISIBLE, priceUpdate.getVisibility());
		priceUpdate.performClick();
		assertEquals(PriceUpdateWindow.class.getName(), nextStarted(window));
		window.findViewById(R.id.resultdetail_window_button_map).performClick();
		// Opened from the details, the map carries ResultDetailWindow as from and so marks only
		// the stored station.
		assertEquals(ResultDetailWindow.class.getName(), shadowOf(window).getNextStartedActivity().getStringExtra("from"));
	}

	@Test
	public void missingDetailsSayKeineAngabenAndHidePriceReport() throws Exception {
		View screen = details(3).getWindow().getDecorView();
		// Station 3 has no open times, services, payments or cards, so each field shows the
		// placeholder text, and price reports stay allowed.
		assertEquals("Keine Angaben", text(screen, R.id.resultdetail_window_textview_opentimes));
		assertEquals("Keine Angaben", text(screen, R.id.resultdetail_window_textview_services));
		assertEquals("Keine Angaben", text(screen, R.id.resultdetail_window_textview_payment));
		assertEquals("Keine Angaben", text(screen, R.id.resultdetail_window_textview_cards));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.resultdetail_window_button_price_update).getVisibility());

		screen = details(2).getWindow().getDecorView(); // sm 1
		// The report button is hidden both for sm 1 and when sm is missing; INVISIBLE still keeps
		// its space in the layout.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.resultdetail_window_button_price_update).getVisibility());
		screen = details(6).getWindow().getDecorView(); // no sm
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.resultdetail_window_button_price_update).getVisibility());
	}

	@Test
	public void unknownStationShowsTheDetailError() throws Exception {
		// Station 99 is not in the server's data, so the wait ends on the error dialog rather than
		// a filled name.
		details(99);
		assertEquals("Leider konnten keine Details abgefragt werden.", dialogMessage());
	}

	@Test
	public void detailsAndMapClosedWhileLoadingShowNoDialog() throws Exception {
		application.setObject("RESULTELEMENT", station(99));
		// create starts the load without setup's later lifecycle steps, and destroy follows at
		// once, so the reply comes for a destroyed window.
		Robolectric.buildActivity(ResultDetailWindow.class).create().destroy(); // closed before the reply
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		joinLoad();
		assertNull(dialogMessage());

		application.setObject("RESULTELEMENT", station(1));
		// The map window also loads in the background; only the dismissed progress dialog is
		// checked, since a successful load shows no message.
		Robolectric.buildActivity(MapWindow.class).create().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		joinLoad();
	}

	private static String price(long id, String type) {
		// Reads price and date for one fuel type straight from the server, so the tests see what a
		// report stored; returns null if the station lacks that type.
		for (GasElement gas : new GalbelixService().requestDetails(id).getGasElements()) {
			if (gas.getType().equals(type)) {
				return gas.getPrice() + " " + gas.getDate();
			}
		}
		return null;
	}

	@Test
	public void priceReportInsertsTheDotAndSendsThePrice() throws Exception {
		application.setObject("RESULTELEMENT", station(4));
		PriceUpdateWindow window = Robolectric.buildActivity(PriceUpdateWindow.class).setup().get();
		((Spinner) window.findViewById(R.id.price_update_window_spinner_gastype)).setSelection(11); // Pflanzenöl
		EditText price = window.findViewById(R.id.price_update_window_textview_price);
		price.setText("1");
		// One typed digit is enough for the field to add the decimal point after it.
		assertEquals("1.", price.getText().toString());
		price.append("4");
		price.append("9");
		price.getText().delete(1, 2);
		// Whatever the texts in between, these appends and the deletion must end at 9 and its
		// point; the last 9 makes the sent price 9.9.
		assertEquals("9.", price.getText().toString());
		price.append("9");
		window.findViewById(R.id.price_update_window_button_send).performClick();

		assertTrue(window.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(window).getResultCode());
		// The report is stored with today's date, as read back through the server's detail reply.
		assertEquals("9.9 " + java.time.LocalDate.now(), price(4, "Pflanzenöl"));
		// sendPriceUpdate returns false when the server refuses the report for a station it
		// doesn't have.
		assertFalse(new GalbelixService().sendPriceUpdate(99, GasType.Super, 1.5)); // refused: no such station
	}

	@Test
	public void priceThatDoesNotParseSendsNothingAndCloses() throws Exception {
		application.setObject("RESULTELEMENT", station(5));
		PriceUpdateWindow window = Robolectric.buildActivity(PriceUpdateWindow.class).setup().get();
		// An empty field doesn't parse, so nothing is sent: station 5 keeps its stored Super
		// price, yet the window still finishes.
		window.findViewById(R.id.price_update_window_button_send).performClick(); // empty field, Super

		assertTrue(window.isFinishing());
		assertEquals("1.899 2026-12-16", price(5, "Super"));
	}

	private static MapView map(MapWindow window) throws InterruptedException {
		ViewGroup content = window.findViewById(android.R.id.content);
		// The MapLocationViewer is the first child of the content frame.
		MapView map = ((MapLocationViewer) content.getChildAt(0)).getMapView();
		// Markers are added after a background load, so this waits until the map has at least one
		// child.
		waitFor(() -> map.getChildCount() > 0);
		return map;
	}

	@Test
	public void mapMarksEveryResultOrTheOneStation() throws Exception {
		application.setObject("RESULTS", new GalbelixService().requestGalbelix("52.52", "13.388", GasType.Super, 20, 0));
		Intent fromList = new Intent(application, MapWindow.class).putExtra("from", ResultsListWindow.class.getName());
		MapView map = map(Robolectric.buildActivity(MapWindow.class, fromList).setup().get());
		// This request is expected to return three stations, one marker each.
		assertEquals(3, map.getChildCount());
		assertEquals("Tankstelle Mitte\nFriedrichstraße 100\n10117 Berlin", ((TextView) map.getChildAt(0)).getText().toString());
		// The centre is in microdegrees: 52.52 degrees times 1,000,000 is 52520000, and 13.388
		// degrees gives 13388000.
		assertEquals(52520000, map.getMapCenter().getLatitudeE6());
		assertEquals(13388000, map.getMapCenter().getLongitudeE6());

		application.setObject("RESULTELEMENT", new GalbelixService().requestGalbelix("48.208", "16.373", GasType.Super, 5, 0).get(0));
		Intent fromDetails = new Intent(application, MapWindow.class).putExtra("from", ResultDetailWindow.class.getName());
		map = map(Robolectric.buildActivity(MapWindow.class, fromDetails).setup().get());
		// With from naming the detail window, only the stored RESULTELEMENT is marked, even though
		// RESULTS still holds the earlier list.
		assertEquals(1, map.getChildCount());
		assertEquals("Donau Tank\nRingstraße 1\n1010 Wien", ((TextView) map.getChildAt(0)).getText().toString());
		assertEquals(48208000, map.getMapCenter().getLatitudeE6());
	}
}
