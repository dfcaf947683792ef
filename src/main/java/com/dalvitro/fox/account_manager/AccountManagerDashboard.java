/*
 * Shows the account manager's home screen: count badges on cards, a slide-in side drawer, and an
 * overlay container that stacks list fragments over the cards. onCreate reads the session held in
 * General's static fields and picks one of two paths. Full access calls GetProviderRegions, which
 * stores regions and providers in General and then calls dashboard() to fill the badges. Limited
 * access wires the placeholder rows and calls GetTotalMessages for the message badge only. Card
 * taps either add a fragment to AccountManager_dashboard on the back stack or start another
 * activity. Returning from MainMessage or MainTask with RESULT_CANCELED calls dashboard() again,
 * and logout clears the shared static state.
 */
package com.dalvitro.fox.account_manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.fragment.AccountManager;
import com.dalvitro.fox.account_manager.fragment.MapAM;
import com.dalvitro.fox.account_manager.model.GetTotalMessagesRequest;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.fragment.ClincianSetUp;
import com.dalvitro.fox.clinician.fragment.DischargeCases;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.fragments.ComposeMessage;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.Message;
import com.dalvitro.fox.regional_director.fragments.MessageDetail;
import com.dalvitro.fox.regional_director.fragments.NoteDetails;
import com.dalvitro.fox.regional_director.fragments.PatientFeedback;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the cards and placeholder rows, and onClick dispatches on the
 * view id. Other listeners are anonymous classes attached in onCreate.
 */
public class AccountManagerDashboard extends AppCompatActivity implements View.OnClickListener {

    /**
     * Placeholder rows that only get a listener and forced visibility in the limited-access path.
     * Tapping one shows a "not available yet" dialog.
     */
    RelativeLayout rlhold, rltask, rlpending, rlactive, open, rleval, rladmint;
    /**
     * Badge views filled from server totals. A badge is hidden when its total is "0" and shown
     * with the raw total text otherwise. tv_date_range shows the user's name, not a date.
     */
    public RTextView tv_hold_counter, tv_header,
            tv_open_issue_counter, tv_date_range,
            tv_visit_counter, tv_pending_counter, tv_task_counter,
            tv_admint_counter, iv_message_counter;
    /**
     * tv_notification_counter is looked up but never filled here, because the notification tab is
     * hidden in onCreate.
     */
    public RTextView tv_discharge_counter, tv_notification_counter;
    /**
     * Dashboard cards. All eight are wired to onClick in both access paths. Seven of them can be
     * disabled and greyed when the user has no regions; cardreferal is never disabled.
     */
    CardView cardView_visit, cardView_open_issues, cardView_pending,
            cardView_hold, cardView_discharge, cardreferal, cardView_admint,
            cardView_task;
    /**
     * iv_filter is given the message icon and opens MainMessage. Despite its name, iv_logout only
     * opens or closes the side drawer; the actual logout is the Logout view.
     */
    ImageView iv_filter, iv_logout;
    /**
     * Side drawer. Its VISIBLE state is what checkDrawer and the drawer-item handlers test to
     * decide whether to slide it out.
     */
    View FilterContainer;
    /**
     * Scrim shown together with the drawer and hidden when the drawer finishes sliding out.
     * Tapping it closes the drawer.
     */
    View Transparent;
    /**
     * Drawer entries. Message and notificationtab are hidden in onCreate, so only Logout and
     * feedback are reachable among these.
     */
    View Message, Logout, feedback, notificationtab;
    /**
     * Raintree is hidden in onCreate. clincian_setup starts visible and is hidden again when the
     * user has no regions assigned.
     */
    View Raintree, clincian_setup;
    /**
     * Container that stacks fragments above the cards. It is made VISIBLE after each fragment add,
     * and hidden by GoneView() and at the start of dashboard(). onBackPressed acts on fragments
     * only while it is VISIBLE.
     */
    FrameLayout AccountManager_dashboard;
    /**
     * Progress dialog shared by GetProviderRegions and dashboard(). GetProviderRegions shows it
     * and never dismisses it on success; dashboard() reuses it while it is still showing, and
     * dashboard()'s callback dismisses it, so a single spinner covers both calls.
     */
    private MyProgress mProgress;
    /**
     * Separate progress dialog used only by GetTotalMessages in the limited-access path.
     */
    private MyProgress myProgress;
    /**
     * Value of the "updatedPasswordAM" extra. When it equals "true" (any case), onCreate finishes
     * by opening OrderListActivity on top of the dashboard.
     */
    String ResetPassword;
    /**
     * Running sums rebuilt on each server response. unreadMsg adds the unread message totals and
     * task adds the two open-task totals before the badges are updated.
     */
    int unreadMsg, task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets a static flag shared with PendingAssignmentAdapter to false before any list
        // opened from this screen uses that adapter.
        PendingAssignmentAdapter.isTreatmentTeam = false;
        if (getIntent() != null) {
            // getStringExtra gives null when the extra is missing, and the check before opening
            // OrderListActivity handles that null.
            ResetPassword = getIntent().getStringExtra("updatedPasswordAM");
        }
        // Must run before the findViewById calls below, or each lookup returns null.
        setContentView(R.layout.account_manager_dashboard);

