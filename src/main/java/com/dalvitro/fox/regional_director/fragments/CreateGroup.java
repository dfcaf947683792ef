/*
 * Screen for creating a chat group, or for viewing and modifying an existing one, keeping the
 * member tiles in mSelectedContacts and showing them in a three-column grid. With no group passed
 * in, it starts with only the trailing "Add Participant" placeholder. With a group, it loads the
 * members from the server, puts the logged-in user's entry first and, for the group admin, adds
 * the placeholder. Tapping the placeholder fetches every contact into a popup whose Done button
 * rebuilds the tiles, and mlinkHashmap maps each tile back to its contact so removing a tile
 * unselects that contact. The create button sends either a new-group request or a diff of inserted
 * and removed members, and a success ends by running the back button's handler.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterConversation;
import com.dalvitro.fox.regional_director.adapter.MessageUserAdapter;
import com.dalvitro.fox.regional_director.adapter.UploadUserAdapter;
import com.dalvitro.fox.regional_director.model.request.AddGroupRequest;
import com.dalvitro.fox.regional_director.model.request.MessageRList;
import com.dalvitro.fox.regional_director.model.request.UpdateGroupRequest;
import com.dalvitro.fox.regional_director.model.response.AddGroupResponse;
import com.dalvitro.fox.regional_director.model.response.ContactList;
import com.dalvitro.fox.regional_director.model.response.GetGroupInfoResponse;
import com.dalvitro.fox.regional_director.model.response.GroupMessageList;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the grid adapter's click listener, so onItemClick receives both placeholder
 * taps and tile removals.
 */
public class CreateGroup extends Fragment implements UploadUserAdapter.ClickListener {

    /**
     * Fragments need a public no-arg constructor so the framework can re-create them; on that path
     * mContext, mObjSelectMsg and groupMessageDetail stay null and the fragment acts as a
     * new-group screen.
     */
    public CreateGroup() {
    }

    private RecyclerView mRVparticipants;
    /**
     * Passed to every adapter built in SetAdapter, and decides whether a loaded group gets the
     * "Add Participant" placeholder.
     */
    boolean isEdit = false;
    private View mRootView;
    public ImageView mBtnBack;
    RTextView tv_create, tv_header, tv_edit;
    private REditText edt_title;

    private MyProgress mProgress;
    UploadUserAdapter uploadUserAdapter;
    MessageUserAdapter messageUserAdapter;
    private AdapterConversation mAdapter;

    /**
     * Group being viewed; null means a new group is being created, and most branches below test
     * this.
     */
    GroupMessageList mObjSelectMsg;
    boolean isfromMainGroup=  false;
    GroupMessageDetail groupMessageDetail;
    /**
     * Copy of the logged-in user's member entry (or of the admin's entry after an edit toggle),
     * kept at index 0 of mSelectedContacts for existing groups.
     */
    ContactList mcontactAdmin;
    /**
     * mCallContactsList holds every contact from the last contact-list response, mSelectedContacts
     * the grid tiles, mDisableContacts deleted or inactive members that stay at the front, and
     * mNewContact the members to insert on modify.
     */
    List<ContactList> mCallContactsList, mSelectedContacts, mDisableContacts, mNewContact;
    /**
     * mList is the member list the server returned, used as the baseline that the modify diff is
     * computed against.
     */
    List<GetGroupInfoResponse> removeUsers, mList;
    /**
     * From the popup's Done onward, holds one entry per tile except the trailing placeholder: the
     * tile's index in mCallContactsList, or -1 for disabled and admin tiles. It stays empty after
     * a group is loaded, so removals then touch only the tiles.
     */
    List<Integer> mlinkHashmap;
    LinkedHashMap<String, String> selectedParticipant;
    PopupWindow popupWindow;
    REditText et_search;
    /**
     * Number of contacts shown as already chosen when the popup opens, passed to
     * MessageUserAdapter and reset on each contact-list response.
     */
    int count = 0;
    ListView lv_User;
    public ImageView iv_back;
    private View li_Done;
    /**
     * Parent screen whose frame is hidden on back; it is looked up from the fragment manager when
     * null.
     */
    private GroupMessages mContext;

