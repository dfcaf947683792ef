/*
 * Shows one note thread for the patient held in PendingnHoldAssignment.selecteditem and lets the
 * user post the first note, add comments to it, mark a case on it, or turn the screen into a task
 * form. The task form has a task type, send-to, priority, due date and an optional image
 * attachment. Each server call goes through RAPIClient with Retrofit enqueue, and its callback
 * dismisses the shared mProgress, then updates views and the fields generalNote, markCaseResponse
 * and SendTo. A note must exist first, meaning generalNote.GeneralNoteID is set, either from the
 * "object" argument or from AddGeneralNote. Only then can a case be marked or a task created.
 * Every successful note or comment save reloads the whole thread through GetGeneralNote.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.PermissionsHelper;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.common.Utility;
import com.dalvitro.fox.regional_director.adapter.NoteCommentAdapter;
import com.dalvitro.fox.regional_director.adapter.SendToAdapter;
import com.dalvitro.fox.regional_director.model.request.AddNoteCommentRequest;
import com.dalvitro.fox.regional_director.model.request.AddNoteRequest;
import com.dalvitro.fox.regional_director.model.request.CreateTaskNoteRequest;
import com.dalvitro.fox.regional_director.model.request.DMessage;
import com.dalvitro.fox.regional_director.model.response.AddNoteResponse;
import com.dalvitro.fox.regional_director.model.response.CreateTaskNoteResponse;
import com.dalvitro.fox.regional_director.model.response.GeneralNoteResponse;
import com.dalvitro.fox.regional_director.model.response.MarkCaseNoteReponse;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoteDetails extends Fragment implements SendToSearch.UpdateUI {
    /**
     * Labels offered by the priority popup. tv_priorty starts at "Normal", and the chosen string
     * is sent unchanged as the task's Priority.
     */
    String[] prority = {"Low", "Normal", "High"};
    ImageButton iv_send_message, iv_task;
    RecyclerView lv_noteDetail;
    AddNoteCommentRequest addNoteCommentRequest;
    LinearLayout HoldContainer, li_attach, lidate, lipos;
    RButton btn_hold;
    /**
     * Containers that onCreateView and the task button show or hide to switch between the plain
     * note view and the task form.
     */
    private View attachContainer, ContainersendTo, ContainerProirty, ContainerDuedate, label_sendto, label_date;
    private PopupWindow popupwindow;
    private RTextView tv_pat_name, tv_pos, tv_region, tv_header, tv_case_mark;
    private RTextView tv_sendto, tv_priorty, tv_atta;
    /**
     * Static so the static nested DatePickerFragment can read and write it. Each onCreateView
     * reassigns it, so it points at the date view of the most recently built NoteDetails.
     */
    private static RTextView tv_date;
    /**
     * One progress dialog shared by every request. Each callback dismisses whatever dialog the
     * field holds at that moment, and some calls reuse an already showing dialog instead of
     * opening a second one.
     */
    private MyProgress mProgress;
    private View mRootView;
    String userChoosenTask;
    /**
     * edt_comment is the input for new note and comment text. edt_comments holds the comments sent
     * with a new task.
     */
    REditText edt_comment, edt_comments;
    public ImageView iv_logout, iv_search;
    public ImageView iv_info;
    AppCompatSpinner sp_task_type;
    LinearLayout search_container, ContainerTaskType;

    /**
     * isTask is true while the task form is open. isTaskCreated becomes true after a successful
     * CreateTaskNote, and from then on the task button refuses a second task for this note. ismark
     * is set when a case is picked, and isfirstTime is set when the first note is posted.
     */
    boolean isTask = false, ismark = false, isfirstTime = false, isTaskCreated = false;
    /**
     * markCaseResponseList holds the cases loaded by GetAllCases for the case popup.
     * markCaseResponse is the case picked from it and becomes the CaseID fallback when the note
     * has none. SendTo is the recipient whose GROUP_ID and IsSendToUser go into the task request.
     */
    List<SearchSendTo> markCaseResponseList;
    SearchSendTo markCaseResponse, SendTo;
    /*task type*/
    DMessage GetTask;
    /**
     * The target fragment has to implement this. On close, iv_logout casts getTargetFragment() to
     * it and calls updateUI() before removing this fragment, so a missing or different target
     * fails at that cast.
     */
    public interface UpdateUI {
        public void updateUI();
    }

    /**
     * The note this screen shows. A null value, or a null GeneralNoteID, means nothing has been
     * saved yet, and the send button then creates a new note instead of adding a comment.
     */
    GeneralNoteResponse generalNote;
    ArrayAdapter<String> list_adapter;

    NoteCommentAdapter noteCommentAdapter;
    SendToAdapter sendToAdapter;
    List<DMessage> taskTypeList;
    /**
     * Base64 JPEG of the chosen attachment, sent as FileBase64. An empty string means no
     * attachment, and closing the task form resets it to empty.
     */
    String bitmapbase64 = "";

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment. All input
     * arrives through getArguments().
     */
    public NoteDetails() {

    }

    /**
     * Binds the views, sets the default texts, reads the "object" note argument and wires every
     * click handler. It then loads the thread when a saved note exists; otherwise it shows the
     * plain task icon.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.notes_details, container,
                false);
        tv_pat_name = (RTextView) mRootView.findViewById(R.id.tv_pat_name);
        tv_pos = (RTextView) mRootView.findViewById(R.id.tv_pos);
        tv_region = (RTextView) mRootView.findViewById(R.id.tv_region);
        tv_header = (RTextView) mRootView.findViewById(R.id.tv_header);
        tv_sendto = (RTextView) mRootView.findViewById(R.id.tv_sendto);
        tv_priorty = (RTextView) mRootView.findViewById(R.id.tv_priorty);
        tv_date = (RTextView) mRootView.findViewById(R.id.tv_date);
        edt_comments = (REditText) mRootView.findViewById(R.id.edt_comments);
        li_attach = (LinearLayout) mRootView.findViewById(R.id.li_attach);
        HoldContainer = (LinearLayout) mRootView.findViewById(R.id.HoldContainer);
        tv_case_mark = (RTextView) mRootView.findViewById(R.id.tv_case_mark);
        lv_noteDetail = (RecyclerView) mRootView.findViewById(R.id.rv_noteDetail);
        iv_send_message = (ImageButton) mRootView.findViewById(R.id.iv_send_message);
        iv_task = (ImageButton) mRootView.findViewById(R.id.iv_task);
        iv_info = (ImageView) mRootView.findViewById(R.id.iv_info);
        edt_comment = (REditText) mRootView.findViewById(R.id.edt_comment);
        iv_logout = (ImageView) mRootView.findViewById(R.id.iv_logout);
        lidate = (LinearLayout) mRootView.findViewById(R.id.lidate);
        lipos = (LinearLayout) mRootView.findViewById(R.id.lipos);
        attachContainer = mRootView.findViewById(R.id.attachContainer);
        ContainersendTo = mRootView.findViewById(R.id.ContainersendTo);
        ContainerProirty = mRootView.findViewById(R.id.ContainerProirty);
        ContainerDuedate = mRootView.findViewById(R.id.ContainerDuedate);
        tv_atta = (RTextView) mRootView.findViewById(R.id.tv_atta);
        btn_hold = (RButton) mRootView.findViewById(R.id.btn_hold);
        search_container = (LinearLayout) mRootView.findViewById(R.id.search_container);
        ContainerTaskType = (LinearLayout) mRootView.findViewById(R.id.ContainerTaskType);
        sp_task_type = (AppCompatSpinner) mRootView.findViewById(R.id.sp_task_type);
        label_sendto = mRootView.findViewById(R.id.label_sendto);
        label_date = mRootView.findViewById(R.id.label_date);
        iv_search = mRootView.findViewById(R.id.iv_search);
        // Fixed starting state: the action button reads "Create", HoldContainer stays hidden,
        // priority is "Normal", and the due date is today. DatePickerFragment later parses tv_date
        // by splitting on "/" as month/day/year.
        btn_hold.setText("Create");
        HoldContainer.setVisibility(View.GONE);
        tv_header.setText("Note Details");
        tv_priorty.setText("Normal");
        tv_date.setText(General.getTodayDate());
        Bundle args = getArguments();
        if (args != null) {

            generalNote = args.getParcelable("object");
            // The patient name is shown as "Last, First" and the region comes from the same
            // selected item. This runs only when arguments exist.
            tv_pat_name.setText(PendingnHoldAssignment.selecteditem.PatientLastName + ", " + PendingnHoldAssignment.selecteditem.PatientFirstName);
            tv_region.setText(PendingnHoldAssignment.selecteditem.region);
            tv_case_mark.setVisibility(View.VISIBLE);
            // The case number and the info button appear only when CaseNo has non-blank text. A
            // value of only spaces counts as no case.
            if (generalNote != null && generalNote.CaseNo != null && generalNote.CaseNo.trim().length() > 0) {
                tv_case_mark.setText(generalNote.CaseNo);
                iv_info.setVisibility(View.VISIBLE);
            } else {
                iv_info.setVisibility(View.GONE);
            }
        }
        // Tapping the label does the same as tapping the field, so it opens the same send-to
        // search.
        label_sendto.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sendto.performClick();
            }
        });
        // Tapping the date label forwards to tv_date and opens the date picker.
        label_date.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                tv_date.performClick();
            }
        });
        // Picking a task type stores it in GetTask and asks the server for that type's default
        // recipient through searchSendTo. taskTypeList must already be loaded by GetTaskType for
        // the position lookup to work.
        sp_task_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GetTask = taskTypeList.get(position);
                searchSendTo(GetTask.TASK_TYPE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Acts only while the label reads "Mark a case", compared without regard to case. Once a
        // case number is shown, tapping it does nothing.
        tv_case_mark.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(tv_case_mark.getText()) && tv_case_mark.getText().toString().equalsIgnoreCase("Mark a case")){
                    // Marking a case needs a saved note, because MarkACase sends
                    // generalNote.GeneralNoteID.
                    if(generalNote != null && generalNote.GeneralNoteID != null && generalNote.GeneralNoteID.trim().length() >= 1){
                        GetAllCases();
                    }
                    else {
                        General.ShowDialog("Note(s) is mandatory. Please enter a Note",
                                getActivity());
                    }
                }

            }
        });
        // Creates the task. An empty send-to text stops it with a dialog. The request reads
        // generalNote, SendTo and GetTask, which the note argument or first save, searchSendTo or
        // UpdateView, and the spinner set beforehand.
        btn_hold.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(tv_sendto.getText().toString()))
                {
                    General.ShowDialog("Please select 'Send To' for task", getContext());
                }
                else {
                    CreateTaskNoteRequest createTaskNoteRequest = new CreateTaskNoteRequest();
                    // Because && binds tighter than ?:, the case selected here is used only when
                    // the note has no CaseID and a case was picked. For example, CaseID "" with a
                    // picked case "C1" gives "C1", and CaseID "" with nothing picked gives "".
                    createTaskNoteRequest.CaseID = TextUtils.isEmpty(generalNote.CaseID) && markCaseResponse != null ? markCaseResponse.CaseID : generalNote.CaseID;
                    createTaskNoteRequest.Comments = edt_comments.getText().toString().trim();
                    createTaskNoteRequest.DueDate = tv_date.getText().toString();
                    createTaskNoteRequest.FileBase64 = bitmapbase64;
                    createTaskNoteRequest.PatientAccount = PendingnHoldAssignment.selecteditem.patient_account;
                    // The task is attached to the thread's root note (ParentGeneralNoteID), not to
                    // the note id shown.
                    createTaskNoteRequest.GeneralNoteID = generalNote.ParentGeneralNoteID;
                    createTaskNoteRequest.Priority = tv_priorty.getText().toString();
                    createTaskNoteRequest.SendToID = SendTo.GROUP_ID;
                    createTaskNoteRequest.UserName = General.userLoginResponse.userName;
                    createTaskNoteRequest.TaskTypeID = GetTask.TASK_TYPE_ID;
                    createTaskNoteRequest.IsSendToUser = SendTo.IsSendToUser;
                    CreateTaskNote(createTaskNoteRequest);
                }

            }
        });
        // Opens SendToSearch as a child screen with this fragment as its target, using request
        // code 200. The chosen recipient comes back through UpdateView.
        tv_sendto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                FragmentManager fragmentmanager = getActivity()
                        .getSupportFragmentManager();
                FragmentTransaction fragmenttransaction = fragmentmanager
                        .beginTransaction();
                fragmenttransaction.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                SendToSearch dialog = new SendToSearch();
                dialog.setTargetFragment(NoteDetails.this, 200);
                // The host container depends on the General flags. RD with an open issue uses
                // frameLauoutdashboard, otherwise AM uses AccountManager_dashboard, and any other
                // case uses Clincian_dashboard.
                if (General.isFromRD && General.isOpenIssueRD) {
                    fragmenttransaction.add(R.id.frameLauoutdashboard, dialog, "SearchRef");

                }
                else if (General.isAM) {
                    fragmenttransaction.add(R.id.AccountManager_dashboard, dialog, "SearchRef");
                } else {
                    fragmenttransaction.add(R.id.Clincian_dashboard, dialog, "SearchRef");
                }
                // The search screen is added over this one, not swapped in, and goes on the back
                // stack. Going back therefore returns here with this fragment's state intact.
                fragmenttransaction.addToBackStack(null);
                fragmenttransaction.commit();
            }
        });

        // Opens the priority list popup under tv_priorty. The picked label is written back into
        // that view.
        tv_priorty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                showPopupZip(tv_priorty, "prority");
            }
        });
        // Opens the photo source chooser. A picked image ends up in bitmapbase64 and tv_atta.
        tv_atta.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                selectImage();
            }
        });
        // Uses the framework fragment manager because DatePickerFragment extends
        // android.app.DialogFragment, not the AndroidX class.
        tv_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                DialogFragment newFragment;
                newFragment = new DatePickerFragment();
                newFragment.show(getActivity().getFragmentManager(), "Select Date");
            }
        });
        iv_task.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // A task can only be added to a saved note, and only when the note has no TaskID
                // and no task was created in this session.
                if(generalNote != null && generalNote.GeneralNoteID != null && generalNote.GeneralNoteID.trim().length() >= 1){
                    if(generalNote != null && TextUtils.isEmpty(generalNote.TaskID) && !isTaskCreated) {
                        // Enters task mode: the header changes, the task fields appear, li_attach
                        // is hidden, and the task types load into the spinner.
                        isTask = true;
                        tv_header.setText("New Task");
                        attachContainer.setVisibility(View.VISIBLE);
                        search_container.setVisibility(View.VISIBLE);
                        ContainerTaskType.setVisibility(View.VISIBLE);
                        ContainerProirty.setVisibility(View.VISIBLE);
                        ContainersendTo.setVisibility(View.VISIBLE);
                        ContainerDuedate.setVisibility(View.VISIBLE);
                        li_attach.setVisibility(View.GONE);
                        GetTaskType();

                    } else{
                        General.ShowDialog("Task has already been created",
                                getActivity());
                    }
                }
                else{
                    General.ShowDialog("Please add a note first",
                            getActivity());
                }

            }
        });
        // Shows the discipline, region and POS of the note's case in a popup anchored to the info
        // button.
        iv_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                showMarkCasePopup(iv_info, generalNote);
            }
        });
        // Works as the back action. In task mode it leaves task mode, hides attachContainer and
        // ContainerTaskType, and clears the attachment. Otherwise it tells the target fragment to
        // refresh and removes this fragment.
        iv_logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                General.hideSoftKeyboard(getActivity());
                if (isTask) {
                    isTask = false;
                    tv_header.setText("Note Details");
                    attachContainer.setVisibility(View.GONE);
                    ContainerTaskType.setVisibility(View.GONE);
                    tv_atta.setText("");
                    bitmapbase64 = "";
                } else {
                    FragmentManager fragmentmanager = getActivity()
                            .getSupportFragmentManager();
                    ((NoteDetails.UpdateUI) getTargetFragment()).updateUI();
                    FragmentTransaction fragmenttransaction = fragmentmanager
                            .beginTransaction();
                    fragmenttransaction.remove(NoteDetails.this);
                    fragmenttransaction.commit();
                }
            }
        });
        /*comment send */
        iv_send_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // A blank comment, including one that is only spaces, is rejected before any
                // request is built.
                if(TextUtils.isEmpty(edt_comment.getText().toString().trim())){
                    General.ShowDialog("Please enter comment", getContext());
                }
                else {
                    General.hideSoftKeyboard(getActivity());
                    // Builds both possible requests from the same text, patient account and user
                    // name. The chained assignments give both requests identical values.
                    addNoteCommentRequest = new AddNoteCommentRequest();
                    AddNoteRequest addNoteRequest = new AddNoteRequest();
                    addNoteRequest.Description = addNoteCommentRequest.Description = edt_comment.getText().toString().trim();
                    addNoteRequest.PatientAccount = addNoteCommentRequest.PatientAccount = PendingnHoldAssignment.selecteditem.patient_account;
                    addNoteRequest.UserName = addNoteCommentRequest.UserName = General.userLoginResponse.userName;
                    // For an existing note, the comment gets the note's own CaseID, or the case
                    // picked on this screen, or "" if neither exists. It also gets the root note
                    // id, so it joins the right thread.
                    if (generalNote != null && generalNote.GeneralNoteID != null) {
                        if (TextUtils.isEmpty(generalNote.CaseID)) {
                            if (markCaseResponse == null) {
                                addNoteCommentRequest.CaseID = "";
                            } else {
                                addNoteCommentRequest.CaseID = markCaseResponse.CaseID;
                            }
                        } else {
                            addNoteCommentRequest.CaseID = generalNote.CaseID;
                        }
                        addNoteCommentRequest.ParentGeneralNoteID = generalNote.ParentGeneralNoteID;
                    }
                    // The input is cleared as soon as the request is sent, before the server
                    // answers.
                    edt_comment.setText("");
                    // With a saved note the text is posted as a comment. Otherwise it becomes the
                    // first note, and AddGeneralNote then records the new id in generalNote.
                    if (generalNote != null && generalNote.GeneralNoteID != null) {
                        AddNoteComments(addNoteCommentRequest);
                    } else {
                        AddGeneralNote(addNoteRequest);
                        isfirstTime = true;
                    }
                }
            }
        });
        // Loads the thread right away when a saved note was passed in. Otherwise it shows the
        // plain task icon until a note exists.
        if (generalNote != null && generalNote.GeneralNoteID != null) {
            GetGeneralNote();
        }
        else{
            tv_case_mark.setVisibility(View.VISIBLE);
            iv_task.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.general_notes_task_icon_new));
        }
        return mRootView;
    }

    /**
     * Fetches the recipients for a task type code. When offline it returns without a message,
     * leaving SendTo as it was.
     */
    private void searchSendTo(String code) {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        apiService.SearchSendToVI(code, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<SearchSendTo>>() {
            @Override
            public void onResponse(Call<List<SearchSendTo>> call, Response<List<SearchSendTo>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.isSuccessful()) {
                    List<SearchSendTo> sendToResponseList = response.body();
                    // Only the first returned recipient is used. For example, a list [A, B] sets
                    // SendTo to A and locks the field with the disabled background, so the user
                    // cannot pick another.
                    if(sendToResponseList!= null && sendToResponseList.size() >0){
                        SendTo = sendToResponseList.get(0);
                        tv_sendto.setText(SendTo.GROUP_NAME);
                        iv_search.setBackgroundResource(R.color.disablewidget);
                        tv_sendto.setBackgroundResource(R.color.disablewidget);
                        tv_sendto.setEnabled(false);
                        label_sendto.setEnabled(false);
                    }
                    else{
                        // An empty list clears SendTo and unlocks the field, so the user must
                        // choose a recipient through SendToSearch before Create is accepted.
                        SendTo = null;
                        tv_sendto.setText("");
                        iv_search.setBackgroundResource(R.color.white);
                        tv_sendto.setBackgroundResource(R.color.white);
                        tv_sendto.setEnabled(true);
                        label_sendto.setEnabled(true);
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<SearchSendTo>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    /*Get Tasks Type*/
    private void GetTaskType() {
        // Loads the task types into the spinner. An empty list is reported as "Something went
        // wrong", the same as a failed call.
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        apiService.GetTaskType(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<DMessage>>() {
            @Override
            public void onResponse(Call<List<DMessage>> call, Response<List<DMessage>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    taskTypeList = response.body();
                    // The adapter holds DMessage objects, so each row shows that object's
                    // toString() text.
                    ArrayAdapter<DMessage> dataAdapter = new ArrayAdapter<>(getActivity(),R.layout.spinner_item_sender_info, taskTypeList);
                    sp_task_type.setAdapter(dataAdapter);

                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<DMessage>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * Reuses the pending_assign_info layout. Its location, address and city rows are relabelled as
     * Discipline, Region and POS, and the state and zip rows are hidden.
     */
    private void showMarkCasePopup(ImageView button_img, GeneralNoteResponse generalNote) {
        LayoutInflater layoutinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutinflater.inflate(R.layout.pending_assign_info, null);
        RTextView tv_location = (RTextView) popupView.findViewById(R.id.tv_location);
        RTextView tv_location_label = (RTextView) popupView.findViewById(R.id.tv_location_label);
        RTextView tv_address = (RTextView) popupView.findViewById(R.id.tv_address);
        RTextView tv_address_label = (RTextView) popupView.findViewById(R.id.tv_address_label);
        RTextView tv_city = (RTextView) popupView.findViewById(R.id.tv_city);
        RTextView tv_city_label = (RTextView) popupView.findViewById(R.id.tv_city_label);
        View stateContainer = popupView.findViewById(R.id.stateContainer);
        View zipContainer = popupView.findViewById(R.id.zipContainer);
        stateContainer.setVisibility(View.GONE);
        zipContainer.setVisibility(View.GONE);

        tv_location_label.setText("Discipline: ");
        tv_address_label.setText("Region: ");
        tv_city_label.setText("POS: ");

        // These values come from the note argument or are copied in by a successful MarkACase.
        tv_location.setText(generalNote.Discipline);
        tv_address.setText(generalNote.Region);
        tv_city.setText(generalNote.POS);

        popupwindow = new PopupWindow(getContext());
        // Closes the popup when the user touches outside it, and consumes that touch.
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
        new DisplayPopup(getContext(), false, false, false).displayPopup(
                button_img, button_img, popupView, popupwindow);
    }
    /*Get All Cases*/
    private void GetAllCases() {
        // Loads every case of the selected patient for the case popup. ismark is cleared before
        // the request.
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading, please wait");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<SearchSendTo>>  call = apiService.GetAllCases(PendingnHoldAssignment.selecteditem.patient_account, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        ismark = false;
        call.enqueue(new Callback<List<SearchSendTo>>() {
            @Override
            public void onResponse(Call<List<SearchSendTo>> call, Response<List<SearchSendTo>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // A non-empty list is stored and shown in the "allcase" popup. A null body, which
                // includes HTTP error responses, or an empty list shows "No record found".
                if (response.body() != null && response.body().size() > 0) {
                    markCaseResponseList = response.body();
                    showPopupZip(tv_case_mark, "allcase");
                } else {
                    General.ShowDialog("No record found", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<SearchSendTo>> call, Throwable t) {
                ismark = false;
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    /*create task api*/
    private void CreateTaskNote(CreateTaskNoteRequest createTaskNoteRequest) {
        // Sends the task. On success the returned TaskID is stored on generalNote, and the form
        // collapses back to "Note Details".
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Saving task");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        apiService.CreateTaskNote(createTaskNoteRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<CreateTaskNoteResponse>() {
            @Override
            public void onResponse(Call<CreateTaskNoteResponse> call, Response<CreateTaskNoteResponse> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                CreateTaskNoteResponse createTaskResponse = response.body();
                // Success needs a body whose Status equals "success", ignoring case. Any other
                // body, or no body, counts as a failure.
                if (createTaskResponse != null && createTaskResponse.Status.equalsIgnoreCase("success")) {
                    if (generalNote == null) {
                        generalNote = new GeneralNoteResponse();
                    }
                    // Recording TaskID and isTaskCreated makes the task button answer "Task has
                    // already been created" from now on.
                    generalNote.TaskID = createTaskResponse.TaskID;
                    isTaskCreated = true;
                    General.ShowDialog("Task created successfully", getContext());
                    tv_header.setText("Note Details");
                    attachContainer.setVisibility(View.GONE);

                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<CreateTaskNoteResponse> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    /*Mark a case api*/
    private void MarkACase(CreateTaskNoteRequest createTaskNoteRequest) {
        // Assigns the picked case to the note. A new progress dialog is created only when an
        // earlier one exists and is not showing.
        if (!General.isInternetAvaiable(getActivity()))
            return;

        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Assigning case, please wait");
        }
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        apiService.Markcase(createTaskNoteRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<MarkCaseNoteReponse>() {
                    @Override
                    public void onResponse(Call<MarkCaseNoteReponse> call, Response<MarkCaseNoteReponse> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        // On success the label shows the returned case number and the info button
                        // appears. The returned discipline, region and POS are copied into
                        // generalNote, so the info popup shows them.
                        if (response.body() != null && response.isSuccessful()) {
                            ismark = false;
                            // generalNote.CaseID is not changed here. Later comments and tasks
                            // take the case from markCaseResponse through the fallback in the send
                            // and Create handlers.
                            tv_case_mark.setVisibility(View.VISIBLE);
                            tv_case_mark.setText(response.body().caseNo);
                            iv_info.setVisibility(View.VISIBLE);
                            if(generalNote != null) {
                                generalNote.Discipline = response.body().discipline;
                                generalNote.Region = response.body().region;
                                generalNote.POS = response.body().pOS;
                            }
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<MarkCaseNoteReponse> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity()))
                                return;
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }
    /*add comments api*/
    private void AddNoteComments(AddNoteCommentRequest addNoteCommentRequest) {
        // Posts one comment to the existing thread. A progress dialog is shown unless one is
        // already showing.
        if (!General.isInternetAvaiable(getActivity()))
            return;

        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Saving comment");
        }
        if (mProgress == null) {
            mProgress = MyProgress.show(getActivity(), "Saving comment");
        }
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        apiService.AddNoteComment(addNoteCommentRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<GeneralNoteResponse>() {
            @Override
            public void onResponse(Call<GeneralNoteResponse> call, Response<GeneralNoteResponse> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Any non-null body counts as success, and the whole thread is reloaded so the new
                // comment appears.
                if (response.body() != null) {
                    GetGeneralNote();
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<GeneralNoteResponse> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    /*add notes api*/
    private void AddGeneralNote(AddNoteRequest addNoteRequest) {
        // Creates the first note of a thread.
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Saving comment");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        apiService.ADD_NOTE(addNoteRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<AddNoteResponse>() {
            @Override
            public void onResponse(Call<AddNoteResponse> call, Response<AddNoteResponse> response) {
                AddNoteResponse addNoteResponse = response.body();
                if (addNoteResponse != null) {
                    if (generalNote == null) {
                        generalNote = new GeneralNoteResponse();
                    }
                    // The new id becomes both GeneralNoteID and ParentGeneralNoteID, which makes
                    // this note the root of its own thread. GetGeneralNote then loads by that root
                    // id.
                    generalNote.ParentGeneralNoteID = generalNote.GeneralNoteID = addNoteResponse.GeneralNoteID;
                    // addNoteCommentRequest was built in the same send click that started this
                    // call, so later comments carry the new root id and an empty CaseID.
                    addNoteCommentRequest.ParentGeneralNoteID = generalNote.ParentGeneralNoteID;
                    addNoteCommentRequest.CaseID = "";
                    // The progress dialog stays open on purpose. GetGeneralNote finds it showing,
                    // reuses it, and dismisses it when the thread arrives.
                    GetGeneralNote();
                } else {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<AddNoteResponse> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /*Get all Notes*/
    private void GetGeneralNote() {
        // Reloads the whole thread by generalNote.ParentGeneralNoteID, so generalNote and that id
        // must be set before each call. A showing progress dialog is reused.
        if (!General.isInternetAvaiable(getActivity()))
            return;
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Loading Data.");
        }
        if (mProgress == null) {
            mProgress = MyProgress.show(getActivity(), "Loading Data.");
        }
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        apiService.GeneralNote(generalNote.ParentGeneralNoteID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GeneralNoteResponse>>() {
                    @Override
                    public void onResponse(Call<List<GeneralNoteResponse>> call, Response<List<GeneralNoteResponse>> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response != null && response.body() != null && response.isSuccessful()) {
                            ArrayList<GeneralNoteResponse> noteList = (ArrayList<GeneralNoteResponse>) response.body();
                            if (noteList.size() > 0) {
                                try {

                                    // Each load replaces the layout manager and adapter with ones
                                    // built from the full returned list, not from changes since
                                    // the last load.
                                    lv_noteDetail.setLayoutManager(new LinearLayoutManager(getContext()));
                                    noteCommentAdapter = new NoteCommentAdapter(noteList, getActivity());
                                    lv_noteDetail.setAdapter(noteCommentAdapter);
                                    // Icon rule: with no task, the plain task icon is shown. A
                                    // task whose IS_COMPLETED is missing or "false" (in any case) gets the
                                    // inactive icon, and any other value gets the active one.
                                    if(generalNote.TaskID != null && !generalNote.TaskID.isEmpty()){
                                        if(generalNote.IS_COMPLETED == null || generalNote.IS_COMPLETED.equalsIgnoreCase("false")){
                                            iv_task.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.task_inactive_icon_new));
                                        }
                                        else{
                                            iv_task.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.task_active_icon_new));
                                        }
                                    }
                                    else{
                                        iv_task.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.general_notes_task_icon_new));
                                    }
                                    // Re-enables the task button after a successful render.
                                    // Exceptions while building the list are only printed.
                                    iv_task.setEnabled(true);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                // An empty thread resets the task icon and shows "No record
                                // found,".
                                iv_task.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.general_notes_task_icon_new));
                                General.ShowDialog("No record found,", getActivity());
                            }
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                    @Override
                    public void onFailure(Call<List<GeneralNoteResponse>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity()))
                                return;
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });

    }

    /**
     * Shows one list popup under the given view. A from value of "prority" lists the priority
     * labels, and "allcase" lists the loaded cases. Any other value leaves the list without an
     * adapter.
     */
    private void showPopupZip(final RTextView searchedText,
                              final String from) {
        LayoutInflater layoutinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutinflater.inflate(R.layout.listview_popup_noheader, null);
        ListView listView = (ListView) popupView
                .findViewById(R.id.popup_listview);

        if (from.equalsIgnoreCase("prority")) {
            list_adapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.list_item, R.id.text1, prority);
            listView.setAdapter(list_adapter);
        } else if (from.equalsIgnoreCase("allcase")) {
            sendToAdapter = new SendToAdapter(
                    getActivity(), markCaseResponseList,false);
            listView.setAdapter(sendToAdapter);
        }

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Picking a case checks again that a saved note exists. If none exists it returns
                // early, and the popup stays open.
                if (from.equalsIgnoreCase("allcase")) {
                    if(generalNote == null || generalNote.GeneralNoteID == null || generalNote.GeneralNoteID.trim().length() < 1){
                        General.ShowDialog("Note(s) is mandatory. Please enter a Note",
                                getActivity());
                        return;
                    }
                    else {
                        // The picked case is kept in markCaseResponse. It is sent with the note id
                        // and the note's TaskID, or "" when the note has no task.
                        markCaseResponse = sendToAdapter.getItem(position);
                        ismark = true;
                        CreateTaskNoteRequest createTaskNoteRequest = new CreateTaskNoteRequest();
                        createTaskNoteRequest.CaseID = markCaseResponse.CaseID;
                        createTaskNoteRequest.GeneralNoteID = generalNote.GeneralNoteID;
                        createTaskNoteRequest.UserName = General.userLoginResponse.userName;
                        if(generalNote!= null){
                            if(TextUtils.isEmpty(generalNote.TaskID)) {
                                createTaskNoteRequest.TaskID = "";
                            } else {
                                createTaskNoteRequest.TaskID = generalNote.TaskID;
                            }
                        }
                        else{
                            createTaskNoteRequest.TaskID = "";
                        }
                        MarkACase(createTaskNoteRequest);
                    }
                } else {
                    // For the priority list, the chosen label string is copied into the anchor
                    // view.
                    searchedText.setText(list_adapter.getItem(position)
                            .toString());
                }
                popupwindow.dismiss();
            }
        });
        // Replaces the popupwindow field with a new window. The item listener above dismisses
        // through the field, so it closes this window.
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
        new DisplayPopup(getActivity(), false, false, false).displayPopup(
                searchedText, searchedText, popupView, popupwindow);
    }

    /**
     * Offers camera, gallery or cancel. Camera and gallery run only when Utility.checkPermission
     * returns true. The choice is kept in userChoosenTask either way.
     */
    private void selectImage() {

        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    boolean result = Utility.checkPermission(NoteDetails.this);
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();

                } else if (items[item].equals("Choose from Library")) {
                    boolean result = Utility.checkPermission(NoteDetails.this);
                    userChoosenTask = "Choose from Library";
                    if (result)
                        galleryIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private PermissionsHelper mPermissions;

    /**
     * Asks for storage and camera permissions with request code 1 and returns if they are missing,
     * so the user has to tap again. If granted, it starts the capture with request code 1.
     */
    private void cameraIntent() {
        mPermissions = new PermissionsHelper(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        if (!mPermissions.checkPermissions()) {
            mPermissions.requestPermissions(1);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 1);
        }

    }

    /**
     * Starts the image picker with request code 0, which onActivityResult routes to the gallery
     * handler.
     */
    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    /**
     * Only RESULT_OK results are handled: code 0 goes to the gallery handler and code 1 to the
     * camera handler. A cancelled pick leaves the current attachment unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0)
                onSelectFromGalleryResult(data);
            else if (requestCode == 1)
                onCaptureImageResult(data);
        }
    }

    /**
     * With no output file given, the camera returns a small bitmap in the "data" extra, and that
     * bitmap is what gets attached.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // A JPEG copy at quality 90 is written to the external storage root, named by the current
        // time in milliseconds. Write errors are only printed, and the attachment is still set
        // from the in-memory bitmap.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmapbase64 = base64conversion(thumbnail);
        tv_atta.setText("attachment.jpg");
    }

    /**
     * Re-compresses the bitmap as JPEG at quality 90 and encodes it with Base64.DEFAULT, which
     * inserts line breaks. If compression throws, it returns null.
     */
    String base64conversion(Bitmap bitmap) {
        String encodedImage = null;
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("bitmap", encodedImage);
        return encodedImage;
    }

    /**
     * Decodes the picked image through the content resolver. A missing URI or a read failure
     * returns early and keeps any earlier attachment.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null && data.getData() != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm == null)
            return;
        bitmapbase64 = base64conversion(bm);
        tv_atta.setText("attachment.jpg");
    }
    /**
     * Date picker for the task's due date. It reads its starting day from NoteDetails.tv_date and
     * writes the picked day back into it.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            int year;
            int month;
            int day;
            DatePickerDialog dialog = null;
            try {
                // Empty text starts the picker on today. Otherwise the text is split on "/" as
                // month/day/year, and the month is lowered by one because Calendar months start at
                // zero, so a month part of 12 becomes 11.
                if (TextUtils.isEmpty(tv_date.getText().toString().trim())) {
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    month = Integer.parseInt(tv_date.getText().toString().split("/")[0]) - 1;
                    day = Integer.parseInt(tv_date.getText().toString().split("/")[1]);
                    year = Integer.parseInt(tv_date.getText().toString().split("/")[2]);
                }

                dialog = new DatePickerDialog(getActivity(), R.style.datePicker, this, year, month, day);
                // Days before now cannot be picked.
                dialog.getDatePicker().setMinDate(new Date().getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 1885);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return dialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            try {
                // Converts the zero-based month back to 1 to 12. The text is built as M/D/Y
                // without zero padding, the same form onCreateDialog splits.
                month = month + 1;
                boolean isDateValid = General.isPastDateTime(String.valueOf(month) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                // The field changes only when General.isPastDateTime returns true for that string.
                // Otherwise it keeps its previous date.
                if (isDateValid) {
                    tv_date.setText(String.valueOf(month) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                    tv_date.setError(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Called back by SendToSearch with the picked recipient. Null is ignored, and unlike
     * searchSendTo this does not lock the field.
     */
    @Override
    public void UpdateView(SearchSendTo sendTo) {
        if (sendTo != null) {
            SendTo = sendTo;
            tv_sendto.setText(sendTo.GROUP_NAME);
        }
    }
}