        tv_header = findViewById(R.id.tv_header);
        tv_open_issue_counter = findViewById(R.id.tv_open_issue_counter);
        iv_message_counter = findViewById(R.id.iv_message_counter);
        tv_discharge_counter = findViewById(R.id.tv_discharge_counter);
        tv_date_range = findViewById(R.id.tv_date_range);
        tv_visit_counter = findViewById(R.id.tv_visit_counter);
        tv_pending_counter = findViewById(R.id.tv_pending_counter);
        tv_hold_counter = findViewById(R.id.tv_hold_counter);
        tv_task_counter = findViewById(R.id.tv_task_counter);
        tv_admint_counter = findViewById(R.id.tv_admint_counter);
        cardView_visit = findViewById(R.id.cardView_visit);
        cardView_open_issues = findViewById(R.id.cardView_open_issues);
        cardreferal = findViewById(R.id.cardreferal);
        cardView_discharge = findViewById(R.id.cardView_discharge);
        cardView_hold = findViewById(R.id.cardView_hold);
        cardView_pending = findViewById(R.id.cardView_pending);
        cardView_task = findViewById(R.id.cardView_task);
        cardView_admint = findViewById(R.id.cardView_admint);

        iv_filter = findViewById(R.id.iv_filter);
        iv_logout = findViewById(R.id.iv_logout);

        FilterContainer = findViewById(R.id.FilterContainer);
        Transparent = findViewById(R.id.Transparent);

        Message = findViewById(R.id.Message);
        Logout = findViewById(R.id.Logout);
        feedback = findViewById(R.id.feedback);
        notificationtab = findViewById(R.id.notification_center);
        // Hiding the tab here makes its click listener, attached further down, unreachable from
        // this screen.
        notificationtab.setVisibility(View.GONE);
        tv_notification_counter = findViewById(R.id.tv_notification_counter);
        Raintree = findViewById(R.id.Raintree);
        clincian_setup = findViewById(R.id.clincian_setup);


        AccountManager_dashboard = findViewById(R.id.AccountManager_dashboard);
        open = findViewById(R.id.open);

        rlactive = findViewById(R.id.rlactive);
        rleval = findViewById(R.id.rleval);
        rlpending = findViewById(R.id.rlpending);
        rlhold = findViewById(R.id.rlhold);
        rltask = findViewById(R.id.rltask);
        rladmint = findViewById(R.id.rladmint);

        // The screen's visibility setup is fixed here, before the access check can hide
        // clincian_setup again inside the regions dialog.
        Raintree.setVisibility(View.GONE);
        Message.setVisibility(View.GONE);
        clincian_setup.setVisibility(View.VISIBLE);

        // check if user has full access over app. If not then just refer patient only
        if (!TextUtils.isEmpty(General.userLoginResponse.IS_FULL_ACCESS_OVER_APP) && !General.userLoginResponse.IS_FULL_ACCESS_OVER_APP.equalsIgnoreCase("false")) {
            // Full access when the flag is non-empty and not "false" in any case. For example
            // "true" or "1" take this branch, while null, "" or "FALSE" take the limited branch.
            // In this path the placeholder rows keep their layout visibility and get no listener.
            GetProviderRegions();
        } else {
            // Limited access: the seven placeholder rows are made visible and clickable, and all
            // lead to the same "not available yet" dialog in onClick.
            open.setOnClickListener(this);
            rleval.setOnClickListener(this);
            rlactive.setOnClickListener(this);
            rlpending.setOnClickListener(this);
            rlhold.setOnClickListener(this);
            rltask.setOnClickListener(this);
            rladmint.setOnClickListener(this);

            open.setVisibility(View.VISIBLE);
            rleval.setVisibility(View.VISIBLE);
            rlactive.setVisibility(View.VISIBLE);
            rlpending.setVisibility(View.VISIBLE);
            rlhold.setVisibility(View.VISIBLE);
            rltask.setVisibility(View.VISIBLE);
            rladmint.setVisibility(View.VISIBLE);
            // In this path only the message badge is fetched, and none of the card counters are
            // loaded.
            GetTotalMessages();
        }

        // Cards are wired in both paths. In the limited path they still open their screens; only
        // the placeholder rows show the dialog.
        cardView_visit.setOnClickListener(this);
        cardView_open_issues.setOnClickListener(this);
        cardreferal.setOnClickListener(this);
        cardView_discharge.setOnClickListener(this);
        cardView_hold.setOnClickListener(this);
        cardView_pending.setOnClickListener(this);
        cardView_task.setOnClickListener(this);
        cardView_admint.setOnClickListener(this);


        // Built as "last, first" from the login response, e.g. "Doe, Jane". It is shown in the
        // view named for a date range.
        String DocName = General.userLoginResponse.lastName + ", " + General.userLoginResponse.firstName;
        tv_date_range.setText(DocName);
        tv_header.setText("Dashboard");

