/*
 * Looks up a docket number on a background task by reading CSV text from the tracking_url string
 * with the encoded number appended, then lists the resulting events. The adapter is built on the
 * events list, which onPostExecute clears and refills on the main thread before notifying the
 * adapter. A blank docket is rejected before any request is made.
 */
package in.garlarel.microsafeexpress;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the tracking server for a docket number's events and lists them.
 */
public class TrackShipmentActivity extends AppCompatActivity {
    private List<ShipmentEvent> events = new ArrayList<ShipmentEvent>();
    private ShipmentAdapter adapter = new ShipmentAdapter(events);

    /**
     * Reads the server's answer, one CSV row (date,time,status) an event; null when there is no
     * answer.
     */
    class TrackTask extends AsyncTask<String,Integer,List<ShipmentEvent>> {
        @Override
        protected List<ShipmentEvent> doInBackground(String... dockets) {
            List<ShipmentEvent> found = new ArrayList<ShipmentEvent>();
            try {
                // The docket is URL-encoded before it is appended, e.g. "AB 12" becomes "AB+12".
                URL url = new URL(getString(R.string.tracking_url) + URLEncoder.encode(dockets[0], "UTF-8"));
                CSVReader csvReader = new CSVReader(new BufferedReader(new InputStreamReader(url.openStream())));
                String[] row;
                while ((row = csvReader.readNext()) != null) {
                    // Each row needs at least three columns; a shorter row throws, and the catch
                    // turns that into the same null result as an unreachable server.
                    found.add(new ShipmentEvent(row[0], row[1], row[2]));
                }
                csvReader.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return found;
        }

        @Override
        protected void onPostExecute(List<ShipmentEvent> found) {
            // Cleared first so that every outcome, failure included, replaces the previous
            // docket's events.
            events.clear();
            // null means the read threw, while an empty list means the server answered with no
            // rows.
            if (found == null) {
                Toast.makeText(TrackShipmentActivity.this, "Tracking server not reachable... Please try again.", Toast.LENGTH_LONG).show();
            } else if (found.isEmpty()) {
                Toast.makeText(TrackShipmentActivity.this, "No Shipment Found...", Toast.LENGTH_LONG).show();
            } else {
                events.addAll(found);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_shipment);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.shipment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        final EditText docketInput = findViewById(R.id.docket_no);
        findViewById(R.id.btn_track).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String docket = docketInput.getText().toString().trim();
                if (docket.isEmpty()) {
                    docketInput.setError("Docket Number is required");
                    docketInput.requestFocus();
                    return;
                }
                // On the default serial executor the tasks run one at a time in click order.
                new TrackTask().execute(docket);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
