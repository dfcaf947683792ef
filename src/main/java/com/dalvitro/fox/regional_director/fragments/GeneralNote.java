/*
 * Lists a patient's general notes from the server, opens a note editor to add or view a note, and
 * deletes notes on request. init reads the patient context from the arguments and then calls
 * generalnotes. That context is either a PendingAssignment when General.isFromRD is set, or a
 * ScheduleResponse copied into one. generalnotes is called again after a successful delete and
 * when NoteDetails calls updateUI. onItemClick either sends a delete request for the delete icon,
 * or builds the note handed to NoteDetails in a container picked by the General role flags. The
 * patient fields set in init are read by every later request, and mProgress is shared by all of
 * them, so each callback dismisses whichever progress dialog is current.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.Void_Appointments;
import com.dalvitro.fox.regional_director.adapter.GeneralNotesAdapter;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.request.DeleteNote;
import com.dalvitro.fox.regional_director.model.response.GeneralNoteResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as click listener for the notes adapter and the pending-assignment adapter, and as the
 * NoteDetails target that receives refresh requests.
 */
public class GeneralNote extends Fragment implements PendingAssignmentAdapter.EditItem, GeneralNotesAdapter.onItem, NoteDetails.UpdateUI {
    private View mRootView;
    ListView rv_pending_assignment;
    public ImageView mBtnBack;
    ImageView iv_filter;
    /**
     * Used on this screen as the add-note button.
     */
    public ImageView iv_hold_filter;
    private RTextView tv_no_record;
    private RTextView mTvTitle;
    private MyProgress mProgress;
    GeneralNotesAdapter generalNotesAdapter;
    /**
     * Patient context for requests; in non-RD mode it is a partial copy built from
     * scheduleResponse.
     */
    PendingAssignment pendingassignment;
    /**
     * Set only when General.isFromRD is false; onItemClick reads patient names, account and case
     * ID from it in that mode.
     */
    ScheduleResponse scheduleResponse;

