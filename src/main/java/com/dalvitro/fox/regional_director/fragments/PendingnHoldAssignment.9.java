package com.dalvitro.fox.regional_director.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.GetCommentsHistoryAdapter;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.request.UpdateTaskRequest;
import com.dalvitro.fox.regional_director.model.response.CRMessage;
import com.dalvitro.fox.regional_director.model.response.GetTaskDataResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for pending and on-hold assignments. It shows a case's open issues in a full-screen
 * dialog, opens a task detail inside that same dialog, and saves comment and priority changes to
 * the task.
 */
public class PendingnHoldAssignment extends Fragment implements PendingAssignmentAdapter.EditItem,SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange,AdapterOpenIssues.OnItemClick,View.OnClickListener {

    private View TaskContainer;
    private RTextView tv_sendto;
    private RTextView task_tv_date;
    private RTextView tv_comments;
    private RTextView tv_no_record;
    private RTextView tv_header;
    private RTextView tv_task_no_record;
    private MyProgress mProgress;
    String[] priority;


    AppCompatSpinner sp_task_type, sp_priorty;
    REditText edt_task_comments, edt_comments;
    RButton btn_save;
    PendingAssignment pendingassignment1;
    /**
     * True while the dialog shows a task detail rather than the issue list; the close icon checks
     * it.
     */
    boolean isTaskDetail;
    public ImageView iv_search, iv_date;
    RecyclerView recyclerView;

    private static RTextView tv_date;
    PendingAssignment.OpenIssuesDetail openIssuesDetail;
    ListView mCommentsList;

    public interface EditItem {
        void onItem(PendingAssignment pendingAssignment, String value);
    }

