/*
 * Binds a list of scheduled appointments to a sticky-header list, grouping rows under one header
 * per appointment date string and colouring each row by visit type, status and whether it is a
 * blocked slot. Tapping a row opens a menu: blocked slots get an edit/delete sheet, patient rows
 * get an AdvanceMenuBottomSheet whose mode comes from Scenario(ScheduleResponse), and in the
 * regional-director mode a single new-appointment sheet opens. Most chosen actions are not carried
 * out here; they go to the onClick listener as an action key, a status item from
 * General.appointmentStatusArrayList and a current-week flag. Directions, case details and
 * recurring appointments instead start navigation, an activity or the recurring callback directly.
 * The week and past-date helpers parse the MM/dd/yyyy date string and drive both the row icons and
 * the menu mode, while fields such as holder, popupwindow, Scenario and appointmentStatusResponse
 * are shared by all rows and hold whatever the last bind or action wrote.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.fragment.AppointmentComplete;
import com.dalvitro.fox.clinician.model.response.GetAppointmentCoordinates;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.Order_Case_Details;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Implements StickyListHeadersAdapter on top of ArrayAdapter so the sticky list can ask for a
 * header view and a header id per position alongside the usual row views; both kinds read the same
 * backing list.
 */
public class AdapterSchedulerCases extends ArrayAdapter<ScheduleResponse> implements StickyListHeadersAdapter {

    /**
     * Holds the row view of the most recent getView call; getView builds into it and returns it,
     * so it only has meaning during that call.
     */
    View rowView;
    AppointmentComplete appointmentComplete;
    /**
     * Status item last chosen by a menu action, shared by every row. The Complete, Cancel and
     * Reschedule paths overwrite it from General.appointmentStatusArrayList before calling the
     * listener. Delete, Reassign and the blocked-slot actions send whatever value it holds at that
     * moment, which is null until some action has set it.
     */
    GetClinicianDashboardAndTypesResponse.AppStatusItem appointmentStatusResponse;
    /**
     * Recreated on each tap of a patient row; the field keeps only the latest sheet.
     */
    AdvanceMenuBottomSheet advanceMenuBottomSheet;
    /**
     * Set only by the three-argument constructor; when true, getView attaches no click listener to
     * rows, in both the clinician and the regional-director mode.
     */
    boolean from_calender = false;
    /**
     * Set only by the four-argument constructor; when true, every date header is hidden whatever
     * its text.
     */
    boolean isFromCalendarView = false;
    private Context mContext;
    /**
     * The same list object handed to the ArrayAdapter superclass, so getItem, getCount and the
     * header methods all index the data the superclass holds. getView also writes isCurrentWeek
     * back into its elements.
     */
    private List<ScheduleResponse> mListSchedulerCses;
    /**
     * Reassigned on every getView and getHeaderView call, so after a bind pass it refers to the
     * holder of whichever row or header was bound last, not to any particular row; code that runs
     * later from a click handler sees that last holder.
     */
    private ViewHolder holder = null;
    /**
     * Replaced by each PopupWindow-based menu; the dismiss calls inside their handlers go through
     * this field and so close the most recently created popup.
     */
    PopupWindow popupwindow;
    /**
     * Receives the actions this adapter forwards. Several handlers call it without a null check
     * (the blocked-slot sheet, the Complete, Cancel, Reschedule, Delete and Reassign paths, the
     * new-appointment sheet), so setOnItemClickListener has to be called before rows can be
     * tapped.
     */
    private onClick onItemClickListener;
    /**
     * Only the four-argument constructor assigns this; with the other constructors it stays null,
     * and the recurring-appointment options call it without a check.
     */
    private OnItemClickrecurringAppointment onItemClickrecurringAppointment;
    /**
     * Adapter-wide mode string written by getView as each Pending or Cancelled row is bound
     * ("normal", "Cancel" or "CancelCurrentWeek"). Every such row writes the same field, so it
     * holds the value of the last one bound. The row menu does not read it and computes its own
     * mode per tap.
     */
    private String Scenario;

    /**
     * Plain constructor: rows are clickable, headers show, and no recurring-appointment callback
     * is set.
     */
    public AdapterSchedulerCases(Context context, List<ScheduleResponse> listTBs) {
        super(context, R.layout.row_new_cases, listTBs);
        this.mContext = context;
        this.mListSchedulerCses = listTBs;
    }
    /**
     * Constructor that supplies the recurring-appointment callback and, when isFromCalendarView is
     * true, hides the date headers; rows stay clickable because from_calender keeps its default of
     * false.
     */
    public AdapterSchedulerCases(Context context, List<ScheduleResponse> listTBs, OnItemClickrecurringAppointment onItemClickrecurringAppointment, boolean isFromCalendarView) {
        super(context, R.layout.row_new_cases, listTBs);
        this.mContext = context;
        this.mListSchedulerCses = listTBs;
        this.onItemClickrecurringAppointment = onItemClickrecurringAppointment;
        this.isFromCalendarView = isFromCalendarView;
    }
    /**
     * Constructor whose flag, when true, makes rows non-clickable; headers still show and no
     * recurring callback is set.
     */
    public AdapterSchedulerCases(Context context, List<ScheduleResponse> listTBs, boolean isFormCalendar) {
        super(context, R.layout.row_new_cases, listTBs);
        this.mContext = context;
        mListSchedulerCses = listTBs;
        this.from_calender = isFormCalendar;
    }
    public void setScenario(String scenario) {
        Scenario = scenario;
    }

    public String getScenario() {
        return Scenario;
    }

    /**
     * Pairs with getItemViewType marking every row as ignored, so the list never hands a row view
     * to another position. The minimum of 1 covers an empty list, because a view type count below
     * 1 is not allowed.
     */
    @Override
    public int getViewTypeCount() {
        int cnt = getCount();
        if (cnt < 1) return 1;
        return cnt;
    }

    /**
     * Reads straight from the backing list, so an index outside 0..getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public ScheduleResponse getItem(int position) {
        return mListSchedulerCses.get(position);
    }

    /**
     * Compares against the current instant, not the start of today. A date parsed from MM/dd/yyyy
     * lands at midnight, so a date equal to today counts as before today at any moment after
     * midnight, and only tomorrow onward returns false. The argument must not be null.
     */
    public static boolean IsDateBeforeTodaysDate(Date find) {
        Date date = Calendar.getInstance().getTime();
        boolean isbeforedate;
        isbeforedate = (find.before(date));

        if (isbeforedate == true)
            return true;
        else
            return false;
    }

