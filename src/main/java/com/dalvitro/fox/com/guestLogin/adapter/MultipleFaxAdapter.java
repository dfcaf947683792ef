/*
 * Shows a list of strings, one per row_icd row, with the string in tv_code and tv_desc hidden.
 * Each row's delete button passes its position to the DeleteItem registered through
 * setOnDeleteListener. getView reuses rows through a ViewHolder stored as the view's tag.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class MultipleFaxAdapter extends ArrayAdapter<String> {
    private Context context;
    private MultipleFaxAdapter.DeleteItem mListener;
    private ViewHolder holder = null;


    /**
     * The list becomes ArrayAdapter's data, and getItem reads the row strings from it.
     */
    public MultipleFaxAdapter(Context context, List<String> mListICD) {
        super(context, R.layout.row_icd, mListICD);
        this.context = context;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final String mList = getItem(position);
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_icd, parent, false);
            holder = new ViewHolder();
            holder.mTvCode = (RTextView) convertView.findViewById(R.id.tv_code);
            holder.mTvDesc = (RTextView) convertView.findViewById(R.id.tv_desc);
            holder.mBtnDelete = (ImageButton) convertView.findViewById(R.id.BtnDeleteICD);
            holder.mainContain=(RelativeLayout)convertView.findViewById(R.id.mainContain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every bind because each row uses only one text.
        holder.mTvDesc.setVisibility(View.GONE);
        holder.mTvCode.setText(mList);
        // Focus is turned off on the row's children, including the normally focusable ImageButton,
        // so they do not take focus from the list row. The list's item clicks then still reach the
        // row, while the delete button still handles its own taps.
        holder.mTvCode.setFocusable(false);
        holder.mTvCode.setFocusableInTouchMode(false);
        holder.mBtnDelete.setFocusable(false);
        holder.mBtnDelete.setFocusableInTouchMode(false);
        holder.mainContain.setFocusable(false);
        holder.mainContain.setFocusableInTouchMode(false);

        // Set anew on each bind so a reused view reports the position it currently shows. Without
        // a registered listener, taps are ignored.
        holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteItem(position);
                }
            }
        });


        return convertView;
    }

    private class ViewHolder {

        RTextView mTvCode, mTvDesc;
        ImageButton mBtnDelete;
        RelativeLayout mainContain;

    }

    public void setOnDeleteListener(MultipleFaxAdapter.DeleteItem mListener) {
        this.mListener = mListener;
    }

    public interface DeleteItem {
        public void onDeleteItem(int pos);
    }
}
