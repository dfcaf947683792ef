/*
 * Shows one week as a vertical list of day headers and hour slots, built in code by drawWeek from
 * the appointments the grid-view service returns for the week's first to last date. weekStart
 * anchors everything: the arrows move it by seven days, and loadWeek draws an empty week before it
 * fetches. Tapping a booked row opens the bottom-sheet menu, and onMenuAction routes the chosen
 * action. Tapping an empty slot fetches the active cases and books through setAppointment.
 * Successful changes pass through stringCallback, which reloads the week.
 */
package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterAdvanceCalenderActiveCases;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.model.request.SetAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.Order_Case_Details;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Advanced Calendar" scheduler view: one week, day by day in hour slots, with the
 * clinician's appointments in their slots. An appointment opens the advance menu; an empty slot
 * opens the active cases, and picking one books a visit in that slot.
 */
public class AdvanceCalenders extends Fragment implements AdapterAdvanceCalenderActiveCases.onClickAC {

    public View mBackBtn;
    private TextView tv_week, tv_no_record;
    private LinearLayout ll_week;
    /**
     * One progress field is shared by every request here, and dismissProgress closes whichever one
     * was shown last.
     */
    private MyProgress mProgress;
    /**
     * Kept so that onItemClickActiveCases can close the case picker once a case is chosen.
     */
    private AlertDialog activeCasesDialog;
    /**
     * Starts at the current moment and is moved back to the week's first day in onCreateView;
     * weekDate offsets from it. The time of day it keeps is dropped by the date format.
     */
    private final Calendar weekStart = Calendar.getInstance();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Times are exchanged as 12-hour text such as "09:15 AM"; hourOf parses this format and
     * slotTime writes it.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    private List<ScheduleResponse> weekAppointments = new ArrayList<>();

    public AdvanceCalenders() {
    }

    /**
     * Same week rule as the list view (General.FirstDayofWeek).
     */
    public static boolean isDateInCurrentWeek(Date date) {
        // Uses the list view's rule, so both views agree on which dates count as the current week;
        // that decides the Completed and Cancelled scenarios.
        return AdapterSchedulerCases.isDateInCurrentWeek(date);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.advance_calenders, container, false);
        mBackBtn = root.findViewById(R.id.iv_back);
        tv_week = root.findViewById(R.id.tv_week);
        tv_no_record = root.findViewById(R.id.tv_no_record);
        ll_week = root.findViewById(R.id.ll_week);
        ImageButton previous = root.findViewById(R.id.ib_prev);
        ImageButton next = root.findViewById(R.id.Ib_next);

