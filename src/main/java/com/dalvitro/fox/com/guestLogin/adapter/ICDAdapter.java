/*
 * Lists ICD codes as row_icd rows, with cODE in tv_code and cODEDESCRIPTION in tv_desc. When
 * isFromPOPUP is false, each row shows a delete button whose tap passes the row position to the
 * DeleteItem set through setOnDeleteListener. When isFromPOPUP is true, the button is hidden.
 * Views are cached in a ViewHolder stored as the row tag.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.SearchICD;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class ICDAdapter extends ArrayAdapter<SearchICD.ICDcode> {
    private Context context;
    private ICDAdapter.DeleteItem mListener;
    private ViewHolder holder = null;
    /**
     * Fixed at construction, so every row of one adapter shows or hides the delete button alike.
     */
    private boolean isFromPOPUP;

    public ICDAdapter(Context context, List<SearchICD.ICDcode> mListICD, boolean isFromPOPUP) {
        super(context, R.layout.row_icd, mListICD);
        this.context = context;
        this.isFromPOPUP = isFromPOPUP;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final SearchICD.ICDcode mList = getItem(position);
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_icd, parent, false);
            holder = new ViewHolder();
            holder.mTvCode = (RTextView) convertView.findViewById(R.id.tv_code);
            holder.mTvDesc = (RTextView) convertView.findViewById(R.id.tv_desc);
            holder.mBtnDelete = (ImageButton) convertView.findViewById(R.id.BtnDeleteICD);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvCode.setText(mList.cODE);
        holder.mTvDesc.setText(mList.cODEDESCRIPTION);
        if (isFromPOPUP) {
            holder.mBtnDelete.setVisibility(View.GONE);
        } else {
            holder.mBtnDelete.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind, so a reused view reports the position it
        // currently shows. Taps do nothing until a listener is registered.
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

    }

    /**
     * Registers the delete callback, and a later call replaces the earlier one.
     */
    public void setOnDeleteListener(ICDAdapter.DeleteItem mListener) {
        this.mListener = mListener;
    }

    public interface DeleteItem {
        public void onDeleteItem(int pos);
    }
}
