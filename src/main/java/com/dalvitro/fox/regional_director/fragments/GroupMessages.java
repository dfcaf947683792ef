/*
 * Shows the signed-in user's group conversations in a list and lets the user open, create, edit,
 * mute, leave or delete a group. onCreateView wires the buttons and, when LoadOnCreate is true,
 * fetches the list through GetConversationGroup, whose Retrofit callback fills mListMessage and
 * rebuilds the adapter through SetAdapter. Adapter taps come back through onItemClick and
 * onItemLognClick, which record mPosition; a long press switches the list into edit mode, where
 * the delete, info and mute buttons act on mListMessage.get(mPosition). Child screens are added on
 * top in the host's frameLauoutdashboard container, and HideFrame undoes that and can reload the
 * list. The mute, leave and delete calls change the local list only when the server answers
 * SUCCESS.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.adapter.AdapterGroupMessage;
import com.dalvitro.fox.regional_director.model.request.DeleteMessage;
import com.dalvitro.fox.regional_director.model.request.MessageRList;
import com.dalvitro.fox.regional_director.model.request.MuteUnmuteNotificationsRequest;
import com.dalvitro.fox.regional_director.model.response.GroupMessageList;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's click listener and as the parent passed to child screens such as
 * CreateGroup and GroupMessageDetail, which receive a reference back to this fragment.
 */
public class GroupMessages extends Fragment implements EventListener.OnItemClickGroup {
    /**
     * The host activity's frameLauoutdashboard container, made visible whenever a child screen is
     * added over this list and hidden again by HideFrame. It stays null if the lookup in
     * onCreateView throws, because that exception is caught.
     */
    public View mChildView;
    public ImageView mBtnBack;
    private FloatingActionButton mBtnComposeMsg;
    /**
     * Rows from the last non-empty server reply, null until one arrives. Adapter positions index
     * into it, and LeaveGroup and DeleteGroup remove entries from it in place.
     */
    private List<GroupMessageList> mListMessage;
    private AdapterGroupMessage mAdapter;
    private MyProgress mProgress;
    private View mRootView;
    private int mPageIndex = 1;
    private int mPageSize = 100;
    /**
     * Request holding the signed-in user's ID, built in onCreateView and reused by
     * GetConversationGroupFromFragment, so that method needs onCreateView to have run first.
     */
    private MessageRList mObjMessage;
    private ListView mRVMessages;
    RTextView tv_no_record;
    LinearLayout optionContainer;
    ImageButton ib_delete, ib_info, ib_mute;
    /**
     * True while the list is in the selection mode entered by a long press; ResetAdapter sets it
     * back to false.
     */
    boolean isEdit = false;
    /**
     * Set by CheckList to true when the signed-in user is the selected group's admin; it picks
     * delete over leave in the delete button and in ShowDialog.
     */
    boolean isGroup = false;
    /**
     * Index of the row last tapped or long pressed, -1 until then. The option buttons and the
     * dialog's YES handler read it when they run, not when the row was chosen.
     */
    int mPosition = -1;
    private boolean LoadOnCreate = true;

    /**
     * Used by the system when it re-creates the fragment; like the host's own, it loads when its
     * tab is selected.
     */
    public GroupMessages() {
        this.LoadOnCreate = false;
    }

    /**
     * With true, onCreateView requests the list itself; with false, the list stays empty until
     * GetConversationGroupFromFragment or HideFrame(true) runs.
     */
    public GroupMessages(boolean LoadOnCreate) {
        this.LoadOnCreate = LoadOnCreate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_group_message, container, false);
        mRVMessages = mRootView.findViewById(R.id.lv_msgconversation);

