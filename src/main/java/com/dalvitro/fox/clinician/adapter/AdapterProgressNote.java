/*
 * Binds progress-note records to RecyclerView rows, each with a date and visit-type header, a
 * second line that can be collapsed, and a checkbox. The expanded and checked state of each row is
 * written back into the list objects rather than kept in the views, so it survives view recycling.
 * Tapping a header toggles the second line and rebinds every row, and when it is the last row the
 * list also scrolls to the end. GetCheckNotes reads the same check flags to collect the selected
 * appointment ids.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.ProgressNoteResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

public class AdapterProgressNote extends RecyclerView.Adapter<AdapterProgressNote.ListViewHolder> {

    private Context mContext;
    private List<ProgressNoteResponse> progressNotes;
    /**
     * Held only so the last row can be scrolled into view after its second line is expanded.
     */
    RecyclerView recyclerView;

    public AdapterProgressNote(Context mContext, List<ProgressNoteResponse> progressNotes, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.progressNotes = progressNotes;
        this.recyclerView = recyclerView;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_progress_note, parent, false);
        return new ListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ListViewHolder holder, final int position) {
        try {

            final ProgressNoteResponse row = progressNotes.get(position);

            // Dates longer than 12 characters are passed through General.parseDOBDateFromDateTime
            // and put in front of the visit type, while empty or shorter dates show the visit type
            // alone.
            if (!TextUtils.isEmpty(row.appointmentDate) && row.appointmentDate.length() > 12) {
                holder.tv_visit_date_time.setText(General.parseDOBDateFromDateTime(row.appointmentDate) + " - " + row.visitType);
            } else
                holder.tv_visit_date_time.setText(row.visitType);

            // For these visit types the second line shows frequency and duration instead of notes.
            // VISIT_FREQUENCY and DURATION_DAYS must parse as ints, or the exception is caught
            // and the notes line is left empty. Example: "2", "week", "30" gives "2/weeks for
            // 30 days"; a frequency of "1" keeps the criteria singular.
            try {
            // A null visitType throws here too and is handled by the inner catch, so the second
            // line is left empty.
            if (row.visitType.equalsIgnoreCase("Evaluation") || row.visitType.equalsIgnoreCase("Re-evaluation")
                    || row.visitType.equalsIgnoreCase("Re-certification") || row.visitType.equalsIgnoreCase("Oasis Eval")
                    || row.visitType.equalsIgnoreCase("ROC/Re-Cert/Re-Assess")) {


                holder.tv_visit_notes.setText(row.VISIT_FREQUENCY + "/" + String.valueOf(Integer.parseInt(row.VISIT_FREQUENCY) == 1 ? row.VISIT_CRITERIA + "" : row.VISIT_CRITERIA + "s") + " for " + String.valueOf(Integer.parseInt(row.DURATION_DAYS) == 1 ? row.DURATION_DAYS + " day" : row.DURATION_DAYS + " days"));

            } else {

                // Every other visit type shows its free-text notes; a null notes field is printed
                // as the text "null" by string concatenation.
                holder.tv_visit_notes.setText("Visit notes: " + row.notes);
            }
            } catch (Exception e) {
                holder.tv_visit_notes.setText("");
                e.printStackTrace();
            }


            // The old listener is removed before setChecked, because on a recycled holder it would
            // otherwise fire and write this row's state into the item that was bound before.
            holder.cb_remember_me.setOnCheckedChangeListener(null);
            holder.cb_remember_me.setChecked(row.isCheck);

            // Visibility is restored from the item's isVisible flag, so an expanded row stays
            // expanded after it is scrolled away and rebound.
            if (row.isVisible)
                holder.tv_visit_notes.setVisibility(View.VISIBLE);
            else
                holder.tv_visit_notes.setVisibility(View.GONE);


            holder.tv_visit_date_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The holder is updated at once and the flag is flipped on the list item, and
                    // notifyDataSetChanged then rebinds all rows from those flags.
                    if (progressNotes.get(position).isVisible) {
                        holder.tv_visit_notes.setVisibility(View.GONE);
                        progressNotes.get(position).isVisible = false;
                    } else {
                        holder.tv_visit_notes.setVisibility(View.VISIBLE);
                        progressNotes.get(position).isVisible = true;
                    }
                    notifyDataSetChanged();


                    // The scroll is only for the last row, and it is posted so that it runs after
                    // the rebind queued by notifyDataSetChanged and brings the newly shown notes
                    // into view.
                    if (position == getItemCount() - 1) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Call smooth scroll
                                recyclerView.smoothScrollToPosition(getItemCount() - 1);
                            }
                        });
                    }
                }
            });


            // The listener is attached after setChecked, so only later changes to the box update
            // the item's isCheck.
            holder.cb_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    progressNotes.get(position).isCheck = isChecked;
                }
            });


        } catch (Exception e) {
            // A failure here is logged and the row keeps whatever was set before it.
            e.printStackTrace();
        }

    }


    /**
     * Walks the list in order and returns the appointmentId of each checked item as an Integer in
     * a raw ArrayList, or an empty list if nothing is checked. An id that is not numeric throws
     * NumberFormatException to the caller, because nothing here catches it.
     */
    public ArrayList GetCheckNotes() {
        ArrayList noteIds = new ArrayList();
        for (ProgressNoteResponse progressNote : progressNotes) {
            if (progressNote.isCheck)
                noteIds.add(Integer.parseInt(progressNote.appointmentId));
        }
        return noteIds;
    }


    @Override
    public int getItemViewType(int position) {
        // There is a single row layout, so this defers to the base class, which returns 0 for
        // every position.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return progressNotes.size();
    }


    public class ListViewHolder extends RecyclerView.ViewHolder {

        public RTextView tv_visit_date_time, tv_visit_notes;
        AppCompatCheckBox cb_remember_me;

        public ListViewHolder(View v) {
            super(v);
            tv_visit_date_time = (RTextView) v.findViewById(R.id.tv_visit_date_time);
            tv_visit_notes = (RTextView) v.findViewById(R.id.tv_visit_notes);

            cb_remember_me = v.findViewById(R.id.cb_remember_me);
        }
    }


}
