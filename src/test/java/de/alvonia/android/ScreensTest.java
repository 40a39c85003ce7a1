/*
 * Drives the app's start screen, title bar, menu and info screen in Robolectric. Each check reads
 * the next started intent from the window's shadow to see which activity a click opened. launch
 * first resolves the package's launcher intent, which proves GalbelixWindow is the manifest's
 * launcher, and then builds the window with that intent as Android would.
 */
package de.alvonia.android;

import static de.alvonia.android.FuelPrices.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.galbelix.android.ui.CustomWindow;

/** Jobs 1 to 3: the start screen, the title bar and menu of every CustomWindow, the info screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private GalbelixWindow launch() {
		Activity app = Robolectric.setupActivity(Activity.class);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Every test that calls launch fails here if the manifest's launcher activity changes.
		assertEquals(GalbelixWindow.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(GalbelixWindow.class, launcher).setup().get();
	}

	@Test
	public void startScreenOpensBothSearchesAndCloses() {
		GalbelixWindow window = launch();
		assertTrue(window.getApplication() instanceof Galbelix);
		assertTrue(((ViewGroup) window.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);

		// Each nextStarted call consumes the started intent, so each click is checked right after
		// it, in order.
		window.findViewById(R.id.galbelix_search_button).performClick();
		assertEquals(SearchWindow.class.getName(), nextStarted(window));
		window.findViewById(R.id.galbelix_gps_search_button).performClick();
		assertEquals(SearchWithGPSWindow.class.getName(), nextStarted(window));
		window.findViewById(R.id.galbelix_close_button).performClick();
		assertTrue(window.isFinishing());
	}

	@Test
	public void titleIconAndMenuOpenInfoAndMenuCloses() {
		GalbelixWindow window = launch();
		TextView title = window.findViewById(R.id.custom_window_title_title);
		assertEquals("Info", title.getText().toString());
		title.performClick();
		assertEquals(InfoWindow.class.getName(), nextStarted(window));
		window.findViewById(R.id.custom_window_title_icon).performClick();
		assertEquals(InfoWindow.class.getName(), nextStarted(window));

		// clickMenuItem is true only if the activity handled the item, so the menu must contain
		// both CustomWindow ids used here.
		assertTrue(shadowOf(window).clickMenuItem(CustomWindow.MENU_ITEM_INFO));
		assertEquals(InfoWindow.class.getName(), nextStarted(window));
		assertTrue(shadowOf(window).clickMenuItem(CustomWindow.MENU_ITEM_CLOSE));
		assertTrue(window.isFinishing());
	}

	@Test
	public void infoScreenShowsTheAppName() {
		ActivityController<InfoWindow> info = Robolectric.buildActivity(InfoWindow.class).setup();
		ViewGroup content = info.get().findViewById(android.R.id.content);
		// Takes the first child of the first view in the content frame, so the info layout must
		// keep its name text view in that position.
		TextView name = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals("Galbelix", name.getText().toString());
	}
}
