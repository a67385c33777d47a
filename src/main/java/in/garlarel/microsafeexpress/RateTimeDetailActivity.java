/*
 * Answers the rate or time form using the route values the forms left in the default shared
 * preferences, then lists every rate row stored for that route. For each row it prints the five
 * service names, each paired with its price when "whats" is "rate" and with its transit time
 * otherwise. A missing or different "whats" value is therefore treated as time.
 */
package in.garlarel.microsafeexpress;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Answers the rate or time form: the five services of each rate row for the stored route, with
 * their prices ("whats" = "rate") or their transit times ("whats" = "time").
 */
public class RateTimeDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_time_detail);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key gives the empty string, which is not "rate", so the screen falls back to
        // the time view.
        boolean rate = pref.getString("whats", "").equals("rate");
        String pickup = pref.getString("pickuptxt", "");
        String drop = pref.getString("droptxt", "");
        ((TextView) findViewById(R.id.detail_route)).setText(pickup + " to " + drop + "\n"
                + (rate ? "Weight: " + pref.getString("weighttxt", "") + " Kg" : "Date: " + pref.getString("timedatetxt", "")));

        StringBuilder services = new StringBuilder();
        // Each matching row adds five lines; with no match the services text stays empty.
        for (RateEntry r : RateTable.getRatesByRoute(((App) getApplication()).getDatabase(), pickup, drop)) {
            String[] names = {r.getExpress(), r.getExpressPlus(), r.getPremiumPlus(), r.getPrimium(), r.getExpressLaabh()};
            // names and values are paired by index, so both arrays must list the services in the
            // same order.
            String[] values = rate
                    ? new String[]{r.getExpressPrice(), r.getExpressPlusPrice(), r.getPremiumPlusPrice(), r.getPrimiumPrice(), r.getExpressLaabhPrice()}
                    : new String[]{r.getExpressTransitTime(), r.getExpressPlusTransitTime(), r.getPremiumPlusTransitTime(), r.getPrimiumTransitTime(), r.getExpressLaabhTransitTime()};
            for (int i = 0; i < names.length; i++) {
                // e.g. a Premium Plus price of 190 gives "Premium Plus: Rs. 190"; in time mode the
                // line is the name, a colon and the transit time, with no prefix.
                services.append(names[i]).append(": ").append(rate ? "Rs. " : "").append(values[i]).append('\n');
            }
        }
        ((TextView) findViewById(R.id.detail_services)).setText(services);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
