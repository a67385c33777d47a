/*
 * Lets the user pick a pickup place, a drop place and a weight, then hands them to the rate and
 * time detail screen through the default shared preferences. Pickup choices come from
 * RateTable.getDistinctFromLocations, and each pickup selection reloads the drop spinner with that
 * place's destinations. On submit the three inputs are checked in order, and the first failure
 * stops the submit. On success they are stored under keys that TimeFragment also writes, with
 * "whats" set to "rate" to record which form wrote them.
 */
package in.garlarel.microsafeexpress;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class RateFragment extends Fragment {


    public RateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rate, container, false);
        final App app = (App) getActivity().getApplication();
        // The pickup list is read once, when the view is created; later table changes appear only
        // after the view is rebuilt.
        final ArrayList<String> pickupLocations = RateTable.getDistinctFromLocations(app.getDatabase());
        final Spinner pickupSpinner = view.findViewById(R.id.rate_pickup);
        final Spinner dropSpinner = view.findViewById(R.id.rate_drop);
        ArrayAdapter<String> pickUpAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, pickupLocations);
        pickUpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        pickupSpinner.setAdapter(pickUpAdapter);
        // A Spinner reports its initial selection once laid out, so the drop list is filled for
        // the first pickup without a tap.
        pickupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String item = pickupSpinner.getSelectedItem().toString();
                Log.e("Selected item : ",item);

                ArrayList<String> dropLocations = RateTable.getToLocationsFrom(app.getDatabase(),item);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_item, dropLocations);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // A fresh adapter and listener replace the previous ones on every pickup change,
                // so the drop spinner resets to its first entry, the "Select Drop Location"
                // prompt.
                dropSpinner.setAdapter(arrayAdapter);
                dropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                        // Only logs; the drop choice is read again on submit.
                        String item = dropSpinner.getSelectedItem().toString();
                        Log.e("Selected item : ",item);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        final EditText weightInput = view.findViewById(R.id.rate_weight);
        view.findViewById(R.id.btn_submit_rate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String pickuptxt = pickupSpinner.getSelectedItem().toString();
                // Both an empty string and the prompt text count as no choice.
                if(pickuptxt.isEmpty() || pickuptxt.equals("Select Pick Up Location")){
                    // The selected view is a TextView because the adapters use
                    // simple_spinner_item. Its text is replaced by the message, and setError shows
                    // the error icon.
                    TextView errorText = (TextView)pickupSpinner.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("PickUp Location is required");//changes the selected item text to this
                    return;
                }

                final String droptxt = dropSpinner.getSelectedItem().toString();
                if(droptxt.isEmpty() || droptxt.equals("Select Drop Location")){
                    TextView errorText = (TextView)dropSpinner.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Drop Location is required");//changes the selected item text to this
                    return;
                }

                // Only emptiness is checked; the weight text is stored without any number check.
                String weighttxt = weightInput.getText().toString().trim();
                if(weighttxt.isEmpty()){
                    weightInput.setError("Weight is required");
                    weightInput.requestFocus();
                    return;
                }
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("whats", "rate");
                editor.putString("pickuptxt", pickuptxt);
                editor.putString("droptxt", droptxt);
                editor.putString("weighttxt", weighttxt);

                // commit writes synchronously, so the values are stored before the detail screen
                // is launched.
                editor.commit();
                ActivityLauncher.launch(getActivity(), RateTimeDetailActivity.class);
            }
        });


        return view;
    }

}