    /**
     * isfromMainGroup and groupMessageDetail decide what the back handler refreshes or hides after
     * a modify.
     */
    public CreateGroup(GroupMessages mContext, GroupMessageList objSelectMsg, GroupMessageDetail groupMessageDetail, boolean isfromMainGroup) {
        this.mContext = mContext;
        this.mObjSelectMsg = objSelectMsg;
        this.groupMessageDetail = groupMessageDetail;
        this.isfromMainGroup = isfromMainGroup;
    }


    /**
     * Wires the views and picks the mode from mObjSelectMsg, then installs the edit, create and
     * back handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_creategroup, container, false);
        mRVparticipants = (RecyclerView) mRootView.findViewById(R.id.mRVparticipants);
        mBtnBack = (ImageView) mRootView.findViewById(R.id.iv_logout);

        tv_create = mRootView.findViewById(R.id.tv_create);
        tv_header = mRootView.findViewById(R.id.tv_header);
        edt_title = mRootView.findViewById(R.id.edt_title);
        tv_edit = mRootView.findViewById(R.id.tv_edit);
        // Lists are created here before any network call, so the callbacks and click handlers can
        // add to them without null checks.
        mlinkHashmap = new ArrayList<>();
        mSelectedContacts = new ArrayList<>();
        mCallContactsList = new ArrayList<>();
        mDisableContacts = new ArrayList<>();
        selectedParticipant = new LinkedHashMap<>();
        tv_edit.setVisibility(View.GONE);
        // Existing group: the grid is filled later by the GetGroupUsers callback, so nothing is
        // shown until it answers.
        if (mObjSelectMsg != null) {

            try {
                // Only the user whose ID equals the group's admin ID may rename, toggle edit and
                // submit changes; anyone else gets a read-only title and no create button.
                if (General.userLoginResponse.userID.equalsIgnoreCase(mObjSelectMsg.gROUPADMINID)) {
                    isEdit = true;
                    tv_edit.setVisibility(View.VISIBLE);
                    edt_title.setEnabled(true);
                    tv_edit.setEnabled(true);
                    tv_create.setVisibility(View.VISIBLE);
                    // Also written to a shared static flag, so code elsewhere sees the current
                    // screen's editability.
                    General.isEditable = true;
                } else {
                    tv_create.setVisibility(View.GONE);
                    edt_title.setTextColor(Color.BLACK);
                    edt_title.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                    edt_title.setEnabled(false);
                    tv_edit.setEnabled(false);
                    tv_edit.setVisibility(View.GONE);
                    isEdit = false;
                    General.isEditable = false;
                }

                // The request carries only the group message ID.
                MessageRList objParticipant = new MessageRList();
                objParticipant.GROUP_MESSAGE_ID = mObjSelectMsg.gROUPMESSAGEID;
                GetGroupUsers(objParticipant);

                // The "Modify" label also serves as the mode flag that the create and back
                // handlers test.
                tv_create.setText("Modify");
                tv_header.setText("Group Info.");
                edt_title.setText(mObjSelectMsg.gROUPNAME);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        } else {
            // New group: the creator is always allowed to edit, and the grid starts with just the
            // placeholder tile.
            General.isEditable = true;
            isEdit = true;
            AddDefaultValue();
            SetAdapter();
        }

        // Toggles the label between "Edit" and "Done" and flips each tile's isEdit flag, then
        // rebuilds the adapter so the tiles redraw.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving edit mode clears isEdit on every tile, the placeholder included.
                if (tv_edit.getText().toString().equalsIgnoreCase("Done")) {
                    try {
                        tv_edit.setText("Edit");
                        if (mSelectedContacts.size() > 0) {
                            for (ContactList obj : mSelectedContacts) {
                                obj.isEdit = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Entering edit mode marks the tiles removable, apart from the one whose user
                    // ID is the group admin's.
                    tv_edit.setText("Done");
                    if (mSelectedContacts.size() > 0) {
                        for (ContactList obj : mSelectedContacts) {
                            try {
                                // The admin's tile stays unmarked; mcontactAdmin is rebuilt as a
                                // fresh copy of it with isEdit false.
                                if (mObjSelectMsg != null && mObjSelectMsg.gROUPADMINID != null) {
                                    if (!obj.mUserID.equalsIgnoreCase(mObjSelectMsg.gROUPADMINID)) {
                                        obj.isEdit = true;
                                    } else {
                                        mcontactAdmin = new ContactList();
                                        mcontactAdmin.mUserName = obj.mUserName;
                                        mcontactAdmin.isSelected = false;
                                        mcontactAdmin.ROLE_NAME = obj.ROLE_NAME;
                                        mcontactAdmin.isEdit = false;
                                        mcontactAdmin.mUserID = obj.mUserID;
                                    }
                                } else {
                                    // New group, or no admin ID: every tile is marked, including
                                    // the placeholder.
                                    obj.isEdit = true;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // A new adapter is built rather than notified, so it picks up the current isEdit
                // as well.
                SetAdapter();
            }
        });

        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A blank or whitespace-only name stops submission, with a dialog and the keyboard
                // on the title.
                if (TextUtils.isEmpty(edt_title.getText().toString().trim())) {
                    General.ShowDialog("Please enter group name", getContext());
                    edt_title.requestFocus();
                    General.ShowKeyboard(getActivity());
                    return;
                }

                if (mObjSelectMsg != null) {
                    // Existing groups hold the admin tile plus the placeholder, so three tiles
                    // mean one other member; new groups hold only the placeholder, so two tiles
                    // suffice.
                    if (mSelectedContacts.size() < 3) {
                        General.ShowDialog("Please select at least one Participant except Admin", getContext());
                        return;
                    }
                } else {
                    if (mSelectedContacts.size() < 2) {
                        General.ShowDialog("Please select at least one Participant except Admin", getContext());
                        return;
                    }
                }

                try {
                    General.hideKeyPad(view, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Modify computes a diff between the server's member list mList and the current
                // tiles, then sends removals and insertions in one request.
                if (tv_create.getText().toString().equalsIgnoreCase("Modify")) {
                    final UpdateGroupRequest objUpdate = new UpdateGroupRequest();
                    objUpdate.insertUsers = new ArrayList<>();
                    objUpdate.removeUsers = new ArrayList<>();
                    removeUsers = new ArrayList<>();
                    mNewContact = new ArrayList<>();
                    // Both lists start as full copies and are pruned: removeUsers to members no
                    // longer shown, mNewContact to tiles not yet on the server.
                    removeUsers.addAll(mList);
                    mNewContact.addAll(mSelectedContacts);
                    try {
                        // Each server member found among the tiles is dropped from removeUsers.
                        // With mList [self, B, C] and tiles [self, B, D, placeholder], self and B
                        // are dropped, leaving [C].
                        for (GetGroupInfoResponse objPart : mList) {
                            // The bound of size - 1 leaves out the trailing placeholder.
                            for (int i = 0; i < mSelectedContacts.size() - 1; i++) {
                                if (objPart.pARTICIPANTID.equalsIgnoreCase(mSelectedContacts.get(i).mUserID)) {
                                    removeUsers.remove(objPart);
                                    break;
                                }
                            }
                        }

                        // Each tile that already exists on the server is dropped from mNewContact;
                        // with the same example, [self, B, D, placeholder] becomes [D,
                        // placeholder].
                        for (ContactList objCon : mSelectedContacts) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (objCon.mUserID.equalsIgnoreCase(mList.get(i).pARTICIPANTID)) {
                                    mNewContact.remove(objCon);
                                    break;
                                }
                            }
                        }

                        // The logged-in user is never sent for removal, even when absent from the
                        // tiles.
                        for (int i = 0; i < removeUsers.size(); i++) {
                            if (!removeUsers.get(i).pARTICIPANTID.equalsIgnoreCase(General.userLoginResponse.userID)) {
                                UpdateGroupRequest.RemoveUser obarticipant = new UpdateGroupRequest.RemoveUser();
                                obarticipant.groupID = removeUsers.get(i).gROUPMESSAGEID;
                                obarticipant.isAdmin = "false";
                                obarticipant.participantID = removeUsers.get(i).pARTICIPANTID;
                                obarticipant.userName = General.userLoginResponse.userName;
                                objUpdate.removeUsers.add(obarticipant);
                            }
                        }

                        // The bound of size - 1 skips the placeholder, which stays last because
                        // its ID "0" matches no server member; the name check also filters it out.
                        // In the example only D is inserted.
                        for (int i = 0; i < mNewContact.size() - 1; i++) {
                            if (!mNewContact.get(i).mUserID.equalsIgnoreCase(General.userLoginResponse.userID) && !mNewContact.get(i).mUserName.equalsIgnoreCase("Add Participant")) {
                                UpdateGroupRequest.InsertUser obarticipant = new UpdateGroupRequest.InsertUser();
                                obarticipant.groupID = mObjSelectMsg.gROUPMESSAGEID;
                                obarticipant.isAdmin = "false";
                                obarticipant.participantID = mNewContact.get(i).mUserID;
                                obarticipant.userName = General.userLoginResponse.userName;
                                objUpdate.insertUsers.add(obarticipant);
                            }
                        }


                        // The logged-in user is sent as the group admin on every update.
                        objUpdate.gROUPADMIN = General.userLoginResponse.userID;
                        objUpdate.gROUPMESSAGEID = mObjSelectMsg.gROUPMESSAGEID;
                        objUpdate.groupName = edt_title.getText().toString().trim();
                        objUpdate.uSERNAME = General.userLoginResponse.userName;
                        UpdateGroup(objUpdate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        final AddGroupRequest objNew = new AddGroupRequest();
                        objNew.participants = new ArrayList<>();
                        // Every tile except the trailing placeholder becomes a participant; a new
                        // group has no admin tile, so the creator is sent only as gROUPADMIN.
                        for (int i = 0; i < mSelectedContacts.size() - 1; i++) {
                            AddGroupRequest.Participant oParticipant = new AddGroupRequest.Participant();
                            // The group ID is left empty because the group does not exist yet.
                            oParticipant.groupID = "";
                            oParticipant.isAdmin = "false";
                            oParticipant.participantID = mSelectedContacts.get(i).mUserID;
                            oParticipant.userName = General.userLoginResponse.userName;
                            objNew.participants.add(oParticipant);
                        }

                        objNew.gROUPNAME = edt_title.getText().toString().trim();
                        objNew.gROUPADMIN = General.userLoginResponse.userID;
                        objNew.userName = General.userLoginResponse.userName;
                        AddGroup(objNew);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Closes this fragment and updates the parent; MoveBack also triggers it after a
        // successful create or update.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // Needed after re-creation through the no-arg constructor, when no parent was
                    // passed in.
                    if (mContext == null) {
                        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof GroupMessages) {
                                mContext = (GroupMessages) fragment;
                                break;
                            }
                        }
                    }
                    // The fragment is removed before the parent is touched; if mContext is still
                    // null, the exception is caught and printed after removal.
                    getActivity().getSupportFragmentManager().beginTransaction().
                            remove(CreateGroup.this).commit();
                    General.hideSoftKeyboard(getActivity());

                    // After a create, the parent's frame and child view are hidden.
                    if(!tv_create.getText().toString().equalsIgnoreCase("Modify")){
                        mContext.HideFrame(true);
                         mContext.mChildView.setVisibility(View.GONE);
                    }
                    else{
                        // After a modify, the detail screen is refreshed if one was passed in;
                        // otherwise the parent's frame is hidden only when opened from the main
                        // group list.
                        if(groupMessageDetail != null){
                            groupMessageDetail.Refresh();
                        }else {

                            if(isfromMainGroup){
                                General.hideSoftKeyboard(getActivity());
                                mContext.HideFrame(true);
                                mContext.mChildView.setVisibility(View.GONE);
                            }
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        return mRootView;
    }

    /**
     * Builds a fresh adapter over the shared mSelectedContacts list each time, so later
     * notifyDataSetChanged calls act on that same list.
     */
    private void SetAdapter() {
        try {
            uploadUserAdapter = new UploadUserAdapter(getContext(), mSelectedContacts, isEdit, mObjSelectMsg);
            uploadUserAdapter.setOnItemClickListener(this);
            // Three tiles per row.
            mRVparticipants.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mRVparticipants.setAdapter(uploadUserAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the "Add Participant" tile with user ID "0"; the placeholder is recognised elsewhere
     * by that name and by being the last tile.
     */
    private void AddDefaultValue() {
        try {
            ContactList objCall = new ContactList();
            objCall.mUserName = "Add Participant";
            objCall.isSelected = false;
            objCall.isEdit = false;
            objCall.mUserID = "0";
            mSelectedContacts.add(objCall);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows a non-cancelable result dialog whose OK button runs the back handler, so leaving the
     * screen always follows the same path.
     */
    private void MoveBack(String mSucess) {
        final AlertDialog alertDialog = new AlertDialog.Builder(CreateGroup.this.getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) CreateGroup.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.general_dialog, null);
        RTextView tv_message = dialoglayout.findViewById(R.id.tv_message);
        RTextView tv_ok = dialoglayout.findViewById(R.id.tv_ok);
        tv_message.setText(mSucess);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Clicking the back button programmatically reuses its removal and parent-update
                // logic.
                mBtnBack.performClick();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setView(dialoglayout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }


    /**
     * Loads the members of the selected group and turns them into tiles, with the logged-in user's
     * entry first and the placeholder last when editing.
     */
    private void GetGroupUsers(MessageRList objMessage) {
        // With no connection it returns without a dialog or spinner.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        RAPIClient.ApiInterface service = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        // Each request sends the shared header value and the user's practice code with the body.
        Call<List<GetGroupInfoResponse>> mCall = service.GetGroup(objMessage, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        mCall.enqueue(new Callback<List<GetGroupInfoResponse>>() {
            @Override
            public void onResponse(Call<List<GetGroupInfoResponse>> call, Response<List<GetGroupInfoResponse>> response) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (response.body() != null && response.isSuccessful() && response != null) {

                    // An empty member list is treated as an error and leaves the grid unset.
                    if (response.body().size() > 0) {
                        mDisableContacts = new ArrayList<>();
                        mList = response.body();
                        for (GetGroupInfoResponse object : response.body()) {
                            try {
                                ContactList objCall = new ContactList();
                                // Tiles show names as "Last, First".
                                objCall.mUserName = object.lASTNAME + ", " + object.fIRSTNAME;
                                objCall.isSelected = true;
                                objCall.mUserID = object.pARTICIPANTID;
                                objCall.isEdit = false;
                                objCall.IS_ACTIVE = object.IS_ACTIVE;
                                objCall.DELETED = object.DELETED;
                                if (!TextUtils.isEmpty(object.rOLENAME)) {
                                    objCall.ROLE_NAME = object.rOLENAME;
                                }
                                // The entry matching the logged-in user becomes mcontactAdmin,
                                // unselected and not removable.
                                if(mObjSelectMsg != null) {
                                    if (General.userLoginResponse.userID.equalsIgnoreCase(object.pARTICIPANTID)) {
                                        mcontactAdmin = new ContactList();
                                        mcontactAdmin.mUserName = objCall.mUserName;
                                        mcontactAdmin.isSelected = false;
                                        mcontactAdmin.ROLE_NAME = objCall.ROLE_NAME;
                                        mcontactAdmin.isEdit = false;
                                        mcontactAdmin.mUserID = objCall.mUserID;
                                        mcontactAdmin.IS_ACTIVE = objCall.IS_ACTIVE;
                                        mcontactAdmin.DELETED = objCall.DELETED;
                                    }
                                }
                                // The logged-in user is kept out of the main list, so it appears
                                // only once, through the insert at index 0.
                                if (!General.userLoginResponse.userID.equalsIgnoreCase(object.pARTICIPANTID)) {
                                    objCall.mUserID = object.pARTICIPANTID;
                                    mSelectedContacts.add(objCall);
                                }
                                // A member goes into the disabled list when DELETED is "true", or
                                // when DELETED is non-null and IS_ACTIVE is "false"; those tiles
                                // are re-added at the front after every popup Done.
                                if(object.DELETED != null && object.DELETED.equalsIgnoreCase("true")||object.DELETED != null && object.IS_ACTIVE.equalsIgnoreCase("false")) {
                                    mDisableContacts.add(objCall);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // Inserting after the loop puts the logged-in user's tile first, whatever
                        // order the server used.
                        if(mcontactAdmin != null) {
                            mSelectedContacts.add(0, mcontactAdmin);
                        }

                        // Only editors get the placeholder, so read-only viewers cannot open the
                        // contact popup.
                        if (isEdit) {
                            AddDefaultValue();
                        }
                        SetAdapter();
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<GetGroupInfoResponse>> call, Throwable t) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                // When the connection is down at failure time, no dialog is shown.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }


    /**
     * Sends the insert and remove diff; a success runs MoveBack, which closes the screen.
     */
    private void UpdateGroup(UpdateGroupRequest objGroupInfo) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Updating Group, please wait.");
        RAPIClient.ApiInterface service = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<String>> mCall = service.UpdateGroup(objGroupInfo, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        mCall.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (response != null && response.body() != null && response.isSuccessful()) {

                    if (response.body().size() > 0) {

                        // Success means the first string in the response list equals "success",
                        // ignoring case.
                        if (response.body().get(0).equalsIgnoreCase("success")) {
                            MoveBack("Group updated successfully");
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }

                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * Creates the group with the chosen participants; a success runs MoveBack, which closes the
     * screen.
     */
    private void AddGroup(AddGroupRequest objNew) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        mProgress = MyProgress.show(getActivity(), "Creating Group, please wait.");
        RAPIClient.ApiInterface service = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<AddGroupResponse> mCall = service.AddGroup(objNew, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        mCall.enqueue(new Callback<AddGroupResponse>() {
            @Override
            public void onResponse(Call<AddGroupResponse> call, Response<AddGroupResponse> response) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (response != null && response.body() != null && response.isSuccessful()) {

                    // A null status counts as a failure.
                    if (response.body().status != null && response.body().status.equalsIgnoreCase("success")) {
                        MoveBack("Group created successfully");

                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }


                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }


            }

            @Override
            public void onFailure(Call<AddGroupResponse> call, Throwable t) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });


    }


    /**
     * Fetches every contact of the logged-in user, marks those already on the grid as selected,
     * and opens the picker popup.
     */
    private void getContactList() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        RAPIClient.ApiInterface service = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<ContactList>> mCall = service.getContactList(General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        mCall.enqueue(new Callback<List<ContactList>>() {
            @Override
            public void onResponse(Call<List<ContactList>> call, Response<List<ContactList>> response) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                // Reset before the response is checked, so an empty response also leaves it at
                // zero.
                count = 0;
                if (response.body() != null && response.body().size() > 0) {
                    try {
                        // The fresh list replaces the old one, so the selection is always
                        // re-derived from the current tiles and not from an earlier popup.
                        mCallContactsList = response.body();

                        // Now set selected contacts
                        for (ContactList obj : mSelectedContacts) {
                            for (int i = 0; i < mCallContactsList.size(); i++) {
                                // A contact is marked only if its ID matches a tile that is
                                // neither the placeholder nor the logged-in user; IS_ACTIVE and
                                // DELETED are copied from the tile.
                                if (obj.mUserID.equalsIgnoreCase(mCallContactsList.get(i).mUserID) && !obj.mUserName.equalsIgnoreCase("Add Participant") && (!obj.mUserID.equalsIgnoreCase(General.userLoginResponse.userID))) {
                                    mCallContactsList.get(i).isSelected = true;
                                    mCallContactsList.get(i).IS_ACTIVE = obj.IS_ACTIVE;
                                    mCallContactsList.get(i).DELETED = obj.DELETED;
                                    count++;
                                }
                            }
                        }

                        // Disabled members count toward the total even when absent from the
                        // contact list; two matches and one disabled member give a count of 3.
                        if(mDisableContacts.size() > 0){
                            count+= mDisableContacts.size();
                        }

                        // A new adapter on each call; the search watcher in GetUserDialog uses
                        // this field.
                        messageUserAdapter = new MessageUserAdapter(getActivity(), mCallContactsList, true,count);


                        GetUserDialog(messageUserAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no contacts, the popup is not opened.
                    General.ShowDialog("No Records found", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<ContactList>> call, Throwable t) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });


    }

    /**
     * Shows the contact list in a full-screen popup with search; Done rebuilds the tiles from the
     * contacts' isSelected flags.
     */
    private void GetUserDialog(final MessageUserAdapter adapter) {


        popupWindow = new PopupWindow(getContext());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.user_popup, null);
        iv_back = layout.findViewById(R.id.iv_back);
        lv_User = layout.findViewById(R.id.rv_pto_appointments_history);
        li_Done = layout.findViewById(R.id.li_Done);
        et_search = layout.findViewById(R.id.et_search);
        lv_User.setAdapter(adapter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering goes through the messageUserAdapter field, which getContactList sets
                // to the same adapter passed in here.
                messageUserAdapter.getFilter().filter(charSequence);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        li_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A spinner is shown only if one was created before, which any earlier network
                // call does.
                if (mProgress != null) {
                    mProgress = MyProgress.show(getActivity(), "Please wait");
                }

                try {
                    General.hideKeyPad(view, getActivity());
                    // Clearing the search runs the filter with empty text before the tiles are
                    // rebuilt.
                    et_search.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The Handler is created on the click's thread, so the rebuild runs there after
                // the delay.
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {

                        try {

                            // Tiles and mapping are rebuilt from scratch, in order: disabled
                            // members, selected contacts in list order, the placeholder, then the
                            // admin entry at the front.
                            mSelectedContacts.clear();
                            mlinkHashmap = new ArrayList<>();

                            // Disabled members have no contact index, so each gets -1 to keep the
                            // mapping in step with the tiles.
                            if(mDisableContacts.size() > 0){
                                mSelectedContacts.addAll(mDisableContacts);
                                for (int i = 0; i < mDisableContacts.size(); i++) {
                                    mlinkHashmap.add(-1);
                                }
                            }
                            for (int i = 0; i < mCallContactsList.size(); i++) {
                                if (mCallContactsList.get(i).isSelected) {
                                    mSelectedContacts.add(mCallContactsList.get(i));
                                    // Records each selected contact's index in mCallContactsList,
                                    // in the order the tiles were added. The disabled tiles above
                                    // and the admin insert below get -1, in step with their tiles.
                                    mlinkHashmap.add(i);
                                }
                            }

                            // The placeholder is appended without a mapping entry, so the mapping
                            // is one shorter than the tiles.
                            ContactList objCall = new ContactList();
                            objCall.mUserName = "Add Participant";
                            objCall.isSelected = false;
                            objCall.isEdit = false;
                            objCall.mUserID = "0";
                            mSelectedContacts.add(objCall);


                            // For an existing group, the admin entry is inserted at the front with
                            // -1. With two disabled members and contacts 4 and 7 selected, the
                            // tiles are [admin, d1, d2, c4, c7, placeholder] and the mapping [-1,
                            // -1, -1, 4, 7].
                            if (mObjSelectMsg != null && mObjSelectMsg.gROUPADMINID != null) {
                                mSelectedContacts.add(0, mcontactAdmin);
                                mlinkHashmap.add(0, -1);
                            }

                            // Rebuilding the adapter picks up the refilled list and the current
                            // isEdit.
                            SetAdapter();

                            uploadUserAdapter.notifyDataSetChanged();

                            popupWindow.dismiss();

                            // More tiles than the placeholder and, when present, the admin entry
                            // mean at least one real member, so the edit toggle is shown.
                            if (mSelectedContacts.size() > ((mObjSelectMsg != null && mObjSelectMsg.gROUPADMINID != null) ? 2 : 1)) {
                                tv_edit.setVisibility(View.VISIBLE);
                            } else {
                                tv_edit.setVisibility(View.GONE);
                            }

                            if (mProgress != null) {
                                if (mProgress.isShowing()) {
                                    mProgress.dismiss();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The rebuild starts 1500 ms after the tap, while the spinner is showing.
                handler.postDelayed(r, 1500);
            }
        });
        // Focusable and touchable so the search field can take input; touches outside dismiss the
        // popup.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(layout);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchored to its own layout and centred at full width and height.
        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

    }


    /**
     * Handles grid taps: "user" means the placeholder and opens the contact picker; any other
     * value removes the tile at pos.
     */
    @Override
    public void onItemClick(View view, String mValue, int pos) {
        try {
            General.hideKeyPad(view, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Opening the picker first leaves edit mode on every tile, since the grid is rebuilt
            // when the picker finishes.
            if (mValue.equalsIgnoreCase("user")) {
                if (mSelectedContacts.size() > 0) {
                    for (ContactList obj : mSelectedContacts) {
                        obj.isEdit = false;
                    }
                }
                tv_edit.setText("Edit");
                // Both branches fetch again, so the popup always reflects a fresh contact list.
                if(mCallContactsList.size() == 0){
                    getContactList();
                }else{
                    getContactList();
                }
            } else {
                // When a mapping exists, the removed tile's contact is unselected so a later Done
                // does not bring it back. With tiles [admin, B, C, placeholder] and mapping [-1,
                // 4, 7], removing pos 1 clears contact 4 and leaves the mapping [-1, 7].
                if (mlinkHashmap.size() > 0) {
                    if (mlinkHashmap.get(pos) >= 0) {
                        mCallContactsList.get(mlinkHashmap.get(pos)).isSelected = false;
                        mCallContactsList.get(mlinkHashmap.get(pos)).isEdit = false;
                    }
                    // Removing the mapping entry at the same position keeps it aligned with the
                    // tiles.
                    mlinkHashmap.remove(pos);
                }
                // The adapter shares this list, so a notify is enough and no rebuild is needed.
                mSelectedContacts.remove(pos);
                uploadUserAdapter.notifyDataSetChanged();

                // Once only the admin tile and the placeholder remain (existing group), or only
                // the placeholder (new group), the edit toggle is reset and hidden.
                if (mObjSelectMsg != null) {
                    if (mSelectedContacts.size() == 2) {
                        tv_edit.setText("Edit");
                        tv_edit.setVisibility(View.GONE);
                    }
                } else {
                    if (mSelectedContacts.size() == 1) {
                        tv_edit.setText("Edit");
                        tv_edit.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
