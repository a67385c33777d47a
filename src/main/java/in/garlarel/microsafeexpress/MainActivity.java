/*
 * Home screen that makes sure the bundled location and rate lists are in the database, then wires
 * a navigation drawer, an image slider and four shortcut buttons to other screens, plus call, rate
 * and share actions. On first start, when no locations are stored, onCreate opens a progress
 * dialog and runs LoadStoresTask, which inserts every row of R.raw.list through saveLocation. Its
 * onPostExecute starts LoadRatesTask, which inserts every row of R.raw.ratelist through saveRate
 * and then cancels the dialog. The two imports therefore run one after the other, and the dialog
 * stays up until both finish. Calling goes through makeCall, which turns to requestCallPermission
 * whenever CALL_PHONE is not granted.
 */
package in.garlarel.microsafeexpress;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    NavigationView navigationView;
    ActionBarDrawerToggle drawerToggle;
    SliderLayout slider;
    TextView trackButton,calcButton,locateButton,pickupButton;
    private App app;
    /**
     * Set only on the first-start import path; LoadRatesTask cancels it when the rate import ends.
     */
    private ProgressDialog progressDialog;

    //check permissions
    private boolean hasPermission(Context con,String per){
        // Checks the permission for the calling process or this app itself, and logs GRANTED or
        // DENIED.
        int result = con.checkCallingOrSelfPermission(per);
        Log.v("","permission: " + per + " = \t\t" + (result==PackageManager.PERMISSION_GRANTED ? "GRANTED" : "DENIED") );
        return result == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Returns true only when every listed permission is granted, and true when none are passed.
     * The loop does not stop at the first denial, so each permission is checked and logged.
     */
    private boolean hasPermissions(Context con,String... permissions){
        boolean result = true;
        for(String permission:permissions){
            if( ! hasPermission(con,permission) ) {
                result = false;
            }
        }
        return result;
    }
    private void loadRates(){
        new LoadRatesTask().execute();
    }
    private void loadStores(){
        new LoadStoresTask().execute();
    }
    private void shareApp(){
        // Any exception from building or starting the share intent, such as no app handling
        // ACTION_SEND, is caught and ignored, so the tap does nothing.
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out The Example Courier app for Android.");
            String shareText = "\nHi,\nI am using The Example Courier app. Why don't you check it out on your phone?\n\n";
            shareText = shareText + "https://play.google.com/store/apps/details?id=in.garlarel.microsafeexpress \n\n";
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            startActivity(shareIntent);
        } catch(Exception e) {
        }
    }
    //rate us................................
    private void rateApp(){
        // Shows a confirm dialog; only the RATE button opens the store page, and CANCEL just
        // dismisses it.
        new AlertDialog.Builder(this)
                .setTitle("Rate application")
                .setMessage("Please, rate the app at Playstore")
                .setPositiveButton("RATE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getApplication() != null) {
                            String storeUrl = "market://details?id=";
                            try {
                                // Without the store app nothing opens the market: scheme, so the link
                                // switches to the https store page. Either way the current package
                                // name is appended.
                                getPackageManager().getPackageInfo("com.android.vending", 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                storeUrl = "https://play.google.com/store/apps/details?id=";
                            }
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + getPackageName())));
                        }
                    }
                })
                .setNegativeButton("CANCEL",null)
                .show();

    }
    // contact us....................................
    //ask call permissions
    private void requestCallPermission(){
        // The first callback, which receives a granted list, calls makeCall again. The second
        // shows a dialog that cannot be cancelled, whose Ok button calls this method again and
        // whose Exit button finishes the activity.
        com.b.a.a.d.a(this,Manifest.permission.CALL_PHONE).b(new com.b.a.a.a.d() {
            @Override
            public void a(com.b.a.a.d request, List<String> grantedPermissions) {
                makeCall();
            }
            @Override
            public void a(com.b.a.a.d request, List<String> deniedPermissions, List<String> permanentlyDeniedPermissions) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setCancelable(false);
                builder.setTitle("Required Permissions");
                builder.setMessage("Please accept  permissions for " + "Using Phone Call");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCallPermission();
                    }
                }).setNegativeButton("Exit ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.create().show();
                // The break means the toast and request.a() run at most once, and only when the
                // permanently denied list is not empty.
                for(String permission : permanentlyDeniedPermissions){
                    Toast.makeText(MainActivity.this,"Please Give Permission to Phone Call..",Toast.LENGTH_SHORT).show();
                    request.a();
                    break;
                }
            }
        });
    }
    /**
     * Both checks must pass before the call starts: the application-context check through
     * hasPermissions and the activity check through ActivityCompat. If either fails, the call
     * falls through to requestCallPermission.
     */
    private void makeCall(){
        if (hasPermissions(getApplicationContext(),Manifest.permission.CALL_PHONE)){
            Uri number = Uri.parse("tel:" + "+15555550123");
            Intent callIntent = new Intent(Intent.ACTION_CALL, number);
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_GRANTED){
                startActivity(callIntent);  //call activity and make phone call
                return;
            }
        }
        requestCallPermission();
    }
    //................class load rates
    class LoadRatesTask extends AsyncTask<Void,Integer,String> {
        String tag = this.getClass().getSimpleName();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(tag+" PreExceute","On pre Exceute......");
        }
        @Override
        protected String doInBackground(Void... params) {
            Log.d(tag+" DoINBackGround","On doInBackground...");
            InputStream inputStream = getResources().openRawResource(R.raw.ratelist);
            CSVReader csvReader = null;
            try {
                csvReader = new CSVReader(new BufferedReader(new InputStreamReader(inputStream)));
                String[] row;
                while ((row = csvReader.readNext()) != null) {
                    // saveRate reads columns 0 to 17, so each rate row must have at least 18
                    // columns.
                    saveRate(row);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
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
            // Last step of the import chain, so the dialog opened in onCreate closes only after
            // both lists are loaded.
            progressDialog.cancel();
        }
    }
    //.........load stores
    class LoadStoresTask extends AsyncTask<Void,Integer,String> {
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
                    saveLocation(row);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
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
            // Starts the rate import only now, so the two imports never run at once.
            loadRates();
        }
    }
    //saving rates
    public synchronized String saveRate(String[] ratedetails){
        Log.d("size", String.valueOf(ratedetails.length));
        RateEntry rec = new RateEntry();
        rec.setFromLoc(ratedetails[0]);
        rec.setToLoc(ratedetails[1]);
        rec.setWeight(ratedetails[2]);
        rec.setExpress(ratedetails[3]);
        rec.setExpressPrice(ratedetails[4]);
        rec.setExpressTransitTime(ratedetails[5]);
        rec.setExpressPlus(ratedetails[6]);
        rec.setExpressPlusPrice(ratedetails[7]);
        rec.setExpressPlusTransitTime(ratedetails[8]);
        rec.setPremiumPlus(ratedetails[9]);
        rec.setPremiumPlusPrice(ratedetails[10]);
        rec.setPremiumPlusTransitTime(ratedetails[11]);
        rec.setPrimium(ratedetails[12]);
        rec.setPrimiumPrice(ratedetails[13]);
        rec.setPrimiumTransitTime(ratedetails[14]);
        rec.setExpressLaabh(ratedetails[15]);
        rec.setExpressLaabhPrice(ratedetails[16]);
        rec.setExpressLaabhTransitTime(ratedetails[17]);
        RateTable.insertRate(app.getDatabase(), rec);
        return "";
    }
    //saving location
    public synchronized String saveLocation(String[] locdetails) {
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle must receive configuration changes so its toolbar indicator stays in
        // step with the drawer.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        app = (App) getApplication();


        // nothing stored yet: import the bundled location and rate lists
        if (LocationTable.getLocationCount(app.getDatabase()) <= 0) {
            progressDialog = ProgressDialog.show(this, "", "Getting Data From server ... Please Wait.", true);
            loadStores();
        }


        drawerLayout = findViewById(R.id.layout_drawer);
        toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.nav_view);

        if(navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }
        trackButton = findViewById(R.id.txt_track);
        calcButton = findViewById(R.id.txt_calc);
        locateButton = findViewById(R.id.txt_locate);
        pickupButton = findViewById(R.id.txt_pickup);

        // The toggle links the drawer to the toolbar and shows the open/close indicator there.
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.app_name,R.string.drawer_close);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        TextView tv=new TextView(this);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        tv.setText(R.string.app_name1);
        tv.setTextColor(getResources().getColor(R.color.skyblue));
        tv.setGravity(Gravity.LEFT);
        tv.setTextSize(19);
        // setDisplayOptions with one flag replaces all display options, so only the custom
        // TextView shows, not the default title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(tv);

        drawerLayout.addDrawerListener(drawerToggle);
        // Synced again in onPostCreate once the drawer's restored state is known.
        drawerToggle.syncState();

        // Six slides are added in order, slider1 through slider6, each with a new
        // DefaultSliderView.
        slider = findViewById(R.id.slider);
        DefaultSliderView defaultSliderView = new DefaultSliderView(this);
        defaultSliderView.image(R.drawable.slider1);
        slider.addSlider(defaultSliderView);
        defaultSliderView = new DefaultSliderView(this);
        defaultSliderView.image(R.drawable.slider2);
        slider.addSlider(defaultSliderView);
        defaultSliderView = new DefaultSliderView(this);
        defaultSliderView.image(R.drawable.slider3);
        slider.addSlider(defaultSliderView);
        defaultSliderView = new DefaultSliderView(this);
        defaultSliderView.image(R.drawable.slider4);
        slider.addSlider(defaultSliderView);
        defaultSliderView = new DefaultSliderView(this);
        defaultSliderView.image(R.drawable.slider5);
        slider.addSlider(defaultSliderView);
        defaultSliderView = new DefaultSliderView(this);
        defaultSliderView.image(R.drawable.slider6);
        slider.addSlider(defaultSliderView);

        // The four shortcut buttons open the same screens as the matching drawer items.
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.launch(MainActivity.this, TrackShipmentActivity.class);
            }
        });
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.launch(MainActivity.this, CalculateRateTimeActivity.class);
            }
        });
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.launch(MainActivity.this, LocateUsActivity.class);
            }
        });
        pickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.launch(MainActivity.this, RequestPickupActivity.class);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The action_settings item places the phone call; the home item opens the drawer from
            // the start edge.
            case R.id.action_settings:
                makeCall();
                return true;
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle indicator after state restore so it matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Class targetClass;
        int id = item.getItemId();
        // Four items pick a target screen that is launched after the switch. The call, rate and
        // share items run their action and return at once. Unknown ids return the result of
        // super.onOptionsItemSelected.
        switch (id){
            case R.id.nav_calc:
                targetClass = CalculateRateTimeActivity.class;
                break;
            case R.id.nav_locateus:
                targetClass = LocateUsActivity.class;
                break;
            case R.id.nav_track_shipment:
                targetClass = TrackShipmentActivity.class;
                break;
            case R.id.nav_req_picup:
                targetClass = RequestPickupActivity.class;
                break;
            case R.id.nav_home_contus:
                makeCall();
                return true;
            case R.id.nav_rate_us:
                rateApp();
                return true;
            case R.id.nav_share:
                shareApp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        ActivityLauncher.launch(MainActivity.this, targetClass);
        return true;
    }
}
