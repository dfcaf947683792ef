package com.dalvitro.fox.clinician.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.BlockSlotSetAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.CancalAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.DeleteBlockedAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.RescheduleBlockAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.SLCBlock;
import com.dalvitro.fox.clinician.model.request.SLCBlockRecurring;
import com.dalvitro.fox.clinician.model.request.SLCBlockRecurringRequest;
import com.dalvitro.fox.clinician.model.request.SetAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.AppointmentDetailResponse;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.PatientDemographicResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/*
 * Clinician scheduler screen: lists appointments and cases, handles scheduling,
 * rescheduling, cancelling and blocking slots, and filters active cases.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView,OnItemClickrecurringAppointment,View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {
    /**
     * rv_new_cases shows schedules with sticky headers. mListActiveCases is used in Active mode
     * and for filtered results.
     */
    StickyListHeadersListView rv_new_cases;
    ListView mListActiveCases;
    AdapterSchedulerCases adapterSchedulerCases;
    String notificationCaseID, notificationType;
    ArrayList<PendingAssignment> CurrentOpenIssues, filterOpenIssues;
    LinkedHashMap<String, PendingAssignment> ORS;
    LinkedHashMap<String, String> Discipline, loc;
    PendingAssignmentAdapter pendingAssignmentadapter;
    RelativeLayout fulllayout;
    LinearLayout liDisciple, reasons_container;
    AppCompatCheckBox cb, cb_upcoming_appoint, cb_successive_appoint;
    ImageView iv_hold_filter, iv_sort_filter,
            iv_scheduler_mileage, iv_sig, iv_sign;
    public ImageView iv_filter_expand_collapse;
    private CheckBox checkBoxDone_raintree;
    private RTextView currentDistance;
    private RButton helpAutoSgn;
    private View OpenIssueFilterContainer;
    private View mRootView;
    private RTextView OpeIssuetv_filter;
    private ImageButton addBtnActiveCases;
    private RTextView mTvTitle;
    private RTextView mBtnMap;
    private View ContainerDate, DateRangeCntainer;
    ImageButton ib_back, ib_farword;
    RelativeLayout orsheading, Disheading, pocheading, rl_cb_successive_appoint, rl_cb_upcoming_appoint;
    private RelativeLayout rl_actionbar;
    LinearLayout DisciplineView, poDisciple, poORS, cancel_spinner_ll;
    View bar_anticipated_unit;
    private View evaluation_step2;
    private View li_appointment_details, li_appointment_retry, li_verificationDoneInRT, li_evaluation, li_visit, li_progress_note, li_key, li_map, li_new_appointment, li_complete_appoint, li_cancel, li_notes;
    private View ProgressContainer, ReasonContaoner, Transparent;
    private LinearLayout MainContainer;
    LinearLayout ll_cancelBanner;
    ImageView myImagediscpline, myImagepos, myImageORS;
    LocationManager manager;
    RButton btn_next_progress_note;
    RTextView btn_next_eval;
    AppCompatCheckBox checkBox;
    RButton btn_cancel_appoint, btn_visit_next, btn_schedule, btn_save_eval;
    REditText edt_visit_notes, edt_progress_note, edt_reason;
    AppCompatSpinner sp_assign_by, sp_reasons, sp_v_type;
    GetClinicianDashboardAndTypesResponse.AppStatusItem selectedappointmentStatus;
    GetClinicianDashboardAndTypesResponse.VisitTypesItem selectedVisitType;
    REditText edt_note_cancel;
    private RelativeLayout rl_block_slot_alert;
    SearchEditText etSearch;
    public ImageView iv_info, mBtnBack;
    AppCompatCheckBox cb_monday, cb_tuesday, cb_wed, cb_thurday, cb_friday, cb_sat, cb_sun;
    RecyclerView rv_progress_notes;
    private View rl_search_patient;
    private ImageView iv_selecttime_picker, imageDatePicker;

    private LinearLayout ll_time_picker;
    private MapView mMapView, mMapDistanceView;
    SetAppointmentRequest setAppointmentRequest;
    BlockSlotSetAppointmentRequest blockSlotSetAppointmentRequest;
    DeleteBlockedAppointmentRequest deleteBlockedAppointmentRequest;
    RescheduleBlockAppointmentRequest rescheduleBlockAppointmentRequest;
    List<PatientDemographicResponse> AssignarrayList;
    String AppointmentID;
    AppointmentDetailResponse appointmentDetailResponse;
    ScheduleResponse selectedcase;
    /**
     * These are the dates produced by getDates from the start date, end date and ticked weekdays.
     * They feed the recurring requests.
     */
    ArrayList<String> selectedDates;

    private List<GetActivePatients> selectedActivePatients;
    /**
     * Static, so every instance shares it. It points at the date view the appointment picker is
     * filling.
     */
    private static RTextView tv_date;

    LinearLayout ll_accuracy;
    private int ll_accuracy_Height = 0;
    private int ll_accuracy_Width = 0;

    View view;
    List<ScheduleResponse> paitientEvents;
    private View label_start_date, label_end_date, label_start_time, label_end_time, liEndDate;


    /**
     * Builds the scheduler screen for the mode given in the "fragment" argument: "All", "Active",
     * "New Cases", "Eval" or another. The lookups inside the try must succeed, because the code
     * after it uses selectedFragment and those views without null checks.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.scheduler_cases, container, false);
        paitientEvents = new ArrayList<>();
        mMapView = (MapView) mRootView.findViewById(R.id.map);
        // MapView needs its host's lifecycle calls passed to it. onResume is called at once so
        // both maps draw without waiting for the fragment's own resume.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        try {
            // If map initialisation fails it is only logged, so the rest of the screen still
            // builds.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each map gets its own ready callback. The second map is set up the same way.
        mMapView.getMapAsync(onMapReadyCallback1());
        mMapDistanceView = (MapView) mRootView.findViewById(R.id.map2);
        mMapDistanceView.onCreate(savedInstanceState);
        mMapDistanceView.onResume();
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapDistanceView.getMapAsync(onMapReadyCallback2());

        // StartDate and EndDate form the working range that the navigation buttons change and that
        // the requests read. They start as a copy of the dashboard range.
        Clinician_Dashboard.StartDate = Clinician_Dashboard.fromDate;
        Clinician_Dashboard.EndDate = Clinician_Dashboard.toDate;

        fulllayout = (RelativeLayout) mRootView.findViewById(R.id.schedular_frag);
        // Connectivity is read once, when the view is created. It is not refreshed later here.
        isWifiConnected = General.isWifiConnected(getContext());
        isNetworkConnected = General.isNetworkOnline(getContext());
        blockSlotSetAppointmentRequest = new BlockSlotSetAppointmentRequest();
        deleteBlockedAppointmentRequest = new DeleteBlockedAppointmentRequest();
        rescheduleBlockAppointmentRequest = new RescheduleBlockAppointmentRequest();
        rl_actionbar = mRootView.findViewById(R.id.rl_actionbar);
        MainContainer = mRootView.findViewById(R.id.MainContainer);
        tv_reasontype = mRootView.findViewById(R.id.tv_reasontype);
        tv_reasontype.setVisibility(View.GONE);
        ll_accuracy = mRootView.findViewById(R.id.ll_accuracy);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The accuracy panel size is a fixed dp value converted to pixels for this device's
        // density.
        ll_accuracy_Width = dpToPx(347);
        ll_accuracy_Height = dpToPx(397);

        tv_date_tv_accueacy_lat_long = mRootView.findViewById(R.id.tv_date_tv_accueacy_lat_long);
        tv_date_tv_accueacy_long = mRootView.findViewById(R.id.tv_date_tv_accueacy_long);
        tv_date_tv_accueacy_date = mRootView.findViewById(R.id.tv_date_tv_accueacy_date);
        tv_date_tv_accueacy_clicine_name = mRootView.findViewById(R.id.tv_date_tv_accueacy_clicine_name);
        tv_date_tv_accueacy_p_name = mRootView.findViewById(R.id.tv_date_tv_accueacy_p_name);
        tv_date_tv_accueacy_type = mRootView.findViewById(R.id.tv_date_tv_accueacy_type);

        sp_reasons = mRootView.findViewById(R.id.sp_reasons);
        cancel_spinner_ll = mRootView.findViewById(R.id.cancel_spinner_ll);
        try {
            selectedFragment = getArguments().getString("fragment");
            // Notification mode starts only when both caseId and notificationType are present.
            // "New Assignment", matched case-insensitively, marks it as an active-assignment
            // notification.
            if (getArguments().getString("caseId") != null && getArguments().getString("notificationType") != null) {
                notificationCaseID = getArguments().getString("caseId");
                notificationType = getArguments().getString("notificationType");
                isFromnotifation = getArguments().getBoolean("isFromNotification");
                if (notificationType.equalsIgnoreCase("New Assignment")) {
                    activeAssignmentNotification = true;
                }
            }
            mBtnBack = mRootView.findViewById(R.id.iv_logout);
            mTvTitle = mRootView.findViewById(R.id.tv_header);
            tv_heading = mRootView.findViewById(R.id.tv_heading);
            tv_date_time = mRootView.findViewById(R.id.tv_date_time);
            tv_no_record = mRootView.findViewById(R.id.tv_no_record);
            tv_anticipated_value = mRootView.findViewById(R.id.tv_anticipated_value);
            bar_anticipated_unit = mRootView.findViewById(R.id.bar_anticipated_unit);
            bar_anticipated_unit.setVisibility(View.GONE);
            tv_date_range = mRootView.findViewById(R.id.tv_date_range);
            rv_new_cases = mRootView.findViewById(R.id.rv_new_cases);
            mListActiveCases = mRootView.findViewById(R.id.mListActiveCases);
            li_map = mRootView.findViewById(R.id.li_map);
            iv_scheduler_mileage = mRootView.findViewById(R.id.iv_scheduler_mileage);
            // The mileage icon shows only in "All" mode. It is hidden again below when the screen
            // was not opened from the calendar view.
            if (selectedFragment.equalsIgnoreCase("All"))
                iv_scheduler_mileage.setVisibility(View.VISIBLE);
            else iv_scheduler_mileage.setVisibility(View.GONE);
            li_complete_appoint = mRootView.findViewById(R.id.li_complete_appoint);
            visittype = mRootView.findViewById(R.id.visittype);
            ContainerDate = mRootView.findViewById(R.id.ContainerDate);
            li_evaluation = mRootView.findViewById(R.id.li_evaluation);
            visitTypeContainer = mRootView.findViewById(R.id.visitTypeContainer);
            li_visit = mRootView.findViewById(R.id.li_visit);
            li_key = mRootView.findViewById(R.id.li_key);
            mBtnMap = mRootView.findViewById(R.id.tv_map);
            li_appointment_details = mRootView.findViewById(R.id.li_appointment_details);
            li_appointment_retry = mRootView.findViewById(R.id.li_appointment_auto_retry);

            li_verificationDoneInRT = mRootView.findViewById(R.id.visitverificationDoneinRT_LI);
            DateRangeCntainer = mRootView.findViewById(R.id.DateRangeCntainer);
            iv_info = mRootView.findViewById(R.id.iv_info);
            ib_back = mRootView.findViewById(R.id.ib_back);
            ib_farword = mRootView.findViewById(R.id.ib_farword);
            addBtnActiveCases = mRootView.findViewById(R.id.ib_addBtnActiveCases);
            if (General.isFromRD)
                addBtnActiveCases.setVisibility(View.GONE);
            sp_visit_type = mRootView.findViewById(R.id.sp_visit_type);
            tv_visit_since = mRootView.findViewById(R.id.tv_visit_since);
            edt_visit_notes = mRootView.findViewById(R.id.edt_visit_notes);
            btn_visit_next = mRootView.findViewById(R.id.btn_visit_next);
            tv_caleder = mRootView.findViewById(R.id.tv_caleder);
            DisciplineView = mRootView.findViewById(R.id.DisciplineView);
            OpenIssueFilterContainer = mRootView.findViewById(R.id.OpenIssueFilterContainer);
            Transparent = mRootView.findViewById(R.id.Transparent);
            OpeIssuetv_filter = mRootView.findViewById(R.id.OpeIssuetv_filter);
            iv_hold_filter = mRootView.findViewById(R.id.iv_hold_filter);
            iv_filter_expand_collapse = mRootView.findViewById(R.id.iv_filter_expand_collapse);
            iv_sort_filter = mRootView.findViewById(R.id.iv_sort_filter);

            iv_sort_filter.setVisibility(View.GONE);
            cb_monday = mRootView.findViewById(R.id.cb_monday);
            cb_tuesday = mRootView.findViewById(R.id.cb_tuesday);
            cb_wed = mRootView.findViewById(R.id.cb_wed);
            cb_thurday = mRootView.findViewById(R.id.cb_thurday);
            cb_friday = mRootView.findViewById(R.id.cb_friday);
            cb_sat = mRootView.findViewById(R.id.cb_sat);
            cb_sun = mRootView.findViewById(R.id.cb_sun);

            label_end_time = mRootView.findViewById(R.id.label_end_time);
            label_start_time = mRootView.findViewById(R.id.label_start_time);
            label_end_date = mRootView.findViewById(R.id.label_end_date);
            label_start_date = mRootView.findViewById(R.id.label_start_date);
            startTimeContainer = mRootView.findViewById(R.id.startTimeContainer);
            tv_start_date = mRootView.findViewById(R.id.tv_start_date);
            tv_end_date = mRootView.findViewById(R.id.tv_end_date);
            tv_start_time = mRootView.findViewById(R.id.tv_start_time);
            tv_end_time = mRootView.findViewById(R.id.tv_end_time);
            tv_total_appointments = mRootView.findViewById(R.id.tv_total_appointments);

            liEndDate = mRootView.findViewById(R.id.liEndDate);

            tv_duration = mRootView.findViewById(R.id.tv_duration);
            tv_frequency = mRootView.findViewById(R.id.tv_frequency);
            // The recurrence start date defaults to today. The end date, its container and its
            // label start disabled and greyed.
            tv_start_date.setText(General.getTodayDate());
            tv_end_date.setEnabled(false);

            liEndDate.setBackgroundResource(R.color.textview_disable);
            liEndDate.setEnabled(false);

            label_end_date.setEnabled(false);
            edt_note_cancel = mRootView.findViewById(R.id.edt_note_cancel);
            li_cancel = mRootView.findViewById(R.id.li_cancel);
            ll_cancelBanner = mRootView.findViewById(R.id.ll_cancelBanner);
            reasons_container = mRootView.findViewById(R.id.reasons_container);
            cb_upcoming_appoint = mRootView.findViewById(R.id.cb_upcoming_appoint);
            cb_successive_appoint = mRootView.findViewById(R.id.cb_successive_appoint);
            rl_cb_upcoming_appoint = mRootView.findViewById(R.id.rl_cb_upcoming_appointment);
            rl_cb_successive_appoint = mRootView.findViewById(R.id.rl_cb_successive_appoint);
            btn_cancel_appoint = mRootView.findViewById(R.id.btn_cancel_appoint2);
            ll_cancelBanner.setVisibility(View.GONE);
            // Ticking "successive" clears the notes, resets the reason to item 0 and disables both
            // fields. Unticking re-enables them but does not restore the earlier values.
            cb_successive_appoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        sp_reasons.setBackgroundResource(R.color.textview_disable_font);
                        edt_note_cancel.setBackgroundResource(R.color.textview_disable_font);
                        cancel_spinner_ll.setBackground(getResources().getDrawable(R.drawable.layout_border2));
                        edt_note_cancel.setText("");
                        sp_reasons.setSelection(0);
                        edt_note_cancel.setEnabled(false);
                        sp_reasons.setEnabled(false);

                    } else {
                        cancel_spinner_ll.setBackground(getResources().getDrawable(R.drawable.layout_border2));
                        sp_reasons.setBackground(getResources().getDrawable(R.drawable.bg_dropdown));
                        edt_note_cancel.setBackground(getResources().getDrawable(R.drawable.layout_border2));
                        edt_note_cancel.setEnabled(true);
                        sp_reasons.setEnabled(true);
                    }
                }
            });
            tv_no_record_progress = mRootView.findViewById(R.id.tv_no_record_progress);
            tv_progress = mRootView.findViewById(R.id.tv_progress);
            ProgressContainer = mRootView.findViewById(R.id.ProgressContainer);
            evaluation_step2 = mRootView.findViewById(R.id.evaluation_step2);
            btn_next_eval = mRootView.findViewById(R.id.btn_next_eval);
            tv_sign = mRootView.findViewById(R.id.tv_sign);
            tv_location = mRootView.findViewById(R.id.tv_location);

            checkBoxDone_raintree = mRootView.findViewById(R.id.checkBoxDone_raintree);
            edt_reason = mRootView.findViewById(R.id.edt_reason);
            sp_assign_by = mRootView.findViewById(R.id.sp_assign_by);
            btn_save_eval = mRootView.findViewById(R.id.btn_save_eval);
            ReasonContaoner = mRootView.findViewById(R.id.ReasonContaoner);
            tv_reason_sign = mRootView.findViewById(R.id.tv_reason_sign);
            iv_sig = mRootView.findViewById(R.id.iv_sig);
            rl_search_patient = mRootView.findViewById(R.id.re_search_patient);
            rl_search_patient.setVisibility(View.GONE);
            etSearch = mRootView.findViewById(R.id.etSearch);
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only a KeyEvent with ACTION_DOWN is handled here. An IME action that arrives
                    // with a null event falls through and returns false. IME_NULL covers the Enter
                    // key from a hardware keyboard.
                    if (event != null) {
                        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                                    actionId == EditorInfo.IME_NULL ||
                                    actionId == EditorInfo.IME_ACTION_DONE ||
                                    actionId == EditorInfo.IME_ACTION_GO) {
                                General.hideSoftKeyboard(getActivity());
                                if (selectedFragment.equalsIgnoreCase("active")) {
                                    ActiveAssigment(etSearch.getText().toString(), 0);
                                }
                                // The action is consumed in every mode, but the search request is
                                // sent only in "active" mode.
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
            etSearch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Index 2 of getCompoundDrawables() is the right-hand drawable (the
                            // order is left, top, right, bottom). If there is no clear icon, the
                            // touch is passed on. A tap counts as a hit when rawX + 20 reaches the
                            // icon's left edge, which widens the target by 20 px. Example: right
                            // edge 1000 and icon width 60 means any rawX of 920 or more clears the
                            // field.
                            if (etSearch.getCompoundDrawables()[2] == null) {
                                return false;
                            }

                            // touch on the clear icon at the right end
                            if (event.getRawX() + 20 >= v.getRight() - etSearch.getCompoundDrawables()[2].getBounds().width()) {
                                etSearch.setText("");
                                try {
                                    General.hideSoftKeyboard(getActivity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Clearing the text reloads the list with an empty search only in
                                // "active" mode. In other modes the tap still empties the field,
                                // but the touch is then returned as not consumed.
                                if (selectedFragment.equalsIgnoreCase("active")) {
                                    ActiveAssigment("", 0);
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            etSearch.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is consumed on key-up only to hide the keyboard. While this field has
                    // focus, that key-up does not reach the normal back handling.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        try {
                            General.hideSoftKeyboard(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }
            });

            iv_scheduler_mileage.setOnClickListener(this);

            // Expand/collapse drives all three filter sections at once. The null checks on the
            // headings are needed because each section exists only after the panel's first open,
            // and only if its data was non-empty.
            iv_filter_expand_collapse.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isExpand) {
                        iv_filter_expand_collapse.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_expand));
                        isExpand = false;
                        // liDisciple, poDisciple and poORS are created together with their
                        // headings, so checking the heading is enough before touching the list.
                        if (Disheading != null) {
                            if (liDisciple.getVisibility() == View.VISIBLE) {
                                liDisciple.setVisibility(View.GONE);
                                myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                            }
                        }
                        if (pocheading != null) {
                            if (poDisciple.getVisibility()
                                    == View.VISIBLE) {
                                poDisciple.setVisibility(View.GONE);
                                myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                            }
                        }
                        if (orsheading != null) {
                            if (poORS.getVisibility()
                                    == View.VISIBLE) {
                                poORS.setVisibility(View.GONE);
                                myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                            }
                        }
                    } else {
                        iv_filter_expand_collapse.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_collapse));
                        isExpand = true;
                        if (Disheading != null) {
                            if (liDisciple.getVisibility() == View.GONE) {
                                liDisciple.setVisibility(View.VISIBLE);
                                myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                            }
                        }
                        if (pocheading != null) {
                            if (poDisciple.getVisibility() == View.GONE) {
                                poDisciple.setVisibility(View.VISIBLE);
                                myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                            }
                        }
                        if (orsheading != null) {
                            if (poORS.getVisibility() == View.GONE) {
                                poORS.setVisibility(View.VISIBLE);
                                myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                            }
                        }

                    }
                }
            });
            // Tapping the dim overlay closes the filter panel.
            Transparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(OpenIssueFilterContainer);
                    }
                }
            });
            iv_sig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_sign.performClick();
                }
            });
            currentDistance = mRootView.findViewById(R.id.currentDistance);
            helpAutoSgn = mRootView.findViewById(R.id.helpAutoSign);
            helpAutoSgn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAutoSignPopup();
                }
            });

            li_new_appointment = mRootView.findViewById(R.id.li_new_appointment);
            tv_appoint_date = mRootView.findViewById(R.id.tv_appoint_date);
            tv_visitType = mRootView.findViewById(R.id.tv_visitType);
            tv_appoint_from = mRootView.findViewById(R.id.tv_appoint_from);
            ll_time_picker = mRootView.findViewById(R.id.ll_time_picker);
            iv_selecttime_picker = mRootView.findViewById(R.id.iv_selecttime_picker);
            imageDatePicker = mRootView.findViewById(R.id.imgDatePicker);

            tv_appoint_to = mRootView.findViewById(R.id.tv_appoint_to);
            sp_v_type = mRootView.findViewById(R.id.sp_v_type);
            btn_schedule = mRootView.findViewById(R.id.btn_schedule);
            tv_appoint = mRootView.findViewById(R.id.tv_appoint);
            rl_block_slot_alert = mRootView.findViewById(R.id.SLC_blockSlot_alert);
            tv_block_slot_alert = mRootView.findViewById(R.id.tv_blockslot_alert);
            //Appointment details...
            tv_dateTime = mRootView.findViewById(R.id.tv_dateTime);
            tv_type = mRootView.findViewById(R.id.tv_type);
            tv_reason = mRootView.findViewById(R.id.tv_reason);
            tv_poc = mRootView.findViewById(R.id.tv_poc);
            tv_signBy = mRootView.findViewById(R.id.tv_signBy);
            iv_sign = mRootView.findViewById(R.id.iv_sign);
            tv_signOn = mRootView.findViewById(R.id.tv_signOn);
            tv_notes = mRootView.findViewById(R.id.tv_notes);
            tv_note = mRootView.findViewById(R.id.tv_note);
            li_notes = mRootView.findViewById(R.id.li_notes);
            tv_reason.setMovementMethod(new ScrollingMovementMethod());
            tv_note.setMovementMethod(new ScrollingMovementMethod());
            //Progress note....
            rv_progress_notes = mRootView.findViewById(R.id.rv_progress_notes);
            edt_progress_note = mRootView.findViewById(R.id.edt_progress_note);
            btn_next_progress_note = mRootView.findViewById(R.id.btn_next_progress_note);
            li_progress_note = mRootView.findViewById(R.id.li_progress_note);
            tv_note_since = mRootView.findViewById(R.id.tv_note_since);
            current_lat = "";
            current_lng = "";
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only "New Cases" and "Eval" change the title here and hide the key and date range.
        // "Active" is set up at the end of this method.
        if (selectedFragment.equalsIgnoreCase("New Cases")) {
            li_key.setVisibility(View.GONE);
            DateRangeCntainer.setVisibility(View.GONE);
            mTvTitle.setText("New Cases");
        } else if (selectedFragment.equalsIgnoreCase("Eval")) {

            li_key.setVisibility(View.GONE);
            DateRangeCntainer.setVisibility(View.GONE);
            mTvTitle.setText("Evaluation");
        }
        tv_date_range.setText("");
        iv_hold_filter.setVisibility(View.GONE);

        onlyShowSchedule(isFromCalendarView);
        // When not opened from the calendar, the mileage icon is hidden even in "All" mode, and
        // tv_date_range is handed to GetWeeks to set up the week range.
        if (!isFromCalendarView) {
            iv_scheduler_mileage.setVisibility(View.GONE);
            Clinician_Dashboard.GetWeeks("", false, tv_date_range, true);
        }

        // Request code 1 is used by all three location permission requests in this method. A fix
        // is requested here only if permission is already granted.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // The coordinates are cleared first so that an old value cannot stand in for the new
            // fix.
            current_lat = "";
            current_lng = "";
            GetCurrentLocation("");
        }

        tv_duration.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupDuration(v);

            }
        });
        tv_frequency.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The v2 frequency popup is used only when myFragmentTag is "active". A null or
                // empty tag falls back to the original popup.
                if (!TextUtils.isEmpty(myFragmentTag) && myFragmentTag.equalsIgnoreCase("active")) {
                    showPopupVisitFrequency_v2(v);
                } else {
                    showPopupVisitFrequency(v);
                }

            }
        });
        iv_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupScheduler(v);
            }
        });

        tv_date_range.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Week mode shows "start-end", so the part before the first "-" is the start date.
                // In day mode there is no "-" and the whole text is used.
                String[] date = tv_date_range.getText().toString().split("-");
                GetCalenderView(tv_date_range, date[0]);
            }
        });
        ContainerDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_appoint_date.performClick();
            }
        });
        label_start_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isAppointment is false for the recurrence range pickers and true for the
                // appointment date picker, so the shared date callback can tell them apart.
                isAppointment = false;
                tv_start_date.performClick();
            }
        });
        label_end_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isAppointment = false;
                tv_end_date.performClick();

            }
        });

        label_start_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_start_time.performClick();

            }
        });
        label_end_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_end_time.performClick();

            }
        });
        tv_start_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    isAppointment = false;
                    DatePickerFragment datePikerDialog = new DatePickerFragment(tv_start_date, false, true);
                    datePikerDialog.SetOnClickListner(SchedulerCases.this);
                    datePikerDialog.show(getFragmentManager(), "Select Date");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_end_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    isAppointment = false;
                    // The end date picker opens only after a start date is filled in.
                    if (TextUtils.isEmpty(tv_start_date.getText().toString())) {
                        General.ShowDialog("Please select Start Date", getActivity());
                    } else {
                        DatePickerFragment datePikerDialog = new DatePickerFragment(tv_end_date);
                        datePikerDialog.SetOnClickListner(SchedulerCases.this);
                        datePikerDialog.show(getFragmentManager(), "Select Date");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_start_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The end-time picker receives the start-time view as well as its own. The
                // start-time picker passes itself twice.
                showTimePickerDialogs(tv_start_time, tv_start_time, false);

            }
        });

        tv_end_time.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                showTimePickerDialogs(tv_end_time, tv_start_time, true);

            }
        });

        // Day codes follow java.util.Calendar DAY_OF_WEEK: Sunday is 1, Monday 2, through Saturday
        // 7. dayclick holds the codes of the ticked boxes, and every change recomputes the dates
        // from the start and end date text. When isWeek is set, ticking a box is first checked
        // against CheckWeekSelected. Unticking always goes through without that check.
        cb_monday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The weekly limit is checked only when a box is being ticked. Unticking just
                // removes the code. If the limit check fails, dayclick and the dates are left as
                // they were.
                if (isWeek && cb_monday.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_monday);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_monday.isChecked())
                            dayclick.add(2);
                        else {
                            // The value is boxed on purpose so that List.remove(Object) runs and
                            // deletes the day code 2. A plain remove(2) would call remove(int) and
                            // delete whatever sits at index 2.
                            dayclick.remove(new Integer(2));
                        }
                        // getDates reads the two date views as text, so it relies on the pickers
                        // having filled them in the same date format.
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_monday.isChecked())
                        dayclick.add(2);
                    else {
                        dayclick.remove(new Integer(2));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }


            }
        });
        cb_tuesday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_tuesday.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_tuesday);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_tuesday.isChecked())
                            dayclick.add(3);
                        else {
                            dayclick.remove(new Integer(3));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_tuesday.isChecked())
                        dayclick.add(3);
                    else {
                        dayclick.remove(new Integer(3));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            }


        });

        cb_wed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_wed.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_wed);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_wed.isChecked())
                            dayclick.add(4);
                        else {
                            dayclick.remove(new Integer(4));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_wed.isChecked())
                        dayclick.add(4);
                    else {
                        dayclick.remove(new Integer(4));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }

            }


        });
        cb_thurday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_thurday.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_thurday);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_thurday.isChecked())
                            dayclick.add(5);
                        else {
                            dayclick.remove(new Integer(5));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_thurday.isChecked())
                        dayclick.add(5);
                    else {
                        dayclick.remove(new Integer(5));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }

            }


        });

        cb_friday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_friday.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_friday);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_friday.isChecked())
                            dayclick.add(6);
                        else {
                            dayclick.remove(new Integer(6));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_friday.isChecked())
                        dayclick.add(6);
                    else {
                        dayclick.remove(new Integer(6));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }

            }


        });
        cb_sat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_sat.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_sat);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_sat.isChecked())
                            dayclick.add(7);
                        else {
                            dayclick.remove(new Integer(7));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_sat.isChecked())
                        dayclick.add(7);
                    else {
                        dayclick.remove(new Integer(7));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }

            }

        });

        cb_sun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_sun.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_sun);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_sun.isChecked())
                            dayclick.add(1);
                        else {
                            dayclick.remove(new Integer(1));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_sun.isChecked())
                        dayclick.add(1);
                    else {
                        dayclick.remove(new Integer(1));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            }


        });
        iv_sort_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort cycles 0 -> 1 -> 2 -> 1 -> 2. State 0 exists only before the first tap.
                // The flag and the sort value live in General, so they outlast this fragment, and
                // the icon is changed together with them.
                if (General.flagGetActiveAssignmentsCliniciansort == 0) {
                    General.LMGetActiveAssignmentsCliniciansort = 1;
                    SortingMethodGetActiveAssignmentsClinician(1);
                    General.flagGetActiveAssignmentsCliniciansort = 1;
                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));

                } else if (General.flagGetActiveAssignmentsCliniciansort == 1) {
                    General.LMGetActiveAssignmentsCliniciansort = 2;
                    SortingMethodGetActiveAssignmentsClinician(2);
                    General.flagGetActiveAssignmentsCliniciansort = 2;
                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));

                } else if (General.flagGetActiveAssignmentsCliniciansort == 2) {
                    General.LMGetActiveAssignmentsCliniciansort = 1;
                    SortingMethodGetActiveAssignmentsClinician(1);
                    General.flagGetActiveAssignmentsCliniciansort = 1;
                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));

                }
            }


        });

        iv_hold_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // The "no ... for filters" message and early return happen only when there are
                    // no cases and both Discipline and loc exist but are empty. If either map is
                    // null, the panel opens anyway.
                    if (CurrentOpenIssues == null || CurrentOpenIssues.size() == 0) {
                        if (Discipline != null) {
                            if (Discipline.size() == 0) {
                                if (loc != null) {
                                    if (loc.size() == 0) {
                                        if (selectedFragment.equalsIgnoreCase("pending")) {
                                            General.ShowDialog("No Pending Assignments for filters", getContext());
                                        } else if (selectedFragment.equalsIgnoreCase("active")) {
                                            General.ShowDialog("No Active Cases for filters", getContext());

                                        } else if (selectedFragment.equalsIgnoreCase("open"))
                                            General.ShowDialog("No issues for filters", getContext());

                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // The same icon toggles the filter panel open and closed. The transparent
                    // overlay closes it too.
                    if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(OpenIssueFilterContainer);
                    } else {


                        Show(OpenIssueFilterContainer);
                        // Filter sections are built only on the first open. Once isViewCreated is
                        // true, later opens reuse the same views and their ticked state, and
                        // entries that appear in Discipline, loc or ORS afterwards get no
                        // checkbox.
                        if (!isViewCreated) {
                            if (Discipline != null && Discipline.size() > 0) {
                                RelativeLayout.LayoutParams params;
                                // One LayoutParams object is shared by the heading and every
                                // checkbox in this section. The margin calls inside the loop
                                // change that single object, so the heading and all the boxes end
                                // up with the same margins.
                                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                Disheading = new RelativeLayout(getContext());
                                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                Disheading.setLayoutParams(para);
                                Disheading.setBackgroundResource(R.color.filterText);
                                params.setMargins(0, 0, 0, 5);
                                Disheading.setLayoutParams(params);
                                RTextView mTextview = new RTextView(getActivity());
                                mTextview.setText("Discipline");
                                mTextview.setTextColor(getResources().getColor(R.color.white));
                                mTextview.setPadding(10, 20, 10, 20);
                                mTextview.setTextSize(17);
                                myImagediscpline = new ImageView(getContext());
                                myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                myImagediscpline.setPadding(0, 0, 15, 0);
                                RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(80, 80);
                                imageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                imageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                myImagediscpline.setLayoutParams(imageparams);
                                liDisciple = new LinearLayout(getContext());
                                LinearLayout.LayoutParams text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                liDisciple.setLayoutParams(text);
                                liDisciple.setOrientation(LinearLayout.VERTICAL);

                                Disheading.addView(mTextview);
                                Disheading.addView(myImagediscpline);
                                DisciplineView.addView(Disheading);


                                for (String name : Discipline.keySet()) {
                                    String value = Discipline.get(name);
                                    System.out.println(name + ":\t" + value);

                                    checkBox = new AppCompatCheckBox(getActivity());
                                    checkBox.setText(" " + Discipline.get(name));
                                    checkBox.setTextSize(17);
                                    checkBox.setPadding(30, 10, 10, 10);
                                    params.setMarginStart(30);
                                    checkBox.setLayoutParams(params);
                                    checkBox.setSingleLine(true);
                                    checkBox.setMaxLines(1);
                                    params.setMarginEnd(10);
                                    checkBox.setEllipsize(TextUtils.TruncateAt.END);
                                    // The tag is the displayed discipline value. selectedDisc
                                    // collects these values, and the filter compares them
                                    // case-insensitively with each assignment's Discipline. The
                                    // map keys play no part in matching.
                                    checkBox.setTag(Discipline.get(name));
                                    checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                            cb = (AppCompatCheckBox) compoundButton;
                                            if (b) {
                                                selectedDisc.add(cb.getTag().toString());
                                            } else {
                                                selectedDisc.remove(cb.getTag().toString());
                                            }

                                            Log.e("check", cb.getTag().toString());
                                            Log.e("selectedLIist", selectedDisc.toString());
                                        }
                                    });

                                    liDisciple.addView(checkBox);
                                }
                                DisciplineView.addView(liDisciple);
                                liDisciple.setVisibility(View.GONE);
                                Disheading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (liDisciple.getVisibility() == View.VISIBLE) {
                                            liDisciple.setVisibility(View.GONE);
                                            myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        } else {
                                            liDisciple.setVisibility(View.VISIBLE);
                                            myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                                        }
                                    }
                                });
                            }
                            if (loc != null && loc.size() > 0) {
                                RelativeLayout.LayoutParams params;
                                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                pocheading = new RelativeLayout(getContext());
                                LinearLayout.LayoutParams topheading = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                pocheading.setLayoutParams(topheading);
                                pocheading.setBackgroundResource(R.color.filterText);
                                params.setMargins(0, 0, 0, 5);
                                pocheading.setLayoutParams(params);
                                RTextView mTextview = new RTextView(getActivity());
                                mTextview.setText("Place of service");
                                mTextview.setTextColor(getResources().getColor(R.color.white));
                                mTextview.setPadding(10, 20, 10, 20);
                                mTextview.setTextSize(17);
                                myImagepos = new ImageView(getContext());
                                myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                myImagepos.setPadding(0, 0, 15, 0);
                                RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(80, 80);
                                imageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                imageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                myImagepos.setLayoutParams(imageparams);
                                poDisciple = new LinearLayout(getContext());
                                LinearLayout.LayoutParams text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                poDisciple.setLayoutParams(text);
                                poDisciple.setOrientation(LinearLayout.VERTICAL);

                                pocheading.addView(mTextview);
                                pocheading.addView(myImagepos);
                                DisciplineView.addView(pocheading);


                                for (String name : loc.keySet()) {
                                    String value = loc.get(name);
                                    System.out.println(name + ":\t" + value);

                                    AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
                                    checkBox.setText(" " + loc.get(name));
                                    checkBox.setTextSize(17);
                                    checkBox.setPadding(30, 10, 10, 10);
                                    params.setMarginStart(30);
                                    checkBox.setSingleLine(true);
                                    checkBox.setMaxLines(1);
                                    params.setMarginEnd(10);
                                    checkBox.setEllipsize(TextUtils.TruncateAt.END);
                                    checkBox.setLayoutParams(params);
                                    // Place-of-service boxes are tagged with the loc value, which
                                    // the filter compares against each assignment's LocName.
                                    checkBox.setTag(loc.get(name));
                                    checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                            cb = (AppCompatCheckBox) compoundButton;
                                            if (b) {
                                                selectedPos.add(cb.getTag().toString());
                                            } else {
                                                selectedPos.remove(cb.getTag().toString());
                                            }

                                            Log.e("check", cb.getTag().toString());
                                            Log.e("selectedPos", selectedPos.toString());
                                        }
                                    });

                                    poDisciple.addView(checkBox);
                                }
                                DisciplineView.addView(poDisciple);
                                poDisciple.setVisibility(View.GONE);
                                pocheading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (poDisciple.getVisibility() == View.VISIBLE) {
                                            poDisciple.setVisibility(View.GONE);
                                            myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        } else {
                                            poDisciple.setVisibility(View.VISIBLE);
                                            myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                                        }
                                    }
                                });
                            }
                            if (ORS != null && ORS.size() > 0) {
                                RelativeLayout.LayoutParams params;
                                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                orsheading = new RelativeLayout(getContext());
                                LinearLayout.LayoutParams topheading = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                orsheading.setLayoutParams(topheading);
                                orsheading.setBackgroundResource(R.color.filterText);
                                params.setMargins(0, 0, 0, 5);
                                orsheading.setLayoutParams(params);
                                RTextView mTextview = new RTextView(getActivity());
                                mTextview.setText("Ordering Referral Source");
                                mTextview.setTextColor(getResources().getColor(R.color.white));
                                mTextview.setPadding(10, 20, 10, 20);
                                mTextview.setTextSize(17);
                                myImageORS = new ImageView(getContext());
                                myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                myImageORS.setPadding(0, 0, 15, 0);
                                RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(80, 80);
                                imageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                imageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                myImageORS.setLayoutParams(imageparams);
                                poORS = new LinearLayout(getContext());
                                LinearLayout.LayoutParams text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                poORS.setLayoutParams(text);
                                poORS.setOrientation(LinearLayout.VERTICAL);

                                orsheading.addView(mTextview);
                                orsheading.addView(myImageORS);
                                DisciplineView.addView(orsheading);


                                for (String name : ORS.keySet()) {
                                    PendingAssignment value = ORS.get(name);
                                    System.out.println(name + ":\t" + String.valueOf(value));

                                    AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
                                    checkBox.setText(" " + ORS.get(name).ORSLastName + ", " + ORS.get(name).ORSFirstName);
                                    checkBox.setTextSize(17);
                                    checkBox.setPadding(30, 10, 10, 10);
                                    params.setMarginStart(30);
                                    checkBox.setSingleLine(true);
                                    checkBox.setMaxLines(1);
                                    params.setMarginEnd(10);
                                    checkBox.setEllipsize(TextUtils.TruncateAt.END);
                                    checkBox.setLayoutParams(params);
                                    // This tag holds the whole PendingAssignment, not text. The
                                    // listener casts it back and stores only its ORSID, while the
                                    // label shows "Last, First".
                                    checkBox.setTag(ORS.get(name));
                                    checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                            cb = (AppCompatCheckBox) compoundButton;
                                            PendingAssignment pendingAssignment = (PendingAssignment) cb.getTag();
                                            if (b) {
                                                // selectedORS holds ORSID values. The filter
                                                // compares these case-insensitively with each
                                                // assignment's ORSID.
                                                selectedORS.add(pendingAssignment.ORSID);
                                            } else {
                                                selectedORS.remove(pendingAssignment.ORSID);

                                            }

                                            Log.e("check", cb.getTag().toString());
                                            Log.e("selectedORS", selectedORS.toString());
                                        }
                                    });

                                    poORS.addView(checkBox);
                                }
                                DisciplineView.addView(poORS);
                                poORS.setVisibility(View.GONE);
                                orsheading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (poORS.getVisibility() == View.VISIBLE) {
                                            poORS.setVisibility(View.GONE);
                                            myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        } else {
                                            poORS.setVisibility(View.VISIBLE);
                                            myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                                        }
                                    }
                                });
                            }
                            isViewCreated = true;
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

        });

        OpeIssuetv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // isCall goes back to false at the start of every filter run and is set true
                    // only when filtered results are shown.
                    General.isCall = false;
                    Hide(OpenIssueFilterContainer);
                    filterOpenIssues = new ArrayList<>();
                    if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {


                        // The categories combine with AND and the values inside one category with
                        // OR. A category with nothing ticked does not restrict anything. Example:
                        // ticking discipline PT and one ORS keeps only cases that have PT and that
                        // ORS, whatever their place of service.
                        for (PendingAssignment pendingAssignment : CurrentOpenIssues) {
                            isAvailable = false;
                            // Each category check starts from the result of the previous one. Once
                            // isAvailable is false, the later loops are skipped and the case is
                            // dropped.
                            if (selectedDisc.size() > 0) {//DISCIPLINE
                                for (String dic : selectedDisc) {
                                    if (pendingAssignment.Discipline.equalsIgnoreCase(dic)) {
                                        isAvailable = true;
                                        break;
                                    } else isAvailable = false;
                                }
                            } else isAvailable = true;

                            if (selectedPos.size() > 0 && isAvailable) {
                                for (String dic : selectedPos) {//PLACE OF SERVICE
                                    if (pendingAssignment.LocName.equalsIgnoreCase(dic)) {
                                        isAvailable = true;
                                        break;
                                    } else isAvailable = false;
                                }
                            } else {
                                if (isAvailable) isAvailable = true;
                            }
                            if (selectedORS.size() > 0 && isAvailable) {
                                for (String dic1 : selectedORS) {//ORS
                                    if (pendingAssignment.ORSID.equalsIgnoreCase(dic1)) {
                                        isAvailable = true;
                                        break;
                                    } else isAvailable = false;
                                }
                            } else {
                                if (isAvailable) isAvailable = true;
                            }
                            if (isAvailable) {
                                filterOpenIssues.add(pendingAssignment);
                            }
                        }


                        // A filtered list replaces the adapter with a new one built over
                        // filterOpenIssues. CurrentOpenIssues stays intact, so filters can be
                        // applied again against the full set.
                        if (filterOpenIssues.size() > 0) {
                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), filterOpenIssues, "active", SchedulerCases.this);
                            pendingAssignmentadapter.setOnclickListener(SchedulerCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            pendingAssignmentadapter.notifyDataSetChanged();
                        } else if (filterOpenIssues.size() == 0) {
                            // No match clears the list entirely instead of leaving the previous
                            // rows on screen.
                            mListActiveCases.setAdapter(null);
                            General.ShowDialog("No record found", getContext());
                        } else {
                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), filterOpenIssues, "active", SchedulerCases.this);
                            pendingAssignmentadapter.setOnclickListener(SchedulerCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            pendingAssignmentadapter.notifyDataSetChanged();
                        }

                    } else {
                        mListActiveCases.setAdapter(null);
                        General.ShowDialog("No record found", getContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_notes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (appointmentDetailResponse != null)
                    ShowProgressNotes(appointmentDetailResponse);
            }
        });
        tv_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                    // language. Coordinates 12.5 and -3.25 give "geo:12.500000,-3.250000". While
                    // current_lat or current_lng is still "", Float.valueOf throws, the exception
                    // is caught and nothing opens.
                    String locationurl = String.format(Locale.ENGLISH, "geo:%f,%f", Float.valueOf(current_lat), Float.valueOf(current_lng));
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(locationurl));
                    getContext().startActivity(intent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });


        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In week mode the range text is "start-end" and GetWeeks is handed the start part
                // with direction false. In day mode the text is a single MM/dd/yyyy date, moved
                // back one day.
                if (isWeekWise) {

                    try {
                        String[] date = tv_date_range.getText().toString().split("-");

                        Clinician_Dashboard.GetWeeks(date[0], false, tv_date_range, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Calendar mycal = Calendar.getInstance();
                        String datestr = tv_date_range.getText().toString();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        mycal.setTime(simpleDateFormat.parse(datestr));
                        // Calendar.add rolls across month and year boundaries. If parsing fails,
                        // StartDate and EndDate keep their old values, and the reload below still
                        // runs with them.
                        mycal.add(Calendar.DATE, -1);
                        String StrDate = simpleDateFormat.format(mycal.getTime()).toString();
                        Clinician_Dashboard.StartDate = StrDate;
                        Clinician_Dashboard.EndDate = StrDate;
                        tv_date_range.setText(StrDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // "All" reloads the grid view with true. Every other mode reloads through
                // GetActiveCases with false, using the range just updated.
                if (selectedFragment.equalsIgnoreCase("All")) {
                    GetAllCasesGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, true);
                } else {
                    GetActiveCases(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, false);
                }


            }
        });

        ib_farword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeekWise) {
                    try {
                        String[] date = tv_date_range.getText().toString().split("-");

                        Clinician_Dashboard.GetWeeks(date[0], true, tv_date_range, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {

                        Calendar mycal = Calendar.getInstance();
                        String datestr = tv_date_range.getText().toString();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        mycal.setTime(simpleDateFormat.parse(datestr));
                        // This mirrors the back button with +1 day. Both ends of the range are set
                        // to the same date, so the reload covers exactly one day.
                        mycal.add(Calendar.DATE, +1);
                        String StrDate = simpleDateFormat.format(mycal.getTime()).toString();
                        Clinician_Dashboard.StartDate = StrDate;
                        Clinician_Dashboard.EndDate = StrDate;
                        tv_date_range.setText(StrDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (selectedFragment.equalsIgnoreCase("All")) {
                    GetAllCasesGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, true);
                } else {
                    GetActiveCases(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, false);
                }

            }
        });


        mBtnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                MapClinician frag = new MapClinician(SchedulerCases.this);
                // "New Cases" sends an empty "For". Modes not listed, such as "All", send no "For"
                // argument at all.
                if (selectedFragment.equalsIgnoreCase("New Cases")) {
                    args.putString("For", "");
                } else if (selectedFragment.equalsIgnoreCase("Eval")) {
                    args.putString("For", "Evaluation");
                } else if (selectedFragment.equalsIgnoreCase("Visit")) {
                    args.putString("For", "Visit");
                } else if (selectedFragment.equalsIgnoreCase("Progress Note")) {
                    args.putString("For", "Progress Note");
                } else if (selectedFragment.equalsIgnoreCase("Active")) {
                    args.putString("For", "Active");
                }
                frag.setArguments(args);
                // The map is added on top, not swapped in, so this screen stays underneath on the
                // back stack.
                getFragmentManager().beginTransaction().add(R.id.Clincian_dashboard, frag).addToBackStack(null).commit();
            }
        });

        try {
            // One adapter over General.visitTypeArrayList serves both visit type spinners, so both
            // show the same list in the same order. Position 0 is a prompt: it is greyed in the
            // dropdown and cannot be picked.
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<GetClinicianDashboardAndTypesResponse.VisitTypesItem>(getActivity(),
                    R.layout.spinner_item_sender_info, General.visitTypeArrayList) {
                @Override
                public View getView(int mPosition, View convertView, ViewGroup parent) {
                    View mView = super.getView(mPosition, convertView, parent);
                    TextView tv = (TextView) mView.findViewById(R.id.spin);

                    // The selected view turns grey only when its text equals "Select Visit Type".
                    // This depends on item 0's toString returning exactly that text. The layout
                    // must contain a TextView with id spin.
                    if (tv.getText().equals("Select Visit Type")) {

                        tv.setTextColor(Color.GRAY);
                    }

                    return mView;
                }


                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {

                    View mView = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) mView;
                    // getDropDownView casts the whole row to TextView. ArrayAdapter created with
                    // only a layout id already requires that layout's root to be a TextView.
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);

                    } else {
                        tv.setTextColor(Color.BLACK);
                    }

                    return mView;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        return false;
                    } else {
                        return true;
                    }
                }

            };
            sp_visit_type.setAdapter(spinnerArrayAdapter);
            sp_v_type.setAdapter(spinnerArrayAdapter);
            // sp_v_type starts at index 3 of General.visitTypeArrayList, so the preselected type
            // depends on that list's order and needs at least four entries. The exception is
            // caught and logged.
            sp_v_type.setSelection(3);
        } catch (Exception e) {
            e.printStackTrace();
        }


        tv_caleder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The calendar replaces this screen but stays reachable through the back stack.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                CalenderView mCalenderView = new CalenderView();
                Bundle bundle = new Bundle();
                // The key "SelectedFragemnt" must be spelled exactly as it is here.
                bundle.putString("SelectedFragemnt", "Schedular");
                mCalenderView.setArguments(bundle);
                fragmentTransaction.replace(R.id.Clincian_dashboard, mCalenderView);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        addBtnActiveCases.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPopupZip(view);
            }
        });
        btn_cancel_appoint.setFocusableInTouchMode(false);
        btn_cancel_appoint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Cancelling successive appointments sends an empty reason and skips reason
                    // validation, which matches the listener that clears and locks the reason
                    // inputs. Otherwise a reason must be chosen, and "-1" counts as none.
                    if (cb_successive_appoint.isChecked()) {
                        cancelReasonId = "";
                    } else {
                        if (TextUtils.isEmpty(cancelReasonId) || TextUtils.equals(cancelReasonId, "-1")) {
                            General.ShowDialog("Please select Cancellation Reason.", getActivity());
                            return;
                        }
                    }

                    // selectedVisitType, selectedcase and selectedappointmentStatus must all be
                    // set. A null one throws inside the try and no request is sent.
                    CancalAppointmentRequest mCancalAppointmentRequest = new CancalAppointmentRequest();
                    mCancalAppointmentRequest.providerID = Clinician_Dashboard.ProviderId;
                    mCancalAppointmentRequest.isCancelUpcoming = cb_upcoming_appoint.isChecked();
                    // isCancelAll is always false here. Scope comes only from the upcoming box and
                    // from IsDeleteAll, which mirrors the successive box.
                    mCancalAppointmentRequest.isCancelAll = false;
                    mCancalAppointmentRequest.userName = General.userLoginResponse.userName;
                    mCancalAppointmentRequest.visitTypeID = selectedVisitType.visitTypeId;
                    mCancalAppointmentRequest.appointmentID = selectedcase.Appointment_id;
                    mCancalAppointmentRequest.fromDate = Clinician_Dashboard.StartDate;
                    mCancalAppointmentRequest.toDate = Clinician_Dashboard.EndDate;
                    mCancalAppointmentRequest.patientAccount = selectedcase.pATIENTACCOUNT;
                    mCancalAppointmentRequest.notes = edt_note_cancel.getText().toString().trim();
                    mCancalAppointmentRequest.appointmentStatusID = selectedappointmentStatus.APPOINTMENT_STATUS_ID;
                    mCancalAppointmentRequest.CaseID = selectedcase.cASEID;
                    mCancalAppointmentRequest.Reason = cancelReasonId;
                    mCancalAppointmentRequest.IsDeleteAll = cb_successive_appoint.isChecked();
                    CancelAppointment(mCancalAppointmentRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        checkBoxDone_raintree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the Raintree box locks the assignee, signature and reason inputs and
                // dims them to half opacity. The save validation skips the reason and signature
                // checks while it is ticked.
                if (isChecked) {
                    sp_assign_by.setEnabled(false);
                    sp_assign_by.setClickable(false);
                    sp_assign_by.setFocusable(false);
                    sp_assign_by.setAlpha(0.5f);
                    tv_sign.setEnabled(false);
                    tv_sign.setClickable(false);
                    tv_sign.setFocusable(false);
                    tv_sign.setAlpha(0.5f);
                    edt_reason.setEnabled(false);
                    edt_reason.setClickable(false);
                    edt_reason.setFocusable(false);
                    edt_reason.setAlpha(0.5f);

                } else {
                    sp_assign_by.setEnabled(true);
                    sp_assign_by.setClickable(true);
                    sp_assign_by.setFocusable(true);
                    sp_assign_by.setFocusableInTouchMode(true);
                    sp_assign_by.setAlpha(1.0f);
                    tv_sign.setEnabled(true);
                    tv_sign.setClickable(true);
                    tv_sign.setFocusable(true);
                    tv_sign.setFocusableInTouchMode(true);
                    tv_sign.setAlpha(1.0f);
                    edt_reason.setEnabled(true);
                    edt_reason.setClickable(true);
                    edt_reason.setFocusable(true);
                    edt_reason.setFocusableInTouchMode(true);
                    edt_reason.setAlpha(1.0f);
                }
            }
        });
        btn_save_eval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The assignee match uses "contains", so any item whose text includes "Myself"
                    // or "Other" takes this branch. A reason is required only for "Other". A
                    // signature is required in every branch unless the Raintree box is ticked,
                    // which skips both checks.
                    if (sp_assign_by.getSelectedItem().toString().contains("Myself") || sp_assign_by.getSelectedItem().toString().contains("Other")) {
                        if (TextUtils.isEmpty(edt_reason.getText().toString().trim())
                                && sp_assign_by.getSelectedItem().toString().contains("Other")
                                && !checkBoxDone_raintree.isChecked())
                        {
                            General.ShowDialog("Please enter reason", getActivity());
                            return;
                        }
                        if (tv_sign.getText().toString().isEmpty() && !checkBoxDone_raintree.isChecked()) {
                            General.ShowDialog("Please enter signature", getActivity());
                            return;
                        }
                    } else if (tv_sign.getText().toString().isEmpty() && !checkBoxDone_raintree.isChecked()) {
                        General.ShowDialog("Please enter signature", getActivity());
                        return;
                    }

                    // local UTC offset
                    try {
                        // Calendar.getInstance with a GMT zone still returns the current instant,
                        // and the formatter uses its own default zone. So the offset written is
                        // the device's local offset, not zero. On Android, "ZZZZZ" prints the
                        // offset with a colon, so a device at five hours behind UTC produces
                        // "UTC-05:00".
                        Date mydate = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
                        SimpleDateFormat outFmt = new SimpleDateFormat("ZZZZZ", Locale.getDefault());
                        localTime = "UTC" + outFmt.format(mydate);
                        System.out.println(localTime + "  TimeZone   ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The signature image is rebuilt only when isSign is set and temp holds a
                        // bitmap. Otherwise signBase64 keeps whatever value it had before, and the
                        // request goes out with it.
                        if (isSign && temp != null) {
                            signatureBitmaps = RotateBitmap(temp, rotateangle);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            signatureBitmaps.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            byte[] image1 = stream.toByteArray();
                            // Flag 0 is Base64.DEFAULT, which breaks the output into lines every
                            // 76 characters. The image is JPEG at quality 100 after rotating by
                            // rotateangle.
                            signBase64 = Base64.encodeToString(image1, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Time-zone and signature failures are only logged. The recurring appointment
                    // request is still sent afterwards.
                    requestNewRecuuringAppointment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signature();
            }
        });
        btn_next_progress_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress note "next" button runs the visit "next" handler, so both follow
                // the same step-2 flow.
                btn_visit_next.performClick();
            }
        });

        btn_visit_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry section is visible only for today's appointments.
                li_evaluation.setVisibility(View.GONE);
                if (flagIsToday) {
                    li_appointment_retry.setVisibility(View.VISIBLE);
                } else {
                    li_appointment_retry.setVisibility(View.GONE);
                }
                // The GPS provider must be on before step 2. Otherwise the settings alert is shown
                // and nothing else happens. Discharge then goes to GetDischarge without a location
                // fix. Other types clear the old coordinates and request a fresh fix tagged
                // "step2".
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showSettingsAlert();
                } else {
                    try {
                        // Entering step 2 always unticks the Raintree box, so the signature inputs
                        // start unlocked.
                        if (checkBoxDone_raintree.isChecked()) {
                            checkBoxDone_raintree.setChecked(false);
                        }
                        if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Select Visit Type")) {
                            General.ShowDialog("Please select visit type", getActivity());
                        } else {
                            if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Discharge")) {
                                GetDischarge();
                            } else {


                                General.hideSoftKeyboard(getActivity());
                                if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                                } else {
                                    // The coordinates are cleared before a new fix is requested,
                                    // so step 2 cannot reuse a position from an earlier request.
                                    current_lng = "";
                                    current_lat = "";
                                    GetCurrentLocation("step2");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
        btn_next_eval.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The slcBlock path schedules recurring visits for every selected patient. A
                // frequency is always required. "No Schedule" skips the duration, weekday and time
                // checks.
                if (slcBlock) {
                    if (TextUtils.isEmpty(tv_frequency.getText().toString())) {
                        General.ShowDialog("Please select visit Frequency", getActivity());
                        return;
                    }
                    if (!tv_frequency.getText().toString().equalsIgnoreCase("No Schedule")) {
                        if (TextUtils.isEmpty(tv_duration.getText().toString().trim())) {
                            General.ShowDialog("Please select Visit Duration", getActivity());
                            return;
                        }
                        if (dayclick.size() == 0) {
                            General.ShowDialog("Please select atleast one day from week", getActivity());
                            return;
                        }
                        if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                            General.ShowDialog("Select start time", getContext());
                            return;
                        }
                        if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
                            General.ShowDialog("Select end time", getContext());
                            return;
                        }
                        // General.CheckTime returning true means the start and end pair is
                        // rejected. The same rule guards the single appointment form.
                        if (General.CheckTime(tv_start_time.getText().toString(), tv_end_time.getText().toString())) {
                            General.ShowDialog("Invalid time selection.", getActivity());
                            return;

                        }


                    }
                    // The list is rebuilt only when selectedDates has entries. The request below
                    // is built and sent in either case.
                    if (selectedDates.size() > 0) {

                        try {
                            slcBlockRecurringList = new ArrayList<>();
                            // One entry is made for each date and each patient: 3 dates and 2
                            // patients give 6 entries. Every entry uses the visit type mapped
                            // under "Visit", whatever the spinners show.
                            for (int mi = 0; mi < selectedDates.size(); mi++) {
                                for (int j = 0; j < selectedActivePatients.size(); j++) {

                                    SLCBlockRecurring mSLCBlockRecurring = new SLCBlockRecurring();
                                    mSLCBlockRecurring.setCaseID(selectedActivePatients.get(j).getCase_id());
                                    mSLCBlockRecurring.setPatientAccount(selectedActivePatients.get(j).getPatient_account());
                                    mSLCBlockRecurring.setUserName(General.userLoginResponse.userName);
                                    mSLCBlockRecurring.setVisitTypeID(General.MapVisitType.get("Visit").visitTypeId);
                                    mSLCBlockRecurring.setAppointmentDate(selectedDates.get(mi));
                                    mSLCBlockRecurring.setProviderID(Clinician_Dashboard.ProviderId);
                                    slcBlockRecurringList.add(mSLCBlockRecurring);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String startTime = tv_start_time.getText().toString();
                    String endTime = tv_end_time.getText().toString();
                    SLCBlockRecurringRequest mSLCBlockRecurring = new SLCBlockRecurringRequest();
                    mSLCBlockRecurring.setSLCBlockStartTime(startTime);
                    mSLCBlockRecurring.setSLCBlockEndTime(endTime);
                    mSLCBlockRecurring.setSlcBlockRecurringList(slcBlockRecurringList);
                    mSLCBlockRecurring.setApptDates(selectedDates);
                    // The request carries the time window once, plus the flat per-date,
                    // per-patient list and the raw date list.
                    RecurringScheduleSLCBlock(mSLCBlockRecurring, true);

                } else {
                    if (flagIsToday) {
                        li_appointment_retry.setVisibility(View.VISIBLE);
                    } else {
                        li_appointment_retry.setVisibility(View.GONE);
                    }
                    try {
                        if (checkBoxDone_raintree.isChecked()) {
                            checkBoxDone_raintree.setChecked(false);
                        }
                        // In "active" mode a visit type is not required to move on. Every other
                        // mode needs one picked from the spinner.
                        if (!myFragmentTag.equalsIgnoreCase("active")
                                && sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Select Visit Type")) {
                            General.ShowDialog("Please select visit type", getActivity());
                            return;
                        }
                        General.hideSoftKeyboard(getActivity());
                        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        } else {
                            current_lng = "";
                            current_lat = "";
                            GetCurrentLocation("step2");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
/**********
 *  After selecting Schedule Button Click..
 **********
 */
        btn_schedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // slcbtnClick is set before validation, so it stays true even when a check below
                // stops the submit.
                slcbtnClick = true;
                try {
                    General.hideSoftKeyboard(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The checks run in this order and show only the first failure: date, start time,
                // end time, visit type, reason, time order. The branches after them are chosen by
                // mode flags in the order block slot, reschedule block, slcBlock, then a normal
                // appointment.
                if (TextUtils.isEmpty(tv_appoint_date.getText().toString())) {
                    General.ShowDialog("Please select appointment date", getActivity());
                } else if (TextUtils.isEmpty(tv_appoint_from.getText().toString())) {
                    General.ShowDialog("Please select appointment time from", getActivity());
                } else if (TextUtils.isEmpty(tv_appoint_to.getText().toString())) {
                    General.ShowDialog("Please select appointment time to", getActivity());
                } else if (sp_v_type.getSelectedItem().toString().equalsIgnoreCase("Select Visit Type")) {
                    General.ShowDialog("Please select Visit Type", getActivity());
                }
                else if (TextUtils.isEmpty(tv_reasontype.getText().toString())) {
                    General.ShowDialog("Please Enter Reason", getActivity());
                }
                else if (General.CheckTime(tv_appoint_from.getText().toString(), tv_appoint_to.getText().toString())) {
                    General.ShowDialog("Invalid time selection.", getActivity());
                } else if (isBlockslot) {
                    General.hideSoftKeyboard(getActivity());

                    String appointmentDate = tv_appoint_date.getText().toString().trim();
                    String timeFrom = tv_appoint_from.getText().toString().trim();
                    String timeTo = tv_appoint_to.getText().toString().trim();
                    String reasonForBlock = tv_reasontype.getText().toString().trim();

                    Timeconverstion(timeFrom);
                    Timeconverstion(timeTo);
                    Date c = null;
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                    try {
                        c = df.parse(appointmentDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    boolean isFutureDate;

                    // A block is sent only when AdapterSchedulerCases.isDateGreaterThanCurrentWeek
                    // accepts the date. The rejection message shows today in MM-dd-yyyy, while the
                    // date field is read as MM/dd/yyyy.
                    isFutureDate = AdapterSchedulerCases.isDateGreaterThanCurrentWeek(c);
                    if (isFutureDate) {

                        String userName = General.userLoginResponse.userName;
                        blockSlotSetAppointmentRequest.AppointmentDate = appointmentDate;
                        blockSlotSetAppointmentRequest.TimeFrom = timeFrom;
                        blockSlotSetAppointmentRequest.TimeTo = timeTo;
                        blockSlotSetAppointmentRequest.ProviderID = Clinician_Dashboard.ProviderId;
                        blockSlotSetAppointmentRequest.ReasonForBlock = reasonForBlock;
                        blockSlotSetAppointmentRequest.UserName = userName;
                        // The block request object is a field reused across submits, and every
                        // field is overwritten each time. A block slot carries no case, patient or
                        // visit type here, so those go out as "0".
                        blockSlotSetAppointmentRequest.CaseID = "0";
                        blockSlotSetAppointmentRequest.PatientAccount = "0";
                        blockSlotSetAppointmentRequest.VisitTypeID = "0";
                        SetBlockAppointment(blockSlotSetAppointmentRequest);
                    } else {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                        Date d = new Date();
                        General.ShowDialog("Cannot select Date earlier than "
                                + dateFormat.format(d), getContext());

                    }
                } else if (rescheduleBlockSlot) {
                    General.hideSoftKeyboard(getActivity());


                    String appointmentDate = tv_appoint_date.getText().toString().trim();
                    String timeFrom = tv_appoint_from.getText().toString().trim();
                    String timeTo = tv_appoint_to.getText().toString().trim();
                    String reasonForBlock = tv_reasontype.getText().toString().trim();

                    Timeconverstion(timeFrom);
                    Timeconverstion(timeTo);
                    Date c = null;
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                    try {
                        c = df.parse(appointmentDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    boolean isFutureDate;
                    isFutureDate = AdapterSchedulerCases.isDateGreaterThanCurrentWeek(c);
                    if (isFutureDate) {

                        String userName = General.userLoginResponse.userName;
                        // A block reschedule targets the stored AppointmentID and uses the same
                        // date rule and "0" placeholders as a new block.
                        rescheduleBlockAppointmentRequest.setAppointmentID(AppointmentID);
                        rescheduleBlockAppointmentRequest.setAppointmentDate(appointmentDate);
                        rescheduleBlockAppointmentRequest.setTimeFrom(timeFrom);
                        rescheduleBlockAppointmentRequest.setTimeTo(timeTo);
                        rescheduleBlockAppointmentRequest.setProviderID(Clinician_Dashboard.ProviderId);
                        rescheduleBlockAppointmentRequest.setReasonForBlock(reasonForBlock);
                        rescheduleBlockAppointmentRequest.setUserName(userName);
                        rescheduleBlockAppointmentRequest.setCaseID("0");
                        rescheduleBlockAppointmentRequest.setPatientAccount("0");
                        rescheduleBlockAppointmentRequest.setVisitTypeID("0");
                        RescheduleBlockAppointment(rescheduleBlockAppointmentRequest);
                    } else {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                        Date d = new Date();
                        General.ShowDialog("Cannot select Date earlier than "
                                + dateFormat.format(d), getContext());

                    }

                } else if (slcBlock) {
                    slcBlockList = new ArrayList<>();
                    for (int j = 0; j < selectedActivePatients.size(); j++) {

                        SLCBlock mSLCBlock = new SLCBlock();
                        mSLCBlock.setCaseID(selectedActivePatients.get(j).getCase_id());
                        mSLCBlock.setPatientAccount(selectedActivePatients.get(j).getPatient_account());
                        mSLCBlock.setUserName(General.userLoginResponse.userName);
                        // Every selected patient gets the same visit type, taken from the current
                        // selectedVisitType.
                        mSLCBlock.setVisitTypeID(selectedVisitType.visitTypeId);
                        slcBlockList.add(mSLCBlock);
                    }
                    String startTime = tv_appoint_from.getText().toString();
                    String endTime = tv_appoint_to.getText().toString();
                    String date = tv_appoint_date.getText().toString();
                    SceduleSLCBlock(slcBlockList, startTime, endTime, date, true, Clinician_Dashboard.ProviderId);
                } else {
                    try {

                        // The request is stored in a field before GetOverLapAppoint is called. A
                        // failed check leaves the last built request in that field.
                        setAppointmentRequest = new SetAppointmentRequest();
                        // A reschedule adds the existing appointment's ID and status. A new
                        // appointment sends only the case, patient and visit type. Both take the
                        // provider, times, user and date from the form.
                        if (isReschedule) {
                            setAppointmentRequest.AppointmentID = selectedcase.Appointment_id;

                            setAppointmentRequest.AppointmentStatusID = selectedappointmentStatus.APPOINTMENT_STATUS_ID;
                            setAppointmentRequest.visitTypeID = selectedVisitType.visitTypeId;
                            setAppointmentRequest.caseID = selectedcase.cASEID;
                            setAppointmentRequest.patientAccount = selectedcase.pATIENTACCOUNT;
                        } else {
                            setAppointmentRequest.caseID = selectedcase.cASEID;
                            setAppointmentRequest.patientAccount = selectedcase.pATIENTACCOUNT;
                            setAppointmentRequest.visitTypeID = selectedVisitType.visitTypeId;
                        }

                        setAppointmentRequest.providerID = Clinician_Dashboard.ProviderId;
                        setAppointmentRequest.timeFrom = tv_appoint_from.getText().toString();
                        setAppointmentRequest.timeTo = tv_appoint_to.getText().toString();
                        setAppointmentRequest.userName = General.userLoginResponse.userName;
                        setAppointmentRequest.appointmentDate = tv_appoint_date.getText().toString();
                        DateFormat sourceFormat = new SimpleDateFormat("MM/dd/yyyy");
                        Date selectedDate = null;
                        Date scheduledate = null;
                        try {
                            selectedDate = sourceFormat.parse(tv_appoint_date.getText().toString());
                            // scheduledate stays null when the case has no appointment date. A
                            // parse failure is only logged.
                            if (!(selectedcase.aPPOINTMENTDATE == null || TextUtils.isEmpty(selectedcase.aPPOINTMENTDATE)))
                                scheduledate = sourceFormat.parse(selectedcase.aPPOINTMENTDATE);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        boolean inAppointmentWeek;
                        // flagReschule is separate from isReschedule. When it is set, the new date
                        // must fall in the same week as the existing appointment before the
                        // overlap check runs.
                        if (flagReschule) {
                            inAppointmentWeek = AdapterSchedulerCases.isDateInAppointmentsCurrentWeek(selectedDate, scheduledate);
                            if (inAppointmentWeek) {
                                GetOverLapAppoint();
                            } else {
                                General.ShowDialog("Cannot move appointment to earlier/later than appointment's week.", getContext());
                            }
                        } else {
                            GetOverLapAppoint();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
        tv_appoint_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(tv_appoint_to, tv_appoint_from, true);
            }
        });
        imageDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon opens the same end-time picker as tapping tv_appoint_to.
                showTimePickerDialog(tv_appoint_to, tv_appoint_from, true);
            }
        });
        tv_appoint_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(tv_appoint_from, tv_appoint_from, false);
            }
        });
        iv_selecttime_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon opens the same start-time picker as tapping tv_appoint_from.
                showTimePickerDialog(tv_appoint_from, tv_appoint_from, false);
            }
        });
        tv_appoint_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // tv_date is static, so the most recently opened appointment date view is shared
                // across instances.
                tv_date = tv_appoint_date;
                isAppointment = true;
                DatePickerFragment datePikerDialog;
                // The mode is taken from the header text. "Reschedule Appointment" passes the
                // existing appointment date to the picker, and every other header opens a plain
                // picker.
                if (tv_appoint.getText().toString().equalsIgnoreCase("Reschedule Appointment")) {
                    datePikerDialog = new DatePickerFragment(tv_appoint_date, true, true, true, selectedcase.aPPOINTMENTDATE);
                } else
                    datePikerDialog = new DatePickerFragment(tv_appoint_date, true, false);
                datePikerDialog.SetOnClickListner(SchedulerCases.this);
                datePikerDialog.show(getFragmentManager(), "Select Date");
            }
        });

        sp_assign_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // AssignarrayList positions must line up with the spinner items. Picking "Other"
                // shows the reason box and marks it required. Moving to another item clears the
                // asterisk but leaves the box visible.
                if (AssignarrayList.get(position).Type.equalsIgnoreCase("Other")) {
                    ReasonContaoner.setVisibility(View.VISIBLE);
                    tv_reason_sign.setText("*");
                } else {
                    tv_reason_sign.setText("");
                }
                // Any change of assignee clears the captured signature text, including the
                // automatic first selection, so the signature always belongs to the current
                // choice.
                tv_sign.setText("");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_visit_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // The spinner position indexes General.visitTypeArrayList directly, which
                    // holds because the adapter is built over that same list. Spinner also reports
                    // its first selection once the adapter is set, so this block runs once without
                    // any user action.
                    selectedVisitType = General.visitTypeArrayList.get(position);
                    edt_visit_notes.setText("");
                    edt_progress_note.setText("");
                    // Choosing Evaluation, Re-evaluation or Re-certification resets the recurrence
                    // form: start date back to today, end date, times, frequency and duration
                    // cleared, duration set to "0", every weekday unticked, and empty date and day
                    // lists.
                    if (General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Evaluation") || General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Re-evaluation") || General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Re-certification")) {
                        li_evaluation.setVisibility(View.VISIBLE);
                        li_visit.setVisibility(View.GONE);
                        li_progress_note.setVisibility(View.GONE);
                        // New list objects replace the old ones, so code holding the previous
                        // selectedDates or dayclick does not see the reset.
                        selectedDates = new ArrayList<String>();
                        dayclick = new ArrayList<>();
                        tv_start_date.setText(General.getTodayDate());
                        tv_end_date.setText("");
                        duration = "0";
                        tv_duration.setText("");
                        tv_frequency.setText("");
                        tv_total_appointments.setText("Total appointment(s) being scheduled: 0");
                        tv_start_time.setText("");
                        tv_end_time.setText("");
                        cb_monday.setChecked(false);
                        cb_tuesday.setChecked(false);
                        cb_wed.setChecked(false);
                        cb_thurday.setChecked(false);
                        cb_friday.setChecked(false);
                        cb_sat.setChecked(false);
                        cb_sun.setChecked(false);
                        ProgressContainer.setVisibility(View.GONE);
                    } else if (General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Progress Note")) {
                        li_evaluation.setVisibility(View.GONE);
                        li_visit.setVisibility(View.GONE);
                        li_progress_note.setVisibility(View.VISIBLE);
                        ProgressContainer.setVisibility(View.VISIBLE);
                        try {
                            tv_progress.setText("Visit since eval:" + selectedcase.TotalVisit + ", Progress:" + selectedcase.TotalVisitSinceProgressNote);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_note_since.setText("Previous Visit Notes");
                        GetProgressNote();
                    } else if (General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Visit")) {
                        li_evaluation.setVisibility(View.GONE);
                        li_visit.setVisibility(View.VISIBLE);
                        li_progress_note.setVisibility(View.GONE);
                        ProgressContainer.setVisibility(View.GONE);
                        tv_visit_since.setText("Visit since Evaluation: " + selectedcase.TotalVisit);

                    } else if (General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Discharge")) {
                        li_evaluation.setVisibility(View.GONE);
                        li_visit.setVisibility(View.VISIBLE);
                        li_progress_note.setVisibility(View.GONE);
                        ProgressContainer.setVisibility(View.GONE);
                        tv_visit_since.setText("Discharge Notes");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_v_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // sp_v_type and sp_visit_type both write selectedVisitType. Whichever spinner
                // changed last decides the visit type used by the schedule, cancel and block
                // requests.
                selectedVisitType = General.visitTypeArrayList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    General.hideSoftKeyboard(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When opened from the calendar view, the dashboard range resets to the calendar
                // date. The calendar frame is hidden for a plain list and kept for an edit. The
                // checks below then run as well.
                if (isFromCalendarView) {
                    if (!isAppointmentEdit) {
                        Clinician_Dashboard.fromDate = dateFromCalendarView;
                        Clinician_Dashboard.toDate = dateFromCalendarView;
                        Fragment mFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                        if (mFragment instanceof CalenderView)
                            ((CalenderView) mFragment).setFramelayout(false);
                        onlyShowSchedule(true);
                    } else {
                        Clinician_Dashboard.fromDate = dateFromCalendarView;
                        Clinician_Dashboard.toDate = dateFromCalendarView;
                        Fragment mFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                        if (mFragment instanceof CalenderView)
                            ((CalenderView) mFragment).setFramelayout(true);
                        onlyShowSchedule(false);
                    }
                }

                // Block slot modes just close the appointment form, put the visit type spinner
                // back in place of the reason text, and reload.
                if (isBlockslot || rescheduleBlockSlot) {
                    tv_reasontype.setVisibility(View.GONE);
                    sp_v_type.setVisibility(View.VISIBLE);
                    li_new_appointment.setVisibility(View.GONE);
                    CheckMethodCall();
                } else {
                    try {
                        iv_scheduler_mileage.setVisibility(View.GONE);
                        General.hideSoftKeyboard(getActivity());
                        // While editing, back goes one step at a time: evaluation step 2 returns
                        // to the form that matches the chosen type, details return to the list,
                        // and only after that does the screen itself close.
                        if (isAppointmentEdit) {
                            if (evaluation_step2.getVisibility() == View.VISIBLE) {
                                evaluation_step2.setVisibility(View.GONE);
                                if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-certification")) {
                                    li_evaluation.setVisibility(View.VISIBLE);
                                } else if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("progress note")) {
                                    li_progress_note.setVisibility(View.VISIBLE);
                                    ProgressContainer.setVisibility(View.VISIBLE);
                                }
                            } else if (li_appointment_details.getVisibility() == View.VISIBLE) {
                                li_appointment_details.setVisibility(View.GONE);
                                isAppointmentEdit = false;

                                if (selectedFragment.equalsIgnoreCase("Eval")) {
                                    li_key.setVisibility(View.GONE);
                                    DateRangeCntainer.setVisibility(View.GONE);
                                    mTvTitle.setText("Evaluation");
                                } else
                                    mTvTitle.setText("My Scheduler");
                                CheckMethodCall();
                            } else {
                                if (isFromCalendarView) {
                                    Clinician_Dashboard.fromDate = dateFromCalendarView;
                                    Clinician_Dashboard.toDate = dateFromCalendarView;

                                    Fragment mFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                                    if (mFragment instanceof CalenderView)
                                        ((CalenderView) mFragment).setFramelayout(false);

                                    onlyShowSchedule(true);
                                }
                                // After an undo, List View removes this fragment and asks the
                                // dashboard to refresh over the stored range. Calendar defaults in
                                // "All" replace it with the matching calendar on the back stack.
                                if (General.isFromuUndoappointment) {
                                    if (General.DefaultSchedulerView.equalsIgnoreCase("List View")) {
                                        General.isFromuUndoappointment = false;
                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        transaction.remove(SchedulerCases.this);
                                        transaction.commit();
                                        ((Clinician_Dashboard) getActivity()).dashboard10SecWait(Clinician_Dashboard.fromDate, Clinician_Dashboard.toDate);
                                        // The fragment's adapter is replaced with an empty list
                                        // right after removal, so no rows from this screen remain.
                                        rv_new_cases.setAdapter(adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), new ArrayList<>(), SchedulerCases.this, isFromCalendarView));
                                        Clinician_Dashboard.isFragment = false;
                                        General.isOnDashboard = true;

                                    } else {
                                        try {
                                            if (selectedFragment.equalsIgnoreCase("All") && General.DefaultSchedulerView.equalsIgnoreCase("Monthly Calendar")) {
                                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                                CalenderView mCalenderView = new CalenderView();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("SelectedFragemnt", "Schedular");
                                                mCalenderView.setArguments(bundle);
                                                fragmentTransaction.replace(R.id.Clincian_dashboard, mCalenderView);
                                                fragmentTransaction.addToBackStack(null);
                                                fragmentTransaction.commit();
                                            } else if (selectedFragment.equalsIgnoreCase("All") && General.DefaultSchedulerView.equalsIgnoreCase("Advanced Calendar")) {
                                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                                fragmentTransaction.replace(R.id.Clincian_dashboard, new AdvanceCalenders());
                                                fragmentTransaction.addToBackStack(null);
                                                fragmentTransaction.commit();
                                            } else {
                                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                transaction.remove(SchedulerCases.this);
                                                transaction.commit();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    li_complete_appoint.setVisibility(View.GONE);
                                    li_cancel.setVisibility(View.GONE);
                                    ll_cancelBanner.setVisibility(View.GONE);
                                    li_new_appointment.setVisibility(View.GONE);

                                    if (selectedFragment.equalsIgnoreCase("All") && !General.isFromRD)
                                        iv_scheduler_mileage.setVisibility(View.VISIBLE);
                                    isAppointmentEdit = false;
                                    CheckMethodCall();
                                }

                            }

                        } else if (General.isFromNotification) {
                            // Opened from a notification, back clears both notification flags and
                            // returns to the notification log with request code 1002.
                            General.isFromNotification = false;
                            General.isFromnewNotification = false;
                            Intent mIntent = new Intent(getActivity(), NotificationLogActivity.class);
                            // The log is started from the host activity, so the result code 1002
                            // goes to the activity, not to this fragment.
                            getActivity().startActivityForResult(mIntent, 1002);
                        } else {
                            if (General.DefaultSchedulerView.equalsIgnoreCase("List View")) {
                                General.isFromuUndoappointment = false;
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.remove(SchedulerCases.this);
                                transaction.commit();
                                ((Clinician_Dashboard) getActivity()).dashboard10SecWait(Clinician_Dashboard.fromDate, Clinician_Dashboard.toDate);
                                rv_new_cases.setAdapter(adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), new ArrayList<>(), SchedulerCases.this, isFromCalendarView));
                                Clinician_Dashboard.isFragment = false;
                                General.isOnDashboard = true;

                            } else {
                                try {
                                    if (selectedFragment.equalsIgnoreCase("All") && General.DefaultSchedulerView.equalsIgnoreCase("Monthly Calendar")) {
                                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                        CalenderView mCalenderView = new CalenderView();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("SelectedFragemnt", "Schedular");
                                        mCalenderView.setArguments(bundle);
                                        fragmentTransaction.replace(R.id.Clincian_dashboard, mCalenderView);
                                        fragmentTransaction.addToBackStack(null);
                                        fragmentTransaction.commit();
                                    } else if (selectedFragment.equalsIgnoreCase("All") && General.DefaultSchedulerView.equalsIgnoreCase("Advanced Calendar")) {
                                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.Clincian_dashboard, new AdvanceCalenders());
                                        fragmentTransaction.addToBackStack(null);
                                        fragmentTransaction.commit();
                                    } else {
                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        transaction.remove(SchedulerCases.this);
                                        transaction.commit();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
/**********
 *  For Active Cases
 **********
 */


        if (selectedFragment.equalsIgnoreCase("Active")) {
            // Active mode uses the plain list instead of the sticky-header list. It starts with an
            // empty search and offers filter, sort and search. Every other mode loads through
            // CheckMethodCall.
            mListActiveCases.setVisibility(View.VISIBLE);
            rv_new_cases.setVisibility(View.GONE);
            li_key.setVisibility(View.GONE);
            DateRangeCntainer.setVisibility(View.GONE);
            ActiveAssigment("", 0);
            mTvTitle.setText("Active Cases");
            tv_caleder.setVisibility(View.GONE);
            iv_hold_filter.setVisibility(View.VISIBLE);
            iv_sort_filter.setVisibility(View.VISIBLE);
            rl_search_patient.setVisibility(View.VISIBLE);
        } else CheckMethodCall();
        // Only "All" mode loads the clinician list.
        if (selectedFragment.equalsIgnoreCase("All"))
            GetClinicians();
        return mRootView;
    }

}
