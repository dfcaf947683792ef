/*
 * Shows an appointment history as a ListView adapter whose rows are grouped under sticky date
 * headers. Rows with an equal appointment date share one header, which getHeaderView builds from
 * the row's date. getView fills each row with a color tag for the visit type, a status icon, time
 * and provider, location, case number and an optional send icon. The send icon opens a small popup
 * with the send date and recipient, and a tap on a row reaches the listener only for completed or
 * cancelled appointments. Both kinds of view are filled through one holder field that each call
 * reassigns before use.
 */
package com.dalvitro.fox.clinician.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.model.response.Appointments;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterAppointmentHistory extends ArrayAdapter<Appointments> implements StickyListHeadersAdapter {

    private Context mContext;
    private List<Appointments> MappointmentHx;
    /**
     * Shared by getHeaderView and getView; each call sets it from a new holder or the view's tag
     * before touching it, so it only holds meaning inside the current call.
     */
    private AdapterAppointmentHistory.ViewHolder holder = null;
    private onClick onItemClickListener;
    /**
     * Keeps the most recent send popup so the touch interceptor can dismiss it; each send tap
     * replaces it.
     */
    PopupWindow popupwindow;

    public AdapterAppointmentHistory(Context mContext, List<Appointments> MappointmentHx) {
        super(mContext, R.layout.row_appt_hist, MappointmentHx);
        this.mContext = mContext;
        this.MappointmentHx = MappointmentHx;
    }

    /**
     * Rows ignore the view types (see getItemViewType), so this count only has to be at least one,
     * which ListView needs.
     */
    @Override
    public int getViewTypeCount() {

        // With no rows getCount is 0, so 1 is returned; with 7 rows it returns 7.
        if (getCount() < 1) {
            return 1;
        } else {
            return getCount();
        }
    }

    /**
     * Rows are not recycled, so a convertView is never reused for another row.
     */
    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }


    @Nullable
    @Override
    public Appointments getItem(int position) {
        // Reads the list directly; position must be within 0 to getCount() - 1.
        return MappointmentHx.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }


    @Override
    public View getHeaderView(int position, View v, ViewGroup parent) {
        Appointments appHist = MappointmentHx.get(position);
        // A header view is inflated once and keeps its holder in the tag, so reused header views
        // skip the lookups; only tv_header is set in that holder.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.listview_header, parent, false);

            holder = new AdapterAppointmentHistory.ViewHolder();
            holder.tv_header = (RTextView) v.findViewById(R.id.tv_listview_header);
            holder.tv_header.setGravity(Gravity.CENTER);
            v.setTag(holder);
        } else {
            holder = (AdapterAppointmentHistory.ViewHolder) v.getTag();
        }

        // An empty or null date hides the text, but the header view is still returned.
        if (!TextUtils.isEmpty(appHist.getAPPOINTMENT_DATE())) {
            holder.tv_header.setVisibility(View.VISIBLE);
            holder.tv_header.setText(appHist.getAPPOINTMENT_DATE());
        } else {
            holder.tv_header.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Rows with equal ids share one header. The id is the hash of the whole date string, so equal
     * dates share an id. All rows without a date get id 0.
     */
    @Override
    public long getHeaderId(int position) {
        if (!TextUtils.isEmpty(MappointmentHx.get(position).getAPPOINTMENT_DATE())) {
            return MappointmentHx.get(position).getAPPOINTMENT_DATE().hashCode();
        } else
            return 0;
    }

    @Override
    public int getCount() {
        return MappointmentHx.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Appointments appHist = MappointmentHx.get(position);
        // Same tag pattern as the headers: the lookups happen only when a new row is inflated.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_appt_hist, parent, false);

            holder = new AdapterAppointmentHistory.ViewHolder();

            holder.tv_time_patname = (RTextView) convertView.findViewById(R.id.tv_time_patname);
            holder.iv_option = (ImageView) convertView.findViewById(R.id.iv_option);
            holder.tv_loc = (RTextView) convertView.findViewById(R.id.tv_loc);
            holder.tv_case_no = (RTextView) convertView.findViewById(R.id.tv_case_no_hist);

            holder.li_row = (LinearLayout) convertView.findViewById(R.id.li_row);
            holder.tv_tag = (View) convertView.findViewById(R.id.tv_tag);
            holder.main_row = (RelativeLayout) convertView.findViewById(R.id.main_row);
            holder.iv_send = (ImageView) convertView.findViewById(R.id.iv_send);
            convertView.setTag(holder);
        } else {
            holder = (AdapterAppointmentHistory.ViewHolder) convertView.getTag();
        }

        // Only a missing color or drawable resource is caught here; the rest of the row is then
        // left as it was, and the send icon below is still set.
        try {

            // Visit types match ignoring case. Evaluation, Re-evaluation and Oasis Eval share one
            // color, ROC/Re-Cert/Re-Assess and Re-certification share another, and Oasis Discharge
            // and Discharge share a third. Progress Note and Visit each have their own. Any other
            // non-empty type shows the tag with its current background.
            if (TextUtils.isEmpty(appHist.getVisitType())) {
                holder.tv_tag.setVisibility(View.GONE);
            } else {
                holder.tv_tag.setVisibility(View.VISIBLE);

                if ((appHist.getVisitType().equalsIgnoreCase("Evaluation")) || (appHist.getVisitType().equalsIgnoreCase("Re-evaluation"))) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Evaluation));
                } else if (appHist.getVisitType().equalsIgnoreCase("Oasis Eval")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Evaluation));
                } else if (appHist.getVisitType().equalsIgnoreCase("ROC/Re-Cert/Re-Assess")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Re_Certificate));
                } else if (appHist.getVisitType().equalsIgnoreCase("Re-certification")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Re_Certificate));
                } else if (appHist.getVisitType().equalsIgnoreCase("Progress Note")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Progress_Note));
                } else if (appHist.getVisitType().equalsIgnoreCase("Visit")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Visit));
                } else if (appHist.getVisitType().equalsIgnoreCase("Oasis Discharge")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Discharge));
                } else if (appHist.getVisitType().equalsIgnoreCase("Discharge")) {
                    holder.tv_tag.setBackgroundColor(mContext.getResources().getColor(R.color.Discharge));
                }
            }

            // Pending, Completed, Cancelled and Rescheduled each pick an icon, ignoring case; any
            // other status keeps the current image.
            if (!TextUtils.isEmpty(appHist.getAppointmentStatus()) && appHist.getAppointmentStatus().equalsIgnoreCase("Pending")) {
                holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.option_gray_icon_new));
            } else if (!TextUtils.isEmpty(appHist.getAppointmentStatus()) && appHist.getAppointmentStatus().equalsIgnoreCase("Completed")) {
                holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tick_icon_new));
            } else if (!TextUtils.isEmpty(appHist.getAppointmentStatus()) && appHist.getAppointmentStatus().equalsIgnoreCase("Cancelled")) {
                holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.cancel_icon_new));
            } else if (!TextUtils.isEmpty(appHist.getAppointmentStatus()) && appHist.getAppointmentStatus().equalsIgnoreCase("Rescheduled")) {
                holder.iv_option.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.re_schedule_icon_new));
            }
            // For example "09:30" and "Provider" give "09:30 - Provider"; a null part appears as
            // "null".
            String TimeAndPatient = appHist.getTIME_FROM() + " - " + appHist.getPROVIDER_NAME();

            holder.tv_time_patname.setText(TimeAndPatient);
            // A null location leaves just the label, and an empty one gives the same text through
            // concatenation.
            if (appHist.getLocName() == null) {
                holder.tv_loc.setText("Location: ");
            } else {
                holder.tv_loc.setText("Location: " + appHist.getLocName());

            }
            holder.tv_case_no.setText("Case #: " + appHist.getCASE_NO());

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Only the text "true", in any case, shows the icon; null, empty or any other text hides
        // it.
        if (!TextUtils.isEmpty(appHist.getIsSend()) && appHist.getIsSend().equalsIgnoreCase("true")) {
            holder.iv_send.setVisibility(View.VISIBLE);
        } else {
            holder.iv_send.setVisibility(View.GONE);
        }
        // Set even when the icon is hidden, since a hidden view gets no taps.
        holder.iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupZip(view, appHist);
            }
        });
        holder.main_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literals come first so a null status simply fails the match; other statuses
                // or a missing listener make the tap do nothing.
                if ((onItemClickListener != null) && (("Completed".equalsIgnoreCase(appHist.getAppointmentStatus())) || ("Cancelled".equalsIgnoreCase(appHist.getAppointmentStatus())))) {
                    onItemClickListener.onItemClick(appHist);
                }
            }
        });

        return convertView;
    }

    /**
     * Fills send_to_popup with the send date plus the appointment start time and the recipient as
     * "Last, First". It then hands the tapped view, the layout and the window to DisplayPopup to
     * display.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showPopupZip(View view, final Appointments appHist) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.send_to_popup, null);

        RTextView tvSendOn = (RTextView) layout.findViewById(R.id.tv_sendOn);
        RTextView tvSendTo = (RTextView) layout.findViewById(R.id.tv_sendto);
        tvSendOn.setText(appHist.getSendDate() + " " + appHist.getTIME_FROM());
        tvSendTo.setText(appHist.getORSLastName() + ", " + appHist.getORSFirstName());

        popupwindow = new PopupWindow(mContext);

        popupwindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touches outside the popup close it and are consumed; all others return false and
                // reach the popup's views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }

                return false;
            }
        });

        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        new DisplayPopup(mContext, true, false, false).displayPopup(view, view, layout, popupwindow);

    }

    //To set on click listener on list view item.
    public void setOnItemClickListener(onClick onClickAppointmentList) {
        this.onItemClickListener = onClickAppointmentList;
    }

    //Interface for click on list view item to open appointment details.
    public interface onClick {
        /**
         * Receives the appointment of a tapped completed or cancelled row.
         */
        void onItemClick(Appointments appointments);
    }

    /**
     * One holder type serves both headers and rows: headers use only tv_header, rows use the other
     * fields.
     */
    private class ViewHolder {
        LinearLayout li_row;
        RTextView tv_time_patname;
        ImageView iv_option, iv_send;
        RTextView tv_loc;
        RTextView tv_case_no;
        RelativeLayout main_row;
        RTextView tv_header;
        View tv_tag;
    }
}
