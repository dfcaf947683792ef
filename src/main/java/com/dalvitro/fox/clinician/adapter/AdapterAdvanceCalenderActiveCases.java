/*
 * Shows the same active-case rows as the popup adapter, but a tap on a row or its add icon goes
 * straight to the listener with no sheet in between. Besides the tapped patient, the listener
 * receives a date, start time, end time and mode stored when it was registered through
 * setOnItemClickListener, so one registration fixes those values for every row. They are read from
 * the fields at click time, so a later registration also changes what rows bound earlier send.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;

import java.util.List;

public class AdapterAdvanceCalenderActiveCases extends RecyclerView.Adapter<AdapterAdvanceCalenderActiveCases.ViewHolder> {

    private onClickAC onItemClickListener;
    Context context;
    List<GetActivePatients> activeCases;
    /**
     * Null until setOnItemClickListener runs; the adapter never reads or changes them itself, it
     * only passes them on.
     */
    String date, startTime, endTime, Mode;

    public AdapterAdvanceCalenderActiveCases(Context context,
                                             List<GetActivePatients> activeCases) {
        this.context = context;
        this.activeCases = activeCases;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_cases_popup_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GetActivePatients activePatients = activeCases.get(position);

        // The name is set as "Last, First" with each part trimmed, only when both parts are
        // non-empty.
        if (activePatients.getPatientLastName() != null && (!activePatients.getPatientLastName().isEmpty())
                && (activePatients.getPatientFirstName() != null && (!activePatients.getPatientFirstName().isEmpty()))) {
            holder.PatientName.setText(activePatients.getPatientLastName().trim() + ", " + activePatients.getPatientFirstName().trim());
        }
        // Likewise for discipline and case number, e.g. "OT" and "3" give "OT, 3", only when both
        // are non-empty.
        if (activePatients.getDiscipline() != null && (!activePatients.getDiscipline().isEmpty())
                && (activePatients.getCase_no() != null && (!activePatients.getCase_no().isEmpty()))) {
            holder.PatientDiscipline.setText(activePatients.getDiscipline().trim() + ", " + activePatients.getCase_no().trim());
        }
        holder.rl_addNewPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener directly, so it must be registered before the first tap.
                onItemClickListener.onItemClickActiveCases(activePatients, date, startTime, endTime, Mode);
            }
        });
        holder.ib_addNewPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon delegates to the row so both share the handler above.
                holder.rl_addNewPatient.performClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return activeCases.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout li_title;
        TextView PatientDiscipline, PatientName;
        ImageView ib_addNewPatient;
        RelativeLayout rl_addNewPatient;

        public ViewHolder(View itemView) {
            super(itemView);
            li_title = itemView.findViewById(R.id.li_title);
            PatientDiscipline = itemView.findViewById(R.id.PatientDiscipline);
            PatientName = itemView.findViewById(R.id.tv_AC_patient_name);
            ib_addNewPatient = itemView.findViewById(R.id.ib_add_new_appt);
            rl_addNewPatient = itemView.findViewById(R.id.rl_add_new_appt);
        }
    }


    //To set on click listener on list view item.
    public void setOnItemClickListener(onClickAC onClickAppointmentList, String date, String startTime, String endTime, String Mode) {
        // Stores the listener and the four values that every row click passes along.
        this.onItemClickListener = onClickAppointmentList;
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
        this.Mode = Mode;
    }

    //Interface for click on list view item.
    public interface onClickAC {
        /**
         * The last four arguments are the values given to setOnItemClickListener, unchanged.
         */
        void onItemClickActiveCases(GetActivePatients activePatients, String date, String startTime, String endTime, String mOde);
    }

}
