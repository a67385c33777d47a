/*
 * Shows the stored location records that match a search whose kind and value are read from default
 * shared preferences, and imports the bundled CSV list into the database first when the location
 * table is empty. onCreate checks the stored row count and either opens a progress dialog and
 * queries at once, or runs LoadLocationsTask, which parses R.raw.list off the UI thread and
 * inserts each row through saveLocation. The task's onPostExecute closes the dialog and then runs
 * the same query on the UI thread. loadLocations either binds the results to the RecyclerView or
 * shows a message and leaves the screen. Despite the dialog text, every row comes from the app's
 * raw resource.
 */
package in.garlarel.microsafeexpress;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LocateUsDetailActivity extends AppCompatActivity {
    private RelativeLayout dataLayout;
    private RecyclerView recyclerView;
    private LocationAdapter adapter;
    private ProgressDialog progressDialog;
    private App app;
    /**
     * Starts empty and is replaced wholesale by each query in loadLocations; the adapter is built
     * over whichever list the query returned.
     */
    private List<LocationRecord> locations = new ArrayList<LocationRecord>();

    /**
     * Runs the one-time import; loadLocations is called only after every row has been inserted, so
     * the query sees the full import.
     */
    class LoadLocationsTask extends AsyncTask<Void,Integer,String> {
        String tag = this.getClass().getSimpleName();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(tag+" PreExceute","On pre Exceute......");
        }
        @Override
        protected String doInBackground(Void... params) {
            Log.d(tag+" DoINBackGround","On doInBackground...");
            InputStream inputStream = getResources().openRawResource(R.raw.list);
            CSVReader csvReader = null;
            try {
                csvReader = new CSVReader(new BufferedReader(new InputStreamReader(inputStream)));
                String[] row;
                while ((row = csvReader.readNext()) != null) {
                    // saveLocation reads columns 0 to 17, so each CSV row must have at least 18
                    // columns.
                    saveLocation(row);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the CSVReader also closes the reader chain and raw stream it wraps; the
                // else branch closes the stream when the reader was never constructed.
                try {
                    if (csvReader != null) {
                        csvReader.close();
                    } else {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Only logged by onPostExecute; nothing else reads the result.
            return "You are at PostExecute";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d(tag+" onProgressUpdate",  "You are in progress update ... " + values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(tag+" onPostExecute", ""+result);
            // The dialog was opened by loadDataFromServer just before this task started, so it is
            // not null here.
            progressDialog.cancel();
            loadLocations();
        }
    }

    private void showMessage(String message) {
        com.a.a.c.a(this, null);
        com.a.a.c.a(com.a.a.d.SUCCESS);
        com.a.a.c.a(message);
        com.a.a.c.a(com.a.a.b_2.CUSTOM, 4000);
        com.a.a.c.a(true);
        com.a.a.c.a(com.a.a.a_2.CENTER);
        com.a.a.c.a();
    }

    private void loadDataFromServer(){
        progressDialog = ProgressDialog.show(this, "", "Getting Data From server ... Please Wait.", true);
        new LoadLocationsTask().execute();
    }
    /**
     * Any "what" value other than "pincode", including a missing key (default ""), searches by
     * district using the value stored under "pincode"; for example what="district" and
     * pincode="Pune" calls getLocationsByDistrict(db, "Pune").
     */
    private void loadLocations(){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String searchKind = pref.getString("what", "");
        String pin = pref.getString("pincode", "");
        if(searchKind.equals("pincode")){
            locations = LocationTable.getLocationsByPin(app.getDatabase(),pin);
        }else {
            locations = LocationTable.getLocationsByDistrict(app.getDatabase(),pin);
        }
        // Both callers open a progress dialog before calling here, so each branch cancels it
        // before showing results or a message.
        if (locations.size() > 0) {
            progressDialog.cancel();
            adapter = new LocationAdapter(locations);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // bind adapter to recycler view object
            recyclerView.setAdapter(adapter);
        }else {
            progressDialog.cancel();
            showMessage("No Location  Found...");
            // Waits 500 ms after the message is shown, then leaves the screen through
            // onBackPressed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 500);
        }
    }
    /**
     * Converts one CSV row into a LocationRecord and inserts it; an empty first column gives id 0,
     * and any other text must parse as a long or Long.valueOf throws NumberFormatException. Each
     * ternary passes the column through unchanged, so empty columns stay empty strings. Always
     * returns "".
     */
    public synchronized String saveLocation(String[] locdetails) {
        Log.d("size", String.valueOf(locdetails.length));
        for(int i=0;i<locdetails.length;i++){
            Log.d("val",String.valueOf(locdetails[i]));
            Log.d("size","print val");
        }
        Log.d("size", String.valueOf(locdetails.length));
        LocationRecord rec = new LocationRecord();
        if(locdetails[0].equals("")){
            rec.setId(0);
        }else {
            rec.setId(Long.valueOf(locdetails[0]));
        }
        rec.setFromLoc(locdetails[1].equals("")?"":locdetails[1]);
        rec.setToLoc(locdetails[2].equals("")?"":locdetails[2]);
        rec.setDistrict(locdetails[3].equals("")?"":locdetails[3]);
        rec.setState(locdetails[4].equals("")?"":locdetails[4]);
        rec.setDistance(locdetails[5].equals("")?"":locdetails[5]);
        rec.setPin(locdetails[6].equals("")?"":locdetails[6]);
        rec.setPrimiumParcel(locdetails[7].equals("")?"":locdetails[7]);
        rec.setStandradParcel(locdetails[8].equals("")?"":locdetails[8]);
        rec.setPrimiumDelTime(locdetails[9].equals("")?"":locdetails[9]);
        rec.setExpressDelTime(locdetails[10].equals("")?"":locdetails[10]);
        rec.setDdVenderName(locdetails[11].equals("")?"":locdetails[11]);
        rec.setPhoneNo(locdetails[12].equals("")?"":locdetails[12]);
        rec.setMobile(locdetails[13].equals("")?"":locdetails[13]);
        rec.setWpNo(locdetails[14].equals("")?"":locdetails[14]);
        rec.setEmail(locdetails[15].equals("")?"":locdetails[15]);
        rec.setAadhar(locdetails[16].equals("")?"":locdetails[16]);
        rec.setRemarks(locdetails[17].equals("")?"":locdetails[17]);
        LocationTable.insertLocation(app.getDatabase(), rec);
        return "";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_us_detail_layout);
        app = (App) getApplication();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        dataLayout = findViewById(R.id.activity_locateus_data);
        recyclerView = findViewById(R.id.activity_locateus_data_view);

        // locations already stored: show them; otherwise import the bundled list first
        if (LocationTable.getLocationCount(app.getDatabase()) > 0) {
            // Opened here too because loadLocations cancels the dialog on both of its paths.
            progressDialog = ProgressDialog.show(this, "", "Getting Data From server ... Please Wait.", true);
            loadLocations();
        } else {
            loadDataFromServer();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's home (up) item is handled here; it leaves the screen like the back
        // button.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }


}
