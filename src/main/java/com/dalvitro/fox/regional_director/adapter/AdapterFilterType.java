/*
 * Shows task types as checkboxes and keeps the set of checked type labels, so checks survive row
 * reuse, then reports each user change through onClickTaskType. State is keyed by label, so two
 * rows with the same text check and uncheck together after rebinding.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;

import java.util.ArrayList;
import java.util.HashSet;

public class AdapterFilterType extends RecyclerView.Adapter<AdapterFilterType.ViewHolder> {
    Context context;
    ArrayList<String> taskListType;
    private onClickTaskType onClickItemTaskType;
    /**
     * Holds the label of the most recently toggled row and is overwritten on each change.
     */
    String taskType="";
    /**
     * Updated before the callback runs, so the set already reflects a change when the listener is
     * called.
     */
    private final HashSet<String> checkedTypes = new HashSet<>();

    public AdapterFilterType(ArrayList<String> opentaskListType, Context context) {
        this.taskListType = opentaskListType;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the layout parameters on the row's root are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_type, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Bind sets the label and restores the checked state for this type; no callback fires here.
        viewHolder.cb_item_type.setOnCheckedChangeListener(null);
        viewHolder.cb_item_type.setText(taskListType.get(position));
        viewHolder.cb_item_type.setChecked(checkedTypes.contains(taskListType.get(position)));
        viewHolder.cb_item_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                taskType =taskListType.get(position);
                if (b) {
                    checkedTypes.add(taskType);
                } else {
                    checkedTypes.remove(taskType);
                }
                if (b) {
                    // onClickItemTaskType must be set before the user toggles any row, since it is
                    // called without a null check.
                    onClickItemTaskType.onItemClickTaskType(taskType,true);
                } else {
                    onClickItemTaskType.onItemClickTaskType(taskType,false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return taskListType.size();
    }

    public void setOnClickItemTaskType(onClickTaskType onClickItemTaskType) {
        this.onClickItemTaskType = onClickItemTaskType;
    }

    /**
     * is_sub carries the new checked state of the type named by taskTYpe.
     */
    public interface onClickTaskType {
        void onItemClickTaskType(String taskTYpe, boolean is_sub);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox cb_item_type;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_item_type = (AppCompatCheckBox) itemView.findViewById(R.id.cb_item_type);
        }
    }

}
