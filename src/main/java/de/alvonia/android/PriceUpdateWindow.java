/*
 * Lets the user send a price for the stored result element. onCreate fills the gas type spinner
 * from a resource array and attaches a watcher that keeps a dot after the first digit of the
 * price. On Send, the spinner text is mapped to a GasType and the price is parsed. Both go with
 * the element id to GalbelixService, and the window then finishes with RESULT_OK.
 */
package de.alvonia.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import de.galbelix.android.service.GasType;
import de.galbelix.android.service.ResultElement;
import de.galbelix.android.service.GalbelixService;
import de.galbelix.android.utils.Util;

public class PriceUpdateWindow extends Activity {
	private Galbelix application;
	
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_update_window);
		
		application = (Galbelix)getApplicationContext();
		final ResultElement resultElement = (ResultElement)application.getObject("RESULTELEMENT");
		
		final Spinner spinnerGasType = (Spinner) findViewById(R.id.price_update_window_spinner_gastype);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.gasTypeArray, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerGasType.setAdapter(adapter);
		
		final TextView textViewPrice = (TextView)findViewById(R.id.price_update_window_textview_price);
		
		textViewPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing "1" gives length 1, so a dot is appended to make "1.". That change calls
				// the watcher again with length 2 and a dot at index 1, so nothing more happens.
				if (s.length() == 1) {
                    textViewPrice.append(".");
                } else if (s.length() > 1 && s.charAt(1) != '.') {
                	// If index 1 is not a dot, e.g. "51.", the first character is dropped, giving
                	// "1.".
                	textViewPrice.setTextKeepState(s.subSequence(1, s.length()));
                }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
		
		
		Button buttonSend = (Button) findViewById(R.id.price_update_window_button_send);
		buttonSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A comma is turned into a dot before parsing, so "1,59" becomes 1.59. Text that
				// still fails to parse throws NumberFormatException, which skips sending.
				try {
					GalbelixService service = new GalbelixService();
					// Spinner to gas type
					GasType gasType = 
						Util.getGasTypeFromString(spinnerGasType.getSelectedItem().toString());
					// String to double
					double price = 
						Double.parseDouble(textViewPrice.getText().toString().replace(",", "."));
					service.sendPriceUpdate(resultElement.getId(), gasType, price);
				}
				catch (NumberFormatException e) {
				}	 

	            // Runs after the try whether or not the update was sent, so the caller gets
	            // RESULT_OK in both cases.
	            setResult(RESULT_OK, new Intent());
	            finish();
			}
		});
	}
}
