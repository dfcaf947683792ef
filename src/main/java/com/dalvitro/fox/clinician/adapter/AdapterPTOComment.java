/*
 * Fills list rows from PTO detail records, showing each record's notes and reviewer comments in
 * the pto_info_detail layout.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.GetPTODetailsResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterPTOComment extends ArrayAdapter<GetPTODetailsResponse> {

    private Context context;

    List<GetPTODetailsResponse> mListAdd;

    /**
     * One holder field is reused by every getView call. It is reassigned each time, either from a
     * new inflation or from the view's tag.
     */
    private AdapterPTOComment.ViewHolder holder = null;


    public AdapterPTOComment(Context context, List<GetPTODetailsResponse> mListAdd) {
        super(context, R.layout.row_pending_assignment, mListAdd);
        this.context = context;
        this.mListAdd = mListAdd;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reads the list passed to the constructor directly, so the position must be within that
        // list.
        final GetPTODetailsResponse getPTODetailsResponse = mListAdd.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pto_info_detail, parent, false);
            holder = new AdapterPTOComment.ViewHolder();
            holder.tv_yourComment = (RTextView) convertView.findViewById(R.id.tv_yourComment);
            holder.tv_rdComment = (RTextView) convertView.findViewById(R.id.tv_rdComment);


            convertView.setTag(holder);
        } else {
            holder = (AdapterPTOComment.ViewHolder) convertView.getTag();

        }

        // Both texts are set on every call, so a recycled row shows this record and not the one it
        // showed before.
        holder.tv_yourComment.setText(getPTODetailsResponse.notes);

        holder.tv_rdComment.setText(getPTODetailsResponse.rDComments);


        return convertView;
    }

    private class ViewHolder {
        RTextView tv_yourComment, tv_rdComment;


    }
}