        iv_filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.message_icon));

        // Opens messages with request code 0, so when the user comes back with RESULT_CANCELED,
        // onActivityResult calls dashboard() to refresh the badges.
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccountManagerDashboard.this, MainMessage.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
            }
        });

        clincian_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the drawer's slide-out before the fragment opens. The drawer becomes GONE
                // only when that animation ends.
                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }

                // When offline the tap does nothing more, after the drawer has already started
                // closing.
                if (!General.isInternetAvaiable(AccountManagerDashboard.this)) {
                    return;
                }
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                // add rather than replace keeps the dashboard views under the new fragment.
                // ClincianSetUp is built with false as its constructor argument.
                mFragmentTransaction.add(R.id.AccountManager_dashboard, new ClincianSetUp(false));
                // Pushing onto the back stack lets popping the fragment remove it again.
                // onBackPressed triggers that pop through the fragment's own back button.
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();

                // Shown after the commit so the container that holds the new fragment becomes
                // visible. onBackPressed only delegates to the fragment while this stays VISIBLE.
                AccountManager_dashboard.setVisibility(View.VISIBLE);
            }
        });

        // Same steps as the clinician setup entry, but it stacks a PatientFeedback fragment.
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }

                if (!General.isInternetAvaiable(AccountManagerDashboard.this)) {
                    return;
                }
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.add(R.id.AccountManager_dashboard, new PatientFeedback());
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();

                AccountManager_dashboard.setVisibility(View.VISIBLE);
            }
        });

        // Unlike the other drawer entries, this one starts a separate activity instead of stacking
        // a fragment.
        notificationtab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }

                if (!General.isInternetAvaiable(AccountManagerDashboard.this)) {
                    return;
                }
                Intent intent = new Intent(AccountManagerDashboard.this, NotificationLogActivity.class);
                startActivity(intent);
            }
        });

        // Tapping the scrim outside the drawer closes it. The check avoids replaying the slide-out
        // when the drawer is already gone.
        Transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }
            }
        });

        // Only toggles the side drawer; the confirmation dialog is reached through the drawer's
        // Logout entry.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDrawer();

            }
        });

        // Closes the drawer and then shows the yes/no confirmation. No session state changes until
        // the user taps YES.
        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (FilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(FilterContainer);
                }
                Logout();
            }
        });

        // Runs after all listeners are attached, so the dashboard is fully set up underneath when
        // OrderListActivity opens on top of it.
        if (ResetPassword != null && ResetPassword.equalsIgnoreCase("true")) {
            Intent intent = new Intent(AccountManagerDashboard.this, OrderListActivity.class);
            startActivity(intent);
        }

    }


    /**
     * Makes the view and the scrim visible, then slides the view from its own width off the left
     * edge to its resting place over 500 ms. If the view has not been laid out yet, getWidth() is
     * 0 and the slide covers no distance.
     */
    public void Show(View view) {
        view.setVisibility(View.VISIBLE);
        Transparent.setVisibility(View.VISIBLE);

        //slide in from the left
        TranslateAnimation slide = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
        // setFillAfter keeps the view at the animation's end position after it finishes.
        slide.setDuration(500);
        slide.setFillAfter(true);
        view.startAnimation(slide);

    }

    /**
     * The view stays VISIBLE for the whole slide-out and only becomes GONE, together with the
     * scrim, when the animation ends. Until then, any visibility check still sees it as open.
     */
    public void Hide(final View view) {

        //animation toward the left
        Animation aniSlide = AnimationUtils.loadAnimation(AccountManagerDashboard.this, R.anim.slide_out_left);
        // The listener is attached after startAnimation. It still receives the end event because
        // the animation only begins running on a later frame.
        view.startAnimation(aniSlide);

        aniSlide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the scrim here as well keeps the scrim and the drawer disappearing
                // together.
                view.setVisibility(View.GONE);
                Transparent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Toggles the drawer: it slides out when visible and slides in otherwise, so repeated taps on
     * iv_logout alternate between the two.
     */
    private void checkDrawer() {

        if (FilterContainer != null) {

            if (FilterContainer.getVisibility() == View.VISIBLE) {
                Hide(FilterContainer);
            } else {
                Show(FilterContainer);
            }
        } else {
            Show(FilterContainer);
        }
    }


    /**
     * Limited-access badge loader. It fills only the message badge, from the summed "TOTAL_UNREAD"
     * and "TOTAL_UNREAD_GROUP" totals.
     */
    public void GetTotalMessages() {
        // The request is built before the connectivity check, so offline the method returns with
        // no spinner and no call made.
        GetTotalMessagesRequest oGetTotalMessagesRequest = new GetTotalMessagesRequest();
        oGetTotalMessagesRequest.ProviderID = General.userLoginResponse.userID;

        if (!General.isInternetAvaiable(this)) {
            return;
        }

        // Dismissed in both onResponse and onFailure, so the spinner does not outlive the call.
        myProgress = MyProgress.show(this, "Loading Data.");

        // Uses the shared header value and the practice code from the login response. This path
        // does not set the header itself, so it relies on whatever was stored earlier.
        Call<List<PendingAssignment>> mService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .TotalMessages(oGetTotalMessagesRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        mService.enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {

                // Reset before summing, so a repeated call does not add to the previous count.
                unreadMsg = 0;

                if (myProgress != null) {
                    if (myProgress.isShowing()) {
                        myProgress.dismiss();
                    }
                }

                // A failed or empty-body response falls through silently, leaving the badge as it
                // was.
                if (response.body() != null && response.isSuccessful()) {
                    List<PendingAssignment> oList = response.body();

                    // An empty list leaves the badge unchanged.
                    if (oList.size() > 0) {

                        for (PendingAssignment group : oList) {
                            // The GROUP check comes first because any "TOTAL_UNREAD_GROUP"
                            // description also contains "TOTAL_UNREAD". Both branches add the
                            // total, so the order only decides which branch runs.
                            if (group.Description.contains("TOTAL_UNREAD_GROUP")) {
                                if (group.Total.equalsIgnoreCase("0")) {
                                    unreadMsg += 0;
                                } else {
                                    // Blank totals are skipped. Any other total must be a decimal
                                    // integer for parseInt, e.g. "5" and "2" give unreadMsg 7.
                                    if (group.Total.trim().length() > 0) {
                                        unreadMsg += Integer.parseInt(group.Total);
                                    }
                                }
                            } else if (group.Description.contains("TOTAL_UNREAD")) {
                                if (group.Total.equalsIgnoreCase("0")) {
                                    unreadMsg += 0;
                                } else {
                                    if (group.Total.trim().length() > 0) {
                                        unreadMsg += Integer.parseInt(group.Total);
                                    }
                                }
                            }
                        }

                        // The badge is shown only for a positive sum and is not hidden when the
                        // sum is 0.
                        if (unreadMsg > 0) {
                            iv_message_counter.setVisibility(View.VISIBLE);
                            iv_message_counter.setText(unreadMsg + "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {

                if (myProgress != null) {
                    if (myProgress.isShowing()) {
                        myProgress.dismiss();
                    }
                }

                // When the device is offline the failure is silent. Otherwise, and also for a null
                // Throwable, a generic error dialog is shown.
                if (t != null) {
                    if (!General.isInternetAvaiable(AccountManagerDashboard.this)) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", AccountManagerDashboard.this);
                } else {
                    General.ShowDialog("Something went wrong", AccountManagerDashboard.this);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Gets the fragment most recently added to the overlay container, i.e. the one on top of
        // the stacked screens.
        Fragment AccountFragment = getSupportFragmentManager().findFragmentById(R.id.AccountManager_dashboard);
        if (AccountFragment != null) {

            // For a Message fragment with its child view open, back goes to the child screen;
            // otherwise it goes to the Message fragment's own back button.
            if (AccountFragment instanceof Message && AccountManager_dashboard.getVisibility() == View.VISIBLE) {
                if (((Message) AccountFragment).mChildView.getVisibility() == View.VISIBLE) {
                    // The lookup searches the activity's fragment manager for the compose or
                    // detail fragment in ContainerComposeMsg. Exceptions are logged and leave
                    // ChildFragment null, in which case back does nothing.
                    Fragment ChildFragment = null;

                    try {
                        // Finds whichever child screen is currently in the container, so that back
                        // can be routed to its button.
                        ChildFragment = getSupportFragmentManager().findFragmentById(R.id.ContainerComposeMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Repeats the same lookup and assignment as above.
                        ChildFragment = getSupportFragmentManager().findFragmentById(R.id.ContainerComposeMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (ChildFragment != null && ChildFragment instanceof ComposeMessage) {
                        ((ComposeMessage) ChildFragment).mBtnBack.performClick();
                    } else if (ChildFragment != null && ChildFragment instanceof MessageDetail) {
                        ((MessageDetail) ChildFragment).mBtnBack.performClick();
                    }

                } else {
                    ((Message) AccountFragment).mBtnBack.performClick();
                }
            } else if (AccountFragment instanceof AccountManager && AccountManager_dashboard.getVisibility() == View.VISIBLE) {
                ((AccountManager) AccountFragment).iv_logout.performClick();
            } else if (AccountFragment instanceof AppointmentHistory && AccountManager_dashboard.getVisibility() == View.VISIBLE) {
                ((AppointmentHistory) AccountFragment).mBtnBack.performClick();
            } else if (AccountFragment instanceof GeneralNote && AccountManager_dashboard.getVisibility() == View.VISIBLE) {
                ((GeneralNote) AccountFragment).mBtnBack.performClick();
            } else if (AccountFragment instanceof NoteDetails && AccountManager_dashboard.getVisibility() == View.VISIBLE) {
                ((NoteDetails) AccountFragment).iv_logout.performClick();
            } else if (AccountFragment instanceof MapAM && AccountManager_dashboard.getVisibility() == View.VISIBLE) {
                ((MapAM) AccountFragment).mBtnBack.performClick();
            } else if (AccountFragment instanceof DischargeCases && AccountManager_dashboard.getVisibility() == View.VISIBLE) {
                ((DischargeCases) AccountFragment).mBtnBack.performClick();
            } else if (AccountFragment instanceof ClincianSetUp && AccountManager_dashboard.getVisibility() == View.VISIBLE) {
                ((ClincianSetUp) AccountFragment).mBtnBack.performClick();
            } else if (AccountFragment instanceof PatientFeedback && AccountManager_dashboard.getVisibility() == View.VISIBLE) {
                ((PatientFeedback) AccountFragment).mBtnBack.performClick();
            } else {
                // A fragment type not listed above, or any fragment while the container is hidden,
                // makes back toggle the drawer.
                iv_logout.performClick();
            }
        } else {
            // With no stacked fragment, back also toggles the drawer instead of leaving the
            // activity.
            iv_logout.performClick();
        }
    }

    /**
     * Public way to hide the overlay container. Afterwards onBackPressed stops delegating to the
     * stacked fragment and toggles the drawer instead.
     */
    public void GoneView() {
        AccountManager_dashboard.setVisibility(View.GONE);
    }

    /**
     * Shows a custom yes/no dialog. YES clears the session kept in static fields and returns to
     * MainActivity, and NO only dismisses it.
     */
    void Logout() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
        RTextView tv_message = dialogView.findViewById(R.id.tv_message);
        RTextView btn_ok = dialogView.findViewById(R.id.tv_ok);
        RTextView btn_cancel = dialogView.findViewById(R.id.tv_cancel);

        // The labels are set in code on the shared general_dialog_yes_no layout.
        btn_ok.setText("YES");
        btn_cancel.setText("NO");
        tv_message.setText("Are you sure you want to logout?");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Clears the login, the region and provider lists, and the selection and
                    // region state held in other classes' static fields, so a later login on this
                    // process does not see this user's data.
                    General.userLoginResponse = null;
                    General.RDtoCl = false;
                    General.RegionsList = null;
                    General.AllProviderList = null;
                    General.pendingRegionsList = null;
                    PendingnHoldAssignment.selecteditem = null;
                    General.isFromRD = false;
                    // Resets the map screen's region and provider selection to 0.
                    MapAM.mRegion = 0;
                    MapAM.mProvider = 0;
                    General.isAM = false;
                    // These lists are replaced with new empty lists rather than nulled, so code
                    // that iterates them after logout finds nothing instead of stale entries.
                    General.visitTypeArrayList = new ArrayList<>();
                    General.appointmentStatusArrayList = new ArrayList<>();
                    General.getClinciansResponseArrayList = new ArrayList<>();
                    // Dismissed before starting the next activity, so the dialog's window does not
                    // outlive this activity.
                    dialog.dismiss();
                    Intent intent = new Intent(AccountManagerDashboard.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // finish() removes the dashboard so back from MainActivity cannot return to
                    // the logged-out screen.
                    finish();
                } catch (Exception e) {
                    // If any step throws, the exception is only logged and the remaining steps,
                    // including the navigation, are skipped.
                    e.printStackTrace();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Neither back nor an outside tap closes the dialog, so the user must choose YES or NO.
        dialog.setCancelable(false);
        dialog.setView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the custom layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }


    /**
     * MainMessage and MainTask both use request code 0. RESULT_CANCELED is the default when the
     * user presses back there, so coming back that way refreshes the counters.
     * Any other result skips the refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {

            if (resultCode == RESULT_CANCELED) {

                // Besides reloading the badges, dashboard() hides the overlay container first.
                dashboard();
            }
        }
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only delegates to the superclass; this screen requests no permissions itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Full-access loader. It stores the call group, disciplines, regions and providers in
     * General's static fields, then chains into dashboard() for the badges.
     */
    private void GetProviderRegions() {
        if (!General.isInternetAvaiable(this)) {
            return;
        }
        // Stores the bearer header in a shared static field that dashboard() and other requests
        // read afterwards. It must be set before those calls are enqueued.
        ServicesLinks.HEADER_VALUE = "bearer " + CheckStrings.accessToken;

        // Not dismissed in onResponse: dashboard() reuses this spinner while it is still showing
        // and dismisses it when its own call returns.
        mProgress = MyProgress.show(AccountManagerDashboard.this, "Loading Data.");
        Call<ProviderNRegion> mService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetDefaultValuesAM(General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        mService.enqueue(new Callback<ProviderNRegion>() {
            @Override
            public void onResponse(Call<ProviderNRegion> call, Response<ProviderNRegion> response) {
                // Called before the response is checked, so the badges load whether or not this
                // response succeeded.
                dashboard();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    try {
                        // Default message recipient: the call group from the response, with
                        // IsSendToUser "0".
                        General.sendTo = new SearchSendTo();
                        General.sendTo.GROUP_ID = response.body().CallGroupID;
                        General.sendTo.GROUP_NAME = response.body().CallGroupName;
                        General.sendTo.IsSendToUser = "0";

                        // Reset first so a failure further down does not leave the previous user's
                        // provider list in place.
                        General.AllProviderList = new ArrayList<>();
                        if (response.body().regions != null) {
                            ProviderNRegion.ProvidersAndRegions oRegion = response.body().regions;
                            // Disciplines are replaced only when the server sends at least one;
                            // otherwise the earlier value is kept.
                            if (oRegion.DisciplineList.size() > 0) {
                                General.DisciplineList = oRegion.DisciplineList;
                            }
                            if (oRegion.RegionsArrayList.size() > 0) {
                                try {
                                    // pendingRegionsList is assigned twice here, then replaced
                                    // below by a list with "All Regions" in front.
                                    General.pendingRegionsList = new ArrayList<>();
                                    General.RegionsList = oRegion.RegionsArrayList;
                                    General.pendingRegionsList = oRegion.RegionsArrayList;

                                    // Synthetic "All Regions" entry with id "0", put first. For
                                    // example, server [North, South] gives RegionsList [North,
                                    // South] and pendingRegionsList [All Regions, North, South].
                                    ProviderNRegion.ReferralRegion oRegion2 = new ProviderNRegion.ReferralRegion();
                                    oRegion2.REFERRAL_REGION_ID = "0";
                                    oRegion2.REFERRAL_REGION_CODE = "";
                                    oRegion2.REFERRAL_REGION_NAME = "All Regions";
                                    oRegion2.STATE_CODE = "";
                                    oRegion2.REGIONAL_DIRECTOR_ID = "";
                                    List<ProviderNRegion.ReferralRegion> psAllRegion = new ArrayList<>();
                                    psAllRegion.add(oRegion2);
                                    psAllRegion.addAll(General.RegionsList);
                                    // The cast holds because psAllRegion was created as an
                                    // ArrayList a few lines above.
                                    General.pendingRegionsList = (ArrayList<ProviderNRegion.ReferralRegion>) psAllRegion;

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            } else {

                                // No regions assigned: a one-button dialog that cannot be
                                // cancelled. Its OK disables and greys seven cards and hides
                                // clinician setup, leaving only the referral card usable.
                                final AlertDialog dialog = new AlertDialog.Builder(AccountManagerDashboard.this).create();
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView = inflater.inflate(R.layout.general_dialog, null);
                                RTextView tv_message = dialogView.findViewById(R.id.tv_message);
                                RTextView btn_ok = dialogView.findViewById(R.id.tv_ok);

                                tv_message.setText("No region has been assigned to you yet please contact Acme Care");
                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();

                                        // setEnabled(false) stops the card's clicks from reaching
                                        // onClick, and the grey color shows it as unavailable.
                                        cardView_visit.setEnabled(false);
                                        cardView_visit.setCardBackgroundColor(getResources()
                                                .getColor(R.color.disablewidget));
                                        cardView_discharge.setEnabled(false);
                                        cardView_discharge.setCardBackgroundColor(getResources()
                                                .getColor(R.color.disablewidget));
                                        cardView_open_issues.setEnabled(false);
                                        cardView_open_issues.setCardBackgroundColor(getResources()
                                                .getColor(R.color.disablewidget));
                                        cardView_task.setEnabled(false);
                                        cardView_task.setCardBackgroundColor(getResources()
                                                .getColor(R.color.disablewidget));
                                        cardView_hold.setEnabled(false);
                                        cardView_hold.setCardBackgroundColor(getResources()
                                                .getColor(R.color.disablewidget));
                                        cardView_admint.setEnabled(false);
                                        cardView_admint.setCardBackgroundColor(getResources()
                                                .getColor(R.color.disablewidget));
                                        cardView_pending.setEnabled(false);
                                        cardView_pending.setCardBackgroundColor(getResources()
                                                .getColor(R.color.disablewidget));
                                        // Hidden to match the disabled cards.
                                        clincian_setup.setVisibility(View.GONE);
                                    }
                                });

                                dialog.setCancelable(false);
                                dialog.setView(dialogView);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                            }

                            // Provider lists are built only when the server sent a regions object.
                            // AllProviderList keeps every provider, and AllActiveProviderList
                            // keeps those whose STATUS is "Active" in any case, or null.
                            if (oRegion != null && oRegion.providerlist != null &&
                                    oRegion.providerlist.size() > 0) {
                                General.AllProviderList = new ArrayList<>();
                                General.AllActiveProviderList = new ArrayList<>();
                                General.AllProviderList.addAll(oRegion.providerlist);
                                General.AllActiveProviderList.addAll(oRegion.providerlist);
                                // After a removal i is stepped back, so the element that slid into
                                // slot i is checked next. For example [A Active, B Inactive, C
                                // Inactive, D null] becomes [A, D].
                                for (int i=0; i<General.AllActiveProviderList.size(); i++){
                                    if(General.AllActiveProviderList.get(i).STATUS!=null) {
                                        if (!General.AllActiveProviderList.get(i).STATUS.equalsIgnoreCase("Active")) {
                                            General.AllActiveProviderList.remove(i);
                                            i--;
                                        }
                                    }
                                }
                                // Synthetic "All Providers" entry with source_id "0". The same
                                // object is inserted at index 0 of both lists.
                                ProviderNRegion.ProvidersList oAllProvider = new ProviderNRegion.ProvidersList();
                                oAllProvider.first_name = "All Providers";
                                oAllProvider.last_name = "";
                                oAllProvider.source_id = "0";
                                General.AllProviderList.add(0, oAllProvider);
                                General.AllActiveProviderList.add(0,oAllProvider);
                            } else {
                                // With no providers, each list holds only the "All Providers"
                                // entry.
                                General.AllProviderList = new ArrayList<>();
                                General.AllActiveProviderList = new ArrayList<>();
                                ProviderNRegion.ProvidersList oAllProvider = new ProviderNRegion.ProvidersList();
                                oAllProvider.first_name = "All Providers";
                                oAllProvider.last_name = "";
                                oAllProvider.source_id = "0";

                                General.AllProviderList.add(0, oAllProvider);
                                General.AllActiveProviderList.add(0,oAllProvider);
                            }
                        }
                    } catch (Exception e) {
                        // Parsing errors are only logged. Fields assigned before the exception
                        // keep their new values, and the rest keep their previous ones.
                        e.printStackTrace();
                    }
                } else {
                    // Shown after dashboard() has already been started above.
                    General.ShowDialog("Something went wrong", AccountManagerDashboard.this);
                }
            }

            @Override
            public void onFailure(Call<ProviderNRegion> call, Throwable t) {
                // On failure dashboard() is not called, so the spinner is dismissed here instead.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(AccountManagerDashboard.this)) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", AccountManagerDashboard.this);
                } else {
                    General.ShowDialog("Something went wrong", AccountManagerDashboard.this);
                }
            }
        });

    }

    /**
     * Reloads every badge. It first hides the overlay container, so calling it also closes any
     * stacked fragment's view; the container is hidden even when offline, because the connectivity
     * check comes after.
     */
    public void dashboard() {

        //if child view is open then close it
        if (AccountManager_dashboard.getVisibility() == View.VISIBLE) {
            AccountManager_dashboard.setVisibility(View.GONE);
        }

        if (!General.isInternetAvaiable(this)) {
            return;
        }

        // Shows a new spinner only when none is showing, so when this follows GetProviderRegions
        // it keeps the one that call already opened.
        if (mProgress == null) {
            mProgress = MyProgress.show(AccountManagerDashboard.this, "Loading Data.");
        } else {
            if (!mProgress.isShowing()) {
                mProgress = MyProgress.show(AccountManagerDashboard.this, "Loading Data.");
            }
        }
        // Depends on the header set by GetProviderRegions.
        Call<List<PendingAssignment>> mService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).Accountdashboard(General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        mService.enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                // Dismisses whichever spinner is current, including one opened by
                // GetProviderRegions.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Both sums start from 0 for every response, and the total text of each matching
                // row is added below.
                unreadMsg = 0;
                task = 0;
                if (response != null && response.body() != null && response.isSuccessful()) {
                    List<PendingAssignment> oList = response.body();
                    if (oList.size() > 0) {

                        for (PendingAssignment group : oList) {
                            // Rows are matched by substring in the order below, and the first
                            // match wins. A matched badge is hidden for "0" and shows the text
                            // otherwise, e.g. Total "12" shows 12, while "00" would also be shown.
                            if (group.Description.contains("Open Issues")) {
                                if (group.Total.equalsIgnoreCase("0")) {
                                    tv_open_issue_counter.setVisibility(View.GONE);
                                } else {
                                    tv_open_issue_counter.setVisibility(View.VISIBLE);
                                    tv_open_issue_counter.setText(group.Total);
                                }
                            } else if (group.Description.contains("Unread Messages")) {
                                // Blank totals are skipped; other totals go through parseInt and
                                // add to unreadMsg.
                                if (group.Total.equalsIgnoreCase("0")) {
                                    unreadMsg += 0;
                                } else {
                                    if (group.Total.trim().length() > 0) {
                                        unreadMsg += Integer.parseInt(group.Total);
                                    }
                                }
                            } else if (group.Description.contains("Unread Group Messages")) {
                                // Summed into the same unreadMsg as single messages, e.g. 2 unread
                                // plus 3 unread group messages give a badge of 5.
                                if (group.Total.equalsIgnoreCase("0")) {
                                    unreadMsg += 0;
                                } else {
                                    if (group.Total.trim().length() > 0) {
                                        unreadMsg += Integer.parseInt(group.Total);
                                    }
                                }
                            } else if (group.Description.contains("Active")) {
                                // Checked after the rows above, so a description that also
                                // contains one of their labels never reaches the visit badge.
                                if (group.Total.equalsIgnoreCase("0")) {
                                    tv_visit_counter.setVisibility(View.GONE);
                                } else {
                                    tv_visit_counter.setVisibility(View.VISIBLE);
                                    tv_visit_counter.setText(group.Total);
                                }
                            } else if (group.Description.contains("Discharged")) {
                                if (group.Total.equalsIgnoreCase("0")) {
                                    tv_discharge_counter.setVisibility(View.GONE);
                                } else {
                                    tv_discharge_counter.setVisibility(View.VISIBLE);
                                    tv_discharge_counter.setText(group.Total);
                                }
                            } else if (group.Description.contains("Pending Assignments")) {
                                if (group.Total.equalsIgnoreCase("0")) {
                                    tv_pending_counter.setVisibility(View.GONE);
                                } else {
                                    tv_pending_counter.setVisibility(View.VISIBLE);
                                    tv_pending_counter.setText(group.Total);
                                }
                            } else if (group.Description.contains("On Hold")) {
                                if (group.Total.equalsIgnoreCase("0")) {
                                    tv_hold_counter.setVisibility(View.GONE);
                                } else {
                                    tv_hold_counter.setVisibility(View.VISIBLE);
                                    tv_hold_counter.setText(group.Total);
                                }
                            } else if (group.Description.contains("Open Sent Task") || group.Description.contains("Open Task")) {
                                // Both sent and received open tasks add to one task badge, e.g.
                                // "Open Sent Task" 3 plus "Open Task" 4 shows 7. Only these task
                                // rows skip a null Total.
                                if (group.Description.contains("Open Sent Task")) {
                                    if (group.Total != null) {
                                        if (group.Total.equalsIgnoreCase("0")) {
                                            task += 0;
                                        } else {
                                            if (group.Total.trim().length() > 0) {
                                                task += Integer.parseInt(group.Total);
                                            }
                                        }
                                    }

                                }
                                // Runs independently of the check above, so one description
                                // containing both labels would add its total twice.
                                if (group.Description.contains("Open Task")) {
                                    if (group.Total != null) {
                                        if (group.Total.equalsIgnoreCase("0")) {
                                            task += 0;
                                        } else {
                                            if (group.Total.trim().length() > 0) {
                                                task += Integer.parseInt(group.Total);
                                            }
                                        }
                                    }
                                }
                            } else if (group.Description.contains("Non-Admission")) {
                                // Non-admission totals fill the badge on the admit card.
                                if (group.Total.equalsIgnoreCase("0")) {
                                    tv_admint_counter.setVisibility(View.GONE);
                                } else {
                                    tv_admint_counter.setVisibility(View.VISIBLE);
                                    tv_admint_counter.setText(group.Total);
                                }
                            }
                        }

                        // Unlike GetTotalMessages, this hides the message badge when the sum is 0.
                        if (unreadMsg > 0) {
                            iv_message_counter.setVisibility(View.VISIBLE);
                            iv_message_counter.setText(unreadMsg + "");
                        } else {
                            iv_message_counter.setVisibility(View.GONE);
                        }
                        // The task badge is the only one written with a computed number rather
                        // than the server's text.
                        if (task > 0) {
                            tv_task_counter.setText(String.valueOf(task));
                            tv_task_counter.setVisibility(View.VISIBLE);
                        } else {
                            tv_task_counter.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // Shown for an unsuccessful or empty-body response. An empty list instead
                    // leaves every badge unchanged.
                    General.ShowDialog("Something went wrong", AccountManagerDashboard.this);
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(AccountManagerDashboard.this)) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", AccountManagerDashboard.this);
                } else {
                    General.ShowDialog("Something went wrong", AccountManagerDashboard.this);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Holds the "fragment" argument that tells an AccountManager fragment which list to show.
        Bundle bundle = null;
        switch (v.getId()) {
            // Discharge and admit are the only cards that set General.isAM to true; logout resets
            // it to false.
            case R.id.cardView_discharge:
                if (!General.isInternetAvaiable(this)) {
                    return;
                }
                General.isAM = true;
                bundle = new Bundle();
                bundle.putString("fragment", "Discharge");
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.add(R.id.AccountManager_dashboard, new DischargeCases());
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();

                AccountManager_dashboard.setVisibility(View.VISIBLE);
                break;
            case R.id.cardView_open_issues:

                if (!General.isInternetAvaiable(this)) {
                    return;
                }
                bundle = new Bundle();
                bundle.putString("fragment", "open");
                // The same AccountManager fragment serves several cards, picked by its "fragment"
                // argument: "open", "Active", "hold", "pending" or "Admit".
                AccountManager mViewRefCase = new AccountManager();
                mViewRefCase.setArguments(bundle);
                FragmentManager mFragmentManager3 = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction3 = mFragmentManager3.beginTransaction();
                mFragmentTransaction3.add(R.id.AccountManager_dashboard, mViewRefCase);
                mFragmentTransaction3.addToBackStack(null);
                mFragmentTransaction3.commit();

                AccountManager_dashboard.setVisibility(View.VISIBLE);

                break;
            case R.id.cardView_visit:
                if (!General.isInternetAvaiable(this)) {
                    return;
                }
                bundle = new Bundle();
                bundle.putString("fragment", "Active");
                AccountManager mView = new AccountManager();
                mView.setArguments(bundle);
                FragmentManager mFragmentManager2 = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction2 = mFragmentManager2.beginTransaction();
                mFragmentTransaction2.add(R.id.AccountManager_dashboard, mView);
                mFragmentTransaction2.addToBackStack(null);
                mFragmentTransaction2.commit();

                AccountManager_dashboard.setVisibility(View.VISIBLE);
                break;
            case R.id.cardreferal:
                if (!General.isInternetAvaiable(this)) {
                    return;
                }

                // Referrals open in a separate activity with ComeFrom "LoginButton", not in the
                // overlay container.
                Intent intent = new Intent(AccountManagerDashboard.this, OrderListActivity.class);
                intent.putExtra("ComeFrom", "LoginButton");
                startActivity(intent);
                overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                break;
            case R.id.cardView_task: {
                if (!General.isInternetAvaiable(this)) {
                    return;
                }
                // Uses request code 0 like the message screen, so returning with RESULT_CANCELED
                // refreshes the badges.
                Intent intent51 = new Intent(this, MainTask.class);
                intent51.putExtra("Dashboard", "AM");
                startActivityForResult(intent51, 0);
            }
            break;
            case R.id.cardView_hold:
                if (!General.isInternetAvaiable(this)) {
                    return;
                }
                bundle = new Bundle();
                bundle.putString("fragment", "hold");
                AccountManager mViewHold = new AccountManager();
                mViewHold.setArguments(bundle);
                FragmentManager mFragmentManagerHold = getSupportFragmentManager();
                FragmentTransaction mFragmentTransactionHold = mFragmentManagerHold.beginTransaction();
                mFragmentTransactionHold.add(R.id.AccountManager_dashboard, mViewHold);
                mFragmentTransactionHold.addToBackStack(null);
                mFragmentTransactionHold.commit();

                AccountManager_dashboard.setVisibility(View.VISIBLE);
                break;
            case R.id.cardView_pending:
                if (!General.isInternetAvaiable(this)) {
                    return;
                }
                bundle = new Bundle();
                bundle.putString("fragment", "pending");
                AccountManager mView3 = new AccountManager();
                mView3.setArguments(bundle);
                FragmentManager mFragmentManager3a = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction3a = mFragmentManager3a.beginTransaction();
                mFragmentTransaction3a.add(R.id.AccountManager_dashboard, mView3);
                mFragmentTransaction3a.addToBackStack(null);
                mFragmentTransaction3a.commit();

                AccountManager_dashboard.setVisibility(View.VISIBLE);
                break;
            case R.id.cardView_admint:
                if (!General.isInternetAvaiable(this)) {
                    return;
                }
                General.isAM = true;
                bundle = new Bundle();
                bundle.putString("fragment", "Admit");
                FragmentManager mFragmentManagerAdm = getSupportFragmentManager();
                FragmentTransaction mFragmentTransactionAdmt = mFragmentManagerAdm.beginTransaction();
                AccountManager mViewAdmit = new AccountManager();
                mViewAdmit.setArguments(bundle);
                mFragmentTransactionAdmt.add(R.id.AccountManager_dashboard, mViewAdmit);
                mFragmentTransactionAdmt.addToBackStack(null);
                mFragmentTransactionAdmt.commit();
                AccountManager_dashboard.setVisibility(View.VISIBLE);
                break;
            // These rows only have this listener in the limited-access path, so this dialog is the
            // only thing they do.
            case R.id.rlactive:
            case R.id.open:
            case R.id.rleval:
            case R.id.rlpending:
            case R.id.rlhold:
            case R.id.rltask:
            case R.id.rladmint:
                General.ShowDialog("This feature is not available yet. You can create New Referral for now.", this);
                break;
            // Any other id is ignored.
            default:
        }
    }
}
