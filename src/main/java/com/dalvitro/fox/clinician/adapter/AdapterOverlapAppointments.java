/*
 * Lists the appointments that overlap a recurring appointment request, with sticky headers grouped
 * by the day part of APPOINTMENT_DATE. getView shows the time range, the name or "Blocked Slot",
 * an optional case number and location, and a colored visit-type tag. getHeaderView and
 * getHeaderId both cut the date at the first space, so rows on the same day share a header. The
 * adapter keeps no data-set observers, reports every row as disabled and never reports itself
 * empty.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.request.SetRecursiveAppointmentRequest;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterOverlapAppointments extends ArrayAdapter<SetRecursiveAppointmentRequest.OverLapAppointment> implements StickyListHeadersAdapter {
    private Context mContext;
    private List<SetRecursiveAppointmentRequest.OverLapAppointment> overLapAppointments;
    private LinearLayout ll_newRecurring_appt;
    View rowView;
    /**
     * Only the three-argument constructor sets this; the two-argument one leaves it as "".
     */
    String Fragtag = "";
    /**
     * getView and getHeaderView share this field, and each reassigns it on every call.
     */
    private AdapterOverlapAppointments.ViewHolder holder = null;

    public AdapterOverlapAppointments(Context mContext, ArrayList<SetRecursiveAppointmentRequest.OverLapAppointment> overLapAppointmentslist, String tag) {
        super(mContext, R.layout.row_appointment_details, overLapAppointmentslist);
        this.mContext = mContext;
        this.overLapAppointments = overLapAppointmentslist;
        Fragtag = tag;
    }

    public AdapterOverlapAppointments(Context mContext, List<SetRecursiveAppointmentRequest.OverLapAppointment> overLapAppointmentslist) {
        super(mContext,R.layout.row_appointment_details, overLapAppointmentslist);
        this.mContext = mContext;
        this.overLapAppointments = overLapAppointmentslist;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs at least one view type, so an empty list still reports 1.
        if (getCount() < 1)
            return 1;
        return getCount();
    }

    @Override
    public int getCount() {
        return overLapAppointments.size();
    }

    @Override
    public SetRecursiveAppointmentRequest.OverLapAppointment getItem(int position) {
        return overLapAppointments.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SetRecursiveAppointmentRequest.OverLapAppointment rowItem =overLapAppointments.get(position);
        rowView = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_appointment_details, parent, false);

            holder = new AdapterOverlapAppointments.ViewHolder();
            holder.tv_date = (RTextView) rowView.findViewById(R.id.tv_date);
            holder.tv_case_no = (RTextView) rowView.findViewById(R.id.tv_case_no);
            holder.tv_name = (RTextView) rowView.findViewById(R.id.tv_name);
            holder.tv_location = (RTextView) rowView.findViewById(R.id.tv_location);
            holder.tv_tag = rowView.findViewById(R.id.row_tag);

            rowView.setTag(holder);

        } else {
            holder = (AdapterOverlapAppointments.ViewHolder) convertView.getTag();
        }

        // The date view shows the time range, for example "09:00 - 09:30".
        holder.tv_date.setText(rowItem.time_from + " - " + rowItem.time_to);
        // Both names empty marks a blocked slot. The names are read with isEmpty, so both fields
        // must be non-null.
        if (rowItem.PatientLastName.isEmpty() && rowItem.PatientFirstName.isEmpty()) {
            holder.tv_name.setText("Blocked Slot");
        } else {
            // Each name goes through General.toTitleCase, and the two are joined as "Last, First".
            String name = General.toTitleCase(rowItem.PatientLastName) + ", " + General.toTitleCase(rowItem.PatientFirstName);
            holder.tv_name.setText(name);
        }
        // An empty case number hides its view; otherwise it is shown in parentheses, for example
        // "(1234)".
        if (rowItem.CASE_NO.isEmpty()) {
            holder.tv_case_no.setVisibility(View.GONE);
        } else {
            holder.tv_case_no.setVisibility(View.VISIBLE);
            String case_no = "(" + rowItem.CASE_NO + ")";
            holder.tv_case_no.setText(case_no);
        }
        if (rowItem.LocName.isEmpty()) {
            holder.tv_location.setVisibility(View.GONE);
        } else {
            holder.tv_location.setVisibility(View.VISIBLE);
            holder.tv_location.setText(rowItem.LocName);
        }

        // A null or empty visit type hides the tag. Matching ignores case. Evaluation,
        // Re-evaluation and Oasis Eval share the Evaluation color. Re-certification and
        // ROC/Re-Cert/Re-Assess share Re_Certificate, and Discharge and Oasis Discharge share
        // Discharge. Any other type gets tv_light.
        if (TextUtils.isEmpty(rowItem.VISIT_TYPE)) {
            holder.tv_tag.setVisibility(View.GONE);
        } else {
            holder.tv_tag.setVisibility(View.VISIBLE);
            if (rowItem.VISIT_TYPE
                    .equalsIgnoreCase("Evaluation") ||  rowItem.VISIT_TYPE
                    .equalsIgnoreCase("Re-evaluation")) {
                holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Evaluation));
            }else if (rowItem.VISIT_TYPE
                    .equalsIgnoreCase("Oasis Eval")) {
                holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Evaluation));
            } else if (rowItem.VISIT_TYPE
                    .equalsIgnoreCase("Re-certification")) {
                holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Re_Certificate));
            }  else if (rowItem.VISIT_TYPE
                    .equalsIgnoreCase("ROC/Re-Cert/Re-Assess")) {
                holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Re_Certificate));
            } else if (rowItem.VISIT_TYPE
                    .equalsIgnoreCase("Progress Note")) {
                holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Progress_Note));
            } else if (rowItem.VISIT_TYPE
                    .equalsIgnoreCase("Visit")) {
                holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Visit));
            } else if (rowItem.VISIT_TYPE
                    .equalsIgnoreCase("Discharge")) {
                holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Discharge));
            } else if (rowItem.VISIT_TYPE
                    .equalsIgnoreCase("Oasis Discharge")) {
                holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Discharge));
            } else {
                holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.tv_light));
            }
        }
        return rowView;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        SetRecursiveAppointmentRequest.OverLapAppointment rowItem =overLapAppointments.get(i);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_header, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_header = (RTextView) view.findViewById(R.id.tv_listview_header);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (!TextUtils.isEmpty(rowItem.APPOINTMENT_DATE)) {
            holder.tv_header.setVisibility(View.VISIBLE);
            String str = rowItem.APPOINTMENT_DATE;
            // A date without a space is shown whole, since split then returns a single element.
            String[] arrOfStr = str.split(" ");
            holder.tv_header.setText(arrOfStr[0]);
        } else {
            // An empty date hides the header text, and its rows fall in group 0 from getHeaderId.
            holder.tv_header.setVisibility(View.GONE);
        }
        holder.tv_header.setGravity(Gravity.CENTER);

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        long id = 0;
        // Uses the hash of the text before the first space, the same text the header shows. For
        // "03/15/2024 10:00" that is the hash of "03/15/2024". An empty date gives 0.
        if (!TextUtils.isEmpty(overLapAppointments.get(position).APPOINTMENT_DATE)) {
            id = overLapAppointments.get(position).APPOINTMENT_DATE.split(" ")[0].hashCode();
        }
        return id;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public boolean isEmpty() {
        // AdapterView shows its empty view only when isEmpty is true, so an attached empty view
        // stays hidden even with zero rows.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled below, this marks every row as disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        // ListView delivers no item clicks or selection for disabled rows, so taps on any row do
        // nothing.
        return false;
    }

    private class ViewHolder {
        /**
         * One holder class covers both header and row views. row_tag must be an RTextView, because
         * findViewById's result is cast to the tv_tag field's type.
         */
        RTextView tv_date, tv_case_no, tv_name,tv_location, tv_header,tv_tag;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled convertView only comes from the same
        // position.
        return position;
    }
}
