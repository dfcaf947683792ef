/*
 * Hosts a two-tab screen of void-appointment requests, "Reassign Requests" at position 0 and "PTO
 * Approved" at position 1, and acts on the rows those tabs list. Each row action reaches
 * onItemClick with an action string, which opens a details activity, adds an overlay fragment
 * (notes, history or the Map assignment screen) into frameLauoutdashboard, shows a dialog, or
 * sends an approve/deny update. Approve and deny build an UpdateVoidAppointments request and post
 * it first with the PTO-overlap check on, then again with the check off if the user confirms.
 * Quick look fetches suggested providers, filters them by region, lists them in a dialog, and
 * opens Map with the chosen provider packed into a "quickLookData" list. onItemClick must run
 * before the update, quick-look and Map paths, because it sets is_directly_voided_from_scheduler,
 * mRegionID and the static PendingnHoldAssignment.selecteditem that those paths read.
 */
package com.dalvitro.fox.regional_director;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalvitro.fox.R;
import com.dalvitro.fox.adapters.AdapterQuickLook;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterPTOOverLap;
import com.dalvitro.fox.regional_director.adapter.AdapterPTOVoidApproved;
import com.dalvitro.fox.regional_director.adapter.AdapterViewPager;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.Map;
import com.dalvitro.fox.regional_director.fragments.NoteDetails;
import com.dalvitro.fox.regional_director.fragments.PTOVoidApproved;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.fragments.ReassignRequest;
import com.dalvitro.fox.regional_director.model.request.UpdateVoidAppointments;
import com.dalvitro.fox.regional_director.model.response.PTOVoidApprovedResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.SuggestionProviderResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.utils.CustomMessageToast;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Void_Appointments extends AppCompatActivity implements AdapterPTOVoidApproved.onClick, Map.UpdateView {

    RTextView tv_header;
    TabLayout tabLayout;
    ViewPager viewPager;
    AdapterViewPager mAdapter;
    ImageView iv_logout;
    ReassignRequest reassignRequest;
    PTOVoidApproved ptoVoidApproved;
    View frameLauoutdashboard;
    View li_submitOrder;
    View mIndicator;
    /**
     * Width in pixels of one tab. It is set once the tab strip is laid out and then used to place
     * the sliding indicator.
     */
    private int indicatorWidth;
    PendingAssignment pendingassignment;
    UpdateVoidAppointments updateVoidAppointmentRequest;
    ImageView iv_task_filter;
    private MyProgress mProgress;
    private List<ProviderNRegion.ProvidersList> suggestionProviderResponses;
    /**
     * Region-filtered provider list shown in the quick-look dialog. Row positions reported by the
     * dialog's adapter index into this same list.
     */
    private List<ProviderNRegion.ProvidersList> SelctedSuggestedProvider;
    private String selectedDisciplineID = "";
    private String case_id;
    private String paitentACCOUNT;
    private String providerID;
    private String casetext;
    ArrayList<String> quicklookData;
    String quicklookText;
    double providerLat;
    double providerlng;
    private String discipline;
    private String discipline_name;
    String provider_lat, provider_lng, provider_name = "";
    /**
     * Region id of the last quick-look row, "0" until a QuickDialog action sets it. It drives the
     * provider filter and Map.mRegion.
     */
    private String mRegionID = "0";
    private String treating_region_id;
    private String mProviderID = "";
    /**
     * True when the clicked request has neither a PTO start date nor a PTO end date. The flag is
     * sent with every update call and passed to Map on the reassign tab.
     */
    private boolean is_directly_voided_from_scheduler = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_case_history);
        tv_header = (RTextView) findViewById(R.id.tv_header);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.tab_viewpager);
        iv_logout = (ImageView) findViewById(R.id.iv_logout);
        frameLauoutdashboard = findViewById(R.id.frameLauoutdashboard);
        li_submitOrder = findViewById(R.id.li_submitOrder);
        li_submitOrder.setVisibility(View.GONE);
        iv_task_filter = (ImageView) findViewById(R.id.iv_task_filter);
        iv_task_filter.setVisibility(View.GONE);
        mIndicator = findViewById(R.id.indicator);
        quicklookData = new ArrayList<>();

        tv_header.setText("Available Appointments");

        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });

        // The adapter must be attached before setupWithViewPager so the tab strip can build one
        // tab per page from the page titles.
        setupViewPager(viewPager);

        // Size the tab indicator to the width of a single tab once the layout is measured
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout because the width is 0 before measurement. For example, a 1080
                // px strip with 2 tabs gives a 540 px indicator.
                indicatorWidth = tabLayout.getWidth() / tabLayout.getTabCount();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                params.width = indicatorWidth;
                mIndicator.setLayoutParams(params);
            }
        });

        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab reloads that tab's data: position 0 refreshes the reassign
                // requests and position 1 refreshes the PTO-approved list.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    ((ReassignRequest) mAdapter.instantiateItem(viewPager, 0)).getReAssignRequest();

                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    updatePTOVoidApproved();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // Moves the indicator in step with the swipe. For example, position 0 with a 0.5
                // offset and a 540 px width gives a leftMargin of 270 px, half way to the second
                // tab.
                params.leftMargin = (int) ((positionOffset + position) * indicatorWidth);
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Marks the result as cancelled, with an "onBackPressed" extra, so the launching screen
        // can tell this screen closed without a submitted change.
        Intent intent = new Intent();
        intent.putExtra("onBackPressed", "onBackPressed");
        setResult(RESULT_CANCELED, intent);
        // Calls the superclass back handling directly, which finishes the activity. Calling this
        // class's onBackPressed here would loop, because that method calls back into this one.
        super.onBackPressed();
        return true;
    }

    /**
     * Builds the approve/deny request from a list row. A state of "Approved" (any case) sets
     * isApprove; any other state, such as "Deny", clears it.
     */
    private void SetUpdateVoidAppointmentRequest(PTOVoidApprovedResponse mObjItem, String state) {
        updateVoidAppointmentRequest = new UpdateVoidAppointments();
        updateVoidAppointmentRequest.appointmentIDs = new ArrayList<>();
        if (state.equalsIgnoreCase("Approved")) {
            updateVoidAppointmentRequest.isApprove = true;
        } else {
            updateVoidAppointmentRequest.isApprove = false;
        }
        // Each appointment id arrives as a string and is parsed to an int, so a non-numeric id
        // throws NumberFormatException. An empty list sends an empty id list.
        if (mObjItem.voidApptInternalList.size() > 0) {
            for (PTOVoidApprovedResponse.VoidApptInternalListItem voidApptInternalListItem : mObjItem.voidApptInternalList) {
                updateVoidAppointmentRequest.appointmentIDs.add(Integer.parseInt(voidApptInternalListItem.appointmentID));
            }
        }
        updateVoidAppointmentRequest.assignToProviderID = mObjItem.pendingProviderID;
        updateVoidAppointmentRequest.userName = General.userLoginResponse.userName;
        // The first send always asks the server to check for a PTO overlap, so the user is warned
        // before an overlapping appointment is scheduled.
        UpdateVoidAppt(updateVoidAppointmentRequest, updateVoidAppointmentRequest.isApprove, true);
    }

    /**
     * Posts the void-appointment update with source "RD_REASSIGN". IsCheckPtoOverlap true makes
     * the server report an overlap instead of applying the change. When the device is offline the
     * method returns without a spinner or a request.
     */
    private void UpdateVoidAppt(final UpdateVoidAppointments updateVoidAppointmentRequest, final boolean isApprove, boolean IsCheckPtoOverlap) {
        if (General.isInternetAvaiable(Void_Appointments.this) == false) {
            return;
        }
        mProgress = MyProgress.show(Void_Appointments.this, "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).UpdateVoidAppt((updateVoidAppointmentRequest), IsCheckPtoOverlap, is_directly_voided_from_scheduler, "RD_REASSIGN",
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The progress dialog is dismissed before any result is shown, so it never stays
                // over the confirm dialog or a message.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.isSuccessful()) {
                    // The server returns the overlap as plain text in a successful body. The body
                    // is matched by substring here, while success is matched by the whole body
                    // below.
                    if (response.body().contains("Appointment Date is overlapping with PTO Date")) {
                        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(Void_Appointments.this).create();
                        View v = ((LayoutInflater) (Void_Appointments.this)
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.general_dialog_yes_no, null);
                        final RTextView tv_message = (RTextView) v
                                .findViewById(R.id.tv_message);
                        final RTextView Ok = (RTextView) v.findViewById(R.id.tv_ok);
                        RTextView Cancel = (RTextView) v.findViewById(R.id.tv_cancel);

                        Ok.setText("YES");
                        Cancel.setText("NO");
                        tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");

                        Ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // On YES the same request is sent again with the overlap check
                                // off, so the server applies the change despite the PTO clash.
                                UpdateVoidAppt(updateVoidAppointmentRequest, isApprove, false);
                            }
                        });

                        Cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        // The confirm dialog can be closed only with YES or NO, so the retry
                        // choice is always explicit.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(v);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                    } else if (response.body().equalsIgnoreCase("success")) {
                        if (isApprove) {
                            new CustomMessageToast(Void_Appointments.this, "Request Approved", CustomMessageToast.NOTIFICATION_TYPE_SUCCESS)
                                    .show();
                        } else {
                            new CustomMessageToast(Void_Appointments.this, "Request Denied", CustomMessageToast.NOTIFICATION_TYPE_ERROR)
                                    .show();
                        }
                        // Only the reassign tab is reloaded after a successful update.
                        if (reassignRequest != null) {
                            reassignRequest.getReAssignRequest();
                        }
                    } else {
                        General.ShowDialog("Something went wrong", Void_Appointments.this);
                    }
                } else {
                    General.ShowDialog("Something went wrong", Void_Appointments.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    // A failure while the device is offline returns without this screen's
                    // "Something went wrong" dialog.
                    if (General.isInternetAvaiable(Void_Appointments.this) == false) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong", Void_Appointments.this);
                    }
                } else {
                    General.ShowDialog("Something went wrong", Void_Appointments.this);
                }
            }
        });
    }

    /**
     * Page order fixes the tab positions: reassign requests at 0 and PTO approved at 1. The tab
     * listener, onItemClick and the quick-look handler all branch on those positions.
     */
    private void setupViewPager(ViewPager viewPager) {
        mAdapter = new AdapterViewPager(getSupportFragmentManager());
        reassignRequest = new ReassignRequest();
        mAdapter.addFragment(reassignRequest, "Reassign Requests");
        ptoVoidApproved = new PTOVoidApproved();
        mAdapter.addFragment(ptoVoidApproved, "PTO Approved");
        viewPager.setAdapter(mAdapter);
    }

    /**
     * Hides the overlay container only if it is showing. A hidden or missing container is left as
     * it is.
     */
    public void HideView() {
        if (frameLauoutdashboard != null) {
            if (frameLauoutdashboard.getVisibility() == View.VISIBLE)
                frameLauoutdashboard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(PTOVoidApprovedResponse mObjItem, String state) {
        // Each chained assignment copies one row field into both the PendingAssignment, used by
        // notes, Map and the static selection, and the ScheduleResponse, used only by the history
        // screen.
        PendingAssignment pendingAssignment = new PendingAssignment();
        ScheduleResponse scheduleResponse = new ScheduleResponse();

        PendingnHoldAssignment.selecteditem = new PendingAssignment();

        pendingAssignment.PatientFirstName = scheduleResponse.patientFirstName = mObjItem.patientFirstName;
        pendingAssignment.PatientLastName = scheduleResponse.patientLastName = mObjItem.patientLastName;
        pendingAssignment.patient_account = scheduleResponse.pATIENTACCOUNT = mObjItem.patientAccount;
        pendingAssignment.Case_id = scheduleResponse.cASEID = mObjItem.caseId;
        pendingAssignment.Case_no = scheduleResponse.Case_no = mObjItem.cASENO;
        pendingAssignment.Discipline_id = scheduleResponse.Discipline_id = mObjItem.dISCIPLINEID;
        pendingAssignment.Discipline = scheduleResponse.Discipline = mObjItem.discipline;
        pendingAssignment.Address = scheduleResponse.address = mObjItem.address;
        pendingAssignment.City = scheduleResponse.city = mObjItem.city;
        pendingAssignment.State = scheduleResponse.state = mObjItem.state;
        pendingAssignment.Zip = scheduleResponse.zip = mObjItem.zip;
        // The appointment count is sent as text; for example, a row with 3 void appointments gives
        // "3".
        scheduleResponse.AllAppointments = String.valueOf(mObjItem.voidApptInternalList.size());
        scheduleResponse.ProviderID = pendingAssignment.Treating_provider_id = mObjItem.currentProviderID;
        // Provider name is formatted "Last, First", for example "Smith, Ann".
        scheduleResponse.ProviderName = mObjItem.currentProviderLastName + ", " + mObjItem.currentProviderFirstName;

        // Both PTO dates empty means the appointments were voided directly from the scheduler
        // rather than through a PTO approval. A row with any PTO date sets the flag to false. The
        // flag is recomputed on every row action, so it always reflects the last row touched.
        if (mObjItem.pTOSTARTDATE.isEmpty() && mObjItem.pTOENDDATE.isEmpty())
            is_directly_voided_from_scheduler = true;
        else
            is_directly_voided_from_scheduler = false;


        Bundle bundle = new Bundle();
        bundle.putParcelable("object", pendingAssignment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The static selection is read later by the quick-look click handler for the discipline id
        // and the Map subject, so it must hold this row before that dialog is used.
        PendingnHoldAssignment.selecteditem = pendingAssignment;
        if (state.equalsIgnoreCase("Details")) {
            Intent details = new Intent(this, Order_Case_Details.class);
            startActivity(details);
        } else if (state.equalsIgnoreCase("Notes")) {
            GeneralNote notes = new GeneralNote();
            notes.setArguments(bundle);
            // isFromRD is set just before it is tested, so the container choice depends only on
            // isOpenIssueRD: true adds the notes into frameLauoutdashboard, false adds them into
            // Clincian_dashboard.
            General.isFromRD = true;

            if (General.isFromRD && General.isOpenIssueRD)
                transaction.add(R.id.frameLauoutdashboard, notes);
            else
                transaction.add(R.id.Clincian_dashboard, notes);

            // Adding to the back stack lets the overlay be popped later; onBackPressed relies on
            // this.
            transaction.addToBackStack(null);
            transaction.commit();
            frameLauoutdashboard.setVisibility(View.VISIBLE);
        } else if (state.equalsIgnoreCase("Assign")) {
            Map map = null;
            // The Map mode follows the visible tab. The reassign tab passes the scheduler-void
            // flag, while the PTO-approved tab always passes false.
            if (tabLayout.getSelectedTabPosition() == 0) {
                map = new Map(pendingAssignment, "RD_REASSIGN", is_directly_voided_from_scheduler);
            } else if (tabLayout.getSelectedTabPosition() == 1) {
                map = new Map(pendingAssignment, "RD_PTO_APPROVED", false);
            }

            // "Manually" false marks an assignment opened from the row's Assign action. The
            // quick-look path passes true together with quickLookData.
            bundle.putBoolean("Manually", false);
            bundle.putBoolean("NeedsWelcomeHoldCall", false);
            map.setArguments(bundle);
            map.setTitle("Void Appointments");
            // Map receives the row's void appointment list so the reassignment covers all of them.
            map.IsReassign(true, mObjItem.voidApptInternalList);
            // Registers this activity as Map's UpdateView, so Map can trigger
            // updatePTOVoidApproved or updateReassignRequests.
            map.setOnClickListner(this);
            transaction.add(R.id.frameLauoutdashboard, map);
            transaction.addToBackStack(null);
            transaction.commit();
            frameLauoutdashboard.setVisibility(View.VISIBLE);
        } else if (state.equalsIgnoreCase("History")) {
            General.isAppHistoryFromRD = true;
            AppointmentHistory notes = new AppointmentHistory();
            // Replaces the "object" entry, so the history screen gets the ScheduleResponse and not
            // the PendingAssignment.
            bundle.putParcelable("object", scheduleResponse);
            notes.setArguments(bundle);
            transaction.add(R.id.frameLauoutdashboard, notes);
            transaction.addToBackStack(null);
            transaction.commit();
            frameLauoutdashboard.setVisibility(View.VISIBLE);
        } else if (state.equalsIgnoreCase("AppointmentDetails")) {
            ShowDocument(mObjItem);
        } else if (state.equalsIgnoreCase("Approved")) {
            SetUpdateVoidAppointmentRequest(mObjItem, state);
        } else if (state.equalsIgnoreCase("Deny")) {
            SetUpdateVoidAppointmentRequest(mObjItem, state);
        } else if (state.equalsIgnoreCase("QuickDialog")) {
            GetSuggestionProviders(mObjItem, "quicklookmode");
            // mRegionID is assigned after the request is queued, but the response callback runs
            // later on the main thread, so the region filter in the callback sees this row's
            // region.
            mRegionID = mObjItem.TREATING_REGION_ID;
        }

    }

    /**
     * Fetches suggested providers for the row's case and maps each one into a ProvidersList. It
     * then keeps those General.SuggestedprovidersLists returns for mRegionID and opens the
     * quick-look dialog. An empty response list, or an unsuccessful response, only dismisses the
     * spinner.
     */
    private void GetSuggestionProviders(final PTOVoidApprovedResponse mObjItem, String state) {
        if (General.isInternetAvaiable(Void_Appointments.this.getApplicationContext()) == false) {
            return;
        }
        {
            // Stores the mode, case id and discipline for showDialog and its click handler, which
            // run after this method returns.
            casetext = state;
            case_id = mObjItem.caseId;
            discipline_name = mObjItem.discipline;
            mProgress = MyProgress.show(Void_Appointments.this, "Loading Data.");
            RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetSuggestedProvider(case_id, General.userLoginResponse.userID,
                    ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<SuggestionProviderResponse>>() {
                @Override
                public void onResponse(Call<List<SuggestionProviderResponse>> call, Response<List<SuggestionProviderResponse>> response) {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        if (response.body().size() > 0) {
                            suggestionProviderResponses = new ArrayList<>();
                            SelctedSuggestedProvider = new ArrayList<>();
                            for (SuggestionProviderResponse suggestionRes : response.body()) {
                                ProviderNRegion.ProvidersList providersLists = new ProviderNRegion.ProvidersList();
                                providersLists.last_name = suggestionRes.LastName;
                                providersLists.first_name = suggestionRes.FirstName;
                                providersLists.REFERRAL_REGION_ID = suggestionRes.REFERRAL_REGION_ID;
                                providersLists.source_id = suggestionRes.ProviderID;
                                // Numeric counts from the response are stored as text, for example
                                // 12 becomes "12", to match the ProvidersList string fields.
                                providersLists.TotalPatientAssign = String.valueOf(suggestionRes.TotalPatientAssign);
                                providersLists.IDEAL_ACTIVE_CASES = String.valueOf(suggestionRes.IDEAL_ACTIVE_CASES);
                                providersLists.CLR = suggestionRes.CLR;
                                providersLists.ProviderLat = suggestionRes.ProviderLat;
                                providersLists.ProviderLong = suggestionRes.ProviderLong;
                                suggestionProviderResponses.add(providersLists);
                            }
                            SelctedSuggestedProvider = General.SuggestedprovidersLists(mRegionID, suggestionProviderResponses);

                            // When the region filter leaves nothing, the user is told so and no
                            // dialog opens.
                            if (SelctedSuggestedProvider.size() == 0) {
                                General.ShowDialog("No provider is available for selected region", getApplicationContext());
                                return;
                            } else {
                                if (SelctedSuggestedProvider != null && SelctedSuggestedProvider.size() > 0) {
                                    // Drop the leading "All Providers" placeholder entry
                                    if (SelctedSuggestedProvider.get(0).first_name != null && SelctedSuggestedProvider.get(0).last_name != null) {
                                        if (!SelctedSuggestedProvider.get(0).first_name.isEmpty() ||
                                                !SelctedSuggestedProvider.get(0).last_name.isEmpty()) {
                                            if (SelctedSuggestedProvider.get(0).first_name.equalsIgnoreCase("All Providers")
                                                    || SelctedSuggestedProvider.get(0).first_name.equalsIgnoreCase("All Providers")) {
                                                // Removes only the first entry, and only when its
                                                // first name equals "All Providers" (any case). The
                                                // dialog then lists only real providers.
                                                SelctedSuggestedProvider.remove(0);
                                            }
                                        }
                                    }
                                    showDialog(mObjItem, casetext);
                                } else {
                                    General.ShowDialog("No Provider in the list", getApplicationContext());
                                }

                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<List<SuggestionProviderResponse>> call, Throwable t) {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    if (t != null) {
                        if (General.isInternetAvaiable(Void_Appointments.this.getApplicationContext()) == false) {
                            return;
                        } else {
                            General.ShowDialog("Something went wrong", getApplicationContext());
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getApplicationContext());
                    }
                }

            });
        }
    }

    /**
     * Shows the quick-look dialog over SelctedSuggestedProvider. The title is the trimmed
     * discipline name, or "Quick Look" when it is empty. The case id, discipline name and mode are
     * stored again here so the click handler works even when showDialog is called directly.
     */
    public void showDialog(final PTOVoidApprovedResponse mObjItem, String state) {

        case_id = mObjItem.caseId;
        discipline_name = mObjItem.discipline;
        casetext = state;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.quicklook);
        RecyclerView rv_quickLook = (RecyclerView) dialog.findViewById(R.id.rv_quick_look);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_cross_quicklook);
        RTextView tv_dialog_title = (RTextView) dialog.findViewById(R.id.tv_dialog_title);
        if (discipline_name != null && !discipline_name.isEmpty()) {
            tv_dialog_title.setText(discipline_name.trim());
        } else {
            tv_dialog_title.setText("Quick Look");
        }

        AdapterQuickLook quickLook = new AdapterQuickLook(getApplicationContext(), SelctedSuggestedProvider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_quickLook.setLayoutManager(linearLayoutManager);
        rv_quickLook.setAdapter(quickLook);
        quickLook.setOnItemClick(new AdapterQuickLook.onItemclick() {
            @Override
            public void onItemclickClick(String provider_id, int position) {
                String Provider_positon = String.valueOf(position);
                // The discipline comes from the static selection set in onItemClick, not from the
                // dialog row.
                selectedDisciplineID = PendingnHoldAssignment.selecteditem.Discipline_id;
                if (SelctedSuggestedProvider.get(position).last_name != null) {
                    if (SelctedSuggestedProvider.get(position).first_name != null) {
                        // Workload text is "assigned/ideal, CLR: x%" when ideal cases is set and
                        // not "0", and "assigned, CLR: x%" otherwise. For example, 12, 20 and
                        // 42.17 give "12/20, CLR: 42.2%" followed by a line separator from %n.
                        // Float.valueOf throws if CLR is not numeric.
                        if (!TextUtils.isEmpty(SelctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES) && !SelctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES.equalsIgnoreCase("0"))
                            quicklookText = SelctedSuggestedProvider.get(position).TotalPatientAssign + "/" + SelctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(SelctedSuggestedProvider.get(position).CLR));
                        else
                            quicklookText = SelctedSuggestedProvider.get(position).TotalPatientAssign + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(SelctedSuggestedProvider.get(position).CLR));
                        // The value carried into quickLookData is the provider's "Last, First"
                        // name, for example "Smith, Ann".
                        quicklookText = SelctedSuggestedProvider.get(position).last_name + ", " + SelctedSuggestedProvider.get(position).first_name;
                        provider_lat = SelctedSuggestedProvider.get(position).ProviderLat;
                        provider_lng = SelctedSuggestedProvider.get(position).ProviderLong;
                        // Coordinates are parsed only when both strings are present. Otherwise
                        // providerLat, providerlng and provider_name keep their earlier values,
                        // while the raw provider_lat and provider_lng strings still take this
                        // provider's values.
                        if (provider_lat != null && provider_lng != null && !provider_lat.isEmpty() && !provider_lng.isEmpty()) {
                            providerLat = Double.parseDouble(SelctedSuggestedProvider.get(position).ProviderLat);
                            providerlng = Double.parseDouble(SelctedSuggestedProvider.get(position).ProviderLong);
                            provider_name = SelctedSuggestedProvider.get(position).last_name + ", " + SelctedSuggestedProvider.get(position).first_name;

                        }
                    }
                }
                // Only the quick-look mode opens Map. In any other mode the click just closes the
                // dialog.
                if (casetext.equalsIgnoreCase("quicklookmode")) {
                    // The list is rebuilt on each click in a fixed order: case id, row position as
                    // text, region id, provider id, discipline id, provider text, latitude,
                    // longitude and provider name.
                    quicklookData = new ArrayList<>();
                    quicklookData.add(case_id);
                    quicklookData.add(Provider_positon);
                    quicklookData.add(mRegionID);
                    quicklookData.add(provider_id);
                    quicklookData.add(selectedDisciplineID);
                    quicklookData.add(quicklookText);
                    quicklookData.add(provider_lat);
                    quicklookData.add(provider_lng);
                    quicklookData.add(provider_name);
                    // Map.mRegion is set statically from the region id before the fragment is
                    // created.
                    Map.mRegion = General.GetSelectedRegionIndex(mRegionID);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Map map = null;
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        map = new Map(PendingnHoldAssignment.selecteditem, "RD_REASSIGN", is_directly_voided_from_scheduler);
                    } else if (tabLayout.getSelectedTabPosition() == 1) {
                        map = new Map(PendingnHoldAssignment.selecteditem, "RD_PTO_APPROVED", false);
                    }

                    map.setTitle("Void Appointments");
                    map.IsReassign(true, mObjItem.voidApptInternalList);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("quickLookData", quicklookData);
                    // "Manually" true marks an assignment that arrives with a provider already
                    // chosen from quick look.
                    bundle.putBoolean("Manually", true);
                    bundle.putBoolean("NeedsWelcomeHoldCall", false);
                    map.setArguments(bundle);
                    transaction.add(R.id.frameLauoutdashboard, map);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    frameLauoutdashboard.setVisibility(View.VISIBLE);
                }
                // Dismisses the dialog on every row click, whether or not Map was opened.
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the row's void appointments in a list dialog titled "Appointment Details". Only the
     * close icon dismisses it explicitly.
     */
    private void ShowDocument(PTOVoidApprovedResponse mObjItem) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_issues);
        RecyclerView rv_open_issues = (RecyclerView) dialog.findViewById(R.id.rv_open_isses);
        RTextView tv_header = (RTextView) dialog.findViewById(R.id.tv_header);
        tv_header.setText("Appointment Details");
        ImageView iv_close = dialog.findViewById(R.id.iv_dismiss);

        rv_open_issues.setLayoutManager(new LinearLayoutManager(Void_Appointments.this));
        rv_open_issues.addItemDecoration(new DividerItemDecoration(Void_Appointments.this, DividerItemDecoration.VERTICAL));
        // The adapter gets a fresh empty list as its first list and the row's void appointments as
        // its second.
        AdapterPTOOverLap pto = new AdapterPTOOverLap(Void_Appointments.this, new ArrayList<>(), mObjItem.voidApptInternalList, false);
        rv_open_issues.setAdapter(pto);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        try {
            // Back first goes to a visible overlay fragment by clicking its own back control, so
            // each fragment runs its own close steps instead of the activity popping it.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLauoutdashboard);
            if (fragment != null && fragment.isVisible()) {
                if (fragment instanceof AppointmentHistory) {
                    ((AppointmentHistory) fragment).mBtnBack.performClick();
                } else if (fragment instanceof GeneralNote) {
                    ((GeneralNote) fragment).mBtnBack.performClick();
                } else if (fragment instanceof NoteDetails) {
                    ((NoteDetails) fragment).iv_logout.performClick();
                } else if (fragment instanceof Map) {
                    ((Map) fragment).mBtnBack.performClick();
                }
            } else {
                // When no overlay is visible, the back stack is popped if it has entries, then the
                // activity closes through onSupportNavigateUp. Either way this branch leaves the
                // screen.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    try {
                        getSupportFragmentManager().popBackStack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onSupportNavigateUp();
                } else {
                    // The container is hidden first so no empty overlay stays on screen while the
                    // activity closes.
                    if (frameLauoutdashboard.getVisibility() == View.VISIBLE) {
                        frameLauoutdashboard.setVisibility(View.GONE);
                    }
                    onSupportNavigateUp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePTOVoidApproved() {
        if (ptoVoidApproved != null)
            ptoVoidApproved.getPTOApproved(ptoVoidApproved.selectedprovider.source_id);
    }

    @Override
    public void updateReassignRequests() {
        if (reassignRequest != null)
            reassignRequest.getReAssignRequest();
    }
}
