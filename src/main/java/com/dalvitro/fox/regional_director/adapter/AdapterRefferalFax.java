/*
 * Shows a list of strings as check boxes and reports every toggle to one listener.
 * onCreateViewHolder inflates item_sub_type_filter; onBindViewHolder sets the label, restores the
 * checked state from checkedItems, and installs a change listener. That listener records the new
 * state and then calls OnClickReferraFax with the label and the state. setOnClickItemReferralFax
 * has to be called before any box is toggled, because the callback is invoked with no null check.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;

import java.util.ArrayList;

public class AdapterRefferalFax extends RecyclerView.Adapter<AdapterRefferalFax.ViewHolder> {
    Context context;
    ArrayList<String> opentaskListReferralFax;
    private OnClickReferraFax itemReferralFax;
    /**
     * Checked state keyed by list position, so a row that scrolls away and is bound again shows
     * what the user left it at; positions never toggled read as false.
     */
    private final SparseBooleanArray checkedItems = new SparseBooleanArray();


    public AdapterRefferalFax(ArrayList<String> opentaskListReferralFax, Context context) {
        this.context = context;
        this.opentaskListReferralFax = opentaskListReferralFax;
    }

    public interface OnClickReferraFax {
        void onItemClick(String data, boolean check);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.dalvitro.fox.R.layout.item_sub_type_filter, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cb_item.setText(opentaskListReferralFax.get(position));
        // A recycled holder still carries the listener of the row it showed before, so it is
        // removed first; otherwise setChecked would fire it and record a change for that old
        // position.
        holder.cb_item.setOnCheckedChangeListener(null);
        holder.cb_item.setChecked(checkedItems.get(position));
        holder.cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is the index captured at this bind; the listener is replaced on every
                // bind, so it always matches the row currently on screen.
                final String data = opentaskListReferralFax.get(position);
                checkedItems.put(position, isChecked);
                if (isChecked) {
                    itemReferralFax.onItemClick(data, true);
                } else {
                    itemReferralFax.onItemClick(data, false);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return opentaskListReferralFax.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox cb_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_item = itemView.findViewById(R.id.cb_item);
        }
    }

    public void setOnClickItemReferralFax(OnClickReferraFax onClickReferralFax) {
        this.itemReferralFax = onClickReferralFax;
    }

}
