package de.alvonia.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import de.galbelix.android.service.ResultElement;
import fuelprices.FuelPriceServer;

/**
 * Test helpers: the fuel-price stand-in, started once on a free loopback port with the app pointed
 * at it, waiting for what the app's "Load" threads hand back to the main thread, and what the
 * screens started or showed.
 */
final class FuelPrices {

	static void start() throws Exception {
		if (System.getProperty("galbelix.host") == null) {
			int port = FuelPriceServer.start(0, Path.of("stubs/server/fuelprices/stations.txt"))
					.getAddress().getPort();
			System.setProperty("galbelix.host", "127.0.0.1:" + port);
		}
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/** Waits until the app's "Load" threads have ended, then runs what they handed back. */
	static void joinLoad() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ("Load".equals(thread.getName())) {
				thread.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** The message of the latest dialog, or null while only the progress dialog was shown. */
	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence message = dialog == null ? null : shadowOf(dialog).getMessage();
		return message == null || "Lade. Bitte warten...".equals(message.toString()) ? null : message.toString();
	}

	static Element element(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	/** The station as a search result that names only its id, as the detail window needs it. */
	static ResultElement station(long id) throws Exception {
		ResultElement station = new ResultElement();
		station.deserialize(element("<entry id=\"" + id + "\"/>"));
		return station;
	}
}
