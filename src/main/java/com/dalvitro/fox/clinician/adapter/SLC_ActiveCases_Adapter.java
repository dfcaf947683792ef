/*
 * Shows active patient cases in a sticky-header list grouped by location name. Each row shows
 * "last, first", "discipline, case number" and a checkbox. Checkbox taps leave the model untouched
 * and pass the case, the new checked state and the checkbox itself to the onClickSLC listener,
 * which handles whatever follows. Every row is disabled for list clicks and gets its own view
 * type, so a recycled view is only ever handed back to the same position.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SLC_ActiveCases_Adapter extends ArrayAdapter<GetActivePatients> implements StickyListHeadersAdapter {

    List<GetActivePatients> activeCases;
    Context context;
    /**
     * Shared by getHeaderView and getView and reassigned on each call, so it is read only within
     * the call that set it.
     */
    private SLC_ActiveCases_Adapter.ViewHolderSLC holder = null;
    /**
     * Holds the view from the latest getView call; it starts as convertView, so a reused view is
     * returned as it is.
     */
    View rowView;
    private onClickSLC onItemClickListener;

    public SLC_ActiveCases_Adapter(Context context, List<GetActivePatients> listCurrentCases) {
        super(context, R.layout.slc_block_item, listCurrentCases);
        this.context=context;
        this.activeCases =listCurrentCases;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        //same header value will be stored in a header view
        GetActivePatients getActivePatients = activeCases.get(position);
        if(convertView==null){
            LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.listview_header, parent, false);
            holder = new SLC_ActiveCases_Adapter.ViewHolderSLC();
            holder.tv_header=(RTextView)convertView.findViewById(R.id.tv_listview_header);
            convertView.setTag(holder);
        }else{
            holder=(SLC_ActiveCases_Adapter.ViewHolderSLC)convertView.getTag();
        }
        //header text is the location name
        String headerText;
        // VISIBLE is set again here because header views are reused, and a row with no location
        // name hides its header text instead of leaving it blank. Those rows all get header id 0,
        // so they share a header.
        if(!TextUtils.isEmpty(getActivePatients.getLocName())){
            headerText = getActivePatients.getLocName();
            holder.tv_header.setVisibility(View.VISIBLE);
            holder.tv_header.setText(headerText);
        }
        else {
            holder.tv_header.setVisibility(View.GONE);
        }


        holder.tv_header.setGravity(Gravity.CENTER);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        //headers are grouped by location name
        if(!TextUtils.isEmpty(activeCases.get(position).getLocName()))
            return activeCases.get(position).getLocName().hashCode();
        else return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final GetActivePatients getActivePatients = activeCases.get(position);
        rowView = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.slc_block_item, parent, false);
            holder = new SLC_ActiveCases_Adapter.ViewHolderSLC();
            holder.li_title=(LinearLayout)rowView.findViewById(R.id.li_title);
            holder.PatientDiscipline = (TextView) rowView.findViewById(R.id.PatientDiscipline);
            holder.PatientName = (TextView) rowView.findViewById(R.id.tv_AC_patient_name);
            holder.cb_addNewPatient = (AppCompatCheckBox) rowView.findViewById(R.id.cb_add_new_appt);
            holder.SLC_block_row = (RelativeLayout) rowView.findViewById(R.id.SLC_block_row);
            rowView.setTag(holder);
        } else {
            holder = (SLC_ActiveCases_Adapter.ViewHolderSLC) convertView.getTag();
        }

        // The name is set only when both parts are present, and each part is trimmed, so " Lee "
        // and "Ann" give "Lee, Ann". Otherwise the text the view already held stays.
        if (getActivePatients.getPatientLastName()!=null && !getActivePatients.getPatientLastName().isEmpty()
        && getActivePatients.getPatientFirstName()!=null && !getActivePatients.getPatientFirstName().isEmpty()){
            String PatientName=getActivePatients.getPatientLastName().trim()+", "+getActivePatients.getPatientFirstName().trim();
            holder.PatientName.setText(PatientName);
        }

        // Discipline and case number follow the same rule: both must be present, and each is
        // trimmed before joining.
        if (getActivePatients.getDiscipline()!=null && !getActivePatients.getDiscipline().isEmpty()
                && getActivePatients.getCase_no()!=null && !getActivePatients.getCase_no().isEmpty()){
            String Discipline_CaseNo=getActivePatients.getDiscipline().trim()+", "+getActivePatients.getCase_no().trim();
            holder.PatientDiscipline.setText(Discipline_CaseNo);
        }



        // The checkbox has already toggled itself before this runs, so isChecked is the new state.
        // The listener must be set before any tap because it is called directly. getView never
        // sets the check state, so it lives only in the view.
        holder.cb_addNewPatient.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) v;
                if (checkBox.isChecked())
                    onItemClickListener.onItemClickSLCBlock(getActivePatients, true, checkBox);
                else
                    onItemClickListener.onItemClickSLCBlock(getActivePatients, false, checkBox);
            }
        });

        return rowView;
    }

    public void setOnItemClickListener(onClickSLC listener) {
        this.onItemClickListener = listener;
    }

    public interface onClickSLC {
        public void onItemClickSLCBlock(GetActivePatients block, boolean isChecked, AppCompatCheckBox checkBox);
    }

    @Override
    public GetActivePatients getItem(int position) {
        return activeCases.get(position);

    }

    @Override
    public int getCount() {
        return activeCases.size();
    }

    /**
     * Together with isEnabled returning false for every position, this makes the list treat each
     * row as not clickable, so only the checkbox responds.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Always false, so the list treats the adapter as having content even with zero rows.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * One view type per row, at least 1; combined with getItemViewType returning the position,
     * this means views are recycled only into their own position.
     */
    @Override
    public int getViewTypeCount() {
        if (getCount() < 1) {
            return 1;
        } else {
            return getCount();
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across list changes.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolderSLC {
        TextView PatientDiscipline, PatientName;
        AppCompatCheckBox cb_addNewPatient;
        RelativeLayout SLC_block_row;
        LinearLayout li_title;
        RTextView tv_header;
    }
}
