/*
 * Shows filter labels as check boxes and remembers which labels are checked, tracking them by text
 * instead of by row index. On bind, a box is checked when its label is in checkedSubTypes. On
 * toggle, the label is added to or removed from that list and the OnClickTaskSubType listener
 * receives the label and the new state. setOnClickItemSubTaskType must run before the first
 * toggle, as the callback is used without a null check.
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

public class AdapterSubTypeFilter extends RecyclerView.Adapter<AdapterSubTypeFilter.ViewHolder> {


    ArrayList<String> openSendtaskListSubTypeFilters;
    Context context;
    private OnClickTaskSubType onClickItemSubTaskType;
    /**
     * Labels of the checked rows. Because lookups go by value, two rows with the same text share
     * one checked state, and a label stays checked wherever it sits in the list.
     */
    private final ArrayList<String> checkedSubTypes = new ArrayList<>();

    public AdapterSubTypeFilter(ArrayList<String> openSendtaskListSubTypeFilters, Context context) {
        this.openSendtaskListSubTypeFilters = openSendtaskListSubTypeFilters;
        this.context = context;
    }

    public interface OnClickTaskSubType {
        void onItemClickSubTaskType(String subdata, boolean check);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_type_filter, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.cb_item_subType.setText(openSendtaskListSubTypeFilters.get(position));
        // Clearing the listener first stops setChecked on a reused holder from reporting a change
        // for the row it showed before.
        holder.cb_item_subType.setOnCheckedChangeListener(null);
        holder.cb_item_subType.setChecked(checkedSubTypes.contains(openSendtaskListSubTypeFilters.get(position)));
        holder.cb_item_subType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final String subdata = openSendtaskListSubTypeFilters.get(position);
                if (isChecked) {
                    // The contains guard keeps each label in the list at most once, so the single
                    // remove on uncheck is enough to clear it.
                    if (!checkedSubTypes.contains(subdata)) {
                        checkedSubTypes.add(subdata);
                    }
                    onClickItemSubTaskType.onItemClickSubTaskType(subdata, true);
                } else {
                    checkedSubTypes.remove(subdata);
                    onClickItemSubTaskType.onItemClickSubTaskType(subdata, false);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return openSendtaskListSubTypeFilters.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatCheckBox cb_item_subType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The field name differs, but the view looked up is R.id.cb_item from
            // item_sub_type_filter, the same id and layout the referral fax and zip adapters use.
            cb_item_subType = itemView.findViewById(R.id.cb_item);
        }
    }

    public void setOnClickItemSubTaskType(OnClickTaskSubType onClickItemSubTaskType) {
        this.onClickItemSubTaskType = onClickItemSubTaskType;
    }
}
