/*
 * Lists PTO requests in a RecyclerView, showing the provider name as "Last, First", the start and
 * end dates, the reason, the due appointment, the anticipated units and an Approved or Denied
 * badge. The row views are adapter fields that the ListViewHolder constructor fills, so
 * onBindViewHolder re-runs it on each bound row before setting values. Tapping a row's info icon
 * calls showPopupZip with that row's discipline and reason, which builds a PopupWindow around them
 * and passes it to DisplayPopup for display.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.model.response.PTORequestResponse;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterPTOApprovedDenied
        extends RecyclerView.Adapter<AdapterPTOApprovedDenied.ListViewHolder> {
    private Context mContext;
    private List<PTORequestResponse> mPTOlist;
    private RTextView tv_pat_name;
    private RTextView tv_from;
    private RTextView tv_to;
    private RTextView tv_note;
    private RTextView tv_due_appointment;
    private RTextView tv_app_den;
    private RTextView tv_Anticipated_Units;
    /**
     * Holds the most recently created popup, and the outside-touch interceptor dismisses whatever
     * this field refers to.
     */
    private PopupWindow popupwindow;

    ImageView iv_info,info_notes;

    public AdapterPTOApprovedDenied(Context mContext, List<PTORequestResponse> mMyTaskList) {
        this.mContext = mContext;
        this.mPTOlist = mMyTaskList;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_app_den_pto, parent, false);
        ListViewHolder vh = new ListViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {


        // The whole bind is inside the try, so any failure, including a null list entry, is only
        // logged. It also skips the remaining setters and the info-icon listener for that row.
        try {

            final PTORequestResponse mObjItem = mPTOlist.get(position);

            // The row views are adapter fields that each new holder overwrites, so point them at this
            // holder's views first.
            new ListViewHolder(holder.itemView);


            tv_pat_name.setText(General.toTitleCase(mObjItem.providerLastName) + ", " + General.toTitleCase(mObjItem.providerFirstName));

            // The start date is converted before its emptiness check. The from and to fields are
            // written only when their source strings are non-empty, so otherwise they keep the
            // text they already had.
            String parseDOBDateFromDateTime = General.parseDOBDateFromDateTime(mObjItem.pTOSTARTDATE);

            if (!TextUtils.isEmpty(mObjItem.pTOSTARTDATE)) {
                tv_from.setText(parseDOBDateFromDateTime);
            }
            if (!TextUtils.isEmpty(mObjItem.pTOENDDATE)) {

                String parseEndDateFromDateTime = General.parseDOBDateFromDateTime(mObjItem.pTOENDDATE);
                tv_to.setText(parseEndDateFromDateTime);
            }

            tv_note.setText(mObjItem.pTOREASON);
            tv_due_appointment.setText(mObjItem.dueAppointment);
            tv_Anticipated_Units.setText(mObjItem.ANTICIPATED_UNITS);

            // Approval is checked first, so a record flagged both approved and denied shows
            // "Approved". When neither flag is "True", the badge text and colour are cleared.
            if (mObjItem.IS_APPROVED != null && mObjItem.IS_APPROVED.equalsIgnoreCase("True")) {
                tv_app_den.setText("Approved");
                tv_app_den.setBackgroundResource(R.color.PTOApproved);
            } else if (mObjItem.IsDenied != null && mObjItem.IsDenied.equalsIgnoreCase("True")) {
                tv_app_den.setText("Denied");
                tv_app_den.setBackgroundResource(R.color.PTODenied);
            } else {
                tv_app_den.setText("");
                tv_app_den.setBackgroundResource(0);
            }

            // mObjItem is final and captured here, so the popup shows this row's discipline and
            // reason even after other rows bind.
            info_notes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                       showPopupZip(v,mObjItem.Discipline, mObjItem.pTOREASON);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mPTOlist.size();
    }

    public class ListViewHolder
            extends RecyclerView.ViewHolder {
        public ListViewHolder(@NonNull View v) {
            super(v);

            tv_pat_name = (RTextView) v.findViewById(R.id.tv_pat_name);
            tv_from = (RTextView) v.findViewById(R.id.tv_from);
            tv_to = (RTextView) v.findViewById(R.id.tv_to);
            tv_note = (RTextView) v.findViewById(R.id.tv_note);
            tv_due_appointment = (RTextView) v.findViewById(R.id.tv_due_appointment);
            tv_app_den = (RTextView) v.findViewById(R.id.tv_app_den);
            iv_info = (ImageView) v.findViewById(R.id.iv_info);
            info_notes = v.findViewById(R.id.info_notes);

            tv_Anticipated_Units = (RTextView) v.findViewById(R.id.tv_Anticipated_Units);
        }
    }


    /**
     * Inflates the info layout, fills the discipline and notes, creates a new PopupWindow and
     * hands both to DisplayPopup, which positions and shows them.
     */
    private void showPopupZip(View v, String discipline, String note)
    {

        View PopUpView;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // The layout is inflated with no parent because it becomes the popup's content rather than
        // part of the list.
        PopUpView = inflater.inflate(R.layout.pto_request_info, null);

        RTextView tv_notes = (RTextView) PopUpView.findViewById(R.id.tv_notes);
        RTextView tv_discipline = (RTextView) PopUpView.findViewById(R.id.tv_discipline);

      tv_discipline.setText(discipline);
      tv_notes.setText(note);

        // A new window is created on every call, replacing the field's previous reference.
        popupwindow = new PopupWindow(mContext);

        // A touch outside the popup dismisses it and is consumed. All other touches return false
        // and reach the popup's own views.
        popupwindow.setTouchInterceptor(new View.OnTouchListener()
        {

            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
                {

                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // With ADJUST_RESIZE the popup is resized when the soft keyboard appears.
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        new DisplayPopup(mContext, true, false, false).displayPopup(v, v, PopUpView, popupwindow);
    }

    /**
     * Returning the position gives each index its own view type, so holders are reused only for
     * the same index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
