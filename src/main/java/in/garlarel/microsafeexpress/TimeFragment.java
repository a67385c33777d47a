/*
 * Lets the user pick a pickup place, a drop place and a date, then hands them to the rate and time
 * detail screen through the default shared preferences. The spinners work as in RateFragment:
 * pickup places come from RateTable.getDistinctFromLocations, and each pickup selection reloads
 * the drop list. Tapping the date field opens a date picker that writes the chosen date in two
 * text forms, one into the field and one into a separate text view. Submit checks pickup, drop and
 * date in that order. On success it stores them with "whats" set to "time", reusing the pickuptxt
 * and droptxt keys that RateFragment also writes.
 */
package in.garlarel.microsafeexpress;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 */
public class TimeFragment extends Fragment {

    /**
     * Today's date, refreshed on each tap of the date field and used only as the picker's starting
     * day.
     */
    private int selectedYear, selectedMonth, selectedDay;
    public TimeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_time, container, false);
        final App app = (App) getActivity().getApplication();
        final ArrayList<String> pickupLocations = RateTable.getDistinctFromLocations(app.getDatabase());
        final Spinner pickupSpinner = view.findViewById(R.id.time_pickup);
        final Spinner dropSpinner = view.findViewById(R.id.time_drop);
        ArrayAdapter<String> pickUpAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, pickupLocations);
        pickUpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        pickupSpinner.setAdapter(pickUpAdapter);
        // The spinner reports its first selection once laid out, filling the drop list before any
        // tap.
        pickupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String item = pickupSpinner.getSelectedItem().toString();
                Log.e("Selected item : ",item);

                ArrayList<String> dropLocations = RateTable.getToLocationsFrom(app.getDatabase(),item);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_item, dropLocations);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Each pickup change swaps in a new adapter and listener, resetting the drop
                // spinner to its prompt entry.
                dropSpinner.setAdapter(arrayAdapter);
                dropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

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

        final EditText dateInput = view.findViewById(R.id.time_date);
        final TextView dateStringView = view.findViewById(R.id.time_date_string);
        // TYPE_NULL keeps the keyboard from opening, so the date can only be set through the
        // picker.
        dateInput.setInputType(InputType.TYPE_NULL);
        view.findViewById(R.id.time_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                selectedYear = c.get(Calendar.YEAR);
                selectedMonth = c.get(Calendar.MONTH);
                selectedDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Both formats use the device's default locale, so the month abbreviation
                        // in the dd-MMM-yy form follows it.
                        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat dfuniform = new SimpleDateFormat("dd-MMM-yy");
                        // monthOfYear is zero-based, hence the +1, so index 0 becomes month 1. Day
                        // and month are written without zero padding here.
                        dateStringView.setText((dayOfMonth) + "/" + (monthOfYear+1) + "/" + year);
                        try {
                            // The date is rebuilt as dd/MM/yyyy text, parsed, then reformatted as
                            // dd-MMM-yy for the field. A parse failure only prints the stack trace
                            // and leaves the field unchanged.
                            Date myDate = df.parse((dayOfMonth)+"/" +(monthOfYear+1)+"/"+year);
                            dateInput.setText(dfuniform.format(myDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // With touch focus off, a single tap fires the click listener at once
                        // instead of first taking focus. setError(null) clears an earlier "Date is
                        // required" message.
                        dateInput.setFocusableInTouchMode(false);
                        dateInput.setError(null);
                    }
                }, selectedYear, selectedMonth, selectedDay);
                // dates before now cannot be picked
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });

        view.findViewById(R.id.btn_submit_time).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String pickuptxt = pickupSpinner.getSelectedItem().toString();
                // An empty string or the prompt text counts as no choice; the selected TextView's
                // text is replaced with the message in red.
                if(pickuptxt.isEmpty() || pickuptxt.equals("Select Pick Up Location")){
                    TextView errorText = (TextView)pickupSpinner.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("PickUp Location is required");//changes the selected item text to this
                    return;
                }

                String droptxt = dropSpinner.getSelectedItem().toString();
                if(droptxt.isEmpty() || droptxt.equals("Select Drop Location")){
                    TextView errorText = (TextView)dropSpinner.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Drop Location is required");//changes the selected item text to this
                    return;
                }

                // The dd-MMM-yy form from the field is what gets validated and stored as
                // timedatetxt.
                String timedatetxt = dateInput.getText().toString().trim();
                if(timedatetxt.isEmpty()){
                    // Touch focus is turned back on so requestFocus can move focus here and show
                    // the error.
                    dateInput.setFocusableInTouchMode(true);
                    dateInput.setError("Date is required");
                    dateInput.requestFocus();
                    return;
                }

                // The unpadded day/month/year text from the picker; it is not checked, since the
                // picker sets it along with the field.
                String time_date_stringtxt = dateStringView.getText().toString().trim();

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("whats", "time");
                editor.putString("pickuptxt", pickuptxt);
                editor.putString("droptxt", droptxt);
                editor.putString("timedatetxt", timedatetxt);
                editor.putString("time_date_stringtxt", time_date_stringtxt);
                // commit writes synchronously before the detail screen is launched.
                editor.commit();
                ActivityLauncher.launch(getActivity(), RateTimeDetailActivity.class);
            }
        });

        return view;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }
}
