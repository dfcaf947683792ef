/*
 * Shows a message thread in a RecyclerView, one row per DRMessage, and chooses for each row an
 * activity line, a received bubble or a sent bubble. It tells received from sent by comparing the
 * message's SENT_FROM with the logged-in user's ID held in General, and it loads attachment images
 * into the matching bubble with Glide. The scrolling constructor adds a scroll listener that asks
 * for more messages when the top row is reached. The isLoading flag that listener sets stays on
 * until the caller inserts the new rows and calls notifiyRangeChanged. Taps on bubbles that have
 * attachments go to the OnItemClick set through SetonClickListner.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.model.response.DRMessage;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterConversation extends RecyclerView.Adapter<AdapterConversation.ListViewHolder> {
    /**
     * These row views are fields of the adapter, not of the holder. Every ListViewHolder
     * constructor overwrites them, so each bind first points them at the views of its own
     * holder.
     */
    private RelativeLayout mContainerReceiver, mContainerSender;
    private RTextView mTvReceiverMsg, mTvReceiverName, mTvReceiverTime;
    private RTextView mTvSenderMsg, mTvSenderName, mTvSenderTime, tv_activity;
    private RelativeLayout ContainerActivity;
    /**
     * Called on every scroll event while layoutNewMessage is visible; it stays null when the
     * list-only constructor is used.
     */
    private Update listner;
    OnItemClick onItemClick;
    /**
     * The caller's list is held by reference, so rows are added by changing that list and then
     * notifying this adapter.
     */
    private List<DRMessage> mListMessage;
    public OnLoadMoreListener mOnLoadMoreListener;
    private RecyclerView recyclerView;
    private RelativeLayout layoutNewMessage;
    /**
     * Blocks further load-more requests from the moment one is made until notifiyRangeChanged
     * clears it, and it is set even when no OnLoadMoreListener is registered.
     */
    boolean isLoading = false;
    ImageView iv_attachmentRec, iv_attachmentSend;
    Context context;

    /**
     * The RecyclerView must already have a LinearLayoutManager, because it is cast here and then
     * used on every scroll to find the first visible row.
     */
    public AdapterConversation(final Update listner, List<DRMessage> mListMessage, RecyclerView recyclerView, final RelativeLayout layoutNewMessage, Context context) {
        this.listner = listner;
        this.mListMessage = mListMessage;
        this.recyclerView = recyclerView;
        this.layoutNewMessage = layoutNewMessage;
        this.context=context;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A dy below zero means the list moved toward its start, so a request fires only
                // when the user scrolls up while row 0 is on screen.
                if (dy < 0 && !isLoading) {
                    if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
                // This check does not depend on loading, so while the new-message bar is shown
                // every scroll callback, in either direction, notifies the Update listener.
                if (layoutNewMessage.getVisibility() == View.VISIBLE) {
                    if (listner != null) {
                        listner.UpdateView();
                    }
                }
            }
        });
    }

    /**
     * Adds no scroll listener, so with this constructor onLoadMore and UpdateView are never called
     * and listner stays null.
     */
    public AdapterConversation(final List<DRMessage> mListMessage, Context context ) {
        this.mListMessage = mListMessage;
        this.context=context;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public void SetonClickListner(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_conversation, parent, false);
        ListViewHolder vh = new ListViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final ListViewHolder listViewHolder, final int position) {
        try {
            // Together with getItemViewType returning the position, this keeps each inflated row
            // tied to one message instead of being pooled for another.
            listViewHolder.setIsRecyclable(false);
            // Built only for its constructor, which points the shared view fields at this holder's
            // views; the new object itself is discarded.
            new ListViewHolder(listViewHolder.itemView);
            DRMessage message = mListMessage.get(position);

            // A row is an activity row when IS_ACTIVITY_MESSAGE equals "true" in any letter case;
            // null or empty means a normal message.
            if (!TextUtils.isEmpty(mListMessage.get(position).IS_ACTIVITY_MESSAGE)
                    && mListMessage.get(position).IS_ACTIVITY_MESSAGE.equalsIgnoreCase("true")) {
                try {
                    mContainerReceiver.setVisibility(View.GONE);
                    mContainerSender.setVisibility(View.GONE);
                    ContainerActivity.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(message.MESSAGE_TEXT)) {
                        // Worked example: with lastName Last and firstName First the joined text
                        // is "Last, First", which splits on the comma into "Last" and " First" and
                        // is trimmed into name and lastName.
                        String datacurrentUser = General.userLoginResponse.lastName + ", "
                                + General.userLoginResponse.firstName;
                        String[] currentUser = datacurrentUser.split(",");
                        // A MESSAGE_TEXT of "Last, First closed task" splits on spaces into
                        // "Last,", "First", "closed" and "task". The first token with its comma
                        // removed must equal name, and the second must equal lastName, ignoring
                        // case.
                        String[] activity = message.MESSAGE_TEXT.split(" ");
                        String[] nameData = activity[1].trim().split(" ");
                        String finaldata = "You ";
                        String name = currentUser[0].trim();
                        String lastName = currentUser[1].trim();

                        if (name.equalsIgnoreCase(activity[0].replace(",", "").trim())
                                && lastName.equalsIgnoreCase(nameData[0].trim())) {
                            // Words from the third one on are appended after "You ", so the
                            // example shows "You closed task " with a trailing space; any other
                            // author keeps the full text.
                            for (int i = 2; i < activity.length; i++) {
                                finaldata = finaldata + activity[i].trim() + " ";
                            }
                            tv_activity.setText(finaldata);
                        } else {
                            tv_activity.setText(message.MESSAGE_TEXT);
                        }
                    }
                } catch (Exception ignore) {
                    // A message with fewer than two words, or a missing login response, throws
                    // here, and the row falls back to the raw MESSAGE_TEXT.
                    ignore.printStackTrace();
                    tv_activity.setText(message.MESSAGE_TEXT);
                }

            } else {
                // A trimmed SENT_FROM that differs from the user ID, ignoring case, makes a
                // received row. A null SENT_FROM throws and is caught by the outer handler, which
                // leaves the row's views as inflated.
                if (!mListMessage.get(position).SENT_FROM.trim().equalsIgnoreCase(General.userLoginResponse.userID)) {
                    if (!TextUtils.isEmpty(mListMessage.get(position).Attachments)) {
                        iv_attachmentRec.setVisibility(View.VISIBLE);
                        try {
                            RequestOptions options = new RequestOptions();
                            options.dontAnimate();
                            options.placeholder(R.drawable.image_placeholder)
                                    .centerCrop()
                                    .error(R.drawable.image_placeholder);

                            // The placeholder shows while loading and on error, and the image is
                            // center-cropped. Disk and memory caching are both off, so every bind
                            // fetches the attachment again.
                            Glide.with(context)
                                    .setDefaultRequestOptions(options)
                                    .load(mListMessage.get(position).Attachments).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                                    .into(iv_attachmentRec);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        iv_attachmentRec.setVisibility(View.GONE);
                    }

                    // Concatenating with "" turns a null text or sender into the word null instead
                    // of throwing.
                    mTvReceiverMsg.setText("" + message.MESSAGE_TEXT);
                    mTvReceiverName.setText("" + message.SENDBY);
                    // Dates containing T go to DateTimeFormatNew with true, dates containing a
                    // space go with false, and anything else is shown unchanged; a null date
                    // clears the time.
                    if (mListMessage.get(position).CREATED_DATE != null) {
                        if (mListMessage.get(position).CREATED_DATE.contains("T")) {
                            mTvReceiverTime.setText(General.DateTimeFormatNew(mListMessage.get(position).CREATED_DATE, true));
                        } else if (mListMessage.get(position).CREATED_DATE.contains(" ")) {
                            mTvReceiverTime.setText(General.DateTimeFormatNew(mListMessage.get(position).CREATED_DATE, false));
                        } else {
                            mTvReceiverTime.setText("" + mListMessage.get(position).CREATED_DATE);
                        }
                    } else {
                        mTvReceiverTime.setText("");
                    }
                    ContainerActivity.setVisibility(View.GONE);
                    mContainerReceiver.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the sender bubble's space in the layout, while GONE removes
                    // the activity line entirely.
                    mContainerSender.setVisibility(View.INVISIBLE);
                } else {
                    mTvSenderMsg.setText("" + message.MESSAGE_TEXT);
                    mTvSenderName.setText("" + message.SENDBY);
                    if (mListMessage.get(position).CREATED_DATE != null) {
                        if (mListMessage.get(position).CREATED_DATE.contains("T")) {
                            mTvSenderTime.setText(General.DateTimeFormatNew(mListMessage.get(position).CREATED_DATE, true));
                        } else if (mListMessage.get(position).CREATED_DATE.contains(" ")) {
                            mTvSenderTime.setText(General.DateTimeFormatNew(mListMessage.get(position).CREATED_DATE, false));
                        } else {
                            mTvSenderTime.setText("" + mListMessage.get(position).CREATED_DATE);
                        }
                    } else {
                        mTvSenderTime.setText("");
                    }

                    // The sent-side image is loaded the same way as the received one, with the
                    // same placeholder and no caching.
                    if (!TextUtils.isEmpty(mListMessage.get(position).Attachments)) {
                        iv_attachmentSend.setVisibility(View.VISIBLE);
                        try {
                            RequestOptions options = new RequestOptions();
                            options.dontAnimate();
                            options.placeholder(R.drawable.image_placeholder)
                                    .centerCrop()
                                    .error(R.drawable.image_placeholder);

                            Glide.with(context)
                                    .setDefaultRequestOptions(options)
                                    .load(mListMessage.get(position).Attachments).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                                    .into(iv_attachmentSend);
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    } else {
                        iv_attachmentSend.setVisibility(View.GONE);
                    }
                    mContainerReceiver.setVisibility(View.INVISIBLE);
                    mContainerSender.setVisibility(View.VISIBLE);
                    ContainerActivity.setVisibility(View.GONE);

                }
            }

            // Both bubble listeners are set on every path, including activity rows whose bubbles
            // are hidden. A tap forwards the message only when it has attachments and an
            // OnItemClick is set.
            mContainerSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(mListMessage.get(position).Attachments)) {
                    } else {
                        if (onItemClick != null) {
                            onItemClick.onItemClickListner(mListMessage.get(position));
                        }
                    }
                }
            });
            mContainerReceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(mListMessage.get(position).Attachments)) {
                    } else {
                        if (onItemClick != null) {
                            onItemClick.onItemClickListner(mListMessage.get(position));
                        }
                    }
                }
            });

        } catch (Exception ignore) {
            // Any exception while binding, such as a missing login response or a null field, is
            // printed and the row is left partly bound.
            ignore.printStackTrace();
        }
    }

    /**
     * The argument is the number of rows inserted at the start of the list: for example, 20
     * messages added at index 0 give notifyItemRangeInserted(0, 20). The call also turns load-more
     * requests back on.
     */
    public void notifiyRangeChanged(int position) {
        isLoading = false;
        notifyItemRangeInserted(0, position);
    }

    @Override
    public int getItemCount() {
        return mListMessage.size();
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never shares a row
     * view between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Has no fields of its own; its constructor only assigns the adapter's shared view fields from
     * the given row.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        public ListViewHolder(View v) {
            super(v);

            mTvReceiverMsg = (RTextView) v.findViewById(R.id.tv_msgreceiver);
            mTvReceiverName = (RTextView) v.findViewById(R.id.tv_receivername);
            mTvReceiverTime = (RTextView) v.findViewById(R.id.tv_receivertime);

            mTvSenderMsg = (RTextView) v.findViewById(R.id.tv_msgsender);
            mTvSenderName = (RTextView) v.findViewById(R.id.tv_sendername);
            mTvSenderTime = (RTextView) v.findViewById(R.id.tv_sendertime);
            tv_activity = (RTextView) v.findViewById(R.id.tv_activity);

            mContainerReceiver = (RelativeLayout) v.findViewById(R.id.ContainerMsgReceiver);
            mContainerSender = (RelativeLayout) v.findViewById(R.id.ContainerMsgSender);
            ContainerActivity = (RelativeLayout) v.findViewById(R.id.ContainerActivity);
            iv_attachmentRec=v.findViewById(R.id.iv_attachmentRec);
            iv_attachmentSend=v.findViewById(R.id.iv_attachmentSend);
        }
    }

    /**
     * Called at most once per scroll-up to the top, until notifiyRangeChanged resets isLoading.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    /**
     * Receives the tapped message, and only for messages with a non-empty Attachments value.
     */
    public interface OnItemClick {
        void onItemClickListner(DRMessage drMessages);

    }

    /**
     * Called from the scroll listener whenever the new-message layout is visible.
     */
    public interface Update {
        void UpdateView();
    }

}
