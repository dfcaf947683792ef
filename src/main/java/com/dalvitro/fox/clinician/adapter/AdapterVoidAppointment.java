/*
 * Lists appointments that can be picked for voiding in a sticky-header list, grouped under headers
 * that show the date part of appointmentDate. Each row shows the time and patient, the location,
 * and a check state. Rows whose isSendForApproval is "true" are forced checked and shaded, and
 * tapping them only shows a dialog. Tapping the check area or the row flips the model's isCheck,
 * moves a running counter, reports both to the onClick listener and redraws. The info icon opens
 * an address popup. GetCheckAppointments reads the same isCheck flags back to collect the ids to
 * send.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.VoidAppointmentResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterVoidAppointment  extends ArrayAdapter<VoidAppointmentResponse> implements StickyListHeadersAdapter {

    private Context mContext;
    private List<VoidAppointmentResponse> mlistVoidAppointment;
    /**
     * One field shared by getView and getHeaderView and reassigned on each call, so it is read
     * only within the call that set it.
     */
    private AdapterVoidAppointment.ViewHolder holder = null;
    /**
     * Latest location popup, null until the first info tap and replaced by each showPopupZip call.
     */
    private PopupWindow popupwindow;
    private onClick onItemClickListener;
    /**
     * Net number of rows checked through taps, starting at 0; rows shown checked because they were
     * already sent for approval never move it.
     */
    int counter=0;
    public AdapterVoidAppointment(Context context, List<VoidAppointmentResponse> listCurrentCases) {
        super(context, R.layout.row_void_appointments, listCurrentCases);
        this.mContext=context;
        this.mlistVoidAppointment =listCurrentCases;
    }

    /**
     * Reports one view type per row, but at least 1, so an empty list still gives ListView a valid
     * count.
     */
    @Override
    public int getViewTypeCount() {
        if (getCount() < 1) {
            return 1;
        }else {
            return getCount();
        }
    }

    @Override
    public VoidAppointmentResponse getItem(int position) {
        return mlistVoidAppointment.get(position);
    }

    @Override
    public View getHeaderView(int position, View convertView,ViewGroup parent) {
        //same header value will be stored in a header view
        VoidAppointmentResponse voidAppointmentResponse = mlistVoidAppointment.get(position);
        if(convertView==null){
            LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater!=null)
                convertView=inflater.inflate(R.layout.listview_header, parent, false);
            holder = new ViewHolder();
            holder.tv_header=(RTextView)convertView.findViewById(R.id.tv_listview_header);
            convertView.setTag(holder);
        }else{
            holder=(AdapterVoidAppointment.ViewHolder)convertView.getTag();
        }
        //header text is the date part of the appointment date
        String headerText;
        if(!TextUtils.isEmpty(voidAppointmentResponse.appointmentDate)){
            headerText = voidAppointmentResponse.appointmentDate;
            // Splits on spaces and shows the first token, so "D T" shows "D" and a value with no
            // space is shown whole.
            String appointmentDate[]=headerText.split(" ");
            holder.tv_header.setText(appointmentDate[0]);
        } else {
            holder.tv_header.setText("");
        }
        holder.tv_header.setGravity(Gravity.CENTER);
        return convertView;
    }

    @Override
    public int getItemViewType(final int position) {
        // ArrayAdapter returns 0 here, so every row shares one view type despite the larger count
        // above.
        return super.getItemViewType(position);
    }

    @Override
    public long getHeaderId(int position) {
        if(!TextUtils.isEmpty(mlistVoidAppointment.get(position).appointmentDate)) {
            // The header id is the hash of the text before the first space, which is the date
            // shown in the header. Consecutive rows with equal ids share one header, and an empty
            // date groups under 0.
            return mlistVoidAppointment.get(position).appointmentDate.split(" ")[0].hashCode();
        }
        else
            return 0;

    }

    @Override
    public int getCount() {
        return mlistVoidAppointment.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }



    public View getView(final int position, View convertView, ViewGroup parent) {

        // Final so that the click listeners below can capture this row object along with its
        // position.
        final VoidAppointmentResponse voidAppointmentResponse = mlistVoidAppointment.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_void_appointments, parent, false);
            holder = new AdapterVoidAppointment.ViewHolder();
            holder.tv_time_patname = (RTextView) convertView.findViewById(R.id.tv_time_patname);
            holder.tv_loc = (RTextView) convertView.findViewById(R.id.tv_loc);
            holder.cb_remember_me = (AppCompatCheckBox) convertView.findViewById(R.id.cb_remember_me);
            holder.rl_row = (LinearLayout) convertView.findViewById(R.id.rl_row);
            holder.rl_check=(RelativeLayout)convertView.findViewById(R.id.rl_check);
            holder.li_row = (LinearLayout) convertView.findViewById(R.id.li_row);
            holder.li_infoIcon=(LinearLayout)convertView.findViewById(R.id.li_infoIcon);
            holder.MainConatiner=(RelativeLayout)convertView.findViewById(R.id.MainConatiner);
            convertView.setTag(holder);
        } else {
            holder =(AdapterVoidAppointment.ViewHolder) convertView.getTag();
        }


        // If a field read here is null, for example isSendForApproval, the exception is caught and
        // only logged, and the row keeps whatever the recycled view showed from that point on.
        try {
            String patientTime= voidAppointmentResponse.timeFrom +" - "+
                    voidAppointmentResponse.PatientLastName+", "+voidAppointmentResponse.PatientFirstName;
            holder.tv_time_patname.setText(patientTime);
            holder.tv_loc.setText(voidAppointmentResponse.locCode+" - "+voidAppointmentResponse.locName);
            holder.li_infoIcon.setVisibility(View.VISIBLE);

            // isCheck is also set on the model, but GetCheckAppointments still leaves these rows
            // out through its isSendForApproval test.
            if (voidAppointmentResponse.isSendForApproval.equalsIgnoreCase("true")) {
                holder.cb_remember_me.setChecked(true);
                voidAppointmentResponse.isCheck = true;
                holder.MainConatiner.setBackgroundResource(R.color.divider);
            }else {
                // White resets any shade a recycled view carried, and the checkbox mirrors the
                // model flag that the taps toggle.
                holder.MainConatiner.setBackgroundResource(R.color.white);
                holder.cb_remember_me.setChecked(voidAppointmentResponse.isCheck);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // A tap on a row already sent for approval shows the dialog and changes nothing. Otherwise
        // it flips isCheck and moves counter the same way, so checking two rows from zero reports
        // 2 and unchecking one then reports 1. notifyDataSetChanged makes getView redraw the
        // checkbox from the model.
        holder.rl_check.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistVoidAppointment.get(position).isSendForApproval.equalsIgnoreCase("true")){
                    General.ShowDialog("Appointment(s) already sent for approval",mContext);
                    return;
                }else if (mlistVoidAppointment.get(position).isCheck){
                    counter--;
                    mlistVoidAppointment.get(position).isCheck = false;
                }else {
                    counter++;
                    mlistVoidAppointment.get(position).isCheck = true;
                }
                if (onItemClickListener!= null) {
                    onItemClickListener.onItemClick(voidAppointmentResponse, counter);
                }
                notifyDataSetChanged();
            }
        });

        // The whole row follows the same rules as the check area, so either tap toggles the row.
        holder.li_row.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistVoidAppointment.get(position).isSendForApproval.equalsIgnoreCase("true")){
                    General.ShowDialog("Appointment(s) already sent for approval",mContext);
                    return;
                }else if (mlistVoidAppointment.get(position).isCheck){
                    counter--;
                    mlistVoidAppointment.get(position).isCheck = false;
                }else {
                    counter++;
                    mlistVoidAppointment.get(position).isCheck = true;
                }
                if (onItemClickListener!= null) {
                    onItemClickListener.onItemClick(voidAppointmentResponse, counter);
                }
                notifyDataSetChanged();
            }
        });

        holder.li_infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any popup still open before a new one is built; on the first tap
                // popupwindow is null, and that exception is caught and logged.
                try {
                    if (popupwindow.isShowing())
                        popupwindow.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }

                showPopupZip(v, voidAppointmentResponse);
            }
        });

        return convertView;
    }

    /**
     * Builds the address popup for one row and shows it at the tapped icon through DisplayPopup,
     * keeping it in popupwindow so that the next info tap can close it.
     */
    private void showPopupZip(final View anchorView, VoidAppointmentResponse voidAppointmentResponse) {

        View popupView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.region_appts_loc_info, null);
        RTextView tv_location = (RTextView) popupView.findViewById(R.id.tv_location);
        // Longer zips are shown as ZIP+4, so "123456789" becomes "12345-6789". A 6 to 8 character
        // zip shows all of its remaining characters after the dash.
        if (voidAppointmentResponse.zip.length() > 5) {
            try {
                tv_location.setText(voidAppointmentResponse.address + ", " + voidAppointmentResponse.state + " " + voidAppointmentResponse.zip.substring(0, 5) + "-" + voidAppointmentResponse.zip.substring(5, Math.min(9, voidAppointmentResponse.zip.length())));
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            tv_location.setText(voidAppointmentResponse.address + ", " + voidAppointmentResponse.state + " " + voidAppointmentResponse.zip);
        }

        popupwindow = new PopupWindow(mContext);
        // A touch outside the popup dismisses it and is consumed; any other touch is left to the
        // popup.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        DisplayPopup obj = new DisplayPopup(mContext, true, false, false);
        obj.displayPopup(anchorView, anchorView, popupView, popupwindow);
    }

    private class ViewHolder {
        RTextView tv_time_patname,tv_loc,tv_header;
        AppCompatCheckBox cb_remember_me;
        LinearLayout rl_row,li_row,li_infoIcon;
        RelativeLayout rl_check,MainConatiner;
    }

    /**
     * If no listener is set, taps still toggle rows but report to no one.
     */
    public void setOnItemClickListener(onClick listener) {
        this.onItemClickListener = listener;
    }

    public interface onClick {
        public void onItemClick(VoidAppointmentResponse ditem, int counter);
    }

    /**
     * Collects, in list order, the appointmentId of each row that is checked and not yet sent for
     * approval; the list is empty when no row qualifies.
     */
    public ArrayList GetCheckAppointments() {
        ArrayList listOfAppointments = new ArrayList<>();
        for (VoidAppointmentResponse ob : mlistVoidAppointment) {
            if (ob.isCheck) {
                if (!ob.isSendForApproval.equalsIgnoreCase("true"))
                    listOfAppointments.add(ob.appointmentId);
            }
        }
        return listOfAppointments;
    }


}
