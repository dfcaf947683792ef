/*
 * Fills a sticky-header list with one clinician's schedule entries, grouped under headers keyed by
 * the appointment date string. getHeaderView and getHeaderId both read aPPOINTMENTDATE, so rows
 * with the same date share one header. getView binds each row in two passes. The first sets a
 * colored visit-type tag and a status icon, chosen from appointmentStatus and whether the date
 * falls in the current week. The second sets the time and name line and then a location, cancel
 * reason or blocked reason. The holder and rowView fields are reassigned on every call, so they
 * only describe the view of the current call.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.fragment.AdvanceCalenders;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterOtherClinicianScheduler extends ArrayAdapter<ScheduleResponse> implements StickyListHeadersAdapter {

    Context mContext;
    /**
     * This is the same list instance that was handed to ArrayAdapter's constructor. getView writes
     * isCurrentWeek back into its items.
     */
    List<ScheduleResponse> mListSchedulerCases;
    View rowView;
    /**
     * getHeaderView and getView share this field, and each reassigns it before use.
     */
    private ViewHolder holder = null;

    public AdapterOtherClinicianScheduler(Context context, List<ScheduleResponse> mListSchedulerCses) {
        super(context, R.layout.row_new_cases, mListSchedulerCses);
        this.mContext = context;
        this.mListSchedulerCases = mListSchedulerCses;
    }

    @Override
    public int getViewTypeCount() {
        // ListView rejects a view-type count below 1, so an empty list still reports 1.
        if (getCount() < 1)
            return 1;
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled convertView only ever comes from an
        // earlier row at the same position.
        return position;
    }

    @Override
    public ScheduleResponse getItem(int position) {
        return mListSchedulerCases.get(position);
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        ScheduleResponse rowItem = mListSchedulerCases.get(i);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_header, viewGroup, false);
            this.holder.tv_header = (RTextView) view.findViewById(R.id.tv_listview_header);
            view.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) view.getTag();
        }

        // With an empty date the header text is hidden, but the row still falls in header group 0
        // from getHeaderId.
        if (!TextUtils.isEmpty(rowItem.aPPOINTMENTDATE)) {
            this.holder.tv_header.setVisibility(View.VISIBLE);
            this.holder.tv_header.setText(rowItem.aPPOINTMENTDATE);
        } else {
            this.holder.tv_header.setVisibility(View.GONE);
        }
        this.holder.tv_header.setGravity(Gravity.CENTER);

        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // TextUtils.isEmpty is true for both null and "", so every row without a date maps to id 0
        // and shares one header group. Any other date uses its string hashCode, and equal date
        // strings give equal ids.
        long id = 0;
        if (!TextUtils.isEmpty(mListSchedulerCases.get(i).aPPOINTMENTDATE)) {
            id = mListSchedulerCases.get(i).aPPOINTMENTDATE.hashCode();
        }
        return id;
    }

    @Override
    public int getCount() {
        return mListSchedulerCases.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScheduleResponse rowItem = mListSchedulerCases.get(position);

        rowView = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_new_cases, parent, false);

            holder = new ViewHolder();
            holder.tv_time_patname = (RTextView) rowView.findViewById(R.id.tv_time_patname);
            holder.iv_option = (ImageView) rowView.findViewById(R.id.iv_option);
            holder.tv_loc = (RTextView) rowView.findViewById(R.id.tv_loc);
            holder.li_row = rowView.findViewById(R.id.li_row);
            holder.MainRow = rowView.findViewById(R.id.main_row);
            holder.tv_tag = rowView.findViewById(R.id.tv_tag);

            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // With no visit type, the tag stays visible but is painted white.
            if (TextUtils.isEmpty(rowItem.visitType)) {
                holder.tv_tag.setVisibility(View.VISIBLE);
                holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.tv_tag.setVisibility(View.VISIBLE);
                // Any non-empty visit type grays the whole row background before the tag color is
                // chosen.
                holder.MainRow.setBackgroundColor(mContext.getResources().getColor(R.color.disableColor));
                // Evaluation and Re-evaluation fall to the else branch below and get the
                // Evaluation color. Other types go through this chain in order, ignoring case. A
                // type that matches none of them gets blockSlotColor only when both patient names
                // are empty. Otherwise the tag keeps the color it already had.
                if (!rowItem.visitType
                        .equalsIgnoreCase("Evaluation") && !rowItem.visitType.equalsIgnoreCase("Re-evaluation")) {
                    if (rowItem.visitType
                            .equalsIgnoreCase("Oasis Eval")) {
                        holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Evaluation));
                    } else if (rowItem.visitType
                            .equalsIgnoreCase("ROC/Re-Cert/Re-Assess")) {
                        holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Re_Certificate));
                    } else if (rowItem.visitType
                            .equalsIgnoreCase("Re-certification")) {
                        holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Re_Certificate));
                    } else if (rowItem.visitType
                            .equalsIgnoreCase("Progress Note")) {
                        holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Progress_Note));
                    } else if (rowItem.visitType
                            .equalsIgnoreCase("Visit")) {
                        holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Visit));
                    } else if (rowItem.visitType
                            .equalsIgnoreCase("Discharge")) {
                        holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Discharge));
                    } else if (rowItem.visitType
                            .equalsIgnoreCase("Oasis Discharge")) {
                        holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Discharge));
                    } else if (rowItem.patientLastName.equalsIgnoreCase("") && rowItem.patientFirstName.equalsIgnoreCase("")) {
                        holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.blockSlotColor));
                    }
                } else {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Evaluation));
                }
            }

            if (!TextUtils.isEmpty(rowItem.appointmentStatus)
                    && rowItem.appointmentStatus.equalsIgnoreCase("Pending")) {
                // Pending shows the gray option icon whatever the date.
                holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.option_gray_icon_new));
            } else if (!TextUtils.isEmpty(rowItem.appointmentStatus)
                    && rowItem.appointmentStatus.equalsIgnoreCase("Completed")) {
                String date = rowItem.aPPOINTMENTDATE;

                try {
                    // The date is read as MM/dd/yyyy, for example "03/15/2024". If it fails to
                    // parse, the ParseException is logged below and the icon is left unchanged.
                    Date d = new SimpleDateFormat("MM/dd/yyyy").parse(date);
                    // Inside the current week, as judged by AdvanceCalenders.isDateInCurrentWeek,
                    // a completed visit shows the undo icon and its item is flagged isCurrentWeek.
                    // Outside that week it shows the tick icon. The flag is only ever set to true
                    // here.
                    if (AdvanceCalenders.isDateInCurrentWeek(d)) {
                        holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.undo_comp_app_hdpi));
                        mListSchedulerCases.get(position).isCurrentWeek = true;
                    } else {
                        holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tick_icon_new));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(rowItem.appointmentStatus)
                    && rowItem.appointmentStatus.equalsIgnoreCase("Cancelled")) {

                String date = rowItem.aPPOINTMENTDATE;

                try {
                    Date d = new SimpleDateFormat("MM/dd/yyyy").parse(date);
                    // Cancelled visits follow the same week test: the reschedule icon inside the
                    // current week, the plain cancel icon outside it. The item is flagged the same
                    // way.
                    if (AdvanceCalenders.isDateInCurrentWeek(d)) {
                        holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.cancel_reschedule_icon));
                        mListSchedulerCases.get(position).isCurrentWeek = true;
                    } else {
                        holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.cancel_icon_new));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(rowItem.tIMEFROM)) {

                // Both names empty marks a blocked slot. The row then shows "from - to" with the
                // blocked reason, and the icon is reset to gray, replacing any status icon set
                // above.
                if (rowItem.patientLastName.equalsIgnoreCase("") && rowItem.patientFirstName.equalsIgnoreCase("")) {
                    holder.tv_time_patname.setText(rowItem.tIMEFROM + " - " + rowItem.tIMETO);
                    holder.tv_loc.setText(rowItem.ReasonForBlocked);
                    holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.option_gray_icon_new));

                } else {
                    // For example, tIMEFROM "09:00" with last name "Doe" and first name "Jane"
                    // gives "09:00 - Doe, Jane".
                    holder.tv_time_patname.setText(rowItem.tIMEFROM + " - " + rowItem.patientLastName + ", " + rowItem.patientFirstName);

                    // No status, or any status other than Cancelled, shows the location. Cancelled
                    // shows the cancel reason instead.
                    if (TextUtils.isEmpty(rowItem.appointmentStatus)) {
                        holder.tv_loc.setText("Location: " + rowItem.locName);
                    } else if (!rowItem.appointmentStatus.equalsIgnoreCase("Cancelled")) {
                        holder.tv_loc.setText("Location: " + rowItem.locName);
                    } else
                        holder.tv_loc.setText("Reason: " + rowItem.ReasonForCancel);
                }
            } else {

                // Without a start time the split is the same. A blocked slot still shows the "from
                // - to" text, while a normal row shows only "Last, First".
                if (rowItem.patientLastName.equals("") && rowItem.patientFirstName.equals("")) {
                    holder.tv_time_patname.setText(rowItem.tIMEFROM + " - " + rowItem.tIMETO);
                    holder.tv_loc.setText(rowItem.ReasonForBlocked);
                    holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.option_gray_icon_new));
                } else {
                    holder.tv_time_patname.setText(rowItem.patientLastName + ", " + rowItem.patientFirstName);

                    if (TextUtils.isEmpty(rowItem.appointmentStatus)) {
                        holder.tv_loc.setText("Location: " + rowItem.locName);
                    } else if (!rowItem.appointmentStatus.equalsIgnoreCase("Cancelled")){
                        holder.tv_loc.setText("Location: " + rowItem.locName);
                    } else
                        holder.tv_loc.setText("Reason: " + rowItem.ReasonForCancel);
                }
            }

            // This enables the icon for Pending or Rescheduled; nothing in this method disables it
            // for other statuses. A null status here, or a null patient name above, throws inside
            // this try. The catch logs it, and the row keeps whatever was set before the throw.
            if (rowItem.appointmentStatus.equalsIgnoreCase("Pending") || rowItem.appointmentStatus.equalsIgnoreCase("Rescheduled")) {
                holder.iv_option.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }

    /**
     * One holder class serves both headers (tv_header only) and rows (the other fields). Each
     * view's tag holds the instance filled for its own layout.
     */
    private class ViewHolder {
        RTextView tv_time_patname, tv_header, tv_loc;
        ImageView iv_option;
        View tv_tag;
        LinearLayout li_row;
        RelativeLayout MainRow;

    }

}
