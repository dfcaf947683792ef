/*
 * Runs the regional-director home screen. onCreate starts a chain of requests: visit types are
 * loaded first, then, for full-access users, the provider and region defaults, and only then the
 * dashboard counters. Limited users instead get the unread-message count. Taps on the counter
 * cards either stack a fragment into the shared frame or start another activity, and request code
 * 0 brings control back through onActivityResult into a delayed ten-second refresh. Much of the
 * state is static in General, such as role flags, cached lists and the pending referral work id,
 * so other screens see what is set here. A referral banner leads to an HTML signing dialog; its
 * approve or decline, comments and signature steps all end in a single SignRFO request.
 */
package com.dalvitro.fox.regional_director;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.fragment.ClincianSetUp;
import com.dalvitro.fox.clinician.fragment.WeeklyTrackingFragment;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.VisitTypeResponse;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.SignRFORequest;
import com.dalvitro.fox.com.guestLogin.model.response.GetReferralForSigning;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.Map;
import com.dalvitro.fox.regional_director.fragments.Message;
import com.dalvitro.fox.regional_director.fragments.PTORequest;
import com.dalvitro.fox.regional_director.fragments.PatientFeedback;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every counter card and limited-access row. It also acts as the
 * RefreshListener, whose onRefresh reloads the counters through dashboard().
 */
public class RD_Dashboard extends AppCompatActivity implements View.OnClickListener, EventListener.RefreshListener {

    /**
     * Placeholder rows. In onCreate they get click listeners and become visible only for
     * limited-access users, and onClick answers each of them with the same "not available yet"
     * dialog.
     */
    RelativeLayout rlpending, rlhold, rlactive, rlopen, rltask, rlpto, rlvoid;
    /**
     * Counter cards. Each opens a PendingnHoldAssignment or WeeklyTrackingFragment in the frame,
     * or starts another activity. If GetProviderRegions finds no regions, its dialog disables them
     * and greys them out.
     */
    CardView li_pending_assigments, li_hold_assigments, li_active_assigments, li_open_assigments, li_task_assigments, cardreferal;
    public RTextView tv_header;
    ImageView cardmessages;
    FrameLayout frameLayoutdashboard;
    FragmentTransaction ft;
    ImageView iv_logout;
    /**
     * Counter badges. dashboard() hides each one when its server total is "0" and otherwise shows
     * the total as sent, except the task and unread badges, which show sums.
     */
    public RTextView tv_pending_counter, tv_hold_counter, tv_active_counter, tv_open_counter, tv_task_counter, tv_unread_counter, tv_notification_counter;
    public RTextView tv_date_range, tv_message;
    /**
     * Progress dialog shared by GetVisitType, GetProviderRegions' failure path and dashboard().
     * Keeping it in a field lets the chained calls reuse the dialog instead of stacking new ones.
     * Other requests use local dialogs.
     */
    private MyProgress mProgress;
    ImageView click;
    /**
     * Slide-out drawer that iv_logout toggles through checkDrawer. Show and Hide also switch the
     * Transparent overlay behind it.
     */
    View FilterContainer;
    View Fox4u;
    View Message;
    ImageView iv_message;
    View Logout;
    View feedback;
    /**
     * Drawer entries. RD_Tasks opens MainTask with the current task totals, and notificationtab
     * opens the notification log for a result.
     */
    View notificationtab, RD_Tasks, RD_Tasks_line;
    public RTextView tv_RD_Tasks;
    View ClinciaicnView, clincian_setup;
    /**
     * True while another screen or fragment covers the dashboard. dashboardRunnable checks it, so
     * a delayed refresh that comes due in that time does nothing. dashboard10SecWait clears it.
     */
    private boolean onAnotherScreen;
    /**
     * Last "Notifications" total parsed by dashboard(). It is kept only as a number; the badge
     * text is built from it.
     */
    int notification_counter;

    /**
     * Running sum of unread rows. dashboard() and GetTotalMessages reset it to 0 before each sum.
     */
    int unreadMsg = 0;
    int task;
    /**
     * Raw totals of the "Open Task", "Open Sent Task" and "Region Task" rows, passed as extras to
     * MainTask. A successful dashboard response resets each to "" and keeps it empty when that
     * row's total is "0".
     */
    String open = "", openSend = "", Region = "";

