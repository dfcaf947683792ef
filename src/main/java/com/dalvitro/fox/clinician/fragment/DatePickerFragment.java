/*
 * Opens a date picker for a text field, prefilled from that field's MM/dd/yyyy text, and hands the
 * picked date back through DateChange as MM/dd/yyyy. Constructor flags set the limits: no past
 * dates, no dates more than a year from today, or only the week containing a given date.
 * onCreateDialog applies these as picker bounds, and onDateSet checks the first two again, showing
 * a message and withholding the result when a check fails. A listener must be registered with
 * SetOnClickListner before a date is picked, because onDateSet calls it directly inside a
 * catch-all that only prints errors.
 */
package com.dalvitro.fox.clinician.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements
        DatePickerDialog.OnDateSetListener {

    /**
     * The field the picker is opened for; it is also passed back to the listener with the result.
     */
    RTextView tv_date;
    /**
     * Start-date field whose date becomes the picker default when isLastdate is set and tv_date is
     * empty.
     */
    RTextView tv_start_date1;
    CompoundButton cb;
    /**
     * OnDateChange listener
     */
    DateChange mDateChange;
    /**
     * The last picked date as MM/dd/yyyy.
     */
    String date = "";
    boolean isLastdate;

    boolean enableCurrentWeekOnly;
    /**
     * Both limits default to allowed; only the constructors that take these flags can turn them
     * off.
     */
    boolean earlieralowed = true;
    boolean greaterthan1yearallowed = true;
    /**
     * The week limit reads rescheduleApptDate as MM/dd/yyyy, and only the constructor taking a
     * date string sets it.
     */
    boolean onlyThisWeek = false;
    String rescheduleApptDate;

    /**
     * Used by the system when it re-creates the dialog; without its field and listener it closes
     * itself.
     */
    public DatePickerFragment() {
    }

    /**
     * constructor of this class
     *
     * @param tv_date
     */
    public DatePickerFragment(RTextView tv_date) {
        this.tv_date = tv_date;
    }

    public DatePickerFragment(RTextView tv_date, RTextView tv_start_date1, boolean isLastdate) {
        this.tv_date = tv_date;
        this.tv_start_date1 = tv_start_date1;
        this.isLastdate = isLastdate;
    }

    /**
     * constructor of this class
     *
     * @param tv_date
     */
    public DatePickerFragment(RTextView tv_date,
                              RTextView tv_start_date1, boolean isLastdate,
                              boolean backdateAllowed, boolean AfterdateAllowed) {
        this.earlieralowed = backdateAllowed;
        this.greaterthan1yearallowed = AfterdateAllowed;
        this.tv_date = tv_date;
        this.tv_start_date1 = tv_start_date1;
        this.isLastdate = isLastdate;
    }

    public DatePickerFragment(RTextView tv_date,
                              boolean backdateAllowed, boolean AfterdateAllowed) {
        this.tv_date = tv_date;
        this.earlieralowed = backdateAllowed;
        this.greaterthan1yearallowed = AfterdateAllowed;
    }


    public DatePickerFragment(RTextView tv_date,
                              boolean backdateAllowed, boolean AfterdateAllowed, boolean enableCurrentWeekOnly) {
        this.tv_date = tv_date;
        this.earlieralowed = backdateAllowed;
        this.greaterthan1yearallowed = AfterdateAllowed;
        this.enableCurrentWeekOnly = enableCurrentWeekOnly;
    }

    public DatePickerFragment(RTextView tv_date,
                              boolean backdateAllowed, boolean AfterdateAllowed, boolean isOnlyThisWeek, String date) {
        this.tv_date = tv_date;
        this.earlieralowed = backdateAllowed;
        this.greaterthan1yearallowed = AfterdateAllowed;
        this.onlyThisWeek = isOnlyThisWeek;
        this.rescheduleApptDate = date;
    }


    /**
     * Set DateChange listener
     *
     * @param mDateChange
     */
    public void SetOnClickListner(DateChange mDateChange) {
        this.mDateChange = mDateChange;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (tv_date == null) {
            // Turning off dialog mode before dismissing keeps onCreateDialog from running, since
            // it reads tv_date.
            setShowsDialog(false);
            dismiss();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the field's date, the start date or the current date as the default date in the picker
        Dialog mdate = null;
        Calendar c = Calendar.getInstance();
        try {
            int yy = 0, mm = 0, dd = 0;
            // Field text is read as MM/dd/yyyy split on '/'. The month is reduced by one because
            // Calendar months start at 0, so "07" becomes 6. If the text does not parse, the
            // current date is used as the default instead.
            try {
            if (TextUtils.isEmpty(tv_date.getText().toString().trim())) {
                if (isLastdate) {
                    // If the start field is also empty, split yields a single empty string,
                    // parseInt throws, and the catch below falls back to today.
                    String[] sp = tv_start_date1.getText().toString().split("/");

                    mm = Integer.parseInt(sp[0].trim()) - 1;
                    dd = Integer.parseInt(sp[1].trim());
                    yy = Integer.parseInt(sp[2].trim());

                } else {
                    yy = c.get(Calendar.YEAR);
                    mm = c.get(Calendar.MONTH);
                    dd = c.get(Calendar.DAY_OF_MONTH);
                }
            } else {
                String[] spilt = tv_date.getText().toString().split("/");

                mm = Integer.parseInt(spilt[0].trim()) - 1;
                dd = Integer.parseInt(spilt[1].trim());
                yy = Integer.parseInt(spilt[2].trim());

            }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                yy = c.get(Calendar.YEAR);
                mm = c.get(Calendar.MONTH);
                dd = c.get(Calendar.DAY_OF_MONTH);
            }
            mdate = new DatePickerDialog(getActivity(), R.style.datePicker, this, yy, mm, dd);

            // The calendar grid starts on Sunday when the shared setting is "Sunday" in any letter
            // case, and on Monday for any other value.
            if (General.FirstDayofWeek.equalsIgnoreCase("Sunday")) {
                ((DatePickerDialog) mdate).getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
            } else {
                ((DatePickerDialog) mdate).getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
            }

            // Formatting today and parsing it back gives today at midnight, so limits built from
            // c1 start at the day boundary rather than at the current time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            final String todayDate = dateFormat.format(Calendar.getInstance().getTime());
            Date currentDateNoTime = dateFormat.parse(todayDate);

            Calendar c1 = Calendar.getInstance();
            c1.setTime(currentDateNoTime);
            c1.setFirstDayOfWeek(Calendar.MONDAY);

            // block back dates
            if (!earlieralowed) {
                // The minimum is the current instant rather than midnight; earlier days are
                // disabled while today stays selectable.
                Date today = new Date();
                long timeInMilliseconds = today.getTime();
                ((DatePickerDialog) mdate).getDatePicker().setMinDate(timeInMilliseconds);
            }


            //set Max date
            if (!greaterthan1yearallowed) {
                // The maximum is today's midnight plus one year; c1 is reset afterwards so later
                // limits start again from today.
                c1.add(Calendar.YEAR, 1);
                Date dt = null;
                dt = c1.getTime();
                long timeInMilliseconds = dt.getTime();
                ((DatePickerDialog) mdate).getDatePicker().setMaxDate(timeInMilliseconds);
                c1.setTime(currentDateNoTime);
            }


            //set this Week
            if (onlyThisWeek) {
                // The week runs from the start day of the week containing rescheduleApptDate to
                // six days later; e.g. a Thursday with a Monday start gives that Monday through
                // the following Sunday. These bounds are set last, so they replace earlier ones.
                // If the date does not parse, the outer catch prints it and the dialog keeps the
                // limits set so far.
                c1.setTime(dateFormat.parse(rescheduleApptDate));
                if (General.FirstDayofWeek.equalsIgnoreCase("Sunday")) {
                    c1.setFirstDayOfWeek(Calendar.SUNDAY);
                    c1.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                } else {
                    c1.setFirstDayOfWeek(Calendar.MONDAY);
                    c1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                }
                Date dt = null;
                dt = c1.getTime();
                long timeInMilliseconds = dt.getTime();
                ((DatePickerDialog) mdate).getDatePicker().setMinDate(timeInMilliseconds);

                c1.add(Calendar.DATE, 6);
                dt = c1.getTime();
                timeInMilliseconds = dt.getTime();
                ((DatePickerDialog) mdate).getDatePicker().setMaxDate(timeInMilliseconds);
                c1.setTime(currentDateNoTime);
            }


        } catch (NumberFormatException | ParseException e) {
            e.printStackTrace();
        }
        return mdate;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        try {
            String mdate = "", mmonth = "", myear = "";
            // Pads to two digits: day 5 becomes "05", and the zero-based month index 6 becomes 7,
            // then "07", giving "07/05/" followed by the four-digit year.
            int length = String.valueOf(dayOfMonth).length();
            if (length > 1) {
                mdate = String.valueOf(dayOfMonth);
            } else {
                mdate = String.valueOf("0" + dayOfMonth);
            }
            monthOfYear = monthOfYear + 1;
            length = String.valueOf(monthOfYear).length();
            if (length > 1) {
                mmonth = String.valueOf(monthOfYear);
            } else {
                mmonth = String.valueOf("0" + monthOfYear);
            }
            myear = String.valueOf(year);
            date = mmonth + "/" + mdate + "/" + myear;

            boolean validChoice = true;
            boolean earlierChoice = true;
            boolean greaterthan1Year = true;

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

            // Both dates come from the same day-only format, so the checks compare calendar days.
            Date yourDate = sdf.parse(date);
            Date currentDate = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
            Calendar c = Calendar.getInstance();
            c.setTime(currentDate);
            c.add(Calendar.YEAR, 1);
            Date oneYearFromToday = c.getTime();


            // The picker bounds are checked again here; each failing check shows its own message,
            // and the date reaches the listener only when all pass. Today passes the past-date
            // check because equal dates are allowed, and a date exactly one year ahead passes the
            // range check.
            if (!earlieralowed) {
                earlierChoice = compareTwoDates(yourDate, currentDate);
            }
            if (!greaterthan1yearallowed) {
                greaterthan1Year = checkGreaterThan1Year(yourDate, oneYearFromToday);
            }
            validChoice = earlierChoice && greaterthan1Year;

            if (validChoice) {
                if (!TextUtils.isEmpty(date)) {
                    mDateChange.OnDateChanged(date, tv_date);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when d1 is not after d2; returns false and shows a message when it is after,
     * and returns false without a message when either date is null.
     */
    public boolean checkGreaterThan1Year(Date d1, Date d2) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        if (d1 != null && d2 != null) {
            if (d1.after(d2)) {
                General.ShowDialog("Cannot select date older than " + sdf.format(d2), getActivity());
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when d1 is the same as or after d2; returns false with a message when it is
     * before, and returns false without a message when either date is null.
     */
    public boolean compareTwoDates(Date d1, Date d2) {
        if (d1 != null && d2 != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            if ((d1.compareTo(d2) < 0)) {
                General.ShowDialog("Cannot select date earlier than " + sdf.format(d2), getActivity());
                return false;
            } else {
                return true;
            }

        }
        return false;
    }

    /**
     * Listener notified when a valid date is picked
     */
    interface DateChange {
        /**
         * Receives the padded date and the field the picker was opened for, so one listener can
         * serve several fields.
         */
        void OnDateChanged(String date, RTextView tvDate);
    }


}
