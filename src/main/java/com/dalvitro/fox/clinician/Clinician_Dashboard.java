/*
 * Runs the clinician home screen. It fetches per-week counts from the server and shows them as
 * badges on cards. Each card either adds a fragment into the Clincian_dashboard frame or starts
 * another activity. The displayed week lives in the static fromDate and toDate fields: GetWeeks
 * computes them, the arrow buttons shift them, and dashboard sends them with the request.
 * Returning from a child activity with request code 0 schedules a delayed refresh, and the
 * onAnotherScreen flag suppresses it once the user leaves again. A referral banner, driven by
 * General.ReferralWork_ID, leads through an HTML preview, approve or decline with comments, and a
 * stored or drawn signature to SignRFO.
 */
package com.dalvitro.fox.clinician;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.model.GetTotalMessagesRequest;
import com.dalvitro.fox.clinician.fragment.AdvanceCalenders;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.fragment.CalenderView;
import com.dalvitro.fox.clinician.fragment.DischargeCases;
import com.dalvitro.fox.clinician.fragment.MapClinician;
import com.dalvitro.fox.clinician.fragment.RecurrsiveAppointment;
import com.dalvitro.fox.clinician.fragment.RequestPTO;
import com.dalvitro.fox.clinician.fragment.SchedulerCases;
import com.dalvitro.fox.clinician.fragment.WeeklyTrackingFragment;
import com.dalvitro.fox.clinician.model.response.AppointmentStatusResponse;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.SignRFORequest;
import com.dalvitro.fox.com.guestLogin.model.response.GetReferralForSigning;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.fragments.Settings;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.RtWebview;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.Message;
import com.dalvitro.fox.regional_director.fragments.PatientFeedback;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.github.gcacace.signaturepad.views.SignaturePad;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that all dashboard cards and the placeholder rows share one
 * switch in onClick. Most other controls get their own anonymous listeners in onCreate. State that
 * other screens read or reset is kept in public static fields here and in General.
 */
