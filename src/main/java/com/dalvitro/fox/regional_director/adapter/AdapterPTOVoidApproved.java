/*
 * Binds a list of PTO void responses to RecyclerView rows in one of two modes, chosen by the
 * isApproved flag given at construction. Each bind fills the shared row-view fields with a
 * discipline-tagged patient name, a PTO date range and a status message, then wires the row and
 * icon clicks. A click either opens local UI (a location popup, a yes/no dialog, an advance menu
 * sheet or a reassign sheet) or reports the item with an action string through the single onClick
 * listener set by setonClickListner. Reassign paths first check the region's provider lists
 * through General before showing the reassign sheet.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.fragments.Map;
import com.dalvitro.fox.regional_director.model.response.PTOVoidApprovedResponse;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterPTOVoidApproved extends RecyclerView.Adapter<AdapterPTOVoidApproved.ListViewHolder> {


    /**
     * Used for inflation, drawables, dialogs and the menu sheet; the row click casts it to
     * FragmentActivity, so any other kind of context throws ClassCastException when a row is
     * tapped.
     */
    private Context mContext;
    /**
     * Holds the popup most recently created by showPopupZip; its touch interceptor reads this
     * field at touch time, so an outside touch dismisses whichever popup the field holds then.
     */
    private PopupWindow popupwindow;
    private LinearLayout mainRow;
    /**
     * Stored by reference; getItemCount and every icon handler read it, and icon handlers look the
     * item up again by the bound position when tapped.
     */
    private List<PTOVoidApprovedResponse> mListPtoApproved;
    /**
     * True gives the approved layout (reassign drawable, approve icon and status text hidden);
     * false gives the pending layout with the approve icon, the deny drawable and the request
     * message.
     */
    boolean isApproved;
    /**
     * Receives every action string the adapter reports; it stays null until setonClickListner is
     * called, and most paths do nothing while it is null.
     */
    private onClick mListenerItemClick;
    /**
     * These row views are adapter fields, not holder fields. Every ListViewHolder constructor
     * overwrites them, and onBindViewHolder points them at the bound holder's views before
     * writing.
     */
    private RTextView tv_pat_name, tv_disc, tv_pos, tv_region, tv_clincian, tv_pto, tv_voidtotal, tv_isClinicianAssignHisOwnAppt;
    private ImageView iv_info, iv_history, iv_details, iv_asign, iv_note, iv_appointdetails, iv_approved;
    /**
     * Replaced by a new sheet on each row tap that passes the flag check; only the latest one is
     * referenced.
     */
    private AdvanceMenuBottomSheet advanceMenuBottomSheet;
    private LinearLayout ll_PTO;

    public AdapterPTOVoidApproved(Context mContext, List<PTOVoidApprovedResponse> mListPtoApproved, boolean isApproved) {
        this.mContext = mContext;
        this.mListPtoApproved = mListPtoApproved;
        this.isApproved = isApproved;
    }

    /**
     * Inflates with the parent for layout params but without attaching, since RecyclerView
     * attaches the row itself.
     */
    @NonNull
    @Override
    public AdapterPTOVoidApproved.ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pto_void_approved, parent, false);
        return new AdapterPTOVoidApproved.ListViewHolder(view);
    }

    /**
     * Icon listeners capture the final position argument, so a tap acts on whatever item sits at
     * that index at tap time; the main row listener instead uses the item object read during this
     * bind.
     */
    @Override
    public void onBindViewHolder(@NonNull final AdapterPTOVoidApproved.ListViewHolder holder, final int position) {
        // Only NumberFormatException is caught here. A null discipline, a null pending name or a
        // null voidApptInternalList throws out of onBindViewHolder.
        // The row views are adapter fields that each new holder overwrites, so point them at this
        // holder's views first.
        new ListViewHolder(holder.itemView);
        try {

            String PTOFullInfo = "";
            final PTOVoidApprovedResponse mObjItem = mListPtoApproved.get(position);
            // Example: discipline "physical therapy" (matched case-insensitively) gives "Last,
            // First  [PT]" with two spaces before the tag; a discipline outside the five listed
            // adds no tag.
            String patinetName = mObjItem.patientLastName+", "+ mObjItem.patientFirstName;
            if (mObjItem.discipline.equalsIgnoreCase("Contracted Services")) {
                patinetName += "  [CS]";
            } else if (mObjItem.discipline.equalsIgnoreCase("Exercise Physiology")) {
                patinetName += "  [EP]";
            } else if (mObjItem.discipline.equalsIgnoreCase("Occupational Therapy")) {
                patinetName += "  [OT]";
            } else if (mObjItem.discipline.equalsIgnoreCase("Physical Therapy")) {
                patinetName += "  [PT]";
            } else if (mObjItem.discipline.equalsIgnoreCase("Speech Therapy")) {
                patinetName += "  [ST]";
            }
            tv_pat_name.setText(patinetName);
            tv_disc.setText(mObjItem.discipline);
            tv_pos.setText(mObjItem.locName);
            tv_region.setText(mObjItem.region);
            // When both names are empty the clinician text is cleared.
            if (!TextUtils.isEmpty(mObjItem.currentProviderFirstName) || !TextUtils.isEmpty(mObjItem.currentProviderLastName)) {
                tv_clincian.setText(General.toTitleCase(mObjItem.currentProviderLastName + ", " + mObjItem.currentProviderFirstName));
            } else {
                tv_clincian.setText("");
            }

            // Worked cases: start only gives "S"; start and end give "S - E"; end only gives " -
            // E" with a leading separator; neither gives an empty string, and the PTO block is
            // hidden.
            if (!TextUtils.isEmpty(mObjItem.pTOSTARTDATE))
                PTOFullInfo = General.parseDOBDateFromDateTime(mObjItem.pTOSTARTDATE);
            if (!TextUtils.isEmpty(mObjItem.pTOENDDATE)) {
                PTOFullInfo += " - " + General.parseDOBDateFromDateTime(mObjItem.pTOENDDATE);
            }
            if (TextUtils.isEmpty(mObjItem.pTOENDDATE) && TextUtils.isEmpty(mObjItem.pTOSTARTDATE)) {
                ll_PTO.setVisibility(View.GONE);
            } else {
                ll_PTO.setVisibility(View.VISIBLE);
            }
            tv_pto.setText(PTOFullInfo);
            // Counts the entries in voidApptInternalList, so three entries show "Available
            // Appointments: 3".
            tv_voidtotal.setText("Available Appointments: " + mObjItem.voidApptInternalList.size());


            // The assign icon is one view with two roles: in approved mode it shows the reassign
            // drawable and runs the provider checks; in pending mode it shows the deny drawable
            // and its click reports "Deny".
            if (isApproved) {
                iv_asign.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.re_assign_icon_new));
                iv_approved.setVisibility(View.GONE);
                tv_isClinicianAssignHisOwnAppt.setVisibility(View.GONE);
            } else {
                iv_approved.setVisibility(View.VISIBLE);
                iv_asign.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.deny_icon_new));
                tv_isClinicianAssignHisOwnAppt.setVisibility(View.VISIBLE);
                // The flag is a string: any non-empty value other than "false" in any case, such
                // as "true", selects the handover message; null, empty or "false" selects the
                // take-over message built from the pending names.
                if (!TextUtils.isEmpty(mObjItem.isClinicianAssignHisOwnAppt) && (!mObjItem.isClinicianAssignHisOwnAppt.equalsIgnoreCase("false"))) {
                    if (mObjItem.pendingProviderLastName.isEmpty() && mObjItem.pendingProviderFirstName.isEmpty()) {
                        tv_isClinicianAssignHisOwnAppt.setText("No Clinician has been suggested");
                    } else {
                        // Only the pending names are title-cased here; the current provider names
                        // appear as stored.
                        tv_isClinicianAssignHisOwnAppt.setText(mObjItem.currentProviderLastName + ", " + mObjItem.currentProviderFirstName + " has requested to hand over these appointments to " + General.toTitleCase(mObjItem.pendingProviderLastName + ", " + mObjItem.pendingProviderFirstName) + ".");
                    }
                } else {
                    tv_isClinicianAssignHisOwnAppt.setText(mObjItem.pendingProviderLastName + ", " + mObjItem.pendingProviderFirstName + " has requested to take over these appointments.");
                }
            }

            // The menu opens only while General.ishowingbottomsheet is false; its type string is
            // "AvailableApproved" or "AvailableReassign" by mode, and the sheet hands back the
            // item with a method name.
            mainRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!General.ishowingbottomsheet) {
                        if (isApproved)
                            advanceMenuBottomSheet = new AdvanceMenuBottomSheet(mObjItem, "AvailableApproved");
                        else
                            advanceMenuBottomSheet = new AdvanceMenuBottomSheet(mObjItem, "AvailableReassign");
                        advanceMenuBottomSheet.show(((FragmentActivity) mContext).getSupportFragmentManager(), advanceMenuBottomSheet.getTag());
                        // The listener is attached after show(). "AppointmentHistory" becomes
                        // "History"; Notes, Details and AppointmentDetails pass through unchanged;
                        // Approve and Deny first go through the yes/no dialog; Reassign runs the
                        // provider checks. Any other name is ignored, and nothing happens while
                        // the item listener is null.
                        advanceMenuBottomSheet.setOnButtonClickListener(new AdvanceMenuBottomSheet.OnButtonClickAvailable() {
                            @Override
                            public void OnButtonClickAvailable(PTOVoidApprovedResponse ptoVoidApprovedResponse, String Method) {


                                // Method names are compared case-insensitively, so "notes" and
                                // "Notes" take the same branch; a null Method throws here.
                                if (Method.equalsIgnoreCase("AppointmentHistory")) {
                                    if (mListenerItemClick != null) {
                                        mListenerItemClick.onItemClick(ptoVoidApprovedResponse, "History");
                                    }
                                } else if (Method.equalsIgnoreCase("Notes")) {
                                    if (mListenerItemClick != null) {
                                        mListenerItemClick.onItemClick(ptoVoidApprovedResponse, "Notes");
                                    }
                                } else if (Method.equalsIgnoreCase("Details")) {
                                    if (mListenerItemClick != null) {
                                        mListenerItemClick.onItemClick(ptoVoidApprovedResponse, "Details");
                                    }
                                } else if (Method.equalsIgnoreCase("Approve")) {
                                    if (mListenerItemClick != null) {
                                        showYesNoDialog(ptoVoidApprovedResponse, "Approved");
                                    }
                                } else if (Method.equalsIgnoreCase("Deny")) {
                                    if (mListenerItemClick != null) {
                                        showYesNoDialog(ptoVoidApprovedResponse, "Deny");
                                    }
                                } else if (Method.equalsIgnoreCase("Reassign")) {
                                    if (mListenerItemClick != null) {
                                        setReassign(ptoVoidApprovedResponse);
                                    }
                                }else if (Method.equalsIgnoreCase("AppointmentDetails")) {
                                    if (mListenerItemClick != null) {
                                        mListenerItemClick.onItemClick(ptoVoidApprovedResponse, "AppointmentDetails");
                                    }
                                }
                            }
                        });
                    }
                }
            });

            // Only visible in pending mode; it reports "Approved" directly, without the
            // confirmation that the menu's Approve path shows.
            iv_approved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenerItemClick != null) {
                        mListenerItemClick.onItemClick(mListPtoApproved.get(position), "Approved");
                    }
                }
            });

            // Opens the location popup even when no listener is set.
            iv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupZip(v, mListPtoApproved.get(position));
                }
            });
            iv_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenerItemClick != null) {
                        mListenerItemClick.onItemClick(mListPtoApproved.get(position), "History");
                    }
                }
            });
            iv_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenerItemClick != null) {
                        mListenerItemClick.onItemClick(mListPtoApproved.get(position), "Details");
                    }
                }
            });
            // Approved mode needs a non-empty region id, a provider list with more than one entry
            // and a discipline that General.selectedproviders accepts; each failing check shows a
            // dialog and returns. If a lookup throws, the exception is printed and the reassign
            // sheet still opens. Pending mode reports "Deny" at once, with no confirmation.
            iv_asign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenerItemClick != null) {
                        if(isApproved) {
                            if (!TextUtils.isEmpty(mListPtoApproved.get(position).TREATING_REGION_ID)) {
                                try {
                                    // A provider list of exactly one entry counts as having no
                                    // provider; providersLists is called again for the discipline
                                    // check.
                                    if (General.providersLists(mListPtoApproved.get(position).TREATING_REGION_ID).size() == 1) {
                                        General.ShowDialog("No provider for selected region", mContext);
                                        return;
                                    }
                                    boolean check = General.selectedproviders(mListPtoApproved.get(position).dISCIPLINEID, General.providersLists(mListPtoApproved.get(position).TREATING_REGION_ID));
                                    if (!check) {
                                        General.ShowDialog("No providers available in your region for " + mListPtoApproved.get(position).discipline + " discipline", mContext);
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                showPopupReAssign(mListPtoApproved.get(position));

                            } else {
                                General.ShowDialog("No provider for selected region", mContext);
                            }
                        }else{
                            mListenerItemClick.onItemClick(mListPtoApproved.get(position), "Deny");
                        }
                    }
                }
            });

            iv_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenerItemClick != null) {
                        mListenerItemClick.onItemClick(mListPtoApproved.get(position), "Notes");
                    }
                }
            });

            iv_appointdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenerItemClick != null) {
                        mListenerItemClick.onItemClick(mListPtoApproved.get(position), "AppointmentDetails");
                    }
                }
            });

        } catch (NumberFormatException e) {
            // After this exception the row keeps whatever text, visibility and listeners were set
            // before the throw.
            e.printStackTrace();
        }

    }

    /**
     * Fills a fresh popup layout from the item; an empty address, city or state shows "N/A".
     */
    private void showPopupZip(View anchorView, PTOVoidApprovedResponse mObjItem) {
        RTextView tv_location, tv_address, tv_city, tv_state, tv_zip;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.pending_assign_info, null);

        tv_location = popupView.findViewById(R.id.tv_location);
        tv_address = popupView.findViewById(R.id.tv_address);
        tv_city = popupView.findViewById(R.id.tv_city);
        tv_state = popupView.findViewById(R.id.tv_state);
        tv_zip = popupView.findViewById(R.id.tv_zip);

        tv_location.setText(mObjItem.locCode + ", " + mObjItem.locName);

        if (TextUtils.isEmpty(mObjItem.address)) {
            tv_address.setText("N/A");
        } else {
            tv_address.setText(mObjItem.address);
        }

        if (TextUtils.isEmpty(mObjItem.city)) {
            tv_city.setText("N/A");
        } else {
            tv_city.setText(mObjItem.city);
        }

        if (TextUtils.isEmpty(mObjItem.state)) {
            tv_state.setText("N/A");
        } else {
            tv_state.setText(mObjItem.state);
        }

        if (!TextUtils.isEmpty(mObjItem.zip)) {
            // A zip longer than five characters, such as nine digits, goes through
            // General.zipFormat; five or fewer are shown as given, and an empty zip shows "N/A".
            if (mObjItem.zip.length() > 5) {
                tv_zip.setText(General.zipFormat(mObjItem.zip));
            } else {
                tv_zip.setText(mObjItem.zip);
            }
        } else {
            tv_zip.setText("N/A");
        }


        // A new PopupWindow is made on each tap; the interceptor consumes only ACTION_OUTSIDE
        // touches and dismisses, and other touches return false so the popup handles them
        // normally.
        popupwindow = new PopupWindow(mContext);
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

        new DisplayPopup(mContext, true, false, false).displayPopup(anchorView, anchorView, popupView, popupwindow);

    }

    @Override
    public int getItemCount() {
        // Reads the stored list directly, so the count and the positions used in binds and clicks
        // come from the same list.
        return mListPtoApproved.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a pooled holder is only
        // reused for the same position it was created for, and other positions inflate their own.
        return position;
    }

    /**
     * Keeps no view references of its own; constructing one only repoints the adapter's shared row
     * fields.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {


        public ListViewHolder(View v) {
            super(v);
            // Each id must exist in the row layout; a missing one leaves its field null and the
            // next bind throws outside the caught exception type.
            mainRow = (LinearLayout) v.findViewById(R.id.mainRow);
            tv_pat_name = v.findViewById(R.id.tv_pat_name);
            tv_disc = v.findViewById(R.id.tv_disc);
            tv_pos = v.findViewById(R.id.tv_pos);
            tv_region = v.findViewById(R.id.tv_region);
            tv_clincian = v.findViewById(R.id.tv_clincian);
            tv_pto = v.findViewById(R.id.tv_pto);
            ll_PTO = v.findViewById(R.id.ll_PTO);

            iv_info = v.findViewById(R.id.iv_info);
            iv_history = v.findViewById(R.id.iv_history);
            iv_details = v.findViewById(R.id.iv_details);
            iv_asign = v.findViewById(R.id.iv_asign);
            iv_note = v.findViewById(R.id.iv_note);
            iv_appointdetails = v.findViewById(R.id.iv_appointdetails);
            tv_voidtotal = v.findViewById(R.id.tv_voidtotal);
            iv_approved = v.findViewById(R.id.iv_approved);
            tv_isClinicianAssignHisOwnAppt = v.findViewById(R.id.tv_isClinicianAssignHisOwnAppt);
        }
    }

    /**
     * Shows an undraggable bottom sheet: the suggested-clinician option reports "Assign", quick
     * look reports "QuickDialog", and cancel only dismisses. Each option dismisses the sheet
     * first. The listener is called without a null check; within this adapter, every path that
     * reaches here checks it beforehand.
     */
    public void showPopupReAssign(final PTOVoidApprovedResponse PTOApprovedVoidResponse) {
        final BottomSheetDialog newAppointmentBottomSheet = new BottomSheetDialog(mContext, R.style.CustomBottomSheetStyleUnDraggable);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.pending_assign_quickmenu_bottomsheet, null);
        RTextView tv_showSuggestedClinician = popupView.findViewById(R.id.tv_showSuggestedClinician);
        RTextView tv_quicklook = popupView.findViewById(R.id.tv_quicklook);
        RButton btn_cancel_button = popupView.findViewById(R.id.btn_cancel_button);
        tv_showSuggestedClinician.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
                // Map.mRegion is set from the item's region id through
                // General.GetSelectedRegionIndex before "Assign" is reported.
                Map.mRegion = General.GetSelectedRegionIndex(PTOApprovedVoidResponse.TREATING_REGION_ID);
                mListenerItemClick.onItemClick(PTOApprovedVoidResponse, "Assign");

            }
        });
        tv_quicklook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
                mListenerItemClick.onItemClick(PTOApprovedVoidResponse, "QuickDialog");
            }
        });

        btn_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
            }
        });


        newAppointmentBottomSheet.setContentView(popupView);
        newAppointmentBottomSheet.show();

    }

    /**
     * The adapter sends only eight action strings: History, Notes, Details, AppointmentDetails,
     * Approved, Deny, Assign and QuickDialog. The item is either the list entry or the object
     * handed back by the menu sheet.
     */
    public interface onClick {
        void onItemClick(PTOVoidApprovedResponse item, String action);
    }

    /**
     * Handlers read the field at tap time, so replacing or clearing the listener also affects rows
     * that are already bound.
     */
    public void setonClickListner(onClick mListenerItemClick) {
        this.mListenerItemClick = mListenerItemClick;
    }

    /**
     * A value of "Approved" (any case) asks to approve; any other value asks to deny. On YES, an
     * approval whose pending names are both empty goes to setReassign instead of reporting
     * "Approved", while a denial reports "Deny"; the dialog is dismissed after the action.
     */
    private void showYesNoDialog(PTOVoidApprovedResponse mObjItem,String value) {
        final AlertDialog yesNoDialog = new AlertDialog.Builder(mContext).create();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.general_dialog_yes_no, null);
        RTextView tv_message = popupView.findViewById(R.id.tv_message);
        RTextView tv_ok = popupView.findViewById(R.id.tv_ok);
        RTextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
        tv_ok.setText("YES");
        tv_cancel.setText("NO");
        if(value.equalsIgnoreCase("Approved")){
            tv_message.setText("Are you sure you want to 'Approve' this request?");
        }else{
            tv_message.setText("Are you sure you want to 'Deny' this request?");
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(value.equalsIgnoreCase("Approved")){
                    if (mObjItem.pendingProviderLastName.isEmpty() && mObjItem.pendingProviderFirstName.isEmpty()) {
                        setReassign(mObjItem);
                    } else {
                        mListenerItemClick.onItemClick(mObjItem, "Approved");
                    }
                }else{
                    mListenerItemClick.onItemClick(mObjItem, "Deny");
                }
                yesNoDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesNoDialog.dismiss();
            }
        });
        // Back presses and outside touches don't close it, so only YES or NO do; the transparent
        // window background removes the default dialog background behind the inflated layout.
        yesNoDialog.setCancelable(false);
        yesNoDialog.setView(popupView);
        yesNoDialog.setCanceledOnTouchOutside(false);
        yesNoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yesNoDialog.show();
    }

    /**
     * Runs the same checks as the approved-mode assign icon: an empty region id or a one-entry
     * provider list shows "No provider for selected region", and a discipline with no provider
     * shows the discipline message. A lookup that throws is printed, and the sheet still opens.
     */
    private void setReassign(PTOVoidApprovedResponse ptoVoidApprovedResponse){
        if (!TextUtils.isEmpty(ptoVoidApprovedResponse.TREATING_REGION_ID)) {
            try {
                if (General.providersLists(ptoVoidApprovedResponse.TREATING_REGION_ID).size() == 1) {
                    General.ShowDialog("No provider for selected region", mContext);
                    return;
                }
                boolean check = General.selectedproviders(ptoVoidApprovedResponse.dISCIPLINEID, General.providersLists(ptoVoidApprovedResponse.TREATING_REGION_ID));
                if (!check) {
                    General.ShowDialog("No providers available in your region for " + ptoVoidApprovedResponse.discipline + " discipline", mContext);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showPopupReAssign(ptoVoidApprovedResponse);

        } else {
            General.ShowDialog("No provider for selected region", mContext);
        }
    }
}
