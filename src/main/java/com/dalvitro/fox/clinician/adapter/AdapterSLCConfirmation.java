/*
 * Shows the results of appointment scheduling requests as RecyclerView rows, taken from one of two
 * list types that the constructor chooses. isFrom selects the source: "SlcAppointment", the
 * default with the two-argument constructor, reads SLCApptListResponse items, and
 * "ReplicateScheduler" reads next-week scheduler items. getItemCount and onBindViewHolder branch
 * on the same string, so any other value gives an empty list. Each row shows a name and time and
 * is styled either as success (tick, success color, "Scheduled") or failure (cross, error color,
 * raw status text).
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.SLCApptListResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleNextWeekAppointmentResponse;

import java.util.ArrayList;
import java.util.List;

public class AdapterSLCConfirmation extends RecyclerView.Adapter<AdapterSLCConfirmation.ViewHolder> {

    Context context;
    /**
     * Both lists start empty and each constructor replaces only one, so the list that isFrom does
     * not select stays empty.
     */
    List<SLCApptListResponse> slcApptListListResponse = new ArrayList<>();
    List<ScheduleNextWeekAppointmentResponse.NextWeekScheduler> getNextWeekSchedulerList = new ArrayList<>();
    String isFrom = "SlcAppointment";

    public AdapterSLCConfirmation(Context context, List<SLCApptListResponse> slcApptListListResponse) {
        this.context = context;
        this.slcApptListListResponse = slcApptListListResponse;
    }
    public AdapterSLCConfirmation(Context context, List<ScheduleNextWeekAppointmentResponse.NextWeekScheduler> getNextWeekSchedulerList,String isFrom) {
        this.context = context;
        this.getNextWeekSchedulerList = getNextWeekSchedulerList;
        this.isFrom = isFrom;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slc_confirmation_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isFrom.equals("SlcAppointment")) {
            SLCApptListResponse SLCApptListResponse = slcApptListListResponse.get(position);
            // Null fields are replaced with "" on the shared item itself, so the row text never
            // shows "null" and later readers of the list see the blanks too.
            if (SLCApptListResponse.getTimeFrom() == null) {
                SLCApptListResponse.setTimeFrom("");
            }
            if (SLCApptListResponse.getPatientName() == null) {
                SLCApptListResponse.setPatientName("");
            }
            holder.tv_name_plus_time.setText(SLCApptListResponse.getPatientName() + " - "
                    + SLCApptListResponse.getTimeFrom());
            // Only "Success", in any case, counts as scheduled; any other status is shown as it
            // is. Both branches set all four view properties, so a recycled row keeps none of its
            // earlier styling.
            if (SLCApptListResponse.getStatus().equalsIgnoreCase("Success")) {
                holder.tv_status.setText("Scheduled");
                holder.li_row.setBackgroundColor(context.getResources().getColor(R.color.slcsuccessrow));
                holder.iv_status_tick.setVisibility(View.VISIBLE);
                holder.iv_status_cross.setVisibility(View.GONE);
            } else {
                holder.tv_status.setText(SLCApptListResponse.getStatus());
                holder.li_row.setBackgroundColor(context.getResources().getColor(R.color.slcerrorrow));
                holder.iv_status_tick.setVisibility(View.GONE);
                holder.iv_status_cross.setVisibility(View.VISIBLE);
            }
        } else if (isFrom.equals("ReplicateScheduler")) {
            ScheduleNextWeekAppointmentResponse.NextWeekScheduler nextWeekSLCApptListResponse = getNextWeekSchedulerList.get(position);
            if (nextWeekSLCApptListResponse.getTimeFrom() == null) {
                nextWeekSLCApptListResponse.setTimeFrom("");
            }
            if (nextWeekSLCApptListResponse.getTimeTo() == null) {
                nextWeekSLCApptListResponse.setTimeTo("");
            }
            if (nextWeekSLCApptListResponse.getPatientName() == null) {
                nextWeekSLCApptListResponse.setPatientName("");
            }

            String patientName = nextWeekSLCApptListResponse.getPatientName();
            String startTime = nextWeekSLCApptListResponse.getTimeFrom();
            String endTime = nextWeekSLCApptListResponse.getTimeTo();
            // With empty times this renders as the name followed by "[  -  ] ", because the blanks
            // were filled in above.
            holder.tv_name_plus_time.setText(patientName + " [ " + startTime + " - " + endTime + " ] ");
            // This source also accepts "Scheduled" as a success status, in addition to "Success".
            if (nextWeekSLCApptListResponse.getStatus().equalsIgnoreCase("Success")
                    || nextWeekSLCApptListResponse.getStatus().equalsIgnoreCase("Scheduled")) {
                holder.tv_status.setText("Scheduled");
                holder.li_row.setBackgroundColor(context.getResources().getColor(R.color.slcsuccessrow));
                holder.iv_status_tick.setVisibility(View.VISIBLE);
                holder.iv_status_cross.setVisibility(View.GONE);
            } else {
                holder.tv_status.setText(nextWeekSLCApptListResponse.getStatus());
                holder.li_row.setBackgroundColor(context.getResources().getColor(R.color.slcerrorrow));
                holder.iv_status_tick.setVisibility(View.GONE);
                holder.iv_status_cross.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (isFrom.equals("SlcAppointment")) {
            return slcApptListListResponse.size();
        } else if (isFrom.equals("ReplicateScheduler")) {
            return getNextWeekSchedulerList.size();
        }
        // An isFrom value other than the two known sources gives an empty list.
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name_plus_time, tv_status;
        LinearLayout li_row;
        ImageView iv_status_tick, iv_status_cross;

        public ViewHolder(View v) {
            super(v);
            li_row = v.findViewById(R.id.li_row);
            tv_name_plus_time = (TextView) v.findViewById(R.id.tv_name_plus_time);
            tv_status = (TextView) v.findViewById(R.id.tv_status);
            iv_status_tick = (ImageView) v.findViewById(R.id.iv_status_tick);
            iv_status_cross = (ImageView) v.findViewById(R.id.iv_status_cross);
        }
    }
}