public class Clinician_Dashboard extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static provider IDs are copied from the login response in onCreate and sent with every
     * dashboard request. An empty ProviderId is replaced by "0" before a request is built. Logout
     * sets ProviderId to "". OtherActiveClinicianList drops the provider whose source_id matches
     * this value.
     */
    public static String ProviderId = "0";
    public static String SecProviderId = "0";
    /**
     * Bounds of the week the dashboard counts cover, as MM/dd/yyyy text. They are written by
     * GetWeeks only when its isFromClincin argument is true, and also by dashboard10SecWait.
     * ClearText resets them to empty strings. An empty fromDate makes GetWeeks start again from
     * the current week.
     */
    public static String fromDate = "";
    public static String toDate = "";
    /**
     * Written by every GetWeeks call, whatever isFromClincin is, so they always hold the last week
     * computed by any caller. fromDate and toDate change only for dashboard callers.
     */
    public static String StartDate;
    public static String EndDate;
    /**
     * Set to true before the scheduler and discharge screens open. Nothing in this class sets it
     * back to false.
     */
    public static boolean isFragment;
    /**
     * Cleared to null before any scheduler-type fragment is opened and again in ClearText, so
     * those screens start with no visit type selected.
     */
    public static GetClinicianDashboardAndTypesResponse.VisitTypesItem visitype;
    /**
     * Badge views on the cards. Each one is shown with a number only when its count is positive
     * and hidden when the count is zero.
     */
    public RTextView tv_visit_counter, tv_progress_counter, tv_open_issue_counter, tv_pto_counter, tv_new_counter, tv_voidappointment_counter, iv_message_counter;
    public RTextView tv_header, tv_message;
    public RTextView tvcase_counter;
    /**
     * Drawer items and the drawer itself (FilterContainer). Transparent is the dim overlay shown
     * behind the open drawer; tapping it closes the drawer.
     */
    View pto_request, Raintree, Fox4u, Message, Logout, Transparent, FilterContainer, ViewPTO,ClinciaicnView, settings, settingsDevider;
    ImageButton ib_back, ib_farword;
    public RTextView tv_date_range;
    CardView cardView_discharge, cardView_progress, cardView_task, cardView_voidAppointment, cardView_visit, cardView_eval, cardView_open_issues,
            cardreferal, cardView_new_cases, cardView_WeeklyTracking;
    ImageView iv_filter, iv_logout, iv_message, click;
    /**
     * Placeholder rows that get click listeners only in limited-access mode. There they open a
     * "not available yet" notice instead of a screen.
     */
    RelativeLayout rlvoid, rldis, pto, open, rlactive, rlsch;
    /**
     * Frame that the card fragments are added into. It is made visible when a fragment is added,
     * and hidden again by dashboard and dashboard10SecWait when the counts are refreshed.
     */
    FrameLayout Clincian_dashboard;
    SharedPreferences preference;
    String ResetPassword, Comments;
    /**
     * Running totals rebuilt from each stats response. They are reset to zero at the start of
     * parsing so repeated refreshes do not add up.
     */
    int sum, notifi;
    int active, schdeduler, unreadMsg, task;
    /**
     * Raw Total strings of the last nonzero open-task and open-sent-task entries. They are passed
     * as extras when MainTask opens. A zero entry leaves the previous string in place.
     */
    String openT = "", openSend = "";
    SwipeRefreshLayout swipeRefreshLayout;
    View feedback, notificationtab;
    public RTextView tv_eval_counter, tv_notification_counter, tv_discharge_counter;
    /**
     * Progress dialog shared by the dashboard requests. dashboard reuses it while it is showing,
     * so two quick refreshes do not stack two dialogs.
     */
    private MyProgress mProgress;
    private boolean isFromRD = false;
    private boolean isFromNotification = false;
    private String taskId = "";
    /**
     * Extras from the last notification-screen result. They are forwarded to SchedulerCases
     * whenever the visit card is clicked, and they persist until the next such result overwrites
     * them.
     */
    private String caseStatus, caseId;
    /**
     * Kept in a field so that SignRFO can dismiss the referral preview after the server accepts or
     * reports an already-signed referral.
     */
    private AlertDialog OrderRequestDialog;
    private ImageView iv_crossNotificationReferral;
    private RelativeLayout referralNotificationContainer;

    /**
     * True once the user moves to another screen or fragment. The delayed refresh checks it, so a
     * refresh queued by dashboard10SecWait is skipped if the user has left again within the delay.
     * Only dashboard10SecWait sets it back to false.
     */
    private boolean onAnotherScreen = false;
    /**
     * The handler is created with the activity on the main thread, so the runnable runs there and
     * may touch views. onDestroy removes any pending post.
     */
    private Handler dashboardHandler = new Handler();
    private Runnable dashboardRunnable = new Runnable() {
        @Override
        public void run() {
            // Refresh only while the dashboard itself is on screen
            if (!onAnotherScreen) {

                // Uses the current static week bounds, which GetWeeks or dashboard10SecWait may
                // have changed since the post was scheduled.
                dashboard(fromDate, toDate);
            }
        }
    };

    /**
     * Computes a seven-day window and writes its first and last day as MM/dd/yyyy. With an empty
     * startdate it uses the current week, starting on the day named by General.FirstDayofWeek.
     * Otherwise it parses startdate and shifts it by seven days forward or back. The end is always
     * start plus six days, so a start on day D moving forward gives a new start of D+7 and an end
     * of D+13. When tvdate is non-null it also shows the range as "start - end".
     */
    public static void GetWeeks(String startdate, boolean isfarward, RTextView tvdate, boolean isFromClincin) {
        try {
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            DateFormat dateFormat1 = new SimpleDateFormat("MM/dd/yyyy");

            // Locale.US fixes the calendar rules. Setting DAY_OF_WEEK after choosing the first
            // weekday moves today back to that weekday within the current week, which is what the
            // empty-startdate path uses as the week start.
            Calendar c = Calendar.getInstance(Locale.US);
            if (General.FirstDayofWeek.equalsIgnoreCase("Sunday")) {
                c.setFirstDayOfWeek(Calendar.SUNDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            } else {
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            }
            String start;
            String last;
            // startdate must look like month/day/year. Splitting on "/" gives index 0 month, 1 day
            // and 2 year; fewer parts throw ArrayIndexOutOfBoundsException, which the catch below
            // does not handle.
            if (!startdate.isEmpty()) {
                String[] da = startdate.split("/");
                Date date = null;
                // The two-digit month is parsed with the "MM" pattern only to turn it into
                // Calendar's zero-based MONTH value (January is 0). A ParseException is printed,
                // leaving date null for the next line.
                SimpleDateFormat sdf = new SimpleDateFormat("MM");

                try {
                    date = sdf.parse(da[0]);
                } catch (ParseException o) {
                    o.printStackTrace();
                }

                Calendar c1 = Calendar.getInstance(Locale.US);
                c1.setTime(date);
                Log.e("month", c1.get(Calendar.MONTH) + "");
                // Setting day, month and year after DAY_OF_WEEK makes Calendar resolve to this
                // exact date, so the passed start is used as-is and is not snapped to a week
                // start. The year is trimmed because it may carry trailing spaces.
                c.set(Calendar.DATE, Integer.parseInt(da[1]));
                c.set(Calendar.MONTH, c1.get(Calendar.MONTH));
                c.set(Calendar.YEAR, Integer.parseInt(da[2].trim()));

                if (isfarward) {
                    // Adding to DAY_OF_WEEK adds whole days, just as adding to DATE does, so the
                    // result rolls over month and year ends.
                    c.add(Calendar.DAY_OF_WEEK, 7);
                    Log.e("start date", "" + dateFormat.format(c.getTime()));
                    start = dateFormat.format(c.getTime());
                    if (isFromClincin) {
                        fromDate = dateFormat1.format(c.getTime());
                        StartDate = dateFormat1.format(c.getTime());
                    } else {
                        StartDate = dateFormat1.format(c.getTime());
                    }
                    // Six more days gives the inclusive last day of the seven-day window that
                    // begins at start.
                    c.add(Calendar.DAY_OF_WEEK, 6);
                    Log.e("end date", "" + dateFormat.format(c.getTime()));
                    last = dateFormat.format(c.getTime());
                    String weekstartend = start + " - " + last;
                    Log.d("Getmydatecheck: ", " " + weekstartend);
                    if (isFromClincin) {
                        toDate = dateFormat1.format(c.getTime());
                        EndDate = dateFormat1.format(c.getTime());
                    } else {
                        EndDate = dateFormat1.format(c.getTime());
                    }


                } else {
                    // The backward path mirrors the forward one: the start moves seven days
                    // earlier and the end is that start plus six.
                    c.add(Calendar.DAY_OF_WEEK, -7);
                    Log.e("start date", "" + dateFormat.format(c.getTime()));
                    start = dateFormat.format(c.getTime());
                    if (isFromClincin) {
                        fromDate = dateFormat1.format(c.getTime());
                        StartDate = dateFormat1.format(c.getTime());
                    } else {
                        StartDate = dateFormat1.format(c.getTime());
                    }
                    c.add(Calendar.DAY_OF_WEEK, 6);
                    Log.e("end date", "" + dateFormat.format(c.getTime()));
                    last = dateFormat.format(c.getTime());
                    String weekstartend = start + " - " + last;
                    Log.d("Getmydatecheck: ", " " + weekstartend);
                    if (isFromClincin) {
                        toDate = dateFormat1.format(c.getTime());
                        EndDate = dateFormat1.format(c.getTime());
                    } else {
                        EndDate = dateFormat1.format(c.getTime());
                    }
                }

            } else {
                // For an empty startdate the calendar already sits on this week's first day, so
                // that day is the start with no shift.
                start = dateFormat.format(c.getTime());
                if (isFromClincin) {
                    fromDate = dateFormat1.format(c.getTime());
                    StartDate = dateFormat1.format(c.getTime());
                } else {
                    StartDate = dateFormat1.format(c.getTime());
                }
                Log.e("start date", dateFormat.format(c.getTime()).toString());
                c.add(Calendar.DAY_OF_WEEK, 6);
                Log.e("end date", dateFormat.format(c.getTime()).toString());
                last = dateFormat.format(c.getTime());
                String weekstartend = start + " - " + last;
                Log.d("GetWeekss: ", "" + weekstartend.toString());
                if (isFromClincin) {
                    toDate = dateFormat1.format(c.getTime());
                    EndDate = dateFormat1.format(c.getTime());
                } else {
                    EndDate = dateFormat1.format(c.getTime());
                }
                if (tvdate != null)
                    tvdate.setText(weekstartend);
                // Returns early because the range text has already been set from weekstartend,
                // which this path builds from the same start and end.
                return;
            }
            // Null when called from onCreate, so that first call only seeds the static bounds and
            // leaves the header text alone.
            if (tvdate != null)
                tvdate.setText(start + " - " + last);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "updatedPasswordCL" set to "true" makes onCreate open OrderListActivity on top of the
        // dashboard further down.
        if (getIntent() != null)
            ResetPassword = getIntent().getStringExtra("updatedPasswordCL");
        // Flags in General mark the clinician view as the active role. The assignment adapter's
        // treatment-team mode is switched off for screens opened from here.
        General.isRDView = false;
        General.isCLView = true;
        PendingAssignmentAdapter.isTreatmentTeam = false;
        General.isFromRD = false;
        // Reads from General.userLoginResponse, which must already be set by login. A null value
        // here throws before the layout is inflated.
        ProviderId = General.userLoginResponse.ProviderID;
        SecProviderId = General.userLoginResponse.SecProviderID;
        setContentView(R.layout.clincian_dashboard);


        tv_header = findViewById(R.id.tv_header);
        tv_date_range = findViewById(R.id.tv_date_range);
        click = findViewById(R.id.click);
        swipeRefreshLayout = findViewById(R.id.SwipeLayoutCN);
        referralNotificationContainer = findViewById(R.id.referralNotificationContainer);
        iv_crossNotificationReferral = findViewById(R.id.iv_crossNotificationReferral);
        swipeRefreshLayout.setColorSchemeResources(R.color.buttonColor);
        tv_visit_counter = findViewById(R.id.tv_visit_counter);
        tv_progress_counter = findViewById(R.id.tv_progress_counter);
        tv_open_issue_counter = findViewById(R.id.tv_open_issue_counter);
        tv_pto_counter = findViewById(R.id.tv_pto_counter);
        tv_new_counter = findViewById(R.id.tv_new_referral_counter);
        tv_voidappointment_counter = findViewById(R.id.tv_voidappointment_counter);
        iv_message_counter = findViewById(R.id.iv_message_counter);
        tv_discharge_counter = findViewById(R.id.tv_discharge_counter);
        rlvoid = findViewById(R.id.rlvoid);
        pto = findViewById(R.id.pto);
        open = findViewById(R.id.open);
        rlactive = findViewById(R.id.rlactive);
        rlsch = findViewById(R.id.rlsch);
        rldis = findViewById(R.id.rldis);

        cardView_visit = findViewById(R.id.cardView_visit);
        cardView_progress = findViewById(R.id.cardView_progress);
        cardView_open_issues = findViewById(R.id.cardView_open_issues);
        cardView_task = findViewById(R.id.cardView_task);
        cardView_WeeklyTracking = findViewById(R.id.cardView_WeeklyTracking);
        cardView_voidAppointment = findViewById(R.id.cardView_voidAppointment);
        cardreferal = findViewById(R.id.cardreferal);
        cardView_discharge = findViewById(R.id.cardView_discharge);

        FilterContainer = findViewById(R.id.FilterContainer);
        Transparent = findViewById(R.id.Transparent);
        Raintree = findViewById(R.id.Raintree);
        Fox4u = findViewById(R.id.Fox4u);
        Fox4u.setVisibility(View.VISIBLE);
        Message = findViewById(R.id.Message);
        // These two views sit inside the drawer, so they are looked up through FilterContainer and
        // not through the whole window.
        tv_message = FilterContainer.findViewById(R.id.tv_messages);
        iv_message = FilterContainer.findViewById(R.id.iv_message);
        Logout = findViewById(R.id.Logout);
        feedback = findViewById(R.id.feedback);
        notificationtab = findViewById(R.id.notification_center);
        settings = findViewById(R.id.settings);
        settings.setVisibility(View.VISIBLE);
        settingsDevider = findViewById(R.id.settingsDevider);
        settingsDevider.setVisibility(View.VISIBLE);
        tv_notification_counter = findViewById(R.id.tv_notification_counter);
        tv_notification_counter.setVisibility(View.GONE);
        pto_request = findViewById(R.id.pto_request);
        ViewPTO = findViewById(R.id.ViewPTO);
        ClinciaicnView = findViewById(R.id.ClinciaicnView);

        iv_filter = findViewById(R.id.iv_filter);
        iv_logout = findViewById(R.id.iv_logout);
        ib_back = findViewById(R.id.ib_back);
        ib_farword = findViewById(R.id.ib_farword);


        // The Raintree drawer item is shown only for these three sender types, compared without
        // regard to case. Every other type hides it.
        if (General.userLoginResponse.senderType.equalsIgnoreCase("Physician") ||
                General.userLoginResponse.senderType.equalsIgnoreCase("Physician Assistant") ||
                General.userLoginResponse.senderType.equalsIgnoreCase("Nurse Practitioner")) {

            Raintree.setVisibility(View.VISIBLE);

        } else {
            Raintree.setVisibility(View.GONE);
        }
        Clincian_dashboard = findViewById(R.id.Clincian_dashboard);
        // TextUtils.isEmpty treats null and "" alike, so a missing link hides the click button.
        if (TextUtils.isEmpty(General.userLoginResponse.RT_LINK) ) {
            click.setVisibility(View.GONE);
        }


        tv_message.setText("Switch to RD Role");

        // Whenever any extras are present, an "isRd" string extra is expected. getString returns
        // null for a missing key, and contains would then throw.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("isRd").contains("true")) {

                Message.setVisibility(View.VISIBLE);
                isFromRD = true;

            } else {
                isFromRD = false;
                Message.setVisibility(View.GONE);

                if (!General.RDtoCl) {
                    General.RDtoCl = false;
                }
            }
        }


        // The RDtoCl flag is checked after the extras and overrides their result. When the flag is
        // set, the role-switch item is visible and isFromRD is true whatever "isRd" said.
        if (General.RDtoCl) {
            tv_message.setText("Switch to RD Role");


            Message.setVisibility(View.VISIBLE);
            isFromRD = true;


        } else {
            isFromRD = false;
            General.RDtoCl = false;
            Message.setVisibility(View.GONE);

        }


        pto_request.setVisibility(View.VISIBLE);
        ViewPTO.setVisibility(View.VISIBLE);
        iv_message.setImageDrawable(ContextCompat.getDrawable(Clinician_Dashboard.this, R.drawable.clinician_to_rd_white));

        // All cards route to onClick below. The placeholder rows are registered only in the
        // limited-access branch.
        cardView_visit.setOnClickListener(this);
        cardView_progress.setOnClickListener(this);
        cardView_open_issues.setOnClickListener(this);
        cardView_task.setOnClickListener(this);
        cardView_WeeklyTracking.setOnClickListener(this);
        cardView_voidAppointment.setOnClickListener(this);
        cardreferal.setOnClickListener(this);
        cardView_discharge.setOnClickListener(this);
        pto_request.setOnClickListener(this);


        // Seeds fromDate and toDate with the current week before the first request. tvdate is
        // null, so the header keeps the user's name set below until an arrow is pressed.
        GetWeeks("", false, null, true);

        // Full access means the flag is non-empty and not "false" in any case; any other value,
        // including "true", counts. Full access loads stats, types, providers and regions in one
        // call. Otherwise the placeholder rows become clickable and only the unread-message count
        // is fetched.
        if (!TextUtils.isEmpty(General.userLoginResponse.IS_FULL_ACCESS_OVER_APP) && !General.userLoginResponse.IS_FULL_ACCESS_OVER_APP.equalsIgnoreCase("false")) {
            GetClinicianDashboardAndTypes(ProviderId, fromDate, toDate);
        } else {

            rlvoid.setOnClickListener(this);
            pto.setOnClickListener(this);
            open.setOnClickListener(this);
            rlsch.setOnClickListener(this);
            rlactive.setOnClickListener(this);
            rldis.setOnClickListener(this);


            rlactive.setVisibility(View.VISIBLE);
            rldis.setVisibility(View.VISIBLE);
            rlvoid.setVisibility(View.VISIBLE);
            pto.setVisibility(View.VISIBLE);
            open.setVisibility(View.VISIBLE);
            rlsch.setVisibility(View.VISIBLE);

            GetTotalMessages();
        }

        // Until GetWeeks writes a range into it, this header row shows "last name, first name".
        tv_date_range.setText(General.userLoginResponse.lastName + ", " + General.userLoginResponse.firstName);
        tv_header.setText("Dashboard");

        iv_filter.setImageDrawable(ContextCompat.getDrawable(Clinician_Dashboard.this, R.drawable.message_icon));
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set before leaving so that a refresh already queued by dashboard10SecWait is
                // skipped while the other screen is open.
                onAnotherScreen = true;


                startActivity(new Intent(Clinician_Dashboard.this, RtWebview.class));
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Closes the drawer before navigating. The connectivity check follows, so when
                // offline the drawer still closes but nothing opens.
                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }
                if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                    return;

                onAnotherScreen = true;

                // add keeps the dashboard underneath and addToBackStack lets the fragment be
                // popped. Clearing isOnDashboard makes onBackPressed forward back presses to this
                // fragment's own back button.
                FragmentTransaction ft1 = getSupportFragmentManager()
                        .beginTransaction();
                Fragment fr1 = new PatientFeedback();
                ft1.add(R.id.Clincian_dashboard, fr1);
                ft1.addToBackStack(null);
                ft1.commit();
                Clincian_dashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
            }
        });

        notificationtab
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (FilterContainer.getVisibility() == View.VISIBLE) {
                            Hide(FilterContainer);
                        }
                        if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                            return;

                        onAnotherScreen = true;

                        Intent intent = new Intent(Clinician_Dashboard.this, NotificationLogActivity.class);
                        // Request code 1002 is shared with Settings. onActivityResult reads task
                        // or case extras only when this code comes back with RESULT_OK.
                        startActivityForResult(intent, 1002);
                    }
                });

        settings
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (FilterContainer.getVisibility() == View.VISIBLE) {
                            Hide(FilterContainer);
                        }
                        if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                            return;

                        onAnotherScreen = true;


                        Intent intent = new Intent(Clinician_Dashboard.this, Settings.class);
                        startActivityForResult(intent, 1002);


                    }
                });
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onAnotherScreen = true;


                Intent intent = new Intent(Clinician_Dashboard.this, MainMessage.class);
                // Request code 0 means a cancelled return schedules the delayed dashboard refresh
                // in onActivityResult.
                startActivityForResult(intent, 0);
                overridePendingTransition(
                        R.anim.right_to_left_start, R.anim.right_to_left_end);
            }
        });
        // GetWeeks moves fromDate and toDate back seven days and writes the new range into the
        // header. dashboard then reads those same statics, so the order of the two calls matters.
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    GetWeeks(fromDate, false, tv_date_range, true);
                    dashboard(fromDate, toDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same as the back arrow, but forward seven days.
        ib_farword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    GetWeeks(fromDate, true, tv_date_range, true);
                    dashboard(fromDate, toDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The top-left button toggles the drawer; it does not log out. Logout happens through the
        // drawer's Logout item.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDrawer();
            }
        });
        Raintree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }
                onAnotherScreen = true;

                // The "Link" extra set to "RTWebView" is what separates this entry from the click
                // button, which starts RtWebview with no extra.
                Intent intent = new Intent(Clinician_Dashboard.this, RtWebview.class);
                intent.putExtra("Link", "RTWebView");
                startActivity(intent);
            }
        });
        Fox4u.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }
                onAnotherScreen = true;

                // Opens a fixed web page through ACTION_VIEW, so whichever browser handles the
                // intent shows it, outside this app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/SitePages/System-Updates.aspx"));
                startActivity(intent);

            }
        });
        Transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }
            }
        });
        // Switching to the RD role clears RDtoCl, starts RD_Dashboard with "isCl" set to "true"
        // and finishes this activity. ClearText then resets the shared lists and dates so the RD
        // screens start empty.
        Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }
                if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                    return;

                onAnotherScreen = true;
                General.RDtoCl = false;
                startActivity(new Intent(Clinician_Dashboard.this, RD_Dashboard.class).putExtra("isCl", "true"));
                overridePendingTransition(
                        R.anim.right_to_left_start, R.anim.right_to_left_end);
                finish();
                ClearText();
            }
        });


        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }

                Logout();

            }
        });

        // backFromAdvance works as a one-shot flag. It is reset to "false" before use, then the
        // "All" scheduler list opens straight away.
        if (General.backFromAdvance.equalsIgnoreCase("true")) {
            General.backFromAdvance = "false";
            Bundle bundle = new Bundle();

            if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                return;

            General.isFromRD = false;

            isFragment = true;
            bundle.putString("fragment", "All");
            visitype = null;
            SchedulerCases fragobj1 = new SchedulerCases();
            fragobj1.setArguments(bundle);
            FragmentTransaction fragmentTransaction1 = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction1
                    .add(R.id.Clincian_dashboard, fragobj1);
            fragmentTransaction1.addToBackStack(null);
            fragmentTransaction1.commit();
            Clincian_dashboard.setVisibility(View.VISIBLE);
            General.isOnDashboard = false;
        }
        // Compared without regard to case against "true". A missing extra leaves ResetPassword
        // null, and nothing opens.
        if (ResetPassword != null && ResetPassword.equalsIgnoreCase("true")) {
            startActivity(new Intent(Clinician_Dashboard.this,
                    OrderListActivity.class));
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Marking the screen as left cancels the effect of any queued delayed refresh; the
                // counts are fetched right away.
                onAnotherScreen = true;


                dashboard(fromDate, toDate);
                // The spinner is stopped at once because dashboard shows its own progress dialog
                // while the request runs.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        iv_crossNotificationReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                referralNotificationContainer.setVisibility(View.GONE);
                // Hides the referral banner for now only. General.ReferralWork_ID is kept, so
                // checkForReferralNotification shows it again on the next resume or return.
                referralNotificationContainer.startAnimation(AnimationUtils.loadAnimation(Clinician_Dashboard.this.getApplicationContext(), R.anim.right_to_left_end));
            }
        });

        referralNotificationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GetHTMLOfReferralRequest();
            }
        });
    }

    /**
     * Null-safe toggle: closes the drawer when it is visible, otherwise slides it in.
     */
    private void checkDrawer() {
        if (FilterContainer != null && FilterContainer.getVisibility() == View.VISIBLE) {
            Hide(FilterContainer);
        } else {
            Show(FilterContainer);
        }
    }

    /**
     * Slides the view in from its own width off the left edge over 500 ms. fillAfter keeps it at
     * the end position, and the dim overlay is shown with it.
     */
    public void Show(View view) {
        view.setVisibility(View.VISIBLE);
        Transparent.setVisibility(View.VISIBLE);
        TranslateAnimation show = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
        show.setDuration(500);
        show.setFillAfter(true);
        view.startAnimation(show);
    }

    /**
     * The view and the overlay are hidden only when the slide-out ends, so they stay on screen
     * during the animation. The listener is attached after startAnimation; the animation runs on
     * later frames, so onAnimationEnd still fires.
     */
    public void Hide(final View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                Transparent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * On the dashboard itself, or with nothing in the fragment frame, back toggles the drawer
     * instead of leaving the activity. Otherwise it clicks the top fragment's own back button, so
     * each fragment pops itself and resets its state the same way as a tap on that button. A
     * fragment type not in the list gets no response to back.
     */
    @Override
    public void onBackPressed() {
        Fragment myFragment = getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
        if (General.isOnDashboard || myFragment == null) {
            iv_logout.performClick();
        } else {
            if (myFragment instanceof SchedulerCases) {
                ((SchedulerCases) myFragment).mBtnBack.performClick();
            }
            if (myFragment instanceof AdvanceCalenders) {
                ((AdvanceCalenders) myFragment).mBackBtn.performClick();
            } else if (myFragment instanceof AppointmentHistory) {
                ((AppointmentHistory) myFragment).mBtnBack.performClick();
            } else if (myFragment instanceof CalenderView) {
                ((CalenderView) myFragment).mBtnBack.performClick();
            } else if (myFragment instanceof MapClinician) {
                ((MapClinician) myFragment).mBtnBack.performClick();
            } else if (myFragment instanceof RecurrsiveAppointment) {
                ((RecurrsiveAppointment) myFragment).mBtnBack.performClick();
            } else if (myFragment instanceof RequestPTO) {
                ((RequestPTO) myFragment).mBtnBack.performClick();
            } else if (myFragment instanceof PendingnHoldAssignment) {
                ((PendingnHoldAssignment) myFragment).mBtnBack.performClick();
            } else if (myFragment instanceof Message) {
                ((Message) myFragment).mBtnBack.performClick();
            } else if (myFragment instanceof GeneralNote) {
                ((GeneralNote) myFragment).mBtnBack.performClick();
            } else if (myFragment instanceof DischargeCases) {
                ((DischargeCases) myFragment).mBtnBack.performClick();
            } else if (myFragment instanceof PatientFeedback) {
                ((PatientFeedback) myFragment).mBtnBack.performClick();
            } else if (myFragment instanceof WeeklyTrackingFragment) {
                ((WeeklyTrackingFragment) myFragment).iv_back.performClick();
            }
        }
    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled by back or an outside tap. Only
     * YES or NO closes it.
     */
    void Logout() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(
                R.layout.general_dialog_yes_no, null);

        RTextView tvmessage = dialoglayout.findViewById(R.id.tv_message);
        RTextView tvok = dialoglayout.findViewById(R.id.tv_ok);
        RTextView tvcancel = dialoglayout.findViewById(R.id.tv_cancel);
        tvok.setText("YES");
        tvcancel.setText("NO");

        tvmessage.setText("Are you sure you want to logout?");
        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The login response is cleared first. The flags, provider ID and shared lists
                    // are reset after it, and then MainActivity is opened and this activity
                    // finishes.
                    General.userLoginResponse = null;

                    onAnotherScreen = true;


                    General.RDtoCl = false;
                    ProviderId = "";
                    ClearText();
                    alertDialog.dismiss();
                    Intent res1 = new Intent(
                            Clinician_Dashboard.this,
                            MainActivity.class);
                    startActivity(res1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tvcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setView(dialoglayout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Resets the shared state that other screens read, so the next role or session starts without
     * stale data. The region and provider lists become null. The visit-type, status and clinician
     * lists and the visit-type map become new empty collections.
     */
    private void ClearText() {
        try {
            General.RegionsList = null;
            General.AllProviderList = null;
            General.AllActiveProviderList = null;
            General.OtherActiveClinicianList = null;
            PendingnHoldAssignment.selecteditem = null;
            General.isFromRD = false;
            fromDate = "";
            toDate = "";
            StartDate = "";
            EndDate = "";
            visitype = null;
            General.visitTypeArrayList = new ArrayList<>();
            General.appointmentStatusArrayList = new ArrayList<>();
            General.getClinciansResponseArrayList = new ArrayList<>();
            General.MapVisitType = new LinkedHashMap<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The referral banner is rechecked on every return. A cancelled request 0 from messages,
     * tasks, void appointments or referrals schedules a refresh after ten seconds. For a
     * successful 1002, data must be non-null. A non-empty taskID opens that task in MainTask. No
     * taskID at all clicks the visit card, which passes caseId, notificationType and
     * isFromNotification to SchedulerCases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        checkForReferralNotification();

        if (requestCode == 0 && resultCode == RESULT_CANCELED) {

            dashboard10SecWait(fromDate, toDate);
        }
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            isFromNotification = data.getBooleanExtra("isFromNotification", false);
            caseStatus = data.getStringExtra("notificationType");
            caseId = data.getStringExtra("caseId");

            if (data.hasExtra("taskID")) {
                taskId = data.getStringExtra("taskID");
                if (taskId != null && !taskId.equals("")) {
                    Intent intent = new Intent(Clinician_Dashboard.this, MainTask.class);
                    intent.putExtra("Dashboard", "CL");
                    intent.putExtra("open", openT);
                    intent.putExtra("openSend", openSend);
                    intent.putExtra("taskID", taskId);
                    startActivity(intent);
                }
            } else {
                cardView_visit.performClick();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Used only in limited-access mode. It adds up every entry whose Description contains
     * "TOTAL_UNREAD", and the group variant contains that text too. For example, entries of 3 and
     * 2 give 5. The message badge is shown only when the sum is positive and is not hidden when it
     * is zero.
     */
    public void GetTotalMessages() {

        GetTotalMessagesRequest request = new GetTotalMessagesRequest();
        // The request's ProviderID field is filled from the login's userID, not from its
        // ProviderID.
        request.ProviderID = General.userLoginResponse.userID;

        if (!General.isInternetAvaiable(Clinician_Dashboard.this))

            return;

        // The progress dialog is shown only after the connectivity check, so an offline call
        // leaves no dialog open.
        mProgress = MyProgress.show(Clinician_Dashboard.this, "Loading Data.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                TotalMessages(request, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Reset before validation, so an empty or failed response leaves the count at zero
                // and the badge in its current state.
                unreadMsg = 0;

                if (response.body() == null || !response.isSuccessful() || response.body().size() <= 0) {
                    return;
                } else {
                    for (PendingAssignment l : response.body()) {
                        if (l.Description.contains("TOTAL_UNREAD_GROUP")) {
                            if (l.Total.equalsIgnoreCase("0")) {
                                unreadMsg += 0;
                            } else {
                                // Blank totals are skipped; any other Total must parse as an int
                                // for Integer.parseInt to succeed.
                                if (l.Total.trim().length() > 0)
                                    unreadMsg += Integer.parseInt(l.Total);
                            }
                        } else if (l.Description.contains("TOTAL_UNREAD")) {
                            if (l.Total.equalsIgnoreCase("0")) {
                                unreadMsg += 0;
                            } else {
                                if (l.Total.trim().length() > 0)
                                    unreadMsg += Integer.parseInt(l.Total);
                            }
                        }

                    }
                    if (unreadMsg > 0) {
                        iv_message_counter.setVisibility(View.VISIBLE);
                        iv_message_counter.setText(unreadMsg + "");
                    }
                }

            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // When the device is offline no error dialog is shown. Any other failure shows the
                // same generic message.
                if (t != null) {

                    if (!General.isInternetAvaiable(Clinician_Dashboard.this))

                        return;

                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                } else
                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
            }
        });
    }

    /**
     * Full-access load. One response carries visit types, appointment statuses, per-week stats,
     * the provider list and regions. Each part is stored into General for the other screens, and
     * the stats update the badges here. Missing regions block most cards behind a dialog.
     */
    private void GetClinicianDashboardAndTypes(String ProviderID, String FromDate, String ToDate) {
        if (!General.isInternetAvaiable(Clinician_Dashboard.this))

            return;
        if (TextUtils.isEmpty(ProviderID)) {
            ProviderID = "0";
        }


        // Rebuilds the shared authorization header from the current access token. dashboard and
        // the referral calls reuse ServicesLinks.HEADER_VALUE later without rebuilding it.
        ServicesLinks.HEADER_VALUE = "bearer " + CheckStrings.accessToken;
        mProgress = MyProgress.show(Clinician_Dashboard.this, "Loading Data.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GetClinicianDashboardAndTypes(ProviderID, FromDate, ToDate, General.userLoginResponse.userID, SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                enqueue(new Callback<GetClinicianDashboardAndTypesResponse>() {
                    @Override
                    public void onResponse(Call<GetClinicianDashboardAndTypesResponse> call, Response<GetClinicianDashboardAndTypesResponse> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response.body() != null &&
                                response.isSuccessful()) {

                            if (response.body().visitTypes != null && response.body().visitTypes.size() > 0) {
                                General.visitTypeArrayList = new ArrayList<>();
                                // The cast keeps the same list object as the response, so
                                // inserting the "Select Visit Type" placeholder (id "-1") at index
                                // 0 also changes response.body().visitTypes. The map built below
                                // therefore has a "Select Visit Type" key too. Duplicate
                                // visit-type names keep the last item, in first-insertion order.
                                General.visitTypeArrayList = (ArrayList) response.body().visitTypes;
                                if (General.visitTypeArrayList.size() > 0) {
                                    GetClinicianDashboardAndTypesResponse.VisitTypesItem selectObj = new GetClinicianDashboardAndTypesResponse.VisitTypesItem();
                                    selectObj.visitType = "Select Visit Type";
                                    selectObj.visitTypeId = "-1";
                                    General.visitTypeArrayList.add(0, selectObj);
                                }
                                General.MapVisitType = new LinkedHashMap<>();

                                for (GetClinicianDashboardAndTypesResponse.VisitTypesItem res : response.body().visitTypes) {
                                    General.MapVisitType.put(res.visitType, res);
                                }
                            } else {
                                General.visitTypeArrayList = new ArrayList<>();
                            }

                            // Status names are rewritten in place to present-tense labels,
                            // "Completed" to "Complete" and so on, before the list is shared
                            // through General.
                            if (response.body().appStatus != null && response.body().appStatus.size() > 0) {
                                for (int i = 0; i < response.body().appStatus.size(); i++) {
                                    if (response.body().appStatus.get(i).AppointmentStatus.equalsIgnoreCase("Completed"))
                                        response.body().appStatus.get(i).AppointmentStatus = "Complete";
                                    if (response.body().appStatus.get(i).AppointmentStatus.equalsIgnoreCase("Cancelled"))
                                        response.body().appStatus.get(i).AppointmentStatus = "Cancel";
                                    if (response.body().appStatus.get(i).AppointmentStatus.equalsIgnoreCase("Rescheduled"))
                                        response.body().appStatus.get(i).AppointmentStatus = "Reschedule";
                                }
                                General.appointmentStatusArrayList = (ArrayList) response.body().appStatus;
                            } else {
                                General.appointmentStatusArrayList = new ArrayList<>();
                            }

                            // Badges are updated only when stats are present. An empty stats list
                            // leaves the previous badge values on screen.
                            if (response.body().dashboardStats != null &&
                                    response.body().dashboardStats.size() > 0) {

                                sum = 0;
                                schdeduler = 0;
                                active = 0;
                                unreadMsg = 0;
                                task = 0;
                                List<GetClinicianDashboardAndTypesResponse.DashboardStatsItem> response1 = response.body().dashboardStats;
                                if (response1.size() > 0) {

                                    for (GetClinicianDashboardAndTypesResponse.DashboardStatsItem l : response1) {

                                        // The else-if chain means the first matching description
                                        // wins. Any description containing "Progress Note",
                                        // "Visit" or "Eval" adds to the scheduler total. For
                                        // example, 2, 3 and 1 give 6 on the progress card. The
                                        // matches are case-sensitive.
                                        if (l.Description.contains("Progress Note")
                                                || l.Description.contains("Visit") ||
                                                l.Description.contains("Eval")) {

                                            if (l.Total.equalsIgnoreCase("0")) {
                                                schdeduler = schdeduler + Integer.parseInt(l.Total);
                                            } else {
                                                schdeduler = schdeduler + Integer.parseInt(l.Total);
                                            }
                                        } else if (l.Description.equalsIgnoreCase("Active")) {
                                            if (l.Total.equalsIgnoreCase("0")) {
                                                active = Integer.valueOf(l.Total);
                                            } else {
                                                active = Integer.valueOf(l.Total);
                                            }
                                        } else if (l.Description.contains("REMAINING_UNSIGNED_ORDERS")) {
                                            if (l.Total.equalsIgnoreCase("0")) {
                                                tv_new_counter.setVisibility(View.GONE);
                                            } else {
                                                tv_new_counter.setVisibility(View.VISIBLE);
                                                tv_new_counter.setText(l.Total);
                                            }
                                        } else if (l.Description.equalsIgnoreCase("Notifications")) {

                                            if (l.Total.equalsIgnoreCase("0")) {
                                                notifi = Integer.parseInt(l.Total);
                                                tv_notification_counter.setVisibility(View.GONE);
                                            } else {
                                                notifi = Integer.parseInt(l.Total);
                                                String itemsPoDayString = String.valueOf(notifi);
                                                tv_notification_counter.setVisibility(View.VISIBLE);
                                                tv_notification_counter.setText(itemsPoDayString);
                                            }

                                        } else if (l.Description.contains("Open Issues")) {

                                            if (l.Total.equalsIgnoreCase("0")) {
                                                tv_open_issue_counter.setVisibility(View.GONE);
                                            } else {
                                                tv_open_issue_counter.setVisibility(View.VISIBLE);
                                                tv_open_issue_counter.setText(l.Total);
                                            }
                                        } else if (l.Description.contains("Available Void Appointments") ||
                                                l.Description.contains("Void PTO Approved")) {
                                            if (l.Total.equalsIgnoreCase("0")) {
                                                sum = sum + Integer.parseInt(l.Total);
                                            } else {
                                                sum = sum + Integer.parseInt(l.Total);
                                            }
                                        } else if (l.Description.contains("Unread Messages")) {
                                            if (l.Total.equalsIgnoreCase("0")) {
                                                unreadMsg += 0;
                                            } else {
                                                if (l.Total.trim().length() > 0)
                                                    unreadMsg += Integer.parseInt(l.Total);
                                            }
                                        } else if (l.Description.contains("Unread Group Messages")) {
                                            if (l.Total.equalsIgnoreCase("0")) {
                                                unreadMsg += 0;
                                            } else {
                                                if (l.Total.trim().length() > 0)
                                                    unreadMsg += Integer.parseInt(l.Total);
                                            }
                                        } else if (l.Description.contains("Discharged")) {

                                            if (l.Total.equalsIgnoreCase("0")) {
                                                tv_discharge_counter.setVisibility(View.GONE);
                                            } else {
                                                tv_discharge_counter.setVisibility(View.VISIBLE);
                                                tv_discharge_counter.setText(l.Total);
                                            }
                                        } else if (l.Description.contains("OPEN SENT TASK") || l.Description.contains("Open Task")) {

                                            if (l.Description.contains("OPEN SENT TASK"))
                                                if (l.Total != null) {
                                                    if (l.Total.equalsIgnoreCase("0")) {
                                                        task += 0;
                                                    } else {
                                                        if (l.Total.trim().length() > 0) {
                                                            task += Integer.parseInt(l.Total);
                                                            openSend = l.Total;
                                                        }
                                                    }
                                                }
                                            if (l.Description.contains("Open Task"))
                                                if (l.Total != null) {
                                                    if (l.Total.equalsIgnoreCase("0")) {
                                                        task += 0;
                                                    } else {
                                                        if (l.Total.trim().length() > 0) {
                                                            task += Integer.parseInt(l.Total);
                                                            openT = l.Total;
                                                        }
                                                    }
                                                }
                                        }

                                    }
                                }

                                // Each derived badge is shown with its number only when the total
                                // is positive, otherwise hidden, so a fresh zero clears an old
                                // value.
                                if (unreadMsg > 0) {
                                    iv_message_counter.setVisibility(View.VISIBLE);
                                    iv_message_counter.setText(unreadMsg + "");
                                } else {
                                    iv_message_counter.setVisibility(View.GONE);
                                }


                                if (sum > 0) {
                                    tv_voidappointment_counter.setVisibility(View.VISIBLE);
                                    tv_voidappointment_counter.setText(sum + "");
                                } else {
                                    tv_voidappointment_counter.setVisibility(View.GONE);
                                }
                                if (schdeduler > 0) {
                                    tv_progress_counter.setVisibility(View.VISIBLE);
                                    tv_progress_counter.setText(schdeduler + "");
                                } else {
                                    tv_progress_counter.setVisibility(View.GONE);
                                }
                                if (active > 0) {
                                    tv_visit_counter.setVisibility(View.VISIBLE);
                                    tv_visit_counter.setText(active + "");
                                } else {
                                    tv_visit_counter.setVisibility(View.GONE);
                                }
                                if (task > 0) {
                                    tv_pto_counter.setText((String.valueOf(task)));
                                    tv_pto_counter.setVisibility(View.VISIBLE);
                                } else {
                                    tv_pto_counter.setVisibility(View.GONE);
                                }
                            }
                            // AllProviderList keeps every provider. AllActiveProviderList drops
                            // entries whose STATUS is non-null and not "Active", so a null status
                            // counts as active. The i-- after remove rechecks the element that
                            // shifted into the removed slot. OtherActiveClinicianList is the
                            // active list without the signed-in provider. It is copied before the
                            // "All Providers" entry (source_id "0") is put at index 0 of the other
                            // two lists, so it never holds that entry.
                            if (response.body().providerlist != null && response.body().providerlist.size() > 0) {
                                General.OtherActiveClinicianList = new ArrayList<>();
                                General.AllProviderList = new ArrayList<>();
                                General.AllActiveProviderList = new ArrayList<>();
                                General.AllActiveProviderList.addAll(response.body().providerlist);
                                General.AllProviderList.addAll(response.body().providerlist);

                                for (int i = 0; i < General.AllActiveProviderList.size(); i++) {
                                    if (General.AllActiveProviderList.get(i).STATUS != null && !General.AllActiveProviderList.get(i).STATUS.equalsIgnoreCase("Active")) {
                                        General.AllActiveProviderList.remove(i);
                                        i--;
                                    }
                                }
                                General.OtherActiveClinicianList.addAll(General.AllActiveProviderList);
                                for (int I = 0; I < General.OtherActiveClinicianList.size(); I++) {
                                    if (Clinician_Dashboard.ProviderId.equalsIgnoreCase(General.OtherActiveClinicianList.get(I).source_id)) {
                                        General.OtherActiveClinicianList.remove(I);
                                        I--;
                                    }
                                }

                                ProviderNRegion.ProvidersList object = new ProviderNRegion.ProvidersList();
                                object.first_name = "All Providers";
                                object.last_name = "";
                                object.source_id = "0";
                                General.AllProviderList.add(0, object);
                                General.AllActiveProviderList.add(0, object);
                            } else {
                                General.AllProviderList = new ArrayList<>();
                                General.AllActiveProviderList = new ArrayList<>();
                                General.OtherActiveClinicianList = new ArrayList<>();

                                ProviderNRegion.ProvidersList object = new ProviderNRegion.ProvidersList();
                                object.first_name = "All Providers";
                                object.last_name = "";
                                object.source_id = "0";
                                General.AllProviderList.add(0, object);
                                General.AllActiveProviderList.add(0, object);
                            }

                            // With no regions a non-cancelable dialog appears. Its OK button greys
                            // out and disables every card except new referrals, which it
                            // explicitly enables, so only that card stays usable.
                            if (response.body().RegionsArrayList != null && response.body().RegionsArrayList.size() > 0) {
                                General.RegionsList = response.body().RegionsArrayList;
                            } else {
                                final AlertDialog alertDialog =
                                        new AlertDialog.Builder(Clinician_Dashboard.this).create();
                                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                View dialoglayout = inflater.inflate(
                                        R.layout.general_dialog, null);

                                RTextView tvmessage = dialoglayout.findViewById(R.id.tv_message);
                                RTextView tvok = dialoglayout.findViewById(R.id.tv_ok);

                                tvmessage.setText("No region has been assigned to you yet please contact Northwind Care");
                                tvok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        alertDialog.dismiss();


                                        cardreferal.setEnabled(true);
                                        cardView_voidAppointment.setEnabled(false);
                                        cardView_voidAppointment.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        cardView_task.setEnabled(false);
                                        cardView_task.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        cardView_WeeklyTracking.setEnabled(false);
                                        cardView_WeeklyTracking.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        cardView_open_issues.setEnabled(false);
                                        cardView_open_issues.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        cardView_discharge.setEnabled(false);
                                        cardView_discharge.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        cardView_progress.setEnabled(false);
                                        cardView_progress.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        cardView_visit.setEnabled(false);
                                        cardView_visit.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                    }
                                });
                                alertDialog.setCancelable(false);
                                alertDialog.setView(dialoglayout);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                            }
                        } else {
                            // A response that is unsuccessful or has no body shows the generic
                            // error, and General is left unchanged.
                            General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetClinicianDashboardAndTypesResponse> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (t != null) {

                            if (!General.isInternetAvaiable(Clinician_Dashboard.this))

                                return;

                            General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                        } else
                            General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                    }
                });
    }

    /**
     * Fetches appointment statuses only to report a failed or empty reply with the generic dialog.
     * A successful body is not stored.
     */
    private void GetAppointmentStatus() {

        if (!General.isInternetAvaiable(Clinician_Dashboard.this))
            return;

        ServicesLinks.HEADER_VALUE = "bearer " + CheckStrings.accessToken;

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GetAppointmentStatus(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<AppointmentStatusResponse>>() {
            @Override
            public void onResponse(Call<List<AppointmentStatusResponse>> call, Response<List<AppointmentStatusResponse>> response) {
                if (response == null ||
                        response.body() == null ||
                        !response.isSuccessful() || response.body().size() <= 0) {
                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                }
            }

            @Override
            public void onFailure(Call<List<AppointmentStatusResponse>> call, Throwable t) {
                if (t != null) {
                    if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                        return;

                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                } else
                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
            }
        });
    }

    /**
     * Lighter refresh used by the arrows, swipe and delayed refresh: it returns only the stats
     * list. The fragment frame is hidden first so the counts are what the user sees. The stats are
     * parsed like the full load, except that notifications only update notifi and not their badge.
     */
    public void dashboard(String fromDate1, String toDate2) {
        if (Clincian_dashboard.getVisibility() == View.VISIBLE) {
            Clincian_dashboard.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(ProviderId)) {
            ProviderId = "0";
        }
        if (!General.isInternetAvaiable(Clinician_Dashboard.this))

            return;
        try {
            // A new progress dialog is created only when none is showing. Exceptions from showing
            // it, for example while the window is going away, are printed so the request still
            // goes out.
            if (mProgress == null) {
                mProgress = MyProgress.show(Clinician_Dashboard.this, "Loading Data.");
            } else if (!mProgress.isShowing()) {
                mProgress = MyProgress.show(Clinician_Dashboard.this, "Loading Data.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GetClinicianDashboard(ProviderId, fromDate1, toDate2, General.userLoginResponse.userID, SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }


                // Counters reset before the success check, so even a failed reply starts the next
                // parse from zero, though the badges keep their old text.
                sum = 0;
                schdeduler = 0;
                active = 0;
                unreadMsg = 0;
                task = 0;
                if (response != null && response.body() != null && response.isSuccessful()) {
                    // Setting the field to null after dismissing makes the next call create a
                    // fresh dialog instead of reusing a dismissed one.
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                        mProgress = null;
                    }
                    List<PendingAssignment> response1 = response.body();
                    if (response1.size() > 0) {

                        for (PendingAssignment l : response1) {

                            // Same classification as the full load: the first matching branch
                            // wins, and scheduler, void, message and task totals are summed across
                            // entries.
                            if (l.Description.contains("Progress Note")
                                    || l.Description.contains("Visit") ||
                                    l.Description.contains("Eval")) {

                                if (l.Total.equalsIgnoreCase("0")) {
                                    schdeduler = schdeduler + Integer.parseInt(l.Total);
                                } else {
                                    schdeduler = schdeduler + Integer.parseInt(l.Total);
                                }
                            } else if (l.Description.equalsIgnoreCase("Active")) {
                                if (l.Total.equalsIgnoreCase("0")) {
                                    active = Integer.parseInt(l.Total);
                                } else {
                                    active = Integer.parseInt(l.Total);
                                }
                            } else if (l.Description.equalsIgnoreCase("Notifications")) {

                                if (l.Total.equalsIgnoreCase("0")) {
                                    notifi = Integer.parseInt(l.Total);
                                } else {
                                    notifi = Integer.parseInt(l.Total);
                                }

                            } else if (l.Description.contains("Open Issues")) {

                                if (l.Total.equalsIgnoreCase("0")) {
                                    tv_open_issue_counter.setVisibility(View.GONE);
                                } else {
                                    tv_open_issue_counter.setVisibility(View.VISIBLE);
                                    tv_open_issue_counter.setText(l.Total);
                                }
                            } else if (l.Description.contains("Available Void Appointments") ||
                                    l.Description.contains("Void PTO Approved")) {
                                if (l.Total.equalsIgnoreCase("0")) {
                                    sum = sum + Integer.parseInt(l.Total);
                                } else {
                                    sum = sum + Integer.parseInt(l.Total);
                                }
                            } else if (l.Description.contains("Unread Messages")) {
                                if (l.Total.equalsIgnoreCase("0")) {
                                    unreadMsg += 0;
                                } else {
                                    if (l.Total.trim().length() > 0)
                                        unreadMsg += Integer.parseInt(l.Total);
                                }
                            } else if (l.Description.contains("Unread Group Messages")) {
                                if (l.Total.equalsIgnoreCase("0")) {
                                    unreadMsg += 0;
                                } else {
                                    if (l.Total.trim().length() > 0)
                                        unreadMsg += Integer.parseInt(l.Total);
                                }
                            } else if (l.Description.contains("Discharged")) {

                                if (l.Total.equalsIgnoreCase("0")) {
                                    tv_discharge_counter.setVisibility(View.GONE);
                                } else {
                                    tv_discharge_counter.setVisibility(View.VISIBLE);
                                    tv_discharge_counter.setText(l.Total);
                                }
                            } else if (l.Description.contains("REMAINING_UNSIGNED_ORDERS")) {
                                if (l.Total.equalsIgnoreCase("0")) {
                                    tv_new_counter.setVisibility(View.GONE);
                                } else {
                                    tv_new_counter.setVisibility(View.VISIBLE);
                                    tv_new_counter.setText(l.Total);
                                }
                            } else if (l.Description.contains("OPEN SENT TASK") || l.Description.contains("Open Task")) {

                                if (l.Description.contains("OPEN SENT TASK"))
                                    if (l.Total != null) {
                                        if (l.Total.equalsIgnoreCase("0")) {
                                            task += 0;
                                        } else {
                                            if (l.Total.trim().length() > 0) {
                                                task += Integer.parseInt(l.Total);
                                                openSend = l.Total;
                                            }
                                        }
                                    }
                                if (l.Description.contains("Open Task"))
                                    if (l.Total != null) {
                                        if (l.Total.equalsIgnoreCase("0")) {
                                            task += 0;
                                        } else {
                                            if (l.Total.trim().length() > 0) {
                                                task += Integer.parseInt(l.Total);
                                                openT = l.Total;
                                            }
                                        }
                                    }
                            }

                        }
                    }

                    if (unreadMsg > 0) {
                        iv_message_counter.setVisibility(View.VISIBLE);
                        iv_message_counter.setText(unreadMsg + "");
                    } else {
                        iv_message_counter.setVisibility(View.GONE);
                    }


                    if (sum > 0) {
                        tv_voidappointment_counter.setVisibility(View.VISIBLE);
                        tv_voidappointment_counter.setText(sum + "");
                    } else {
                        tv_voidappointment_counter.setVisibility(View.GONE);
                    }
                    if (schdeduler > 0) {
                        tv_progress_counter.setVisibility(View.VISIBLE);
                        tv_progress_counter.setText(schdeduler + "");
                    } else {
                        tv_progress_counter.setVisibility(View.GONE);
                    }
                    if (active > 0) {
                        tv_visit_counter.setVisibility(View.VISIBLE);
                        tv_visit_counter.setText(active + "");
                    } else {
                        tv_visit_counter.setVisibility(View.GONE);
                    }

                    if (task > 0) {
                        tv_pto_counter.setText((String.valueOf(task)));
                        tv_pto_counter.setVisibility(View.VISIBLE);
                    } else {
                        tv_pto_counter.setVisibility(View.GONE);
                    }
                } else {
                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {

                    if (!General.isInternetAvaiable(Clinician_Dashboard.this))

                        return;

                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                } else
                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
            }
        });
    }

    /**
     * Every click marks the screen as left first, even for placeholder rows or when the
     * connectivity check then returns. Card fragments are added over the dashboard with a
     * back-stack entry; other cards start activities with request code 0, so a cancelled return
     * triggers the delayed refresh.
     */
    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();

        onAnotherScreen = true;


        switch (view.getId()) {

            case R.id.cardView_visit:
                if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                    return;

                // SchedulerCases gets the "Active" list plus the last notification extras. After
                // one notification return, later normal taps keep passing the same caseId and
                // flag.
                isFragment = true;
                bundle.putString("fragment", "Active");
                bundle.putString("caseId", caseId);
                bundle.putString("notificationType", caseStatus);
                bundle.putBoolean("isFromNotification", isFromNotification);
                visitype = null;
                SchedulerCases fragobj = new SchedulerCases();
                fragobj.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction
                        .add(R.id.Clincian_dashboard, fragobj);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                Clincian_dashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
                this.overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
                break;
            case R.id.cardView_progress:

                if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                    return;

                General.isFromRD = false;

                isFragment = true;
                bundle.putString("fragment", "All");
                visitype = null;


                // The scheduler layout comes from the "defaultCalenderView" preference, with "List
                // View" when unset. "Advanced Calendar" adds AdvanceCalenders with no arguments.
                // "Monthly Calendar" adds CalenderView with the bundle plus "SelectedFragemnt" set
                // to "Schedular". Any other value adds SchedulerCases with "All".
                // General.DefaultSchedulerView records which one was chosen.
                General.DefaultSchedulerView = "List View";
                FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String view1 = "";
                try {
                    view1 = preference.getString("defaultCalenderView", "List View");
                    if (view1.equalsIgnoreCase("Advanced Calendar")) {

                        General.DefaultSchedulerView = "Advanced Calendar";
                        Fragment fragobj1 = new AdvanceCalenders();
                        fragmentTransaction1
                                .add(R.id.Clincian_dashboard, fragobj1);
                        fragmentTransaction1.addToBackStack(null);
                        fragmentTransaction1.commit();

                    } else if (view1.equalsIgnoreCase("Monthly Calendar")) {

                        General.DefaultSchedulerView = "Monthly Calendar";
                        Fragment fragobj1 = new CalenderView();
                        bundle.putString("SelectedFragemnt", "Schedular");

                        fragobj1.setArguments(bundle);

                        fragmentTransaction1
                                .add(R.id.Clincian_dashboard, fragobj1);
                        fragmentTransaction1.addToBackStack(null);
                        fragmentTransaction1.commit();
                    } else {

                        General.DefaultSchedulerView = "List View";
                        Fragment fragobj1 = new SchedulerCases();
                        fragobj1.setArguments(bundle);
                        fragmentTransaction1
                                .add(R.id.Clincian_dashboard, fragobj1);
                        fragmentTransaction1.addToBackStack(null);
                        fragmentTransaction1.commit();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Clincian_dashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
                this.overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
                break;

            case R.id.cardView_task:

                if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                    return;

                // The open-task strings from the last stats parse go with the intent, so MainTask
                // can show counts without loading them again.
                Intent intent1 = new Intent(Clinician_Dashboard.this, MainTask.class);
                intent1.putExtra("Dashboard", "CL");
                intent1.putExtra("open", openT);
                intent1.putExtra("openSend", openSend);
                startActivityForResult(intent1, 0);
                this.overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

                break;

            case R.id.cardView_WeeklyTracking:

                if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                    return;

                {

                    // The constructor argument tells the fragment it was opened from the clinician
                    // dashboard.
                    WeeklyTrackingFragment weeklyTrackingFragment = new WeeklyTrackingFragment("CL_Dashboard");
                    FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().
                            beginTransaction();
                    fragmentTransaction2.add(R.id.Clincian_dashboard, weeklyTrackingFragment);
                    fragmentTransaction2.addToBackStack(null);
                    fragmentTransaction2.commit();
                    Clincian_dashboard.setVisibility(View.VISIBLE);
                    General.isOnDashboard = false;
                }
                break;

            case R.id.cardView_discharge:
                if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                    return;

                isFragment = true;
                bundle.putString("fragment", "Discharge");
                visitype = null;

                // DischargeCases is added as a new instance without arguments.
                FragmentTransaction fragmentTra1sion1 = getSupportFragmentManager()
                        .beginTransaction();
                fragmentTra1sion1
                        .add(R.id.Clincian_dashboard, new DischargeCases());
                fragmentTra1sion1.addToBackStack(null);
                fragmentTra1sion1.commit();
                Clincian_dashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
                this.overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

                break;

            case R.id.cardView_open_issues:

                if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                    return;

                // Both RD flags are cleared so the assignment list opens in clinician mode on its
                // "open" tab.
                General.isFromRD = false;
                General.isOpenIssueRD = false;
                bundle.putString("fragment", "open");


                FragmentTransaction fragmentTra1sion = getSupportFragmentManager()
                        .beginTransaction();
                Fragment fragobj3 = new PendingnHoldAssignment();
                fragobj3.setArguments(bundle);
                fragmentTra1sion
                        .add(R.id.Clincian_dashboard, fragobj3);
                fragmentTra1sion.addToBackStack(null);
                fragmentTra1sion.commit();
                Clincian_dashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
                this.overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

                break;


            case R.id.cardView_voidAppointment:
                if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                    return;

                Intent intent = new Intent(Clinician_Dashboard.this, VoidAppointments.class);
                startActivityForResult(intent, 0);
                this.overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

                break;

            case R.id.cardreferal:

                if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                    return;
                // "ComeFrom" set to "LoginButton" is the origin marker that OrderListActivity
                // receives from this card.
                Intent intent2 = new Intent(Clinician_Dashboard.this, OrderListActivity.class);
                intent2.putExtra("ComeFrom", "LoginButton");
                startActivityForResult(intent2, 0);
                overridePendingTransition(
                        R.anim.right_to_left_start, R.anim.right_to_left_end);
                break;

            // These rows are clickable only in limited-access mode, where they show a notice
            // pointing the user to new referrals.
            case R.id.open:
            case R.id.rldis:
            case R.id.rlsch:
            case R.id.rlactive:
            case R.id.pto:
            case R.id.rlvoid:
                General.ShowDialog("This feature is not available yet. You can create New Referral for now.", this);
                break;

            case R.id.pto_request:
                if (!General.isInternetAvaiable(Clinician_Dashboard.this))
                    return;

                // The PTO request entry lives in the drawer, so the drawer is closed before the
                // fragment is added.
                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }
                RequestPTO p = new RequestPTO();
                FragmentTransaction fragmentTra = getSupportFragmentManager()
                        .beginTransaction();
                fragmentTra.add(R.id.Clincian_dashboard, p);
                fragmentTra.addToBackStack(null);
                fragmentTra.commit();
                Clincian_dashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
                break;
        }
    }

    /**
     * Shows the referral banner with its slide-in animation whenever a referral work ID is
     * pending, and hides it otherwise. Because it runs on every resume and return, the animation
     * replays each time.
     */
    private void checkForReferralNotification() {
        if (General.ReferralWork_ID != null && !General.ReferralWork_ID.isEmpty()) {
            referralNotificationContainer.setVisibility(View.VISIBLE);
            referralNotificationContainer.startAnimation(AnimationUtils.loadAnimation(Clinician_Dashboard.this.getApplicationContext(), R.anim.left_to_right_referral_anim));
        } else {
            referralNotificationContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Debounced refresh. The window bounds are stored and the screen is marked as current. Any
     * queued refresh is removed before one is posted for ten seconds later, so several returns in
     * a row produce only one request. If the user leaves again before it fires, the runnable sees
     * onAnotherScreen and does nothing.
     */
    public void dashboard10SecWait(String startDate, String endDate) {
        checkForReferralNotification();
        fromDate = startDate;
        toDate = endDate;
        onAnotherScreen = false;

        if (Clincian_dashboard.getVisibility() == View.VISIBLE) {
            Clincian_dashboard.setVisibility(View.GONE);
        }

        try {
            dashboardHandler.removeCallbacks(dashboardRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dashboardHandler.postDelayed(dashboardRunnable, 10000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkForReferralNotification();

        // The flag is only consumed here so later screens do not see it still set.
        if (General.UploadFromActiveCases) {

            General.UploadFromActiveCases = false;

        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending post stops the runnable from calling dashboard on a destroyed
        // activity.
        dashboardHandler.removeCallbacks(dashboardRunnable);
        super.onDestroy();
    }


    /**
     * Loads the pending referral as HTML, looked up by General.ReferralWork_ID and the user's
     * email, and shows it in a full-screen dialog with approve, decline and sign actions. The
     * local progress dialog hides the field of the same name, so dashboard's dialog is not
     * touched.
     */
    public void GetHTMLOfReferralRequest() {

        if (!General.isInternetAvaiable(Clinician_Dashboard.this))

            return;
        MyProgress mProgress = MyProgress.show(Clinician_Dashboard.this, "Loading Data.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetHTMLOfReferralRequest(General.ReferralWork_ID, General.userLoginResponse.email,
                        ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<GetReferralForSigning>() {

            @Override
            public void onResponse(Call<GetReferralForSigning> call, Response<GetReferralForSigning> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.isSuccessful()) {
                    try {
                        GetReferralForSigning getReferralForSigningResponse = response.body();

                        if (getReferralForSigningResponse.HTML != null) {
                            String str = getReferralForSigningResponse.HTML;
                            // Decodes the common HTML entities once. "&amp;" is replaced last so
                            // an escaped entity such as "&amp;lt;" becomes the text "&lt;" and not
                            // "<"; replacing it first would decode twice.
                            str = str.replace("&lt;", "<");
                            str = str.replace("&gt;", ">");
                            str = str.replace("&quot;", "\"");
                            str = str.replace("&#34;", "\"");
                            str = str.replace("&apos;", "'");
                            str = str.replace("&#39;", "'");
                            str = str.replace("&amp;", "&");

                            OrderRequestDialog = new AlertDialog.Builder(Clinician_Dashboard.this, R.style.FullScreenDialogTheme).create();
                            LayoutInflater inflater = getLayoutInflater();

                            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.referral_html_popup, null);

                            // Cleared for each referral so a comment typed for an earlier one is
                            // not sent with this signature.
                            Comments = null;
                            ImageView iv_cross = view.findViewById(R.id.iv_cross);
                            WebView mWv = view.findViewById(R.id.WVReferral);
                            LinearLayout SignOrder = view.findViewById(R.id.li_signOrder);
                            LinearLayout SignatureOptions = view.findViewById(R.id.li_SignatureOptions);

                            // The options button opens the approve or decline sheet. The sign
                            // button, shown after an approval comment, goes straight to the
                            // stored-signature sheet or the drawing pad, depending on
                            // IsSignatureExists.
                            SignatureOptions.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showApproveDeclineBottomSheet(SignatureOptions, SignOrder, getReferralForSigningResponse.IsSignatureExists);
                                }
                            });

                            SignOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (getReferralForSigningResponse.IsSignatureExists) {
                                        showStoredSignatureBottomsheet();
                                    } else {
                                        signature();
                                    }

                                }
                            });

                            iv_cross.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderRequestDialog.dismiss();
                                }
                            });

                            // Clears the cache and any earlier content before this referral is
                            // loaded into the WebView.
                            mWv.clearCache(true);
                            mWv.loadUrl("");
                            mWv.loadData("", "text/html;", "UTF-8");

                            // Links are loaded in the same WebView instead of an outside browser.
                            // History is cleared as resources load and when a page finishes, so
                            // the WebView keeps no back entries.
                            mWv.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(
                                        WebView view, String url) {
                                    view.loadUrl(url);
                                    return true;
                                }

                                @Override
                                public void onLoadResource(WebView view, String url) {
                                    view.clearHistory();
                                    view.clearFocus();
                                    super.onLoadResource(view, url);
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    view.clearHistory();
                                    super.onPageFinished(view, url);
                                    view.clearCache(true);

                                }
                            });
                            Html.fromHtml(getReferralForSigningResponse.HTML);

                            final WebSettings settings = mWv.getSettings();
                            // JavaScript is on for the page content. The wide viewport, zoom
                            // controls and an initial scale of 1 percent, which the WebView clamps
                            // to its minimum, start the page zoomed out to fit its width.
                            settings.setAppCacheEnabled(false);
                            settings.setJavaScriptEnabled(true);
                            settings.setBuiltInZoomControls(true);
                            settings.setLoadWithOverviewMode(false);
                            settings.setUseWideViewPort(true);
                            settings.setNeedInitialFocus(false);
                            settings.setDefaultTextEncodingName("utf-8");
                            // Replaces the process-wide VM policy with one built with no
                            // detections, so later VM violations are not reported.
                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                                    .build());
                            mWv.setInitialScale(1);

                            // A null base URL means relative links in the decoded HTML do not
                            // resolve against any server.
                            mWv.loadDataWithBaseURL(null, str, "text/html;", "UTF-8", null);
                            // The dialog cannot be cancelled by back or an outside tap. Only the
                            // cross or a finished SignRFO closes it.
                            OrderRequestDialog.setCancelable(false);
                            OrderRequestDialog.setView(view);
                            OrderRequestDialog.setCanceledOnTouchOutside(false);
                            OrderRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The width and height are set after setView and before show, so the
                            // preview fills the screen.
                            OrderRequestDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            OrderRequestDialog.show();

                        } else {

                            General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                }
            }

            @Override
            public void onFailure(Call<GetReferralForSigning> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {

                    if (!General.isInternetAvaiable(Clinician_Dashboard.this))

                        return;

                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                } else
                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
            }
        });
    }

    /**
     * Both approve and decline go to the same comments dialog; only the isDeclined flag passed
     * along differs. Cancel just closes the sheet.
     */
    private void showApproveDeclineBottomSheet(LinearLayout SignatureOptions, LinearLayout SignOrder, boolean IsSignatureExists) {

        final BottomSheetDialog ApproveDenyBottomSheet = new BottomSheetDialog(Clinician_Dashboard.this, R.style.CustomBottomSheetStyleUnDraggable);

        @SuppressLint("InflateParams") View bottomSheetView = getLayoutInflater().inflate(R.layout.approve_deny_bottomsheet, null);

        RTextView tv_approve = bottomSheetView.findViewById(R.id.tv_approve);
        RTextView tv_deny = bottomSheetView.findViewById(R.id.tv_deny);
        RButton btn_cancel_button = bottomSheetView.findViewById(R.id.btn_cancel_button);

        tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApproveDenyBottomSheet.dismiss();

                ShowCommentsDialog(SignatureOptions, SignOrder, IsSignatureExists, false);

            }
        });

        tv_deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApproveDenyBottomSheet.dismiss();

                ShowCommentsDialog(SignatureOptions, SignOrder, IsSignatureExists, true);
            }
        });

        btn_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApproveDenyBottomSheet.dismiss();

            }
        });

        ApproveDenyBottomSheet.setContentView(bottomSheetView);
        ApproveDenyBottomSheet.show();
    }

    /**
     * A comment is required: blank or whitespace-only input shows a prompt and keeps the dialog
     * open. The trimmed text goes into Comments for SignRFO. A decline is sent at once with no
     * signature. An approval swaps the options button for the sign button and continues to the
     * stored or drawn signature.
     */
    private void ShowCommentsDialog(LinearLayout SignatureOptions, LinearLayout SignOrder, boolean IsSignatureExists, boolean isDeclined) {

        final AlertDialog commentsDialog = new AlertDialog.Builder(Clinician_Dashboard.this).create();
        @SuppressLint("InflateParams") View signingCommentsView = getLayoutInflater().inflate(R.layout.signing_comments, null);

        // The window animation is set through the window attributes before the dialog is shown, so
        // it applies to this dialog's entry and exit.
        commentsDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        RTextView tv_HeaderApprove = signingCommentsView.findViewById(R.id.tv_HeaderApprove);
        REditText et_message = signingCommentsView.findViewById(R.id.et_message);

        RTextView tv_continue = signingCommentsView.findViewById(R.id.tv_continue);

        ImageView iv_crossComments = signingCommentsView.findViewById(R.id.iv_crossComments);

        if (isDeclined) {
            tv_HeaderApprove.setText("Decline Signing");
        } else {
            tv_HeaderApprove.setText("Approve Signing");
        }

        iv_crossComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentsDialog.dismiss();
            }
        });

        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only whitespace counts as empty because the text is trimmed before the check.
                if (et_message.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter comments", Clinician_Dashboard.this);
                } else {

                    commentsDialog.dismiss();

                    Comments = et_message.getText().toString().trim();

                    if (isDeclined) {
                        SignRFO(false, true, null);
                    } else {
                        SignatureOptions.setVisibility(View.GONE);
                        SignOrder.setVisibility(View.VISIBLE);

                        if (IsSignatureExists) {
                            showStoredSignatureBottomsheet();
                        } else {
                            signature();
                        }
                    }
                }
            }
        });
        commentsDialog.setCancelable(true);
        commentsDialog.setView(signingCommentsView);
        commentsDialog.setCanceledOnTouchOutside(false);
        commentsDialog.show();
    }

    /**
     * Offers either the saved signature, which sends SignRFO with the server-side flag and no
     * image, or a new one drawn on the pad.
     */
    private void showStoredSignatureBottomsheet() {

        final BottomSheetDialog StoredSignatureBottomSheet = new BottomSheetDialog(Clinician_Dashboard.this, R.style.CustomBottomSheetStyleUnDraggable);

        @SuppressLint("InflateParams") View StoredBottomSheetView = getLayoutInflater().inflate(R.layout.stored_signature_bottomsheet, null);

        RTextView tv_applyStoredSignature = StoredBottomSheetView.findViewById(R.id.tv_applyStoredSignature);
        RTextView tv_SignReferral = StoredBottomSheetView.findViewById(R.id.tv_SignReferral);
        RButton btn_cancel_button = StoredBottomSheetView.findViewById(R.id.btn_cancel_button);

        tv_applyStoredSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoredSignatureBottomSheet.dismiss();
                SignRFO(true, false, null);
            }
        });

        tv_SignReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoredSignatureBottomSheet.dismiss();
                signature();
            }
        });

        btn_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoredSignatureBottomSheet.dismiss();
            }
        });

        StoredSignatureBottomSheet.setContentView(StoredBottomSheetView);
        StoredSignatureBottomSheet.show();
    }

    /**
     * True while the pad holds strokes. The pad's listener sets it on signing and clears it on
     * clear, and each signature call resets it so an earlier pad does not count.
     */
    boolean IS_SIGNATURE;

    /**
     * Shows a drawing pad. Save is accepted only after at least one stroke. The bitmap is
     * compressed to JPEG at quality 100 and Base64-encoded with the DEFAULT flag, which breaks
     * lines, then sent with SignRFO. The dialog closes after the request starts.
     */
    private void signature() {

        IS_SIGNATURE = false;

        try {

            final AlertDialog mAlertSignature = new AlertDialog.Builder(Clinician_Dashboard.this).create();
            @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.signature, null);

            SignaturePad mSignaturePad = v.findViewById(R.id.signature_pad);

            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {

                }

                @Override
                public void onSigned() {
                    // The library calls this when a stroke is completed, which is what enables
                    // Save.
                    IS_SIGNATURE = true;
                }

                @Override
                public void onClear() {
                    IS_SIGNATURE = false;
                }
            });

            Button clear_button = v.findViewById(R.id.clear_button);
            Button cancel_button_signature = v.findViewById(R.id.cancel_button_signature);
            Button save_button = v.findViewById(R.id.save_button);

            cancel_button_signature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertSignature.dismiss();
                }
            });

            clear_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSignaturePad.clear();
                }
            });

            save_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (IS_SIGNATURE) {

                        Bitmap signatureBitmap = mSignaturePad
                                .getSignatureBitmap();

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                        SignRFO(false, false, encodedImage);

                        mAlertSignature.dismiss();

                    } else {
                        // Save with an empty pad leaves the dialog open and only shows a prompt.
                        General.ShowDialog("Please add Signature", Clinician_Dashboard.this);
                    }
                }
            });

            mAlertSignature.setView(v);
            mAlertSignature.show();
            // Set after show; it still takes effect because the dialog checks it on each outside
            // touch.
            mAlertSignature.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the signing decision. The request carries the referral work ID, the email, the
     * Comments text and an optional drawn image. The flags select the stored signature or a
     * decline. A body of "success" (any case) shows a top banner. Both "success" and "Referral is
     * already signed" close the preview, hide the referral banner and clear
     * General.ReferralWork_ID so the banner stays hidden. Any other reply leaves the preview open
     * for another try.
     */
    private void SignRFO(boolean useExistingSignature, boolean isDeclined, String Base64Signature) {

        if (!General.isInternetAvaiable(Clinician_Dashboard.this))
            return;

        MyProgress mProgress = MyProgress.show(Clinician_Dashboard.this, "Signing Order");

        SignRFORequest signRFORequest = new SignRFORequest();
        signRFORequest.setWorkId(General.ReferralWork_ID);
        signRFORequest.setEmail(General.userLoginResponse.email);
        signRFORequest.setComments(Comments);
        signRFORequest.setBase64Signature(Base64Signature);

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .SignRFO(signRFORequest, useExistingSignature, isDeclined,
                        ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null &&
                        response.body().equalsIgnoreCase("success")) {

                    if (isDeclined) {
                        // A custom view is put into a Toast at the top and full width, so the
                        // result shows as a banner over the dashboard.
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.auto_failure_banner, null);

                        LinearLayout linearLayout = layout.findViewById(R.id.custom_toast_layout);

                        TextView tvHeader = layout.findViewById(R.id.auto_Failure_text);
                        tvHeader.setText("Referral has been declined for signature");

                        Toast toast = new Toast(Clinician_Dashboard.this);
                        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                    } else {

                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.auto_success_banner, null);

                        LinearLayout linearLayout = layout.findViewById(R.id.custom_toast_layout);

                        TextView tvHeader = layout.findViewById(R.id.auto_success_text);
                        tvHeader.setText("Referral has been signed");

                        Toast toast = new Toast(Clinician_Dashboard.this);
                        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }

                    // OrderRequestDialog is non-null here because every signing path starts from
                    // the preview built in GetHTMLOfReferralRequest. The isShowing check skips
                    // hiding the banner if the preview is already closed.
                    if (OrderRequestDialog.isShowing()) {
                        OrderRequestDialog.dismiss();
                        referralNotificationContainer.setVisibility(View.GONE);
                        referralNotificationContainer.startAnimation(AnimationUtils.loadAnimation(Clinician_Dashboard.this.getApplicationContext(), R.anim.right_to_left_end));
                    }

                    // Clearing the pending ID makes checkForReferralNotification hide the banner
                    // on later resumes and returns.
                    General.ReferralWork_ID = null;

                } else if (response != null && response.body() != null &&
                        response.body().equalsIgnoreCase("Referral is already signed")) {

                    // An already-signed referral gets the same cleanup as a success, but with a
                    // dialog instead of the banner toast.
                    General.ShowDialog("Referral is already signed", Clinician_Dashboard.this);
                    if (OrderRequestDialog.isShowing()) {
                        OrderRequestDialog.dismiss();
                        referralNotificationContainer.setVisibility(View.GONE);
                        referralNotificationContainer.startAnimation(AnimationUtils.loadAnimation(Clinician_Dashboard.this.getApplicationContext(), R.anim.right_to_left_end));
                    }

                    General.ReferralWork_ID = null;

                } else {

                    // The preview stays open, so the user can try again or close it with the
                    // cross.
                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {

                    if (!General.isInternetAvaiable(Clinician_Dashboard.this))

                        return;

                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
                } else
                    General.ShowDialog("Something went wrong", Clinician_Dashboard.this);
            }
        });
    }

}
