/*
 * Collects a name, mobile number, address, pickup date and pickup time, and fills the date and
 * time only from picker dialogs. On Submit it checks the five values in form order, stops at the
 * first blank one, and only then composes a plain-text mail to the address in the pickup_email
 * string. The chosen date is kept in pickupDate so that the time dialog can block times already
 * past when the pickup is today.
 */
package in.garlarel.microsafeexpress;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The pickup request form; Submit sends it by e-mail to the courier.
 */
public class RequestPickupActivity extends AppCompatActivity {
    private EditText nameInput, mobileInput, addressInput, dateInput, timeInput;
    /**
     * The pickup date chosen in the date dialog; null until one is chosen.
     */
    private Calendar pickupDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_pickup);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameInput = findViewById(R.id.pickup_name);
        mobileInput = findViewById(R.id.pickup_mobile);
        addressInput = findViewById(R.id.pickup_address);
        dateInput = findViewById(R.id.pickup_date);
        timeInput = findViewById(R.id.pickup_time);
        // date and time are set through their dialogs only
        dateInput.setInputType(InputType.TYPE_NULL);
        timeInput.setInputType(InputType.TYPE_NULL);

        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens on today's date, even if a different date was picked
                // earlier.
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(RequestPickupActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // A fresh Calendar keeps the current time of day and replaces only year,
                        // month and day; the month is zero-based, as the dialog reports it.
                        pickupDate = Calendar.getInstance();
                        pickupDate.set(year, monthOfYear, dayOfMonth);
                        // Two-digit day, short month name and two-digit year, formatted in the
                        // default locale.
                        dateInput.setText(new SimpleDateFormat("dd-MMM-yy").format(pickupDate.getTime()));
                        // Clears any "is required" error that Submit left on the field.
                        dateInput.setError(null);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // dates before now cannot be picked
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });

        timeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                FormattedTimePickerDialog timePickerDialog = new FormattedTimePickerDialog(RequestPickupActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Always written as zero-padded 24-hour time, e.g. hour 14 and minute 5
                        // give "14:05".
                        timeInput.setText(String.format("%02d:%02d", hourOfDay, minute));
                        timeInput.setError(null);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
                // a pickup today can't be earlier than now
                if (pickupDate != null && pickupDate.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                        && pickupDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                    // No lower limit is set when no date has been picked yet or when the picked
                    // date is a later day.
                    timePickerDialog.setMinTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
                }
                timePickerDialog.show();
            }
        });

        findViewById(R.id.btn_submit_pickup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fields and labels are matched by index, and this order is both the order of the
                // checks and the order of the lines in the mail.
                EditText[] fields = {nameInput, mobileInput, addressInput, dateInput, timeInput};
                String[] labels = {"Name", "Mobile", "Pickup Address", "Pickup Date", "Pickup Time"};
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < fields.length; i++) {
                    String value = fields[i].getText().toString().trim();
                    if (value.isEmpty()) {
                        // Lets the field take focus by touch so that requestFocus can move to it
                        // and show its error.
                        fields[i].setFocusableInTouchMode(true);
                        fields[i].setError(labels[i] + " is required");
                        fields[i].requestFocus();
                        return;
                    }
                    // Each field adds one line of label, colon and trimmed value, e.g. "Pickup
                    // Time: 14:05".
                    text.append(labels[i]).append(": ").append(value).append('\n');
                }
                sendRequest(text.toString());
            }
        });
    }

    /**
     * Any failure to start the mail app, such as none handling ACTION_SEND, is silently ignored.
     */
    private void sendRequest(String text) {
        try {
            Intent mailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the apps offered to those that handle mail.
            mailIntent.setType("message/rfc822");
            // EXTRA_EMAIL takes an array of recipients; here it holds just the one address from
            // pickup_email.
            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.pickup_email)});
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Pickup Request");
            mailIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(mailIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
