/*
 * Lists strings as check boxes and keeps the checked set by value in a HashSet. Binding sets the
 * label and checks the box when the label is in checkedZip. Toggling updates the set first and
 * then passes the label and the new state to the OnClickItemZip listener. That listener has to be
 * registered through setOnClickItemZip before any toggle, since it is called without a null check.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;

import java.util.ArrayList;
import java.util.HashSet;

public class Adapterzip extends RecyclerView.Adapter<Adapterzip.ViewHolder> {

    Context context;
    ArrayList<String> opentaskListReferralzZip;
    private OnClickItemZip onClickItemZip;
    /**
     * Checked labels. Adding one that is already present changes nothing, so checking a box again
     * never duplicates it. Rows with equal text share one state.
     */
    private final HashSet<String> checkedZip = new HashSet<>();


    public Adapterzip(ArrayList<String> opentaskListReferralzZip, Context context) {
        this.context = context;
        this.opentaskListReferralzZip = opentaskListReferralzZip;
    }


    public interface OnClickItemZip {
        void onItemClick(String data, boolean check);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_type_filter, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.cb_item.setText(opentaskListReferralzZip.get(position));
        // The old listener is detached so that setting the saved state on a reused holder does not
        // fire a callback meant for another row.
        holder.cb_item.setOnCheckedChangeListener(null);
        holder.cb_item.setChecked(checkedZip.contains(opentaskListReferralzZip.get(position)));
        holder.cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label is read from the list at the captured position; the listener is
                // rebuilt on each bind, so that position is the row shown now.
                final String data = opentaskListReferralzZip.get(position);
                if (isChecked) {
                    checkedZip.add(data);
                    onClickItemZip.onItemClick(data, true);
                } else {
                    checkedZip.remove(data);
                    onClickItemZip.onItemClick(data, false);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return opentaskListReferralzZip.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox cb_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_item = itemView.findViewById(R.id.cb_item);
        }
    }

    public void setOnClickItemZip(OnClickItemZip onClickItemZip) {
        this.onClickItemZip = onClickItemZip;
    }
}