    /**
     * Decides whether a date falls in the week containing now. The week starts on Sunday when
     * General.FirstDayofWeek equals "Sunday" in any case, and on Monday for any other value. Any
     * exception, including a null FirstDayofWeek or date, is caught and reported as false.
     */
    public static boolean isDateInCurrentWeek(Date date) {
        try {
            Calendar currentCalendar = Calendar.getInstance();
            if (General.FirstDayofWeek.equalsIgnoreCase("Sunday")) {
                currentCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
                currentCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            } else {
                currentCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                currentCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            }

            // Both bounds are cloned from the week start that set(DAY_OF_WEEK) produced, which
            // keeps the current time of day.
            Calendar week1 = (Calendar) currentCalendar.clone();
            Calendar week2 = (Calendar) currentCalendar.clone();
            // The window is open at both ends: strictly after the week start minus one day and
            // strictly before the week start plus six days, both at the present clock time.
            // Example with a Monday start, now Wednesday 10:00: the bounds are the previous Sunday
            // 10:00 and the coming Sunday 10:00, so a midnight date from Monday through the coming
            // Sunday counts, and the previous Sunday at midnight does not.
            week1.add(Calendar.DATE, -1);
            week2.add(Calendar.DATE, 6);

            if (date.after(week1.getTime()) && date.before(week2.getTime()))
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any time earlier today still returns true, a past day returns false, and any future instant
     * returns true.
     */
    public static boolean isTodayOrLater(Date date) {

        if (DateUtils.isToday(date.getTime())) {
            return true;
        } else if (new Date().after(date)) {
            return false;
        }
        return true;
    }

    /**
     * Checks whether two dates share the same WEEK_OF_YEAR and YEAR, with weeks starting on the
     * same day as in isDateInCurrentWeek. Any exception, such as a null date or a null
     * FirstDayofWeek, yields false.
     */
    public static boolean isDateInAppointmentsCurrentWeek(Date date, Date AppointmentDate) {
        try {
            Calendar currentCalendar = Calendar.getInstance();
            Calendar appointdate = Calendar.getInstance();
            if (General.FirstDayofWeek.equalsIgnoreCase("Sunday")) {
                currentCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
                appointdate.setFirstDayOfWeek(Calendar.SUNDAY);
            } else {
                currentCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                appointdate.setFirstDayOfWeek(Calendar.MONDAY);
            }

            // The first day of the week is set on both calendars before the WEEK_OF_YEAR reads
            // because the week number is computed from it; a date near a week boundary can change
            // week number when the start day changes.
            appointdate.setTime(AppointmentDate);
            int calweekno = appointdate.get(Calendar.WEEK_OF_YEAR);
            int calyearno = appointdate.get(Calendar.YEAR);
            currentCalendar.setTime(date);
            int currentweek = currentCalendar.get(Calendar.WEEK_OF_YEAR);
            int currentyearno = currentCalendar.get(Calendar.YEAR);
            if (calweekno == currentweek && calyearno == currentyearno)
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the sticky header for a position from the listview_header layout, reusing convertView
     * through the same shared holder field that rows use. The header shows the aPPOINTMENTDATE
     * string exactly as received, centred.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        ScheduleResponse item = mListSchedulerCses.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_header, parent, false);

            holder.tv_header = (RTextView) convertView.findViewById(R.id.tv_listview_header);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // An empty or null date hides the header text; getHeaderId gives all such positions id 0,
        // so they share one header.
        if (!TextUtils.isEmpty(item.aPPOINTMENTDATE)) {
            holder.tv_header.setVisibility(View.VISIBLE);
            holder.tv_header.setText(item.aPPOINTMENTDATE);
        } else {
            holder.tv_header.setVisibility(View.GONE);
        }
        // Applied after the date check so the calendar flag wins even when a date is present.
        if (isFromCalendarView) {
            holder.tv_header.setVisibility(View.GONE);
        }
        holder.tv_header.setGravity(Gravity.CENTER);
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // The sticky list groups adjacent positions with equal ids, so rows with the same date
        // string share a header only when they sit next to each other in the list.
        if (!TextUtils.isEmpty(mListSchedulerCses.get(i).aPPOINTMENTDATE)) {
            // one header per distinct appointment date
            return mListSchedulerCses.get(i).aPPOINTMENTDATE.hashCode();
        } else {
            // Every position without a date maps to this single id.
            return 0;
        }
    }

    @Override
    public int getCount() {
        return mListSchedulerCses.size();
    }

    /**
     * Uses the position as the id, so ids change whenever rows move within the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * See getViewTypeCount: ignoring the view type keeps row views from being recycled across
     * positions.
     */
    @Override
    public int getItemViewType(int position) {
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    /**
     * Binds one appointment row in three steps. It colours the tag bar by visit type and picks the
     * status icon, then writes the time and name line and the location or reason line, then
     * attaches a click handler chosen by General.isFromRD and from_calender. The first step
     * catches only Resources.NotFoundException and the second any Exception, so a failure they
     * catch keeps the earlier changes and the click wiring still runs.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ScheduleResponse scheduleResponse = mListSchedulerCses.get(position);
        rowView = convertView;

        // With ignored view types this is the usual path; the else branch reuses a row built
        // earlier by this method, whose tag is its ViewHolder.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_new_cases, parent, false);
            holder = new ViewHolder();
            holder.tv_time_patname = (RTextView) rowView.findViewById(R.id.tv_time_patname);
            holder.iv_option = (ImageView) rowView.findViewById(R.id.iv_option);
            holder.tv_loc = (RTextView) rowView.findViewById(R.id.tv_loc);
            holder.li_row = (LinearLayout) rowView.findViewById(R.id.li_row);
            holder.MainRow = (RelativeLayout) rowView.findViewById(R.id.main_row);
            holder.tv_tag = (View) rowView.findViewById(R.id.tv_tag);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        try {
            // Resets the background first because the Void and blocked-slot branches below only
            // set it and never restore white.
            holder.MainRow.setBackgroundResource(R.color.white);
            // No visit type means a blocked slot or an empty entry: the tag bar gets the block
            // colour when IsBlocked is "true" in any case and white otherwise. IsBlocked must be
            // non-null here, since this block catches only Resources.NotFoundException.
            if (TextUtils.isEmpty(scheduleResponse.visitType)) {
                holder.tv_tag.setVisibility(View.VISIBLE);
                if (scheduleResponse.IsBlocked.equalsIgnoreCase("true")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.blockSlotColor));
                } else {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }


            } else {
                holder.tv_tag.setVisibility(View.VISIBLE);
                // Visit types match case-insensitively, and some share colours: Evaluation,
                // Re-evaluation and Oasis Eval; ROC/Re-Cert/Re-Assess and Re-certification; Oasis
                // Discharge and Discharge. An unrecognised type leaves the colour unchanged unless
                // both patient names are empty, which marks a blocked slot.
                if (scheduleResponse.visitType.equalsIgnoreCase("Evaluation") || scheduleResponse.visitType.equalsIgnoreCase("Re-evaluation")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Evaluation));
                } else if (scheduleResponse.visitType.equalsIgnoreCase("Oasis Eval")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Evaluation));
                } else if (scheduleResponse.visitType.equalsIgnoreCase("ROC/Re-Cert/Re-Assess")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Re_Certificate));
                } else if (scheduleResponse.visitType.equalsIgnoreCase("Re-certification")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Re_Certificate));
                } else if (scheduleResponse.visitType.equalsIgnoreCase("Progress Note")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Progress_Note));
                } else if (scheduleResponse.visitType.equalsIgnoreCase("Visit")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Visit));
                } else if (scheduleResponse.visitType.equalsIgnoreCase("Oasis Discharge")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Discharge));
                } else if (scheduleResponse.visitType.equalsIgnoreCase("Discharge")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Discharge));
                } else {
                    if (scheduleResponse.patientLastName.equalsIgnoreCase("") && scheduleResponse.patientFirstName.equalsIgnoreCase("")) {
                        holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.blockSlotColor));
                    }
                }

            }


            // Pending gets the gray option icon, Completed and Cancelled get a different icon
            // inside the current week than outside it, and Void changes the row background instead
            // of the icon. Any other status leaves the icon as the layout set it.
            if (!TextUtils.isEmpty(scheduleResponse.appointmentStatus) && scheduleResponse.appointmentStatus.equalsIgnoreCase("Pending")) {
                holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.option_gray_icon_new));
                setScenario("normal");
            } else if (!TextUtils.isEmpty(scheduleResponse.appointmentStatus) && scheduleResponse.appointmentStatus.equalsIgnoreCase("Completed")) {
                String datetoparse = scheduleResponse.aPPOINTMENTDATE;
                try {

                    // The date string must be MM/dd/yyyy; a parse failure is printed and leaves
                    // the icon unchanged for this row.
                    if (isDateInCurrentWeek(new SimpleDateFormat("MM/dd/yyyy").parse(datetoparse))) {
                        holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.undo_comp_app_hdpi));
                        // Records the result on the list element itself, the same object later
                        // handed to the menu and to the listener.
                        mListSchedulerCses.get(position).isCurrentWeek = true;
                    } else {
                        holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tick_icon_new));

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(scheduleResponse.appointmentStatus) && scheduleResponse.appointmentStatus.equalsIgnoreCase("Cancelled")) {
                String datetoparse = scheduleResponse.aPPOINTMENTDATE;

                try {
                    if (isDateInCurrentWeek(new SimpleDateFormat("MM/dd/yyyy").parse(datetoparse))) {
                        holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.cancel_reschedule_icon));
                        mListSchedulerCses.get(position).isCurrentWeek = true;
                        // Writes the shared Scenario field; see that field for why its value
                        // reflects the last row bound.
                        setScenario("CancelCurrentWeek");

                    } else {
                        holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.cancel_icon_new));
                        setScenario("Cancel");

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (!TextUtils.isEmpty(scheduleResponse.appointmentStatus) && scheduleResponse.appointmentStatus.equalsIgnoreCase("Void")) {
                // Void rows get a distinct background, and the icon is left as it was.
                holder.MainRow.setBackgroundResource(R.color.voidRowColor);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {

            // With a start time, patient rows read "start - Last, First" and blocked slots read
            // "start - end". Example: tIMEFROM "9:00 AM", tIMETO "10:00 AM" and both names empty
            // give "9:00 AM - 10:00 AM", with ReasonForBlocked as the second line.
            if (!TextUtils.isEmpty(scheduleResponse.tIMEFROM)) {
                // Both names empty is the blocked-slot test used throughout this adapter,
                // including the click handler below. The names must be non-null, or the catch
                // below ends this step early.
                if (scheduleResponse.patientLastName.equalsIgnoreCase("") && scheduleResponse.patientFirstName.equalsIgnoreCase("")) {
                    holder.MainRow.setBackgroundResource(R.color.blockSlotRowColor);
                    holder.tv_time_patname.setText(scheduleResponse.tIMEFROM + " - " + scheduleResponse.tIMETO);
                    holder.tv_loc.setText(scheduleResponse.ReasonForBlocked);
                    holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.option_gray_icon_new));
                } else {
                    holder.tv_time_patname.setText(scheduleResponse.tIMEFROM + " - " + scheduleResponse.patientLastName + ", " + scheduleResponse.patientFirstName);

                    // A cancelled appointment shows its cancel reason in place of the location.
                    if (!TextUtils.isEmpty(scheduleResponse.appointmentStatus) && scheduleResponse.appointmentStatus.equalsIgnoreCase("Cancelled")) {
                        holder.tv_loc.setText("Reason: " + scheduleResponse.ReasonForCancel);
                    } else {
                        holder.tv_loc.setText("Location: " + scheduleResponse.locName);
                    }
                }
            } else {
                // Without a start time the same split applies, but the patient line drops the time
                // prefix; the blocked-slot text is built the same way as above.
                if (scheduleResponse.patientLastName.equals("") && scheduleResponse.patientFirstName.equals("")) {
                    holder.MainRow.setBackgroundResource(R.color.blockSlotRowColor);
                    holder.tv_time_patname.setText(scheduleResponse.tIMEFROM + " - " + scheduleResponse.tIMETO);
                    holder.tv_loc.setText(scheduleResponse.ReasonForBlocked);
                    holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.option_gray_icon_new));
                } else {
                    holder.tv_time_patname.setText(scheduleResponse.patientLastName + ", " + scheduleResponse.patientFirstName);
                    if (!TextUtils.isEmpty(scheduleResponse.appointmentStatus) && scheduleResponse.appointmentStatus.equalsIgnoreCase("Cancelled")) {
                        holder.tv_loc.setText("Reason: " + scheduleResponse.ReasonForCancel);
                    } else {
                        holder.tv_loc.setText("Location: " + scheduleResponse.locName);
                    }
                }

            }

            // Enables the option icon for Pending and Rescheduled rows; other statuses leave its
            // enabled state as it was. A null status throws here and is caught below.
            if (scheduleResponse.appointmentStatus.equalsIgnoreCase("Pending") || scheduleResponse.appointmentStatus.equalsIgnoreCase("Rescheduled"))
                holder.iv_option.setEnabled(true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Outside the regional-director mode a tap opens the full menu, and inside it a tap opens
        // only the new-appointment sheet; in both modes from_calender true leaves the row without
        // a click listener.
        if (!General.isFromRD) {
            if (!from_calender) {
                holder.MainRow.setOnClickListener(new View.OnClickListener() {

                    public void onClick(final View v) {
                        // Blocked slots (both names empty) get the edit/delete sheet, and rows
                        // with both names filled get the action menu. A row with exactly one empty
                        // name ignores the tap.
                        if (scheduleResponse.patientLastName.equalsIgnoreCase("") && scheduleResponse.patientFirstName.equalsIgnoreCase("")) {
                            showPopupEditDeleteBlock(scheduleResponse);
                        } else if (!scheduleResponse.patientLastName.equalsIgnoreCase("") && !scheduleResponse.patientFirstName.equalsIgnoreCase("")) {
                            // General.ishowingbottomsheet stops a second menu from opening while
                            // one is up; this adapter only reads the flag.
                            if (General.ishowingbottomsheet == false) {
                                // The menu mode is derived per tap from the row's own status and
                                // date, not from the shared Scenario field.
                                String scenario = Scenario(scheduleResponse);

                                // The sheet is shown through the hosting activity's fragment
                                // manager, so mContext must be a FragmentActivity whenever rows
                                // are tappable in this mode.
                                advanceMenuBottomSheet = new AdvanceMenuBottomSheet(scheduleResponse, scenario, "Scheduler");
                                advanceMenuBottomSheet.show(((FragmentActivity) mContext).getSupportFragmentManager(), advanceMenuBottomSheet.getTag());

                                // The sheet reports the chosen action as a string key, and the
                                // scheduleResponse it hands back shadows the row's own variable.
                                // Each branch below forwards the key to onItemClickListener, asks
                                // for confirmation first, or acts directly for details and
                                // directions. An unknown key does nothing.
                                advanceMenuBottomSheet.setOnButtonClickListener(new AdvanceMenuBottomSheet.OnButtonClick() {
                                    @Override
                                    public void OnButtonClick(final ScheduleResponse scheduleResponse, final String Method) {
                                        if (Method.equals("CancelCurrentWeek")) {

                                            // A cancelled appointment in the current week is
                                            // forwarded with the list entry at index 2, the same
                                            // entry the Reschedule branch uses.
                                            appointmentStatusResponse = General.appointmentStatusArrayList.get(2);
                                            onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "", false);
                                        } else if (Method.equals("Delete")) {
                                            // Delete asks for confirmation in a non-cancelable
                                            // dialog; only YES forwards "Delete_Appointment", with
                                            // the shared status item as it stands.
                                            final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                                                    .create();
                                            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View view = inflater.inflate(R.layout.general_dialog_yes_no, null);
                                            RTextView tv_message = (RTextView) view.findViewById(R.id.tv_message);
                                            RTextView tv_ok = (RTextView) view.findViewById(R.id.tv_ok);
                                            RTextView tv_cancel = (RTextView) view.findViewById(R.id.tv_cancel);

                                            tv_ok.setText("YES");
                                            tv_cancel.setText("NO");

                                            tv_message.setText("Are you sure you want to Delete this appointment.");

                                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "Delete_Appointment", false);
                                                    alertDialog.dismiss();
                                                }
                                            });
                                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertDialog.dismiss();
                                                }
                                            });
                                            alertDialog.setCancelable(false);
                                            alertDialog.setView(view);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            // The transparent window background lets the inflated
                                            // layout supply the dialog's visible shape.
                                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            alertDialog.show();

                                        } else if (Method.equals("Reassign")) {

                                            // Reassign is forwarded at once with the shared status
                                            // item as it stands.
                                            onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "Reassign", false);
                                        } else if (Method.equals("CompleteCurrentWeek")) {
                                            // Undoing a completion stores the list entry at index
                                            // 0 first, then shows a confirmation dialog. YES
                                            // re-parses the date and forwards with the
                                            // current-week flag true only when the appointment is
                                            // still Completed and still in the current week. If
                                            // either check fails, or the date does not parse, the
                                            // dialog just closes.
                                            appointmentStatusResponse = General.appointmentStatusArrayList.get(0);
                                            final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                                                    .create();
                                            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View view = inflater.inflate(R.layout.general_dialog_yes_no, null);
                                            RTextView tv_message = (RTextView) view.findViewById(R.id.tv_message);
                                            RTextView tv_ok = (RTextView) view.findViewById(R.id.tv_ok);
                                            RTextView tv_cancel = (RTextView) view.findViewById(R.id.tv_cancel);

                                            tv_ok.setText("YES");
                                            tv_cancel.setText("NO");

                                            tv_message.setText("Are you sure you want to mark this completed visit as pending? This action will delete verification from Raintree.");

                                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (scheduleResponse.appointmentStatus.equalsIgnoreCase("Completed")) {
                                                        String datetoparse = scheduleResponse.aPPOINTMENTDATE;
                                                        try {

                                                            boolean ascascascascas = isDateInCurrentWeek(new SimpleDateFormat("MM/dd/yyyy").parse(datetoparse));
                                                            if (ascascascascas) {

                                                                onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "", ascascascascas);

                                                            }
                                                        } catch (ParseException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    alertDialog.dismiss();
                                                }
                                            });
                                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertDialog.dismiss();
                                                }
                                            });
                                            alertDialog.setCancelable(false);
                                            alertDialog.setView(view);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            alertDialog.show();

                                        } else if (Method.equals("Complete")) {

                                            // Complete, Cancel and Reschedule forward the list
                                            // entries at index 0, 1 and 2 with an empty action key
                                            // and the flag false, so the status item is the only
                                            // thing that differs between them.
                                            appointmentStatusResponse = General.appointmentStatusArrayList.get(0);
                                            onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "", false);
                                        } else if (Method.equals("Cancel")) {

                                            appointmentStatusResponse = General.appointmentStatusArrayList.get(1);
                                            onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "", false);
                                        } else if (Method.equals("Reschedule")) {
                                            appointmentStatusResponse = General.appointmentStatusArrayList.get(2);
                                            onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "", false);
                                        } else if (Method.equals("NewAppointment")) {
                                            // A new appointment needs a listener and a case whose
                                            // Status is "Active" in any case; otherwise a dialog
                                            // names the case status and nothing else happens. This
                                            // is stricter than the regional-director sheet, which
                                            // also accepts Discharged.
                                            if (onItemClickListener != null) {
                                                if (!scheduleResponse.Status.equalsIgnoreCase("Active")) {
                                                    General.ShowDialog("The case for this appointment is in " + General.toTitleCase(scheduleResponse.Status) + " status. Cannot perform this action", getContext());
                                                    return;
                                                }
                                                getPosition(scheduleResponse);

                                                showNewAppointmentBottomSheet(scheduleResponse);
                                            }

                                        } else if (Method.equals("AppointmentHistory")) {
                                            if (onItemClickListener != null) {
                                                onItemClickListener.onItemClick(scheduleResponse, null, "Appointment_History", false);
                                            }

                                        } else if (Method.equals("Notes")) {
                                            if (onItemClickListener != null) {
                                                onItemClickListener.onItemClick(scheduleResponse, null, "Notes", false);
                                            }
                                        } else if (Method.equals("Call")) {
                                            if (onItemClickListener != null) {
                                                onItemClickListener.onItemClick(scheduleResponse, null, "Call", false);
                                            }
                                        } else if (Method.equals("Details")) {

                                            // Case details are handed over through the static
                                            // PendingnHoldAssignment.selecteditem, which is filled
                                            // before the activity starts and is replaced on every
                                            // such tap.
                                            PendingnHoldAssignment.selecteditem = new PendingAssignment();
                                            PendingnHoldAssignment.selecteditem.patient_account = scheduleResponse.pATIENTACCOUNT;
                                            PendingnHoldAssignment.selecteditem.Discipline_id = (scheduleResponse.Discipline_id);
                                            PendingnHoldAssignment.selecteditem.Case_id = (scheduleResponse.cASEID);
                                            PendingnHoldAssignment.selecteditem.PatientLastName = (scheduleResponse.patientLastName);
                                            PendingnHoldAssignment.selecteditem.PatientFirstName = (scheduleResponse.patientFirstName);

                                            mContext.startActivity(new Intent(mContext,
                                                    Order_Case_Details.class));
                                        } else if (Method.equals("CompleteAppointmentDetails")) {
                                            if (onItemClickListener != null) {
                                                onItemClickListener.onItemClick(scheduleResponse, null, "Appointment_Details", false);
                                            }
                                        } else if (Method.equals("Directions")) {
                                            // Directions prefer coordinates already on the row,
                                            // fall back to a server lookup by appointment id, and
                                            // show an error when neither exists. Exceptions from
                                            // starting the intent, such as no app able to handle
                                            // it, are caught and printed.
                                            try {
                                                if (scheduleResponse.latitude != null && !scheduleResponse.latitude.isEmpty() && scheduleResponse.longitude != null && !scheduleResponse.longitude.isEmpty()) {
                                                    // Builds a navigation URI from "latitude,longitude"
                                                    // and limits the intent to the package named below,
                                                    // so only that app can receive it.
                                                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + scheduleResponse.latitude + "," + scheduleResponse.longitude);
                                                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                                    mapIntent.setPackage("com.google.android.apps.maps");
                                                    mContext.startActivity(mapIntent);
                                                } else if (scheduleResponse.Appointment_id != null && !scheduleResponse.Appointment_id.isEmpty()) {
                                                    GetCoordinatesforDirections(scheduleResponse.Appointment_id);
                                                } else {
                                                    General.ShowDialog("Something went wrong", mContext);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }

                        }
                    }
                });
            }
        } else {
            // In the regional-director mode a tap opens only the set-new-appointment sheet.
            if (!from_calender) {
                holder.MainRow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showPopupFromRDtoSchedular(v, scheduleResponse);
                    }
                });
            }
        }
        return rowView;
    }

    /**
     * Bottom sheet for a blocked slot with edit, delete and cancel entries. Edit and delete
     * forward "EditBlockSlot" or "DeleteBlockSlot" with the shared status item, then close the
     * sheet; the listener must already be set.
     */
    private void showPopupEditDeleteBlock(final ScheduleResponse scheduleResponse) {
        final BottomSheetDialog newAppointmentBottomSheet = new BottomSheetDialog(mContext, R.style.CustomBottomSheetStyleUnDraggable);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.blockslot_edit_delete_bottomsheet, null);
        RTextView tv_editBlockSlot = view.findViewById(R.id.tv_editBlockSlot);
        RTextView tv_deleteBlockSlot = view.findViewById(R.id.tv_deleteBlockSlot);
        RButton btn_cancel_button = view.findViewById(R.id.btn_cancel_button);


        tv_editBlockSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "EditBlockSlot", false);

                newAppointmentBottomSheet.dismiss();
            }
        });
        tv_deleteBlockSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "DeleteBlockSlot", false);

                newAppointmentBottomSheet.dismiss();
            }
        });
        btn_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
            }
        });

        newAppointmentBottomSheet.setContentView(view);
        newAppointmentBottomSheet.show();


    }

    /**
     * Regional-director form of the new-appointment sheet. It reuses the layout of
     * showNewAppointmentBottomSheet, relabels the first entry and hides the recurring entry, so
     * only a single appointment can be started from here.
     */
    public void showPopupFromRDtoSchedular(View v, final ScheduleResponse scheduleResponse) {

        final BottomSheetDialog newAppointmentBottomSheet = new BottomSheetDialog(getContext(), R.style.CustomBottomSheetStyleUnDraggable);


        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.new_appointment_bottomsheet, null);
        RTextView tv_schedule_appointment = view.findViewById(R.id.tv_schedule_appointment);
        RTextView tv_recurring_appointment = view.findViewById(R.id.tv_recurring_appointment);
        RButton btn_cancel_button = view.findViewById(R.id.btn_cancel_button);
        tv_schedule_appointment.setText("Set New Appointment");
        tv_recurring_appointment.setVisibility(View.GONE);

        tv_schedule_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    // Accepts cases whose Status is Active or Discharged, in any case. Any other
                    // status closes the sheet and shows a dialog naming the status in title case.
                    // With no listener set, the tap just closes the sheet.
                    if (!scheduleResponse.Status.equalsIgnoreCase("Active") && !scheduleResponse.Status.equalsIgnoreCase("Discharged")) {
                        newAppointmentBottomSheet.dismiss();
                        General.ShowDialog("The case for this appointment is in " + General.toTitleCase(scheduleResponse.Status) + " status. Cannot perform this action", getContext());
                        return;
                    }

                    // The key "New Appintment" is spelled the same way in every new-appointment
                    // path of this adapter, so a change has to be made in all of them together.
                    onItemClickListener.onItemClick(scheduleResponse, null, "New Appintment", false);
                }
                newAppointmentBottomSheet.dismiss();
            }
        });

        btn_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
            }
        });

        newAppointmentBottomSheet.setContentView(view);
        newAppointmentBottomSheet.show();


    }

    /**
     * PopupWindow form of the regional-director menu: a one-entry list that applies the same
     * Active/Discharged check before forwarding "New Appintment". The popup is shown by
     * DisplayPopup, anchored on the tapped view.
     */
    private void showPopupFromRDtoSchedularOld(View v, final ScheduleResponse scheduleResponse) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_listview_popup_noheader, null);
        List<String> list = new ArrayList<>();
        list.add("Set New Appointment");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.list_item, R.id.text1, list);

        ListView listview = view.findViewById(R.id.popup_listview);
        listview.setAdapter(adapter);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (onItemClickListener != null) {

                    if (!scheduleResponse.Status.equalsIgnoreCase("Active") && !scheduleResponse.Status.equalsIgnoreCase("Discharged")) {
                        General.ShowDialog("The case for this appointment is in " + General.toTitleCase(scheduleResponse.Status) + " status. Cannot perform this action", getContext());
                        return;
                    }
                    onItemClickListener.onItemClick(scheduleResponse, null, "New Appintment", false);
                }
                popupwindow.dismiss();
            }
        });
        // The popup is created after the list's click listener is set; that order works because
        // the listener reads the popupwindow field only when clicked.
        popupwindow = new PopupWindow(mContext);
        // Consumes touches outside the popup and closes it; other touches pass through to the
        // popup content.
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
        DisplayPopup displayPopup = new DisplayPopup(mContext, false, false, false);
        displayPopup.displayPopup(v, v, view, popupwindow);

    }

    /**
     * PopupWindow list of status choices. In the current week it offers a single entry, "Un-Mark
     * as Completed Visit" for completed rows and "Reschedule" otherwise. Outside the current week
     * it lists every item of General.appointmentStatusArrayList.
     */
    private void showPopupZip(final View v, final ScheduleResponse scheduleResponse, boolean isCurrentWeek) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        ArrayAdapter adapter = null;
        if (isCurrentWeek) {
            if (scheduleResponse.appointmentStatus.equalsIgnoreCase("Completed")) {
                List<String> list = new ArrayList<>();
                list.add("Un-Mark as Completed Visit");
                adapter = new ArrayAdapter<>(mContext, R.layout.list_item, R.id.text1, list);

            } else {

                List<String> list = new ArrayList<>();
                list.add("Reschedule");
                adapter = new ArrayAdapter<>(mContext, R.layout.list_item, R.id.text1, list);
            }
        } else {
            adapter = new ArrayAdapter<>(mContext, R.layout.list_item, R.id.text1, General.appointmentStatusArrayList);

        }


        ListView listview = view.findViewById(R.id.popup_listview);
        listview.setAdapter(adapter);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes General.appointmentStatusArrayList even when the
                // one-entry list is shown, so in the current week a tap selects that list's first
                // entry.
                appointmentStatusResponse = General.appointmentStatusArrayList.get(position);

                // Proceeds when a listener is set and the chosen status is not Pending, or
                // whenever isCurrentWeek is true. The case must then be Active or Discharged, or a
                // dialog explains why nothing happens.
                if ((onItemClickListener != null && !appointmentStatusResponse.AppointmentStatus.equalsIgnoreCase("Pending")) || isCurrentWeek) {
                    if (!scheduleResponse.Status.equalsIgnoreCase("Active") && !scheduleResponse.Status.equalsIgnoreCase("Discharged")) {
                        General.ShowDialog("The case for this appointment is in " + General.toTitleCase(scheduleResponse.Status) + " status. Cannot perform this action", getContext());
                        return;
                    }
                    // A completed visit needs confirmation. YES re-checks status and week, finds
                    // the option icon inside the anchor view v and loads the gray option icon into
                    // it through Glide, then forwards with the current-week flag true.
                    if (scheduleResponse.appointmentStatus.equalsIgnoreCase("Completed")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                                .create();
                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);

                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");

                        tv_message.setText("Are you sure you want to mark this completed visit as pending? This action will delete verification from Raintree.");

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (scheduleResponse.appointmentStatus.equalsIgnoreCase("Completed")) {
                                    String datetoparse = scheduleResponse.aPPOINTMENTDATE;
                                    try {

                                        boolean ascascascascas = isDateInCurrentWeek(new SimpleDateFormat("MM/dd/yyyy").parse(datetoparse));
                                        if (ascascascascas) {

                                            holder.iv_option = v.findViewById(R.id.iv_option);
                                            Glide.with(getContext()).load(R.drawable.option_gray_icon_new).into(holder.iv_option);
                                            onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "", ascascascascas);

                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                alertDialog.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.setView(dialogView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                    } else if (scheduleResponse.appointmentStatus.equalsIgnoreCase("cancelled")) {
                        appointmentStatusResponse = General.appointmentStatusArrayList.get(2);
                        onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "", false);
                    } else {
                        onItemClickListener.onItemClick(scheduleResponse, appointmentStatusResponse, "", false);
                    }

                }
                // The Active/Discharged check returns before this line, so on that path the popup
                // stays open.
                popupwindow.dismiss();
            }
        });
        popupwindow = new PopupWindow(mContext);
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
        DisplayPopup displayPopup = new DisplayPopup(mContext, false, true, false);
        displayPopup.displayPopup(v, v, view, popupwindow);
    }

    /**
     * Icon popup with the actions for one appointment. Completed rows use a layout with an extra
     * detail button that forwards "Appointment_Details". Both layouts share the direction,
     * history, notes, call, new-appointment and case-detail buttons, which are looked up by id in
     * whichever layout was inflated.
     */
    private void showPopup(View v, final ScheduleResponse scheduleResponse) {
        View view;

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (scheduleResponse.appointmentStatus.equalsIgnoreCase("Completed")) {
            view = layoutInflater.inflate(R.layout.schedular_complete_popup, null);
            ImageButton iv_detail = (ImageButton) view.findViewById(R.id.iv_detail);
            iv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {

                        onItemClickListener.onItemClick(scheduleResponse, null, "Appointment_Details", false);
                    }
                    popupwindow.dismiss();
                }
            });
            iv_detail.setVisibility(View.VISIBLE);
        } else {
            view = layoutInflater.inflate(R.layout.schedular_popup, null);

        }

        ImageButton iv_direction = (ImageButton) view.findViewById(R.id.iv_directionnew);
        ImageButton iv_appoint_hx = (ImageButton) view.findViewById(R.id.iv_appoint_hx);
        ImageButton iv_notes = (ImageButton) view.findViewById(R.id.iv_notes);
        ImageButton iv_call = (ImageButton) view.findViewById(R.id.iv_call);
        ImageButton iv_new_appoint = (ImageButton) view.findViewById(R.id.iv_new_appoint);
        ImageButton iv_case_detail = (ImageButton) view.findViewById(R.id.iv_case_detail);
        // Same hand-over as the Details menu action: the static selecteditem is filled, the
        // activity started, then the popup closed.
        iv_case_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PendingnHoldAssignment.selecteditem = new PendingAssignment();
                PendingnHoldAssignment.selecteditem.patient_account = scheduleResponse.pATIENTACCOUNT;
                PendingnHoldAssignment.selecteditem.Discipline_id = (scheduleResponse.Discipline_id);
                PendingnHoldAssignment.selecteditem.Case_id = (scheduleResponse.cASEID);
                PendingnHoldAssignment.selecteditem.PatientLastName = (scheduleResponse.patientLastName);
                PendingnHoldAssignment.selecteditem.PatientFirstName = (scheduleResponse.patientFirstName);
                mContext.startActivity(new Intent(mContext,
                        Order_Case_Details.class));
                popupwindow.dismiss();

            }
        });
        // Requires an Active case, like the NewAppointment menu action; the early return on any
        // other status leaves the popup open.
        iv_new_appoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    if (!scheduleResponse.Status.equalsIgnoreCase("Active")) {
                        General.ShowDialog("The case for this appointment is in " + General.toTitleCase(scheduleResponse.Status) + " status. Cannot perform this action", getContext());
                        return;
                    }
                    getPosition(scheduleResponse);
                    showNewAppointmentBottomSheet(scheduleResponse);

                }
                popupwindow.dismiss();
            }
        });
        iv_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(scheduleResponse, null, "Notes", false);
                }

                popupwindow.dismiss();

            }
        });

        // Builds the navigation URI from the row's coordinates with no server fallback, and unlike
        // the other buttons it does not close the popup.
        iv_direction.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + scheduleResponse.latitude + "," + scheduleResponse.longitude);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    mContext.startActivity(mapIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_appoint_hx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(scheduleResponse, null, "Appointment_History", false);
                }

                popupwindow.dismiss();

            }
        });
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(scheduleResponse, null, "Call", false);
                }

                popupwindow.dismiss();

            }
        });
        // Created after all button listeners, which read the popupwindow field only at click time.
        popupwindow = new PopupWindow(mContext);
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
        DisplayPopup displayPopup = new DisplayPopup(mContext, false, false, false);
        displayPopup.displayPopup(v, v, view, popupwindow);
    }

    /**
     * Must be called before rows are tapped; see onItemClickListener.
     */
    public void setOnItemClickListener(onClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Dialog offering a single or a recurring new appointment. The single option forwards "New
     * Appintment", and the recurring option calls the recurring callback with "active" and -1,
     * which needs the four-argument constructor. Each option closes the dialog before acting.
     */
    private void showPopUpNewAndRecurring(final ScheduleResponse scheduleResponse, final int Position) {

        final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .create();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.new_appt, null);
        RTextView tv_new_app = (RTextView) view.findViewById(R.id.tv_new_appoinment);
        RTextView tv_recurring_appt = (RTextView) view.findViewById(R.id.tv_recurring_appt);
        RButton btn_cancel_appt = (RButton) view.findViewById(R.id.btn_cancel_appt);


        tv_new_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onItemClickListener.onItemClick(scheduleResponse, null, "New Appintment", false);


            }
        });
        tv_recurring_appt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                alertDialog.dismiss();
                onItemClickrecurringAppointment.itemRecurringClick("active", -1, scheduleResponse);

            }
        });
        btn_cancel_appt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });


        alertDialog.setView(view);
        // Touching outside does not close the dialog, but the back button still can, since
        // setCancelable is left at its default here.
        alertDialog.setCanceledOnTouchOutside(false);


        alertDialog.show();

    }

    /**
     * Bottom sheet offering a single or a recurring new appointment, opened from the row menu and
     * the icon popup. The single option forwards "New Appintment", and the recurring option calls
     * onItemClickrecurringAppointment with "active" and -1, which only the four-argument
     * constructor sets. Each option then closes the sheet.
     */
    public void showNewAppointmentBottomSheet(final ScheduleResponse scheduleResponse) {

        final BottomSheetDialog newAppointmentBottomSheet = new BottomSheetDialog(mContext, R.style.CustomBottomSheetStyleUnDraggable);


        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.new_appointment_bottomsheet, null);
        RTextView tv_schedule_appointment = view.findViewById(R.id.tv_schedule_appointment);
        RTextView tv_recurring_appointment = view.findViewById(R.id.tv_recurring_appointment);
        RButton btn_cancel_button = view.findViewById(R.id.btn_cancel_button);


        tv_schedule_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(scheduleResponse, null, "New Appintment", false);
                newAppointmentBottomSheet.dismiss();
            }
        });
        tv_recurring_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickrecurringAppointment.itemRecurringClick("active", -1, scheduleResponse);
                newAppointmentBottomSheet.dismiss();

            }
        });

        btn_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
            }
        });

        newAppointmentBottomSheet.setContentView(view);
        newAppointmentBottomSheet.show();


    }

    /**
     * Turns a row's status and date into the menu mode for AdvanceMenuBottomSheet. Pending becomes
     * "Pending" for today or earlier and "PendingNotPastDate" for later days. Completed and
     * Cancelled become "CompletedCurrentWeek" or "CancelCurrentWeek" inside the current week and
     * "Completed" or "Cancel" outside it, and Void becomes "void". An empty or unknown status, or
     * a date that fails to parse, falls back to "Pending".
     */
    private String Scenario(ScheduleResponse scheduleResponse) {
        String scenario = "";
        if (!TextUtils.isEmpty(scheduleResponse.appointmentStatus) && scheduleResponse.appointmentStatus.equalsIgnoreCase("Pending")) {


            String datetoparse = scheduleResponse.aPPOINTMENTDATE;
            try {

                // IsDateBeforeTodaysDate compares with the current instant, so a pending
                // appointment dated today gets "Pending", the same as past ones. Example: dated
                // today, parsed to 00:00 and checked at 14:00, 00:00 is before 14:00, so the
                // result is "Pending"; only tomorrow onward gives "PendingNotPastDate".
                if (IsDateBeforeTodaysDate(new SimpleDateFormat("MM/dd/yyyy").parse(datetoparse))) {

                    scenario = "Pending";

                } else {
                    scenario = "PendingNotPastDate";

                }

            } catch (ParseException e) {
                e.printStackTrace();
                scenario = "Pending";
            }

        } else if (!TextUtils.isEmpty(scheduleResponse.appointmentStatus) && scheduleResponse.appointmentStatus.equalsIgnoreCase("void")) {
            scenario = "void";
        } else if (!TextUtils.isEmpty(scheduleResponse.appointmentStatus) && scheduleResponse.appointmentStatus.equalsIgnoreCase("Completed")) {
            String datetoparse = scheduleResponse.aPPOINTMENTDATE;
            try {

                if (isDateInCurrentWeek(new SimpleDateFormat("MM/dd/yyyy").parse(datetoparse))) {
                    scenario = "CompletedCurrentWeek";
                } else {
                    scenario = "Completed";
                }
            } catch (ParseException e) {
                e.printStackTrace();
                scenario = "Pending";
            }
        } else if (!TextUtils.isEmpty(scheduleResponse.appointmentStatus) && scheduleResponse.appointmentStatus.equalsIgnoreCase("Cancelled")) {
            String datetoparse = scheduleResponse.aPPOINTMENTDATE;

            try {
                if (isDateInCurrentWeek(new SimpleDateFormat("MM/dd/yyyy").parse(datetoparse))) {
                    scenario = "CancelCurrentWeek";
                } else {
                    scenario = "Cancel";
                }
            } catch (ParseException e) {
                e.printStackTrace();
                scenario = "Pending";
            }
        } else {
            scenario = "Pending";

        }

        return scenario;
    }


    /**
     * Callback for every action the adapter forwards: the appointment, a status item (a list entry
     * for status changes, null for history, notes, call, details and new appointment), an action
     * key that is empty for status changes, and a flag that is true only when undoing a completion
     * in the current week.
     */
    public interface onClick {
        void onItemClick(ScheduleResponse scheduleResponse, GetClinicianDashboardAndTypesResponse.AppStatusItem appointmentStatusResponse, String Action, boolean isCurrentWeek);
    }

    /**
     * Fetches an appointment's coordinates from the server and, on success, opens navigation to
     * them. It returns with no feedback when General.isInternetAvaiable reports no connection;
     * otherwise a progress dialog stays up until one of the callbacks dismisses it.
     */
    private void GetCoordinatesforDirections(final String Appt_ID) {
        if (!General.isInternetAvaiable(mContext))
            return;
        final MyProgress mProgress = MyProgress.show(mContext, "Getting Coordinates.");

        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        // The request carries the appointment id, the fixed header value from ServicesLinks and
        // the practice code of the logged-in user, so General.userLoginResponse must be set before
        // this runs.
        Call<GetAppointmentCoordinates> call = apiService.GetAppointmentCoordinates(Appt_ID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can show dialogs and start activities.
        call.enqueue(new Callback<GetAppointmentCoordinates>() {
            @Override
            public void onResponse(Call<GetAppointmentCoordinates> call, Response<GetAppointmentCoordinates> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // A non-successful response or an empty body shows a generic error, and a body
                // lacking either coordinate shows a location error. Coordinates are trimmed before
                // being joined into the URI.
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().getLongitude() != null && response.body().getLatitude() != null) {
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + response.body().getLatitude().trim() + "," + response.body().getLongitude().trim());
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        mContext.startActivity(mapIntent);
                    } else {
                        General.ShowDialog("Failed to get location", mContext);
                    }

                } else {
                    General.ShowDialog("Something went wrong", mContext);
                }
            }

            // Network or conversion failures end like an empty response: the progress dialog
            // closes and a generic error is shown.
            @Override
            public void onFailure(Call<GetAppointmentCoordinates> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                General.ShowDialog("Something went wrong", mContext);
            }
        });

    }

    /**
     * One holder type serves both headers and rows: headers fill only tv_header, rows fill the
     * other views, and each instance is stored as its view's tag for reuse.
     */
    private class ViewHolder {

        RTextView tv_time_patname, tv_loc, tv_header;
        ImageView iv_option;
        LinearLayout li_row;
        RelativeLayout MainRow;
        ImageButton header_plusIcon;
        View tv_tag;


    }
}
