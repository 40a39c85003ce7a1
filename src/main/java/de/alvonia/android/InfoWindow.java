package de.alvonia.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Static screen that only shows the info_window layout; CustomWindow opens it from its title, icon
 * and menu.
 */
public class InfoWindow extends Activity {
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_window);
    }
}
