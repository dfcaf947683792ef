package com.dalvitro.fox.clinician.calender;

import java.util.ArrayList;

/**
 * A marked day of a month grid: date is "yyyy-MM-dd", msg what it is marked for, and total the
 * count drawn under the day (CalendarViewAdapter). date_collection_arr is the list the screens
 * fill before building an adapter on it.
 */
public class CalendarCollection {

    public String date = "";
    public String event_message = "";
    public String total = "";

    public static ArrayList<CalendarCollection> date_collection_arr;

    public CalendarCollection(String date, String event_message) {
        this.date = date;
        this.event_message = event_message;
    }

    public CalendarCollection(String date, String event_message, String total) {
        this(date, event_message);
        this.total = total;
    }
}
