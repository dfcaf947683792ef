/*
 * Shows the providers who shared their schedules, one row each, with the name as "Last, First". A
 * tap on a row's name or arrow icon passes that row's item to the listener set through
 * setOnClinicianSelectListener. The name's click is forwarded to the icon, so both taps run the
 * same handler.
 */
package com.dalvitro.fox.clinician.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.GetProvidersWhoSharedTheirSchedulerResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterOtherClinicianList extends RecyclerView.Adapter<AdapterOtherClinicianList.ViewHolder> {
    private Context mContext;
    /**
     * The adapter keeps a reference to the caller's list, not a copy. getItemCount reads its size
     * directly, so the list must be non-null before the RecyclerView asks for the count.
     */
    List<GetProvidersWhoSharedTheirSchedulerResponse> mListClinician;
    /**
     * This may stay null. The icon's click handler checks it first, so taps made before a listener
     * is set do nothing.
     */
    public OnClinicianList onClinicianList;

    public AdapterOtherClinicianList(Context mContext, List<GetProvidersWhoSharedTheirSchedulerResponse> mListClinician) {
        this.mContext = mContext;
        this.mListClinician = mListClinician;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_clinician_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        if (mListClinician != null) {
            String fName = mListClinician.get(i).getFirstName();
            // This builds the name with the last name first. For example, last name "Doe" and
            // first name "Jane" become "Doe, Jane".
            String lName = mListClinician.get(i).getLastName()+", ";
            String clinicianName = lName+fName;

            holder.tv_clinician_name.setText(clinicianName);
            holder.tv_clinician_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This sends the name tap through the icon's listener, so the selection logic
                    // lives in one handler.
                    holder.iv_navigate.performClick();
                }
            });

            holder.iv_navigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClinicianList != null) {
                        // This passes the item at the position the row was bound with.
                        onClinicianList.OnClinicianList(mListClinician.get(i));
                    }
                }
            });

        }
    }

    public interface OnClinicianList {
        /**
         * Despite the parameter name, the callback receives the whole response object for the row,
         * not an id.
         */
        void OnClinicianList(GetProvidersWhoSharedTheirSchedulerResponse clinicianId);
    }

    @Override
    public int getItemCount() {
        return mListClinician.size();
    }

    public void setOnClinicianSelectListener(OnClinicianList onClinicianList) {
        this.onClinicianList = onClinicianList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View fullbar;
        private RTextView tv_clinician_name;
        private ImageView iv_navigate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fullbar = itemView.findViewById(R.id.fullbar);
            tv_clinician_name = itemView.findViewById(R.id.tv_clinician_name);
            iv_navigate = itemView.findViewById(R.id.iv_navigate);
        }
    }
}
