/*
 * Shows place-of-service entries in row_icd rows, each with a delete button, and reports taps on
 * that button by position to the DeleteItem listener. Rows are reused through a ViewHolder kept in
 * the view's tag. When the adapter is built for a popup, the delete button is hidden, so only the
 * non-popup list can report deletions.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.SearchPlaceOfService;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class PlaceOfSearchAdapter extends ArrayAdapter<SearchPlaceOfService> {
    private Context context;
    private boolean isFromPOPUP;
    private ViewHolder holder = null;
    private DeleteItem mListener;

    public PlaceOfSearchAdapter(Context context, List<SearchPlaceOfService> mListPOS, boolean isFromPOPUP) {
        super(context, R.layout.row_icd, mListPOS);
        this.context = context;
        this.isFromPOPUP = isFromPOPUP;

    }

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {

        // Items come from the ArrayAdapter's own list through getItem, so additions or removals
        // made on the adapter are seen here.
        SearchPlaceOfService patientInfo = getItem(position);
        final View itemView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = vi.inflate(R.layout.row_icd, parent, false);
            holder = new ViewHolder();
            holder.mTvCode = (RTextView) itemView.findViewById(R.id.tv_code);
            holder.mTvDesc = (RTextView) itemView.findViewById(R.id.tv_desc);
            holder.mBtnDelete = (ImageButton) itemView.findViewById(R.id.BtnDeleteICD);
            itemView.setTag(holder);
        } else {
            itemView = v;
            holder = (ViewHolder) itemView.getTag();
        }

        // The name goes into the code view and the code into the description view.
        holder.mTvCode.setText(patientInfo.name);
        holder.mTvDesc.setText(patientInfo.code);

        if (isFromPOPUP)
            holder.mBtnDelete.setVisibility(View.GONE);
        else
            holder.mBtnDelete.setVisibility(View.VISIBLE);

        // The listener receives only the bound index. The caller must remove the item from the
        // same list the adapter shows and then refresh it, or later positions will shift.
        holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) mListener.onDeleteItem(position);
            }
        });

        return itemView;
    }

    private class ViewHolder {
        RTextView mTvCode, mTvDesc;
        ImageButton mBtnDelete;
    }

    public void setOnDeleteListener(DeleteItem listener) {
        this.mListener = listener;
    }

    public interface DeleteItem {
        void onDeleteItem(int Position);
    }
}
