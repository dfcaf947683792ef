/*
 * Builds a list of "yyyy-MM-dd" strings that covers whole weeks around the month the given
 * calendar points at, and renders each one as a centered TextView cell with the day number, or
 * whatever a subclass's dayText returns. The list is also published in the static day_string, so
 * code that maps a grid position to a date reads the adapter that last called refreshDays. Each
 * cell is highlighted by an exact string match against the marked dates or against today's date.
 */
package com.dalvitro.fox.clinician.calender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvitro.fox.com.guestLogin.common.General;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid for a GridView of 7 columns. The grid starts on the week day General.FirstDayofWeek
 * names (Monday, else Sunday), like the header row the screens show, and runs whole weeks.
 * day_string holds each cell's date as "yyyy-MM-dd", by position. Days of the marked list are
 * highlighted; with pickToday (the date-range pickers) today is highlighted instead.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * Static, and refreshDays sets it to the same list object as days, so it reflects whichever
     * instance refreshed last.
     */
    public static List<String> day_string = new ArrayList<>();

    private List<String> days = new ArrayList<>();

    protected final Context context;
    protected final GregorianCalendar month;
    protected final ArrayList<CalendarCollection> date_collection_arr;
    private final boolean pickToday;
    protected final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public CalendarAdapter(Context context, GregorianCalendar monthCalendar, ArrayList<CalendarCollection> date_collection_arr) {
        this(context, monthCalendar, date_collection_arr, false);
    }

    public CalendarAdapter(Context context, GregorianCalendar monthCalendar, ArrayList<CalendarCollection> date_collection_arr, boolean pickToday) {
        this.context = context;
        this.month = monthCalendar;
        // A null marked list becomes an empty one, so marked and getPositionList loop without null
        // checks.
        this.date_collection_arr = date_collection_arr == null ? new ArrayList<CalendarCollection>() : date_collection_arr;
        this.pickToday = pickToday;
        refreshDays();
    }

    /**
     * Rebuilds day_string for the month the calendar now points at.
     */
    public void refreshDays() {
        days = new ArrayList<>();
        day_string = days;
        // Works on a clone, so the caller's month calendar is not moved.
        GregorianCalendar cal = (GregorianCalendar) month.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDay = "Monday".equalsIgnoreCase(General.FirstDayofWeek) ? Calendar.MONDAY : Calendar.SUNDAY;
        // Steps back from the 1st to the first day of its week. With a Monday start and a 1st that
        // falls on a Wednesday, it steps back two days; if the 1st already falls on that day, it
        // does not move.
        while (cal.get(Calendar.DAY_OF_WEEK) != firstDay) {
            cal.add(Calendar.DATE, -1);
        }
        int monthIndex = month.get(Calendar.MONTH);
        // Adds whole weeks until the next week would start outside the month. For a 30-day month
        // whose 1st is a Monday, four weeks cover days 1 to 28, the fifth covers days 29 and 30
        // plus five days of the next month, and then the loop stops at 35 cells.
        do {
            for (int i = 0; i < 7; i++) {
                day_string.add(df.format(cal.getTime()));
                cal.add(Calendar.DATE, 1);
            }
        } while (cal.get(Calendar.MONTH) == monthIndex);
    }

    /**
     * The marked day's date as MM/dd/yyyy, or "" when date ("yyyy-MM-dd") is not marked.
     */
    public String getPositionList(String date) {
        for (CalendarCollection collection : date_collection_arr) {
            if (collection.date.equals(date)) {
                // Reorders the year, month and day parts of "yyyy-MM-dd" into MM/dd/yyyy.
                String[] parts = date.split("-");
                return parts[1] + "/" + parts[2] + "/" + parts[0];
            }
        }
        return "";
    }

    protected CalendarCollection marked(String date) {
        for (CalendarCollection collection : date_collection_arr) {
            if (collection.date.equals(date)) {
                return collection;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView is reused; any other view gets a fresh cell.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : newCell();
        String date = days.get(position);
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(df.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cell.setText(dayText(date, day));
        // Days from neighbouring months are drawn gray unless they are highlighted.
        boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        // With pickToday set, only today's cell is highlighted and the marked list is ignored.
        boolean highlighted = pickToday ? date.equals(df.format(new java.util.Date())) : marked(date) != null;
        cell.setTextColor(highlighted ? Color.WHITE : inMonth ? Color.BLACK : Color.GRAY);
        cell.setBackgroundColor(highlighted ? Color.rgb(0x1E, 0x88, 0xE5) : Color.TRANSPARENT);
        cell.setTypeface(null, highlighted ? Typeface.BOLD : Typeface.NORMAL);
        return cell;
    }

    protected CharSequence dayText(String date, Calendar day) {
        return String.valueOf(day.get(Calendar.DAY_OF_MONTH));
    }

    private TextView newCell() {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // Converts 44 dp to pixels; at density 2.0 the cell is 88 px tall.
        int height = (int) (44 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return cell;
    }
}
