/*
 * Fetches the signed-in user's notifications from the server, sorts them newest first by their
 * send time and shows them in a sticky-header list, or shows a no-record message when none come
 * back. The filter icon opens a popup whose unread entry re-runs the same request for unread items
 * only. The flags unreadCheck and readBack carry that choice across the asynchronous request and
 * the next back-icon tap. When the adapter reports a read item through onRead, the activity sets
 * static flags on General, packs the notification type, case id and task id into a result intent
 * and finishes. The role flags General.isCLView and General.isRDView decide both the request and
 * which notification types return a result.
 */
package com.dalvitro.fox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.adapter.NotificationViewAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.response.GetNotificationResponce;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The clinician flag of every request comes from General.isCLView, so the view mode must be set
 * before this screen starts.
 */
public class NotificationLogActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView mBackBtn;
    ImageView iv_filter;
    RTextView tv_header;
    RTextView tv_no_record;
    StickyListHeadersListView rv_new_cases;
    /**
     * Rebuilt on each successful non-empty load; the read listeners refer to this field, so they
     * always act on the adapter of the latest load.
     */
    NotificationViewAdapter notificationViewAdapter;
    List<GetNotificationResponce> getNotificationResponces;
    List<GetNotificationResponce> getUnReadNotificationResponces;
    MyProgress myProgress;
    private PopupWindow popupwindow;
    /**
     * Starts true, which lets the popup's unread entry start an unread-only request; when false
     * the entry only dismisses the popup and sets readBack.
     */
    boolean ReadPopUp = true;
    /**
     * Set by the popup just before an unread request and cleared by the response handler, so it
     * affects only the next response it reaches.
     */
    boolean unreadCheck = false;
    /**
     * While true, the back icon reloads the full list instead of leaving the screen.
     */
    boolean readBack = false;
    boolean TaskIDCheck = false;
    /**
     * Hidden unless General.isFromNotification was already true when this screen was created.
     */
    FrameLayout frameLayoutdashboard;
    /**
     * Stored by setOpenNotificationListener; the methods shown here never call it.
     */
    public OnOpenNotificationListener onOpenNotificationListener;

    public void setOpenNotificationListener(OnOpenNotificationListener openNotificationListener){
        this.onOpenNotificationListener = openNotificationListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the first request because the response handler writes to the views
        // and lists it looks up.
        setContentView(R.layout.activity_notification_log);
        init();

        // The first load always asks for all notifications, read and unread alike.
        if (General.isCLView) {
            Get_Notification(false, true);
        } else {
            Get_Notification(false, false);
        }

    }

    /**
     * Creates both lists empty so they are never null before a response, looks up the views and
     * registers this activity as click handler for the back and filter icons.
     */
    private void init() {
        getNotificationResponces = new ArrayList<>();
        getUnReadNotificationResponces = new ArrayList<>();
        tv_no_record = findViewById(R.id.tv_no_record);
        mBackBtn = findViewById(R.id.iv_logout);
        iv_filter = findViewById(R.id.iv_filter);
        tv_header = (RTextView) findViewById(R.id.tv_header);
        rv_new_cases = findViewById(R.id.rv_new_cases);
        frameLayoutdashboard = findViewById(R.id.frameLayoutNotification);
        if (!General.isFromNotification) {
            frameLayoutdashboard.setVisibility(View.GONE);
        }

        mBackBtn.setOnClickListener(this);
        iv_filter.setOnClickListener(this);
    }

    /**
     * Loads notifications into the list. If the device is offline it returns without a request or
     * spinner. isUnRead limits the query to unread items. The second flag is true for the
     * clinician view and false for the others.
     */
    private void Get_Notification(boolean isUnRead, boolean clinician) {
        if (!General.isInternetAvaiable(this))
            return;
        // The spinner is dismissed in both callbacks, so each started request pairs with exactly
        // one dismissal.
        myProgress = MyProgress.show(this, "Loading Data");
        // The request carries the user id and practice code from General.userLoginResponse, which
        // must be non-null by now. Retrofit runs it off the main thread and delivers the callbacks
        // on the main thread, so the views can be touched there.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).Get_Notification(General.userLoginResponse.userID, isUnRead, clinician, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GetNotificationResponce>>() {
            @Override
            public void onResponse(Call<List<GetNotificationResponce>> call, Response<List<GetNotificationResponce>> response) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                // A null body or an unsuccessful status both fall through to the generic error
                // dialog.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    if (response.body().size() > 0) {

                        // The response list itself is sorted in place and handed to the adapter.
                        getNotificationResponces = response.body();

                        rv_new_cases.setVisibility(View.VISIBLE);
                        tv_no_record.setVisibility(View.GONE);
                        // newest first
                        Collections.sort(getNotificationResponces,new Comparator<GetNotificationResponce>() {
                            // Parses send times as month/day/year with a 12-hour clock and an
                            // AM/PM marker; the English locale keeps the marker parseable on
                            // devices set to other languages.
                            DateFormat f = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
                            @Override
                            public int compare(GetNotificationResponce o1, GetNotificationResponce o2) {
                                // If either send time fails to parse, x stays 0, so that pair
                                // counts as equal and keeps no particular order.
                                int x=0;
                                try {
                                    x=f.parse(o1.getSendOn()).compareTo(f.parse(o2.getSendOn()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Negating reverses the ascending date comparison: when o1 was
                                // sent later, compareTo gives 1, the comparator returns -1 and o1
                                // sorts first.
                                return -x;

                                }
                        });
                        rv_new_cases.setAdapter(notificationViewAdapter = new NotificationViewAdapter(NotificationLogActivity.this, getNotificationResponces));
                        // The unread-only listener differs from the default one: in the clinician
                        // view it returns a result for any type without the task check, in the
                        // director view only "Edit Approve PTO" is skipped, and onReadNotAvailable
                        // removes the item.
                        if (unreadCheck) {
                            unreadCheck = false;
                            notificationViewAdapter.setDeleteListener(new NotificationViewAdapter.OnDeleteListener() {
                                @Override
                                public void onDelete(List<GetNotificationResponce> getNotificationResponces) {
                                    notificationViewAdapter.setItems(getNotificationResponces);
                                    notificationViewAdapter.notifyDataSetChanged();
                                }
                                @Override
                                public void onRead(List<GetNotificationResponce> mNotificationResponces, int position) {
                                    notificationViewAdapter.setItems(mNotificationResponces);
                                    notificationViewAdapter.notifyDataSetChanged();
                                    Log.d("TAG_onReadNotification", "onRead: " + mNotificationResponces.get(position).getCaseStatus());
                                    // These static flags are set before any branch runs, so they
                                    // change even when the chosen type leaves the screen open.
                                    General.isFromnewNotification = true;
                                    General.isFromNotification = true;
                                    General.isFromRD=true;
                                    String NotificationType = mNotificationResponces.get(position).getNotificationType();
                                    String CaseID = mNotificationResponces.get(position).getCaseID();
                                    String TaskID = mNotificationResponces.get(position).getTaskID();
                                    // In the clinician view every read item returns a result;
                                    // taskID is added only when it is non-null and non-empty.
                                    if(General.isCLView){
                                        Intent returnIntent = new Intent();
                                        returnIntent.putExtra("isFromNotification", true);
                                        returnIntent.putExtra("notificationType", NotificationType);
                                        returnIntent.putExtra("caseId", CaseID);
                                        if(TaskID!=null&&!TaskID.equals("")){
                                            returnIntent.putExtra("taskID", TaskID);
                                        }
                                        setResult(Activity.RESULT_OK, returnIntent);
                                        // finish() hands the RESULT_OK intent to the activity that
                                        // started this screen for a result.
                                        finish();

                                    }else if(General.isRDView){
                                        // Exact, case-insensitive match: the screen stays open and
                                        // no result is returned.
                                        if(mNotificationResponces.get(position).getNotificationType().equalsIgnoreCase("Edit Approve PTO")){

                                        }else if(mNotificationResponces.get(position).getNotificationType().contains("Task Notification")){
                                            // A task notification without a task id leaves the
                                            // screen open, since the receiver would have no task
                                            // to open.
                                            if(TaskID!=null&&!TaskID.equals("")) {

                                                Intent returnIntent = new Intent();
                                                returnIntent.putExtra("isFromNotification", true);
                                                returnIntent.putExtra("notificationType", NotificationType);
                                                returnIntent.putExtra("caseId", CaseID);
                                                returnIntent.putExtra("taskID", TaskID);
                                                setResult(Activity.RESULT_OK, returnIntent);
                                                finish();

                                            }
                                        }else{
                                            // Every other type returns the case id, adding the
                                            // task id only when one is present.
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("isFromNotification", true);
                                            returnIntent.putExtra("notificationType", NotificationType);
                                            returnIntent.putExtra("caseId", CaseID);
                                            if (TaskID != null && !TaskID.equals("")) {
                                                returnIntent.putExtra("taskID", TaskID);
                                            }
                                            setResult(Activity.RESULT_OK, returnIntent);
                                            finish();

                                        }
                                    }
                                }

                                @Override
                                public void onReadNotAvailable(List<GetNotificationResponce> mNotificationResponces, int position) {
                                    // Drops the item that could not be opened from the list before
                                    // handing the list back to the adapter.
                                    mNotificationResponces.remove((GetNotificationResponce) mNotificationResponces.get(position));
                                    notificationViewAdapter.setItems(mNotificationResponces);
                                    notificationViewAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // Default listener used after a full load, including the first one in
                            // onCreate.
                            notificationViewAdapter.setDeleteListener(new NotificationViewAdapter.OnDeleteListener() {
                                @Override
                                public void onDelete(List<GetNotificationResponce> getNotificationResponces) {
                                    notificationViewAdapter.setItems(getNotificationResponces);
                                    notificationViewAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onRead(List<GetNotificationResponce> mNotificationResponces, int position) {
                                    notificationViewAdapter.setItems(mNotificationResponces);
                                    notificationViewAdapter.notifyDataSetChanged();
                                    Log.d("TAG_onReadNotification", "onRead: " + mNotificationResponces.get(position).getCaseStatus());
                                    General.isFromnewNotification = true;
                                    General.isFromNotification = true;
                                    General.isFromRD=true;
                                    String NotificationType = mNotificationResponces.get(position).getNotificationType();
                                    String CaseID = mNotificationResponces.get(position).getCaseID();
                                    String TaskID = mNotificationResponces.get(position).getTaskID();
                                    if(General.isCLView){
                                        // Substring match, so any type containing "Task
                                        // Notification" requires a task id before a result is
                                        // returned.
                                        if(mNotificationResponces.get(position).getNotificationType().contains("Task Notification")){
                                            if(TaskID!=null&&!TaskID.equals("")) {

                                                Intent returnIntent = new Intent();
                                                returnIntent.putExtra("isFromNotification", true);
                                                returnIntent.putExtra("notificationType", NotificationType);
                                                returnIntent.putExtra("caseId", CaseID);
                                                returnIntent.putExtra("taskID", TaskID);
                                                setResult(Activity.RESULT_OK, returnIntent);
                                                finish();

                                            }
                                        }else{
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("isFromNotification", true);
                                            returnIntent.putExtra("notificationType", NotificationType);
                                            returnIntent.putExtra("caseId", CaseID);
                                            if(TaskID!=null&&!TaskID.equals("")){
                                                returnIntent.putExtra("taskID", TaskID);
                                            }
                                            setResult(Activity.RESULT_OK, returnIntent);
                                            finish();

                                        }
                                    }else if(General.isRDView){
                                        // Checks run in order: a type containing both "Edit PTO"
                                        // and "Task Notification" hits the "Edit PTO" branch and
                                        // stays on screen without a result.
                                        if(mNotificationResponces.get(position).getNotificationType().equalsIgnoreCase("Edit Approve PTO")){

                                        }else if(mNotificationResponces.get(position).getNotificationType().contains("Edit PTO")){

                                        }else if(mNotificationResponces.get(position).getNotificationType().contains("Task Notification")){
                                            if(TaskID!=null&&!TaskID.equals("")) {

                                                Intent returnIntent = new Intent();
                                                returnIntent.putExtra("isFromNotification", true);
                                                returnIntent.putExtra("notificationType", NotificationType);
                                                returnIntent.putExtra("caseId", CaseID);
                                                returnIntent.putExtra("taskID", TaskID);
                                                setResult(Activity.RESULT_OK, returnIntent);
                                                finish();

                                            }
                                        }else{
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("isFromNotification", true);
                                            returnIntent.putExtra("notificationType", NotificationType);
                                            returnIntent.putExtra("caseId", CaseID);
                                            if (TaskID != null && !TaskID.equals("")) {
                                                returnIntent.putExtra("taskID", TaskID);
                                            }
                                            setResult(Activity.RESULT_OK, returnIntent);
                                            finish();

                                        }
                                    }
                                }

                                @Override
                                public void onReadNotAvailable(List<GetNotificationResponce> mNotificationResponces, int position) {
                                    // Unlike the unread variant, nothing is removed here; the list
                                    // passed in is shown as is.
                                    notificationViewAdapter.setItems(mNotificationResponces);
                                    notificationViewAdapter.notifyDataSetChanged();
                                }
                            });

                        }

                    }
                    else {
                        // Empty result: the list is hidden and the message shown; the unread
                        // wording is set only when the empty list came from an unread request.
                        tv_no_record.setVisibility(View.VISIBLE);
                        rv_new_cases.setVisibility(View.GONE);
                        if (unreadCheck) {
                            unreadCheck = false;
                            tv_no_record.setText("No Unread Notification Found.");

                        }
                    }

                } else {
                    General.ShowDialog("Something went wrong", NotificationLogActivity.this);
                }
            }

            @Override
            public void onFailure(Call<List<GetNotificationResponce>> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                // When the failure came with the device offline, the spinner is closed without an
                // error dialog.
                if (!General.isInternetAvaiable(NotificationLogActivity.this))
                    return;
                General.ShowDialog("Something went wrong", NotificationLogActivity.this);
            }
        });

    }

    /**
     * Posted to the list's queue so the selection runs after pending layout; focus goes to the
     * child at index pos among the views on screen, if one exists there.
     */
    private void setListviewSelection(final StickyListHeadersListView list, final int pos) {
        list.post(new Runnable() {
            @Override
            public void run() {
                list.setSelection(pos);
                View v = list.getChildAt(pos);
                if (v != null) {
                    v.requestFocus();
                }
            }
        });
    }

    /**
     * Builds the filter menu, anchors it to the tapped icon through DisplayPopup and wires its
     * unread entry to an unread-only reload.
     */
    private void showPopupZip(View v) {

        // Inflate the popup menu layout
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.notification_pop_up_menu, null);
        LinearLayout ll_unread_menu = layout.findViewById(R.id.ll_unread_menu);
        ll_unread_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the request starts, because the response reads
                // unreadCheck and the back icon later reads readBack.
                if (ReadPopUp) {
                    unreadCheck = true;
                    readBack = true;
                    if (General.isCLView) {
                        Get_Notification(true, true);
                    } else {
                        Get_Notification(true, false);
                    }
                    popupwindow.dismiss();
                } else {
                    readBack = true;
                    popupwindow.dismiss();
                }
            }
        });

        popupwindow = new PopupWindow(this);
        // A touch outside the popup closes it and is consumed so it does not reach the screen
        // behind.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Lets the window resize rather than be covered when a soft keyboard opens.
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(this, false, false, false);
        displayPopup.displayPopup(v, v, layout, popupwindow);

    }

    @Override
    public void onClick(View v) {
        // With readBack set, the first back tap restores the full list and clears both flags, so
        // the next tap leaves the screen.
        if (v == mBackBtn) {
            if (readBack) {
                readBack = false;
                unreadCheck = false;

                if (General.isCLView) {
                    Get_Notification(false, true);
                } else {
                    Get_Notification(false, false);
                }
            } else {

                // Role flags are tested in order: the clinician view wins over the director view
                // when both are set. The dashboard is started on top and this screen is not
                // finished.
                if (General.isCLView) {
                    Intent intent = new Intent(NotificationLogActivity.this, Clinician_Dashboard.class);
                    startActivity(intent);
                } else if (General.isRDView) {
                    Intent intent = new Intent(NotificationLogActivity.this, RD_Dashboard.class);
                    startActivity(intent);
                } else {
                    // The role match is a trimmed, case-insensitive substring test. Any other role
                    // (a referral sender from the order list) goes back by closing this screen.
                    if (General.userLoginResponse.Role != null
                            && General.userLoginResponse.Role.trim().length() > 0
                            && General.userLoginResponse.Role.trim().toLowerCase()
                            .contains("account manager")) {

                        Intent intent = new Intent(NotificationLogActivity.this, AccountManagerDashboard.class);
                        startActivity(intent);
                    } else finish();
                }
            }
        }
        // Checked separately from the back icon, so a tap on the filter icon only opens the popup.
        if ((v == iv_filter)) {
            showPopupZip(v);
        }

    }

    /**
     * Empty on purpose: the system back key is ignored, and the screen is left through the back
     * icon or a returned result.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Callback carrying a notification list with one item's type and send time; the activity only
     * stores an instance of it.
     */
    public interface  OnOpenNotificationListener{
        void onOpenNotification(List<GetNotificationResponce> mNotificationResponces, String NotificationType, String SendOn);
    }

}