    /**
     * This method is to show Open Issues Details in a full screen dialog
     */
    private void ShowDocument(final ArrayList<PendingAssignment.OpenIssuesDetail> openIssuesDetailArrayList) {
        // One dialog holds both the issue list and the task detail. TaskContainer and isTaskDetail
        // decide which one is visible.
        final Dialog factordialog = new Dialog(getContext(), R.style.full_screen_dialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.open_issues, null);
        TaskContainer = (View) view.findViewById(R.id.TaskContainer);
        sp_task_type = (AppCompatSpinner) view.findViewById(R.id.sp_task_type);
        sp_priorty = (AppCompatSpinner) view.findViewById(R.id.sp_priorty);
        tv_sendto = (RTextView) view.findViewById(R.id.tv_sendto);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        task_tv_date = (RTextView) view.findViewById(R.id.tv_date);
        iv_date = (ImageView) view.findViewById(R.id.iv_date);
        edt_task_comments = (REditText) view.findViewById(R.id.edt_comments);
        tv_comments = (RTextView) view.findViewById(R.id.tv_comments);
        btn_save = (RButton) view.findViewById(R.id.btn_save);
        mCommentsList = (ListView) view.findViewById(R.id.mCommentsList);
        tv_header = (RTextView) view.findViewById(R.id.tv_header);
        tv_task_no_record = (RTextView) view.findViewById(R.id.tv_no_record);

        // Read-only comments can scroll inside the text view.
        tv_comments.setMovementMethod(new ScrollingMovementMethod());

        // Task type, recipient, date and search are greyed; only the task type spinner is disabled
        // here. Priority and comments are enabled or disabled later from the server's rights.
        sp_task_type.setBackgroundResource(R.color.disablewidget);
        tv_sendto.setBackgroundResource(R.color.disablewidget);
        iv_search.setBackgroundResource(R.color.disablewidget);
        task_tv_date.setBackgroundResource(R.color.disablewidget);
        iv_date.setBackgroundResource(R.color.disablewidget);
        sp_task_type.setEnabled(false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_open_isses);

        ImageView close = (ImageView) view.findViewById(R.id.iv_dismiss);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null list leaves the recycler empty until GetOpenIssuesDetail, called after show(),
        // fills it.
        if (openIssuesDetailArrayList != null) {

            AdapterOpenIssues adapter = new AdapterOpenIssues(getActivity(), openIssuesDetailArrayList);
            adapter.SetOnClickListner(PendingnHoldAssignment.this);
            recyclerView.setAdapter(adapter);
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Save does nothing until openIssuesDetail holds an issue.
                if (openIssuesDetail != null) {

                    UpdateTaskRequest updateTaskRequest = new UpdateTaskRequest();
                    updateTaskRequest.taskTypeID = openIssuesDetail.TASK_TYPE_ID;
                    updateTaskRequest.sendToID = openIssuesDetail.SEND_TO_ID;
                    // With no priority selected, an empty string is sent rather than null.
                    if (sp_priorty != null && sp_priorty.getSelectedItem() != null)
                        updateTaskRequest.priority = sp_priorty.getSelectedItem().toString();
                    else
                        updateTaskRequest.priority = "";
                    updateTaskRequest.dueDate = task_tv_date.getText().toString();
                    updateTaskRequest.comments = edt_task_comments.getText().toString().trim();

                    // An empty case id is sent as an empty string, never as null.
                    if (TextUtils.isEmpty(pendingassignment1.Case_id)) {
                        updateTaskRequest.caseID = "";
                    } else {
                        updateTaskRequest.caseID = pendingassignment1.Case_id;
                    }

                    updateTaskRequest.taskID = openIssuesDetail.TASK_ID;
                    updateTaskRequest.patientAccount = pendingassignment1.patient_account;
                    updateTaskRequest.userName = General.userLoginResponse.userName;
                    // This save never completes the task and sends no subtype; it carries only the
                    // comment, priority and due date with the issue's existing type and recipient.
                    updateTaskRequest.TaskSubTypeID = "";
                    updateTaskRequest.IsSendToUser = openIssuesDetail.IS_SEND_TO_USER;
                    updateTaskRequest.isComplete = false;

                    UpdateTask(updateTaskRequest);
                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Close works in two stages. From a task detail it clears every field and reloads
                // the issue list in the same dialog; only from the list does it dismiss.
                if (isTaskDetail) {
                    TaskContainer.setVisibility(View.GONE);
                    // Adapters and texts are cleared so the next task opened does not show the
                    // previous task's data.
                    sp_task_type.setAdapter(null);
                    mCommentsList.setAdapter(null);
                    sp_priorty.setAdapter(null);
                    tv_sendto.setText("");
                    task_tv_date.setText("");
                    edt_task_comments.setText("");
                    tv_comments.setText("");
                    isTaskDetail = false;
                    // The header goes back to the list title when the detail view is left.
                    tv_header.setText("Issues Details");
                    GetOpenIssuesDetail();
                    tv_task_no_record.setVisibility(View.GONE);

                } else
                    factordialog.dismiss();

            }
        });
        factordialog.setContentView(view);
        // Back and outside touches cannot close the dialog, so the close icon is the only way out,
        // and it always passes through the reset above.
        factordialog.setCancelable(false);
        factordialog.setCanceledOnTouchOutside(false);
        factordialog.show();
        // Copying the current window attributes keeps the style's other settings; only width and
        // height are overridden.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(factordialog.getWindow().getAttributes());
        // The dialog takes 90% of each screen side, e.g. 1080 x 1920 px gives 972 x 1728.
        lp.width = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.90f);
        lp.height = (int) ((getResources().getDisplayMetrics().heightPixels) * 0.90f);
        factordialog.getWindow().setAttributes(lp);

        // The list is fetched after the dialog is shown, so the progress indicator appears over
        // it.
        GetOpenIssuesDetail();
    }


    /**
     * This method is to get the comments history
     */
    private void GetCommentHistory() {
        // Offline, the call is skipped without any message.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // "0" is sent for the record and task ids when no case or task id is known.
        String RecordID = "0";
        String taskId = "0";


        if(pendingassignment1 != null) {

            if(!TextUtils.isEmpty(pendingassignment1.Case_id)) {
                RecordID = pendingassignment1.Case_id;
            }

            // openIssuesDetail is read whenever pendingassignment1 is set, so it must be non-null
            // by then.
            if(!TextUtils.isEmpty(openIssuesDetail.TASK_ID)) {
                taskId = openIssuesDetail.TASK_ID;
            }
        }
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        // The practice code and header value are sent with every request in this class.
        apiInterface.GetComemntHistory(RecordID,taskId,ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<CRMessage>>() {
            @Override
            public void onResponse(Call<List<CRMessage>> call, Response<List<CRMessage>> response) {


                // An empty list shows a dialog and leaves any earlier history adapter in place.
                if (response.body() != null && response.isSuccessful()) {

                    if (response.body().size() > 0) {

                        List<CRMessage> crMessageList = response.body();

                        GetCommentsHistoryAdapter adapter = new GetCommentsHistoryAdapter(getContext(), crMessageList);
                        mCommentsList.setAdapter(adapter);
                    } else {
                        General.ShowDialog("No record found", getActivity());
                    }

                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }

            @Override
            public void onFailure(Call<List<CRMessage>> call, Throwable t) {


                if (t != null) {

                    // When the failure comes with no connection, no dialog is shown, matching the
                    // silent return at the start.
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
     * This method is to update the task
     */
    private void UpdateTask(UpdateTaskRequest updateTaskRequest) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // The progress dialog is stored in a field and dismissed in both callbacks.
        mProgress = MyProgress.show(getActivity(), "Updating Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        apiInterface.UpdateTask(updateTaskRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            // The server answers with a plain string. Only "success", in any case,
                            // counts as updated; any other body is shown to the user as the
                            // message.
                            if (response.body().equalsIgnoreCase("success")) {
                                // The comment box is cleared only on success, so text from a
                                // failed save stays for a retry.
                                edt_task_comments.setText("");


                                final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view = inflater.inflate(R.layout.general_dialog, null);
                                RTextView tv_message = (RTextView) view.findViewById(R.id.tv_message);
                                RTextView tv_ok = (RTextView) view.findViewById(R.id.tv_ok);

                                tv_message.setText("Task updated successfully");

                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                            // History is reloaded only after OK is tapped. The
                                            // alert cannot be cancelled, so the list always
                                            // refreshes and shows the new comment.
                                            GetCommentHistory();
                                    }
                                });
                                alert.setCancelable(false);
                                alert.setView(view);
                                alert.setCanceledOnTouchOutside(false);
                                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alert.show();


                            } else {

                                General.ShowDialog(response.body(), getActivity());
                            }
                        } else {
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
     * This method is to get task and rights and comments history
     */
    private void GetTaskAndRightsData() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        String RecordID = "0", Taskid = "0";

        if(pendingassignment1 != null) {

            if(!TextUtils.isEmpty(pendingassignment1.Case_id)) {
                RecordID = pendingassignment1.Case_id;
            }
            if(!TextUtils.isEmpty(openIssuesDetail.TASK_ID)) {
                Taskid = openIssuesDetail.TASK_ID;
            }
        }
        // A progress dialog is shown only after the offline check, so no indicator is left open
        // when the call is skipped.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        apiInterface.GetTaskAndRightsData(General.userLoginResponse.userID, Taskid, RecordID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                enqueue(new Callback<GetTaskDataResponse>() {
                    @Override
                    public void onResponse(Call<GetTaskDataResponse> call, Response<GetTaskDataResponse> response) {

                        try {

                            // Progress is dismissed first inside the try, so it closes even when a
                            // later step throws and the exception is only printed.
                            if (mProgress != null && mProgress.isShowing()) {
                                mProgress.dismiss();
                            }
                            // History items are copied into CRMessage so the same
                            // GetCommentsHistoryAdapter used by GetCommentHistory can show them.
                            List<CRMessage> crMessageList = new ArrayList<>();

                        if (response.body() != null && response.body().commentHistory != null && response.body().commentHistory.size() > 0) {
                            tv_task_no_record.setVisibility(View.GONE);
                            for (int i = 0; i < response.body().commentHistory.size(); i++) {
                                CRMessage crMessage = new CRMessage();
                                crMessage.NOTES = response.body().commentHistory.get(i).nOTES;
                                crMessage.CreatedDate = response.body().commentHistory.get(i).createdDate;
                                crMessageList.add(crMessage);
                            }
                            GetCommentsHistoryAdapter adapter = new GetCommentsHistoryAdapter(getContext(), crMessageList);
                            mCommentsList.setAdapter(adapter);
                        }else{
                            // Missing or empty history shows the inline label rather than a
                            // dialog, so the task detail stays usable.
                            tv_task_no_record.setVisibility(View.VISIBLE);
                        }

                            // isAddComments is a string. Only "true", in any case, makes the task
                            // editable; any other value shows it read-only; null leaves the
                            // widgets as they were.
                            if (response.body().isAddComments != null) {

                                if (response.body().isAddComments.equalsIgnoreCase("true")) {
                                    edt_task_comments.setVisibility(View.VISIBLE);
                                    tv_comments.setVisibility(View.GONE);
                                    btn_save.setVisibility(View.VISIBLE);
                                    edt_task_comments.setBackgroundResource(R.color.white);
                                    edt_task_comments.setEnabled(true);
                                    sp_priorty.setEnabled(true);
                                    sp_priorty.setBackgroundResource(R.drawable.bg_dropdown);

                                    // Mapping Low, Medium and High to positions 0, 1 and 2 assumes
                                    // the priority spinner lists them in that order; any other
                                    // value keeps the current selection.
                                    if (!TextUtils.isEmpty(openIssuesDetail.PRIORITY)) {
                                        if (openIssuesDetail.PRIORITY.equalsIgnoreCase("Low"))
                                            sp_priorty.setSelection(0);
                                        else if (openIssuesDetail.PRIORITY.equalsIgnoreCase("Medium"))
                                            sp_priorty.setSelection(1);
                                        else if (openIssuesDetail.PRIORITY.equalsIgnoreCase("High"))
                                            sp_priorty.setSelection(2);
                                    }
                                } else {
                                    edt_task_comments.setVisibility(View.GONE);
                                    tv_comments.setVisibility(View.VISIBLE);
                                    tv_comments.setBackgroundResource(R.color.disablewidget);
                                    btn_save.setVisibility(View.GONE);
                                    edt_task_comments.setEnabled(false);
                                    sp_priorty.setBackgroundResource(R.color.white);
                                    sp_priorty.setEnabled(false);
                                }



                            }



                        } catch (Exception ex) {
                            ex.printStackTrace();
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
     * This method is to get open issues details
     */
    private void GetOpenIssuesDetail() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        String RecordID = "0";
        // "0" is sent as the record id when no case id is available.
        if (pendingassignment1 != null && !TextUtils.isEmpty(pendingassignment1.Case_id)) {
            RecordID = pendingassignment1.Case_id;
        }

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        apiInterface.GetOpenIssuesDetail(RecordID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                enqueue(new Callback<List<PendingAssignment.OpenIssuesDetail>>() {
                    @Override
                    public void onResponse(Call<List<PendingAssignment.OpenIssuesDetail>> call, Response<List<PendingAssignment.OpenIssuesDetail>> response) {

                        try {

                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response.body() != null && response.isSuccessful()) {

                            if (response.body().size() > 0) {

                                // The layout manager is set again before each new adapter, and the
                                // listener is reattached so item clicks still reach this fragment.
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


                                AdapterOpenIssues adapter = new AdapterOpenIssues(getActivity(), response.body());
                                adapter.SetOnClickListner(PendingnHoldAssignment.this);
                                recyclerView.setAdapter(adapter);
                            } else {
                                // An empty result shows a dialog and leaves the previous adapter
                                // on screen.
                                General.ShowDialog("No Details Available", getActivity());
                            }
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<PendingAssignment.OpenIssuesDetail>> call, Throwable t) {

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

}
