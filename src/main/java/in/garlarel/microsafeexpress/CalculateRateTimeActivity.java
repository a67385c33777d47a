/*
 * Shows the rate form and the delivery-time form as two swipeable pages under a tab strip, with an
 * up arrow that acts like Back.
 */
package in.garlarel.microsafeexpress;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rate and the delivery-time forms, one tab each.
 */
public class CalculateRateTimeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_rate_time);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list order sets the page order, index 0 rate and index 1 time, and the tab titles
        // set below depend on that order.
        List<Fragment> forms = new ArrayList<Fragment>();
        forms.add(new RateFragment());
        forms.add(new TimeFragment());
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), forms));
        TabLayout tabs = findViewById(R.id.tabs);
        // setupWithViewPager builds the tabs from the pager's adapter, so the tabs exist only
        // after this call and their titles have to be set afterwards.
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(0).setText("Rate");
        tabs.getTabAt(1).setText("Time");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
