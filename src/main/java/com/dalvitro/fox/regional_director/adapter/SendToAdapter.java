/*
 * Lists SearchSendTo entries in the two text views of a reused row. The isSearch flag given at
 * construction picks which pair of fields fills them: group name and group ID, or case number and
 * discipline.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class SendToAdapter extends ArrayAdapter<SearchSendTo> {
    MyProgress progress;
    /**
     * Fixed for the adapter's life, so every row uses the same pair of fields.
     */
    boolean isSearch = false;
    private Context context;
    private ViewHolder holder = null;

    public SendToAdapter(Context context, List<SearchSendTo> pmedi_list, boolean isSearch) {
        super(context, R.layout.aco_snf_hhh_row_item, pmedi_list);
        this.context = context;
        this.isSearch = isSearch;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = convertView;
        final SearchSendTo item = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.aco_snf_hhh_row_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (RTextView) row.findViewById(R.id.tv_name);
            holder.tv_IdentifierTypeID = (RTextView) row.findViewById(R.id.tv_number);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Search results show groups; otherwise rows show cases, with the discipline as the second
        // line.
        if (isSearch) {
            holder.tv_name.setText(item.GROUP_NAME);
            holder.tv_IdentifierTypeID.setText(item.GROUP_ID);
        } else {
            holder.tv_name.setText(item.CaseNo);
            holder.tv_IdentifierTypeID.setText(item.CaseDiscipline);
        }
        return row;
    }

    private class ViewHolder {
        RTextView tv_name, tv_IdentifierTypeID;
    }


}
