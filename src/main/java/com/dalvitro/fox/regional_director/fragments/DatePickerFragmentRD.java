/*
 * Shows a date picker dialog and reports the chosen date through a DateChange callback. The first
 * date shown is taken from tv_date's month/day/year text, then from tv_start_date1 when isLastdate
 * is set, and otherwise is today. Callers pass the target views and range flags through a
 * constructor, and must register the callback with SetOnClickListner before a date is picked.
 * onDateSet builds the date string, can reject dates before today or more than a year ahead, and
 * then calls OnDateChangedCB in checkbox mode or OnDateChanged otherwise.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.RTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Lint is silenced because the view-taking constructors hold state that a no-argument recreation
 * of the fragment would not restore; after such a recreation these fields keep their defaults.
 */
@SuppressLint("ValidFragment")
public class DatePickerFragmentRD extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Last picked date as built in onDateSet, for example "3/05/2024".
     */
    String date = "";

    RTextView tv_date;
    private AppCompatCheckBox cb;

    RTextView tv_start_date1;
    boolean isLastdate;
    /**
     * When false, onDateSet rejects dates before today; both range flags default to allowing.
     */
    boolean earlieralowed = true;
    /**
     * When false, onDateSet rejects dates later than one year after today.
     */
    boolean greaterthan1yearallowed = true;
    DateChange mDateChange;

    public DatePickerFragmentRD() {
    }

    /**
     * Checkbox mode: onDateSet reports through OnDateChangedCB whatever the range checks return.
     */
    DatePickerFragmentRD(AppCompatCheckBox cb) {
        this.cb = cb;
    }

    public DatePickerFragmentRD(RTextView tv_date) {
        this.tv_date = tv_date;
    }

    /**
     * isLastdate makes an empty tv_date fall back to tv_start_date1's date as the first date
     * shown.
     */
    public DatePickerFragmentRD(RTextView tv_date, RTextView tv_start_date1, boolean isLastdate) {
        this.tv_date = tv_date;
        this.tv_start_date1 = tv_start_date1;
        this.isLastdate = isLastdate;
    }

    public DatePickerFragmentRD(RTextView tv_date, RTextView tv_start_date1, boolean isLastdate, Boolean allowpasttime, Boolean allowfuturetime) {
        earlieralowed = allowpasttime;
        greaterthan1yearallowed = allowfuturetime;
        this.tv_date = tv_date;
        this.tv_start_date1 = tv_start_date1;
        this.isLastdate = isLastdate;
    }

    public DatePickerFragmentRD(RTextView tv_date, Boolean allowpasttime, Boolean allowfuturetime) {
        this.tv_date = tv_date;
        earlieralowed = allowpasttime;
        greaterthan1yearallowed = allowfuturetime;
    }

    /**
     * Needed before a date is picked, because onDateSet calls this listener without a null check.
     */
    public void SetOnClickListner(DateChange mDateChange) {
        this.mDateChange = mDateChange;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int day = 0, month = 0, year = 0;
        DatePickerDialog dpd = null;
        try {
            final Calendar c = Calendar.getInstance();
            // Text is split on '/' as month/day/year, and the month is lowered by one because
            // DatePickerDialog months start at zero, so "03/15/2024" opens on month index 2.
            if (tv_date != null && !TextUtils.isEmpty(tv_date.getText().toString().trim())) {
                month = Integer.parseInt(tv_date.getText().toString().split("/")[0].trim()) - 1;
                day = Integer.parseInt(tv_date.getText().toString().split("/")[1].trim());
                year = Integer.parseInt(tv_date.getText().toString().split("/")[2].trim());
            } else if (isLastdate) {
                month = Integer.parseInt(tv_start_date1.getText().toString().split("/")[0].trim()) - 1;
                day = Integer.parseInt(tv_start_date1.getText().toString().split("/")[1].trim());
                year = Integer.parseInt(tv_start_date1.getText().toString().split("/")[2].trim());
            } else {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            }

            dpd = new DatePickerDialog(getActivity(), R.style.datePicker, this, year, month, day);
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, 1885);
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH,1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            final Calendar now = Calendar.getInstance();
            dpd = new DatePickerDialog(getActivity(), R.style.datePicker, this,
                    now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        }

        return dpd;
    }

    public void onDateSet(DatePicker view, int year, int month,
                          int day) {
        try {
            // Only the day is zero-padded, and the month is one-based and unpadded, so year 2024,
            // month 2, day 5 gives "3/05/2024", which the MM pattern still parses.
            String dateformat = String.valueOf(day).length() > 1 ? String.valueOf(day) : String.valueOf("0" + day);
            date = String.valueOf(month + 1) + "/" + dateformat + "/" + String.valueOf(year);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date yf = sdf.parse(date);
            Date tdydate;
            Calendar todaycal = Calendar.getInstance();
            // Formatting and then parsing today drops the time of day, so picking today equals
            // tdydate and does not count as earlier.
            tdydate = sdf.parse(sdf.format(todaycal.getTime()));
            Calendar oldcal = Calendar.getInstance();
            oldcal.setTime(tdydate);
            // The upper bound is exactly one year after today's midnight.
            oldcal.add(Calendar.YEAR, 1);
            Date yt = oldcal.getTime();
            boolean backdatestatus=true,afterstatus=true;
           if (!earlieralowed)
               backdatestatus=compareTwoDates(yf, tdydate);
           if (!greaterthan1yearallowed)
               afterstatus=checkGreaterThan1Year(yf,yt);

            // In checkbox mode the range checks still run and may show their dialogs, but they do
            // not block the callback.
            if (cb != null) {
                if (!TextUtils.isEmpty(date))
                    mDateChange.OnDateChangedCB(date, cb);
            } else {
                if (backdatestatus&&afterstatus)
                    if (!TextUtils.isEmpty(date))
                        mDateChange.OnDateChanged(date, tv_date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false and shows a dialog when lastdt is strictly after the limit tdt, or when either
     * date is null; a date equal to the limit passes.
     */
    public boolean checkGreaterThan1Year(Date lastdt, Date tdt) { //check date is not after the given limit
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        if(lastdt == null || tdt == null){
            return false;
        }

        if (lastdt.after(tdt)) {
            General.ShowDialog("Cannot select date older than "+sdf.format(tdt),getActivity());
            return false;
        }else

        return true;
    }


    /**
     * Returns false and shows a dialog when prevdt is strictly before currentdt, or when either
     * date is null; equal dates pass.
     */
    public boolean compareTwoDates(Date prevdt, Date currentdt) {

        if(prevdt == null || currentdt == null){
            return false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        if (prevdt.compareTo(currentdt) < 0) {
            General.ShowDialog("Cannot select date earlier than "+sdf.format(currentdt),getActivity());
            return false;
        }else

            return true;
    }

    /**
     * The host implements this to receive the picked date string together with the view or
     * checkbox the picker was opened for.
     */
    interface DateChange {
        public void OnDateChanged(String date, RTextView tv_date);

        public void OnDateChangedCB(String date, AppCompatCheckBox cb);
    }


}