    /**
     * When true, the next dashboard10SecWait call only resets this flag and schedules no refresh.
     */
    private boolean onPtoReturn = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * runnable runs on the UI thread and may touch views.
     */
    private Handler dashboardHandler = new Handler();
    /**
     * The delayed refresh scheduled by dashboard10SecWait. onDestroy removes it so it cannot fire
     * after the activity is gone.
     */
    private Runnable dashboardRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the reload if the user left the dashboard again before the ten seconds ran
            // out.
            if (!onAnotherScreen)
                dashboard();
        }
    };
    /**
     * Set in onCreate when the launching intent's "isCl" extra contains "true".
     */
    private boolean isFormCl = false;
    /**
     * Whether the signature pad holds strokes since it was opened or last cleared. Submit in
     * signature() refuses while it is false.
     */
    boolean isSign = false;
    /**
     * Static, so other classes can read the last non-zero "Active" total without a reference to
     * this activity. A zero total leaves the old value in place.
     */
    public static String total_active = "";
    public RTextView tv_pto;
    public RTextView tv_void_appointment_counter;
    public RTextView tv_new_counter;
    SwipeRefreshLayout swipeRefreshLayout;
    View Transparent, Raintree;

    /**
     * Banner shown by checkForReferralNotification while General.ReferralWork_ID holds a value.
     * Tapping it loads the referral HTML.
     */
    private RelativeLayout referralNotificationContainer;
    private ImageView iv_crossNotificationReferral;

    /**
     * Full-screen referral dialog built in GetHTMLOfReferralRequest. SignRFO dismisses it once the
     * server reports success or "already signed".
     */
    private AlertDialog OrderRequestDialog;
    private String NotificationType;
    /**
     * Comment text from ShowCommentsDialog, sent with SignRFO. GetHTMLOfReferralRequest resets it
     * to null each time it builds a referral dialog.
     */
    String Comments;
    /**
     * Values returned by the notification log (request 1001). The active-assignments case of
     * onClick passes them into its fragment's arguments.
     */
    private boolean isFromNotification;
    private String caseId, taskId;
    CardView cardvoid_appointment, cardpto;

    /**
     * Value of the "updatedPasswordRD" extra. When it equals "true" ignoring case, onCreate opens
     * OrderListActivity on top of the dashboard.
     */
    String ResetPassword;


    /**
     * Binds the views, sets the role flags and the visibility that depends on access, wires every
     * click handler, and starts the load chain with GetVisitType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before setContentView because only the intent is needed. It is acted on near the
        // end of onCreate.
        if (getIntent() != null) {
            ResetPassword = getIntent().getStringExtra("updatedPasswordRD");
        }

        // Marks the director role as current, so screens opened from here branch on the role.
        General.isRDView = true;
        General.isCLView = false;
        // Resets a static flag of the adapter, which may still hold a value set by an earlier
        // screen.
        PendingAssignmentAdapter.isTreatmentTeam = false;
        taskId = "";
        isFromNotification = false;
        // Must come before every findViewById call below, or the lookups would return null.
        setContentView(R.layout.rd_dashboard);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.buttonColor);
        referralNotificationContainer = findViewById(R.id.referralNotificationContainer);
        iv_crossNotificationReferral = findViewById(R.id.iv_crossNotificationReferral);
        tv_header = findViewById(R.id.tv_header);
        cardmessages = findViewById(R.id.iv_filter);
        tv_pending_counter = findViewById(R.id.tv_pending_counter);
        tv_hold_counter = findViewById(R.id.tv_hold_counter);
        tv_active_counter = findViewById(R.id.tv_active_counter);
        tv_open_counter = findViewById(R.id.tv_open_counter);
        tv_task_counter = findViewById(R.id.tv_task_counter);
        tv_unread_counter = findViewById(R.id.tv_unread_counter);
        tv_pto = findViewById(R.id.tv_pto);
        tv_void_appointment_counter = findViewById(R.id.tv_void_appointment_counter);
        tv_new_counter = findViewById(R.id.tv_new_counter);
        tv_date_range = findViewById(R.id.tv_date_range);

        click = findViewById(R.id.click);
        FilterContainer = findViewById(R.id.FilterContainer);

        Transparent = findViewById(R.id.Transparent);
        Raintree = findViewById(R.id.Raintree);
        Fox4u = findViewById(R.id.Fox4u);
        Fox4u.setVisibility(View.VISIBLE);

        Message = findViewById(R.id.Message);
        // These views live inside the drawer, so they are looked up within FilterContainer.
        tv_message = FilterContainer.findViewById(R.id.tv_messages);
        iv_message = FilterContainer.findViewById(R.id.iv_message);

        clincian_setup = FilterContainer.findViewById(R.id.clincian_setup);
        Logout = findViewById(R.id.Logout);
        feedback = findViewById(R.id.feedback);
        notificationtab = findViewById(R.id.notification_center);
        RD_Tasks = findViewById(R.id.RD_Tasks);
        RD_Tasks_line = findViewById(R.id.RD_Tasks_line);
        RD_Tasks_line.setVisibility(View.VISIBLE);
        RD_Tasks.setVisibility(View.VISIBLE);
        tv_RD_Tasks = (RTextView) findViewById(R.id.tv_RD_Tasks);
        tv_RD_Tasks.setText("Tasks");


        tv_notification_counter = (RTextView) findViewById(R.id.tv_notification_counter);
        ClinciaicnView = findViewById(R.id.ClinciaicnView);
        rlpending = findViewById(R.id.rlpending);
        rlhold = findViewById(R.id.rlhold);
        rlactive = findViewById(R.id.rlactive);
        rlopen = findViewById(R.id.rlopen);
        rltask = findViewById(R.id.rltask);
        rlpto = findViewById(R.id.rlpto);
        rlvoid = findViewById(R.id.rlvoid);

        // The drawer's Message entry doubles as the role switch. Its handler below opens
        // Clinician_Dashboard and finishes this activity.
        tv_message.setText("Switch to Clinician Role");

        cardreferal = findViewById(R.id.cardreferal);
        iv_logout = findViewById(R.id.iv_logout);
        frameLayoutdashboard = findViewById(R.id.frameLauoutdashboard);

        li_pending_assigments = findViewById(R.id.li_pending_assigments);
        li_hold_assigments = findViewById(R.id.li_hold_assigments);
        li_active_assigments = findViewById(R.id.li_active_assigments);
        li_open_assigments = findViewById(R.id.li_open_assigments);
        li_task_assigments = findViewById(R.id.li_task_assigments);
        cardvoid_appointment = findViewById(R.id.cardvoid_appointment);
        cardreferal = findViewById(R.id.cardreferal);
        cardpto = findViewById(R.id.cardpto);

        li_pending_assigments.setOnClickListener(this);
        li_hold_assigments.setOnClickListener(this);
        li_open_assigments.setOnClickListener(this);
        li_active_assigments.setOnClickListener(this);
        li_task_assigments.setOnClickListener(this);
        cardmessages.setOnClickListener(this);
        cardreferal.setOnClickListener(this);
        cardvoid_appointment.setOnClickListener(this);
        cardpto.setOnClickListener(this);

        // First link of the load chain. Its callbacks call GetProviderRegions for full-access
        // users, and that call's response in turn calls dashboard().
        GetVisitType();

        // An empty or "false" access flag marks a limited user: the placeholder rows are shown and
        // become clickable, and only the unread total is fetched. Because the test ignores case,
        // "False" also takes this branch, while "true" or any other text skips it.
        if (TextUtils.isEmpty(General.userLoginResponse.IS_FULL_ACCESS_OVER_APP)
                || General.userLoginResponse.IS_FULL_ACCESS_OVER_APP.equalsIgnoreCase("false")) {
            rlpending.setOnClickListener(this);
            rlhold.setOnClickListener(this);
            rlactive.setOnClickListener(this);
            rlopen.setOnClickListener(this);
            rltask.setOnClickListener(this);
            rlpto.setOnClickListener(this);
            rlvoid.setOnClickListener(this);
            rlpending.setVisibility(View.VISIBLE);
            rlhold.setVisibility(View.VISIBLE);
            rlactive.setVisibility(View.VISIBLE);
            rlopen.setVisibility(View.VISIBLE);
            rltask.setVisibility(View.VISIBLE);
            rlpto.setVisibility(View.VISIBLE);
            rlvoid.setVisibility(View.VISIBLE);

            GetTotalMessages();
        }


        clincian_setup.setVisibility(View.VISIBLE);
        ClinciaicnView.setVisibility(View.VISIBLE);
        iv_message.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rd_to_clinician));
        // Header text is built as "last, first", for example "Smith, Ann".
        tv_date_range.setText(General.userLoginResponse.lastName
                + ", " + General.userLoginResponse.firstName);
        tv_header.setText("Dashboard");
        // No RT_LINK means the link icon is hidden.
        if (TextUtils.isEmpty(General.userLoginResponse.RT_LINK))
            click.setVisibility(View.GONE);

        // Without a ProviderID the role switch is hidden. A launch from the clinician side shows
        // it again further down.
        if (TextUtils.isEmpty(General.userLoginResponse.ProviderID)) {
            Message.setVisibility(View.GONE);
        }
        // Each drawer action hides the drawer first and only then checks the connection, so the
        // drawer closes even when the tap does nothing else.
        clincian_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE)
                    Hide(FilterContainer);
                if (!General.isInternetAvaiable(RD_Dashboard.this))
                    return;

                // Set before the fragment appears, so a delayed refresh coming due while it is
                // open does nothing.
                onAnotherScreen = true;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // add, not replace: the dashboard stays underneath and only the frame becomes
                // visible. onBackPressed finds the fragment through the frame id and calls its
                // back button.
                transaction.add(R.id.frameLauoutdashboard, new ClincianSetUp(true));
                transaction.addToBackStack(null);
                transaction.commit();
                frameLayoutdashboard.setVisibility(View.VISIBLE);
                // With isOnDashboard false, onBackPressed sends back presses to the fragment's own
                // back button instead of the drawer.
                General.isOnDashboard = false;
            }
        });
        // Opens RtWebview without the "Link" extra, while the Raintree entry passes "RTWebView".
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAnotherScreen = true;
                startActivity(new Intent(RD_Dashboard.this, RtWebview.class));
                General.isOnDashboard = false;

            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE)
                    Hide(FilterContainer);
                if (!General.isInternetAvaiable(RD_Dashboard.this))
                    return;
                // Clears the date filter that Clinician_Dashboard keeps statically, so the
                // feedback screen starts without an old range.
                Clinician_Dashboard.fromDate = "";
                onAnotherScreen = true;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.frameLauoutdashboard, new PatientFeedback());
                transaction.addToBackStack(null);
                transaction.commit();
                frameLayoutdashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
            }
        });

        RD_Tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE)
                    Hide(FilterContainer);
                if (!General.isInternetAvaiable(RD_Dashboard.this))
                    return;

                // MainTask gets the role and the three raw task totals from the last dashboard
                // load.
                Intent intent = new Intent(RD_Dashboard.this, MainTask.class);
                intent.putExtra("Dashboard", "RD");

                intent.putExtra("open", open);
                intent.putExtra("openSend", openSend);
                intent.putExtra("Region", Region);

                // Request code 0: a return with RESULT_CANCELED schedules the delayed dashboard
                // refresh.
                startActivityForResult(intent, 0);
                General.isOnDashboard = false;
            }
        });

        // notification click event
        notificationtab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (FilterContainer.getVisibility() == View.VISIBLE)
                    Hide(FilterContainer);
                if (!General.isInternetAvaiable(RD_Dashboard.this))
                    return;
                onAnotherScreen = true;
                Intent intent = new Intent(RD_Dashboard.this, NotificationLogActivity.class);

                // Request code 1001: onActivityResult reads the notification type, case id and
                // optional task id from the result.
                startActivityForResult(intent, 1001);

            }
        });

        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite the view's name, this toggles the drawer. The logout itself is on the
                // Logout entry.
                checkDrawer();
            }
        });
        Raintree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE)
                    Hide(FilterContainer);
                // Opens RtWebview with the "Link" extra set to "RTWebView".
                onAnotherScreen = true;
                Intent intent = new Intent(RD_Dashboard.this, RtWebview.class);
                intent.putExtra("Link", "RTWebView");
                startActivity(intent);
            }
        });
        Fox4u.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE)
                    Hide(FilterContainer);
                onAnotherScreen = true;
                // Hands a fixed page to whatever app handles ACTION_VIEW, normally the browser, so
                // the dashboard stays behind it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://intranet.example/SitePages/System-Updates.aspx"));
                startActivity(browserIntent);
            }
        });
        // The overlay shown behind the open drawer. A tap on it closes the drawer.
        Transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE)
                    Hide(FilterContainer);
            }
        });
        Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE)
                    Hide(FilterContainer);
                if (!General.isInternetAvaiable(RD_Dashboard.this))
                    return;
                // The cached region and provider lists are cleared so the clinician side does not
                // use the director's selections. RDtoCl records the direction of the switch.
                General.RDtoCl = true;
                General.RegionsList = null;
                General.AllProviderList = null;
                General.pendingRegionsList = null;
                PendingnHoldAssignment.selecteditem = null;
                onAnotherScreen = true;
                Intent intent = new Intent(RD_Dashboard.this, Clinician_Dashboard.class);
                intent.putExtra("isRd", "true");
                startActivity(intent);
                overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                // Finishing removes the director dashboard from the back stack, so back on the
                // clinician side does not return here.
                finish();
            }
        });
        // Opens the yes/no logout dialog. Nothing is cleared until the user confirms.
        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE)
                    Hide(FilterContainer);
                Logout();
            }
        });
        // Any exception from hiding the keyboard is only logged, so onCreate goes on.
        try {
            General.hideSoftKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Launched from the clinician side: the role switch is shown even without a ProviderID and
        // Raintree is hidden. contains() accepts any extra text that includes "true".
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("isCl") != null) {
                if (getIntent().getExtras().getString("isCl").contains("true")) {
                    Message.setVisibility(View.VISIBLE);
                    Raintree.setVisibility(View.GONE);
                    isFormCl = true;
                }

            }
        }

        // A pull starts a full counter reload. onAnotherScreen is set so any pending delayed
        // refresh does not run the same request again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onAnotherScreen = true;
                dashboard();
                // The spinner stops at once rather than after the response. dashboard()'s own
                // progress dialog covers the load.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        if (ResetPassword != null && ResetPassword.equalsIgnoreCase("true")) {
            startActivity(new Intent(this, OrderListActivity.class));
        }

        // The cross only hides the banner. ReferralWork_ID stays set, so the next onResume or
        // activity result shows it again.
        iv_crossNotificationReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                referralNotificationContainer.setVisibility(View.GONE);
                referralNotificationContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left_end));
            }
        });
        // Tapping the banner fetches the referral's HTML for the work id stored in General.
        referralNotificationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetHTMLOfReferralRequest();
            }
        });

    }

    /**
     * Loads the practice's visit types into General.visitTypeArrayList and General.MapVisitType,
     * then continues the load chain whether or not the request succeeded.
     */
    private void GetVisitType() {

        // Offline means nothing else loads either, because this call starts the chain.
        if (!General.isInternetAvaiable(this))
            return;
        // The authorization header is rebuilt from the current token. Later calls such as
        // dashboard and GetTotalMessages reuse ServicesLinks.HEADER_VALUE without rebuilding it.
        ServicesLinks.HEADER_VALUE = "bearer " + CheckStrings.accessToken;
        // Stored in the field so dashboard(), reached through GetProviderRegions, can find this
        // dialog still showing and reuse it.
        mProgress = MyProgress.show(this, "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetVisitType(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<VisitTypeResponse>>() {
            @Override
            public void onResponse(Call<List<VisitTypeResponse>> call, Response<List<VisitTypeResponse>> response) {
                // This runs before the body is parsed, so full-access users continue to the
                // regions even on a bad response. For them the dialog stays open for dashboard()
                // to dismiss.
                if (!TextUtils.isEmpty(General.userLoginResponse.IS_FULL_ACCESS_OVER_APP)
                        && !General.userLoginResponse.IS_FULL_ACCESS_OVER_APP.equalsIgnoreCase("false"))
                    GetProviderRegions();
                else {
                    if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.isSuccessful() && response.body().size() > 0) {
                    ArrayList<VisitTypeResponse> visitTypeResponses = (ArrayList<VisitTypeResponse>) response.body();
                    GetClinicianDashboardAndTypesResponse.VisitTypesItem visitTypesItem = null;
                    // Rebuilt from scratch, so entries from an earlier load are dropped. Each item
                    // copies only the name and id of the response row.
                    General.visitTypeArrayList = new ArrayList<>();
                    for (int k = 0; k < visitTypeResponses.size(); k++) {
                        visitTypesItem = new GetClinicianDashboardAndTypesResponse.VisitTypesItem();
                        visitTypesItem.visitType = visitTypeResponses.get(k).visitType;
                        visitTypesItem.visitTypeId = visitTypeResponses.get(k).visitTypeId;
                        General.visitTypeArrayList.add(k, visitTypesItem);
                    }
                    if (General.visitTypeArrayList.size() > 0) {
                        // The map is keyed by visit-type name and keeps insertion order. When two
                        // rows share a name, the later item replaces the value but the key keeps
                        // its first position.
                        General.MapVisitType = new LinkedHashMap<>();
                        for (GetClinicianDashboardAndTypesResponse.VisitTypesItem item : General.visitTypeArrayList)
                            General.MapVisitType.put(item.visitType, item);

                        // The "Select Visit Type" placeholder with id "-1" is put at index 0 after
                        // the map is built, so the map never contains it. For example, a response
                        // of [Eval, Treatment] gives the list [Select Visit Type, Eval, Treatment]
                        // and the map {Eval, Treatment}.
                        visitTypesItem = new GetClinicianDashboardAndTypesResponse.VisitTypesItem();
                        visitTypesItem.visitType = "Select Visit Type";
                        visitTypesItem.visitTypeId = "-1";

                        General.visitTypeArrayList.add(0, visitTypesItem);
                    }
                } else {
                    // An empty list, with no placeholder, replaces any earlier one. A successful
                    // response with zero rows also lands here and shows the error dialog.
                    General.visitTypeArrayList = new ArrayList<>();
                    General.ShowDialog("Something went wrong", RD_Dashboard.this);
                }
            }

            @Override
            public void onFailure(Call<List<VisitTypeResponse>> call, Throwable t) {
                // Full-access users still move on to the regions after a failure, so the counters
                // can still load and the shared dialog gets dismissed there.
                if (!TextUtils.isEmpty(General.userLoginResponse.IS_FULL_ACCESS_OVER_APP)
                        && !General.userLoginResponse.IS_FULL_ACCESS_OVER_APP.equalsIgnoreCase("false"))
                    GetProviderRegions();
                // The error dialog appears only when the connection check passes.
                if (t != null) {
                    if (!General.isInternetAvaiable(getApplicationContext()))
                        return;
                    else
                        General.ShowDialog("Something went wrong", RD_Dashboard.this);
                } else
                    General.ShowDialog("Something went wrong", RD_Dashboard.this);
            }
        });

    }

    /**
     * Toggles the drawer from its current visibility.
     */
    private void checkDrawer() {
        if (FilterContainer != null && FilterContainer.getVisibility() == View.VISIBLE)
            Hide(FilterContainer);
        else
            Show(FilterContainer);


    }

    /**
     * Makes the drawer and overlay visible and slides the drawer in from the left over 500 ms.
     */
    public void Show(View v) {
        v.setVisibility(View.VISIBLE);
        Transparent.setVisibility(View.VISIBLE);
        // The start offset is the view's current width. A view that has never been laid out
        // reports 0, so it appears without sliding.
        TranslateAnimation translateAnimation = new TranslateAnimation(-v.getWidth(), 0, 0, 0);
        translateAnimation.setDuration(500);
        // fillAfter keeps the view at its end position after the animation.
        translateAnimation.setFillAfter(true);
        v.startAnimation(translateAnimation);
    }

    /**
     * Plays the slide_out_left animation and hides the drawer and overlay only when it ends, so
     * the slide stays visible.
     */
    public void Hide(final View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        v.startAnimation(animation);
        // Attaching the listener after startAnimation still works, because the end callback
        // arrives on a later frame of the UI thread.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay goes with the drawer, so the dashboard below takes taps again.
                v.setVisibility(View.GONE);
                Transparent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Never calls super, so back never finishes this activity directly. The press goes either to
     * the current fragment or to the drawer.
     */
    @Override
    public void onBackPressed() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLauoutdashboard);
            // A fragment in the frame gets the press through its own back control, so its close
            // logic runs. A fragment type that is not listed here gets no action.
            if (General.isOnDashboard == false && fragment != null) {
                if (fragment instanceof Message) {
                    ((Message) fragment).mBtnBack.performClick();
                } else if (fragment instanceof Map) {
                    ((Map) fragment).mBtnBack.performClick();
                } else if (fragment instanceof GeneralNote) {
                    ((GeneralNote) fragment).mBtnBack.performClick();
                } else if (fragment instanceof AppointmentHistory) {
                    ((AppointmentHistory) fragment).mBtnBack.performClick();
                } else if (fragment instanceof ClincianSetUp) {
                    ((ClincianSetUp) fragment).mBtnBack.performClick();
                } else if (fragment instanceof PTORequest) {
                    ((PTORequest) fragment).iv_logout.performClick();
                } else if (fragment instanceof PatientFeedback) {
                    ((PatientFeedback) fragment).mBtnBack.performClick();
                } else if (fragment instanceof PendingnHoldAssignment) {
                    ((PendingnHoldAssignment) fragment).mBtnBack.performClick();
                } else if (fragment instanceof WeeklyTrackingFragment) {
                    ((WeeklyTrackingFragment) fragment).iv_back.performClick();
                }
            } else {
                // With nothing stacked, back toggles the drawer through the same handler as the
                // menu icon.
                iv_logout.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a confirm dialog that can be closed only through YES or NO. YES clears the session and
     * cached lists and returns to MainActivity.
     */
    void Logout() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.general_dialog_yes_no, null);
        RTextView tvMessage = dialogView.findViewById(R.id.tv_message);
        RTextView tvYes = dialogView.findViewById(R.id.tv_ok);
        RTextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvYes.setText("YES");
        tvCancel.setText("NO");

        tvMessage.setText("Are you sure you want to logout?");

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                try {

                    // The login response is cleared, so later screens must get a fresh login
                    // before reading General.userLoginResponse.
                    General.userLoginResponse = null;
                    General.RDtoCl = false;
                    General.RegionsList = null;
                    General.AllProviderList = null;
                    General.pendingRegionsList = null;
                    PendingnHoldAssignment.selecteditem = null;

                    alertDialog.dismiss();
                    onAnotherScreen = true;
                    Intent intent = new Intent(RD_Dashboard.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Back and outside taps are both disabled, so the user has to choose YES or NO.
        alertDialog.setCancelable(false);
        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * Re-checks the referral banner on every resume, so a work id set elsewhere shows up when the
     * user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        checkForReferralNotification();

    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed refresh so it cannot run dashboard() on a destroyed
        // activity.
        dashboardHandler.removeCallbacks(dashboardRunnable);
        super.onDestroy();
    }

    /**
     * Handles returns from screens opened for a result: code 0 schedules the delayed refresh, 1001
     * takes notification details, and 101 opens the PTO request fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the request-code checks, so the banner is refreshed on every return.
        checkForReferralNotification();
        // RESULT_CANCELED is also what a screen returns when it finishes
        // without setResult. So plain back navigation from any screen started with request code 0
        // triggers the delayed refresh.
        if (requestCode == 0) {
            if (resultCode == RESULT_CANCELED) {
                dashboard10SecWait();
            }
        }

        // Only OK results carry the notification extras. caseId, NotificationType and
        // isFromNotification are kept in fields for the active-assignments fragment.
        if (requestCode == 1001 && resultCode == RESULT_OK) {

            isFromNotification = data.getBooleanExtra("isFromNotification", false);

            NotificationType = data.getStringExtra("notificationType");
            caseId = data.getStringExtra("caseId");

            // A non-empty task id opens MainTask directly for that task, with the same extras as
            // the drawer's Tasks entry plus "taskID".
            if (data.hasExtra("taskID")) {
                taskId = data.getStringExtra("taskID");

                if (taskId != null && !taskId.equals("")) {

                    Intent intent = new Intent(RD_Dashboard.this, MainTask.class);
                    intent.putExtra("Dashboard", "RD");
                    intent.putExtra("open", open);
                    intent.putExtra("openSend", openSend);
                    intent.putExtra("Region", Region);
                    intent.putExtra("taskID", taskId);
                    startActivity(intent);

                }
            }

            // Runs even after MainTask was started, so the active-assignments fragment, with the
            // notification arguments, sits under that screen.
            li_active_assigments.performClick();

        }
        // Request code 101 adds a PTORequest fragment to the frame, but only when the connection
        // check passes.
        if (requestCode == 101) {
            onAnotherScreen = true;
            if (!General.isInternetAvaiable(this))
                return;
            ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frameLauoutdashboard, new PTORequest());
            ft.addToBackStack(null);
            ft.commit();
            frameLayoutdashboard.setVisibility(View.VISIBLE);
            General.isOnDashboard = false;
        }
    }

    /**
     * Sums the unread totals for this user and shows the unread badge when the sum is positive.
     * onCreate calls it only for limited-access users.
     */
    public void GetTotalMessages() {
        GetTotalMessagesRequest totalMessagesRequest = new GetTotalMessagesRequest();
        // The user id is sent as ProviderID.
        totalMessagesRequest.ProviderID = General.userLoginResponse.userID;

        if (!General.isInternetAvaiable(this))
            return;
        MyProgress mProgress = MyProgress.show(this, "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .TotalMessages(totalMessagesRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<PendingAssignment>>() {
                    @Override
                    public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                        // Each row matches at most one branch. Both branches add the same way: "0"
                        // adds nothing, a blank total is skipped, and any other Total must be a
                        // plain integer for parseInt. For example, rows of 3 and 2 give a badge of
                        // "5".
                        unreadMsg = 0;
                        if (response.body() != null && response.isSuccessful()) {
                            if (response.body().size() > 0) {
                                List<PendingAssignment> pendingAssignments = response.body();
                                for (PendingAssignment pendingAssignment : pendingAssignments) {
                                    // The group test comes first because "TOTAL_UNREAD_GROUP" also
                                    // contains "TOTAL_UNREAD".
                                    if (pendingAssignment.Description.contains("TOTAL_UNREAD_GROUP")) {
                                        if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                            unreadMsg = unreadMsg + 0;
                                        else if (pendingAssignment.Total.trim().length() > 0)
                                            unreadMsg = unreadMsg + Integer.parseInt(pendingAssignment.Total);
                                    } else if (pendingAssignment.Description.contains("TOTAL_UNREAD")) {
                                        if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                            unreadMsg = unreadMsg + 0;
                                        else if (pendingAssignment.Total.trim().length() > 0)
                                            unreadMsg = unreadMsg + Integer.parseInt(pendingAssignment.Total);
                                    }
                                }
                                // A zero sum leaves the badge as it was. dashboard() is where a
                                // zero sum hides it.
                                if (unreadMsg > 0) {
                                    tv_unread_counter.setText(unreadMsg + "");
                                    tv_unread_counter.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (t != null) {
                            if (!General.isInternetAvaiable(RD_Dashboard.this))
                                return;
                            else
                                General.ShowDialog("Something went wrong", RD_Dashboard.this);

                        } else
                            General.ShowDialog("Something went wrong", RD_Dashboard.this);
                    }
                });

    }


    /**
     * Loads the user's default send-to group, disciplines, regions and providers into General,
     * each list headed by an "All …" entry with id "0". Its response also triggers the counter
     * load.
     */
    private void GetProviderRegions() {
        if (!General.isInternetAvaiable(this))
            return;
        ServicesLinks.HEADER_VALUE = "bearer" + " " + CheckStrings.accessToken;
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetDefaultValues(General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<ProviderNRegion>() {
            @Override
            public void onResponse(Call<ProviderNRegion> call, Response<ProviderNRegion> response) {
                // Called before the body is checked, so the counters load whether or not this
                // response is usable. It reuses the dialog opened in GetVisitType.
                dashboard();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    try {
                        // The call group from the response becomes the default recipient.
                        // IsSendToUser "0" marks the recipient as a group, not a user.
                        General.sendTo = new SearchSendTo();
                        General.sendTo.GROUP_ID = response.body().CallGroupID;
                        General.sendTo.GROUP_NAME = response.body().CallGroupName;
                        General.sendTo.IsSendToUser = "0";

                        if (response.body().regions != null) {

                            ProviderNRegion.ProvidersAndRegions obj = response.body().regions;
                            // The "All Disciplines" entry with id "0" is put first. For example,
                            // [PT, OT] becomes [All Disciplines, PT, OT].
                            if (obj.DisciplineList.size() > 0) {
                                ProviderNRegion.DisciplineList disciplineList = new ProviderNRegion.DisciplineList();
                                disciplineList.NAME = "All Disciplines";
                                disciplineList.DESCRIPTION = "All Disciplines";
                                disciplineList.DISCIPLINE_ID = "0";

                                List<ProviderNRegion.DisciplineList> disciplineListsss = new ArrayList<>();
                                disciplineListsss.add(disciplineList);
                                disciplineListsss.addAll(obj.DisciplineList);

                                General.DisciplineList = (ArrayList<ProviderNRegion.DisciplineList>) disciplineListsss;

                            }

                            // RegionsList keeps the server's list unchanged. pendingRegionsList
                            // gets a new list headed by "All Regions" with id "0", so [North,
                            // South] becomes [All Regions, North, South].
                            if (obj != null && obj.RegionsArrayList.size() > 0) {
                                try {
                                    General.pendingRegionsList = new ArrayList<>();
                                    General.RegionsList = obj.RegionsArrayList;
                                    General.pendingRegionsList = obj.RegionsArrayList;

                                    ProviderNRegion.ReferralRegion referralRegion = new ProviderNRegion.ReferralRegion();
                                    referralRegion.REFERRAL_REGION_ID = "0";
                                    referralRegion.REFERRAL_REGION_CODE = "";
                                    referralRegion.REFERRAL_REGION_NAME = "All Regions";
                                    referralRegion.STATE_CODE = "";
                                    referralRegion.REGIONAL_DIRECTOR_ID = "";

                                    List<ProviderNRegion.ReferralRegion> referralRegions = new ArrayList<>();
                                    referralRegions.add(referralRegion);
                                    referralRegions.addAll(General.RegionsList);
                                    General.pendingRegionsList = (ArrayList<ProviderNRegion.ReferralRegion>) referralRegions;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // No regions means a blocking dialog. Its OK disables and greys
                                // every counter card and hides clinician setup for the rest of
                                // this activity's life.
                                AlertDialog alertDialog = new AlertDialog.Builder(RD_Dashboard.this).create();
                                LayoutInflater factory = LayoutInflater.from(RD_Dashboard.this);
                                final View dialogView = factory.inflate(R.layout.general_dialog, null);
                                RTextView tvMessage = dialogView.findViewById(R.id.tv_message);
                                RTextView tvYes = dialogView.findViewById(R.id.tv_ok);

                                tvMessage.setText("No region has been assigned to you yet please contact Acme Health");

                                tvYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();

                                        // Disabled cards no longer fire onClick, so no fragment
                                        // can open without regions.
                                        li_active_assigments.setEnabled(false);
                                        li_active_assigments.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        li_hold_assigments.setEnabled(false);
                                        li_hold_assigments.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        li_open_assigments.setEnabled(false);
                                        li_open_assigments.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        li_pending_assigments.setEnabled(false);
                                        li_pending_assigments.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        li_task_assigments.setEnabled(false);
                                        li_task_assigments.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        cardpto.setEnabled(false);
                                        cardpto.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        cardvoid_appointment.setEnabled(false);
                                        cardvoid_appointment.setCardBackgroundColor(getResources().getColor(R.color.disablewidget));

                                        clincian_setup.setVisibility(View.GONE);
                                    }
                                });

                                alertDialog.setCancelable(false);
                                alertDialog.setView(dialogView);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                            }


                            // AllProviderList keeps every provider. AllActiveProviderList keeps
                            // those whose STATUS is "Active", ignoring case, or null. Both lists
                            // hold the same provider objects.
                            if (obj != null && obj.providerlist != null && obj.providerlist.size() > 0) {
                                General.AllProviderList = new ArrayList();
                                General.AllActiveProviderList = new ArrayList();

                                General.AllProviderList.addAll(obj.providerlist);
                                General.AllActiveProviderList.addAll(obj.providerlist);

                                // After a removal, k is stepped back so the element that moved
                                // into slot k is checked too. For example, [A Active, B Inactive,
                                // C Inactive, D null] goes to [A, C, D], then [A, D].
                                for (int k = 0; k < General.AllActiveProviderList.size(); k++) {
                                    if (General.AllActiveProviderList.get(k).STATUS != null) {
                                        if (!General.AllActiveProviderList.get(k).STATUS.equalsIgnoreCase("Active")) {
                                            General.AllActiveProviderList.remove(k);
                                            k--;
                                        }
                                    }
                                }

                                // One shared "All Providers" object, with source_id "0", is put at
                                // index 0 of both lists.
                                ProviderNRegion.ProvidersList providersList = new ProviderNRegion.ProvidersList();
                                providersList.first_name = "All Providers";
                                providersList.last_name = "";
                                providersList.source_id = "0";
                                General.AllProviderList.add(0, providersList);
                                General.AllActiveProviderList.add(0, providersList);
                            } else {
                                // Without providers, both lists hold only the "All Providers"
                                // entry, so pickers that read them still have an entry.
                                General.AllProviderList = new ArrayList();
                                General.AllActiveProviderList = new ArrayList();

                                ProviderNRegion.ProvidersList providersList = new ProviderNRegion.ProvidersList();
                                providersList.first_name = "All Providers";
                                providersList.last_name = "";
                                providersList.source_id = "0";
                                General.AllProviderList.add(0, providersList);
                                General.AllActiveProviderList.add(0, providersList);
                            }
                        }

                    } catch (Exception e) {
                        // A parsing exception is only logged. Anything set before it, such as
                        // sendTo, stays in General while later lists keep their old values.
                        e.printStackTrace();
                    }
                } else {
                    General.ShowDialog("Something went wrong", RD_Dashboard.this);
                }
            }

            // Unlike onResponse, this path does not call dashboard(), so the counters stay
            // unloaded until a refresh. It does dismiss the shared dialog from GetVisitType.
            @Override
            public void onFailure(Call<ProviderNRegion> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(RD_Dashboard.this))
                        return;
                    else
                        General.ShowDialog("Something went wrong", RD_Dashboard.this);

                } else
                    General.ShowDialog("Something went wrong", RD_Dashboard.this);

            }
        });
    }

    /**
     * Fetches every dashboard row and updates the counter badges, the task and unread sums, and
     * the task totals that MainTask receives.
     */
    public void dashboard() {
        // Hiding the frame brings the counters back into view. Fragments already added stay in the
        // fragment manager.
        if (frameLayoutdashboard.getVisibility() == View.VISIBLE)
            frameLayoutdashboard.setVisibility(View.GONE);
        if (!General.isInternetAvaiable(this))
            return;
        try {
            // A dialog that is still showing, such as the one from GetVisitType, is reused, so the
            // chained load shows a single dialog.
            if (mProgress == null) {
                mProgress = MyProgress.show(this, "Loading Data.");
            } else if (!mProgress.isShowing()) {
                mProgress = MyProgress.show(this, "Loading Data.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).dashboard(General.userLoginResponse.userID, General.userLoginResponse.userName, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                try {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.body() != null && response.isSuccessful()) {
                    List<PendingAssignment> pendingAssignments = response.body();
                    // The sums and task totals are reset only on a successful response. An error
                    // leaves the previous values and badges.
                    task = 0;
                    unreadMsg = 0;
                    open = "";
                    openSend = "";
                    Region = "";
                    // An empty list changes nothing, not even the task and unread badges, because
                    // those are set inside this block.
                    if (pendingAssignments.size() > 0) {
                        for (PendingAssignment pendingAssignment : pendingAssignments) {
                            // Rows are matched with contains(), and the first matching branch
                            // wins. A description containing both "On Hold" and "Active" would
                            // only set the hold badge.
                            if (pendingAssignment.Description.contains("On Hold")) {
                                if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                    tv_hold_counter.setVisibility(View.GONE);
                                else {
                                    tv_hold_counter.setVisibility(View.VISIBLE);
                                    tv_hold_counter.setText(pendingAssignment.Total);
                                }
                            } else if (pendingAssignment.Description.contains("Open Issues")) {
                                if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                    tv_open_counter.setVisibility(View.GONE);
                                else {
                                    tv_open_counter.setVisibility(View.VISIBLE);
                                    tv_open_counter.setText(pendingAssignment.Total);
                                }
                            } else if (pendingAssignment.Description.contains("REMAINING_UNSIGNED_ORDERS")) {
                                if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                    tv_new_counter.setVisibility(View.GONE);
                                else {
                                    tv_new_counter.setVisibility(View.VISIBLE);
                                    tv_new_counter.setText(pendingAssignment.Total);
                                }
                            } else if (pendingAssignment.Description.contains("Open Sent Task")
                                    || pendingAssignment.Description.contains("Open Task")
                                    || pendingAssignment.Description.contains("Region Task")) {
                                // Without braces, each else pairs with the nearest if, the zero
                                // test, so a null Total skips the row. Example: Open Sent Task
                                // "2", Open Task "3" and Region Task "0" give task 5, openSend
                                // "2", open "3" and Region "", so the badge shows "5".
                                if (pendingAssignment.Description.contains("Open Sent Task"))
                                    if (pendingAssignment.Total != null)
                                        if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                            task = task + 0;
                                        else if (pendingAssignment.Total.trim().length() > 0) {
                                            task = task + Integer.parseInt(pendingAssignment.Total);
                                            openSend = pendingAssignment.Total;
                                        }
                                if (pendingAssignment.Description.contains("Open Task"))
                                    if (pendingAssignment.Total != null)
                                        if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                            task = task + 0;
                                        else if (pendingAssignment.Total.trim().length() > 0) {
                                            task = task + Integer.parseInt(pendingAssignment.Total);
                                            open = pendingAssignment.Total;
                                        }
                                if (pendingAssignment.Description.contains("Region Task")) {
                                    if (pendingAssignment.Total != null)
                                        if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                            task = task + 0;
                                        else if (pendingAssignment.Total.trim().length() > 0) {
                                            task = task + Integer.parseInt(pendingAssignment.Total);
                                            Region = pendingAssignment.Total;
                                        }
                                }
                            } else if (pendingAssignment.Description.contains("Unread Group Messages")) {
                                // Both unread kinds add into unreadMsg; the badge is set after the
                                // loop.
                                if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                    unreadMsg = unreadMsg + 0;
                                else if (pendingAssignment.Total.trim().length() > 0)
                                    unreadMsg = unreadMsg + Integer.parseInt(pendingAssignment.Total);
                            } else if (pendingAssignment.Description.contains("Unread Messages")) {
                                if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                    unreadMsg = unreadMsg + 0;
                                else if (pendingAssignment.Total.trim().length() > 0)
                                    unreadMsg = unreadMsg + Integer.parseInt(pendingAssignment.Total);
                            } else if (pendingAssignment.Description.contains("Active")) {
                                // Only a non-zero total updates total_active.
                                if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                    tv_active_counter.setVisibility(View.GONE);
                                else {
                                    tv_active_counter.setVisibility(View.VISIBLE);
                                    tv_active_counter.setText(pendingAssignment.Total);
                                    total_active = pendingAssignment.Total;
                                }
                            }
                            // Notification count receive
                            else if (pendingAssignment.Description.equalsIgnoreCase("Notifications")) {
                                if (pendingAssignment.Total.equalsIgnoreCase("0")) {
                                    notification_counter = Integer.parseInt(pendingAssignment.Total);
                                    tv_notification_counter.setVisibility(View.GONE);

                                } else {
                                    notification_counter = Integer.parseInt(pendingAssignment.Total);
                                    String counter = String.valueOf(notification_counter);
                                    tv_notification_counter.setVisibility(View.VISIBLE);
                                    tv_notification_counter.setText(counter);


                                }
                            } else if (pendingAssignment.Description.contains("Pending Assignments")) {
                                if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                    tv_pending_counter.setVisibility(View.GONE);
                                else {
                                    tv_pending_counter.setVisibility(View.VISIBLE);
                                    tv_pending_counter.setText(pendingAssignment.Total);
                                }

                            } else if (pendingAssignment.Description.contains("PTO Requests")) {
                                if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                    tv_pto.setVisibility(View.GONE);
                                else {
                                    tv_pto.setVisibility(View.VISIBLE);
                                    tv_pto.setText(pendingAssignment.Total);
                                }
                            } else if (pendingAssignment.Description.contains("Reassign Requests")) {
                                if (pendingAssignment.Total.equalsIgnoreCase("0"))
                                    tv_void_appointment_counter.setVisibility(View.GONE);
                                else {
                                    tv_void_appointment_counter.setVisibility(View.VISIBLE);
                                    tv_void_appointment_counter.setText(pendingAssignment.Total);
                                }
                            }
                        }
                        // The sums are shown only when positive; otherwise their badges are
                        // hidden.
                        if (task > 0) {
                            tv_task_counter.setText(task + "");
                            tv_task_counter.setVisibility(View.VISIBLE);
                        } else {
                            tv_task_counter.setVisibility(View.GONE);
                        }
                        if (unreadMsg > 0) {
                            tv_unread_counter.setText(unreadMsg + "");
                            tv_unread_counter.setVisibility(View.VISIBLE);
                        } else {
                            tv_unread_counter.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On a failed response, the counters keep their previous values.
                    General.ShowDialog("Something went wrong", RD_Dashboard.this);
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(RD_Dashboard.this))
                        return;
                    else
                        General.ShowDialog("Something went wrong", RD_Dashboard.this);

                } else
                    General.ShowDialog("Something went wrong", RD_Dashboard.this);
            }
        });
    }

    /**
     * Routes the cards and rows registered in onCreate. Card taps open a screen. Rows for limited
     * users only show a dialog.
     */
    @Override
    public void onClick(View view) {
        // These flags are set for every click, including rows that only show a dialog, before the
        // switch chooses an action.
        Bundle bundle = new Bundle();
        General.isFromRD = true;
        General.isOpenIssueRD = true;
        onAnotherScreen = true;
        switch (view.getId()) {
            case R.id.cardpto:
                if (!General.isInternetAvaiable(this))
                    return;
                // Request code 0 means a return here schedules the delayed refresh through
                // onActivityResult.
                startActivityForResult(new Intent(RD_Dashboard.this, ManagePTO.class), 0);
                General.isOnDashboard = false;
                break;
            case R.id.cardreferal:
                if (!General.isInternetAvaiable(this))
                    return;
                Intent intent2 = new Intent(RD_Dashboard.this, OrderListActivity.class);
                intent2.putExtra("ComeFrom","LoginButton");
                startActivityForResult(intent2,0);
                overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                General.isOnDashboard = false;
                break;
            case R.id.cardvoid_appointment:
                if (!General.isInternetAvaiable(this))
                    return;
                startActivityForResult(new Intent(RD_Dashboard.this, Void_Appointments.class), 0);
                break;
            case R.id.iv_filter:
                if (!General.isInternetAvaiable(this))
                    return;
                startActivityForResult(new Intent(RD_Dashboard.this, MainMessage.class), 0);
                overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                General.isOnDashboard = false;
                break;
            // Each placeholder row shows the same message and opens nothing.
            case R.id.rlpending:
            case R.id.rlhold:
            case R.id.rlopen:
            case R.id.rlactive:
            case R.id.rltask:
            case R.id.rlpto:
            case R.id.rlvoid:
                General.ShowDialog("This feature is not available yet. You can create New Referral for now.", RD_Dashboard.this);
                break;

            // One fragment class serves four lists. The "fragment" argument picks which:
            // "pending", "hold", "open" or "active".
            case R.id.li_pending_assigments:
                if (!General.isInternetAvaiable(this))
                    return;
                bundle.putString("fragment", "pending");
                ft = getSupportFragmentManager().beginTransaction();
                PendingnHoldAssignment pendingnHoldAssignment = new PendingnHoldAssignment();
                pendingnHoldAssignment.setArguments(bundle);
                ft.add(R.id.frameLauoutdashboard, pendingnHoldAssignment);
                ft.addToBackStack(null);
                ft.commit();
                frameLayoutdashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
                break;
            case R.id.li_hold_assigments:
                if (!General.isInternetAvaiable(this))
                    return;
                bundle.putString("fragment", "hold");
                ft = getSupportFragmentManager().beginTransaction();
                pendingnHoldAssignment = new PendingnHoldAssignment();
                pendingnHoldAssignment.setArguments(bundle);
                ft.add(R.id.frameLauoutdashboard, pendingnHoldAssignment);
                ft.addToBackStack(null);
                ft.commit();
                frameLayoutdashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
                break;
            case R.id.li_open_assigments:
                if (!General.isInternetAvaiable(this))
                    return;
                General.isFromRD = true;
                General.isOpenIssueRD = true;
                bundle.putString("fragment", "open");
                ft = getSupportFragmentManager().beginTransaction();
                pendingnHoldAssignment = new PendingnHoldAssignment();
                pendingnHoldAssignment.setArguments(bundle);
                ft.add(R.id.frameLauoutdashboard, pendingnHoldAssignment);
                ft.addToBackStack(null);
                ft.commit();
                frameLayoutdashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
                break;
            case R.id.li_active_assigments:
                if (!General.isInternetAvaiable(this))
                    return;
                // Also passes the values from the last notification result. Before any such
                // result, caseId and NotificationType are null and isFromNotification is false.
                bundle.putString("fragment", "active");
                bundle.putString("caseId", caseId);
                bundle.putString("notificationType", NotificationType);
                bundle.putBoolean("isFromNotification", isFromNotification);
                ft = getSupportFragmentManager().beginTransaction();
                pendingnHoldAssignment = new PendingnHoldAssignment();
                pendingnHoldAssignment.setArguments(bundle);
                ft.add(R.id.frameLauoutdashboard, pendingnHoldAssignment);
                ft.addToBackStack(null);
                ft.commit();
                frameLayoutdashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
                break;
            case R.id.li_task_assigments:
                if (!General.isInternetAvaiable(this))
                    return;
                onAnotherScreen = true;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The fragment receives the caller's name as a string.
                WeeklyTrackingFragment weeklyTrackingFragment = new WeeklyTrackingFragment("RD_Dashboard");
                transaction.add(R.id.frameLauoutdashboard, weeklyTrackingFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                frameLayoutdashboard.setVisibility(View.VISIBLE);
                General.isOnDashboard = false;
                break;
        }
    }

    /**
     * Event-bus refresh. Any exception from dashboard() is only logged, so the caller is not
     * interrupted.
     */
    @Override
    public void onRefresh() {
        try {
            dashboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a screen opened with request code 0 returns with RESULT_CANCELED. It shows the
     * dashboard again and reloads the counters after ten seconds.
     */
    public void dashboard10SecWait() {
        // onPtoReturn skips exactly one scheduled refresh and then clears itself.
        if (!onPtoReturn) {
            checkForReferralNotification();
            onAnotherScreen = false;
            if (frameLayoutdashboard.getVisibility() == View.VISIBLE)
                frameLayoutdashboard.setVisibility(View.GONE);
            try {
                // Removing any earlier callback makes repeated returns push the reload back
                // instead of stacking up. Two returns four seconds apart cause one fetch, ten
                // seconds after the second.
                dashboardHandler.removeCallbacks(dashboardRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 10000 ms later the runnable reloads, unless onAnotherScreen was set again in
            // between.
            dashboardHandler.postDelayed(dashboardRunnable, 10000);
        } else {
            onPtoReturn = false;
        }
    }

    /**
     * Shows the banner with its slide-in animation whenever a referral work id is pending, and
     * hides it otherwise. The animation replays on every call.
     */
    private void checkForReferralNotification() {
        if (General.ReferralWork_ID != null && !General.ReferralWork_ID.isEmpty()) {
            referralNotificationContainer.setVisibility(View.VISIBLE);
            referralNotificationContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right_referral_anim));
        } else
            referralNotificationContainer.setVisibility(View.GONE);
    }

    /**
     * Fetches the pending referral's HTML for the work id and user email, and shows it in a
     * full-screen dialog whose controls lead to approve, decline or signing.
     */
    public void GetHTMLOfReferralRequest() {
        if (!General.isInternetAvaiable(this))
            return;
        MyProgress mProgress = MyProgress.show(this, "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetHTMLOfReferralRequest(General.ReferralWork_ID, General.userLoginResponse.email, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<GetReferralForSigning>() {
            @Override
            public void onResponse(Call<GetReferralForSigning> call, Response<GetReferralForSigning> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.isSuccessful()) {
                    try {
                        GetReferralForSigning getReferralForSigningResponse = response.body();
                        // Null HTML shows the error dialog and no popup.
                        if (getReferralForSigningResponse.HTML != null) {

                            // The entities are decoded one level only, and &amp; is replaced last
                            // so an escaped ampersand is not decoded twice. For example,
                            // "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;", not "<b>". Moving the &amp;
                            // step earlier would turn that text into real markup.
                            String data = getReferralForSigningResponse.HTML.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#34;", "\"").replace("&apos;", "'").replace("&#39;", "'").replace("&amp;", "&");

                            // Kept in a field because SignRFO's callback dismisses this dialog.
                            OrderRequestDialog = new AlertDialog.Builder(RD_Dashboard.this, R.style.FullScreenDialogTheme).create();
                            View dialogView = getLayoutInflater().inflate(R.layout.referral_html_popup, null);

                            // Cleared so comments typed for an earlier referral are not sent with
                            // this one.
                            Comments = null;

                            ImageView iv_cross = (ImageView) dialogView.findViewById(R.id.iv_cross);
                            WebView wvReferral = (WebView) dialogView.findViewById(R.id.WVReferral);
                            LinearLayout li_SignOrder = (LinearLayout) dialogView.findViewById(R.id.li_signOrder);
                            LinearLayout li_SignatureOptions = (LinearLayout) dialogView.findViewById(R.id.li_SignatureOptions);


                            // The options control opens the approve/decline sheet. Approving in
                            // the comments dialog later swaps it for li_SignOrder.
                            li_SignatureOptions.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showApproveDeclineBottomSheet(li_SignatureOptions, li_SignOrder, getReferralForSigningResponse.IsSignatureExists);
                                }
                            });

                            // Signs without the approve sheet: the stored-signature sheet if the
                            // server holds a signature, otherwise the drawing pad.
                            li_SignOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (getReferralForSigningResponse.IsSignatureExists) {
                                        showStoredSignatureBottomsheet();
                                    } else
                                        signature();
                                }
                            });

                            iv_cross.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    OrderRequestDialog.dismiss();
                                }
                            });

                            // Cache and content are cleared first, so nothing from an earlier
                            // referral shows before the new HTML loads.
                            wvReferral.clearCache(true);
                            wvReferral.loadUrl("");
                            wvReferral.loadData("", "text/html;", "UTF-8");
                            wvReferral.setWebViewClient(new WebViewClient() {

                                // Links open inside this WebView rather than in another app.
                                // Returning true marks the URL as handled here.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                                    webView.loadUrl(url);
                                    return true;
                                }

                                @Override
                                public void onLoadResource(WebView webView, String url) {
                                    // History is cleared on every resource load, so the WebView
                                    // keeps no back history.
                                    webView.clearHistory();
                                    webView.clearFocus();
                                    super.onLoadResource(webView, url);
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    // The cache is cleared after each page finishes, so referral
                                    // content is not kept for the next load.
                                    view.clearHistory();
                                    super.onPageFinished(view, url);
                                    view.clearCache(true);
                                }
                            });

                            Html.fromHtml(getReferralForSigningResponse.HTML);
                            // JavaScript on, zoom controls on and a wide viewport: the document
                            // keeps its own layout width and the user can zoom in.
                            WebSettings webSettings = wvReferral.getSettings();
                            webSettings.setAppCacheEnabled(false);
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setBuiltInZoomControls(true);
                            webSettings.setLoadWithOverviewMode(false);
                            webSettings.setUseWideViewPort(true);
                            webSettings.setNeedInitialFocus(false);
                            webSettings.setDefaultTextEncodingName("utf-8");
                            // Replaces the process's VM policy with an empty one, so no VM-level
                            // StrictMode checks stay active after this point.
                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                            // An initial scale of 1 percent is raised to the smallest zoom the
                            // WebView allows, so a wide document opens fully zoomed out.
                            wvReferral.setInitialScale(1);
                            // The decoded text is loaded, not the raw HTML. With a null base URL,
                            // relative links in the document have nothing to resolve against.
                            wvReferral.loadDataWithBaseURL(null, data, "text/html;", "UTF-8", null);


                            // It cannot be cancelled: only the cross or a successful SignRFO
                            // closes it.
                            OrderRequestDialog.setCancelable(false);
                            OrderRequestDialog.setView(dialogView);
                            OrderRequestDialog.setCanceledOnTouchOutside(false);
                            OrderRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            OrderRequestDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            OrderRequestDialog.show();

                        } else
                            General.ShowDialog("Something went wrong", RD_Dashboard.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    General.ShowDialog("Something went wrong", RD_Dashboard.this);
                }
            }

            @Override
            public void onFailure(Call<GetReferralForSigning> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(RD_Dashboard.this))
                        return;
                    else
                        General.ShowDialog("Something went wrong", RD_Dashboard.this);

                } else
                    General.ShowDialog("Something went wrong", RD_Dashboard.this);
            }
        });
    }

    /**
     * Bottom sheet with approve, decline and cancel. Approve and decline both lead to the comments
     * dialog, with isDecline telling them apart.
     */
    private void showApproveDeclineBottomSheet(LinearLayout li_SignatureOptions, LinearLayout li_SignOrder, boolean isSigntureExists) {
        BottomSheetDialog ApproveDenyBottomSheet = new BottomSheetDialog(this, R.style.CustomBottomSheetStyleUnDraggable);
        View dialogView = getLayoutInflater().inflate(R.layout.approve_deny_bottomsheet, null);
        RTextView tv_approve = (RTextView) dialogView.findViewById(R.id.tv_approve);
        RTextView tv_deny = (RTextView) dialogView.findViewById(R.id.tv_deny);
        RButton cancelButton = (RButton) dialogView.findViewById(R.id.btn_cancel_button);

        tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApproveDenyBottomSheet.dismiss();
                ShowCommentsDialog(li_SignatureOptions, li_SignOrder, isSigntureExists, false);
            }
        });
        tv_deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApproveDenyBottomSheet.dismiss();
                ShowCommentsDialog(li_SignatureOptions, li_SignOrder, isSigntureExists, true);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApproveDenyBottomSheet.dismiss();
            }
        });
        ApproveDenyBottomSheet.setContentView(dialogView);
        ApproveDenyBottomSheet.show();
    }

    /**
     * Asks for required comments and then either declines right away or goes on to signing.
     * isDecline selects both the title and the next step.
     */
    private void ShowCommentsDialog(LinearLayout li_SignatureOptions, LinearLayout li_SignOrder, boolean isSigntureExists, boolean isDecline) {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.signing_comments, null);
        // The window animation is set before show() so it applies when the dialog opens.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        RTextView tvTitile = dialogView.findViewById(R.id.tv_HeaderApprove);
        REditText et_message = dialogView.findViewById(R.id.et_message);
        RTextView tv_continue = dialogView.findViewById(R.id.tv_continue);
        ImageView iv_cross = dialogView.findViewById(R.id.iv_crossComments);

        if(isDecline)
        {
            tvTitile.setText("Decline Signing");
        }
        else
            tvTitile.setText("Approve Signing");

        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is blank after trimming is refused and the dialog stays open.
                if (et_message.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter comments", RD_Dashboard.this);
                } else {
                    alertDialog.dismiss();
                    Comments = et_message.getText().toString().trim();


                    // A decline sends no signature and needs no stored one: SignRFO(false, true,
                    // null).
                    if(isDecline)
                    {
                        SignRFO(false, true,null);
                    }
                    else
                    {
                        // After approval the options control is replaced by the sign control, so
                        // reopening the popup's flow goes straight to signing.
                        li_SignatureOptions.setVisibility(View.GONE);
                        li_SignOrder.setVisibility(View.VISIBLE);
                        if (isSigntureExists) {
                            showStoredSignatureBottomsheet();
                        } else
                            signature();
                    }
                }
            }
        });

        alertDialog.setCancelable(true);
        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Lets the user apply the signature saved on the server or draw a new one.
     */
    private void showStoredSignatureBottomsheet() {
        BottomSheetDialog StoredSignatureBottomSheet = new BottomSheetDialog(this, R.style.CustomBottomSheetStyleUnDraggable);
        View dialogView = getLayoutInflater().inflate(R.layout.stored_signature_bottomsheet, null);
        RTextView tv_applyStoredSignature = (RTextView) dialogView.findViewById(R.id.tv_applyStoredSignature);
        RTextView tv_SignReferral = (RTextView) dialogView.findViewById(R.id.tv_SignReferral);
        RButton cancelButton = (RButton) dialogView.findViewById(R.id.btn_cancel_button);

        // No bitmap is sent: isStoredSignature true tells the server to use the saved signature.
        tv_applyStoredSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoredSignatureBottomSheet.dismiss();

                SignRFO(true, false, null);

            }
        });
        // Drawing a new signature goes through the same pad as a first signature.
        tv_SignReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoredSignatureBottomSheet.dismiss();
                signature();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoredSignatureBottomSheet.dismiss();
            }
        });
        StoredSignatureBottomSheet.setContentView(dialogView);
        StoredSignatureBottomSheet.show();
    }

    /**
     * Shows a signature pad dialog. Submit sends the drawing as Base64 JPEG through SignRFO, and
     * Cancel closes it without sending.
     */
    private void signature() {
        // Reset on each opening, so a signature from an earlier dialog does not count.
        isSign = false;
        try {
            final AlertDialog mAlertSignature = new AlertDialog.Builder(this).create();
            View dialogView = getLayoutInflater().inflate(R.layout.signature, null);
            SignaturePad mSignaturePad;
            mSignaturePad = dialogView.findViewById(R.id.signature_pad);
            // onSigned and onClear keep isSign in step with the pad, so Clear makes Submit refuse
            // again.
            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {
                }

                @Override
                public void onSigned() {
                    isSign = true;
                }

                @Override
                public void onClear() {
                    isSign = false;
                }
            });

            Button mClearButton = dialogView.findViewById(R.id.clear_button);
            Button mCancelButton = dialogView.findViewById(R.id.cancel_button_signature);
            Button mSubmitButton = dialogView.findViewById(R.id.save_button);

            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertSignature.dismiss();
                }
            });
            mClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSignaturePad.clear();
                }
            });

            mSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submit needs at least one stroke since the pad was opened or cleared.
                    if (isSign == true) {
                        // Encode the signature as a Base64 JPEG
                        Bitmap bitmap = mSignaturePad.getSignatureBitmap();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // JPEG at quality 100. The pad's bitmap is drawn on a white background by
                        // default, so dropping the alpha channel loses nothing.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] b = baos.toByteArray();
                        // Base64.DEFAULT inserts a line break every 76 characters, and the request
                        // carries those breaks.
                        String SignatureBase64 = Base64.encodeToString(b, Base64.DEFAULT);

                        SignRFO(false, false, SignatureBase64);
                        mAlertSignature.dismiss();
                    } else {
                        General.ShowDialog("Please add Signature", RD_Dashboard.this);
                    }
                }
            });
            mAlertSignature.setView(dialogView);
            mAlertSignature.show();
            // Set after show() but still applied, so only Cancel or a successful Submit closes the
            // pad.
            mAlertSignature.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the signing or decline request for General.ReferralWork_ID. Exactly one of three modes
     * is used: stored signature, decline, or a drawn Base64 signature.
     */
    private void SignRFO(boolean isStoredSignature, boolean isDecline, String mSignatureBase64) {
        if (!General.isInternetAvaiable(this))
            return;

        // A local dialog, so it does not interfere with the shared dashboard dialog.
        MyProgress mProgress = MyProgress.show(this, "Signing Order");
        SignRFORequest signRFORequest = new SignRFORequest();
        signRFORequest.setWorkId(General.ReferralWork_ID);
        signRFORequest.setEmail(General.userLoginResponse.email);
        signRFORequest.setComments(Comments);
        signRFORequest.setBase64Signature(mSignatureBase64);

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .SignRFO(signRFORequest, isStoredSignature, isDecline, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // The plain-text body is compared ignoring case. "success" shows a top banner
                // toast whose color and text depend on isDecline, then closes the referral popup
                // and banner.
                if (response != null && response.body() != null && response.body().equalsIgnoreCase("success")) {

                    if(isDecline)
                    {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.auto_failure_banner, null);
                        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.custom_toast_layout);
                        TextView tv_Message = (TextView) layout.findViewById(R.id.auto_Failure_text);
                        tv_Message.setText("Referral has been declined for signature");
                        Toast toast = new Toast(RD_Dashboard.this);
                        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                    else
                    {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.auto_success_banner, null);
                        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.custom_toast_layout);
                        TextView tv_Message = (TextView) layout.findViewById(R.id.auto_success_text);
                        tv_Message.setText("Referral has been signed");
                        Toast toast = new Toast(RD_Dashboard.this);
                        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                    // Dismissed only if still showing, so a success after the user already closed
                    // the popup only clears the work id.
                    if (OrderRequestDialog.isShowing()) {
                        OrderRequestDialog.dismiss();
                        referralNotificationContainer.setVisibility(View.GONE);
                        referralNotificationContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left_end));
                    }
                    // Clearing the work id stops checkForReferralNotification from showing the
                    // banner again on the next resume.
                    General.ReferralWork_ID = null;

                } else if (response != null && response.body() != null && response.body().equalsIgnoreCase("Referral is already signed")) {
                    // "Referral is already signed" gets the same cleanup as success, but reports
                    // it in a dialog.
                    General.ShowDialog("Referral is already signed", RD_Dashboard.this);
                    if (OrderRequestDialog.isShowing()) {
                        OrderRequestDialog.dismiss();
                        referralNotificationContainer.setVisibility(View.GONE);
                        referralNotificationContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left_end));
                    }
                    General.ReferralWork_ID = null;
                } else {
                    // For any other body the work id stays set, so the banner and popup remain for
                    // another attempt.
                    General.ShowDialog("Something went wrong", RD_Dashboard.this);
                }
            }

            // Network failure keeps the work id and popup, and shows the error dialog only when
            // the connection check passes.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                if (t != null) {
                    if (!General.isInternetAvaiable(RD_Dashboard.this))
                        return;
                    else
                        General.ShowDialog("Something went wrong", RD_Dashboard.this);
                } else
                    General.ShowDialog("Something went wrong", RD_Dashboard.this);
            }
        });
    }

}
