package com.dalvitro.fox.clinician.calender;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The month grid of CalendarAdapter that also draws each marked day's total under the day
 * (appointments on the clinician's calendar, clinicians on PTO on the regional director's).
 * CalendarViewAdapter.day_string is CalendarAdapter's list. mode names the screen that draws it.
 */
public class CalendarViewAdapter extends CalendarAdapter {

    public CalendarViewAdapter(Context context, GregorianCalendar monthCalendar, ArrayList<CalendarCollection> date_collection_arr) {
        this(context, monthCalendar, date_collection_arr, "");
    }

    public CalendarViewAdapter(Context context, GregorianCalendar monthCalendar, ArrayList<CalendarCollection> date_collection_arr, String mode) {
        super(context, monthCalendar, date_collection_arr);
    }

    @Override
    protected CharSequence dayText(String date, Calendar day) {
        CalendarCollection collection = marked(date);
        String text = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        if (collection == null || collection.total == null || collection.total.isEmpty()) {
            return text;
        }
        return text + "\n" + collection.total;
    }
}
