/*
 * Binds schedule rows into a sticky-header list view. getView fills each row with time, patient
 * name, location, a colored visit-type tag and a status icon. getHeaderView and getHeaderId give
 * each row a date header. Every method reads the same list that was passed to the constructor.
 * getItemViewType and getViewTypeCount together make each position its own view type.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.AppointmentStatusResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Sticky-header list of schedule rows. Each row's header shows its appointment date, and rows
 * with the same appointment date share one header.
 */
public class AdapterPTOAppointments extends ArrayAdapter<ScheduleResponse> implements StickyListHeadersAdapter {
    /**
     * One holder is shared by header and row binding. Every getView and getHeaderView call
     * reassigns it before using it, so it carries no state from one call to the next.
     */
    private ViewHolder holder = null;
    private Context mContext;
    /**
     * This is the same list instance handed to ArrayAdapter. getItem, getCount and both binding
     * methods index into it directly.
     */
    private List<ScheduleResponse> mListSchedulerCses;
    PopupWindow popupwindow;

    public AdapterPTOAppointments(Context context, List<ScheduleResponse> schedulerCses) {
        super(context, R.layout.row_new_cases, schedulerCses);
        mContext = context;
        this.mListSchedulerCses = schedulerCses;
    }


    /**
     * Returning the position gives each row a distinct view type, so the list only hands back a
     * recycled view built for this same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The count must cover every value getItemViewType returns, which runs from 0 to getCount()-1.
     * An empty list still reports 1 because a list view needs at least one view type. For example,
     * 5 rows give 5 types and 0 rows give 1.
     */
    @Override
    public int getViewTypeCount() {

        if (getCount() < 1) {
            return 1;
        } else {
            return getCount();
        }
    }

    /**
     * Ids are positions, so a given id points to the same row only while the list order stays the
     * same.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ScheduleResponse getItem(int position) {

        return mListSchedulerCses.get(position);
    }


    @Override
    public View getHeaderView(int i, View convertView, ViewGroup parent) {

        // A header is built from its own row's date. Which rows actually show a header is decided
        // by getHeaderId.
        ScheduleResponse caseDetail = mListSchedulerCses.get(i);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_header, parent, false);
            holder = new ViewHolder();
            holder.tv_header = (RTextView) convertView.findViewById(R.id.tv_listview_header);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The text is set on every call, whether the view is new or reused, so a recycled header
        // never keeps another date.
        holder.tv_header.setText(caseDetail.aPPOINTMENTDATE);
        holder.tv_header.setGravity(Gravity.CENTER);

        return convertView;
    }

    @Override
    public long getHeaderId(int i) {

        // Rows are grouped by the full appointment date string
        if (!TextUtils.isEmpty(mListSchedulerCses.get(i).aPPOINTMENTDATE)) {
            // Equal date strings give equal hash codes and therefore the same header id.
            return mListSchedulerCses.get(i).aPPOINTMENTDATE.hashCode();
        } else {
            // Rows whose date is empty or null all get id 0 and share one header.
            return 0;
        }
    }

    @Override
    public int getCount() {

        int count = mListSchedulerCses.size();
        try {
            mListSchedulerCses.size();
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ScheduleResponse mSchedulerCase = mListSchedulerCses.get(position);

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_new_cases, parent, false);
            holder = new ViewHolder();

            holder.tv_time_patname = (RTextView) convertView.findViewById(R.id.tv_time_patname);
            holder.iv_option = (ImageView) convertView.findViewById(R.id.iv_option);
            holder.tv_loc = (RTextView) convertView.findViewById(R.id.tv_loc);
            holder.li_row = (LinearLayout) convertView.findViewById(R.id.li_row);
            holder.tv_tag = convertView.findViewById(R.id.tv_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }


        try {

            // Visible is the default here. The next check hides the tag again when there is no
            // visit type.
            holder.tv_tag.setVisibility(View.VISIBLE);

            holder.tv_time_patname.setText(mSchedulerCase.tIMEFROM + " - " + mSchedulerCase.patientLastName + ", " + mSchedulerCase.patientFirstName);
            holder.tv_loc.setText("Location: " + mSchedulerCase.locName);

            if (TextUtils.isEmpty(mSchedulerCase.visitType)) {
                holder.tv_tag.setVisibility(View.GONE);
            } else {
                holder.tv_tag.setVisibility(View.VISIBLE);
                // Matching ignores case. A visit type outside these four leaves the tag with
                // whatever background it already had.
                if (mSchedulerCase.visitType.equalsIgnoreCase("Evaluation")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Evaluation));
                } else if (mSchedulerCase.visitType.equalsIgnoreCase("Progress Note")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Progress_Note));

                } else if (mSchedulerCase.visitType.equalsIgnoreCase("Visit")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Visit));
                } else if (mSchedulerCase.visitType.equalsIgnoreCase("Discharge")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.buttonColor));
                }

            }

            // Only Pending, Completed and Cancelled change the icon. Any other status, or an empty
            // one, leaves the current drawable in place.
            if (!TextUtils.isEmpty(mSchedulerCase.appointmentStatus) && (mSchedulerCase.appointmentStatus.equalsIgnoreCase("Pending"))) {
                holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.option_gray_icon_new));
            } else if (!TextUtils.isEmpty(mSchedulerCase.appointmentStatus) && (mSchedulerCase.appointmentStatus.equalsIgnoreCase("Completed"))) {
                holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tick_icon_new));
            } else if (!TextUtils.isEmpty(mSchedulerCase.appointmentStatus) && (mSchedulerCase.appointmentStatus.equalsIgnoreCase("Cancelled"))) {
                holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.cancel_icon_new));
            }


            // This check runs after the status check and overrides it. A row with no visit type
            // shows the new-issue icon whatever its status, so a Completed row with an empty visit
            // type gets the new-issue icon instead of the tick.
            if (TextUtils.isEmpty(mSchedulerCase.visitType) || mSchedulerCase.visitType == null) {
                holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.new_issue_icon_new));
            }

        } catch (Exception e) {
            // A failure partway through binding is printed, and the row is returned only partly
            // filled.
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Caches subviews on the view's tag so findViewById runs only when a view is first inflated.
     * Header views fill only tv_header, and row views fill the other fields.
     */
    private class ViewHolder {

        RTextView tv_time_patname;
        ImageView iv_option;
        RTextView tv_loc;
        LinearLayout li_row;
        RTextView tv_header;
        View tv_tag;

    }

    private onClick onItemClickListener;


    public void setOnItemClickListener(onClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback shape for row actions: it takes the schedule row, a status response and an action
     * string.
     */
    public interface onClick {

        void onItemClick(ScheduleResponse schedulerCase, AppointmentStatusResponse appointmentStatusResponses, String action);
    }

}
