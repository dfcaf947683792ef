/*
 * Shows case notes as a type label followed by HTML-rendered note text. Rows are inflated from
 * row_patientalerts and reused through a ViewHolder kept in the row tag. Each bind reads the
 * CaseNote from the base adapter by position.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.model.response.CaseDetailResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class PatientNotesAdapter extends ArrayAdapter<CaseDetailResponse.CaseNote> {

    private Context context;
    private ViewHolder holder = null;

    public PatientNotesAdapter(Context context, List<CaseDetailResponse.CaseNote> pmedi_list) {
        super(context, R.layout.aco_snf_hhh_row_item, pmedi_list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = convertView;
        final CaseDetailResponse.CaseNote item = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_patientalerts, parent, false);
            holder = new ViewHolder();
            holder.tv_type = (RTextView) row.findViewById(R.id.tv_type);
            holder.tvName = (RTextView) row.findViewById(R.id.tvName);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        try {

            // Uses the note type as the label, e.g. "Progress: ", and falls back to "Notes: " when
            // the type is null or empty.
            if (TextUtils.isEmpty(item.NoteType)) {
                holder.tv_type.setText("Notes: ");
            } else {
                holder.tv_type.setText(item.NoteType + ": ");
            }

            // Renders the note body as HTML, using the compact-mode overload from API 24 and the
            // single-argument form before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tvName.setText(Html.fromHtml(item.notes, Html.FROM_HTML_MODE_COMPACT));
            } else {

                holder.tvName.setText(Html.fromHtml(item.notes));
            }

        } catch (Exception e) {
            // Errors while filling the row are printed, and the row is returned as it stands.
            e.printStackTrace();
        }

        return row;
    }

    private class ViewHolder {
        RTextView  tv_type,tvName;
    }


}
