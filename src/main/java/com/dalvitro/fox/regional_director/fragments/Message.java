/*
 * A fragment that shows the logged-in user's message conversations, fetched over Retrofit, and
 * lets the user compose a message, open a conversation, delete one with a long press, or leave
 * through the back button. onCreateView wires the views and builds the list request. It loads the
 * list at once unless LoadOnCreate is false. The compose and detail screens are added as fragments
 * into the activity's frameLauoutdashboard container and receive this fragment. HideFrame restores
 * the list screen when they close. Callbacks share mListMessage, mAdapter and mProgress, so the
 * views from onCreateView must exist before any load or click runs.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.adapter.AdapterMessage;
import com.dalvitro.fox.regional_director.model.request.DeleteMessage;
import com.dalvitro.fox.regional_director.model.request.MessageRList;
import com.dalvitro.fox.regional_director.model.response.MessageList;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnItemClick so the adapter reports row taps and long presses as positions into
 * mListMessage.
 */
public class Message extends Fragment implements EventListener.OnItemClick {
    private RecyclerView mRVMessages;
    private FloatingActionButton mBtnComposeMsg;
    /**
     * Replaced by each non-empty load response. It is left unchanged when a load returns nothing,
     * though the adapter is then detached.
     */
    private List<MessageList> mListMessage;
    private AdapterMessage mAdapter;
    private int mPageIndex = 1;
    private int mPageSize = 100;

    public ImageView mBtnBack;

    private MyProgress mProgress;
    private View mRootView;
    /**
     * The host activity's container frame, made visible while a compose or detail fragment sits on
     * top, and hidden again by HideFrame.
     */
    public View mChildView;

    /**
     * Request built once in onCreateView with the user's id and reused by getMessagesFromFragment.
     */
    MessageRList mObjMessage;
    RTextView tv_no_record;
    private RelativeLayout rl_actionbar;

    public Message() {
    }

    /**
     * True means the list loads as soon as the view is created. A value of 1 in FromManagePTO
     * shows the action bar and makes the back button skip the dashboard refresh.
     */
    private boolean LoadOnCreate = true;
    private int FromManagePTO = 0;

    /**
     * The value goes into both the field and the arguments Bundle.
     */
    public Message(int FromManagePTO) {
        this.FromManagePTO = FromManagePTO;
        Bundle args = new Bundle();
        args.putInt("FromManagePTO", FromManagePTO);
        setArguments(args);
    }

