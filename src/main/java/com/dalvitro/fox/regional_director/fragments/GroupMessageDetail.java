/*
 * Keeps the conversation in mListMessage, oldest first, a list shared with AdapterConversation and
 * changed only here. getMessages puts an older page in front, dropping ids already shown.
 * getLatestMessages appends anything newer than the last row. PageNum and totalCount drive paging:
 * the adapter's onLoadMore asks for the next page while fewer than totalCount rows are shown, and
 * a failed or empty load rolls PageNum back. Opening the screen also sends a read mark when the
 * group has unread messages, and the back icon hands control to GroupMessages through
 * HideFrame(true).
 */
package com.dalvitro.fox.regional_director.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterConversation;
import com.dalvitro.fox.regional_director.model.request.CMessage;
import com.dalvitro.fox.regional_director.model.request.DMessage;
import com.dalvitro.fox.regional_director.model.request.DeleteMessage;
import com.dalvitro.fox.regional_director.model.request.ReadMessage;
import com.dalvitro.fox.regional_director.model.response.CRMessage;
import com.dalvitro.fox.regional_director.model.response.DRMessage;
import com.dalvitro.fox.regional_director.model.response.GroupMessageList;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One group's conversation. Pages come newest first (IsReverseOrder), each page in time order:
 * page 1 is shown on opening and scrolling to the top prepends the next older page until
 * TotalCount messages are shown. After a send, or on coming back from the group's info, only
 * the messages after the last one shown are fetched and appended. Tapping the title opens the
 * group's info (CreateGroup).
 */
public class GroupMessageDetail extends Fragment implements AdapterConversation.Update, AdapterConversation.OnLoadMoreListener {

    public ImageView mBtnBack;
    private View mRootView;
    private RecyclerView mRVMessages;
    private REditText mEdtMessage;
    private ImageButton mBtnSendMsg;
    private RTextView tv_header;
    private RelativeLayout layoutNewMessage;
    private AdapterConversation mAdapter;
    private LinearLayoutManager mLayoutManager;
    private MyProgress mProgress;
    /**
     * Null after system re-creation, but mObjSelectMsg is then null as well and onCreateView
     * removes this fragment first.
     */
    private GroupMessages mContext;
    private GroupMessageList mObjSelectMsg;
    /**
     * Final because the adapter keeps this same list; the last index is the newest message.
     */
    private final List<DRMessage> mListMessage = new ArrayList<>();
    private final String PageSize = "20";
    /**
     * Last page asked for; starts at 1 and is stepped back when a page fails or comes back empty.
     */
    private int PageNum = 1;
    /**
     * Taken from the server's TotalCount on page loads and raised by each batch of appended
     * messages.
     */
    private int totalCount = 0;

    /**
     * Used by the system when it re-creates the fragment; without its group it closes itself.
     */
    public GroupMessageDetail() {
    }

