package de.alvonia.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in Robolectric, its host here, the way Android does: the manifest's launcher
 * activity from the launcher intent, under the Galbelix application. It writes what the screen
 * shows to target/galbelix.png. Run: mvn test -Dtest=GalbelixStart (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalbelixStart {

	@Test
	public void start() throws Exception {
		Activity home = Robolectric.setupActivity(Activity.class);
		Intent launcher = home.getPackageManager().getLaunchIntentForPackage(home.getPackageName());
		Class<? extends Activity> launcherClass =
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity window = Robolectric.buildActivity(launcherClass, launcher).setup().visible().get();

		View screen = window.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/galbelix.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(window.getApplication().getClass().getSimpleName() + " shows "
				+ launcherClass.getSimpleName() + ": target/galbelix.png");
	}
}
