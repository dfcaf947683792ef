/*
 * Lists comment history entries; each row shows the creation date in one text view and the notes,
 * rendered from HTML, in the other. It reuses the aco_snf_hhh_row_item layout and puts the notes
 * into the view with id tv_number. Items come from ArrayAdapter's own list through getItem, and
 * rows are reused through the tagged ViewHolder.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.model.response.CRMessage;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class GetCommentsHistoryAdapter extends ArrayAdapter<CRMessage> {
    MyProgress progress;
    private Context context;
    private ViewHolder holder = null;

    public GetCommentsHistoryAdapter(Context context, List<CRMessage> pmedi_list) {
        super(context, R.layout.aco_snf_hhh_row_item, pmedi_list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final CRMessage getresponse = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.aco_snf_hhh_row_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (RTextView) convertView.findViewById(R.id.tv_name);
            holder.tv_IdentifierTypeID = (RTextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Multi-line display is turned on at every bind, so long notes wrap whatever the layout
        // sets for that view.
        holder.tv_IdentifierTypeID.setSingleLine(false);
        holder.tv_name.setText(getresponse.CreatedDate);

        // Null or empty NOTES clears the text, so a reused row does not keep the previous entry's
        // notes.
        if (!TextUtils.isEmpty(getresponse.NOTES)) {
            // API 24 and later take a mode flag, and compact mode uses single line breaks between
            // blocks; older devices use the one-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tv_IdentifierTypeID.setText(Html.fromHtml(getresponse.NOTES, Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.tv_IdentifierTypeID.setText(Html.fromHtml(getresponse.NOTES));
            }
        } else {
            holder.tv_IdentifierTypeID.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        RTextView tv_name, tv_IdentifierTypeID;
    }

}
