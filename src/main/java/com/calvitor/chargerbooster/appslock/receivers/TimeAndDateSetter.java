/*
 * Formats the current local time as a zero-padded 24-hour "HH:mm" string and the date as "Day, d
 * Month", and writes each into the TextView given to the constructor.
 */
package com.calvitor.chargerbooster.appslock.receivers;

import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class TimeAndDateSetter {
    private String[] days = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private String[] months = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    private TextView tvDate;
    private TextView tvTime;

    public TimeAndDateSetter(TextView tvTime, TextView tvDate) {
        this.tvTime = tvTime;
        this.tvDate = tvDate;
    }

    public void setTimeAndDate() {
        // Both views must be set; if either is null, nothing is read or written.
        if (this.tvTime != null && this.tvDate != null) {
            String time;
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Calendar's day-of-week runs from 1 (Sunday) to 7, so subtracting one indexes days;
            // the month field is already zero-based.
            String day = this.days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            String month = this.months[calendar.get(Calendar.MONTH)];
            // Hour and minute are padded separately, so 9:05 on Tuesday 3 March gives "09:05" and
            // "Tue, 3 March"; the day of month is never padded.
            if (hour < 10) {
                time = "0";
            } else {
                time = "";
            }
            time = time + hour + ":";
            if (minute < 10) {
                time = time + "0";
            }
            time = time + minute;
            day = day + ", " + date + " " + month;
            this.tvTime.setText(time);
            this.tvDate.setText(day);
        }
    }
}
