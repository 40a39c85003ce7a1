/*
 * Runs a station search by country, postcode, fuel type and radius. onCreate restores the last
 * postcode from shared preferences and fills the three spinners from string-array resources, and
 * onStop writes the postcode back. The start button shows a progress dialog and starts a "Load"
 * thread, which converts the spinner texts through Util and calls GalbelixService.requestGalbelix.
 * It then either shows a no-hits alert, or stores the list under "RESULTS" in the shared
 * application map and opens ResultsListWindow with "from" set to this class's name. onDestroy
 * dismisses a dialog still open.
 */
package de.alvonia.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import de.galbelix.android.service.CountryCode;
import de.galbelix.android.service.GasType;
import de.galbelix.android.service.ResultElement;
import de.galbelix.android.service.GalbelixService;
import de.galbelix.android.ui.CustomWindow;
import de.galbelix.android.utils.Util;

import java.util.List;

/**
 * Fenster Suche nach PLZ & Country, GasType  & Distance
 *
 */
public class SearchWindow extends CustomWindow {

    private AdView adView;
    /**
     * A field rather than a local, because onStop reads it to save the postcode.
     */
    private EditText editTextPlz;
    /** Shown while a search runs; onDestroy dismisses it if the window closes first. */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_window);

        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
        layout.addView(adView);
        adView.loadAd(new AdRequest());

        // The preferences file is named after the Galbelix class. Key "plz" holds the last
        // postcode, which onStop writes back.
        SharedPreferences settings = getSharedPreferences(Galbelix.class.getSimpleName(), Context.MODE_PRIVATE);
        // An empty string is the default when nothing has been saved yet, so the field starts
        // empty on first use.
        String plz = settings.getString("plz", "");

        final Spinner spinnerCountry   = (Spinner) findViewById(R.id.search_spinner_country);
        final Spinner spinnerGasType   = (Spinner) findViewById(R.id.search_spinner_gastype);
        final Spinner spinnerDistance  = (Spinner) findViewById(R.id.search_spinner_distance);
        editTextPlz      = (EditText)  findViewById(R.id.search_edittext_plz);
        final CheckBox option 		= (CheckBox)  findViewById(R.id.search_checkbok_option);

        editTextPlz.setText(plz);

        // The spinner entries come from R.array resources. Their selected texts are converted back
        // by Util's parsers in the search thread.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.countryArray, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCountry.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this, R.array.gasTypeArray, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGasType.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this, R.array.spinner_choose_radius, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDistance.setAdapter(adapter);

        Button buttonStart = (Button) findViewById(R.id.search_start_button);

        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Each click creates a new dialog and replaces the field, so onDestroy and the
                // callbacks below act on the latest one.
                progressDialog = ProgressDialog.show(v.getContext(), "", "Lade. Bitte warten...", false);
                Thread thread = new Thread(null, new Runnable() {
                    @Override
                    public void run() {
                        final GalbelixService service = new GalbelixService();
                        // The spinner selections are read and converted inside the worker thread,
                        // right before the request.
                        final CountryCode countryCode     = Util.getCountryCodeFromString(spinnerCountry.getSelectedItem().toString());
                        final int distance                = Util.getDistanceFromString(spinnerDistance.getSelectedItem().toString());
                        final GasType gasType             = Util.getGasTypeFromString(spinnerGasType.getSelectedItem().toString());
                        // The checkbox is passed to the service as a long flag: 1 when checked, 0
                        // otherwise.
                        long withPricesOnly               = 0;
                        if (option.isChecked()){
                            withPricesOnly = 1;
                        }
                        // The postcode is trimmed before the request, so surrounding spaces never
                        // reach the service.
                        final List<ResultElement> result  = service.requestGalbelix(countryCode, editTextPlz.getText().toString().trim(), gasType, distance,withPricesOnly );
                        final String from                 = SearchWindow.class.getName();

                        // A null list and an empty list both count as no hits and lead to the same
                        // alert.
                        if (result == null || result.size() ==0){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Not showing any more: the window closed while loading.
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
                            // On hits only the dismiss is posted to the UI thread. The results are
                            // stored and the next window is started from the worker thread itself.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            });
                            application.setObject("RESULTS", result);
                            Intent intent = new Intent(v.getContext(),ResultsListWindow.class);
                            // Tagging the intent with this class's name makes ResultsListWindow
                            // hide the distance column.
                            intent.putExtra("from", from);
                            startActivityForResult(intent, 0);
                        }
                    }
                }, "Load");
                thread.start();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences settings = getSharedPreferences(Galbelix.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Saves the text as typed, untrimmed. commit writes synchronously, so the value is stored
        // before onStop returns.
        editor.putString("plz", editTextPlz.getText().toString());
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        // progressDialog stays null until the first search click, hence the check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