        // The week starts on Sunday only when General.FirstDayofWeek says so, and otherwise on
        // Monday. The loop steps back to that day and does nothing if today already is that day.
        int firstDay = "Sunday".equalsIgnoreCase(General.FirstDayofWeek) ? Calendar.SUNDAY : Calendar.MONDAY;
        while (weekStart.get(Calendar.DAY_OF_WEEK) != firstDay) {
            weekStart.add(Calendar.DATE, -1);
        }
        // Each arrow shifts weekStart by seven days and reloads; loadWeek clears the shown week
        // first.
        previous.setOnClickListener(v -> {
            weekStart.add(Calendar.DATE, -7);
            loadWeek();
        });
        next.setOnClickListener(v -> {
            weekStart.add(Calendar.DATE, 7);
            loadWeek();
        });
        // Removes this fragment from the activity and sets General.isOnDashboard.
        mBackBtn.setOnClickListener(v -> {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(AdvanceCalenders.this);
            transaction.commit();
            General.isOnDashboard = true;
        });
        loadWeek();
        return root;
    }

    /**
     * An offset of 0 gives the week's first day and 6 its last, as MM/dd/yyyy strings.
     */
    private String weekDate(int offset) {
        Calendar day = (Calendar) weekStart.clone();
        day.add(Calendar.DATE, offset);
        return dateFormat.format(day.getTime());
    }

    private void loadWeek() {
        final String from = weekDate(0), to = weekDate(6);
        // The label text also records which week is showing; the response handler compares against
        // it.
        tv_week.setText(from + " - " + to);
        weekAppointments = new ArrayList<>();
        // Drawing an empty week first means that an offline or failed load leaves bare slots for
        // the new week rather than the previous week's appointments.
        drawWeek();
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetAllCasesGridView(Clinician_Dashboard.ProviderId,
                from, to, "", "", true, true, Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE,
                General.userLoginResponse.PracticeCode, true).enqueue(new Callback<List<ScheduleResponse>>() {
            @Override
            public void onResponse(Call<List<ScheduleResponse>> call, Response<List<ScheduleResponse>> response) {
                dismissProgress();
                // Drops the answer if the fragment is detached or the user has moved to another
                // week since the call went out, so an older reply cannot paint over the week now
                // shown.
                if (!isAdded() || !tv_week.getText().toString().equals(from + " - " + to)) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    weekAppointments = response.body();
                    drawWeek();
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<ScheduleResponse>> call, Throwable t) {
                dismissProgress();
                // A failure while offline shows no dialog; only failures while the network looks
                // available are reported.
                if (General.isInternetAvaiable(getActivity())) {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    private void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * Each day gets the hour slots 7 AM to 6 PM, plus the hour of any appointment outside them.
     */
    private void drawWeek() {
        // Rebuilds the whole view from weekAppointments; the no-record text shows when the week
        // has no appointments at all.
        ll_week.removeAllViews();
        tv_no_record.setVisibility(weekAppointments.isEmpty() ? View.VISIBLE : View.GONE);
        Context context = getContext();
        for (int d = 0; d < 7; d++) {
            final String date = weekDate(d);
            TextView dayHeader = new TextView(context);
            try {
                dayHeader.setText(new SimpleDateFormat("EEEE, MM/dd/yyyy", Locale.US).format(dateFormat.parse(date)));
            } catch (ParseException e) {
                dayHeader.setText(date);
            }
            dayHeader.setTextColor(Color.WHITE);
            dayHeader.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
            dayHeader.setPadding(16, 12, 16, 12);
            ll_week.addView(dayHeader);

            // A sorted set keeps the slots in time order and merges an appointment hour that is
            // already a default slot. An appointment at "08:30 PM" adds hour 20, shown after the
            // 06:00 PM slot.
            TreeSet<Integer> hours = new TreeSet<>();
            for (int h = 7; h <= 18; h++) {
                hours.add(h);
            }
            List<ScheduleResponse> dayAppointments = new ArrayList<>();
            for (ScheduleResponse appointment : weekAppointments) {
                // Matched by exact string, so the service's date has to be in the same MM/dd/yyyy
                // form.
                if (date.equals(appointment.aPPOINTMENTDATE)) {
                    dayAppointments.add(appointment);
                    hours.add(hourOf(appointment.tIMEFROM));
                }
            }
            for (final int hour : hours) {
                LinearLayout slot = new LinearLayout(context);
                slot.setOrientation(LinearLayout.VERTICAL);
                slot.setPadding(16, 8, 16, 8);
                TextView label = new TextView(context);
                label.setText(slotTime(hour));
                label.setTextColor(Color.GRAY);
                slot.addView(label);
                boolean booked = false;
                for (final ScheduleResponse appointment : dayAppointments) {
                    // An appointment goes in the slot of its start hour, so "07:45 AM" lands in
                    // the 07:00 AM slot.
                    if (hourOf(appointment.tIMEFROM) != hour) {
                        continue;
                    }
                    booked = true;
                    TextView row = new TextView(context);
                    // A row with neither patient name counts as blocked time; it shows its reason
                    // and gets no click handler.
                    boolean blocked = TextUtils.isEmpty(appointment.patientLastName) && TextUtils.isEmpty(appointment.patientFirstName);
                    row.setText(appointment.tIMEFROM + " - " + appointment.tIMETO + "  "
                            + (blocked ? "Blocked: " + appointment.ReasonForBlocked
                            : appointment.patientLastName + ", " + appointment.patientFirstName + " (" + appointment.appointmentStatus + ")"));
                    row.setTextColor(Color.BLACK);
                    row.setBackgroundColor(blocked ? Color.rgb(0xE0, 0xE0, 0xE0) : Color.rgb(0xBB, 0xDE, 0xFB));
                    row.setPadding(12, 12, 12, 12);
                    if (!blocked) {
                        row.setOnClickListener(v -> showAdvanceMenu(appointment));
                    }
                    slot.addView(row);
                }
                // Only a slot without appointments takes a tap, and it offers the span from this
                // hour to the next; the 06:00 PM slot offers 06:00 PM to 07:00 PM.
                if (!booked) {
                    slot.setOnClickListener(v -> showActiveCases(date, slotTime(hour), slotTime(hour + 1)));
                }
                ll_week.addView(slot);
            }
        }
    }

    /**
     * Parses the trimmed 12-hour text and returns the hour of day, so "12:30 PM" gives 12. Null or
     * unparseable text gives 0, which puts the appointment in a 12:00 AM slot.
     */
    private int hourOf(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(timeFormat.parse(time.trim()));
            return calendar.get(Calendar.HOUR_OF_DAY);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Formats the hour on today's date with minutes set to zero; an hour of 24 rolls over to
     * "12:00 AM" through Calendar's lenient arithmetic.
     */
    private String slotTime(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return timeFormat.format(calendar.getTime());
    }

    private void showAdvanceMenu(final ScheduleResponse appointment) {
        // Does nothing while General.ishowingbottomsheet is set, so a second tap does not stack
        // another menu.
        if (General.ishowingbottomsheet) {
            return;
        }
        AdvanceMenuBottomSheet sheet = new AdvanceMenuBottomSheet(appointment, scenario(appointment), "AdvanceCalender");
        // The cast selects the listener interface for the method reference; the chosen action
        // comes back to onMenuAction.
        sheet.setOnButtonClickListener((AdvanceMenuBottomSheet.OnButtonClick) this::onMenuAction);
        sheet.show(getActivity().getSupportFragmentManager(), sheet.getTag());
    }

    /**
     * The scenario the menu picks its actions by, worked out as the list view does.
     */
    private String scenario(ScheduleResponse appointment) {
        String status = appointment.appointmentStatus == null ? "" : appointment.appointmentStatus;
        Date date;
        try {
            date = dateFormat.parse(appointment.aPPOINTMENTDATE);
        } catch (Exception e) {
            // An unparseable date falls back to the plain Pending scenario.
            return "Pending";
        }
        if (status.equalsIgnoreCase("Pending")) {
            Calendar today = Calendar.getInstance();
            // The date parses to midnight, so a pending appointment for today is not after now and
            // counts as Pending; only later days give PendingNotPastDate.
            return date.after(today.getTime()) ? "PendingNotPastDate" : "Pending";
        } else if (status.equalsIgnoreCase("void")) {
            return "void";
        } else if (status.equalsIgnoreCase("Completed")) {
            return isDateInCurrentWeek(date) ? "CompletedCurrentWeek" : "Completed";
        } else if (status.equalsIgnoreCase("Cancelled")) {
            return isDateInCurrentWeek(date) ? "CancelCurrentWeek" : "Cancel";
        }
        // Any other status, including an empty one, is treated as Pending.
        return "Pending";
    }

    private void onMenuAction(ScheduleResponse appointment, String action) {
        Bundle bundle = new Bundle();
        // The note, history and scheduler list screens get the appointment under the key "object".
        bundle.putParcelable("object", appointment);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        switch (action) {
            case "Complete":
                ft.add(R.id.Clincian_dashboard, new AppointmentComplete(appointment, "advanceCalender"));
                break;
            case "Notes":
                General.isFromRD = false;
                GeneralNote note = new GeneralNote();
                note.setArguments(bundle);
                ft.add(R.id.Clincian_dashboard, note);
                break;
            case "AppointmentHistory":
                General.isAppHistoryFromRD = false;
                AppointmentHistory history = new AppointmentHistory();
                history.setArguments(bundle);
                ft.add(R.id.Clincian_dashboard, history);
                break;
            case "Details":
                // Details, Directions and Delete return without committing the transaction.
                // Details first copies the appointment's case fields into the static
                // PendingnHoldAssignment.selecteditem, then starts the case details activity.
                PendingnHoldAssignment.selecteditem = new PendingAssignment();
                PendingnHoldAssignment.selecteditem.patient_account = appointment.pATIENTACCOUNT;
                PendingnHoldAssignment.selecteditem.Discipline_id = appointment.Discipline_id;
                PendingnHoldAssignment.selecteditem.Case_id = appointment.cASEID;
                PendingnHoldAssignment.selecteditem.PatientLastName = appointment.patientLastName;
                PendingnHoldAssignment.selecteditem.PatientFirstName = appointment.patientFirstName;
                startActivity(new Intent(getContext(), Order_Case_Details.class));
                return;
            case "Directions":
                if (!TextUtils.isEmpty(appointment.latitude) && !TextUtils.isEmpty(appointment.longitude)) {
                    // Opens navigation to the coordinates in the Google Maps app only; if the app
                    // cannot start, the error dialog shows, as it does when coordinates are
                    // missing.
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + appointment.latitude + "," + appointment.longitude));
                    mapIntent.setPackage("com.google.android.apps.maps");
                    try {
                        startActivity(mapIntent);
                    } catch (Exception e) {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
                return;
            case "Delete":
                confirmDelete(appointment);
                return;
            default:
                // Reschedule, cancel, undo, reassign, call and the rest are done on the list view
                // of the appointment's week.
                Clinician_Dashboard.fromDate = weekDate(0);
                // Points the dashboard's date range at the displayed week before the list view
                // replaces this screen.
                Clinician_Dashboard.toDate = weekDate(6);
                SchedulerCases schedulerCases = new SchedulerCases();
                bundle.putString("fragment", "All");
                schedulerCases.setArguments(bundle);
                ft.replace(R.id.Clincian_dashboard, schedulerCases);
                break;
        }
        // Only the cases that break reach this; the transaction goes on the back stack, so
        // pressing back returns here.
        ft.addToBackStack(null);
        ft.commit();
    }

    private void confirmDelete(final ScheduleResponse appointment) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.general_dialog_yes_no, null);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok.setText("YES");
        tv_cancel.setText("NO");
        tv_message.setText("Are you sure you want to Delete this appointment.");
        // YES closes the dialog and, when online, deletes by Appointment_id. stringCallback then
        // reloads the week on success; the dialog cannot be dismissed by tapping outside it.
        tv_ok.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (!General.isInternetAvaiable(getActivity())) {
                return;
            }
            mProgress = MyProgress.show(getActivity(), "Deleting Appointment.");
            RAPIClient.getClient().create(RAPIClient.ApiInterface.class).DeleteAppointment(appointment.Appointment_id,
                    ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(stringCallback("Appointment deleted successfully"));
        });
        tv_cancel.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * A "success" answer reloads the week; any other answer is shown as it came.
     */
    private Callback<String> stringCallback(final String successMessage) {
        // Shared by delete and booking: it closes the progress and shows one dialog per answer.
        return new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // The match ignores case; a success reloads the week, which redraws the slots
                    // that the change freed or filled.
                    if (response.body().equalsIgnoreCase("success")) {
                        General.ShowDialog(successMessage, getActivity());
                        loadWeek();
                    } else {
                        General.ShowDialog(response.body(), getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                General.ShowDialog("Something went wrong", getActivity());
            }
        };
    }

    private void showActiveCases(final String date, final String startTime, final String endTime) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // The active cases are fetched on each slot tap, not cached.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetActivePatients(Clinician_Dashboard.ProviderId,
                Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<GetActivePatients>>() {
                    @Override
                    public void onResponse(Call<List<GetActivePatients>> call, Response<List<GetActivePatients>> response) {
                        dismissProgress();
                        if (!response.isSuccessful() || response.body() == null) {
                            General.ShowDialog("Something went wrong", getActivity());
                            return;
                        }
                        // An empty list shows a message instead of an empty picker.
                        if (response.body().isEmpty()) {
                            General.ShowDialog("No active cases found", getActivity());
                            return;
                        }
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.active_cases_popup, null);
                        // Hides the popup's grouping, block, next and sort controls, leaving only
                        // the list of cases.
                        view.findViewById(R.id.rg_Indidual_slvBlock).setVisibility(View.GONE);
                        view.findViewById(R.id.rl_SLCBLock).setVisibility(View.GONE);
                        view.findViewById(R.id.rl_next_btn).setVisibility(View.GONE);
                        view.findViewById(R.id.iv_sort_filter_activecases).setVisibility(View.GONE);
                        RecyclerView recyclerView = view.findViewById(R.id.rv_activeCases);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterAdvanceCalenderActiveCases adapter = new AdapterAdvanceCalenderActiveCases(getActivity(), response.body());
                        // The picker is given the slot, so its click returns the date and times to
                        // onItemClickActiveCases with mode "New".
                        adapter.setOnItemClickListener(AdvanceCalenders.this, date, startTime, endTime, "New");
                        recyclerView.setAdapter(adapter);
                        activeCasesDialog = new AlertDialog.Builder(getActivity()).create();
                        activeCasesDialog.setView(view);
                        activeCasesDialog.show();
                    }

                    @Override
                    public void onFailure(Call<List<GetActivePatients>> call, Throwable t) {
                        dismissProgress();
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                });
    }

    /**
     * Books a visit for the picked case in the slot, asking first when it falls in the
     * clinician's PTO, as the list view does.
     */
    @Override
    public void onItemClickActiveCases(GetActivePatients activePatients, String date, String startTime, String endTime, String mode) {
        if (activeCasesDialog != null) {
            activeCasesDialog.dismiss();
        }
        GetClinicianDashboardAndTypesResponse.VisitTypesItem visit = null;
        // Finds the visit type named "Visit", ignoring case; the loop does not stop early, so with
        // duplicates the last one wins.
        for (GetClinicianDashboardAndTypesResponse.VisitTypesItem type : General.visitTypeArrayList) {
            if ("Visit".equalsIgnoreCase(type.visitType)) {
                visit = type;
            }
        }
        if (visit == null) {
            General.ShowDialog("Please select visit type", getActivity());
            return;
        }
        SetAppointmentRequest request = new SetAppointmentRequest();
        request.caseID = activePatients.getCase_id();
        request.patientAccount = activePatients.getPatient_account();
        request.visitTypeID = visit.visitTypeId;
        request.providerID = Clinician_Dashboard.ProviderId;
        request.timeFrom = startTime;
        request.timeTo = endTime;
        request.userName = General.userLoginResponse.userName;
        request.appointmentDate = date;
        // The first attempt asks the server to check for PTO; setAppointment repeats it with the
        // check off once the user accepts an overlap.
        setAppointment(request, true);
    }

    private void setAppointment(final SetAppointmentRequest request, boolean checkPto) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Setting New Appointment");
        // The shared handler is built once so that both branches below report through it.
        final Callback<String> done = stringCallback("Appointment added successfully");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SetAppointment(request, checkPto,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The PTO warning is recognised by this text in the body. YES resends the same
                // request with the check off; NO books nothing.
                if (response.isSuccessful() && response.body() != null
                        && response.body().contains("Appointment Date is overlapping with PTO Date")) {
                    dismissProgress();
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.general_dialog_yes_no, null);
                    ((TextView) view.findViewById(R.id.tv_message)).setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                    ((TextView) view.findViewById(R.id.tv_ok)).setText("YES");
                    ((TextView) view.findViewById(R.id.tv_cancel)).setText("NO");
                    view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                        alertDialog.dismiss();
                        setAppointment(request, false);
                    });
                    view.findViewById(R.id.tv_cancel).setOnClickListener(v -> alertDialog.dismiss());
                    alertDialog.setCancelable(false);
                    alertDialog.setView(view);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                } else {
                    // Every other answer goes through the shared handler, which closes the
                    // progress and reloads the week on "success".
                    done.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                done.onFailure(call, t);
            }
        });
    }
}
