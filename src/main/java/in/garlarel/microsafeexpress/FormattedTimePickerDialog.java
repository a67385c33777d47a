/*
 * Wraps the platform time picker dialog so the chosen time stays within a minimum and a maximum,
 * with the title showing that time. The constructor reaches the dialog's inner TimePicker through
 * reflection and registers this dialog as its change listener. Each change then goes through
 * onTimeChanged, which accepts the change or reverts it and then redraws the title.
 */
package in.garlarel.microsafeexpress;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Calendar;

public class FormattedTimePickerDialog extends TimePickerDialog {

    /**
     * Last accepted hour and minute; a rejected change makes the picker snap back to these.
     */
    private int currentHour;
    private int currentMinute;
    /**
     * The bounds start outside the 0–23 hour range, so until setMinTime is called every time
     * passes the checks.
     */
    private int minHour = -1;
    private int minMinute = -1;
    private int maxHour = 25;
    private int maxMinute = 25;
    private DateFormat timeFormat;
    private Calendar calendar = Calendar.getInstance();

    @SuppressWarnings("deprecation")
    public FormattedTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay,
                                     int minute, boolean is24HourView)
    {
        super(context, callBack, hourOfDay, minute, is24HourView);
        currentHour = hourOfDay;
        currentMinute = minute;
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        // The inner picker is a private field of TimePickerDialog. If it cannot be found or read,
        // the exception is ignored and construction finishes without this registration.
        try {
            Class<?> superclass = getClass().getSuperclass();
            Field mTimePickerField = superclass.getDeclaredField("mTimePicker");
            mTimePickerField.setAccessible(true);
            TimePicker mTimePicker = (TimePicker) mTimePickerField.get(this);
            mTimePicker.setOnTimeChangedListener(this);
        }
        catch (NoSuchFieldException e) {
        }
        catch (IllegalArgumentException e) {
        }
        catch (IllegalAccessException e) {
        }
    }

    /**
     *  Update the Title Bar to the current time
     */
    @SuppressWarnings("deprecation")
    private void updateTitle(TimePicker picker, int hour, int min) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        setTitle(timeFormat.format(calendar.getTime()));
    }

    /**
     * Set the minimum time to select
     */
    public void setMinTime(int hr, int min)
    {
        minHour = hr;
        minMinute = min;
    }

    /**
     * Keeps the selection within the allowed range and updates the title
     */
    @Override
    public void onTimeChanged(TimePicker picker, int hour, int min)
    {
        Log.d("FormattedTimePicker", "onTimeChanged");
        boolean validTime = true;
        // Example: with a minimum of 9:30, moving to 9:15 fails here (same hour, and 15 < 30), and
        // the picker is reset to the last accepted time.
        if (hour < minHour || (hour == minHour && min < minMinute))
        {
            validTime = false;
        }
        if (hour > maxHour || (hour == maxHour && min > maxMinute)){
            validTime = false;
        }
        if (validTime)
        {
            currentHour = hour;
            currentMinute = min;
        }
        updateTime(currentHour, currentMinute);
        updateTitle(picker, currentHour, currentMinute);

    }
}
