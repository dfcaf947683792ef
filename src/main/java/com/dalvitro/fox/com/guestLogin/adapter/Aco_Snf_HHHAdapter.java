/*
 * Binds a list of SearchHHH.HHH entries to aco_snf_hhh_row_item rows. Each row shows the entry's
 * name and identifierTypeID in two RTextViews. getView inflates a row only when the list view
 * offers no view to reuse. It keeps the looked-up views in a ViewHolder stored as the row's tag,
 * and on every call rewrites both texts from getItem(position).
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.SearchHHH;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class Aco_Snf_HHHAdapter  extends ArrayAdapter<SearchHHH.HHH> {
    private Context context;
    private View viewSwipe;
    private ViewHolder holder = null;
    private float p_down_xpos;
    private boolean isleft = false;
    private float deltaX = 0;
    MyProgress progress;

    /**
     * The row layout id and the list both go to ArrayAdapter, and getItem later reads the rows
     * from that list.
     */
    public Aco_Snf_HHHAdapter(Context context, List<SearchHHH.HHH> pmedi_list) {
        super(context, R.layout.aco_snf_hhh_row_item, pmedi_list);
        this.context = context;
        viewSwipe = null;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final SearchHHH.HHH mList = getItem(position);
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.aco_snf_hhh_row_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (RTextView) convertView.findViewById(R.id.tv_name);
            // The R.id.tv_number view is kept under tv_IdentifierTypeID and shows the entry's
            // identifierTypeID field.
            holder.tv_IdentifierTypeID = (RTextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mList.name);
        holder.tv_IdentifierTypeID.setText(mList.identifierTypeID);

        return convertView;
    }

    private class ViewHolder {

        RTextView tv_name, tv_IdentifierTypeID;
    }
}
