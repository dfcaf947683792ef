package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.regional_director.model.response.MessageList;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

/**
 * RecyclerView adapter for one-to-one messages. Each row shows the other party's name, their role
 * and region, the date, the time and an unread dot.
 */
public class AdapterMessage
        extends RecyclerView.Adapter<AdapterMessage.ListViewHolder>
{
    private EventListener.OnItemClick mListenerItemClick;
    private Context mContext;
    private List<MessageList> mListMessage;
    private MessageList mObjItem;
    private RTextView mTvUserName;
    private RTextView mTvMessageBody;
    private RTextView mTvDate;
    private RTextView mTvTime;
    private ImageView mIsRead;
    private RTextView tv_user;
    String userRole = "";


    public AdapterMessage(Context context, List<MessageList> mListMessage)
    {
        this.mContext = context;
        this.mListMessage = mListMessage;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = null;

        {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_messages, parent, false);
            ListViewHolder vh = new ListViewHolder(v);
            return vh;
        }

    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position)
    {
        try
        {
            // userRole is a field, so it is reset per row; otherwise it would carry over the
            // previous row's role and region.
            userRole = "";
            // The row views are adapter fields that each new holder overwrites, so point them at
            // this holder's views first.
            new ListViewHolder(holder.itemView);
            mObjItem = mListMessage.get(position);

            mTvMessageBody.setText(mObjItem.MESSAGE_TEXT);
            // If the current user sent the message, the row names the recipient with ';' removed.
            // Otherwise it names the sender. SENT_FROM is trimmed and compared case-insensitively.
            if (mObjItem.SENT_FROM != null && mObjItem.SENT_FROM.trim().equalsIgnoreCase(General.userLoginResponse.userID)){
                try {
                    mTvUserName.setText(General.toTitleCase(mObjItem.SENT_TO_FULL_NAME.replaceAll(";", "")));

                    if (!TextUtils.isEmpty(mObjItem.Role_To_Name)) {
                        userRole = mObjItem.Role_To_Name;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else {

                try {
                    mTvUserName.setText(General.toTitleCase(mObjItem.SENDBY));
                    if (!TextUtils.isEmpty(mObjItem.ROLE_From_NAME)) {
                        userRole = mObjItem.ROLE_From_NAME;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            try {

                // Example: role "manager" with region "East" becomes "manager  [East]", with two
                // spaces, before title-casing.
                if (!TextUtils.isEmpty(mObjItem.USER_REGION))
                    userRole += "  [" + mObjItem.USER_REGION + "]";

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // When there is neither role nor region, tv_user is left unchanged.
                if (userRole.length() > 0) {
                    tv_user.setText(General.toTitleCase(userRole));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Split the created date into its date and time parts
            String[] date = new String[2];

            try {

                // Dates containing "T" go through General.DateTimeFormat first, and its output is
                // split at the first space. Dates containing a space are split directly. The limit
                // of 2 keeps everything after the first space, such as an AM/PM suffix, in the
                // time part.
                if (mObjItem.CREATED_DATE != null && mObjItem.CREATED_DATE.contains("T")) {
                    String data = General.DateTimeFormat(mObjItem.CREATED_DATE);
                    date = data.split(" ", 2);
                } else if (mObjItem.CREATED_DATE != null && mObjItem.CREATED_DATE.length() > 0 && mObjItem.CREATED_DATE.contains(" ")) {
                    date = mObjItem.CREATED_DATE.trim().split(" ", 2);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // date starts as a two-slot array. If neither branch splits it, both views receive
                // null and show empty text. The full CREATED_DATE is used only when the split
                // yields a single part.
                mTvDate.setText(date != null && date.length > 1 ? date[0] : mObjItem.CREATED_DATE);
                mTvTime.setText(date != null && date.length > 1 ? date[1] : mObjItem.CREATED_DATE);

            }catch (Exception e) {
                e.printStackTrace();
            }

            // A non-numeric count throws NumberFormatException, which is caught at the end of this
            // method, so the click listeners below are not attached for that row.
            if (mObjItem.TOTAL_UNREAD != null && mObjItem.TOTAL_UNREAD.trim().length() > 0)
            {
                if (Integer.parseInt(mObjItem.TOTAL_UNREAD) > 0)
                    mIsRead.setVisibility(View.VISIBLE);
                else
                    mIsRead.setVisibility(View.INVISIBLE);
            }
            else
            {
                mIsRead.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View mView)
                {
                    // The listener is called without a null check, so setOnItemClickListener must
                    // run before rows can be tapped.
                    mListenerItemClick.onItemClick(mView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View mView)
                {
                    mListenerItemClick.onItemLognClick(mView, position);
                    return false;
                }
            });
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        return mListMessage.size();
    }

    public void setOnItemClickListener(EventListener.OnItemClick mListener)
    {
        this.mListenerItemClick = mListener;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder made for one position at another.
        return position;
    }

    public class ListViewHolder
            extends RecyclerView.ViewHolder
    {
        public ListViewHolder(View itemView)
        {
            super(itemView);
            mTvUserName = itemView.findViewById(R.id.tv_sender);
            mTvMessageBody = itemView.findViewById(R.id.tv_message);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mIsRead = itemView.findViewById(R.id.imgMsgUnread);
            tv_user=itemView.findViewById(R.id.tv_user);
        }
    }
}
