/*
 * Lists strings as check boxes in row_item_type and tells an OnclickSendTo listener which label
 * was checked or unchecked. Each bind sets the text and restores the box from checkedStates. The
 * change listener updates that state and then calls itemClick with the label and the new value.
 * The listener must be set through setOnClickSendTo before the user toggles a box, since it is
 * called without a null check.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;

import java.util.ArrayList;

public class AdapterSendToFilter extends RecyclerView.Adapter<AdapterSendToFilter.ViewHolder> {

    ArrayList<String> opentaskListSubType;
    Context context;
    OnclickSendTo onclickSendTo;
    /**
     * Checked flags by adapter position; a position with no entry reads as false, so every box
     * starts unchecked.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();

    public AdapterSendToFilter(ArrayList<String> opentaskListSubType, Context context) {
        this.opentaskListSubType = opentaskListSubType;
        this.context = context;

    }

    public interface OnclickSendTo {
        void itemClick(String data, boolean check);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_type, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.cb_item_type.setText(opentaskListSubType.get(position));
        // Detaches the previous listener so that restoring the saved state on a reused holder does
        // not report a toggle for whichever row used it last.
        holder.cb_item_type.setOnCheckedChangeListener(null);
        holder.cb_item_type.setChecked(checkedStates.get(position));
        holder.cb_item_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is saved before the callback, so a listener that reads or rebinds the
                // list already sees the new value.
                checkedStates.put(position, isChecked);
                if (isChecked) {
                    onclickSendTo.itemClick(opentaskListSubType.get(position), true);
                } else {
                    onclickSendTo.itemClick(opentaskListSubType.get(position), false);
                }
            }
        });
    }

    public void setOnClickSendTo(OnclickSendTo onclickSedTo) {
        this.onclickSendTo = onclickSedTo;
    }

    @Override
    public int getItemCount() {
        return opentaskListSubType.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatCheckBox cb_item_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_item_type = itemView.findViewById(R.id.cb_item_type);

        }
    }
}
