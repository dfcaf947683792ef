/*
 * Binds PendingAssignment case records into card rows whose icons and labels depend on a mode
 * string set at construction (active, pending, open, hold or discharge), and turns taps into
 * action keys sent to a registered EditItem listener. getView fills a cached ViewHolder and
 * attaches fresh handlers that capture that row's item and position. A row tap opens an
 * AdvanceMenuBottomSheet whose callback routes into mostly the same actions. Assign and reassign
 * paths check region and provider lists through General, set Map.mRegion or isTreatmentTeam, then
 * call the listener. The info icon may fetch patient alerts over Retrofit before showing them in
 * an anchored PopupWindow.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvitro.fox.R;
import com.dalvitro.fox.adapters.AdapterQuickLook;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.fragments.Map;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ArrayAdapter is handed the same list that getView reads as mListAdd, so item lookups and the row
 * count come from one list; the row layout given to super is also the one getView inflates itself.
 */
public class PendingAssignmentAdapter extends ArrayAdapter<PendingAssignment> {
    /**
     * View type codes returned by getItemViewType; it produces no other values.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOT = 2;

    List<PendingAssignment> mListAdd;
    private Context context;
    /**
     * Receiver of every action key, set only through setOnclickListener. Several handlers call it
     * without a null check, so it must be set before the user can tap a row.
     */
    private EditItem mListener;
    /**
     * Mode chosen by the caller, compared case-insensitively against active, pending, open, hold
     * and discharge both when binding rows and when routing clicks. Any other value skips all
     * mode-specific view setup and gives the row menu the "error" mode.
     */
    String selectedFragment = "";
    /**
     * Written by PatientAlertAdapter.getView while it numbers alert rows.
     */
    int pos = 0;
    /**
     * Holds the most recently created popup; showPopupZip and showPopupReAssign each replace it,
     * and the reassign popup's handlers dismiss whatever it refers to at tap time.
     */
    private PopupWindow popupwindow;
    /**
     * Progress dialog for the alert fetch; both Retrofit callbacks dismiss it if it is still
     * showing.
     */
    private MyProgress mProgress;
    /**
     * Scratch reference reassigned by every getView call; the click handlers capture the item and
     * position instead, so a later bind does not change what an earlier row's handlers act on.
     */
    private ViewHolder holder = null;
    PatientAlertAdapter patientAlertAdapter;

    /**
     * Set only by the second constructor. The recurring-appointment options in
     * showNewAppointmentBottomSheet and showPopUpNewAppt call it without a check, so those options
     * need an adapter built with that constructor.
     */
    OnItemClickrecurringAppointment onItemClickrecurringAppointment;
    /**
     * Recreated on each row tap; the field keeps only the latest sheet.
     */
    AdvanceMenuBottomSheet advanceMenuBottomSheet;

    /**
     * All three constructors pass the same row layout and list to ArrayAdapter and differ only in
     * the optional collaborator they store; this one stores none.
     */
    public PendingAssignmentAdapter(Context context, List<PendingAssignment> mListAdd, String className) {
        super(context, R.layout.row_pending_assignment, mListAdd);
        this.context = context;
        this.mListAdd = mListAdd;
        this.selectedFragment = className;
    }

    /**
     * Stores the recurring-appointment callback used by the recurring option of the
     * new-appointment choice.
     */
    public PendingAssignmentAdapter(Context context, List<PendingAssignment> mListAdd, String className, OnItemClickrecurringAppointment onItemClickrecurringAppointment) {
        super(context, R.layout.row_pending_assignment, mListAdd);
        this.context = context;
        this.mListAdd = mListAdd;
        this.selectedFragment = className;
        this.onItemClickrecurringAppointment = onItemClickrecurringAppointment;

    }

    /**
     * Stores a provider list in suggestionProviderResponses in addition to the common fields.
     */
    public PendingAssignmentAdapter(Context context, List<PendingAssignment> mListAdd, String className, List<ProviderNRegion.ProvidersList> suggestionProviderResponses) {
        super(context, R.layout.row_pending_assignment, mListAdd);
        this.context = context;
        this.mListAdd = mListAdd;
        this.selectedFragment = className;
        this.suggestionProviderResponses = suggestionProviderResponses;


    }

    List<ProviderNRegion.ProvidersList> SelctedSuggestedProvider;


    /**
     * Static, so shared by every instance. The treatment-team options set it to true just before
     * sending "Assign"; nothing in this class sets it back to false.
     */
    public static boolean isTreatmentTeam = false;
    /**
     * Alert list inside the most recently built info popup.
     */
    ListView listView;
    /**
     * Day difference computed for hold rows. It lives in a field, so if computing it throws, the
     * value left by the previously bound hold row is used for this one.
     */
    int diff;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Reads the item straight from mListAdd, so position must be within that list.
        final PendingAssignment pendingassignment = mListAdd.get(position);
        // Inflation and child lookups happen only for a new row; a recycled row reuses the
        // ViewHolder stored as its tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_pending_assignment, parent, false);
            holder = new ViewHolder();
            holder.tv_pat_name = convertView.findViewById(R.id.tv_pat_name);
            holder.tv_MRN = convertView.findViewById(R.id.tv_MRN);
            holder.cv_patient = convertView.findViewById(R.id.cv_patient);
            holder.tv_disc = convertView.findViewById(R.id.tv_disc);
            holder.disciplineLinear = convertView.findViewById(R.id.disciplineLinear);
            holder.tv_living = convertView.findViewById(R.id.tv_living);
            holder.tv_treatment_loc = convertView.findViewById(R.id.tv_treatment_loc);
            holder.iv_info = convertView.findViewById(R.id.iv_info);
            holder.iv_im = convertView.findViewById(R.id.iv_im);
            holder.iv_details = convertView.findViewById(R.id.iv_details);
            holder.iv_hold = convertView.findViewById(R.id.iv_hold);
            holder.iv_asign = convertView.findViewById(R.id.iv_asign);
            holder.iv_note = convertView.findViewById(R.id.iv_note);
            holder.li_hold = convertView.findViewById(R.id.li_hold);
            holder.tv_hold_till = convertView.findViewById(R.id.tv_hold_till);
            // tv_hold_till, tv_status and iv_more start hidden on a fresh row; only the hold,
            // pending and active branches below make them visible.
            holder.tv_hold_till.setVisibility(View.GONE);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_status.setVisibility(View.GONE);
            holder.li_provider = convertView.findViewById(R.id.li_provider);
            holder.tv_treatment_provider = convertView.findViewById(R.id.tv_treatment_provider);
            holder.li_openIssues = convertView.findViewById(R.id.li_openIssues);
            holder.tv_issue = convertView.findViewById(R.id.tv_issue);
            holder.tv_region = convertView.findViewById(R.id.tv_region);
            holder.MainContainer = convertView.findViewById(R.id.MainContainer);
            holder.iv_reassign = convertView.findViewById(R.id.iv_reassign);
            holder.iv_upload = convertView.findViewById(R.id.iv_upload);
            holder.iv_new_appt = convertView.findViewById(R.id.iv_new_appt);
            holder.iv_more = convertView.findViewById(R.id.iv_more);
            holder.tv_open_issue_label = convertView.findViewById(R.id.tv_open_issue_label);
            holder.tv_city = convertView.findViewById(R.id.tv_city);
            holder.tv_special_Account = convertView.findViewById(R.id.tv_special_Account);
            holder.specialAccount = convertView.findViewById(R.id.specialAccount);

