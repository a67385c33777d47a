/*
 * Hosts the pin code form and hands it the pins read from the locations table, which the form
 * offers as suggestions.
 */
package in.garlarel.microsafeexpress;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Holds the pin code form, which suggests the stored pins.
 */
public class LocateUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_us);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on first creation, because after a restore the fragment manager puts the existing
        // form back and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putStringArrayList("pinCodeList", LocationTable.getAllPins(((App) getApplication()).getDatabase()));
            PinCodeFragment form = new PinCodeFragment();
            form.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.pin_code_form, form).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