    public GroupMessageDetail(GroupMessages mContext, GroupMessageList mObjSelectMsg) {
        this.mContext = mContext;
        this.mObjSelectMsg = mObjSelectMsg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a group there is nothing to load, so no view is returned.
        if (mObjSelectMsg == null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(GroupMessageDetail.this).commit();
            return null;
        }
        mRootView = inflater.inflate(R.layout.group_message_detail, container, false);
        mBtnBack = mRootView.findViewById(R.id.iv_logout);
        tv_header = mRootView.findViewById(R.id.tv_header);
        mRVMessages = mRootView.findViewById(R.id.lv_msgconversation);
        mEdtMessage = mRootView.findViewById(R.id.et_message);
        mBtnSendMsg = mRootView.findViewById(R.id.btn_send_msg);
        layoutNewMessage = mRootView.findViewById(R.id.layoutNewMessage);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRVMessages.setLayoutManager(mLayoutManager);
        // The adapter gets the recycler and the banner, and calls back through UpdateView and
        // onLoadMore.
        mAdapter = new AdapterConversation(this, mListMessage, mRVMessages, layoutNewMessage, getContext());
        mAdapter.setOnLoadMoreListener(this);
        mRVMessages.setAdapter(mAdapter);

        tv_header.setText(mObjSelectMsg.gROUPNAME);
        tv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Added on top and put on the back stack, so Back returns to this view as it was.
                // Passing this lets the info screen call Refresh.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frameLauoutdashboard, new CreateGroup(mContext, mObjSelectMsg, GroupMessageDetail.this, false)).addToBackStack(null).commit();
            }
        });
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(GroupMessageDetail.this).commit();
                    General.hideSoftKeyboard(getActivity());
                    // The message list is told true on every back press from here.
                    mContext.HideFrame(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        layoutNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the newest row and hides the banner that announced it.
                mRVMessages.scrollToPosition(mListMessage.size() - 1);
                layoutNewMessage.setVisibility(View.GONE);
            }
        });
        mBtnSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only text is refused; the text itself is sent as typed.
                if (TextUtils.isEmpty(mEdtMessage.getText().toString().trim())) {
                    General.ShowDialog("Please enter Message.", getActivity());
                    return;
                }
                General.hideSoftKeyboard(getActivity());
                CMessage mMessage = new CMessage();
                mMessage.dEVICENAME = "Android";
                mMessage.tEXTMESSAGE = mEdtMessage.getText().toString();
                mMessage.sENTBYPROVIDERID = General.userLoginResponse.userID;
                mMessage.CONVERSATION_ID = mObjSelectMsg.cONVERSATIONID;
                mMessage.GroupID = mObjSelectMsg.gROUPMESSAGEID;
                // "" + true gives the string "true", marking a group send.
                mMessage.IS_GROUP = "" + true;
                mMessage.Attachments = "";
                sendMessage(mMessage);
            }
        });

        getMessages();
        // The unread count must read as an integer when not blank: "3" sends the read mark, while
        // "0" or blank sends nothing.
        if (mObjSelectMsg.tOTALUNREAD != null && mObjSelectMsg.tOTALUNREAD.trim().length() > 0
                && Integer.parseInt(mObjSelectMsg.tOTALUNREAD.trim()) > 0) {
            ReadMessage object = new ReadMessage();
            object.GroupID = mObjSelectMsg.gROUPMESSAGEID;
            object.mSenderProviderID = General.userLoginResponse.userID;
            markMsgRead(object);
        }
        return mRootView;
    }

    /**
     * Called by the group's info screen when it closes: the member changes it made show up as new
     * activity messages.
     */
    public void Refresh() {
        getLatestMessages();
    }

    @Override
    public void onLoadMore() {
        // For example, with totalCount 45 and 40 rows shown, PageNum goes 2 to 3. Once 45 are
        // shown, scrolling up does nothing.
        if (mListMessage.size() < totalCount) {
            PageNum++;
            getMessages();
        }
    }

    @Override
    public void UpdateView() {
        // The banner goes away once the user has scrolled the newest row into view.
        if (mLayoutManager.findLastVisibleItemPosition() == mListMessage.size() - 1) {
            layoutNewMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new request each time, with the group, conversation and user ids.
     */
    private DMessage pageRequest() {
        DMessage mObjMessage = new DMessage();
        mObjMessage.GroupID = mObjSelectMsg.gROUPMESSAGEID;
        mObjMessage.mConversation_ID = mObjSelectMsg.cONVERSATIONID;
        mObjMessage.Sender_Provider_ID = General.userLoginResponse.userID;
        return mObjMessage;
    }

    /**
     * Compares by MESSAGE_ID in a linear scan over every shown row.
     */
    private boolean isShown(String messageId) {
        for (DRMessage shown : mListMessage) {
            if (TextUtils.equals(shown.MESSAGE_ID, messageId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads page PageNum and puts it in front of what is shown; page 1 scrolls to the newest.
     */
    private void getMessages() {
        if (!General.isInternetAvaiable(getActivity())) {
            // Offline, the increment from onLoadMore is undone, so the next scroll asks for the
            // same page; page 1 is left alone.
            if (PageNum > 1) {
                PageNum--;
            }
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        // The true argument asks for newest-first paging, so page 2 holds the 20 messages older
        // than page 1.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetConversationDatailedGroup(pageRequest(), "" + PageNum, PageSize, true, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<DRMessage>>() {
            @Override
            public void onResponse(Call<List<DRMessage>> call, Response<List<DRMessage>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.body().size() > 0) {
                    List<DRMessage> page = new ArrayList<>(response.body());
                    // The count comes from the first row; a blank value keeps the previous total.
                    if (!TextUtils.isEmpty(page.get(0).TotalCount)) {
                        totalCount = Integer.parseInt(page.get(0).TotalCount.trim());
                    }
                    // The loop runs backwards so removals do not shift rows not yet checked. Rows
                    // can repeat when messages were appended after page 1: two new ones push two
                    // already-shown rows into page 2, and those two are dropped here.
                    for (int i = page.size() - 1; i >= 0; i--) {
                        if (isShown(page.get(i).MESSAGE_ID)) {
                            page.remove(i);
                        }
                    }
                    // Putting the page in front keeps the whole list oldest first.
                    mListMessage.addAll(0, page);
                    // Passes how many rows went in front, which is 0 when every row was already
                    // shown.
                    mAdapter.notifiyRangeChanged(page.size());
                    // Only the first page jumps to the newest row; an older page does not scroll
                    // here.
                    if (PageNum == 1) {
                        mRVMessages.scrollToPosition(mListMessage.size() - 1);
                    }
                } else if (PageNum > 1) {
                    PageNum--;
                    // Lets the next scroll to the top ask for this page again.
                    mAdapter.notifiyRangeChanged(0);
                }
            }

            @Override
            public void onFailure(Call<List<DRMessage>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // A failed page rolls back like an empty one, so it can be asked for again.
                if (PageNum > 1) {
                    PageNum--;
                    mAdapter.notifiyRangeChanged(0);
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Appends the messages after the last one shown. When the newest row is off screen, the
     * new-message banner tells of them instead of jumping down.
     */
    private void getLatestMessages() {
        // With nothing shown there is no last id, so it loads page 1 instead.
        if (mListMessage.isEmpty()) {
            PageNum = 1;
            getMessages();
            return;
        }
        if (!General.isInternetAvaiable(getActivity()))
            return;
        // The request only carries the group, conversation and user ids for this call.
        DeleteMessage request = new DeleteMessage();
        request.GroupID = mObjSelectMsg.gROUPMESSAGEID;
        request.cONVERSATIONID = mObjSelectMsg.cONVERSATIONID;
        request.senderProviderID = General.userLoginResponse.userID;
        // The newest row shown; the server is asked for messages after it.
        String lastMessageId = mListMessage.get(mListMessage.size() - 1).MESSAGE_ID;
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetConversationDatailedGroupLatest(request, lastMessageId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<DRMessage>>() {
            @Override
            public void onResponse(Call<List<DRMessage>> call, Response<List<DRMessage>> response) {
                // This fetch shows no progress dialog, and an empty reply changes nothing.
                if (response.body() != null && response.body().size() > 0) {
                    // Checked before the add, while the last index is still the old newest row:
                    // with 30 rows and row 29 visible, the new rows are scrolled to.
                    boolean atBottom = mLayoutManager.findLastVisibleItemPosition() >= mListMessage.size() - 1;
                    int start = mListMessage.size();
                    mListMessage.addAll(response.body());
                    // Keeps onLoadMore's size check in step, e.g. 45 + 2 appended = 47.
                    totalCount += response.body().size();
                    mAdapter.notifyItemRangeInserted(start, response.body().size());
                    if (atBottom) {
                        mRVMessages.scrollToPosition(mListMessage.size() - 1);
                    } else {
                        layoutNewMessage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DRMessage>> call, Throwable t) {
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    private void sendMessage(CMessage mMessage) {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Sending message, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SendMessage(mMessage, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<CRMessage>>() {
            @Override
            public void onResponse(Call<List<CRMessage>> call, Response<List<CRMessage>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.body().size() > 0
                        && response.body().get(0).mStatus != null && response.body().get(0).mStatus.equalsIgnoreCase("success")) {
                    // The input is cleared only on success; after a failure the text stays for
                    // another try.
                    mEdtMessage.setText("");
                    // The sent message is not added locally; it comes back through the latest
                    // fetch.
                    getLatestMessages();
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

    /**
     * Tells the server the group's messages have been read; the screen does not change.
     */
    private void markMsgRead(ReadMessage mObjMarkMsgRead) {
        // Offline, the read mark is skipped and not retried, and the reply and failures are both
        // ignored.
        if (!General.isInternetAvaiable(getActivity()))
            return;
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).MarkMessageReadGroup(mObjMarkMsgRead, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }
}
