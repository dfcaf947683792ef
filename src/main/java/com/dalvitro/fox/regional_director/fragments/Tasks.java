/*
 * Shows a list of tasks for a regional director, account manager or clinician dashboard, plus a
 * detail panel for one chosen task where the user can read its comments, add a comment or update
 * it through Retrofit calls. onCreateView binds the views and wires the listeners, then starts two
 * async loads: task types for the spinner, and open and sent tasks into taskResponseArrayList.
 * When the task adapter reports a click, onItemClick fills the detail panel from that task and
 * asks the server for its comment history and whether comments may be added. The save and update
 * buttons build an UpdateTaskRequest from the panel and the selected task and post it. The
 * recipient comes back from a SendToSearch fragment through UpdateView, and the due date comes
 * from a static date-picker dialog that reads and writes the shared static tv_date.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.adapter.GetCommentsHistoryAdapter;
import com.dalvitro.fox.regional_director.adapter.TaskAdapter;
import com.dalvitro.fox.regional_director.model.request.DMessage;
import com.dalvitro.fox.regional_director.model.request.UpdateTaskRequest;
import com.dalvitro.fox.regional_director.model.response.CRMessage;
import com.dalvitro.fox.regional_director.model.response.GetTaskDataResponse;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.regional_director.model.response.TaskResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class Tasks extends Fragment implements TaskAdapter.onClick,  SendToSearch.UpdateUI {
    private View mRootView;
    private ImageView mBtnBack;
    private RTextView mTvTitle;
    private PopupWindow popupwindow;
    private MyProgress mProgress;
    StickyListHeadersListView stickyList;
    /**
     * Static so the static nested DatePickerFragment can read the current due date and write the
     * picked one back without an instance of Tasks; it points at the tv_date of the most recently
     * created view.
     */
    static RTextView tv_date;
    AppCompatSpinner sp_priorty,sp_task_type;
    /**
     * Labels for the priority spinner; the selected label is sent as-is in request.priority, and
     * onItemClick finds a task's priority by matching against these strings.
     */
    String[] prority = {"Low","Normal","High"};
    /**
     * Filled only by a non-empty GetTaskType response, and null until then; taskTypepos indexes
     * into it when a request is built.
     */
    List<DMessage> taskTypeList;
    private RTextView tv_sendto,tv_comments;
    private ImageView iv_date,iv_search;
    AppCompatCheckBox cb_iscomplete;
    TaskAdapter taskAdapter;
    /**
     * Rebuilt by every OpenSendTask response: region tasks first, then open sent tasks.
     */
    ArrayList<TaskResponse.OpenTask> taskResponseArrayList;
    private View rl_taskDetails;
    /**
     * Set by onItemClick and read by the save, update, history and rights calls, so those paths
     * assume a task has been clicked first.
     */
    TaskResponse.OpenTask selectedTask;
    REditText edt_comments;
    RButton btn_update;
    RButton btn_save;
    /**
     * Current recipient group. onItemClick fills it from the clicked task or sets it to null when
     * the task has none; UpdateView replaces it with the user's pick.
     */
    SearchSendTo SendTo;
    private RTextView tv_task_no_record;
    /**
     * True while the detail panel is shown; the back button uses it to decide between closing the
     * panel and leaving the screen.
     */
    boolean isTaskDetail = false;
    ImageView iv_filter;
    RButton btn_comment_hx;
    ListView mCommentsList;
    int OpenTask=0;
    /**
     * Counts of region and sent tasks from the last OpenSendTask response. With 3 region tasks and
     * 2 sent tasks, the list holds 5 entries, region is 3 and openSendTask is 2.
     */
    int openSendTask=0;
    int region=0;
    /**
     * Set once the user picks a recipient through SendToSearch; the update request then takes
     * IsSendToUser from that pick instead of from the task.
     */
    boolean isUpdated = false;
    /**
     * Spinner position of the chosen task type, kept by the item-selected listener; it starts at
     * 0, the first type.
     */
    int taskTypepos;
    /**
     * Role tag compared case-insensitively with "RD", "AM" and "Clin" to pick the dashboard
     * refresh on back and the isFromRD flag of the task request.
     */
    String isRD_isAM_isClin = "";
    /**
     * The role is passed through the constructor, so the lint check that wants fragments to have
     * only a no-argument constructor is suppressed here.
     */
    @SuppressLint("ValidFragment")
   public Tasks(String isRD_isAM_isClin){
        this.isRD_isAM_isClin=isRD_isAM_isClin;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.tasks, container, false);
        mBtnBack = (ImageView) mRootView.findViewById(R.id.iv_logout);
        mTvTitle = (RTextView) mRootView.findViewById(R.id.tv_header);
        stickyList = (StickyListHeadersListView) mRootView.findViewById(R.id.listview);
        iv_filter = (ImageView) mRootView.findViewById(R.id.iv_filter);
        btn_comment_hx = (RButton)  mRootView.findViewById(R.id.btn_comment_hx);
        btn_update = (RButton)  mRootView.findViewById(R.id.btn_update);
        cb_iscomplete= (AppCompatCheckBox) mRootView.findViewById(R.id.cb_iscomplete);
        edt_comments = (REditText) mRootView.findViewById(R.id.edt_comments);
        sp_task_type = (AppCompatSpinner) mRootView.findViewById(R.id.sp_task_type);
        sp_priorty = (AppCompatSpinner) mRootView.findViewById(R.id.sp_priorty);
        tv_sendto = (RTextView)  mRootView.findViewById(R.id.tv_sendto);
        tv_comments = (RTextView)  mRootView.findViewById(R.id.tv_comments);
        iv_search= (ImageView)  mRootView.findViewById(R.id.iv_search);
        iv_date= (ImageView) mRootView.findViewById(R.id.iv_date);
        tv_date = (RTextView) mRootView.findViewById(R.id.tv_date);
        rl_taskDetails = (View) mRootView.findViewById(R.id.rl_taskDetails);
        mCommentsList = (ListView) mRootView.findViewById(R.id.mCommentsList);
        btn_save=(RButton)mRootView.findViewById(R.id.btn_save);
        tv_task_no_record = (RTextView) mRootView.findViewById(R.id.tv_no_record);
        mBtnBack.setImageResource(R.drawable.icon_back);
        mTvTitle.setText("Task");
        // Lets the read-only comments text scroll inside its own bounds when it is longer than the
        // view.
        tv_comments.setMovementMethod(new ScrollingMovementMethod());
        // Save adds a comment to the selected task without completing it, so isComplete is always
        // false on this path.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateTaskRequest request = new UpdateTaskRequest();
                // Task types arrive asynchronously. Until a non-empty list has come back, reading
                // taskTypePos from it would throw, so the user gets an error dialog instead.
                if(taskTypeList == null || taskTypeList.isEmpty()){
                    General.ShowDialog("Something went wrong", getActivity());
                    return;
                }
                request.taskTypeID = taskTypeList.get(taskTypepos).TASK_TYPE_ID;
                // When the task has no recipient, an empty id is sent rather than dereferencing a
                // null SendTo.
                request.sendToID = SendTo != null ? SendTo.GROUP_ID : "";
                request.priority = sp_priorty.getSelectedItem().toString();
                request.dueDate = tv_date.getText().toString();
                request.comments = edt_comments.getText().toString().trim();
                // A null or empty case id is sent as an empty string.
                if(TextUtils.isEmpty(selectedTask.Case_id)){
                    request.caseID = "";
                }
                else{
                    request.caseID = selectedTask.Case_id;
                }
                request.taskID = selectedTask.TASK_ID;
                request.patientAccount = selectedTask.patient_account;
                request.userName = General.userLoginResponse.userName;
                request.TaskSubTypeID ="";
                // Save keeps the task's own send-to-user flag, even if a new recipient was picked.
                request.IsSendToUser = selectedTask.IS_SEND_TO_USER;
                request.isComplete =false;
                UpdateTask(request);
            }
        });

        // Records the chosen position so both request builders can look up the task type id;
        // onNothingSelected keeps the last position.
        sp_task_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("item pos",String.valueOf(i));
                taskTypepos = i;

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btn_comment_hx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Update needs some recipient text first. Its fields mirror Save, but it can also complete
        // the task and carry a newly picked recipient.
        btn_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(TextUtils.isEmpty(tv_sendto.getText())){
                            General.ShowDialog("Please select send to ", getActivity());
                        }
                        else{
                            UpdateTaskRequest request = new UpdateTaskRequest();
                            request.taskTypeID = taskTypeList.get(taskTypepos).TASK_TYPE_ID;
                            request.sendToID = SendTo.GROUP_ID;
                            request.priority = sp_priorty.getSelectedItem().toString();
                            request.dueDate = tv_date.getText().toString();
                            request.comments = edt_comments.getText().toString().trim();
                            request.caseID = selectedTask.Case_id;
                            request.taskID = selectedTask.TASK_ID;
                            request.patientAccount = selectedTask.patient_account;
                            request.userName = General.userLoginResponse.userName;
                            request.TaskSubTypeID ="";
                            // After a pick through SendToSearch, the flag comes from that pick;
                            // otherwise the task's original flag is kept.
                            if(isUpdated){
                                request.IsSendToUser = SendTo.IsSendToUser;
                            }
                           else{
                                request.IsSendToUser = selectedTask.IS_SEND_TO_USER;
                            }
                            // The completion checkbox maps straight to request.isComplete;
                            // onItemClick unchecks it for every newly opened task.
                            if(cb_iscomplete.isChecked()) {
                                request.isComplete = true;
                            }
                            else{
                                request.isComplete = false;
                            }
                            UpdateTask(request);
                        }
                    }
                });

        // Opens SendToSearch over the dashboard container. It is registered as a target with
        // request code 200 so it can reach this fragment, and it goes on the back stack so Back
        // closes it.
        tv_sendto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                SendToSearch fragment = new SendToSearch();
                fragment.setTargetFragment(Tasks.this, 200);
                fragmentTransaction.add(R.id.frameLauoutdashboard, fragment, "SearchRef");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // DatePickerFragment extends the platform android.app.DialogFragment, so it is shown
        // through the activity's platform FragmentManager rather than the support one.
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new Tasks.DatePickerFragment();
                newFragment.show(getActivity().getFragmentManager(), "Select Date");
            }
        });
        // The keyboard is hidden first so it does not stay open over the next screen.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                General.hideSoftKeyboard(getActivity());
                // If the detail panel is open, Back only closes it and restores the title; the
                // fragment stays.
                if(isTaskDetail){
                    isTaskDetail = false;
                    mTvTitle.setText("Task");
                    rl_taskDetails.setVisibility(View.GONE);
                }
                else{
                    // Otherwise the fragment removes itself and casts the host activity by role to
                    // trigger that dashboard's refresh; the sticky list adapter is then cleared.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(Tasks.this);
                    fragmentTransaction.commit();
                    if(isRD_isAM_isClin.equalsIgnoreCase("RD")){
                        ((RD_Dashboard)getActivity()).dashboard10SecWait();
                    }
                   else if(isRD_isAM_isClin.equalsIgnoreCase("Clin")){
                        ((Clinician_Dashboard)getActivity()).dashboard10SecWait(Clinician_Dashboard.fromDate,Clinician_Dashboard.toDate);
                    }
                    else if(isRD_isAM_isClin.equalsIgnoreCase("AM")){
                        ((AccountManagerDashboard)getActivity()).dashboard();
                    }
                    stickyList.setAdapter(null);
                }
            }
        });
        // The priority adapter is set here, before any task can be clicked, because onItemClick
        // casts this spinner's adapter to ArrayAdapter<String> to look up positions.
        ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.spinner_item_sender_info, prority);
        sp_priorty.setAdapter(aa);
        // Both loads are asynchronous and independent, so either response may arrive first.
        GetTaskType();
        // Only the "RD" role sends isFromRD as true.
        if(isRD_isAM_isClin.equalsIgnoreCase("RD")) {
            OpenSendTask(true);
        }
        else{
            OpenSendTask(false);
        }
        return mRootView;
    }
    /**
     * Without a connection this returns silently and taskTypeList stays null, so Save later shows
     * its error dialog.
     */
    private void GetTaskType() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        final RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<DMessage>> responseCall = apiService.GetTaskType(ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        responseCall.enqueue(new Callback<List<DMessage>>() {
            @Override
            public void onResponse(Call<List<DMessage>> call, Response<List<DMessage>> response) {
                // mProgress is one field shared by every request, so this may close a dialog that
                // OpenSendTask opened while both calls were in flight.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // An empty list counts as a failure. ArrayAdapter labels each DMessage with its
                // toString.
                if (response.isSuccessful() && response.body() != null && response.body().size()>0) {
                    taskTypeList = response.body();
                    ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.spinner_item_sender_info, taskTypeList);
                    sp_task_type.setAdapter(aa);
                }
                else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
            @Override
            public void onFailure(Call<List<DMessage>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // When offline, the failure is dropped without a dialog; otherwise a generic error
                // is shown.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    /**
     * Reloads the comment list for selectedTask; UpdateTask calls it after the user confirms the
     * success dialog.
     */
    private void GetCommentHistory(){
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // Missing ids are sent as "0". A case id of only spaces trims to length 0, so "0" is sent.
        String case_id="0",task_id="0";
        if(selectedTask.Case_id!=null && selectedTask.Case_id.trim().length()>0){
            case_id = selectedTask.Case_id;
        }
        if(selectedTask.TASK_ID != null){
            task_id = selectedTask.TASK_ID;
        }
        final RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<CRMessage>> responseCall = apiService.GetComemntHistory(case_id,task_id,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        responseCall.enqueue(new Callback<List<CRMessage>>() {
            @Override
            public void onResponse(Call<List<CRMessage>> call, Response<List<CRMessage>> response) {
                if (response.body() != null && response.isSuccessful()) {
                    // An empty history shows "No record found" and leaves the list's previous
                    // adapter in place.
                    if(response.body().size()>0) {
                        List<CRMessage> list = response.body();
                        GetCommentsHistoryAdapter adapter1 = new GetCommentsHistoryAdapter(getContext(), list);
                        mCommentsList.setAdapter(adapter1);
                    }
                    else{
                        General.ShowDialog("No record found", getActivity());
                    }
                }
                else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
            @Override
            public void onFailure(Call<List<CRMessage>> call, Throwable t) {
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    /**
     * Posts the request under a progress dialog. The server answers with a plain string, compared
     * case-insensitively with "success".
     */
    private void UpdateTask(UpdateTaskRequest updateTaskRequest) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Updating Data.");
        final RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<String> responseCall = apiService.UpdateTaskComments(updateTaskRequest,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    if(response.body().equalsIgnoreCase("success")) {
                        // The comment box is cleared only when the server reports success.
                        edt_comments.setText("");
                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.general_dialog,null);
                        RTextView message = (RTextView) layout
                                .findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) layout
                                .findViewById(R.id.tv_ok);
                        message.setText("Task updated successfully");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // History is reloaded only after the user taps OK; the dialog
                                // cannot be cancelled, so OK is the only way out.
                                GetCommentHistory();
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.setView(layout);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                android.graphics.Color.TRANSPARENT));
                        alertDialog.show();
                    }
                    else{
                        // Any other reply text is shown to the user word for word.
                        General.ShowDialog(response.body(), getActivity());
                    }
                }
                else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    /**
     * Fetches the selected task's comment history together with the user's right to add comments;
     * it uses the same "0" defaults for missing ids as GetCommentHistory.
     */
    private void GetTaskAndRightsData(){
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        String case_id="0",task_id="0";
        if(selectedTask.Case_id!=null && selectedTask.Case_id.trim().length()>0){
            case_id = selectedTask.Case_id;
        }
        if(selectedTask.TASK_ID != null){
            task_id = selectedTask.TASK_ID;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");

        final RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<GetTaskDataResponse> responseCall = apiService.GetTaskAndRightsData(General.userLoginResponse.userID,task_id,case_id,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        responseCall.enqueue(new Callback<GetTaskDataResponse>() {
            @Override
            public void onResponse(Call<GetTaskDataResponse> call, Response<GetTaskDataResponse> response) {
                try {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    // Each history entry is copied into a CRMessage (only notes and created date)
                    // so the same adapter as GetCommentHistory can show it.
                    List<CRMessage> list = new ArrayList<>();
                    if (response.body() != null && response.body().commentHistory != null && response.body().commentHistory.size() > 0) {
                        tv_task_no_record.setVisibility(View.GONE);
                        for (int i = 0; i < response.body().commentHistory.size(); i++) {
                            CRMessage crMessage = new CRMessage();
                            crMessage.NOTES = response.body().commentHistory.get(i).nOTES;
                            crMessage.CreatedDate = response.body().commentHistory.get(i).createdDate;
                            list.add(crMessage);
                        }
                        GetCommentsHistoryAdapter adapter = new GetCommentsHistoryAdapter(getContext(), list);
                        mCommentsList.setAdapter(adapter);
                    }
                    else {
                        // No history makes the "no record" text visible, and the previous list
                        // adapter stays.
                        tv_task_no_record.setVisibility(View.VISIBLE);
                    }
                    // With no body, the panel falls back to read-only comments with no save button
                    // and shows an error.
                    if (response.body() == null) {
                        edt_comments.setVisibility(View.GONE);
                        tv_comments.setVisibility(View.VISIBLE);
                        btn_save.setVisibility(View.GONE);
                        edt_comments.setEnabled(false);
                        General.ShowDialog("Something went wrong", getActivity());
                        return;
                    }
                    // "true" in any case enables writing and saving a comment; any other value
                    // makes the panel read-only. A null value leaves the state that onItemClick
                    // set, where the edit box is disabled.
                    if (response.body().isAddComments != null){
                        if (response.body().isAddComments.equalsIgnoreCase("true")) {
                            edt_comments.setVisibility(View.VISIBLE);
                            tv_comments.setVisibility(View.GONE);
                            btn_save.setVisibility(View.VISIBLE);
                            edt_comments.setBackgroundResource(R.color.white);
                            edt_comments.setEnabled(true);
                        } else {
                            edt_comments.setVisibility(View.GONE);
                            tv_comments.setVisibility(View.VISIBLE);
                            btn_save.setVisibility(View.GONE);
                            edt_comments.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetTaskDataResponse> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    /**
     * Loads the open and sent tasks under a progress dialog; only the "RD" role passes isFromRD as
     * true.
     */
    private void OpenSendTask(boolean isFromRD) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        final RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<TaskResponse> responseCall = apiService.GetOpenAndSendTask(General.userLoginResponse.userName,"",true,true,General.userLoginResponse.userID,isFromRD,"1","30",ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        responseCall.enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
               try {
                   // A fresh list on each response, so repeated loads do not pile up entries.
                   taskResponseArrayList = new ArrayList<>();
                   // A null RegionTask or OpenSentTask list throws inside the try; the catch
                   // prints it, and the finally block still closes the progress dialog.
                   if(response.body()!=null && response.body().RegionTask.size()>0){
                       taskResponseArrayList.addAll(response.body().RegionTask);
                       region = response.body().RegionTask.size();
                   }
                   if(response.body()!=null){
                       response.body().OpenTask.size();
                   }
                   if(response.body()!=null && response.body().OpenSentTask.size()>0){
                       taskResponseArrayList.addAll(response.body().OpenSentTask);
                       openSendTask= response.body().OpenSentTask.size();
                   }
               }
               catch (Exception e){
                   e.printStackTrace();
               }
               finally {
                   if (mProgress != null && mProgress.isShowing()) {
                       mProgress.dismiss();
                   }
               }
            }
            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    /**
     * Builds a popup list of the given items next to the button it is anchored to. If the list is
     * null or empty, the popup shows the no-record text instead of the list.
     */
    private void showPopupCommentHistory(RButton titleTextView,
                                         List list) {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.listview_popup_noheader, null);
        final ListView popupListView = (ListView) view
                .findViewById(R.id.popup_listview);
        final RTextView tvNoRecord = (RTextView) view
                .findViewById(R.id.tvNoRecordAvailable);
        ArrayAdapter aa = new ArrayAdapter(getActivity(),
                R.layout.list_item, R.id.text1, list) {
            @Override
            public View getView(int position, View convertView,
                                        ViewGroup parent) {
                // Reuses the drop-down view for each row and turns off single-line mode so long
                // comments wrap instead of being cut.
                View view = super.getDropDownView(position, convertView,
                        parent);
                RTextView tv = (RTextView) view;
                tv.setSingleLine(false);
                return view;
            }
        };
        popupListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        popupListView.setAdapter(aa);
        if (list == null || list.size() == 0) {
            tvNoRecord.setVisibility(View.VISIBLE);
            popupListView.setVisibility(View.GONE);
        }
        popupwindow = new PopupWindow(getActivity());
        // A touch outside the popup closes it and consumes the event; all other touches go on as
        // usual.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopupWithXY = new DisplayPopup(getActivity(), false, false, false);
        displayPopupWithXY.displayPopup(titleTextView, titleTextView, view, popupwindow);

    }
    /**
     * Called by TaskAdapter for a clicked row. It opens the detail panel, fills it from the task
     * and locks every editable field.
     */
    @Override
    public void onItemClick(TaskResponse.OpenTask task) {
        isTaskDetail = true;
        cb_iscomplete.setChecked(false);
        if(task!=null){
            selectedTask = task;
            // The rights request runs asynchronously. Its response arrives after the locking below
            // and may then re-enable the comment box and save button.
            GetTaskAndRightsData();
            mTvTitle.setText(task.PatientLastName + ", " + task.PatientFirstName);
            rl_taskDetails.setVisibility(View.VISIBLE);
            // A single SendTo instance is reused across clicks and filled from the task. If the
            // task has no send-to id, it is set to null and the text cleared, so Update will ask
            // for a recipient.
            if(SendTo==null){
                SendTo = new SearchSendTo();
            }
            if(task.SENDTO != null && task.SEND_TO_ID != null && !TextUtils.isEmpty(task.SEND_TO_ID)){
                    this.SendTo.GROUP_NAME = task.SENDTO;
                    this.SendTo.GROUP_ID = task.SEND_TO_ID;
                this.tv_sendto.setText(task.SENDTO);
            }
            else{
                this.SendTo = null;
                this.tv_sendto.setText("");
            }
            // The flag-taking Html.fromHtml exists from API 24 (N) on; older devices use the
            // one-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tv_comments.setText(Html.fromHtml(task.COMMENTS,Html.FROM_HTML_MODE_COMPACT));
            }
            else{
                tv_comments.setText(Html.fromHtml(task.COMMENTS));
            }
           // DatePickerFragment later splits this text on "/" as month/day/year, so the formatted
           // value sets the picker's starting day.
           if(!TextUtils.isEmpty(task.DUE_DATE_TIME)){
               tv_date.setText(General.parseDOBDateFromDateTime(task.DUE_DATE_TIME));
           }
           else{
               tv_date.setText("");
           }
            // A known task type is selected by label and then locked. A missing type selects
            // position 0 and leaves the spinner enabled.
            if(!TextUtils.isEmpty(task.TaskType)) {
                sp_task_type.setSelection(getIndex(sp_task_type, task.TaskType));
                sp_task_type.setEnabled(false);
                sp_task_type.setBackgroundResource(R.color.disablewidget);
            }
            else{
                sp_task_type.setSelection(0);
            }
            if(task.PRIORITY != null && !TextUtils.isEmpty(task.PRIORITY)){
                sp_priorty.setSelection(((ArrayAdapter<String>)sp_priorty.getAdapter()).getPosition(task.PRIORITY));
            }
            // Every editable widget gets the disabled colour and is disabled, and Update is
            // hidden, so only the comment save path can become active, through the rights
            // response.
            tv_sendto.setBackgroundResource(R.color.disablewidget);
            iv_search.setBackgroundResource(R.color.disablewidget);
            sp_priorty.setBackgroundResource(R.color.disablewidget);
            tv_date.setBackgroundResource(R.color.disablewidget);
            edt_comments.setBackgroundResource(R.color.disablewidget);
            tv_comments.setBackgroundResource(R.color.disablewidget);
            iv_date.setBackgroundResource(R.color.disablewidget);
            edt_comments.setTextColor(Color.BLACK);
            sp_priorty.setEnabled(false);
            tv_sendto.setEnabled(false);
            tv_date.setEnabled(false);
            edt_comments.setEnabled(false);
            cb_iscomplete.setEnabled(false);
            btn_update.setVisibility(View.GONE);
        }
    }
    /**
     * Case-insensitive match on each item's toString. It returns 0 when nothing matches, including
     * when task types have not loaded and the spinner is empty, so the first item is selected.
     */
    private int getIndex(Spinner spinner, String myString){

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Receives the recipient chosen in SendToSearch; a null pick changes nothing.
     */
    @Override
    public void UpdateView(SearchSendTo data) {
        if(data!=null) {
            SendTo = data;
                tv_sendto.setText(data.GROUP_NAME);
          isUpdated = true;
        }
    }

    /**
     * Static nested class so the system can recreate it without an outer instance; it reaches the
     * screen only through the static tv_date.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = 0;
            int month = 0;
            int day = 0;
            DatePickerDialog datePickerDialog = null;
            try {
                // Empty date text starts the picker on today. Otherwise the text is split on "/"
                // as month/day/year, and the month is reduced by one because Calendar months are
                // zero-based, so text with month 3 opens on index 2.
                if (TextUtils.isEmpty(tv_date.getText().toString().trim())) {
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    month = (Integer.parseInt(tv_date.getText().toString().split("/")[0])) - 1;
                    day = Integer.parseInt(tv_date.getText().toString().split("/")[1]);
                    year = Integer.parseInt(tv_date.getText().toString().split("/")[2]);
                }
                // The picker cannot go before the current moment, so earlier days are greyed out.
                datePickerDialog = new DatePickerDialog(getActivity(),R.style.datePicker, this, year, month,day);
                datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
                Calendar minCal = Calendar.getInstance();
                minCal.set(Calendar.YEAR, 1885);
                minCal.set(Calendar.MONTH, 0);
                minCal.set(Calendar.DATE, 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return datePickerDialog;
        }

        /**
         * The picker's zero-based month is turned back to 1-based, and the text is rebuilt as
         * month/day/year. It is written to tv_date only when General.isFutureDateTime returns
         * false for it, and any error mark on the field is cleared.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
                try {
                    month = month+1;
                    if (!General.isFutureDateTime(String.valueOf(month) + "/" + String.valueOf(day) + "/" + String.valueOf(year))){
                        tv_date.setText(String.valueOf(month) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                        tv_date.setError(null);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
        }
    }
}
