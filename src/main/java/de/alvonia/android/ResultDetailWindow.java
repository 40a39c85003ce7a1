/*
 * Shows the full details of one station picked in the result list. onCreate reads the chosen
 * ResultElement from the shared application map under "RESULTELEMENT", shows a progress dialog and
 * starts a worker thread that asks GalbelixService for the details by the element's id. The thread
 * hands its outcome back to the UI thread with runOnUiThread. On null it swaps the dialog for an
 * error alert. Otherwise it fills the name, address, open-times and price lists and the info text
 * views, then dismisses the dialog. The map and price-update buttons open other windows
 * independently of the load.
 */
package de.alvonia.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import de.galbelix.android.service.DetailElement;
import de.galbelix.android.service.GasElement;
import de.galbelix.android.service.OpenElement;
import de.galbelix.android.service.ResultElement;
import de.galbelix.android.service.GalbelixService;
import de.galbelix.android.ui.CustomWindow;
import de.galbelix.android.utils.Util;

import java.util.List;

/**
 * Fenster Detailsuchergebnis
 * Anhänge des ausgewählten ResultElements an die entsprechenden Oberflächenkomponenten
 *
 */
public class ResultDetailWindow extends CustomWindow {

    /**
     * Banner ad that onCreate adds to the ad_layout container and loads.
     */
    private AdView adView;
    /** Shown while the details load; onDestroy dismisses it if the window closes first. */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resultdetail_window);

        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
        layout.addView(adView);
        adView.loadAd(new AdRequest());

        // ResultsListWindow stores this element just before it starts this window. Its id is what
        // the detail request below is made with.
        final ResultElement resultElement = (ResultElement) application.getObject("RESULTELEMENT");
        final TextView name      = (TextView)  findViewById(R.id.resultdetail_window_textview_name);
        final TextView address   = (TextView)  findViewById(R.id.resultdetail_window_textview_address);
        final TextView textViewOpenTimes  = (TextView) findViewById(R.id.resultdetail_window_textview_opentimes);
        final TextView textViewGasTypes  = (TextView) findViewById(R.id.resultdetail_window_textview_gastypes);
        final TextView textViewServices  = (TextView) findViewById(R.id.resultdetail_window_textview_services);
        final TextView textViewPayment  = (TextView) findViewById(R.id.resultdetail_window_textview_payment);
        final TextView textViewCards =  (TextView) findViewById(R.id.resultdetail_window_textview_cards);
        final ListView listViewOpenTimes = (ListView) findViewById(R.id.resultdetail_window_listview_opentimes);
        final ListView listViewGasTypes = (ListView) findViewById(R.id.resultdetail_window_listview_gastypes);

        Button buttonMap = (Button) findViewById(R.id.resultdetail_window_button_map);
        buttonMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "from" extra carries this class's name, the same way ResultsListWindow tags
                // its own map intent.
                Intent intent = new Intent(v.getContext(),MapWindow.class);
                intent.putExtra("from", ResultDetailWindow.class.getName());
                startActivityForResult(intent, 0);
            }
        });

        Button buttonPriceUpdate = (Button) findViewById(R.id.resultdetail_window_button_price_update);
        buttonPriceUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the map intent, this one is started without any extras.
                Intent intent = new Intent(v.getContext(),PriceUpdateWindow.class);
                startActivityForResult(intent, 0);
            }
        });

        // The anonymous classes below need the outer window as Context for the adapters and the
        // alert builder.
        final ResultDetailWindow window = this;
        // Stays up until the worker thread finishes or the window closes; both outcomes below
        // dismiss it on the UI thread.
        progressDialog = ProgressDialog.show(this.getWindow().getContext(), "", "Lade. Bitte warten...", false);

        // The detail request runs off the UI thread. Views are only touched inside the
        // runOnUiThread blocks, because Android views may only be changed on the UI thread.
        Thread thread = new Thread(null, new Runnable() {
            @Override
            public void run() {
                final GalbelixService service = new GalbelixService();
                // resultElement is captured from onCreate. Its id is the only value passed to the
                // service.
                final DetailElement detailElement = service.requestDetails(resultElement.getId());
                // A null result means no details came back. That case gets the error alert and
                // none of the views below are filled.
                if (detailElement == null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Not showing any more: the window closed while loading, so no alert.
                            if (!progressDialog.isShowing()) {
                                return;
                            }
                            progressDialog.dismiss();
                            // The alert is built on the window's context, captured before the
                            // thread started.
                            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(window.getWindow().getContext());
                            dlgAlert.setMessage("Leider konnten keine Details abgefragt werden.");
                            dlgAlert.setTitle("Fehler");
                            dlgAlert.setPositiveButton("OK", null);
                            dlgAlert.setCancelable(true);
                            AlertDialog alert =  dlgAlert.create();
                            alert.show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Preisaktualisierung ausblenden, wenn sm fehlt oder 1 ist
                            if (detailElement.getSm() == null || detailElement.getSm() == 1){
                                // INVISIBLE hides the button but keeps its space in the layout, so
                                // the views around it do not shift.
                                buttonPriceUpdate.setVisibility(View.INVISIBLE);
                            }

                            // Read once here and reused in the open-times text check further down.
                            final List<OpenElement> listOpenElements = detailElement.getOpenElements();
                            if (listOpenElements!=null && listOpenElements.size()>0){
                                // The adapter wraps the service's list directly. getView builds
                                // every row itself from listOpenElements.
                                ArrayAdapter<OpenElement> arrayAdapter =  new ArrayAdapter<OpenElement>(window,
                                        R.layout.resultdetail_window, listOpenElements) {
                                    // Two row background colors that alternate by position.
                                    private int[] colors = new int[] { 0x30A8D6FF, 0x300080F2 };

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View row = getLayoutInflater().inflate(R.layout.resultdetail_window_open_times_row, parent, false);
                                        OpenElement entry = listOpenElements.get(position);
                                        TextView tv = (TextView) row.findViewById(R.id.resultdetail_window_open_times_row_textview);
                                        tv.setText(Util.getValue(entry.getSpan(),"")+" "+Util.getValue(entry.getText(),""));
                                        // position modulo 2 picks the color: rows 0, 2 and 4 get
                                        // the first one, rows 1 and 3 the second.
                                        int colorPos = position % colors.length;
                                        row.setBackgroundColor(colors[colorPos]);
                                        return row;
                                    }
                                };
                                listViewOpenTimes.setAdapter(arrayAdapter);

                                // The list height is fixed at 20 pixels per entry, so 3 open-time
                                // entries give a 60-pixel list. LayoutParams heights are in
                                // pixels, and requestLayout makes the new height take effect.
                                ViewGroup.LayoutParams params = listViewOpenTimes.getLayoutParams();
                                params.height = 20*arrayAdapter.getCount();
                                listViewOpenTimes.requestLayout();
                            }

                            final List<GasElement> listGasElement = detailElement.getGasElements();
                            // Same pattern as the open times: the list is only bound when it has
                            // entries, otherwise it keeps its layout defaults.
                            if (listGasElement!=null && listGasElement.size()>0){
                                ArrayAdapter<GasElement> arrayAdapter =  new ArrayAdapter<GasElement>(window,
                                        R.layout.resultdetail_window, listGasElement) {
                                    private int[] colors = new int[] { 0x30A8D6FF, 0x300080F2 };

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View row = getLayoutInflater().inflate(R.layout.resultdetail_window_gas_types_row, parent, false);
                                        GasElement entry = listGasElement.get(position);
                                        TextView tv = (TextView) row.findViewById(R.id.resultdetail_window_gas_types_row_textview);
                                        // Each price row joins type, date, price and currency with
                                        // spaces. The leading "" makes this string concatenation
                                        // whatever type getType returns.
                                        tv.setText(""+entry.getType()+" "+entry.getDate()+" "+entry.getPrice()+" "+entry.getCurrency());
                                        int colorPos = position % colors.length;
                                        row.setBackgroundColor(colors[colorPos]);
                                        return row;
                                    }
                                };
                                listViewGasTypes.setAdapter(arrayAdapter);
                                // Same 20-pixels-per-entry height rule as the open-times list.
                                ViewGroup.LayoutParams params = listViewGasTypes.getLayoutParams();
                                params.height = 20*arrayAdapter.getCount();
                                listViewGasTypes.requestLayout();
                            }

                            name.setText(""+detailElement.getName());
                            // Street goes on the first line, postcode and city on the second.
                            String addressStr = detailElement.getAddress().getStreet()+"\n"+detailElement.getAddress().getZipcode()+ " "+detailElement.getAddress().getCity();
                            address.setText(""+addressStr);

                            // The open times themselves are shown in the list, so the text view is
                            // emptied when entries exist and reads "Keine Angaben" only when none
                            // came back.
                            if (listOpenElements!=null && listOpenElements.size()>0){
                                textViewOpenTimes.setText("");
                            } else {
                                textViewOpenTimes.setText("Keine Angaben");
                            }

                            textViewGasTypes.setText(""+Util.getValue(detailElement.getGastypes(),"Keine Angaben"));
                            textViewServices.setText(""+Util.getValue(detailElement.getServices(),"Keine Angaben"));
                            textViewPayment.setText(""+Util.getValue(detailElement.getPayments(),"Keine Angaben"));
                            textViewCards.setText(""+Util.getValue(detailElement.getCards(),"Keine Angaben"));

                            // Dismissed last, after every view is filled, so the dialog covers the
                            // whole update.
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        }, "Load");
        thread.start();
    }

    /**
     * progressDialog is always assigned in onCreate, so it is non-null here. Dismissing it makes
     * the isShowing check in the error path skip the alert when the load finishes after the window
     * is gone.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

}
