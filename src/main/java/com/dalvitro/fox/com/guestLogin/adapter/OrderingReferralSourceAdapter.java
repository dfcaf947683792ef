/*
 * Shows ordering referral sources in a list, one row per source, with its name and an NPI line.
 * Each inflated row keeps its holder in the view tag, and a recycled row reuses that holder
 * instead of looking up its views again.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class OrderingReferralSourceAdapter extends ArrayAdapter<SearchOrderRef.OrderRef> {
    private Context context;
    /**
     * A single shared field, reassigned on every getView call to the holder of the row being
     * filled.
     */
    private ViewHolder holder = null;


    public OrderingReferralSourceAdapter(Context context, List<SearchOrderRef.OrderRef> pmedi_list) {
        super(context, R.layout.aco_snf_hhh_row_item, pmedi_list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final SearchOrderRef.OrderRef item = getItem(position);
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.aco_snf_hhh_row_item, parent, false);

            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_IdentifierTypeID = convertView.findViewById(R.id.tv_number);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(item.nAME);
        // A null or empty NPI shows NPI: N/A instead of a bare label.
        if (TextUtils.isEmpty(item.nPI)) {
            holder.tv_IdentifierTypeID.setText("NPI: N/A");
        } else {
            holder.tv_IdentifierTypeID.setText("NPI: " + item.nPI);
        }


        return convertView;
    }


    private class ViewHolder {

        RTextView tv_name;
        RTextView tv_IdentifierTypeID;

    }

}
