package com.dalvitro.fox.clinician.fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.calender.CalendarAdapter;
import com.dalvitro.fox.clinician.calender.CalendarCollection;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;
import com.dalvitro.fox.clinician.model.response.GetClinciansResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Scheduler screen for a clinician. It lists cases by mode and holds the duration, clinician and
 * date pickers used to build recurring appointments.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick,
        PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange ,RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {
    StickyListHeadersListView rv_new_cases;
    private LinearLayout day_week_toggle, textCalendar;
    private View li_key, li_map;
    ImageButton previous, next;
    GridView gridview;
    private TextView tv_month;
    private CalendarAdapter cal_adapter;
    public GregorianCalendar cal_month;
    String[] mlistDuration;
    private RTextView tv_total_appointments;
    private PopupWindow popupwindow;
    private RadioGroup rg_day_week;
    private RTextView tv_date_range;
    private View DateRangeCntainer;
    RTextView tv_frequency, tv_duration;
    AppCompatCheckBox cb_monday, cb_tuesday, cb_wed, cb_thurday, cb_friday, cb_sat, cb_sun;
    ImageView iv_sort_filter, iv_scheduler_mileage, iv_hold_filter;
    String duration;
    ArrayList<Integer> dayclick;
    ArrayList<String> selectedDates;
    private RTextView tv_start_date, tv_end_date;
    private boolean slcBlock;
    private List<GetActivePatients> selectedActivePatients;
    ListView mListActiveCases;
    REditText tv_reasontype;
    AppCompatSpinner sp_v_type;
    private RTextView mTvTitle;
    private RTextView tv_caleder;
    String notificationCaseID;
    boolean activeAssignmentNotification;
    private boolean isWeekWise;
    private View rl_search_patient;
    private GetClinciansResponse selectedClincian;
    boolean isBlockslot;
    boolean rescheduleBlockSlot;
    boolean isFromCalendarView;
    String format;
    TableRow Monday,Sunday;
    String selectedFragment;
    private String dateFromCalendarView;

    /**
     * Sets the same enabled and checked state on all seven weekday boxes.
     */
    private void EnableDisable(boolean isEnable, boolean isCheck) {
        cb_monday.setEnabled(isEnable);
        cb_tuesday.setEnabled(isEnable);
        cb_wed.setEnabled(isEnable);
        cb_thurday.setEnabled(isEnable);
        cb_friday.setEnabled(isEnable);
        cb_sat.setEnabled(isEnable);
        cb_sun.setEnabled(isEnable);

        cb_monday.setChecked(isCheck);
        cb_tuesday.setChecked(isCheck);
        cb_wed.setChecked(isCheck);
        cb_thurday.setChecked(isCheck);
        cb_friday.setChecked(isCheck);
        cb_sat.setChecked(isCheck);
        cb_sun.setChecked(isCheck);
    }

    /**
     * Reads the leading number of the frequency text as the allowed days per week. When that many
     * days are already in dayclick, it unchecks the box just clicked and returns true. An empty
     * first token or an empty dayclick returns false and leaves the box alone. A first token that
     * is not a number throws NumberFormatException.
     */
    private boolean CheckWeekSelected(CheckBox checkBox) {
        boolean res = false;
        String[] freq = tv_frequency.getText().toString().split(" ");
        if (dayclick.size() > 0 && !freq[0].isEmpty()){
            if(Integer.parseInt(freq[0]) == dayclick.size()) {
                checkBox.setChecked(false);
                res = true;
            }
        }
        return res;
    }

    private void showPopupDuration(final View v) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = null;
        if (layoutInflater != null) {
            popupView = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        }
        // Each "N Week(s)" label sets the end date 7×N days after the start. Example: "3 Weeks"
        // adds 21. A label outside 1 to 12 weeks leaves the end date empty.
        final ArrayAdapter list_adapter = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.text1, mlistDuration);
        ListView list_content = popupView.findViewById(R.id.popup_listview);
        list_content.setAdapter(list_adapter);

        list_content.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        // The listener reads the popupwindow field at click time, so it dismisses the popup
        // created just below. It does not use one held when the listener was set.
        list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_duration.setText(list_adapter.getItem(position).toString());
                duration = list_adapter.getItem(position).toString();
                String startDate = tv_start_date.getText().toString();
                String EndDate = "";
                if (duration.equalsIgnoreCase("1 Week")) {
                    EndDate = General.AddDates("7", startDate);
                } else if (duration.equalsIgnoreCase("2 Weeks")) {
                    EndDate = General.AddDates("14", startDate);

                } else if (duration.equalsIgnoreCase("3 Weeks")) {
                    EndDate = General.AddDates("21", startDate);

                } else if (duration.equalsIgnoreCase("4 Weeks")) {
                    EndDate = General.AddDates("28", startDate);

                } else if (duration.equalsIgnoreCase("5 Weeks")) {
                    EndDate = General.AddDates("35", startDate);

                } else if (duration.equalsIgnoreCase("6 Weeks")) {
                    EndDate = General.AddDates("42", startDate);

                } else if (duration.equalsIgnoreCase("7 Weeks")) {
                    EndDate = General.AddDates("49", startDate);

                } else if (duration.equalsIgnoreCase("8 Weeks")) {
                    EndDate = General.AddDates("56", startDate);

                } else if (duration.equalsIgnoreCase("9 Weeks")) {
                    EndDate = General.AddDates("63", startDate);

                } else if (duration.equalsIgnoreCase("10 Weeks")) {
                    EndDate = General.AddDates("70", startDate);

                } else if (duration.equalsIgnoreCase("11 Weeks")) {
                    EndDate = General.AddDates("77", startDate);

                } else if (duration.equalsIgnoreCase("12 Weeks")) {
                    EndDate = General.AddDates("84", startDate);
                }
                // The end date is written to the view first because getDates reads both dates back
                // from the text fields.
                tv_end_date.setText(EndDate);
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                popupwindow.dismiss();
            }
        });


        // This reuses the shared popupwindow field. Opening another popup from this class replaces
        // it.
        popupwindow = new PopupWindow(getActivity());

        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }

                return false;
            }
        });

        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(getActivity(),false,false,false);
        displayPopup.displayPopup(v, v, popupView, popupwindow);

    }
    private void showPopupClinician(final View v, final RTextView assign_To) {

        View popupView = null;
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            popupView = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        }
        final ArrayAdapter list_adapter = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.text1, General.getClinciansResponseArrayList);
        ListView list_content = popupView.findViewById(R.id.popup_listview);
        list_content.setAdapter(list_adapter);
        // If there are more than 6 clinicians, the list height is capped at 6.5 rows. The half row
        // left showing signals that the list scrolls. Example: a 48 px row gives 312 px. The
        // height comes from measuring only the first row unconstrained, so every row is taken to
        // be that tall.
        if (!list_adapter.isEmpty()) {
            if (list_adapter.getCount() > 6) {
                View item = list_adapter.getView(0, null, list_content);
                item.measure(0, 0);
                list_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (6.5 * item.getMeasuredHeight())));
            } else if (list_adapter.getCount() > 0 && list_adapter.getCount() <= 6) {
                View item = list_adapter.getView(0, null, list_content);
                item.measure(0, 0);
                list_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getMeasuredHeight() * list_content.getCount()));
            }
        }
        list_content.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shown as "lastName, firstName". The chosen object is kept in selectedClincian.
                assign_To.setText(((GetClinciansResponse) list_adapter.getItem(position)).lastName + ", " + ((GetClinciansResponse) list_adapter.getItem(position)).firstName);
                selectedClincian = ((GetClinciansResponse) list_adapter.getItem(position));
                popupwindow.dismiss();
            }
        });


        popupwindow = new PopupWindow(getActivity());

        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }

                return false;
            }
        });

        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(getActivity(),false,false,false);
        displayPopup.displayPopup(v, v, popupView, popupwindow);

    }

    /**
     * From the calendar's first month, this moves to the last month of the previous year, on day
     * 1. Otherwise only the month field is stepped back.
     */
    protected void setPreviousMonth() {
        try {
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMinimum(GregorianCalendar.MONTH)) {
                cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1), cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.set(GregorianCalendar.MONTH, cal_month.get(GregorianCalendar.MONTH) - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From the calendar's last month, this moves to the first month of the next year, on day 1.
     * Otherwise only the month field is stepped forward.
     */
    protected void setNextMonth() {
        try {
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMaximum(GregorianCalendar.MONTH)) {
                cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1), cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.set(GregorianCalendar.MONTH, cal_month.get(GregorianCalendar.MONTH) + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the day cells for cal_month and updates the month title. It runs after each
     * previous/next step.
     */
    public void refreshCalendar() {
        try {
            cal_adapter.refreshDays();
            cal_adapter.notifyDataSetChanged();
            tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * date must be MM/dd/yyyy. The grid always opens on the current month, not on date.
     */
    private void GetCalenderView(RTextView v, String date) {
        // This local popup shadows the field. Dismissals below close this calendar and not a list
        // popup.
        final PopupWindow popupwindow;
        popupwindow = new PopupWindow(getActivity());
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflatedView = layoutInflater.inflate(R.layout.date_range_calendar, null);
        // cal_month is reset to today each time the picker opens. Month navigation therefore does
        // not carry over between openings.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
        Date d = null;
        try {
            d = new SimpleDateFormat("MM/dd/yyyy")
                    .parse(date.trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        Log.e("month", cal.get(Calendar.MONTH) + "");
        String[] dateArr = date.trim().split("/");
        day_week_toggle = inflatedView.findViewById(R.id.day_week_toggle);
        textCalendar = inflatedView.findViewById(R.id.textCalendar);
        day_week_toggle.setVisibility(View.VISIBLE);
        textCalendar.setVisibility(View.GONE);

        rg_day_week = inflatedView.findViewById(R.id.rg_day_week);
        if (isWeekWise) {
            rg_day_week.check(R.id.WeekWise);
        } else {
            rg_day_week.check(R.id.DayWise);
        }
        tv_month = inflatedView.findViewById(R.id.tv_month);
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));

        previous = inflatedView.findViewById(R.id.ib_prev);
        next = inflatedView.findViewById(R.id.Ib_next);
        Sunday = inflatedView.findViewById(R.id.tableRow1);
        Monday = inflatedView.findViewById(R.id.tableRowMonday);
        // Only one weekday header row is shown, chosen by the configured first day of the week.
        if (General.FirstDayofWeek.equalsIgnoreCase("Monday")){
            Sunday.setVisibility(View.GONE);
            Monday.setVisibility(View.VISIBLE);
        }else{
            Sunday.setVisibility(View.VISIBLE);
            Monday.setVisibility(View.GONE);
        }
        gridview = inflatedView.findViewById(R.id.gv_calendar);
        // The shared collection is replaced with an empty list before the adapter is built on it.
        CalendarCollection.date_collection_arr = new ArrayList<>();
        cal_adapter = new CalendarAdapter(getActivity(), cal_month, CalendarCollection.date_collection_arr, true);
        gridview.setAdapter(cal_adapter);

        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try {

                    // The toggle is read at click time, so a change made while the popup is open
                    // applies to this pick. It is also remembered for the next opening.
                    if (rg_day_week.getCheckedRadioButtonId() == R.id.DayWise) {
                        isWeekWise = false;
                    } else {
                        isWeekWise = true;
                    }
                    // day_string entries are split as year-month-day on "-". Month is 1-based
                    // here.
                    String selectedGridDate = CalendarAdapter.day_string.get(position);
                    String[] separatedTime = selectedGridDate.split("-");
                    new SimpleDateFormat("MMM dd yyyy");
                    DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                    int gridvalueYear = Integer.parseInt(separatedTime[0]);
                    int gridvalueMonth = Integer.parseInt(separatedTime[1]) - 1; // Calendar months are 0-based
                    int gridvalueDay = Integer.parseInt(separatedTime[2]);
                    Calendar calendar = Calendar.getInstance();
                    // The week built here always runs Monday to Sunday, whatever
                    // General.FirstDayofWeek says. The day-of-week loop below steps back to the
                    // Monday.
                    calendar.setFirstDayOfWeek(Calendar.MONDAY);
                    calendar.set(gridvalueYear, gridvalueMonth, gridvalueDay);
                    Date date = calendar.getTime();
                    // step back to the Monday that starts the selected week
                    while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
                        calendar.add(Calendar.DATE, -1);
                    // Example: a Thursday steps back 3 days to Monday, and 6 more days gives
                    // Sunday. A Sunday steps back 6 days, so it belongs to the week that began the
                    // previous Monday.
                    Date date1 = calendar.getTime();
                    calendar.add(Calendar.DATE, 6);
                    Date date2 = calendar.getTime();
                    String d = formatter.format(date);
                    String d1 = formatter.format(date1);
                    String d2 = formatter.format(date2);
                    // Week mode stores Monday and Sunday of the picked week. Day mode stores the
                    // picked date as both start and end. The dashboard's shared StartDate/EndDate
                    // are what the later reload uses.
                    if (isWeekWise) {
                        tv_date_range.setText(d1 + " - " + d2);
                        Clinician_Dashboard.StartDate = d1;
                        Clinician_Dashboard.EndDate = d2;
                    } else {
                        tv_date_range.setText(d);
                        Clinician_Dashboard.StartDate = d;
                        Clinician_Dashboard.EndDate = d;
                    }
                    GetAllCasesGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, true);
                    popupwindow.dismiss();
                    Log.e("selected date: ", selectedGridDate);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });


        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }

                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(getActivity(),true);
        displayPopup.displayPopup(v, v, inflatedView, popupwindow);


    }


    /**
     * Redraws the week range before reloading, so the reload runs on the dashboard's current
     * state.
     */
    public void refreshSchedularCases() {
        Clinician_Dashboard.GetWeeks("",false,tv_date_range,true);
        CheckMethodCall();
    }

    /**
     * selectedFragment must be set. It picks one of four modes: "All", "Active", "Eval", or
     * anything else.
     */
    private void CheckMethodCall() {
        tv_reasontype.setVisibility(View.GONE);
        sp_v_type.setVisibility(View.VISIBLE);
        // Coming from the calendar view, the from/to range is narrowed to that single date. The
        // calendar frame is hidden and only the schedule is shown.
        if (isFromCalendarView ){
            Clinician_Dashboard.fromDate=dateFromCalendarView;
            Clinician_Dashboard.toDate=dateFromCalendarView;
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
            if (fragment instanceof CalenderView)
                ((CalenderView) fragment).setFramelayout(false);
            onlyShowSchedule(true);
        }
        // Both block-slot flags are cleared on every reload, so a reload always starts outside
        // block and reschedule-block mode.
        rescheduleBlockSlot = false;
        isBlockslot = false;
        if (selectedFragment.equalsIgnoreCase("All")) {
            GetAllCasesGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, true);
            mListActiveCases.setVisibility(View.GONE);
            rv_new_cases.setVisibility(View.VISIBLE);
            mTvTitle.setText("My Scheduler");
            iv_sort_filter.setVisibility(View.GONE);
            if (General.isFromRD) {
                li_map.setVisibility(View.GONE);
                iv_sort_filter.setVisibility(View.GONE);
                // As a regional director, the title uses the first name of the provider whose
                // schedule was passed in the arguments. Without that argument it stays "My
                // Scheduler".
                Bundle bundle = getArguments();
                if (bundle != null) {
                    ScheduleResponse selectedSchedule = bundle.getParcelable("object");
                    if (selectedSchedule != null) {
                        mTvTitle.setText(selectedSchedule.ProviderFirstName+" Scheduler");
                    }
                }
            } else {
                li_map.setVisibility(View.VISIBLE);
                iv_scheduler_mileage.setVisibility(View.VISIBLE);
                tv_caleder.setVisibility(View.GONE);
            }
        } else if (selectedFragment.equalsIgnoreCase("Active")) {
            // "Active" acts only when an assignment notification is pending. The flag is cleared
            // first so later reloads do nothing in this mode.
            if (activeAssignmentNotification) {
                activeAssignmentNotification = false;
                mListActiveCases.setVisibility(View.VISIBLE);
                rv_new_cases.setVisibility(View.GONE);
                li_key.setVisibility(View.GONE);
                DateRangeCntainer.setVisibility(View.GONE);
                ActiveAssigmentNotificationCL(notificationCaseID);
                mTvTitle.setText("Active Cases");
                tv_caleder.setVisibility(View.GONE);
                iv_hold_filter.setVisibility(View.VISIBLE);
                iv_sort_filter.setVisibility(View.VISIBLE);
                rl_search_patient.setVisibility(View.VISIBLE);
            }
        } else if (selectedFragment.equalsIgnoreCase("Eval")) {
            li_key.setVisibility(View.GONE);
            DateRangeCntainer.setVisibility(View.GONE);
            mTvTitle.setText("Evaluation");
            iv_sort_filter.setVisibility(View.GONE);
            GetActiveCases(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, false);
        } else {
            mListActiveCases.setVisibility(View.GONE);
            rv_new_cases.setVisibility(View.VISIBLE);
            li_map.setVisibility(View.VISIBLE);
            iv_sort_filter.setVisibility(View.GONE);

            GetActiveCases(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, false);
        }
    }

    /**
     * Collects every date from start to end, both ends included, whose DAY_OF_WEEK value is in
     * dayclick. Both strings must be MM/dd/yyyy. Example: start on a Monday, "2 Weeks" gives an
     * end 14 days later, also a Monday. With Monday and Wednesday chosen, that is 15 days and 5
     * dates: Mon, Wed, Mon, Wed, Mon.
     */
    private List<String> getDates(String dateString1, String dateString2) {

        try {
            selectedDates = new ArrayList<>();
            DateFormat f = new SimpleDateFormat("MM/dd/yyyy");

            Date d1 = null;
            Date d2 = null;

            try {
                d1 = f.parse(dateString1);
                d2 = f.parse(dateString2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar start = Calendar.getInstance();
            start.setTime(d1);
            Calendar end = Calendar.getInstance();
            end.setTime(d2);
            int selectedDay;

            // collect every date in the range that falls on one of the chosen weekdays
            for (; !start.after(end); start.add(Calendar.DATE, 1)) {

                selectedDay = start.get(Calendar.DAY_OF_WEEK);
                // An empty dayclick yields no dates, and the total shows 0. A weekday listed twice
                // in dayclick adds the same date twice.
                if (this.dayclick.size() > 0) {
                    for (int i = 0; i < this.dayclick.size(); i++) {
                        if (dayclick.get(i) == start.get(Calendar.DAY_OF_WEEK)) {
                            // Matches the formatter's zone to the calendar's, so each formatted
                            // string names the same day the loop tested.
                            f.setTimeZone(start.getTimeZone());
                            selectedDates.add(f.format(start.getTime()));
                        }
                    }
                }

            }
            Log.e("selected dates", selectedDates.toString());

            // In an SLC block every date is booked once per selected patient. Example: 5 dates and
            // 3 patients show 15.
            if (slcBlock) {

                tv_total_appointments.setText("Total appointment(s) being scheduled: " + ((selectedDates.size()) * selectedActivePatients.size()));
            } else {
                tv_total_appointments.setText("Total appointment(s) being scheduled: " + selectedDates.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedDates;
    }


}
