/*
 * Lists strings as checkboxes and reports every check or uncheck to the OnClickDueDate set through
 * setOnClickItemDueDate, which must be set before the first tap. The adapter keeps no checked
 * state of its own; instead, holders are made non-recyclable when they are created.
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

public class AdapterDueDate extends RecyclerView.Adapter<AdapterDueDate.ViewHolder> {
    Context context;
    ArrayList<String> listdwm;
    private OnClickDueDate itemDueDate;

    public AdapterDueDate(Context context, ArrayList<String> listdwm) {
        this.context = context;
        this.listdwm = listdwm;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout parameters on the row's root element are not
        // applied.
        View mView = LayoutInflater.from(context).inflate(R.layout.item_sub_type_filter, null, false);
        ViewHolder holder = new ViewHolder(mView);
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.cb_item.setText(listdwm.get(position));
        viewHolder.cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String listitem = listdwm.get(position);
                if (b) {
                    // The callback runs first. The setChecked that follows repeats the current
                    // state, which does not fire this listener again.
                    itemDueDate.onItemClick(listitem, true);
                    viewHolder.cb_item.setChecked(true);
                } else {
                    itemDueDate.onItemClick(listitem, false);
                    viewHolder.cb_item.setChecked(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdwm.size();
    }

    /**
     * Deferring to the base class gives no stable IDs and one view type for all rows.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setOnClickItemDueDate(OnClickDueDate itemDueDate) {
        this.itemDueDate = itemDueDate;
    }

    /**
     * type is the row's string and is_sub is its new checked state.
     */
    public interface OnClickDueDate {
        void onItemClick(String type, boolean is_sub);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox cb_item;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_item = (AppCompatCheckBox) itemView.findViewById(R.id.cb_item);
        }
    }

}