            holder.iv_more.setVisibility(View.GONE);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Handlers are reattached on every bind so a recycled row acts on its current item and
        // position, not the ones it was first created for. The row tap does nothing while
        // General.ishowingbottomsheet is true.
        holder.MainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (General.ishowingbottomsheet == false) {

                    // Maps the adapter mode to the menu mode: active becomes ClinicianActive or
                    // Active depending on General.isFromRD, the other four pass through with fixed
                    // capitalisation, and anything else gives "error".
                    if (selectedFragment.equalsIgnoreCase("active")) {
                        if (!General.isFromRD) {
                            advanceMenuBottomSheet = new AdvanceMenuBottomSheet(pendingassignment, "ClinicianActive");
                        } else {
                            advanceMenuBottomSheet = new AdvanceMenuBottomSheet(pendingassignment, "Active");
                        }
                    } else if (selectedFragment.equalsIgnoreCase("Pending")) {
                        advanceMenuBottomSheet = new AdvanceMenuBottomSheet(pendingassignment, "Pending");
                    } else if (selectedFragment.equalsIgnoreCase("Open")) {
                        advanceMenuBottomSheet = new AdvanceMenuBottomSheet(pendingassignment, "Open");
                    } else if (selectedFragment.equalsIgnoreCase("Hold")) {
                        advanceMenuBottomSheet = new AdvanceMenuBottomSheet(pendingassignment, "Hold");
                    } else if (selectedFragment.equalsIgnoreCase("Discharge")) {
                        advanceMenuBottomSheet = new AdvanceMenuBottomSheet(pendingassignment, "Discharge");
                    } else {
                        advanceMenuBottomSheet = new AdvanceMenuBottomSheet(pendingassignment, "error");
                    }
                    // context must be a FragmentActivity, since the sheet is shown through its
                    // support fragment manager.
                    advanceMenuBottomSheet.show(((FragmentActivity) context).getSupportFragmentManager(), advanceMenuBottomSheet.getTag());
                    // Routes each menu button name: most forward an action key to mListener,
                    // Upload and NewAppointment act here, and Assign, Reassign, Hold and Extend
                    // repeat the checks used by the icon handlers. A name matching no branch has
                    // no effect.
                    advanceMenuBottomSheet.setOnButtonClickListener(new AdvanceMenuBottomSheet.OnButtonClickPending() {
                        @Override
                        public void OnButtonClickPending(PendingAssignment pendingAssignment, String Method) {

                            if (Method.equalsIgnoreCase("Upload")) {

                                // Opens the order list for this patient; patient_account travels
                                // under the Appointment_ID key, and General.UploadFromActiveCases
                                // is set to true before the activity starts, as in the iv_upload
                                // handler.
                                Intent intent = new Intent(context, OrderListActivity.class);
                                intent.putExtra("Appointment_ID", pendingAssignment.patient_account);
                                intent.putExtra("Discipline", pendingAssignment.Discipline);
                                intent.putExtra("PatientName", pendingAssignment.PatientLastName + ", " + pendingAssignment.PatientFirstName);
                                General.UploadFromActiveCases = true;
                                context.startActivity(intent);

                            } else if (Method.equalsIgnoreCase("Call")) {
                                if (mListener != null) {
                                    mListener.onItem(pendingAssignment, "IM");
                                }

                            } else if (Method.equalsIgnoreCase("NewAppointment")) {
                                showNewAppointmentBottomSheet(pendingAssignment, position);

                            } else if (Method.equalsIgnoreCase("NewAppointment_RD")) {
                                // This branch, like Hold, Extend and RD_Schedule, uses the
                                // captured row item pendingassignment rather than the callback's
                                // argument.
                                mListener.onItem(pendingassignment, "New_Appointment_RD");

                            } else if (Method.equalsIgnoreCase("AppointmentHistory")) {
                                mListener.onItem(pendingAssignment, "App_history");

                            } else if (Method.equalsIgnoreCase("Notes")) {
                                mListener.onItem(pendingAssignment, "Notes");

                            } else if (Method.equalsIgnoreCase("Details")) {
                                if (mListener != null) {
                                    mListener.onItem(pendingAssignment, "Details");
                                }

                            } else if (Method.equalsIgnoreCase("Issues")) {
                                mListener.onItem(pendingAssignment, "open");

                            } else if (Method.equalsIgnoreCase("IM")) {
                                if (mListener != null) {
                                    mListener.onItem(pendingAssignment, "IM");
                                }

                            } else if (Method.equalsIgnoreCase("Hold")) {
                                if (mListener != null) {
                                    showHoldNonAdmitSheet(pendingassignment, false);
                                }

                            } else if (Method.equalsIgnoreCase("Assign")) {
                                // Assign order: in hold mode a TaskSubType containing "welcome" is
                                // refused with a dialog; then an empty TREATING_REGION_ID, no
                                // provider for the discipline in that region, or a region list of
                                // exactly one entry each stop with a dialog; only then does the
                                // assign sheet open. An exception from the one-entry check is
                                // swallowed and the sheet still opens.
                                if (mListener != null) {
                                    if (selectedFragment.equalsIgnoreCase("hold")) {
                                        if (!TextUtils.isEmpty(pendingAssignment.TaskSubType)) {
                                            if (pendingAssignment.TaskSubType.toLowerCase().contains("welcome")) {
                                                General.ShowDialog("Please go to Raintree to change the case status to Active.", getContext());
                                                return;
                                            }
                                        }

                                    }
                                    if (!TextUtils.isEmpty(pendingAssignment.TREATING_REGION_ID)) {
                                        if (!General.selectedproviders(pendingAssignment.Discipline_id, General.providersLists(pendingAssignment.TREATING_REGION_ID))) {
                                            General.ShowDialog("No providers available in your region for " + pendingAssignment.Discipline + " discipline", context);
                                            return;
                                        }
                                        try {
                                            if (General.providersLists(pendingAssignment.TREATING_REGION_ID).size() == 1) {
                                                General.ShowDialog("No provider for selected region", getContext());
                                                return;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        showBottomSheetAssign(pendingAssignment);

                                    } else
                                        General.ShowDialog("No provider for selected region", getContext());
                                }

                            } else if (Method.equalsIgnoreCase("Reassign")) {
                                // Reassign acts only in active mode while General.isCall is false.
                                // It runs the one-entry region check before the discipline check,
                                // the reverse of Assign, then records the region index in
                                // Map.mRegion and opens the reassign sheet.
                                if (selectedFragment.equalsIgnoreCase("active") && !General.isCall) {
                                    if (!TextUtils.isEmpty(pendingAssignment.TREATING_REGION_ID)) {
                                        try {
                                            if (General.providersLists(pendingAssignment.TREATING_REGION_ID).size() == 1) {
                                                General.ShowDialog("No provider for selected region", getContext());
                                                return;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (!General.selectedproviders(pendingAssignment.Discipline_id, General.providersLists(pendingAssignment.TREATING_REGION_ID))) {
                                            General.ShowDialog("No providers available in your region for " + pendingAssignment.Discipline + " discipline", context);
                                            return;
                                        }

                                        Map.mRegion = General.GetSelectedRegionIndex(pendingAssignment.TREATING_REGION_ID);
                                        showReassignBottomSheet(pendingAssignment);
                                        System.out.println("to implement");

                                    } else
                                        General.ShowDialog("No provider for selected region", getContext());
                                }

                            } else if (Method.equalsIgnoreCase("Extend")) {
                                // In hold mode Extend opens the hold sheet relabelled as Extend
                                // Case; in other modes it sends "Hold" directly.
                                if (mListener != null) {
                                    if (selectedFragment.equalsIgnoreCase("hold")) {
                                        showHoldNonAdmitSheet(pendingassignment, true);
                                    } else {
                                        mListener.onItem(pendingassignment, "Hold");
                                    }
                                }

                            } else if (Method.equalsIgnoreCase("RD_Schedule")) {
                                mListener.onItem(pendingassignment, "MyScheduler");
                            }

                        }
                    });
                }

            }
        });


        // Hold rows show the hold and provider sections, swap in the assign and extend icons, then
        // derive diff from today and HOLD_FOLLOW_UP_DATE. A missing date gives diff 0, which takes
        // the non-overdue path.
        if (selectedFragment.equalsIgnoreCase("hold")) {
            try {

                holder.li_openIssues.setVisibility(View.GONE);
                holder.li_hold.setVisibility(View.VISIBLE);
                holder.li_provider.setVisibility(View.VISIBLE);
                holder.iv_asign.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.assign_icon_new));
                holder.iv_hold.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.extend_icon_new));
                if (pendingassignment.HOLD_FOLLOW_UP_DATE != null && !TextUtils.isEmpty(pendingassignment.HOLD_FOLLOW_UP_DATE)) {

                    diff = General.getDifference(General.getTodayDate(), pendingassignment.HOLD_FOLLOW_UP_DATE);
                } else {
                    diff = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A diff of zero or more shows the follow-up date; a negative diff shows its magnitude
            // as overdue days, e.g. diff -3 gives "3 days overdue" in the starkColor colour.
            if (diff >= 0)
                try {
                    holder.tv_hold_till.setTextColor(context.getResources().getColor(R.color.buttonTop));
                    holder.tv_hold_till.setVisibility(View.VISIBLE);
                    // Without a follow-up date the label falls back to TaskSubType, except that an
                    // empty subtype or one containing "welcome" shows "Hold, no Follow-up Date".
                    if (pendingassignment.HOLD_FOLLOW_UP_DATE != null && !TextUtils.isEmpty(pendingassignment.HOLD_FOLLOW_UP_DATE)) {
                        holder.tv_hold_till.setText("On Hold Till: " + General.parseDOBDateFromDateTime(pendingassignment.HOLD_FOLLOW_UP_DATE));
                    } else {
                        if (!TextUtils.isEmpty(pendingassignment.TaskSubType)) {
                            if (pendingassignment.TaskSubType.toLowerCase().contains("welcome")) {
                                holder.tv_hold_till.setText("Hold, no Follow-up Date");
                            } else
                                holder.tv_hold_till.setText(pendingassignment.TaskSubType);
                        } else {
                            holder.tv_hold_till.setText("Hold, no Follow-up Date");
                        }
                    }
                    // The welcome-call status line appears only for subtypes containing "welcome":
                    // Pending when IsCompletedTask equals "false" in any case or is empty,
                    // Completed otherwise. IsCompletedTask must be non-null for such rows.
                    if (!TextUtils.isEmpty(pendingassignment.TaskSubType)) {
                        if (pendingassignment.TaskSubType.toLowerCase().contains("welcome")) {
                            holder.tv_status.setVisibility(View.VISIBLE);
                            if (pendingassignment.IsCompletedTask.equalsIgnoreCase("false") || pendingassignment.IsCompletedTask.isEmpty()) {
                                holder.tv_status.setText("Welcome/hold call task: Pending");
                                holder.tv_status.setTextColor(context.getResources().getColor(R.color.buttonTop));
                            } else {
                                holder.tv_status.setText("Welcome/hold call task: Completed");
                                holder.tv_status.setTextColor(context.getResources().getColor(R.color.list_complted));
                            }
                        } else {
                            holder.tv_status.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_status.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            else
                try {
                    holder.tv_hold_till.setVisibility(View.VISIBLE);
                    holder.tv_hold_till.setText(Math.abs(-diff) + " days overdue");
                    holder.tv_hold_till.setTextColor(context.getResources().getColor(R.color.starkColor));
                    // Same welcome-call status rules as the non-overdue branch above.
                    if (!TextUtils.isEmpty(pendingassignment.TaskSubType)) {
                        if (pendingassignment.TaskSubType.toLowerCase().contains("welcome")) {
                            holder.tv_status.setVisibility(View.VISIBLE);
                            if (pendingassignment.IsCompletedTask.equalsIgnoreCase("false") || pendingassignment.IsCompletedTask.isEmpty()) {
                                holder.tv_status.setText("Welcome/hold call task: Pending");
                                holder.tv_status.setTextColor(context.getResources().getColor(R.color.buttonTop));
                            } else {
                                holder.tv_status.setText("Welcome/hold call task: Completed");
                                holder.tv_status.setTextColor(context.getResources().getColor(R.color.list_complted));
                            }
                        } else {
                            holder.tv_status.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_status.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (selectedFragment.equalsIgnoreCase("active")) {
            // Active rows hide the hold and open-issue sections, turn iv_hold into appointment
            // history and show the upload icon only when General.isFromRD is false.
            holder.li_openIssues.setVisibility(View.GONE);
            holder.li_hold.setVisibility(View.GONE);
            if (!General.isFromRD) {
                holder.iv_upload.setVisibility(View.VISIBLE);
            }
            holder.li_provider.setVisibility(View.VISIBLE);
            holder.iv_hold.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.appt_history_icon));
            holder.iv_new_appt.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.new_appt_icon_news));

            holder.iv_new_appt.setVisibility(View.VISIBLE);
            holder.iv_asign.setVisibility(View.GONE);
            // The highlight background applies only when START_CARE_DATE is present but empty; a
            // null or non-empty value gives white.
            if (pendingassignment.START_CARE_DATE != null && (TextUtils.isEmpty(pendingassignment.START_CARE_DATE) || pendingassignment.START_CARE_DATE.length() == 0)) {
                holder.MainContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.activeCasesBackgroundColor));
            } else {
                holder.MainContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            }
            // With General.isCall the IM icon becomes a call icon and the new-appointment icon
            // stays; otherwise the more, reassign and schedule icons take the place of the
            // new-appointment icon.
            if (General.isCall) {
                holder.iv_im.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.call_icon_new));
            } else {
                holder.iv_more.setVisibility(View.VISIBLE);
                holder.iv_new_appt.setVisibility(View.GONE);
                holder.iv_reassign.setVisibility(View.VISIBLE);
                holder.iv_asign.setVisibility(View.VISIBLE);
                holder.iv_asign.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.schedule_icon));
            }


        } else if (selectedFragment.equalsIgnoreCase("pending")) {
            // Pending rows hide every optional section; a HOLD_DURATION of "RD Review" in any case
            // brings the hold section back with an RD Review status line.
            holder.iv_asign.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.assign_icon_new));
            holder.li_openIssues.setVisibility(View.GONE);
            holder.li_hold.setVisibility(View.GONE);
            holder.li_provider.setVisibility(View.GONE);
            if (pendingassignment.HOLD_DURATION != null && !pendingassignment.HOLD_DURATION.isEmpty() && pendingassignment.HOLD_DURATION.equalsIgnoreCase("RD Review")) {
                holder.li_hold.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("RD Review");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.buttonTop));

            }

        } else if (selectedFragment.equalsIgnoreCase("open")) {
            // Open rows show the issue count, "0" when TotalIssues is empty, and collapse iv_hold
            // to zero width and disable it so the issues icon is the action left.
            holder.li_openIssues.setVisibility(View.VISIBLE);
            holder.li_hold.setVisibility(View.GONE);
            holder.li_provider.setVisibility(View.GONE);
            holder.iv_asign.setVisibility(View.VISIBLE);
            holder.iv_asign.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.open_issues_icon_new));
            holder.iv_hold.getLayoutParams().width = 0;
            holder.iv_hold.setEnabled(false);
            if (TextUtils.isEmpty(pendingassignment.TotalIssues))
                holder.tv_issue.setText("0");
            else
                holder.tv_issue.setText(pendingassignment.TotalIssues);
        } else if (selectedFragment.equalsIgnoreCase("discharge")) {
            // Discharge rows reuse the open-issue section as a discharge date label and hide the
            // IM and assign icons.
            holder.li_openIssues.setVisibility(View.VISIBLE);
            holder.li_hold.setVisibility(View.GONE);
            holder.li_provider.setVisibility(View.VISIBLE);
            holder.iv_im.setVisibility(View.GONE);
            holder.iv_asign.setVisibility(View.GONE);
            holder.iv_hold.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.appt_history_icon));
            holder.tv_open_issue_label.setText("Discharge On:");
            holder.tv_open_issue_label.setTextColor(context.getResources().getColor(R.color.buttonDown));
            // Only the text before the first space is shown. A value with no space clears tv_issue.
            if (pendingassignment.DISCHARGE_DATE != null && pendingassignment.DISCHARGE_DATE.contains(" ")) {
                String[] date = pendingassignment.DISCHARGE_DATE.split(" ");
                holder.tv_issue.setText(date[0]);
                holder.tv_issue.setTextColor(context.getResources().getColor(R.color.buttonDown));
            } else {
                holder.tv_issue.setText("");
            }

        }

        // Provider shows as "Last, First"; an empty last name gives N/A whatever the first name
        // holds.
        if (TextUtils.isEmpty(pendingassignment.ProviderLastName)) {
            holder.tv_treatment_provider.setText("N/A");
        } else {
            holder.tv_treatment_provider.setText(pendingassignment.ProviderLastName + ", " + pendingassignment.ProviderFirstName);
        }


        // PIN_COLOR "B" in any case tints the card; any other value or null resets it to white,
        // which clears the tint a recycled row may carry.
        if (pendingassignment.PIN_COLOR != null && pendingassignment.PIN_COLOR.equalsIgnoreCase("B")) {
            holder.cv_patient.setCardBackgroundColor(ContextCompat.getColor(context, R.color.HoldCasesBlue));
        } else {
            holder.cv_patient.setCardBackgroundColor(Color.WHITE);
        }
        // IS_ALERT "1" marks the info icon red, and the same test later decides whether tapping it
        // fetches alerts first.
        if (pendingassignment.IS_ALERT != null && pendingassignment.IS_ALERT.equalsIgnoreCase("1")) {
            holder.iv_info.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.info_icon_red));
        } else {
            holder.iv_info.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.info_icon_blue_new));
        }
        // Builds "City State, Zip", with the city passed through General.toTitleCase and a zip
        // longer than five characters through General.zipFormat. With City empty, State "TX" and
        // Zip "75201" the text is " TX, 75201" with a leading space; N/A appears only when all
        // three parts are empty.
        String zipcityState = "";

        if (!TextUtils.isEmpty(pendingassignment.City)) {
            zipcityState = General.toTitleCase(pendingassignment.City);
        }

        if (!TextUtils.isEmpty(pendingassignment.State)) {
            zipcityState = zipcityState + " " + pendingassignment.State;
        }
        if (!TextUtils.isEmpty(pendingassignment.Zip)) {

            if (pendingassignment.Zip.length() > 5) {
                zipcityState = zipcityState + ", " + General.zipFormat(pendingassignment.Zip);
            } else {
                zipcityState = zipcityState + ", " + pendingassignment.Zip;
            }
        }

        if (TextUtils.isEmpty(zipcityState))
            holder.tv_city.setText("N/A");
        else
            holder.tv_city.setText(zipcityState);

        // The whole "Last, First" string is title-cased, then tagged with a two-letter discipline
        // code such as "  [PT]" for Physical Therapy. Discipline must be non-null here;
        // disciplines not listed get no tag.
        String patientName = General.toTitleCase(pendingassignment.PatientLastName + ", " + pendingassignment.PatientFirstName);

        // specialAccount shows only when FinancialClassCode is "sa". A null code hides it.
        if (pendingassignment.FinancialClassCode != null) {

            if (pendingassignment.FinancialClassCode.equalsIgnoreCase("sa")) {
                holder.specialAccount.setVisibility(View.VISIBLE);
            } else {
                holder.specialAccount.setVisibility(View.GONE);
            }
        } else {
            holder.specialAccount.setVisibility(View.GONE);
        }


        // tv_disc still receives the discipline text, but its container is hidden on every bind;
        // the name tag carries the discipline instead.
        holder.tv_disc.setText(pendingassignment.Discipline);
        holder.disciplineLinear.setVisibility(View.GONE);

        if (pendingassignment.Discipline.equalsIgnoreCase("Contracted Services")) {
            patientName = patientName + "  [CS]";
        } else if (pendingassignment.Discipline.equalsIgnoreCase("Exercise Physiology")) {
            patientName = patientName + "  [EP]";
        } else if (pendingassignment.Discipline.equalsIgnoreCase("Occupational Therapy")) {
            patientName = patientName + "  [OT]";
        } else if (pendingassignment.Discipline.equalsIgnoreCase("Physical Therapy")) {
            patientName = patientName + "  [PT]";
        } else if (pendingassignment.Discipline.equalsIgnoreCase("Speech Therapy")) {
            patientName = patientName + "  [ST]";
        }

        // A null MRN clears tv_MRN.
        if (pendingassignment.MRN != null) {
            holder.tv_MRN.setText("MRN: " + pendingassignment.MRN);
        } else {
            holder.tv_MRN.setText("");
        }

        holder.tv_pat_name.setText(patientName);


        if (TextUtils.isEmpty(pendingassignment.LocName)) {
            holder.tv_living.setText("N/A");
        } else {
            holder.tv_living.setText(pendingassignment.LocName);
        }

        // Same gating as the menu's Reassign, but opens the anchored popup instead of the bottom
        // sheet; taps in other modes or while General.isCall is true do nothing.
        holder.iv_reassign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (selectedFragment.equalsIgnoreCase("active") && !General.isCall) {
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
                        showPopupReAssign(v, pendingassignment);

                    } else {
                        General.ShowDialog("No provider for selected region", getContext());
                    }
                }

            }

        });

        // Starts the order list with the same extras and flag as the menu's Upload option.
        holder.iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("Appointment_ID", pendingassignment.patient_account);
                intent.putExtra("Discipline", pendingassignment.Discipline);
                intent.putExtra("PatientName", pendingassignment.PatientLastName + ", " + pendingassignment.PatientFirstName);
                General.UploadFromActiveCases = true;
                context.startActivity(intent);
            }
        });


        // Offers a single or recurring appointment for this row, passing its position on for the
        // recurring case.
        holder.iv_new_appt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewAppointmentBottomSheet(pendingassignment, position);
            }
        });

        holder.tv_treatment_loc.setText(pendingassignment.region);
        holder.tv_region.setText(pendingassignment.region);

        // The IM, details and notes icons forward fixed action keys and do nothing while no
        // listener is set.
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


        // With the alert flag, tapping info fetches alerts from the server and shows the popup
        // when they arrive; otherwise the popup opens at once with whatever PatientAlert already
        // holds.
        holder.iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pendingassignment.IS_ALERT != null && pendingassignment.IS_ALERT.equalsIgnoreCase("1")) {
                    getPatientAlerts(v, pendingassignment);
                } else {
                    showPopupZip(v, pendingassignment);
                }
            }

        });


        // Visible only in active mode without General.isCall; it sends New_Appointment_RD and
        // needs a listener already set.
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mListener.onItem(pendingassignment, "New_Appointment_RD");
            }
        });


        // Action depends on mode: open sends "open"; active sends "MyScheduler", or with
        // General.isCall sends "New Appintment" only when Status is "Active", otherwise a dialog
        // names the title-cased status; the remaining modes run the same assign checks as the
        // menu.
        holder.iv_asign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if (selectedFragment.equalsIgnoreCase("open")) {
                        mListener.onItem(pendingassignment, "open");
                    } else if (selectedFragment.equalsIgnoreCase("active")) {
                        if (General.isCall) {
                            if (!pendingassignment.Status.equalsIgnoreCase("Active")) {
                                General.ShowDialog("The case for this appointment is in " + General.toTitleCase(pendingassignment.Status) + " status. Cannot perform this action", getContext());
                                return;
                            }
                            mListener.onItem(pendingassignment, "New Appintment");
                        } else
                            mListener.onItem(pendingassignment, "MyScheduler");

                    } else {
                        if (selectedFragment.equalsIgnoreCase("hold")) {
                            if (!TextUtils.isEmpty(pendingassignment.TaskSubType)) {
                                if (pendingassignment.TaskSubType.toLowerCase().contains("welcome")) {
                                    General.ShowDialog("Please go to Raintree to change the case status to Active.", getContext());
                                    return;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(pendingassignment.TREATING_REGION_ID)) {

                            if (!General.selectedproviders(pendingassignment.Discipline_id, General.providersLists(pendingassignment.TREATING_REGION_ID))) {
                                General.ShowDialog("No providers available in your region for " + pendingassignment.Discipline + " discipline", context);
                                return;
                            }
                            try {
                                if (General.providersLists(pendingassignment.TREATING_REGION_ID).size() == 1) {
                                    General.ShowDialog("No provider for selected region", getContext());
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showBottomSheetAssign(pendingassignment);
                        } else
                            General.ShowDialog("No provider for selected region", getContext());
                    }


                }

            }
        });
        // In hold mode an extension is refused while a "Call Patient" task has IsCompletedTask
        // equal to "False" in any case, and both fields must be non-null. Active and discharge
        // rows open appointment history; the remaining modes send "Hold".
        holder.iv_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    if (selectedFragment.equalsIgnoreCase("hold")) {
                        if (pendingassignment.TaskType.equalsIgnoreCase("Call Patient") && pendingassignment.IsCompletedTask.equalsIgnoreCase("False")) {
                            General.ShowDialog("Cannot extend the hold duration. \nA task for this is already created.", getContext());
                            return;
                        }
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
     * Shows a quick-look dialog listing SelctedSuggestedProvider through AdapterQuickLook; picking
     * an entry just closes the dialog, as does the cross icon.
     */
    public void showDialog() {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.quicklook);
        RecyclerView rv_quick_look = dialog.findViewById(R.id.rv_quick_look);
        ImageView iv_cross_quicklook = dialog.findViewById(R.id.iv_cross_quicklook);
        AdapterQuickLook adapter = new AdapterQuickLook(getContext(), SelctedSuggestedProvider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_quick_look.setLayoutManager(layoutManager);
        rv_quick_look.setAdapter(adapter);
        adapter.setOnItemClick(new AdapterQuickLook.onItemclick() {
            @Override
            public void onItemclickClick(String provider_id, int pos) {
                dialog.dismiss();

            }
        });

        iv_cross_quicklook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Set by the third constructor.
     */
    List<ProviderNRegion.ProvidersList> suggestionProviderResponses;
    /**
     * Call counter for getItemViewType, running from 0 to 25. It is not tied to any position, so
     * the same position can get a different type on a later call.
     */
    int temp_count_item = 0;


    /**
     * Dialog form of the new-appointment choice: New Appointment sends "New Appintment", Recurring
     * hands mode and position to onItemClickrecurringAppointment, and each option dismisses first.
     * Touching outside does not close it.
     */
    private void showPopUpNewAppt(final PendingAssignment pendingAssignment, final int position) {


        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.new_appt, null);

        RTextView tv_new_appoinment = view.findViewById(R.id.tv_new_appoinment);
        RTextView tv_recurring_appt = view.findViewById(R.id.tv_recurring_appt);
        RButton btn_cancel_appt = view.findViewById(R.id.btn_cancel_appt);


        tv_new_appoinment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                mListener.onItem(pendingAssignment, "New Appintment");
            }
        });
        tv_recurring_appt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onItemClickrecurringAppointment.itemRecurringClick(selectedFragment, position, null);
            }
        });
        btn_cancel_appt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();


    }


    /**
     * Bottom-sheet form of the same choice; here each option calls its receiver before dismissing.
     * The recurring callback gets the mode, the row position and a null third argument.
     */
    public void showNewAppointmentBottomSheet(final PendingAssignment pendingAssignment, final int position) {
        final BottomSheetDialog newAppointmentBottomSheet = new BottomSheetDialog(context, R.style.CustomBottomSheetStyleUnDraggable);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.new_appointment_bottomsheet, null);

        RTextView tv_schedule_appointment = view.findViewById(R.id.tv_schedule_appointment);
        RTextView tv_recurring_appointment = view.findViewById(R.id.tv_recurring_appointment);
        RButton btn_cancel_button = view.findViewById(R.id.btn_cancel_button);


        tv_schedule_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItem(pendingAssignment, "New Appintment");
                newAppointmentBottomSheet.dismiss();
            }
        });
        tv_recurring_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickrecurringAppointment.itemRecurringClick(selectedFragment, position, null);
                newAppointmentBottomSheet.dismiss();
            }
        });
        btn_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
            }
        });
        newAppointmentBottomSheet.setContentView(view);
        newAppointmentBottomSheet.show();
    }


    /**
     * Does nothing when General reports no connection. Otherwise shows a progress dialog and
     * requests alerts for patient_account with the practice code from General.userLoginResponse,
     * which must be set. On Android, Retrofit runs these callbacks on the main thread, so they can
     * touch views.
     */
    private void getPatientAlerts(final View v, final PendingAssignment pendingAssignment) {
        if (!General.isInternetAvaiable(getContext()))
            return;
        mProgress = MyProgress.show(getContext(), "Getting Alerts.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GetPatientAlerts(pendingAssignment.patient_account, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment.PatientAlert>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment.PatientAlert>> call, Response<List<PendingAssignment.PatientAlert>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // Only a successful response with a body updates the list and opens the popup
                // anchored to the tapped icon; any other outcome shows a generic dialog.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // Each successful fetch replaces the list already on the item. PatientAlert
                    // must be non-null.
                    pendingAssignment.PatientAlert.clear();
                    pendingAssignment.PatientAlert.addAll(response.body());
                    showPopupZip(v, pendingAssignment);

                } else
                    General.ShowDialog("Something went wrong", getContext());

            }

            @Override
            public void onFailure(Call<List<PendingAssignment.PatientAlert>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // A failure while offline ends silently, matching the early return above; other
                // failures show the generic dialog.
                if (t != null) {
                    if (!General.isInternetAvaiable(getContext()))
                        return;

                    General.ShowDialog("Something went wrong", getContext());
                } else
                    General.ShowDialog("Something went wrong", getContext());
            }
        });

    }

    /**
     * Builds the info popup for one case and shows it anchored to v. Hold-mode comments are
     * rendered as HTML, in compact mode on API 24 and above, the alert list appears only when
     * PatientAlert is non-empty, and each address part falls back to N/A when empty.
     */
    private void showPopupZip(View v, PendingAssignment pendingassignment) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.pending_assign_info, null);

        RTextView tv_location = view.findViewById(R.id.tv_location);
        RTextView tv_address = view.findViewById(R.id.tv_address);
        RTextView tv_city = view.findViewById(R.id.tv_city);
        RTextView tv_state = view.findViewById(R.id.tv_state);
        RTextView tv_zip = view.findViewById(R.id.tv_zip);
        RTextView tv_dis = view.findViewById(R.id.tv_dis);
        RTextView tv_disc_label = view.findViewById(R.id.tv_disc_label);
        RTextView tv_Comment = view.findViewById(R.id.tv_Comment);
        listView = view.findViewById(R.id.listView);
        LinearLayout discContainer = view.findViewById(R.id.discContainer);
        LinearLayout commentContainer = view.findViewById(R.id.commentContainer);

        tv_Comment.setMovementMethod(new ScrollingMovementMethod());
        if (selectedFragment.equalsIgnoreCase("hold") && !TextUtils.isEmpty(pendingassignment.Comments)) {
            commentContainer.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_Comment.setText(Html.fromHtml(pendingassignment.Comments, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tv_Comment.setText(Html.fromHtml(pendingassignment.Comments));
            }
        }
        if (pendingassignment.PatientAlert != null && pendingassignment.PatientAlert.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            patientAlertAdapter = new PatientAlertAdapter(getContext(), pendingassignment.PatientAlert);
            listView.setAdapter(patientAlertAdapter);
        } else {
            listView.setVisibility(View.GONE);
        }

        // Location shows N/A only when both code and name are empty; otherwise the two are joined
        // as "code, name".
        if (TextUtils.isEmpty(pendingassignment.LocCode) && TextUtils.isEmpty(pendingassignment.LocName))
            tv_location.setText("N/A");
        else
            tv_location.setText(pendingassignment.LocCode + ", " + pendingassignment.LocName);
        // The discipline row is reused for the case number and hidden when Case_no is empty.
        tv_disc_label.setText("Case#: ");
        if (TextUtils.isEmpty(pendingassignment.Case_no)) {
            discContainer.setVisibility(View.GONE);
        } else {
            discContainer.setVisibility(View.VISIBLE);
            tv_dis.setText(pendingassignment.Case_no);
        }
        if (TextUtils.isEmpty(pendingassignment.Address))
            tv_address.setText("N/A");
        else
            tv_address.setText(pendingassignment.Address);

        if (TextUtils.isEmpty(pendingassignment.City))
            tv_city.setText("N/A");
        else
            tv_city.setText(General.toTitleCase(pendingassignment.City));
        if (TextUtils.isEmpty(pendingassignment.State))
            tv_state.setText("N/A");
        else
            tv_state.setText(pendingassignment.State);

        if (TextUtils.isEmpty(pendingassignment.Zip))
            tv_zip.setText("N/A");
        else {
            if (pendingassignment.Zip.length() > 5)
                tv_zip.setText(General.zipFormat(pendingassignment.Zip));
            else
                tv_zip.setText(pendingassignment.Zip);
        }

        // A new popup replaces the field each time. The interceptor closes it on a touch outside
        // and consumes that event, while other touches pass through.
        popupwindow = new PopupWindow(context);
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
        DisplayPopup popup = new DisplayPopup(context, true, false, false);
        popup.displayPopup(v, v, view, popupwindow);

    }

    /**
     * Anchored popup offering treatment-team assignment, which sets isTreatmentTeam and sends
     * "Assign", or reassignment through the assign sheet. Both options dismiss the popup stored in
     * popupwindow after acting.
     */
    private void showPopupReAssign(View v, final PendingAssignment pendingassignment) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.reassign_popup, null);

        RTextView tv_treatment = view.findViewById(R.id.tv_treatment);
        RTextView tv_reassign = view.findViewById(R.id.tv_reassign);


        tv_treatment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTreatmentTeam = true;

                mListener.onItem(pendingassignment, "Assign");

                popupwindow.dismiss();
            }
        });
        tv_reassign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetAssign(pendingassignment);
                popupwindow.dismiss();
            }
        });

        popupwindow = new PopupWindow(context);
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
        DisplayPopup popup = new DisplayPopup(context, false, false, false);
        popup.displayPopup(v, v, view, popupwindow);
    }

    /**
     * Bottom-sheet form of the reassign choice used by the row menu: the same two outcomes as
     * showPopupReAssign, plus a cancel button.
     */
    public void showReassignBottomSheet(final PendingAssignment pendingassignment) {
        final BottomSheetDialog reassignBottomSheet = new BottomSheetDialog(getContext(), R.style.CustomBottomSheetStyleUnDraggable);
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.reassign_bottom_sheet, null);

        RTextView tv_reassign = view.findViewById(R.id.tv_reassign);
        RTextView tv_treatment = view.findViewById(R.id.tv_treatment);
        RButton btn_cancel_button = view.findViewById(R.id.btn_cancel_button);

        tv_reassign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetAssign(pendingassignment);
                reassignBottomSheet.dismiss();
            }
        });
        tv_treatment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the listener call, so the "Assign" action is handled with the flag
                // already true.
                PendingAssignmentAdapter.isTreatmentTeam = true;
                mListener.onItem(pendingassignment, "Assign");
                reassignBottomSheet.dismiss();
                reassignBottomSheet.dismiss();
            }
        });
        btn_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reassignBottomSheet.dismiss();
            }
        });
        reassignBottomSheet.setContentView(view);
        reassignBottomSheet.show();
    }

    /**
     * Offers hold or non-admit. With isFromHold the first option reads Extend Case and sends
     * "Hold_extend", unless an incomplete "Call Patient" task exists, in which case a dialog
     * explains and nothing is sent. Without isFromHold it sends "Hold". Non-admit sends
     * "nonAdmit", and the sheet closes after each option.
     */
    public void showHoldNonAdmitSheet(final PendingAssignment pendingassignment, boolean isFromHold) {
        final BottomSheetDialog reassignBottomSheet = new BottomSheetDialog(getContext(), R.style.CustomBottomSheetStyleUnDraggable);
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.hold_non_admit_bottomsheet, null);

        RTextView tv_holdCase = view.findViewById(R.id.tv_holdCase);
        RTextView tv_nonAdmitCase = view.findViewById(R.id.tv_nonAdmitCase);
        RButton btn_cancel_button = view.findViewById(R.id.btn_cancel_button);

        if (isFromHold)
            tv_holdCase.setText("Extend Case");

        tv_holdCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromHold) {
                    if (pendingassignment.TaskType.equalsIgnoreCase("Call Patient") && pendingassignment.IsCompletedTask.equalsIgnoreCase("False")) {
                        General.ShowDialog("Cannot extend the hold duration. \nA task for this is already created.", getContext());
                    } else
                        mListener.onItem(pendingassignment, "Hold_extend");
                } else {

                    mListener.onItem(pendingassignment, "Hold");


                }
                reassignBottomSheet.dismiss();


            }
        });
        tv_nonAdmitCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItem(pendingassignment, "nonAdmit");
                reassignBottomSheet.dismiss();
            }
        });
        btn_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reassignBottomSheet.dismiss();
            }
        });
        reassignBottomSheet.setContentView(view);
        reassignBottomSheet.show();
    }


    /**
     * Registers the receiver for every action key; a later call replaces the earlier receiver.
     */
    public void setOnclickListener(EditItem mListener) {
        this.mListener = mListener;
    }

    /**
     * Caches the child views of one row so rebinding skips lookups; it is stored as the row view's
     * tag.
     */
    private class ViewHolder {
        RTextView tv_city, tv_open_issue_label, tv_MRN, tv_pat_name, tv_disc, tv_living, tv_treatment_loc, tv_hold_till, tv_status, tv_treatment_provider,
                tv_issue, tv_region, tv_special_Account;
        ImageView iv_info, iv_im, iv_details, iv_hold, iv_asign, iv_reassign, iv_upload, iv_note, iv_new_appt, iv_more;
        RelativeLayout MainContainer;
        LinearLayout li_hold, li_provider, li_openIssues, disciplineLinear, specialAccount;
        CardView cv_patient;
    }

    // Every 26th call reports the footer type and restarts the count.
    @Override
    public int getItemViewType(int position) {

        // Starting from 0, calls one to twenty-five return TYPE_ITEM and raise the counter to 25;
        // the next call returns TYPE_FOOT and sets it back to 0.
        if(temp_count_item==25){
            temp_count_item=0;
            return TYPE_FOOT;
        }else {
            temp_count_item++;
            return TYPE_ITEM;
        }
    }


    /**
     * Inner, non-static adapter for the alert list in the info popup; being inner, it writes the
     * outer pos field while binding.
     */
    private class PatientAlertAdapter extends ArrayAdapter<PendingAssignment.PatientAlert> {
        private ViewHolder holder = null;
        LayoutInflater inflater;


        public PatientAlertAdapter(Context context, List<PendingAssignment.PatientAlert> mList) {
            super(context, R.layout.row_patientalerts, mList);
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public View getView(int position, View mView, ViewGroup parent) {

            // A fresh alert row stores its holder as the tag; a recycled row reads it back instead
            // of looking views up again.
            if (mView == null) {
                mView = this.inflater.inflate(R.layout.row_patientalerts, parent, false);
                this.holder = new ViewHolder();


                this.holder = new ViewHolder();


                this.holder.mTvName = mView.findViewById(R.id.tvName);
                this.holder.tv_type = mView.findViewById(R.id.tv_type);
                mView.setTag(this.holder);

            } else {
                this.holder = (ViewHolder) mView.getTag();

                this.holder = (ViewHolder) mView.getTag();
            }

            // Alerts are numbered from one: position 0 gives "Alerts 1: " and position 2 gives
            // "Alerts 3: ".
            pos = position;
            PendingAssignment.PatientAlert item = getItem(position);
            pos = pos + 1;
            holder.tv_type.setText("Alerts " + pos + ": ");

            // Type and detail are joined as "type - detail" and rendered as HTML, in compact mode
            // on API 24 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.mTvName.setText(Html.fromHtml(item.AlertType + " - " + item.NOTE_DETAIL, Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.mTvName.setText(Html.fromHtml(item.AlertType + " - " + item.NOTE_DETAIL));
            }


            return mView;
        }


        class ViewHolder {
            TextView mTvName, tv_type;


        }
    }

    /**
     * Receives an item and an action key. The keys sent in this class are IM, Details, Notes,
     * open, Hold, Hold_extend, App_history, MyScheduler, New Appintment, New_Appointment_RD,
     * Assign, QuickDialog and nonAdmit, spelled exactly as here.
     */
    public interface EditItem {
        void onItem(PendingAssignment pendingassignment, String value);
    }


    /**
     * Last step of the assign and reassign paths: suggested clinician records the region index in
     * Map.mRegion before sending "Assign", and quick look sends "QuickDialog". Each option
     * dismisses the sheet before acting.
     */
    public void showBottomSheetAssign(final PendingAssignment pendingAssignment) {
        final BottomSheetDialog newAppointmentBottomSheet = new BottomSheetDialog(context, R.style.CustomBottomSheetStyleUnDraggable);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.pending_assign_quickmenu_bottomsheet, null);

        RTextView tv_showSuggestedClinician = view.findViewById(R.id.tv_showSuggestedClinician);
        RTextView tv_quicklook = view.findViewById(R.id.tv_quicklook);
        RButton btn_cancel_button = view.findViewById(R.id.btn_cancel_button);


        tv_showSuggestedClinician.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
                Log.d("checkregionid", " " + pendingAssignment.TREATING_REGION_ID);
                Map.mRegion = General.GetSelectedRegionIndex(pendingAssignment.TREATING_REGION_ID);
                mListener.onItem(pendingAssignment, "Assign");
            }
        });


        tv_quicklook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
                mListener.onItem(pendingAssignment, "QuickDialog");
                Log.d("checkregionid", " " + pendingAssignment.Case_id);
            }
        });
        btn_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
            }
        });
        newAppointmentBottomSheet.setContentView(view);
        newAppointmentBottomSheet.show();
    }
}
