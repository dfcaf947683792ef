/*
 * Renders each PendingAssignment as a list row whose visible controls depend on a mode string
 * fixed when the adapter is built ("active", "open", "discharge", "pending", "hold" or "Admit"),
 * then fills the shared location, provider, patient and alert fields. Each tap on a row icon is
 * reported to a single EditItem listener as the row's assignment plus an action string. Some taps
 * first run region and provider checks through General and show a dialog instead of notifying. The
 * info icon opens a popup with address details and a nested PatientAlertAdapter listing the
 * alerts. Callers must register the listener with setOnclickListener, or those taps do nothing.
 */
package com.dalvitro.fox.account_manager.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.fragments.Map;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AccountManagerAdapter extends ArrayAdapter<PendingAssignment> {
    private Context context;
    List<PendingAssignment> mListAdd;
    private EditItem mListener;
    /**
     * The mode string. Every branch compares it case-insensitively, so "Hold" and "hold" behave
     * alike. A value matching no branch leaves the mode-specific views as the layout inflated
     * them.
     */
    String selectedFragment = "";
    /**
     * Scratch result of the hold-date comparison, kept on the adapter and overwritten for each row
     * in hold mode.
     */
    int diff = 0;
    /**
     * Holds the most recently opened info popup so that its touch interceptor can dismiss it. Each
     * tap on an info icon replaces it.
     */
    private PopupWindow popupwindow;
    PatientAlertAdapter patientAlertAdapter;
    ListView listView;

    /**
     * isHold is the mode string. The same list object goes to the superclass and to mListAdd, so
     * getView reads rows from the list the ArrayAdapter manages. A null mode would throw at the
     * first comparison in getView.
     */
    public AccountManagerAdapter(Context context, List<PendingAssignment> objects, String isHold) {
        super(context, R.layout.row_pending_assignment, objects);
        this.context = context;
        mListAdd = objects;
        this.selectedFragment = isHold;

    }

    /**
     * Shared holder field, overwritten on every getView call with either a newly built holder or
     * the one stored in the recycled view's tag.
     */
    private ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Reads the row straight from the list passed to the constructor rather than through
        // getItem.
        final PendingAssignment pendingassignment = mListAdd.get(position);

        // Views are inflated and looked up once, then recycled with the ViewHolder stored as the
        // tag. Everything set below must be set again for every row, or a recycled view keeps
        // another row's values.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_pending_assignment_am, parent, false);
            holder = new ViewHolder();

            holder.tv_pat_name = (RTextView) convertView
                    .findViewById(R.id.tv_pat_name);
            holder.tv_disc = (RTextView) convertView
                    .findViewById(R.id.tv_disc);
            holder.tv_living = (RTextView) convertView
                    .findViewById(R.id.tv_living);
            holder.tv_treatment_loc = (RTextView) convertView
                    .findViewById(R.id.tv_treatment_loc);
            holder.iv_info = (ImageView) convertView
                    .findViewById(R.id.iv_info);
            holder.iv_im = (ImageView) convertView
                    .findViewById(R.id.iv_im);
            holder.iv_details = (ImageView) convertView
                    .findViewById(R.id.iv_details);
            holder.iv_hold = (ImageView) convertView
                    .findViewById(R.id.iv_hold);
            holder.iv_asign = (ImageView) convertView
                    .findViewById(R.id.iv_asign);
            holder.iv_note = (ImageView) convertView
                    .findViewById(R.id.iv_note);
            holder.li_hold = (LinearLayout) convertView
                    .findViewById(R.id.li_hold);
            holder.tv_hold_till = (RTextView) convertView
                    .findViewById(R.id.tv_hold_till);
            // Captured right after inflation, before any row recolors the text, so hold rows that
            // are not overdue can restore the layout's own colors on a view that an overdue row
            // had painted buttonTop.
            holder.holdTillColors = holder.tv_hold_till.getTextColors();
            holder.tv_status = (RTextView) convertView
                    .findViewById(R.id.tv_status);
            holder.li_provider = (LinearLayout) convertView
                    .findViewById(R.id.li_provider);
            holder.tv_treatment_provider = (RTextView) convertView
                    .findViewById(R.id.tv_treatment_provider);
            holder.li_openIssues = (LinearLayout) convertView
                    .findViewById(R.id.li_openIssues);
            holder.tv_issue = (RTextView) convertView
                    .findViewById(R.id.tv_issue);
            holder.tv_region = (RTextView) convertView
                    .findViewById(R.id.tv_region);
            holder.MainContainer = (RelativeLayout) convertView
                    .findViewById(R.id.MainContainer);
            holder.iv_reassign = (ImageView) convertView
                    .findViewById(R.id.iv_reassign);
            holder.tv_open_issue_label = (RTextView) convertView
                    .findViewById(R.id.tv_open_issue_label);
            holder.tv_city = (RTextView) convertView
                    .findViewById(R.id.tv_city);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Mode-specific setup. Because the mode is the same for every row of this adapter, these
        // visibility changes apply identically to every row. Only the hold and Admit branches vary
        // by row data.
        if (selectedFragment.equalsIgnoreCase("active")) {
            holder.li_openIssues.setVisibility(View.GONE);
            holder.li_hold.setVisibility(View.GONE);
            holder.iv_im.setVisibility(View.GONE);
            holder.iv_asign.setVisibility(View.GONE);
            holder.li_provider.setVisibility(View.VISIBLE);
            holder.iv_hold.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.appt_history_icon));
        } else if (selectedFragment.equalsIgnoreCase("open")) {
            holder.li_openIssues.setVisibility(View.VISIBLE);
            holder.li_hold.setVisibility(View.GONE);
            holder.li_provider.setVisibility(View.GONE);
            holder.iv_asign.setVisibility(View.VISIBLE);
            holder.iv_asign.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.open_issues_icon_new));
            // In open mode the hold icon is collapsed to zero width and disabled instead of being
            // hidden, so its click handler cannot fire.
            holder.iv_hold.getLayoutParams().width = 0;
            holder.iv_hold.setEnabled(false);
            holder.tv_issue.setText(pendingassignment.TotalIssues);
        } else if (selectedFragment.equalsIgnoreCase("discharge")) {
            holder.li_openIssues.setVisibility(View.VISIBLE);
            holder.li_hold.setVisibility(View.GONE);
            holder.li_provider.setVisibility(View.VISIBLE);
            holder.iv_im.setVisibility(View.GONE);
            holder.iv_asign.setVisibility(View.GONE);
            holder.iv_hold.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.appt_history_icon));
            holder.tv_open_issue_label.setText("Discharge On:");
            holder.tv_open_issue_label.setTextColor(context.getResources().getColor(R.color.buttonDown));
            // Only Resources.NotFoundException is caught here, which covers the color lookups.
            try {
                if (pendingassignment.DISCHARGE_DATE != null && pendingassignment.DISCHARGE_DATE.contains(" ")) {
                    // This keeps the text before the first space, the date part of a date-time
                    // value. With no space, tv_issue is cleared.
                    String[] DischargeDate= pendingassignment.DISCHARGE_DATE.split(" ");
                    holder.tv_issue.setText(DischargeDate[0]);
                    holder.tv_issue.setTextColor(context.getResources().getColor(R.color.buttonDown));
                } else {
                    holder.tv_issue.setText("");
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else if (selectedFragment.equalsIgnoreCase("pending")) {
            holder.iv_hold.setVisibility(View.GONE);
            holder.iv_asign.setVisibility(View.GONE);
            holder.li_openIssues.setVisibility(View.GONE);
        } else if (selectedFragment.equalsIgnoreCase("hold")) {
            holder.iv_hold.setVisibility(View.GONE);
            holder.iv_asign.setVisibility(View.GONE);
            holder.li_openIssues.setVisibility(View.GONE);
            holder.li_provider.setVisibility(View.VISIBLE);
            holder.li_hold.setVisibility(View.VISIBLE);
            holder.tv_hold_till.setVisibility(View.VISIBLE);
            diff = 0;
            try {
                // TextUtils.isEmpty is already true for null, so the null test before it adds
                // nothing to the condition.
                if (pendingassignment.HOLD_TILL_DATE != null && !TextUtils.isEmpty(pendingassignment.HOLD_TILL_DATE)) {
                    String TodayD = General.getTodayDate();
                    // diff is a field, reset for each row. It changes only when HOLD_TILL_DATE is
                    // present and General.getDifference returns without throwing. A value of 0 or
                    // more is read as still on hold, and a negative value as overdue.
                    diff = General.getDifference(TodayD, pendingassignment.HOLD_TILL_DATE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no HOLD_TILL_DATE, or when the comparison throws, diff stays 0 and the row
            // takes this not-overdue branch. There the label is hidden if the date is missing.
            if (diff >= 0) {
                try {
                    // Restores the colors captured at inflation, undoing an overdue color left on
                    // a recycled view.
                    holder.tv_hold_till.setTextColor(holder.holdTillColors);
                    if (pendingassignment.HOLD_TILL_DATE != null && !TextUtils.isEmpty(pendingassignment.HOLD_TILL_DATE)) {
                        holder.tv_hold_till.setText("On Hold Till: " + General.parseDOBDateFromDateTime(pendingassignment.HOLD_TILL_DATE));
                    } else {
                        holder.tv_hold_till.setVisibility(View.GONE);
                    }
                    // Only tasks whose subtype contains "welcome" in any case get a status line;
                    // other rows hide it. IsCompletedTask "false" or "" shows Pending and any
                    // other value, such as "true", shows Completed. A null value throws and is
                    // caught below.
                    if (!TextUtils.isEmpty(pendingassignment.TaskSubType) && pendingassignment.TaskSubType.toLowerCase().contains("welcome")) {
                        holder.tv_status.setVisibility(View.VISIBLE);
                        if (pendingassignment.IsCompletedTask.equalsIgnoreCase("false")
                                || pendingassignment.IsCompletedTask.isEmpty()) {
                            holder.tv_status.setText("Welcome/Hold Call Task: Pending");
                            holder.tv_status.setTextColor(context.getResources().getColor(R.color.buttonTop));
                        } else {
                            holder.tv_status.setText("Welcome/Hold Call Task: Completed");
                            holder.tv_status.setTextColor(context.getResources().getColor(R.color.list_complted));
                        }
                    } else {
                        holder.tv_status.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Overdue branch. Unlike the branch above, it does not check HOLD_TILL_DATE, since
                // a negative diff can only come from a successful comparison with a date present.
                try {
                    // A diff of -3 (the hold ended three days ago) shows "3 days over due".
                    holder.tv_hold_till.setText(Math.abs(diff) + " days over due");
                    holder.tv_hold_till.setTextColor(context.getResources().getColor(R.color.buttonTop));
                    if (!TextUtils.isEmpty(pendingassignment.TaskSubType) && pendingassignment.TaskSubType.toLowerCase().contains("welcome")) {
                        holder.tv_status.setVisibility(View.VISIBLE);
                        if (pendingassignment.IsCompletedTask.equalsIgnoreCase("false")
                                || pendingassignment.IsCompletedTask.isEmpty()) {
                            holder.tv_status.setText("Welcome/hold call task: Pending");
                            holder.tv_status.setTextColor(context.getResources().getColor(R.color.buttonTop));
                        } else {
                            holder.tv_status.setText("Welcome/hold call task: Completed");
                            holder.tv_status.setTextColor(context.getResources().getColor(R.color.list_complted));
                        }
                    } else {
                        holder.tv_status.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (selectedFragment.equalsIgnoreCase("Admit")) {
            // Admit mode reuses the hold-till line to show non-admission reasons. Single-line mode
            // is lifted and up to 500 lines are allowed so that long reason text wraps. The row is
            // hidden when there is no reason.
            holder.li_openIssues.setVisibility(View.GONE);
            holder.iv_im.setVisibility(View.GONE);
            holder.iv_asign.setVisibility(View.GONE);
            holder.iv_reassign.setVisibility(View.GONE);
            holder.iv_hold.setVisibility(View.GONE);
            holder.tv_hold_till.setTextColor(context.getResources().getColor(R.color.nonAdmit));
            if(TextUtils.isEmpty(pendingassignment.NonAdmissionResons)){
                holder.li_hold.setVisibility(View.GONE);
            }else{
                holder.li_hold.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_hold_till.setSingleLine(false);
                holder.tv_hold_till.setMaxLines(500);
                holder.tv_hold_till.setText(pendingassignment.NonAdmissionResons);
            }
        }
        // Location line: "City State, Zip"
        String city = "";

        // The pieces join in order. City "Austin", state "TX" and zip "78701" produce "<titled
        // city> TX, 78701". With only state "TX" and zip "78701" the result is " TX, 78701", with
        // a leading space. With all three empty the line shows "N/A".
        if (!TextUtils.isEmpty(pendingassignment.City)) {
            city = General.toTitleCase(pendingassignment.City);
        }

        if (!TextUtils.isEmpty(pendingassignment.State)) {
            city += " " + pendingassignment.State;
        }

        if (!TextUtils.isEmpty(pendingassignment.Zip)) {
            // Zips longer than five characters go through General.zipFormat. Five characters or
            // fewer are shown as given.
            if (pendingassignment.Zip.length() > 5) {
                city += ", " + General.zipFormat(pendingassignment.Zip);
            } else {
                city += ", " + pendingassignment.Zip;
            }
        }

        if (TextUtils.isEmpty(city)) {
            holder.tv_city.setText("N/A");
        } else {
            holder.tv_city.setText(city);
        }
        // Only the last name decides between "N/A" and "Last, First". The first name is appended
        // without a check.
        if (TextUtils.isEmpty(pendingassignment.ProviderLastName)) {
            String trp_provider = "N/A";
            holder.tv_treatment_provider.setText(trp_provider);
        } else {
            String trp_provider = pendingassignment.ProviderLastName + ", " + pendingassignment.ProviderFirstName;
            holder.tv_treatment_provider.setText(trp_provider);
        }
        // A red icon marks rows that have at least one patient alert and a blue icon marks the
        // rest. The same list fills the popup's alert list.
        if (pendingassignment.PatientAlert != null && pendingassignment.PatientAlert.size() > 0) {
            holder.iv_info.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.info_icon_red));
        } else {
            holder.iv_info.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.info_icon_blue_new));
        }
        String pat_name = pendingassignment.PatientLastName + ", " + pendingassignment.PatientFirstName;
        holder.tv_pat_name.setText(pat_name);
        String disc = pendingassignment.Discipline;
        holder.tv_disc.setText(disc);
        if (TextUtils.isEmpty(pendingassignment.LocName)) {
            String trp_loc = "N/A";
            holder.tv_living.setText(trp_loc);
        } else {
            String trp_loc = pendingassignment.LocName;
            holder.tv_living.setText(trp_loc);
        }

        // Listeners are rebuilt on every getView call so that a recycled view's handlers capture
        // the current row. This one acts only in active mode when General.isCall is false.
        holder.iv_reassign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFragment.equalsIgnoreCase("active") && !General.isCall) {

                    if (!TextUtils.isEmpty(pendingassignment.TREATING_REGION_ID)) {
                        // A region provider list of exactly one entry is treated as having no
                        // provider. If this check throws, the error is printed and the flow goes
                        // on to the discipline check below, which calls providersLists again
                        // outside the try.
                        try {
                            if (General.providersLists(pendingassignment.TREATING_REGION_ID).size() == 1) {
                                General.ShowDialog("No provider for selected region", getContext());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!General.selectedproviders(pendingassignment.Discipline_id, General.providersLists(pendingassignment.TREATING_REGION_ID))) {
                            General.ShowDialog("No providers available in your region for " + pendingassignment.Discipline + " discipline", context);
                            return;
                        }
                        // Map.mRegion is a static field set before the listener is told to
                        // "Assign", so the receiver can read the region index. It is set even when
                        // no listener is registered.
                        Map.mRegion = General.GetSelectedRegionIndex(pendingassignment.TREATING_REGION_ID);
                        if (mListener != null) {
                            mListener.onItem(pendingassignment, "Assign");
                        }

                    } else {
                        General.ShowDialog("No provider for selected region", getContext());
                    }
                }
            }
        });


        // The region text fills both the treatment-location and the region views.
        String location = pendingassignment.region;
        holder.tv_treatment_loc.setText(location);
        holder.tv_region.setText(location);

        holder.iv_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItem(pendingassignment, "IM");
                }
            }
        });
        holder.iv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItem(pendingassignment, "Details");
                }
            }
        });
        holder.iv_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItem(pendingassignment, "Notes");
                }
            }
        });
        // The info tap needs no listener. It builds and shows the popup directly.
        holder.iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPopupZip(v, pendingassignment);
            }
        });
        // Action chosen by mode. Open sends "open". Active sends "New Appintment" when
        // General.isCall is true, but only for cases whose Status is "Active", and "MyScheduler"
        // otherwise. Every other mode runs the same region and discipline checks as the reassign
        // icon and then sends "Assign".
        holder.iv_asign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if (selectedFragment.equalsIgnoreCase("open")) {
                        mListener.onItem(pendingassignment, "open");

                    } else if (selectedFragment.equalsIgnoreCase("active")) {
                        if (General.isCall) {

                            // Status is compared case-insensitively. Any other status shows its
                            // title-cased name in a dialog and sends nothing.
                            if (!pendingassignment.Status.equalsIgnoreCase("Active")) {
                                General.ShowDialog("The case for this appointment is in " +
                                        General.toTitleCase(pendingassignment.Status) + " status. Cannot perform this action", getContext());
                                return;
                            }
                            mListener.onItem(pendingassignment, "New Appintment");
                        } else {
                            mListener.onItem(pendingassignment, "MyScheduler");
                        }
                    } else {

                        if (!TextUtils.isEmpty(pendingassignment.TREATING_REGION_ID)) {
                            try {
                                if (General.providersLists(pendingassignment.TREATING_REGION_ID).size() == 1) {
                                    General.ShowDialog("No provider for selected region", getContext());
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!General.selectedproviders(pendingassignment.Discipline_id, General.providersLists(pendingassignment.TREATING_REGION_ID))) {
                                General.ShowDialog("No providers available in your region for " + pendingassignment.Discipline + " discipline", context);
                                return;
                            }
                            Map.mRegion = General.GetSelectedRegionIndex(pendingassignment.TREATING_REGION_ID);
                            mListener.onItem(pendingassignment, "Assign");

                        } else {
                            General.ShowDialog("No provider for selected region", getContext());
                        }


                    }
                }

            }
        });
        // Hold mode maps to "Hold_extend", active and discharge map to "App_history", and all
        // other modes map to "Hold". The receiver must match these strings exactly.
        holder.iv_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if (selectedFragment.equalsIgnoreCase("hold")) {
                        mListener.onItem(pendingassignment, "Hold_extend");
                    } else if (selectedFragment.equalsIgnoreCase("active") || selectedFragment.equalsIgnoreCase("discharge")) {
                        mListener.onItem(pendingassignment, "App_history");
                    } else {
                        mListener.onItem(pendingassignment, "Hold");
                    }
                }

            }
        });

        return convertView;

    }

    /**
     * Builds a fresh info view on every tap, inflated without a parent because it is shown in a
     * PopupWindow rather than in the list. Each empty field falls back to "N/A", except the
     * discipline row, which is hidden.
     */
    private void showPopupZip(View v, PendingAssignment pendingassignment) {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = layoutInflater.inflate(R.layout.pending_assign_info, null);
        RTextView tv_location = (RTextView) mView.findViewById(R.id.tv_location);
        RTextView tv_address = (RTextView) mView.findViewById(R.id.tv_address);
        RTextView tv_city = (RTextView) mView.findViewById(R.id.tv_city);
        RTextView tv_state = (RTextView) mView.findViewById(R.id.tv_state);
        RTextView tv_zip = (RTextView) mView.findViewById(R.id.tv_zip);
        RTextView tv_dis = (RTextView) mView.findViewById(R.id.tv_dis);
        // listView and patientAlertAdapter are adapter fields replaced on every popup, so they
        // always refer to the latest popup's list.
        listView = (ListView) mView.findViewById(R.id.listView);
        LinearLayout discContainer = (LinearLayout) mView.findViewById(R.id.discContainer);
        if (pendingassignment.PatientAlert != null && pendingassignment.PatientAlert.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            patientAlertAdapter = new PatientAlertAdapter(getContext(), pendingassignment.PatientAlert);
            listView.setAdapter(patientAlertAdapter);
        } else {
            listView.setVisibility(View.GONE);
        }
        // "N/A" appears only when both code and name are empty. If just one is set, the other part
        // is printed as it stands, e.g. ", Clinic" for an empty code.
        if (TextUtils.isEmpty(pendingassignment.LocCode) && TextUtils.isEmpty(pendingassignment.LocName)) {
            tv_location.setText("N/A");
        } else {
            tv_location.setText(pendingassignment.LocCode + ", " + pendingassignment.LocName);
        }

        if (TextUtils.isEmpty(pendingassignment.Discipline)) {
            discContainer.setVisibility(View.GONE);
        } else {
            discContainer.setVisibility(View.VISIBLE);
            tv_dis.setText(pendingassignment.Discipline);
        }
        if (TextUtils.isEmpty(pendingassignment.Address)) {
            tv_address.setText("N/A");
        } else {
            tv_address.setText(pendingassignment.Address);
        }
        if (TextUtils.isEmpty(pendingassignment.City)) {
            tv_city.setText("N/A");
        } else {
            tv_city.setText(pendingassignment.City);
        }
        if (TextUtils.isEmpty(pendingassignment.State)) {
            tv_state.setText("N/A");
        } else {
            tv_state.setText(pendingassignment.State);
        }
        if (TextUtils.isEmpty(pendingassignment.Zip)) {
            tv_zip.setText("N/A");
        } else {
            // Follows the same five-character zip rule as the row's location line.
            if (pendingassignment.Zip.length() > 5) {
                tv_zip.setText(General.zipFormat(pendingassignment.Zip));
            } else {
                tv_zip.setText(pendingassignment.Zip);
            }

        }


        popupwindow = new PopupWindow(context);
        // Outside touches dismiss the popup and are consumed. Every other event returns false so
        // the popup handles it normally.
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

        // DisplayPopup positions and shows the popup, with the tapped icon passed as both view
        // arguments.
        DisplayPopup displayPopup = new DisplayPopup(context, true, false, false);

        displayPopup.displayPopup(v, v, mView, popupwindow);

    }

    /**
     * Keeps one listener. A later call replaces it and null turns off the listener-driven taps.
     */
    public void setOnclickListener(EditItem myreview) {
        mListener = myreview;
    }

    /**
     * typeDetails is one of "Assign", "IM", "Details", "Notes", "open", "New Appintment",
     * "MyScheduler", "Hold_extend", "App_history" or "Hold", as sent by the row handlers.
     */
    public interface EditItem {
        public void onItem(PendingAssignment pendingassignment, String typeDetails);
    }

    /**
     * View lookups cached per inflated row and stored as the row's tag. holdTillColors keeps the
     * hold label's original colors.
     */
    private class ViewHolder {
        RTextView tv_pat_name, tv_treatment_loc, tv_disc, tv_hold_till, tv_status;
        RTextView tv_issue, tv_treatment_provider, tv_living, tv_region, tv_open_issue_label;
        ImageView iv_info, iv_im, iv_details, iv_hold, iv_asign, iv_note, iv_reassign;
        LinearLayout li_hold, li_provider, li_openIssues;
        RelativeLayout MainContainer;
        RTextView tv_city;
        ColorStateList holdTillColors;
    }

    /**
     * Lists one alert per row, labelled "Alerts N: " with N counted from 1 and showing "AlertType
     * - NOTE_DETAIL". It uses the same inflate-once, tag-holder recycling as the outer adapter.
     */
    private class PatientAlertAdapter extends ArrayAdapter<PendingAssignment.PatientAlert> {
        LayoutInflater inflater;

        public PatientAlertAdapter(Context context, List<PendingAssignment.PatientAlert> mList) {
            super(context, R.layout.row_patientalerts, mList);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private ViewHolder holder = null;

        @Override
        public View getView(int position, View mView, ViewGroup parent) {
            if (mView == null) {
                mView = inflater.inflate(R.layout.row_patientalerts, parent, false);
                holder = new ViewHolder();
                holder.mTvName = (TextView) mView.findViewById(R.id.tvName);
                holder.tv_type = (TextView) mView.findViewById(R.id.tv_type);
                mView.setTag(holder);
            } else {
                holder = (ViewHolder) mView.getTag();
            }
            // pos is the outer adapter's field. It is written and read within this call, so
            // position 0 shows "Alerts 1: " whatever value pos held before.
            pos = position;
            PendingAssignment.PatientAlert item = getItem(position);
            pos++;
            holder.tv_type.setText("Alerts " + pos + ": ");
            holder.mTvName.setText(item.AlertType + " - " + item.NOTE_DETAIL);

            return mView;
        }

        class ViewHolder {
            TextView mTvName, tv_type;
        }
    }

    /**
     * Scratch counter used only by PatientAlertAdapter.getView to build its one-based alert label.
     */
    int pos = 0;

}
