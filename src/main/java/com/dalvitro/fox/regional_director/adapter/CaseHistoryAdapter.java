/*
 * Shows case history rows in a StickyListHeaders list, grouped under headers by case status.
 * getView fills a row from a CaseHistoryResponse: it substitutes "N/A" for a missing clinician,
 * discipline or admission date, shortens long date-time strings, and reveals the discharge date
 * block only when an end-care date exists. getHeaderView puts the status text in a header view,
 * and getHeaderId decides which adjacent rows fall under one header. Row and header views both go
 * through the shared holder field, which each call sets from the view it inflated or reused.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.model.response.CaseHistoryResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CaseHistoryAdapter extends ArrayAdapter<CaseHistoryResponse> implements StickyListHeadersAdapter {
    private Context context;
    List<CaseHistoryResponse> mListAdd;
    /**
     * Only a working variable for the current getView or getHeaderView call; it holds no per-row
     * state between calls.
     */
    private ViewHolder holder = null;

    public CaseHistoryAdapter(Context context, List<CaseHistoryResponse> mListAdd) {
        super(context, R.layout.row_case_history, mListAdd);
        this.context = context;
        this.mListAdd = mListAdd;
    }

    @Override
    public int getViewTypeCount() {
        // An empty list still returns 1, since ListView does not accept a view type count below
        // one.
        if (getCount() < 1) {
            return 1;
        } else {
            // Rows are never recycled (see getItemViewType), so a convertView passed to getView
            // never comes from another row.
            return getCount();
        }

    }


    @Override
    public CaseHistoryResponse getItem(int position) {
        // Reads mListAdd, the same list handed to super, so getItem and getView index the same
        // data.
        return mListAdd.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CaseHistoryResponse caseresponse = mListAdd.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_case_history, null);
            holder = new ViewHolder();
            holder.tv_code = (RTextView) convertView.findViewById(R.id.tv_code);
            holder.tv_clician = (RTextView) convertView.findViewById(R.id.tv_clician);
            holder.tv_location = (RTextView) convertView.findViewById(R.id.tv_location);
            holder.tv_region = (RTextView) convertView.findViewById(R.id.tv_region);
            holder.tv_admison = (RTextView) convertView.findViewById(R.id.tv_admison);
            holder.tv_dis = (RTextView) convertView.findViewById(R.id.tv_dis);
            holder.tv_discDate = (RTextView) convertView.findViewById(R.id.tv_DiscDate);
            holder.layout_discDate = (LinearLayout) convertView.findViewById(R.id.li_DiscDate);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_code.setText(caseresponse.Case_no);

        // "N/A" is shown only when both names are empty; otherwise the name is shown as "LastName,
        // FirstName".
        if (TextUtils.isEmpty(caseresponse.ProviderFirstName) && TextUtils.isEmpty(caseresponse.ProviderLastName)) {
            holder.tv_clician.setText("N/A");
        } else {
            holder.tv_clician.setText(caseresponse.ProviderLastName + ", " + caseresponse.ProviderFirstName);
        }

        if (TextUtils.isEmpty(caseresponse.Discipline)) {
            holder.tv_dis.setText("N/A");
        } else {
            holder.tv_dis.setText(caseresponse.Discipline);
        }


        holder.tv_location.setText(caseresponse.LocName);
        holder.tv_region.setText(caseresponse.region);
        if (TextUtils.isEmpty(caseresponse.ADMISSION_DATE)) {
            holder.tv_admison.setText("N/A");
        } else {
            // Strings longer than 12 characters are treated as date-time values and reduced with
            // General.parseDOBDateFromDateTime; shorter strings are shown unchanged. The end-care
            // date below follows the same rule.
            if (caseresponse.ADMISSION_DATE.length() > 12) {
                holder.tv_admison.setText(General.parseDOBDateFromDateTime(caseresponse.ADMISSION_DATE));
            } else {
                holder.tv_admison.setText(caseresponse.ADMISSION_DATE);
            }
        }

        if (caseresponse.END_CARE_DATE != null && !caseresponse.END_CARE_DATE.equals("")) {
            if (caseresponse.END_CARE_DATE.length() > 12) {
                holder.tv_discDate.setText(General.parseDOBDateFromDateTime(caseresponse.END_CARE_DATE));
            } else {
                holder.tv_discDate.setText(caseresponse.END_CARE_DATE);
            }
            // The discharge date block is set visible only when END_CARE_DATE is non-empty;
            // otherwise it keeps the visibility from row_case_history.
            holder.layout_discDate.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        RTextView tv_dis, tv_header, tv_code, tv_clician, tv_region, tv_admison, tv_location,tv_discDate;
        LinearLayout layout_discDate;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        CaseHistoryResponse listPharmacy = mListAdd.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_header, parent,
                    false);
            // Header views get their own ViewHolder, and only tv_header is filled in.
            holder = new ViewHolder();
            holder.tv_header = (RTextView) convertView.findViewById(R.id.tv_listview_header);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_header.setText(listPharmacy.CaseStatus);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the first character of CaseStatus as a number, for example "Open" gives
        // 'O' = 79. Adjacent rows with equal ids share one header, so statuses that start with the
        // same letter are grouped together. Every row needs a non-empty CaseStatus.
        return mListAdd.get(position).CaseStatus.charAt(0);
    }

    @Override
    public int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE keeps ListView from putting these rows in its recycle pool, so
        // getView usually receives a null convertView and inflates a fresh row.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when rows are inserted or removed
        // ahead of it.
        return position;
    }
}
