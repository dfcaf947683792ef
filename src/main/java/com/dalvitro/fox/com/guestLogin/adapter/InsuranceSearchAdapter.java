/*
 * Lists insurance search results in row_icd rows, with insPayerDescription in tv_code and
 * insurenceAddress in tv_desc. The row's delete button is shown unless isFromPOPUP is true. A tap
 * on it passes the row position to the DeleteItem set through setOnDeleteListener. getView reuses
 * rows through a ViewHolder kept as the view's tag.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.SearchInsurance;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class InsuranceSearchAdapter extends ArrayAdapter<SearchInsurance.Insurence> {
    private Context context;
    private InsuranceSearchAdapter.DeleteItem mListener;
    private ViewHolder holder = null;
    /**
     * Fixed at construction, and it decides delete button visibility for every row of this
     * adapter.
     */
    private boolean isFromPOPUP;

    public InsuranceSearchAdapter(Context context, List<SearchInsurance.Insurence> mListINS, boolean isFromPOPUP) {
        super(context, R.layout.row_icd, mListINS);
        this.context = context;
        this.isFromPOPUP = isFromPOPUP;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final SearchInsurance.Insurence mList = getItem(position);
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_icd, parent, false);
            holder = new ViewHolder();
            holder.mTvCode = (RTextView) convertView.findViewById(R.id.tv_code);
            holder.mTvDesc = (RTextView) convertView.findViewById(R.id.tv_desc);
            holder.mBtnDelete = (ImageButton) convertView.findViewById(R.id.BtnDeleteICD);
            // The tag lets later calls with a reused view fetch the same holder instead of
            // searching the view tree again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvCode.setText(mList.insPayerDescription);
        holder.mTvDesc.setText(mList.insurenceAddress);
        if (isFromPOPUP) {
            holder.mBtnDelete.setVisibility(View.GONE);
        } else {
            holder.mBtnDelete.setVisibility(View.VISIBLE);
        }

        // Replaced on each bind so the captured position matches the row now shown. With no
        // listener set, taps do nothing.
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
     * A second call replaces the earlier listener.
     */
    public void setOnDeleteListener(InsuranceSearchAdapter.DeleteItem mListener) {
        this.mListener = mListener;
    }

    public interface DeleteItem {
        public void onDeleteItem(int pos);
    }
}
