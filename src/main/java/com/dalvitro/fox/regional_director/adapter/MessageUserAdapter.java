/*
 * Shows contacts as rows with a role and region line and a user name, and in group mode lets the
 * user tick up to 50 of them. getView reads the shown list by position. The tick box and the row
 * body both flip the contact's isSelected flag, move the shared count and redraw. The name filter
 * matches against a full copy taken at construction and replaces the shown list's contents with
 * the matches, so selection flags stay with the ContactList objects across filtering.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageButton;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.model.response.ContactList;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

public class MessageUserAdapter  extends ArrayAdapter<ContactList> {
    /**
     * When true, rows show a tick box and clicks toggle selection; when false, rows are display
     * only.
     */
    boolean isGroup=false;
    /**
     * Number of contacts currently ticked, seeded by the caller so pre-selected members count
     * toward the 50 cap; only the click handlers change it.
     */
    int count =0;
    String region="";
    private Context context;
    /**
     * mListAdd is the list the base adapter displays, and filtering clears and refills it;
     * itemsAll keeps the unfiltered contacts.
     */
    private List<ContactList> mListAdd,itemsAll;
    public List<ContactList> suggestions;
    private ViewHolder holder = null;

    public MessageUserAdapter(Context context,List<ContactList> mListAdd,boolean isGroup,int count) {
        super(context, R.layout.row_icd, mListAdd);
        this.context = context;
        this.mListAdd = mListAdd;
        this.isGroup=isGroup;
        this.count=count;

        // The copy means later clear() calls on the shown list cannot lose contacts, so a wider
        // search can bring them back.
        this.itemsAll = new ArrayList<>();
        this.suggestions = new ArrayList<>();
        this.itemsAll.addAll(mListAdd);
    }


    /**
     * Recycles rows through the ViewHolder tag, then sets the tick state, enabled state, click
     * handlers and description for the contact at this position.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = convertView;
        final  ContactList contactList = mListAdd.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_icd, parent, false);
            holder = new ViewHolder();
            holder.tv_desc = (RTextView) row.findViewById(R.id.tv_desc);
            holder.tv_code = (RTextView) row.findViewById(R.id.tv_code);
            holder.BtnDeleteICD=(ImageButton)row.findViewById(R.id.BtnDeleteICD);
            holder.ContainerCodeDesc=(View)row.findViewById(R.id.ContainerCodeDesc);
            holder.cb_tick=(CheckBox)row.findViewById(R.id.cb_tick);
            // The delete button of the row layout has no use in this list, so it is hidden once
            // when the row is created.
            holder.BtnDeleteICD.setVisibility(View.GONE);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Checked state is reset from the model on every bind, because a recycled row still
        // carries the previous contact's tick.
        if (isGroup){
            holder.cb_tick.setVisibility(View.VISIBLE);
            if (mListAdd.get(position).isSelected){
                holder.cb_tick.setChecked(mListAdd.get(position).isSelected);
                Log.e("count ",""+count);
            }else {
                holder.cb_tick.setChecked(mListAdd.get(position).isSelected);

                Log.e("count ",""+count);
            }
            // && binds tighter than ||, so the box is disabled when DELETED is "true" or IS_ACTIVE
            // is "false" in any letter case; a null in either field does not match.
            if (mListAdd.get(position).DELETED!=null && mListAdd.get(position).DELETED.equalsIgnoreCase("true")||
                    mListAdd.get(position).IS_ACTIVE!=null && mListAdd.get(position).IS_ACTIVE.equalsIgnoreCase("false")){
                holder.cb_tick.setEnabled(false);
            } else {
                holder.cb_tick.setEnabled(true);
            }
        }
        if (isGroup) {
            // Handlers are replaced on each bind so they capture this row's current position.
            holder.cb_tick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListAdd.get(position).DELETED!=null && mListAdd.get(position).DELETED.equalsIgnoreCase("true")||
                            mListAdd.get(position).IS_ACTIVE!=null && mListAdd.get(position).IS_ACTIVE.equalsIgnoreCase("false")){
                        // deleted or inactive contacts cannot be selected
                        return;
                    }else if (mListAdd.get(position).isSelected){
                        mListAdd.get(position).isSelected = false;
                        count--;

                    }
                    else {
                        // The cap is checked before adding: with count at 49 a tick is accepted
                        // and count becomes 50, and the next attempt shows the dialog and leaves
                        // the contact unselected.
                        if (count >= 50) {

                            General.ShowDialog("Maximum 50 participants can be added in a group.", context);
                            mListAdd.get(position).isSelected = false;
                            notifyDataSetChanged();
                            return;
                        } else {

                            mListAdd.get(position).isSelected = true;
                            count++;

                        }
                    }
                    // Redraws so the tick box reflects the new flag.
                    notifyDataSetChanged();
                }
            });
            // Tapping the row body does the same toggle as the tick box, so both paths must keep
            // count in step.
            holder.ContainerCodeDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListAdd.get(position).DELETED!=null && mListAdd.get(position).DELETED.equalsIgnoreCase("true")||
                            mListAdd.get(position).IS_ACTIVE!=null && mListAdd.get(position).IS_ACTIVE.equalsIgnoreCase("false")){
                        // deleted or inactive contacts cannot be selected
                        return;
                    }else if (mListAdd.get(position).isSelected){
                        mListAdd.get(position).isSelected = false;
                        count--;
                    }
                    else {
                        if (count >= 50) {

                            General.ShowDialog("Maximum 50 participants can be added in a group.", context);
                            return;
                        } else {

                            mListAdd.get(position).isSelected = true;
                            count++;

                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }


        // Builds the description from the title-cased role and, when present, the region in
        // brackets; a contact with no role and region East shows "User Role: N/A [East ]".
        try {
            if (!TextUtils.isEmpty(contactList.REFERRAL_REGION_NAME)) {
                region = contactList.REFERRAL_REGION_NAME;
            } else {
                region = "";
            }
            if (!TextUtils.isEmpty(contactList.ROLE_NAME)) {
                if (!TextUtils.isEmpty(region)) {
                    holder.tv_desc.setText(General.toTitleCase(contactList.ROLE_NAME) + " [" + region + " ]");
                } else {
                    holder.tv_desc.setText(General.toTitleCase(contactList.ROLE_NAME));
                }
            } else {
                if (!TextUtils.isEmpty(region)) {
                    holder.tv_desc.setText("User Role: N/A" + " [" + region + " ]");
                } else {
                    holder.tv_desc.setText("User Role: N/A");
                }
            }

            // The user name goes on the second line; the same field is what the filter matches.
            holder.tv_code.setText(contactList.mUserName);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return row;
    }
    private class ViewHolder {
        RTextView tv_desc, tv_code;
        ImageButton BtnDeleteICD;
        View ContainerCodeDesc;
        CheckBox cb_tick;

    }


    /**
     * Case-insensitive substring match on mUserName over itemsAll; for example "ann" matches
     * "Joanna".
     */
    Filter nameFilter = new Filter() {
        // The text for a chosen result is the contact's user name.
        @Override
        public String convertResultToString(Object resultValue) {
            ContactList customer = (ContactList) resultValue;
            return customer.mUserName;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint yields empty results with count 0, which publishResults treats as
            // no matches and so empties the list.
            if (constraint != null) {
                suggestions = new ArrayList<>();
                for (ContactList customer : itemsAll) {
                    if (customer.mUserName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        // Replaces the displayed list with the matches and redraws; a zero-count result leaves the
        // list empty.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                ArrayList<ContactList> filteredList = (ArrayList<ContactList>) results.values;
                if (results != null && results.count > 0) {
                    clear();
                    for (ContactList c : filteredList) {
                        add(c);
                    }
                    notifyDataSetChanged();
                } else {
                    clear();
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Returns the single filter instance, so repeated calls share it.
     */
    public Filter getFilter() {
        return nameFilter;
    }
}