    public GeneralNote() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the pending-assignment layout, which init retitles and gives an add-note icon.
        mRootView = inflater.inflate(R.layout.pending_assignment, container, false);
        init(mRootView);
        return mRootView;
    }

    private void init(View mRootView) {
        mBtnBack = mRootView.findViewById(R.id.iv_logout);
        mTvTitle = mRootView.findViewById(R.id.tv_header);
        iv_hold_filter = mRootView.findViewById(R.id.iv_hold_filter);
        rv_pending_assignment = mRootView.findViewById(R.id.lv_pending_assignment);
        iv_filter = mRootView.findViewById(R.id.iv_filter);
        tv_no_record = mRootView.findViewById(R.id.tv_no_record);
        mTvTitle.setText("General Notes");
        iv_hold_filter.setImageResource(R.drawable.add_note_btn);
        iv_hold_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // A null note with a view that is not the delete icon sends onItemClick down its
            // new-note path.
            onItemClick(null,view);
            }
        });
        mBtnBack.setImageResource(R.drawable.icon_back);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The type of the "object" argument depends on General.isFromRD, so the flag must
            // match what the caller stored.
            if (General.isFromRD) {
                pendingassignment = bundle.getParcelable("object");
            } else {
                // Copies only the account, discipline, region and location; other
                // PendingAssignment fields stay unset.
                pendingassignment =new PendingAssignment();
                scheduleResponse = bundle.getParcelable("object");
                pendingassignment.patient_account = scheduleResponse.pATIENTACCOUNT;
                pendingassignment.Discipline = scheduleResponse.Discipline;
                pendingassignment.region = scheduleResponse.region;
                pendingassignment.LocName = scheduleResponse.locName;
            }
        }
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only a Void_Appointments host has its view hidden, and a failure here does
                    // not stop the removal below.
                    if (getActivity() instanceof Void_Appointments && ((Void_Appointments) getActivity()) != null) {
                        ((Void_Appointments) getActivity()).HideView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removes this fragment directly instead of popping the back stack.
                final FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(GeneralNote.this);
                ft.commit();
            }
        });
        generalnotes();
    }

    private void generalnotes() {
        // When offline, returns without loading and without any message, leaving the current list
        // as it is.
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // Notes are requested by patient account and the logged-in user's practice code.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GeneralNotes(pendingassignment.patient_account, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GeneralNoteResponse>>() {
            @Override
            public void onResponse(Call<List<GeneralNoteResponse>> call, Response<List<GeneralNoteResponse>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.isSuccessful()) {
                    ArrayList<GeneralNoteResponse> notes = (ArrayList<GeneralNoteResponse>) response.body();
                    if (notes.size() > 0) {
                        // Every non-empty load creates a fresh adapter, so the click listener is
                        // registered again each time.
                        generalNotesAdapter = new GeneralNotesAdapter(getActivity(), notes);
                        rv_pending_assignment.setAdapter(generalNotesAdapter);
                        generalNotesAdapter.setOnclickListener(GeneralNote.this);
                        tv_no_record.setVisibility(View.GONE);
                    } else {
                        // An empty result clears a list shown earlier, so the last deleted note
                        // disappears before the empty message shows.
                        if(generalNotesAdapter!=null&&generalNotesAdapter.getCount()> 0) {
                            generalNotesAdapter.clear();
                            generalNotesAdapter=null;
                            rv_pending_assignment.setAdapter(null);
                        }
                        tv_no_record.setVisibility(View.VISIBLE);
                        tv_no_record.setText("No General Notes");
                    }
                } else
                    General.ShowDialog("Something went wrong", getActivity());
            }

            @Override
            public void onFailure(Call<List<GeneralNoteResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    // Failures while offline show nothing; other failures show a generic error.
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    @Override
    public void onItem(PendingAssignment pendingassignment, String ss) {
        // "Details" and "Notes" both open the same CaseDetails screen on the back stack; any other
        // action string does nothing, and the passed assignment is not used.
        if (ss.equalsIgnoreCase("Details")) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new CaseDetails();
            transaction.add(R.id.frameLauoutdashboard, fragment);
            transaction.addToBackStack(null);
            transaction.commit();

        } else if (ss.equalsIgnoreCase("Notes")) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new CaseDetails();
            transaction.add(R.id.frameLauoutdashboard, fragment);
            transaction.addToBackStack(null);
            transaction.commit();

        }

    }

    public void onItemClick(GeneralNoteResponse generalnote,View view) {
        try {
            // The delete icon takes the delete path and returns before any navigation, so
            // generalnote must be non-null here.
            if (view.getId() == R.id.iv_deletenote) {
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                mProgress = MyProgress.show(getActivity(), "Deleting note, please wait");
                DeleteNote deleteNote = new DeleteNote();
                deleteNote.userName = General.userLoginResponse.userName;
                // The server deletes by parent note ID, sent together with the user name.
                deleteNote.parentGeneralNoteID = generalnote.ParentGeneralNoteID;
                RAPIClient.getClient().create(RAPIClient.ApiInterface.class).deleteNote(deleteNote, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response != null && response.body() != null) {
                            // Only a body whose text is "SUCCESS", in any letter case, counts as
                            // deleted; the list is then reloaded.
                            if (response.body().toString().equalsIgnoreCase("SUCCESS")) {
                                generalnotes();
                            } else
                                General.ShowDialog("Unable to delete note", getActivity());
                        } else
                            General.ShowDialog("Something went wrong", getActivity());
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity()))
                                return;
                            General.ShowDialog("Something went wrong", getActivity());
                        } else
                            General.ShowDialog("Something went wrong", getActivity());
                    }
                });
                return;
            }
            Bundle bundle = new Bundle();
            GeneralNoteResponse generalNote=new GeneralNoteResponse();
            // RD mode: a null note means a new note, prefilled with region, discipline and
            // location from the patient context; an existing note is passed on unchanged.
            if (General.isFromRD) {
                if (generalnote == null) {
                    generalNote.Region = pendingassignment.region;
                    generalNote.Discipline = pendingassignment.Discipline;
                    generalNote.POS = pendingassignment.LocName;
                    bundle.putParcelable("object", generalNote);
                } else {
                    bundle.putParcelable("object", generalnote);
                }
            } else {
                // Non-RD mode replaces the static PendingnHoldAssignment.selecteditem with this
                // patient, and builds a new note seeded with patient and case data.
                PendingnHoldAssignment.selecteditem=new PendingAssignment();
                PendingnHoldAssignment.selecteditem.PatientFirstName=generalNote.PatientFirstName = scheduleResponse.patientFirstName;
                PendingnHoldAssignment.selecteditem.PatientLastName=generalNote.PatientLastName = scheduleResponse.patientLastName;
                generalNote.CaseID = scheduleResponse.cASEID;
                PendingnHoldAssignment.selecteditem.Case_no="";
                generalNote.CaseNo = "";
                generalNote.Region = pendingassignment.region;
                generalNote.Discipline = pendingassignment.Discipline;
                generalNote.POS = pendingassignment.LocName;
                PendingnHoldAssignment.selecteditem.patient_account=scheduleResponse.pATIENTACCOUNT;
                // For an existing note its own fields are copied in, so its Region, Discipline,
                // POS, CaseID and CaseNo override the values set above.
                if(generalnote!=null) {
                    generalNote.CreatedBy = generalnote.CreatedBy;
                    generalNote.CreatedByRole = generalnote.CreatedByRole;
                    generalNote.CreatedDate =generalnote.CreatedDate;
                    generalNote.Description = generalnote.Description;
                    generalNote.Discipline = generalnote.Discipline;
                    generalNote.GeneralNoteID = generalnote.GeneralNoteID;
                    generalNote.HistoryCount = generalnote.HistoryCount;
                    generalNote.ModifiedBy =generalnote.ModifiedBy;
                    generalNote.ModifiedDate = generalnote.ModifiedDate;
                    generalNote.ParentGeneralNoteID =generalnote.ParentGeneralNoteID;
                    generalNote.PracticeCode =generalnote.PracticeCode;
                    generalNote.Region = generalnote.Region;
                    generalNote.RegionCode = generalnote.RegionCode;
                    generalNote.TaskID = generalnote.TaskID;
                    generalNote.CaseStatus = generalnote.CaseStatus;
                    generalNote.CreatedByName = generalnote.CreatedByName;
                    generalNote.POS = generalnote.POS;
                    generalNote.CaseID = generalnote.CaseID;
                    generalNote.CaseNo = generalnote.CaseNo;
                    generalNote.IS_COMPLETED = generalnote.IS_COMPLETED;
                }
                bundle.putParcelable("object", generalNote);
            }
            final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new NoteDetails();
            // Making this fragment the target, with request code 200, lets NoteDetails call
            // updateUI to reload the list.
            fragment.setTargetFragment(this, 200);
            fragment.setArguments(bundle);
            // The container follows the role flags: RD with open-issue mode uses the RD dashboard,
            // and account manager uses its own dashboard. Every other case, including RD without
            // open-issue mode, uses the clinician dashboard.
            if (General.isFromRD && General.isOpenIssueRD) {
                ft.add(R.id.frameLauoutdashboard, fragment);
            } else if (General.isAM) {
                ft.add(R.id.AccountManager_dashboard, fragment);
            } else {
                ft.add(R.id.Clincian_dashboard, fragment);
            }

            ft.addToBackStack(null);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation in a non-cancellable yes/no dialog; YES sends the same delete request,
     * with the same result handling, as the delete-icon path in onItemClick.
     */
    public void onItemLongClick(final GeneralNoteResponse generalnote, View view) {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialog_view = inflater.inflate(R.layout.general_dialog_yes_no, null);
        RTextView tv_message = dialog_view.findViewById(R.id.tv_message);
        RTextView tv_ok = dialog_view.findViewById(R.id.tv_ok);
        RTextView tv_cancel = dialog_view.findViewById(R.id.tv_cancel);
        tv_ok.setText("YES");
        tv_cancel.setText("NO");
        tv_message.setText("Are you sure you want to delete this message");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it also closes when the offline check returns
                // early.
                alertDialog.dismiss();
                try {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    mProgress = MyProgress.show(getActivity(), "Deleting note, please wait");
                    DeleteNote deleteNote = new DeleteNote();
                    deleteNote.userName = General.userLoginResponse.userName;
                    deleteNote.parentGeneralNoteID = generalnote.ParentGeneralNoteID;
                    RAPIClient.getClient().create(RAPIClient.ApiInterface.class).deleteNote(deleteNote, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            if (mProgress != null && mProgress.isShowing()) {
                                mProgress.dismiss();
                            }
                            if (response != null && response.body() != null) {
                                if (response.body().toString().equalsIgnoreCase("SUCCESS")) {
                                    generalnotes();
                                } else
                                    General.ShowDialog("Unable to delete note", getActivity());
                            } else
                                General.ShowDialog("Something went wrong", getActivity());
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            if (mProgress != null && mProgress.isShowing()) {
                                mProgress.dismiss();
                            }
                            if (t != null) {
                                if (!General.isInternetAvaiable(getActivity()))
                                    return;
                                General.ShowDialog("Something went wrong", getActivity());
                            } else
                                General.ShowDialog("Something went wrong", getActivity());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setView(dialog_view);
        alertDialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the custom layout's own shape show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    @Override
    public void updateUI() {
        generalnotes();
    }
}
