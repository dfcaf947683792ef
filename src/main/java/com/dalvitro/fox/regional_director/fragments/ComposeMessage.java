/*
 * On view creation, fetches the user's contacts and sets them as suggestions on the "To" field.
 * Picking a suggestion stores the contact, and send checks recipient and text, builds a one-to-one
 * CMessage and posts it. A successful send calls close(true), and the back icon calls
 * close(false). Both remove the fragment and report to the Message screen, which is found in the
 * fragment manager when the no-argument constructor left mContext unset.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.MessageUserAdapter;
import com.dalvitro.fox.regional_director.model.request.CMessage;
import com.dalvitro.fox.regional_director.model.response.CRMessage;
import com.dalvitro.fox.regional_director.model.response.ContactList;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a new message to one contact picked from the user's contact list. Opened over the
 * message list by Message, which it hands back to through HideFrame.
 */
public class ComposeMessage extends Fragment {

    public ImageView mBtnBack;
    private View mRootView;
    private AutoCompleteTextView actv_to;
    private REditText mEdtMessage;
    private ImageButton mBtnSendMsg;
    private MyProgress mProgress;
    /**
     * Null when the system re-created this fragment through the no-argument constructor; close
     * then looks the screen up.
     */
    private Message mContext;
    /**
     * The contact last picked from the suggestions; the "To" text must still show its name when
     * sending.
     */
    private ContactList mSelectedContact;

    /**
     * Needed by the framework to re-create the fragment.
     */
    public ComposeMessage() {
    }

    public ComposeMessage(Message mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.compose_message, container, false);
        mBtnBack = mRootView.findViewById(R.id.iv_logout);
        actv_to = mRootView.findViewById(R.id.actv_to);
        mEdtMessage = mRootView.findViewById(R.id.et_message);
        mBtnSendMsg = mRootView.findViewById(R.id.btn_send_msg);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(false);
            }
        });
        // Suggestions appear from the first typed character.
        actv_to.setThreshold(1);
        actv_to.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the suggestions adapter holding ContactList items, as set in
                // getContactList.
                mSelectedContact = (ContactList) parent.getItemAtPosition(position);
            }
        });
        mBtnSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text must equal mUserName exactly, so picking "Ann Lee" then editing the
                // field to "Ann" asks for a new pick.
                if (mSelectedContact == null || !actv_to.getText().toString().equals(mSelectedContact.mUserName)) {
                    General.ShowDialog("Please select a recipient.", getActivity());
                    return;
                }
                // Whitespace-only text is refused, but the message is sent untrimmed as typed.
                if (TextUtils.isEmpty(mEdtMessage.getText().toString().trim())) {
                    General.ShowDialog("Please enter Message.", getActivity());
                    return;
                }
                General.hideSoftKeyboard(getActivity());
                CMessage mMessage = new CMessage();
                mMessage.dEVICENAME = "Android";
                mMessage.tEXTMESSAGE = mEdtMessage.getText().toString();
                mMessage.sENDTOPROVIDERID = mSelectedContact.mUserID;
                mMessage.sENTBYPROVIDERID = General.userLoginResponse.userID;
                // "" + false gives the string "false"; the request carries the flag as text.
                mMessage.IS_GROUP = "" + false;
                mMessage.Attachments = "";
                sendMessage(mMessage);
            }
        });
        // Contacts load each time the view is created.
        getContactList();
        return mRootView;
    }

    /**
     * Removes this screen and gives the list back; the list reloads only when a message went out.
     */
    private void close(boolean isMessageSent) {
        // Any exception, such as no Message being found or the fragment already detached, is
        // printed and the screen stays as it is.
        try {
            if (mContext == null) {
                mContext = findMessage();
            }
            getActivity().getSupportFragmentManager().beginTransaction().remove(ComposeMessage.this).commit();
            General.hideSoftKeyboard(getActivity());
            mContext.HideFrame(isMessageSent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first Message among the activity's fragments, or null when there is none.
     */
    private Message findMessage() {
        for (Object fragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Message) {
                return (Message) fragment;
            }
        }
        return null;
    }

    private void getContactList() {
        // Offline, the load is skipped with no dialog, and the field offers no suggestions.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getContactList(General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<ContactList>>() {
            @Override
            public void onResponse(Call<List<ContactList>> call, Response<List<ContactList>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // A null body, which Retrofit gives for non-2xx replies, is handled like an empty
                // list.
                if (response.body() != null && response.body().size() > 0) {
                    actv_to.setAdapter(new MessageUserAdapter(getActivity(), response.body(), false, 0));
                } else {
                    General.ShowDialog("No Records found", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<ContactList>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // On failure, no dialog appears when the connection is down.
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    private void sendMessage(CMessage mMessage) {
        // Offline, nothing is sent and the typed text stays in the field.
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Sending message, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SendMessage(mMessage, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<CRMessage>>() {
            @Override
            public void onResponse(Call<List<CRMessage>> call, Response<List<CRMessage>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Only the first result's mStatus counts, compared ignoring case; any other
                // elements are not read.
                if (response.body() != null && response.body().size() > 0
                        && response.body().get(0).mStatus != null && response.body().get(0).mStatus.equalsIgnoreCase("success")) {
                    close(true);
                } else {
                    General.ShowDialog("Sorry, Try again", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<CRMessage>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }
}
