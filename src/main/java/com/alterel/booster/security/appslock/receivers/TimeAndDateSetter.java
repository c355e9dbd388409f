package com.alterel.booster.security.appslock.receivers;

import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * {@link TimeAndDateSetter} Retrieve time and date and set it to {@link TextView} objects
 */
public class TimeAndDateSetter {

    private TextView tvTime;
    private TextView tvDate;

    private String days[] =       { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
    private String months[] =    { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };

    public TimeAndDateSetter(TextView tvTime, TextView tvDate) {
        this.tvTime = tvTime;
        this.tvDate = tvDate;
    }

    public void setTimeAndDate() {
        // Nothing is updated unless both views are present; a single null view leaves both
        // unchanged.
        if (tvTime != null && tvDate != null) {
            Calendar cal = Calendar.getInstance(Locale.getDefault());

            // Read current time
            int hours = cal.get(Calendar.HOUR_OF_DAY);
            int minutes = cal.get(Calendar.MINUTE);

            // Read current date
            String day = days[cal.get(Calendar.DAY_OF_WEEK)-1]; // DAY_OF_WEEK  Sunday = (1)
            int date = cal.get(Calendar.DATE);                  // DATE         Begins with (1)
            // MONTH is already zero-based (January is 0), so it indexes the months array directly.
            String month = months[cal.get(Calendar.MONTH)];     // MONTH        January = (0)

            // Format current time
            String timeStr = "";
            // Hours and minutes are zero-padded to two digits, e.g. 9 hours and 5 minutes gives
            // "09:05".
            if (hours < 10) timeStr += "0";
            timeStr += hours + ":";
            if (minutes < 10) timeStr += "0";
            timeStr += minutes;

            // Format current date
            String dateStr = day + ", " + date + " " + month;

            // Update text views
            tvTime.setText(timeStr);
            tvDate.setText(dateStr);
        }
    }

}