    public Message(boolean LoadOnCreate) {
        this.LoadOnCreate = LoadOnCreate;
        Bundle args = new Bundle();
        args.putBoolean("LoadOnCreate", LoadOnCreate);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment re-created through the no-argument constructor takes both values back from
        // its arguments.
        if (getArguments() != null) {
            // The current field value is the default, so a missing key keeps what the constructor
            // set.
            FromManagePTO = getArguments().getInt("FromManagePTO", FromManagePTO);
            LoadOnCreate = getArguments().getBoolean("LoadOnCreate", LoadOnCreate);
        }
        mRootView = inflater.inflate(R.layout.fragment_message, container,
                false);
        rl_actionbar = mRootView.findViewById(R.id.rl_actionbar);
        // Only the value 1 changes visibility. Any other value leaves the layout's own setting.
        if (FromManagePTO == 1) {
            rl_actionbar.setVisibility(View.VISIBLE);
        }
        mRVMessages = (RecyclerView) mRootView
                .findViewById(R.id.lv_msgconversation);
        mBtnBack = (ImageView) mRootView.findViewById(R.id.iv_logout);
        mBtnComposeMsg = (FloatingActionButton) mRootView
                .findViewById(R.id.FABComposeMsg);
        tv_no_record = mRootView.findViewById(R.id.tv_no_record);
        // Looked up on the activity rather than mRootView because the child fragments are added
        // into this activity-level container.
        mChildView = getActivity().findViewById(R.id.frameLauoutdashboard);

        mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // When the host is not an OrderListActivity the cast throws
                    // ClassCastException. Each cast sits in its own try, so a failed cast here
                    // doesn't stop the removal and dashboard steps below.
                    try {

                        if (((OrderListActivity) getActivity()) != null) {
                            ((OrderListActivity) getActivity()).GoneView();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        // GoneView on AccountManagerDashboard is called only while
                        // General.isOnDashboard is true.
                        if ((General.isOnDashboard)) {
                            if (((AccountManagerDashboard) getActivity()) != null) {
                                ((AccountManagerDashboard) getActivity())
                                        .GoneView();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // we finish this fragment
                    getActivity().getSupportFragmentManager()
                            .beginTransaction().remove(Message.this).commit();

                    // FromManagePTO 1 does nothing more. TextUtils.isEmpty is true for both null
                    // and "", so a null fromDate takes the RD_Dashboard path. A set fromDate, with
                    // toDate, refreshes Clinician_Dashboard over that range. A host of the other
                    // type makes the cast throw, and the outer catch ends the handler.
                    if (FromManagePTO == 1) {

                    } else if (TextUtils.isEmpty(Clinician_Dashboard.fromDate)) {
                        if (((RD_Dashboard) getActivity()) != null) {
                            ((RD_Dashboard) getActivity())
                                    .dashboard10SecWait();
                            // The dashboard flag is set only after the refresh call has been made
                            // on a host that was present.
                            General.isOnDashboard = true;
                        }
                    } else {

                        if (((Clinician_Dashboard) getActivity()) != null) {
                            ((Clinician_Dashboard) getActivity())
                                    .dashboard10SecWait(
                                            Clinician_Dashboard.fromDate,
                                            Clinician_Dashboard.toDate);
                            General.isOnDashboard = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mBtnComposeMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // The composer is added over the same container on the back stack and receives
                    // this fragment. The FAB stays hidden and the frame visible until HideFrame
                    // runs.
                    getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.frameLauoutdashboard,
                                    new ComposeMessage(Message.this))
                            .addToBackStack(null).commit();

                    mChildView.setVisibility(View.VISIBLE);
                    mBtnComposeMsg.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mObjMessage = new MessageRList();
        // General.userLoginResponse must already be set when the view is created, since its userID
        // is read here.
        mObjMessage.mProviderID = General.userLoginResponse.userID;

        // With LoadOnCreate false, nothing loads until getMessagesFromFragment or HideFrame(true)
        // is called.
        if (LoadOnCreate)
            getMessages(mObjMessage);

        return mRootView;
    }

    /**
     * Reuses the request from onCreateView, so it is only meaningful after the view has been
     * created.
     */
    public void getMessagesFromFragment() {
        getMessages(mObjMessage);
    }

    /**
     * Returns from a child screen to the list. Passing true also reloads the list with a freshly
     * built request for the same user.
     */
    public void HideFrame(boolean isMessageSent) {
        mChildView.setVisibility(View.GONE);
        mBtnComposeMsg.show();

        if (isMessageSent) {
            MessageRList mObjMessage = new MessageRList();
            mObjMessage.mProviderID = General.userLoginResponse.userID;
            getMessages(mObjMessage);
        }
    }

    public void getMessages(MessageRList mObjMessageList) {
        // The offline check runs before the progress dialog opens, so an offline call leaves no
        // spinner showing.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // mProgress is overwritten on every call, and the callbacks dismiss whichever dialog it
        // holds when they run.
        mProgress = MyProgress.show(getActivity(), "Loading Messages");
        // The call runs asynchronously. Retrofit on Android delivers onResponse and onFailure on
        // the main thread, so they can touch views directly.
        RAPIClient.getClient()
                .create(RAPIClient.ApiInterface.class)
                .getMessages(mObjMessageList, ServicesLinks.HEADER_VALUE,
                        General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<MessageList>>() {

                    @Override
                    public void onResponse(Call<List<MessageList>> call,
                                           Response<List<MessageList>> response) {
                        // hide progress dialog
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                        // A non-empty body builds a brand-new adapter and layout manager each time
                        // rather than updating the old adapter.
                        if (response.body() != null
                                && response.body().size() > 0) {
                            mListMessage = response.body();

                            mAdapter = new AdapterMessage(getActivity(),
                                    mListMessage);
                            mAdapter.setOnItemClickListener(Message.this);
                            mRVMessages
                                    .setLayoutManager(new LinearLayoutManager(
                                            getContext()));
                            mRVMessages.setAdapter(mAdapter);
                            tv_no_record.setVisibility(View.GONE);
                        } else {
                            // Reached for a null or empty body, including an HTTP error whose body
                            // is null. If three messages were shown before and the reply is empty,
                            // the adapter is detached so the stale rows disappear behind "No
                            // Messages".
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No Messages");
                            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                                mAdapter = null;
                                mRVMessages.setAdapter(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<MessageList>> call,
                                          Throwable t) {
                        // hide progress dialog
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                        // If the device is offline when the failure arrives, no dialog is shown.
                        // Otherwise the generic error appears.
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity())) {
                                return;
                            }
                            General.ShowDialog("Something went wrong",
                                    getActivity());
                        } else {
                            General.ShowDialog("Something went wrong",
                                    getActivity());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The adapter position indexes mListMessage. MessageDetail receives this fragment and
            // the chosen row and is added to the same container and back stack as the composer.
            MessageDetail messageDetailFragment = new MessageDetail(this,
                    mListMessage.get(position));
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLauoutdashboard, messageDetailFragment)
                    .addToBackStack(null).commit();
            mChildView.setVisibility(View.VISIBLE);
            mBtnComposeMsg.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemLognClick(View view, final int position) {
        // A confirmation dialog built from a custom yes/no layout. YES sends a delete request for
        // the long-pressed row.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .create();
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        View Viewlayout = inflater.inflate(R.layout.general_dialog_yes_no, null);

        RTextView tv_message = (RTextView) Viewlayout
                .findViewById(R.id.tv_message);
        RTextView tv_ok = (RTextView) Viewlayout.findViewById(R.id.tv_ok);
        RTextView tv_cancel = (RTextView) Viewlayout
                .findViewById(R.id.tv_cancel);

        tv_ok.setText("YES");
        tv_cancel.setText("NO");
        tv_message.setText("Are you sure you want to delete this message");

        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // hide alert dialog
                alertDialog.dismiss();

                // The dialog is dismissed before the connectivity check, so an offline YES just
                // closes it.
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                mProgress = MyProgress.show(getActivity(),
                        "Deleting, please wait");

                DeleteMessage mObjDeleteMessage = new DeleteMessage();
                // The conversation id is read from the current list when YES is tapped, using the
                // position captured at the long press.
                mObjDeleteMessage.cONVERSATIONID = mListMessage
                        .get(position).CONVERSATION_ID;
                mObjDeleteMessage.senderProviderID = General.userLoginResponse.userID;

                RAPIClient
                        .getClient()
                        .create(RAPIClient.ApiInterface.class)
                        .deleteMessage(mObjDeleteMessage,
                                ServicesLinks.HEADER_VALUE,
                                General.userLoginResponse.PracticeCode)
                        .enqueue(
                                new Callback<List<com.dalvitro.fox.regional_director.model.response.DeleteMessage>>() {

                                    @Override
                                    public void onResponse(
                                            Call<List<com.dalvitro.fox.regional_director.model.response.DeleteMessage>> call,
                                            Response<List<com.dalvitro.fox.regional_director.model.response.DeleteMessage>> response) {
                                        // hide progress dialog
                                        if (mProgress != null
                                                && mProgress.isShowing()) {
                                            mProgress.dismiss();
                                        }

                                        // Success needs a non-empty body whose first element has a
                                        // status equal to "SUCCESS", ignoring case. The whole list
                                        // is then reloaded instead of removing the single row.
                                        if (response != null
                                                && response.body() != null
                                                && response.body().size() > 0
                                                && response.body().get(0).mStatus != null) {
                                            if (response.body().get(0).mStatus
                                                    .equalsIgnoreCase("SUCCESS")) {
                                                MessageRList mObjMessage = new MessageRList();
                                                mObjMessage.mProviderID = General.userLoginResponse.userID;
                                                getMessages(mObjMessage);
                                            } else {
                                                // Any other status text is shown as is. The
                                                // concatenation with "" turns it into the dialog
                                                // string.
                                                General.ShowDialog(""
                                                                + response.body().get(0).mStatus,
                                                        getActivity());
                                            }
                                        } else {
                                            // A null response or body, an empty list, or a null
                                            // status all fall through to the generic message.
                                            General.ShowDialog(
                                                    "Something went wrong",
                                                    getActivity());
                                        }
                                    }

                                    @Override
                                    public void onFailure(
                                            Call<List<com.dalvitro.fox.regional_director.model.response.DeleteMessage>> call,
                                            Throwable t) {
                                        // hide progress
                                        if (mProgress != null
                                                && mProgress.isShowing()) {
                                            mProgress.dismiss();
                                        }

                                        // As with loading, a failure while offline shows nothing,
                                        // and any other failure shows the generic dialog.
                                        if (t != null) {
                                            if (!General
                                                    .isInternetAvaiable(getActivity())) {
                                                return;
                                            }
                                            General.ShowDialog(
                                                    "Something went wrong",
                                                    getActivity());
                                        } else {
                                            General.ShowDialog(
                                                    "Something went wrong",
                                                    getActivity());
                                        }
                                    }
                                });
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // hide alert dialog
                alertDialog.dismiss();
            }
        });

        // With both cancel paths off, Back and outside touches leave the dialog open, so only YES
        // or NO closes it.
        alertDialog.setCancelable(false);
        alertDialog.setView(Viewlayout);
        // set canceable false for faling outside
        alertDialog.setCanceledOnTouchOutside(false);
        // The window background is made transparent so only the inflated layout's own background
        // shows.
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
    }
}
