/*
 * Lists scheduling results in a ListView under sticky date headers, following the
 * StickyListHeaders adapter contract. getHeaderId puts consecutive rows with the same appointment
 * date into one group, getHeaderView shows that date, and getView draws the row with success or
 * failure styling. Every row is disabled, and each position has its own view type, so a view is
 * only reused for the position it was built for.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.SLCApptListResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterSLCConfirmationRecurring extends ArrayAdapter<SLCApptListResponse> implements
        StickyListHeadersAdapter {

    Context context;
    View rowView;
    List<SLCApptListResponse> slcApptListListResponse = new ArrayList<>();
    /**
     * One holder field is shared by header and row binding; each call reassigns it before use, so
     * it holds nothing between calls.
     */
    private ViewHolderSLC holder = null;

    public AdapterSLCConfirmationRecurring(Context context, List<SLCApptListResponse> slcApptListListResponse) {
        super(context, R.layout.slc_block_item, slcApptListListResponse);
        this.context = context;
        this.slcApptListListResponse = slcApptListListResponse;

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // set the text view as the header
        final SLCApptListResponse row = slcApptListListResponse.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A header holder only fills tv_header; the row fields stay null.
            holder = new ViewHolderSLC();
            convertView = inflater.inflate(R.layout.listview_header, parent,
                    false);
            holder.tv_header = (RTextView) convertView
                    .findViewById(R.id.tv_listview_header);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolderSLC) convertView.getTag();

        }

        // set header text as the appointment date
        if (!TextUtils.isEmpty(row.getAppointmentDate())) {
            holder.tv_header.setVisibility(View.VISIBLE);
            holder.tv_header.setText(row.getAppointmentDate());
        } else {
            // An empty date hides the header text, which matches id 0 from getHeaderId for
            // dateless rows.
            holder.tv_header.setVisibility(View.GONE);
        }

        holder.tv_header.setGravity(Gravity.CENTER);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is one plus the position of the first row in the run of consecutive rows
        // with the same date. Rows with equal ids share one header. An empty date gives id 0.
        String date = slcApptListListResponse.get(position).getAppointmentDate();
        if (!TextUtils.isEmpty(date)) {
            int start = position;
            // Example: dates D1, D1, D2, D2, D1 give ids 1, 1, 3, 3, 5, and the last D1 gets its
            // own header because it is not next to the first run.
            while (start > 0 && date.equals(slcApptListListResponse.get(start - 1).getAppointmentDate())) {
                start--;
            }
            // Adding one keeps the run that starts at position 0 apart from the id 0 used for
            // empty dates.
            return start + 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final SLCApptListResponse SLCApptListResponse = slcApptListListResponse.get(position);

        rowView = view;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.slc_confirmation_row, parent, false);
            holder = new ViewHolderSLC();

            holder.li_row = rowView.findViewById(R.id.li_row);
            holder.tv_name_plus_time = (TextView) rowView.findViewById(R.id.tv_name_plus_time);
            holder.tv_status = (TextView) rowView.findViewById(R.id.tv_status);
            holder.iv_status_tick = (ImageView) rowView.findViewById(R.id.iv_status_tick);
            holder.iv_status_cross = (ImageView) rowView.findViewById(R.id.iv_status_cross);
            rowView.setTag(holder);
        } else {
            // The tag read here was set on this same view when it was first inflated.
            holder = (ViewHolderSLC) view.getTag();
        }
        if (SLCApptListResponse.getTimeFrom() == null) {
            SLCApptListResponse.setTimeFrom("");
        }
        if (SLCApptListResponse.getPatientName() == null) {
            SLCApptListResponse.setPatientName("");
        }
        holder.tv_name_plus_time.setText(SLCApptListResponse.getPatientName() + " - "
                + SLCApptListResponse.getTimeFrom());
        if (SLCApptListResponse.getStatus().equalsIgnoreCase("Success")) {
            holder.tv_status.setText("Scheduled");
            // Success rows get one fixed parsed color and all other rows get a second fixed color,
            // instead of the color resources that AdapterSLCConfirmation uses.
            holder.li_row.setBackgroundColor(Color.parseColor("#B5E1BD"));
            holder.iv_status_tick.setVisibility(View.VISIBLE);
            holder.iv_status_cross.setVisibility(View.GONE);
        } else {
            holder.tv_status.setText(SLCApptListResponse.getStatus());
            holder.li_row.setBackgroundColor(Color.parseColor("#F2B7B1"));
            holder.iv_status_tick.setVisibility(View.GONE);
            holder.iv_status_cross.setVisibility(View.VISIBLE);
        }
        return rowView;
    }

    @Override
    public int getCount() {
        return slcApptListListResponse.size();
    }

    @Override
    public SLCApptListResponse getItem(int position) {
        return slcApptListListResponse.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; hasStableIds is false, so the list does not rely on ids
        // to track rows across changes.
        return position;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, which keeps the ListView from handing one position's
        // view to a different position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int itemViewType;
        // The count must be at least 1 and greater than every type returned above, so it is the
        // row count with a minimum of 1.
        itemViewType = (getCount() < 1) ? 1
                : getCount();

        return itemViewType;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, so an empty view attached to the ListView is not shown even
        // when there are no rows.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so no row can be clicked or selected.
        return false;
    }

    public static class ViewHolderSLC {
        LinearLayout li_row;
        TextView tv_name_plus_time, tv_status;
        ImageView iv_status_tick, iv_status_cross;
        RTextView tv_header;
    }

}
