/*
 * Shows group message rows in a list, with the group name, the message text, a formatted date and
 * an unread dot, plus either a selection checkbox in edit mode or a mute icon otherwise. getView
 * inflates a row only when no recycled view is given, and caches its views in a ViewHolder stored
 * as the view's tag. In edit mode one row at a time can be ticked: tapping a row stores its index
 * in selectedPosition, redraws every row and reports the tap to the callback given to
 * setOnItemClickListener. Long presses are reported in both modes.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.regional_director.model.response.GroupMessageList;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterGroupMessage extends ArrayAdapter<GroupMessageList> {
    private EventListener.OnItemClickGroup mListenerItemClick;
    private Context mContext;
    private List<GroupMessageList> mListMessage;
    /**
     * mObjItem and holder are reassigned on every getView call, so they describe only the row
     * being bound at that moment; the click listeners capture the final position rather than these
     * fields.
     */
    private GroupMessageList mObjItem;
    /**
     * Index of the one ticked row in edit mode; a value that matches no index, such as -1, leaves
     * every checkbox unticked.
     */
    private int selectedPosition = -1;
    private ViewHolder holder = null;
    boolean isEdit = false;

    public AdapterGroupMessage(@NonNull Context context, List<GroupMessageList> mListMessage, boolean isEdit, int selectedPosition) {
        super(context, R.layout.row_groupmessages, mListMessage);
        this.mContext = context;
        this.mListMessage = mListMessage;
        this.isEdit = isEdit;
        this.selectedPosition = selectedPosition;
    }


    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        mObjItem = mListMessage.get(position);
        // A recycled row already holds its ViewHolder in its tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.row_groupmessages, parent,
                    false);

            holder.tv_group_name = convertView.findViewById(R.id.tv_group_name);
            holder.tv_date =  convertView.findViewById(R.id.tv_date);
            holder.tv_message = convertView.findViewById(R.id.tv_message);
            holder.mIsRead = convertView.findViewById(R.id.imgMsgUnread);
            holder.cb_tick = convertView.findViewById(R.id.cb_tick);
            holder.MainContainerTick = convertView.findViewById(R.id.MainContainerTick);
            holder.iv_mute = convertView.findViewById(R.id.iv_mute);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {

            mObjItem = mListMessage.get(position);
            holder.tv_message.setText(mObjItem.mESSAGETEXT);
            holder.tv_group_name.setText(mObjItem.gROUPNAME);

            try {
                // Values containing "T" are formatted with the flag true, and values containing a
                // space with false. When neither is present, tv_date is not set in this call.
                if (mListMessage.get(position).gROUPCREATEDDATE.contains("T")) {
                    String data = General.DateTimeFormatNew(mListMessage.get(position).gROUPCREATEDDATE, true);
                    holder.tv_date.setText(data);
                } else if (mListMessage.get(position).gROUPCREATEDDATE.contains(" ")) {
                    String data = General.DateTimeFormatNew(mListMessage.get(position).gROUPCREATEDDATE, false);
                    holder.tv_date.setText(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (isEdit) {

                holder.cb_tick.setVisibility(View.VISIBLE);
                holder.iv_mute.setVisibility(View.GONE);


                // Every row is set to ticked or unticked explicitly because a recycled row keeps
                // its previous checkbox state. With selectedPosition 2, only row 2 is ticked.
                if (selectedPosition == position) {
                    holder.cb_tick.setChecked(true);
                } else {
                    holder.cb_tick.setChecked(false);
                }

            } else {
                holder.cb_tick.setVisibility(View.GONE);

                // Outside edit mode the checkbox is hidden and the mute icon follows the row's
                // iSMUTENOTIFICATIONS flag.
                if (mListMessage.get(position).iSMUTENOTIFICATIONS) {
                    holder.iv_mute.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_mute.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                return convertView;
            }
        }

        try {
            // The unread count arrives as a string, and the dot shows only when it parses to a
            // number above zero: "3" shows it, while "0", null or blank hide it. INVISIBLE keeps
            // the dot's space so rows stay aligned. A non-numeric value throws
            // NumberFormatException, which the catch below logs, and the listeners below are then
            // not attached for that row.
            if (mObjItem.tOTALUNREAD != null && mObjItem.tOTALUNREAD.trim().length() > 0) {
                if (Integer.parseInt(mObjItem.tOTALUNREAD) > 0) {
                    holder.mIsRead.setVisibility(View.VISIBLE);
                } else {
                    holder.mIsRead.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.mIsRead.setVisibility(View.INVISIBLE);
            }

            // The listeners are set again on every bind so that the captured position always
            // matches the row now displayed.
            holder.MainContainerTick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View mView) {
                    if (isEdit) {

                        // The new index is stored before notifyDataSetChanged redraws every row,
                        // so the previously ticked row is cleared and this one is ticked. The
                        // callback then receives true to mark an edit-mode tap.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        mListenerItemClick.onItemClick(mView, position, true);

                    } else if (mListenerItemClick != null) {

                        mListenerItemClick.onItemClick(mView, position, false);

                    }


                }
            });

            holder.MainContainerTick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View mView)
                {
                    if (mListenerItemClick != null) {
                        mListenerItemClick.onItemLognClick(mView, position);
                    }
                    // Returning false leaves the long press unconsumed, so the click listener also
                    // runs when the finger lifts.
                    return false;
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }



    /**
     * Stores the callback used by both row listeners; the non-edit tap and the long press skip it
     * while it is null.
     */
    public void setOnItemClickListener(EventListener.OnItemClickGroup mListener) {
        this.mListenerItemClick = mListener;
    }



    private class ViewHolder {
        private RTextView tv_group_name;
        private RTextView tv_date;
        private RTextView tv_message;
        ImageView mIsRead;
        CheckBox cb_tick;
        LinearLayout MainContainerTick;
        ImageView iv_mute;
    }





}
