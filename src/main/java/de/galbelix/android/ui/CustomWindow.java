/*
 * Base activity that puts a custom title bar on its window, with an info title and icon, and adds
 * an options menu with close and info items. The title, the icon and the info menu item each start
 * InfoWindow with request code 0, and the close item finishes the activity. The fields are
 * protected, so subclasses can change the title and icon and use the application object that is
 * set at the end of onCreate.
 */
package de.galbelix.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import de.alvonia.android.InfoWindow;
import de.alvonia.android.R;
import de.alvonia.android.Galbelix;

public class CustomWindow extends Activity {

	protected TextView title;
	protected ImageView icon;
	protected Galbelix application;
	
	// Menu Items
	public static final int MENU_ITEM_CLOSE = Menu.FIRST;
	/**
	 * Menu.FIRST + 1 keeps the info id distinct from the close id, so the switch in
	 * onOptionsItemSelected can tell them apart.
	 */
	public static final int MENU_ITEM_INFO = Menu.FIRST + 1;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
		// Window features must be requested before content is set, so this call comes before
		// setContentView.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.custom_window);
        if (customTitleSupported) {
        	// The custom title layout is installed only when the feature was granted.
        	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_window_title); 
        }
        
        title = (TextView)findViewById(R.id.custom_window_title_title);
        icon = (ImageView)findViewById(R.id.custom_window_title_icon);
        
        title.setText("Info");
        icon.setImageResource(R.drawable.menu_info);
        title.setClickable(true);
        title.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent infoWindow = new Intent(v.getContext(), InfoWindow.class);
				startActivityForResult(infoWindow, 0);
			}
		});
        icon.setClickable(true);
        icon.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent infoWindow = new Intent(v.getContext(), InfoWindow.class);
				startActivityForResult(infoWindow, 0);
		    }
		});
        // The cast holds only while the manifest names Galbelix as the application class;
        // otherwise it throws ClassCastException.
        application = (Galbelix)getApplicationContext();
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_ITEM_CLOSE, 0, R.string.menu_close)
			.setShortcut('3', 'h').setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(0, MENU_ITEM_INFO, 0, R.string.menu_info)
				.setShortcut('4', 'b').setIcon(android.R.drawable.ic_menu_info_details);
		// Returning true lets the menu be shown.
		return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		// Handle menu item selection
		switch (item.getItemId()) {
		case MENU_ITEM_CLOSE:
			finish();
			break;
		case MENU_ITEM_INFO:
			Intent infoWindow = new Intent(CustomWindow.this, InfoWindow.class);
			startActivityForResult(infoWindow, 0);
			break;
		default:
			// Ids other than the two items go to the superclass, and its answer is returned.
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
}
