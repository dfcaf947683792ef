/*
 * Lists a patient's active cases in a RecyclerView, one row per GetActivePatients entry, showing
 * the name and the discipline with case number. Tapping a row or its add icon opens a bottom sheet
 * with two options. The chosen option goes to the registered onClickAC listener, together with the
 * row's patient and a fixed text that names the option. The listener is kept in a field set
 * through setOnItemClickListener, so it has to be set before the user picks an option in a sheet.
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

@SuppressWarnings("ALL")
public class AdapterActiveCasesPopup extends RecyclerView.Adapter<AdapterActiveCasesPopup.ViewHolder> {

    Context context;
    /**
     * Receives the sheet choices; stays null until setOnItemClickListener is called.
     */
    private onClickAC onItemClickListener;
    /**
     * Held by reference as given to the constructor, so getItemCount and binding always read the
     * caller's current list.
     */
    List<GetActivePatients> activeCases;

    public AdapterActiveCasesPopup(Context context,
                                   List<GetActivePatients> activeCases) {
        this.context = context;
        this.activeCases = activeCases;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout params of the item root apply.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_cases_popup_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured as final so the click listeners below act on the patient of this binding, not
        // on a later position the holder is recycled for.
        final GetActivePatients activePatients = activeCases.get(position);

        // The name is written only when both parts are non-empty, as "Last, First" with each part
        // trimmed: " Lee " and "Ann" give "Lee, Ann". Otherwise the view is cleared.
        if (activePatients.getPatientLastName() != null && (!activePatients.getPatientLastName().isEmpty())
                && (activePatients.getPatientFirstName() != null && (!activePatients.getPatientFirstName().isEmpty()))) {
            holder.PatientName.setText(activePatients.getPatientLastName().trim() + ", " + activePatients.getPatientFirstName().trim());
        } else {
            holder.PatientName.setText("");
        }
        // Same rule as the name: both parts must be non-empty, e.g. "PT" and " 7" give "PT, 7";
        // otherwise the view is cleared so a recycled row shows no earlier text.
        if (activePatients.getDiscipline() != null && (!activePatients.getDiscipline().isEmpty())
                && (activePatients.getCase_no() != null && (!activePatients.getCase_no().isEmpty()))) {
            holder.PatientDiscipline.setText(activePatients.getDiscipline().trim() + ", " + activePatients.getCase_no().trim());
        } else {
            holder.PatientDiscipline.setText("");
        }
        // Set again on every bind, replacing the listener left from the holder's previous row.
        holder.rl_addNewPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNewAppointmentBottomSheet(activePatients);
            }
        });
        holder.ib_addNewPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards to the row's listener so the icon and the row run one handler.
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

    private void showPopUpNewAndRecurring(final GetActivePatients activePatients) {
        //set alertdialog
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_appt, null);

        RTextView tvNew = layout.findViewById(R.id.tv_new_appoinment);
        RTextView tvRecurrning = layout.findViewById(R.id.tv_recurring_appt);
        RButton btnCancel = layout.findViewById(R.id.btn_cancel_appt);

        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onItemClickListener.onItemClickActiveCases(activePatients, "New Appintment plus icon");
            }
        });

        tvRecurrning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onItemClickListener.onItemClickActiveCases(activePatients, "Recursive Appointment");
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Builds a new sheet from new_appointment_bottomsheet on each call. The schedule option sends
     * "New Appintment plus icon" and the recurring option sends "Recursive Appointment". These
     * exact strings are all the listener gets to tell the two apart, so changing them changes what
     * it receives. Cancel only closes the sheet.
     */
    public void showNewAppointmentBottomSheet(final GetActivePatients activePatients) {

        final BottomSheetDialog newAppointmentBottomSheet = new BottomSheetDialog(context, R.style.CustomBottomSheetStyleUnDraggable);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_appointment_bottomsheet, null);

        RTextView tvScheduleAppointment = layout.findViewById(R.id.tv_schedule_appointment);
        RTextView tvRecurringAppointment = layout.findViewById(R.id.tv_recurring_appointment);
        RButton btnCancel = layout.findViewById(R.id.btn_cancel_button);
        tvScheduleAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the sheet is dismissed, so the sheet is still open
                // while the choice is handled.
                onItemClickListener.onItemClickActiveCases(activePatients, "New Appintment plus icon");
                newAppointmentBottomSheet.dismiss();
            }
        });

        tvRecurringAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClickActiveCases(activePatients, "Recursive Appointment");
                newAppointmentBottomSheet.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
            }
        });
        // The layout was inflated with no parent, so the sheet's content view becomes its
        // container.
        newAppointmentBottomSheet.setContentView(layout);
        newAppointmentBottomSheet.show();
    }

    //To set on click listener on list view item.
    public void setOnItemClickListener(onClickAC onClickAppointmentList) {
        this.onItemClickListener = onClickAppointmentList;
    }

    //Interface for click on list view item.
    public interface onClickAC {
        /**
         * value is one of the two option strings sent from the bottom sheet.
         */
        void onItemClickActiveCases(GetActivePatients activePatients, String value);
    }

}