        mBtnBack = mRootView.findViewById(R.id.iv_logout);
        mBtnComposeMsg = mRootView.findViewById(R.id.FABComposeMsg);
        tv_no_record = mRootView.findViewById(R.id.tv_no_record);
        optionContainer = mRootView.findViewById(R.id.optionContainer);
        ib_delete = mRootView.findViewById(R.id.ib_delete);
        ib_info = mRootView.findViewById(R.id.ib_info);
        ib_mute = mRootView.findViewById(R.id.ib_mute);
        try {
            // Looked up on the activity rather than in this fragment's view, because child screens
            // are added to that activity-level container.
            mChildView = ((MainMessage) this.getActivity()).findViewById(R.id.frameLauoutdashboard);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restores the host's back icon in place of the cross set on entering edit mode, then asks
        // for confirmation; both the wording and the call made on YES follow isGroup from the last
        // CheckList.
        ib_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainMessage) getActivity()).iv_logout.setImageDrawable(ContextCompat.getDrawable(GroupMessages.this.getContext(), R.drawable.icon_back));
                ((MainMessage) getActivity()).changeIcon = false;
                if (isGroup) {
                    ShowDialog("Are you sure you want to delete this Group?", isGroup);

                } else {
                    ShowDialog("Are you sure you want to leave this Group?", isGroup);
                }
            }
        });
        // Leaves edit mode first, then opens CreateGroup for the selected group; ResetAdapter does
        // not touch mPosition, so mListMessage.get(mPosition) still names the chosen row.
        ib_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainMessage) getActivity()).iv_logout.setImageDrawable(ContextCompat.getDrawable(GroupMessages.this.getContext(), R.drawable.icon_back));
                ((MainMessage) getActivity()).changeIcon = false;
                ResetAdapter();
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frameLauoutdashboard, new CreateGroup(GroupMessages.this, mListMessage.get(mPosition), null, true)).addToBackStack(null).commit();
                mChildView.setVisibility(View.VISIBLE);
                // The compose button stays hidden while a child screen is on top, until HideFrame
                // shows it again.
                mBtnComposeMsg.hide();
            }
        });
        // Sends the toggle at once with no confirmation; edit mode ends only when the server
        // replies SUCCESS, inside MuteUnmuteNotification.
        ib_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainMessage) getActivity()).iv_logout.setImageDrawable(ContextCompat.getDrawable(GroupMessages.this.getContext(), R.drawable.icon_back));
                ((MainMessage) getActivity()).changeIcon = false;
                MuteUnmuteNotification(mPosition);

            }
        });
        // Closes this screen and restarts the refresh of whichever dashboard activity hosts it.
        // Each host-specific call has its own try because casting getActivity() to a type the
        // activity is not throws ClassCastException, which the catch absorbs, so only the matching
        // host's method runs.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    try {
                        if ((OrderListActivity) getActivity() != null) {
                            ((OrderListActivity) getActivity()).GoneView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The flag is read before it is forced to true below, so
                        // AccountManagerDashboard.GoneView runs only if the flag was already set.
                        if (General.isOnDashboard) {
                            if ((AccountManagerDashboard) getActivity() != null) {
                                ((AccountManagerDashboard) getActivity()).GoneView();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    General.isOnDashboard = true;
                    // commit() is asynchronous, so getActivity() still returns the host for the
                    // refresh calls that follow.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(GroupMessages.this).commit();
                    try {
                        // A null or empty Clinician_Dashboard.fromDate selects the RD_Dashboard
                        // refresh; otherwise the clinician dashboard refreshes with its stored
                        // date range.
                        if (TextUtils.isEmpty(Clinician_Dashboard.fromDate)) {
                            if ((RD_Dashboard) getActivity() != null) {
                                ((RD_Dashboard) getActivity()).dashboard10SecWait();
                                General.isOnDashboard = true;
                            }
                        } else {
                            if ((Clinician_Dashboard) getActivity() != null) {
                                ((Clinician_Dashboard) getActivity()).dashboard10SecWait(Clinician_Dashboard.fromDate, Clinician_Dashboard.toDate);
                                General.isOnDashboard = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();


                }

            }
        });

        mBtnComposeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // CreateGroup gets null for the group here, unlike the info button, which
                    // passes the selected row.
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frameLauoutdashboard, new CreateGroup(GroupMessages.this, null, null, true)).addToBackStack(null).commit();
                    mChildView.setVisibility(View.VISIBLE);
                    mBtnComposeMsg.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mObjMessage = new MessageRList();
        mObjMessage.mProviderID = General.userLoginResponse.userID;
        if (LoadOnCreate)
            GetConversationGroup(mObjMessage);
        return mRootView;
    }

    /**
     * Lets the host start the load for instances made with LoadOnCreate false, reusing the request
     * built in onCreateView.
     */
    public void GetConversationGroupFromFragment() {
        GetConversationGroup(mObjMessage);
    }

    /**
     * Leaves edit mode by showing the compose button, hiding the option bar and rebuilding the
     * adapter with -1 as the row index; mPosition keeps its value.
     */
    public void ResetAdapter() {
        isEdit = false;
        mBtnComposeMsg.setVisibility(View.VISIBLE);
        optionContainer.setVisibility(View.GONE);
        SetAdapter(mListMessage, isEdit, mAdapter, -1);
    }

    /**
     * Closes the child-screen overlay and brings back the compose button; with value true it also
     * refetches the list, using a fresh request for the same user.
     */
    public void HideFrame(boolean value) {
        mChildView.setVisibility(View.GONE);
        mBtnComposeMsg.show();
        if (value) {
            MessageRList messageR = new MessageRList();
            messageR.mProviderID = General.userLoginResponse.userID;
            GetConversationGroup(messageR);
        }

    }

    /**
     * api function to get Conversation list
     */
    private void GetConversationGroup(MessageRList objMsgRList) {
        // When offline it returns without showing progress or changing the list.
        if (!General.isInternetAvaiable(getActivity())) {

            return;
        }
        // Each network call in this class replaces mProgress, so only the most recent dialog is
        // tracked for dismissal.
        mProgress = MyProgress.show(this.getActivity(), "Loading Messages");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<GroupMessageList>> call = apiService.GetConversationGroup(objMsgRList, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<GroupMessageList>>() {
            @Override
            public void onResponse(Call<List<GroupMessageList>> call, Response<List<GroupMessageList>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // A null or empty body clears the adapter and shows "No Messages" instead of rows.
                if (response.body() != null && response.body().size() > 0) {
                    mListMessage = response.body();
                    // The current isEdit is passed as it stands with -1 as the row index, so a
                    // reload during edit mode keeps edit mode but passes no selected row.
                    SetAdapter(mListMessage, isEdit, mAdapter, -1);
                    tv_no_record.setVisibility(View.GONE);

                } else {
                    tv_no_record.setVisibility(View.VISIBLE);
                    tv_no_record.setText("No Messages");
                    mAdapter = null;
                    mRVMessages.setAdapter(mAdapter);

                }
            }

            @Override
            public void onFailure(Call<List<GroupMessageList>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // If the device has gone offline the failure ends without a dialog; any other
                // failure shows a generic message.
                if (t != null) {
                    if (!General.isInternetAvaiable(GroupMessages.this.getActivity())) return;
                    General.ShowDialog("Something went wrong", GroupMessages.this.getActivity());
                } else
                    General.ShowDialog("Something went wrong", GroupMessages.this.getActivity());

            }
        });

    }


    //set adapter
    private void SetAdapter(List<GroupMessageList> mListMode, boolean isEdit, AdapterGroupMessage mAdapter, int mPosition) {
        // A new adapter is built on each call rather than updated, and this fragment registers as
        // its click listener.
        mAdapter = new AdapterGroupMessage(getActivity(), mListMode, isEdit, mPosition);
        mRVMessages.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position, boolean isEdit) {
        try {
            mPosition = position;
            if (isEdit) {
                CheckList(position);
            } else {
                moveGroupDetails(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveGroupDetails(int position) {
        // Opens GroupMessageDetail for the tapped row on top of the list and puts it on the back
        // stack, so back removes it.
        GroupMessageDetail groupMessageDetail = new GroupMessageDetail(GroupMessages.this, mListMessage.get(position));
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frameLauoutdashboard, groupMessageDetail).addToBackStack(null).commit();
        mChildView.setVisibility(View.VISIBLE);
        mBtnComposeMsg.hide();
    }

    private void CheckList(int position) {
        // Compares the group's admin ID with the signed-in user's ID ignoring case; a match means
        // the delete button deletes the group, otherwise it leaves it. The mute button shows the
        // unmute icon while the row's notifications are muted.
        if (mListMessage.get(position).gROUPADMINID.equalsIgnoreCase(General.userLoginResponse.userID)) {
            ib_delete.setImageResource(R.drawable.delete_icon);
            isGroup = true;
        } else {
            isGroup = false;
            ib_delete.setImageResource(R.drawable.leave_icon);
        }
        if (mListMessage.get(position).iSMUTENOTIFICATIONS) {
            ib_mute.setImageResource(R.drawable.unmute_icon);
        } else {
            ib_mute.setImageResource(R.drawable.mute_icon);

        }
    }

    @Override
    public void onItemLognClick(View view, int position) {
        mPosition = position;
        // Only the first long press enters edit mode. Later long presses while editing move
        // mPosition and refresh the option icons.
        if (!isEdit) {
            isEdit = true;
            mBtnComposeMsg.setVisibility(View.GONE);
            optionContainer.setVisibility(View.VISIBLE);
            // Rebuilds the adapter in edit mode with the pressed row as its index, sets the option
            // icons for that row, and swaps the host's back icon for a cross while marking
            // changeIcon.
            SetAdapter(mListMessage, isEdit, mAdapter, position);
            CheckList(position);
            ((MainMessage) getActivity()).iv_logout.setImageDrawable(ContextCompat.getDrawable(GroupMessages.this.getContext(), R.drawable.cross_icon));
            ((MainMessage) getActivity()).changeIcon = true;

        } else {
            CheckList(position);
        }
    }

    /**
     * Shows a yes/no dialog; value true makes YES call DeleteGroup and false calls LeaveGroup,
     * both acting on mPosition as read when YES is tapped.
     */
    private void ShowDialog(String message, boolean value) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
        RTextView tv_msg = dialogView.findViewById(R.id.tv_message);
        RTextView tv_ok = dialogView.findViewById(R.id.tv_ok);
        RTextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        tv_ok.setText("YES");
        tv_cancel.setText("NO");
        tv_msg.setText(message);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The dialog closes first, so an offline YES does nothing further.
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                if (value) {
                    DeleteGroup(mPosition);
                } else {
                    LeaveGroup(mPosition);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Neither back nor an outside tap closes it, so the only ways out are YES and NO.
        alertDialog.setCancelable(false);
        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        // A transparent window lets the inflated layout's own background show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * Asks the server to flip the selected group's mute state for the signed-in user; isMute is
     * sent as the text "true" or "false", the opposite of the row's current flag.
     */
    private void MuteUnmuteNotification(final int position) {
        mProgress = MyProgress.show(this.getActivity(), "Loading, please wait");
        MuteUnmuteNotificationsRequest request = new MuteUnmuteNotificationsRequest();
        request.gROUPMESSAGEID = mListMessage.get(position).gROUPMESSAGEID;
        request.pARTICIPANTID = General.userLoginResponse.userID;
        request.uSERNAME = General.userLoginResponse.userName;
        // For example, a row with iSMUTENOTIFICATIONS true sends "false"; on SUCCESS the row's
        // flag becomes false, and the next CheckList shows the mute icon.
        if (mListMessage.get(position).iSMUTENOTIFICATIONS) {
            request.isMute = "false";
        } else {
            request.isMute = "true";
        }
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<String>> call = apiService.MuteUnmuteNotification(request, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.body().size() > 0) {
                    // Only the first string of the reply is read: SUCCESS in any letter case flips
                    // the local flag and leaves edit mode, and any other text is shown to the user
                    // as it came.
                    if (response.body().get(0).equalsIgnoreCase("SUCCESS")) {
                        if (mListMessage.get(position).iSMUTENOTIFICATIONS) {
                            mListMessage.get(position).iSMUTENOTIFICATIONS = false;
                        } else {
                            mListMessage.get(position).iSMUTENOTIFICATIONS = true;

                        }

                        ResetAdapter();
                    } else {
                        General.ShowDialog("" + response.body().get(0), GroupMessages.this.getActivity());
                    }

                } else {
                    General.ShowDialog("Something went wrong", GroupMessages.this.getActivity());

                }

            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    if (!General.isInternetAvaiable(GroupMessages.this.getActivity())) return;
                    General.ShowDialog("Something went wrong", GroupMessages.this.getActivity());
                } else
                    General.ShowDialog("Something went wrong", GroupMessages.this.getActivity());

            }
        });
    }

    /**
     * Removes only the signed-in user from the group, sent as a one-element list with IsAdmin
     * "false"; the reply here is a single string, not a list.
     */
    private void LeaveGroup(final int position) {
        mProgress = MyProgress.show(this.getActivity(), "Leaving Group, please wait");
        List<DeleteMessage> deleteRequest = new ArrayList<>();
        DeleteMessage message = new DeleteMessage();
        message.GroupID = mListMessage.get(position).gROUPMESSAGEID;
        message.ParticipantID = General.userLoginResponse.userID;
        message.UserName = General.userLoginResponse.userName;
        message.IsAdmin = "false";
        deleteRequest.add(message);
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<String> call = apiService.RemoveUsersFromGroup(deleteRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null) {
                    if (response.body().equalsIgnoreCase("SUCCESS")) {
                        // position was captured when the call was made, and the row is dropped
                        // from the local list without reloading from the server.
                        mListMessage.remove(position);
                        ResetAdapter();
                    } else {
                        General.ShowDialog("" + response.body(), GroupMessages.this.getActivity());
                    }

                } else {
                    General.ShowDialog("Something went wrong", GroupMessages.this.getActivity());

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // As in GetConversationGroup, an offline failure ends silently and any other
                // failure gets the generic dialog.
                if (t != null) {
                    if (!General.isInternetAvaiable(GroupMessages.this.getActivity())) return;
                    General.ShowDialog("Something went wrong", GroupMessages.this.getActivity());
                } else
                    General.ShowDialog("Something went wrong", GroupMessages.this.getActivity());

            }
        });

    }

    /**
     * Deletes the whole group, sending its ID, its admin ID and the signed-in user's ID in
     * USER_NAME; it is reached only from the dialog when CheckList found the user to be the admin.
     */
    private void DeleteGroup(final int position) {
        mProgress = MyProgress.show(this.getActivity(), "Deleting, please wait");
        DeleteMessage message = new DeleteMessage();
        message.GROUP_MESSAGE_ID = mListMessage.get(position).gROUPMESSAGEID;
        message.GROUP_ADMIN = mListMessage.get(position).gROUPADMINID;
        message.USER_NAME = General.userLoginResponse.userID;
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<String>> call = apiService.DeleteGroup(message, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Reply handling matches the mute call: only the first string counts, and SUCCESS
                // removes the row locally and leaves edit mode.
                if (response != null && response.body() != null && response.body().size() > 0) {
                    if (response.body().get(0).equalsIgnoreCase("SUCCESS")) {
                        mListMessage.remove(position);
                        ResetAdapter();
                    } else {
                        General.ShowDialog("" + response.body().get(0), GroupMessages.this.getActivity());
                    }

                } else {
                    General.ShowDialog("Something went wrong", GroupMessages.this.getActivity());

                }

            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    if (!General.isInternetAvaiable(GroupMessages.this.getActivity())) return;
                    General.ShowDialog("Something went wrong", GroupMessages.this.getActivity());
                } else
                    General.ShowDialog("Something went wrong", GroupMessages.this.getActivity());

            }
        });
    }


}
