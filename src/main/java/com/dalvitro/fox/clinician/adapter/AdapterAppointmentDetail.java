/*
 * Shows the progress notes of an appointment as rows with a date line and a notes line. The date
 * line is built from the note's appointment date, start time and visit type, with the format
 * chosen by the length of the date text. Any exception while binding a row is printed and leaves
 * that row as it was.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.AppointmentDetailResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterAppointmentDetail extends RecyclerView.Adapter<AdapterAppointmentDetail.ListViewHolder> {

    private Context mContext;
    private List<AppointmentDetailResponse.progressNotes> progressNotes;

    public AdapterAppointmentDetail(Context mContext, List<AppointmentDetailResponse.progressNotes> progressNotes) {
        this.mContext = mContext;
        this.progressNotes = progressNotes;
    }

    @Override
    public int getItemViewType(int position) {

        // Each position gets its own view type, so a holder is only reused for the same position
        // and never shows another note's leftovers.
        return position;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_appointment_details, parent, false);
        ListViewHolder listViewHolder = new ListViewHolder(v);
        return listViewHolder;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {

        try {
            AppointmentDetailResponse.progressNotes progressNote = progressNotes.get(position);

            // With no date only time and type are shown, e.g. "10:00" and "Visit" give
            // "10:00:Visit".
            if (TextUtils.isEmpty(progressNote.APPOINTMENT_DATE)) {
                holder.tv_date.setText(progressNote.TIME_FROM + ":" + progressNote.VisitType);
            } else if (!TextUtils.isEmpty(progressNote.APPOINTMENT_DATE) && progressNote.APPOINTMENT_DATE.length() > 11) {
                // Dates longer than 11 characters are treated as date-time text and passed through
                // General.parseDOBDateFromDateTime before the time and type are appended.
                holder.tv_date.setText(General.parseDOBDateFromDateTime(progressNote.APPOINTMENT_DATE) + " " + progressNote.TIME_FROM + ":" + progressNote.VisitType);
            } else if (!TextUtils.isEmpty(progressNote.APPOINTMENT_DATE)) {
                // Dates of up to 11 characters are shown as they are.
                holder.tv_date.setText(progressNote.APPOINTMENT_DATE + " " + progressNote.TIME_FROM + ":" + progressNote.VisitType);
            }
            // String concatenation turns a null Notes into the word "null".
            holder.tv_notes.setText("Visit notes: " + progressNote.Notes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return progressNotes.size();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        RTextView tv_date, tv_notes;

        public ListViewHolder(View v) {
            super(v);
            tv_date = (RTextView) v.findViewById(R.id.tv_date);
            tv_notes = (RTextView) v.findViewById(R.id.tv_notes);
        }
    }
}
