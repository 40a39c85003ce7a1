/*
 * Lists the stations found by a search. onCreate takes the result list from the shared application
 * map under "RESULTS", where both search windows store it. It binds the list to a ListView through
 * an adapter that builds each row with name, address, distance and price. Tapping a row stores
 * that element under "RESULTELEMENT" and opens ResultDetailWindow, which reads it back. The "from"
 * extra decides whether distances are shown.
 */
package de.alvonia.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import de.galbelix.android.service.ResultElement;
import de.galbelix.android.ui.CustomWindow;
import de.galbelix.android.utils.Util;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Fenster Suchergebnisliste
 *
 */
public class ResultsListWindow extends CustomWindow {
    private AdView adView;

    /**
     * Kept as a field so getView and the click listener read rows from the same list the adapter
     * was built on.
     */
    private List<ResultElement> resultsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resultslist_window);

        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
        layout.addView(adView);
        adView.loadAd(new AdRequest());

        // SearchWindow sets this to its own class name. SearchWithGPSWindow adds no extra, so from
        // is null for GPS searches.
        final String from = getIntent().getStringExtra("from");

        resultsList = (List<ResultElement>) application.getObject("RESULTS");

        Button buttonMap = (Button) findViewById(R.id.resultslist_button_map);
        buttonMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),MapWindow.class);
                intent.putExtra("from", ResultsListWindow.class.getName());
                startActivityForResult(intent, 0);
            }
        });

        ArrayAdapter<ResultElement> arrayAdapter = new ArrayAdapter<ResultElement>(this, R.layout.resultslist_window, resultsList) {

            private int[] colors = new int[] { 0x30A8D6FF, 0x300080F2 };

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = getLayoutInflater().inflate(R.layout.resultslist_window_row, parent, false);
                ResultElement entry = resultsList.get(position);

                TextView tv = (TextView) row.findViewById(R.id.resultslist_row_name);
                tv.setText(""+entry.getName());

                tv = (TextView) row.findViewById(R.id.resultslist_row_address);
                // The address comes from the element's details. Rows without details get an empty
                // address line.
                if (entry.getDetails() != null) {
                    String addressStr = entry.getDetails().getAddress().getStreet()+"\n"+entry.getDetails().getAddress().getZipcode()+ " "+entry.getDetails().getAddress().getCity();
                    tv.setText(addressStr);
                } else {
                    tv.setText("");
                }

                tv = (TextView) row.findViewById(R.id.resultslist_row_distance);
                // Hidden when the distance is missing or the search came from SearchWindow. For a
                // GPS search from is null, equals returns false, and the distance shows whenever
                // getDist is non-null.
                if (entry.getDist() == null || SearchWindow.class.getName().equals(from)){
                    tv.setText("");
                    tv.setVisibility(View.INVISIBLE);
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Locale.US keeps a dot as the decimal separator. %9.2f rounds to two decimals
                    // and pads to nine characters, so 3.456 becomes "ca.      3.46km".
                    Formatter formatter = new Formatter(sb, Locale.US);
                    formatter.format("ca. %9.2fkm", entry.getDist());
                    formatter.flush();
                    formatter.close();
                    tv.setText(sb.toString());
                }

                tv = (TextView) row.findViewById(R.id.resultslist_row_price);
                if (entry.getPrice()!= null){
                    tv.setText(""+Util.getValue(""+entry.getPrice(),"")+" "+Util.getValue(entry.getCurrency(), ""));
                }else{
                    // Without a price the view is shrunk to text size 1 and height 1 instead of
                    // being removed, so the row's other views stay in place.
                    tv.setText("");
                    tv.setTextSize(1);
                    tv.setHeight(1);
                }

                // Alternates the two colors: even positions take the first, odd positions the
                // second.
                int colorPos = position % colors.length;
                row.setBackgroundColor(colors[colorPos]);
                return row;
            }
        };
        ListView listView = (ListView) findViewById(R.id.resultslist_listview_results);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes resultsList directly, because the adapter shows that same list
                // in the same order.
                ResultElement resultElement =  resultsList.get(position);
                application.setObject("RESULTELEMENT", resultElement);
                Intent intent = new Intent(v.getContext(),ResultDetailWindow.class);
                startActivityForResult(intent, 0);
            }
        });



    }
}
