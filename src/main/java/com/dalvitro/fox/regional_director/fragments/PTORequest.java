/*
 * Shows the regional director's pending PTO requests and routes row actions from AdapterPTORequest
 * to messaging, an overlap dialog or the PtoCalender activity. onCreateView inflates the layout
 * and calls GetPTORequest, which fetches the list for the logged-in user and practice and either
 * fills rv_pto_request or shows tv_no_record. DenyApprovedPopup builds an approve/deny dialog with
 * a month calendar. cal_month must be set and InitApprovedPTO must bind the dialog's views before
 * getPTO_RD, the month buttons or the day taps use them. The dialog's action button sends an
 * UpdatePTORequest through UpdatePTO, whose success text depends on btn_pto's label. Network calls
 * are Retrofit enqueue callbacks that close a progress dialog before updating views.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.adapter.AdapterPto;
import com.dalvitro.fox.clinician.calender.CalendarAdapter;
import com.dalvitro.fox.clinician.calender.CalendarCollection;
import com.dalvitro.fox.clinician.model.response.PtoDetials;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.PtoCalender;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.adapter.AdapterPTOOverLap;
import com.dalvitro.fox.regional_director.adapter.AdapterPTORequest;
import com.dalvitro.fox.regional_director.model.request.UpdatePTORequest;
import com.dalvitro.fox.regional_director.model.response.GetOtherCliniciansPTO_RD_responce;
import com.dalvitro.fox.regional_director.model.response.PTORequestResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment registers itself as the row click listener, so onItemClick receives the tapped row,
 * an action string and a date. The fields declared after the Approve/Deny marker belong to the
 * approve/deny dialog and are rebound each time DenyApprovedPopup inflates it.
 */
public class PTORequest extends Fragment implements AdapterPTORequest.onClick{
    public ImageView iv_logout;
    View mview;
    /**
     * Shared by GetPTORequest, UpdatePTO and the calendar day tap. Each call replaces it, and each
     * of their callbacks dismisses whichever dialog it holds at that moment.
     */
    private MyProgress mProgress;
    RecyclerView rv_pto_request;
    private ImageView iv_menu;
    /**
     * Assigned in showPopupmenuicon and read by that popup's item-click and outside-touch
     * listeners so they can dismiss it.
     */
    private PopupWindow popupwindow;
    /**
     * Recreated on every successful, non-empty load rather than updated in place.
     */
    AdapterPTORequest adapterPTORequest;
    RTextView tv_no_record;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        mview = (View) inflater.inflate(R.layout.rd_pto_request, container, false);
        rv_pto_request = (RecyclerView) mview.findViewById(R.id.rv_pto_request);
        iv_logout = (ImageView) mview.findViewById(R.id.iv_logout);
        tv_no_record = (RTextView)mview.findViewById(R.id.tv_no_record);
        iv_menu = (ImageView) mview.findViewById(R.id.iv_PTO_menu);
        // Leaves this screen: removes the fragment, tells the dashboard to run its wait step,
        // detaches the list adapter and marks General.isOnDashboard so other code knows the
        // dashboard is showing again.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                General.hideSoftKeyboard(getActivity());
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // commit only schedules the removal, so getActivity() in the lines after it still
                // returns the hosting activity.
                fragmentTransaction.remove(PTORequest.this);
                fragmentTransaction.commit();
                ((RD_Dashboard)getActivity()).dashboard10SecWait();
                // Dropping the adapter releases the list of PTORequestResponse rows held by the
                // old adapter.
                rv_pto_request.setAdapter(null);
                General.isOnDashboard = true;
            }
        });
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupmenuicon(v, getActivity());
            }
        });
        // The list is loaded once per view creation. onActivityResult can trigger it again later.
        GetPTORequest();

        return  mview;
    }

    /**
     * One-item popup menu. Any click opens PtoCalender on the region's PTO schedule of the current month.
     */
    private void showPopupmenuicon(View v, Context mContext) {
        LayoutInflater layoutInflater
                = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.listview_popup_noheader_small, null);
        // The menu has a single entry, so the item-click listener ignores the clicked position and
        // always opens the regional schedule.
        List<String> items = new ArrayList<String>();
        items.add("PTO Schedule of Region");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.list_item,R.id.text1,items);
        final ListView listView = (ListView) popupView.findViewById(R.id.popup_listview);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), PtoCalender.class);
                // The "value" extra tells PtoCalender which mode to open in. onItemClick uses the
                // same key with "Review", "Approve" or "Deny".
                intent.putExtra("value", "PTOScheduleOfRegion");
                getActivity().startActivityForResult(intent, 101);
                popupwindow.dismiss();
            }
        });
        popupwindow = new PopupWindow(mContext);
        // A touch outside the popup closes it and consumes the event. Any other touch returns
        // false and reaches the popup's own views.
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
        // Showing the popup is handed to DisplayPopup, with the clicked view passed as both anchor
        // arguments.
        DisplayPopup displayPopup = new DisplayPopup(mContext, false, false, false);
        displayPopup.displayPopup(v, v, popupView, popupwindow);
    }
    /**
     * Loads the pending requests. When offline it returns before showing any dialog, so the list
     * keeps whatever it showed before.
     */
    private void GetPTORequest() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // The user ID and PracticeCode come from General.userLoginResponse, so login must have
        // filled it before this screen opens.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetPTORequest
                (General.userLoginResponse.userID,ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
        .enqueue(new Callback<List<PTORequestResponse>>() {
            @Override
            public void onResponse(Call<List<PTORequestResponse>> call, Response<List<PTORequestResponse>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // A missing body and a non-2xx status are handled the same way, with one generic
                // error dialog.
                if (response == null || response.body() == null || !response.isSuccessful()) {
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    // An empty list shows tv_no_record and clears the adapter so rows from an
                    // earlier load do not stay visible.
                    if(response.body().size()>0) {
                        tv_no_record.setVisibility(View.GONE);
                        adapterPTORequest=new AdapterPTORequest(getContext(),response.body());
                        adapterPTORequest.setonClickListner(PTORequest.this);
                        // A new layout manager is set on each successful load together with the
                        // new adapter.
                        rv_pto_request.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rv_pto_request.setAdapter(adapterPTORequest);
                    }else {
                        tv_no_record.setVisibility(View.VISIBLE);
                        rv_pto_request.setAdapter(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PTORequestResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Both branches show the same message. The one silent case is a failure while the
                // device is offline.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    /**
     * Sends an approve or deny decision. btn_pto must already be bound by DenyApprovedPopup,
     * because the success message is chosen from its label.
     */
    private void UpdatePTO(UpdatePTORequest updatePTORequest) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).UpdatePTO
                (updatePTORequest,ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        // Any non-null body other than "SUCCESS" (case-insensitive) is treated as
                        // a server message. It is shown word for word and ends handling here.
                        if(response.body() != null && !response.body().equalsIgnoreCase("SUCCESS")){
                            General.ShowDialog(response.body(), getActivity());
                            return;
                        }
                        // Reached only when the body is null or equals "SUCCESS". A null body, or
                        // a "SUCCESS" body on a non-2xx status, gets the generic error.
                        if (response.body() == null || !response.isSuccessful()) {
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            // A custom confirmation dialog that cannot be cancelled or closed by
                            // an outside touch, so only tv_ok closes it.
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = layoutInflater.inflate(R.layout.general_dialog, null);
                            RTextView tv_message = (RTextView) view.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) view.findViewById(R.id.tv_ok);
                            // A "Deny" label gives the denied message. Any other label, including
                            // "Approve", gives the approved message.
                            if(btn_pto.getText().toString().equalsIgnoreCase("Deny")) {
                                tv_message.setText("PTO request successfully denied");
                            }else{
                                tv_message.setText("PTO request successfully approved");
                            }
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.setView(view);
                            alertDialog.setCanceledOnTouchOutside(false);
                            // The transparent window background lets the general_dialog layout's
                            // own background show instead of the default dialog frame.
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity())) {
                                return;
                            }
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }
    //<= Approve/ Deny PTO
    ImageButton ib_prev,ib_next_pto_calander;
    RTextView date_title_rd,pto_no;
    GridView gridview;
    REditText edt_note;
    RButton btn_cancel,btn_pto;
    private CalendarAdapter cal_adapter;
    /**
     * The month shown by the calendar grid. It is created in DenyApprovedPopup, moved to day 1 of
     * the previous or next month by the month buttons, and passed to every CalendarAdapter built
     * here.
     */
    public GregorianCalendar cal_month;
    /**
     * Zero-based month as returned by Calendar.MONTH, for example 0 for January.
     */
    int currentMonth;
    TableRow Sunday,Monday;
    TextView tv_month;
    ProgressBar _progress;
    RTextView tv_pto_type,pto_active_case;
    RecyclerView rv_pto_detials;
    /**
     * Builds and shows the approve/deny dialog for one request. cal_month is created first because
     * InitApprovedPTO formats tv_month from it. InitApprovedPTO runs before getPTO_RD and the
     * listeners because they all use the views it binds.
     */
    private void DenyApprovedPopup(final PTORequestResponse ptoRequestResponse, String value) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pto_deny_approve, null);
        // Starts at the current date and time in the US locale. The month buttons later move it to
        // day 1 of other months.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
        InitApprovedPTO(view);
        getPTO_RD();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v,final int position, long id) {
                // The date is read by position from the tapped grid's own adapter.
                String selectedGridDate = (String) parent.getAdapter().getItem(position);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-mm-dd");
                Date mDate = null;
                // The tapped item is parsed and reformatted. The result is shown in date_title_rd
                // and sent as the query date. A ParseException skips the request and leaves the
                // detail list unchanged.
                try {
                    mDate = dateFormat.parse(selectedGridDate);
                    SimpleDateFormat format = new SimpleDateFormat("mm/dd/yyy");
                    String formattedDate = format.format(mDate);
                    date_title_rd.setText(String.valueOf(formattedDate));
                    mProgress = MyProgress.show(getActivity(), "Loading PTO detail");
                    // Requests that day's PTO entries for the logged-in user, using the same
                    // formatted string shown in the title.
                    RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                            .getDisciplineWisePTO_RD(String.valueOf(formattedDate),General.userLoginResponse.userID,"0","0", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PtoDetials>>() {
                        @Override
                        public void onResponse(Call<List<PtoDetials>> call, Response<List<PtoDetials>> response) {
                            if (mProgress != null && mProgress.isShowing()) {
                                mProgress.dismiss();
                            }
                            // An empty list is handled like a failure: the detail list is cleared
                            // and pto_no is shown with whatever text it currently has.
                            if (response.body() == null || !response.isSuccessful() || response.body().size() == 0) {
                                rv_pto_detials.setAdapter(null);
                                pto_no.setVisibility(View.VISIBLE);
                            } else {
                                // On data, a vertical list of that day's PTO entries replaces the
                                // old adapter and the "no PTO" label is hidden.
                                AdapterPto adapterDiciplinePTO = new AdapterPto(getContext(), (ArrayList<PtoDetials>) response.body());
                                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
                                mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                rv_pto_detials.setLayoutManager(mLinearLayoutManager);
                                rv_pto_detials.setAdapter(adapterDiciplinePTO);
                                pto_no.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<PtoDetials>> call, Throwable t) {
                            if (mProgress != null && mProgress.isShowing()) {
                                mProgress.dismiss();
                            }
                            // This error text stays on pto_no afterwards, because the empty-result
                            // branch only changes its visibility.
                            pto_no.setVisibility(View.VISIBLE);
                            pto_no.setText("Some thing went wrong try again");
                            rv_pto_detials.setAdapter(null);
                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // Each month button first moves cal_month and starts a fetch for the new month, then
        // redraws the current adapter at once. When the fetch returns, it replaces the grid
        // adapter with the month's marked dates.
        ib_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });
        ib_next_pto_calander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });
        // Shows the dashboard's static active-case count as it stands when the dialog opens.
        pto_active_case.setText("Active Cases: "+String.valueOf(RD_Dashboard.total_active));
        // Compared case-insensitively. Any value other than approve or deny keeps the layout's
        // default texts and colours, and btn_pto's label then leads to the approved messages.
        if(value.equalsIgnoreCase("approve")){
            tv_pto_type.setText("Approve PTO");
            btn_pto.setText("Approve");
            edt_note.setHint("Notes (Mandatory)");
            btn_pto.setTextColor(Color.parseColor("#6DECA9"));
        }else if(value.equalsIgnoreCase("deny")){
            tv_pto_type.setText("Deny PTO");
            btn_pto.setText("Deny");
            edt_note.setHint("Notes(Mandatory)");
            tv_pto_type.setTextColor(Color.parseColor("#CB692E"));
            btn_pto.setTextColor(Color.parseColor("#CB692E"));
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The note is required. A non-empty trimmed note closes the dialog and goes on to build
        // the request. An empty one, or whitespace only such as "   ", shows a prompt and keeps
        // the dialog open.
        btn_pto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edt_note.getText().toString().trim())) {
                    alertDialog.dismiss();
                } else {
                    if(btn_pto.getText().toString().equalsIgnoreCase("Deny")){
                        General.ShowDialog("Please enter reason for denying",getActivity());
                    }else{
                        General.ShowDialog("Please enter reason for approving",getActivity());
                    }
                    return;
                }

                UpdatePTORequest updatePTORequest = new UpdatePTORequest();
                // A deny request sends empty strings for both dates and providerID. An approve
                // request copies the start date, end date and providerID from the tapped row.
                if (btn_pto.getText().toString().equalsIgnoreCase("Deny")){
                    updatePTORequest.isDeny = true;
                    updatePTORequest.isApprove = false;
                    updatePTORequest.notes = edt_note.getText().toString().trim();
                    updatePTORequest.pTOFromDate = "";
                    updatePTORequest.pTOToDate = "";
                    updatePTORequest.providerID = "";
                }else{
                    updatePTORequest.isDeny = false;
                    updatePTORequest.isApprove = true;
                    updatePTORequest.notes = edt_note.getText().toString().trim();
                    updatePTORequest.pTOFromDate = ptoRequestResponse.pTOSTARTDATE;
                    updatePTORequest.pTOToDate = ptoRequestResponse.pTOENDDATE;
                    updatePTORequest.providerID= ptoRequestResponse.providerID;
                }
                // Both actions send the row's PTO ID and previous PTO ID, plus the logged-in
                // user's name.
                updatePTORequest.pToID = ptoRequestResponse.pTOID;
                updatePTORequest.userName = General.userLoginResponse.userName;
                updatePTORequest.PREVIOUS_PTOID = ptoRequestResponse.previous_PTOID;
                UpdatePTO(updatePTORequest);
            }
        });

        // An outside touch does not close the dialog. It stays cancelable, so Cancel or the back
        // key closes it.
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Asks the hosting activity's window to keep the soft keyboard hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Works out the first and last day of the current month as MM/dd/yyyy. For a 31-day month the
     * steps give day 1, then day 1 of the next month, then one day back, which is the 31st. The
     * grid first gets an adapter with no marked dates so it shows at once. The fetch then replaces
     * that adapter.
     */
    private void getPTO_RD() {
        try {
            currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            Calendar cal = new GregorianCalendar();
            cal.set(Calendar.MONTH, currentMonth);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            Date monthStartDate = cal.getTime();
            cal.add(Calendar.MONTH, 1);
            cal.add(Calendar.DAY_OF_MONTH, -1);
            Date monthEndDate = cal.getTime();
            SimpleDateFormat simpleDateFormatmonthstart = new SimpleDateFormat("MM/dd/yyyy");
            System.out.println("Calculated month start date : " + simpleDateFormatmonthstart.format(monthStartDate));
            System.out.println("Calculated month end date : " + simpleDateFormatmonthstart.format(monthEndDate));
            String sdate = simpleDateFormatmonthstart.format(monthStartDate);
            String edate = simpleDateFormatmonthstart.format(monthEndDate);
            // A null collection means no days are marked until GetOtherClincianPTO_RD returns.
            cal_adapter = new CalendarAdapter(getActivity(), cal_month, null);
            gridview.setAdapter(cal_adapter);
            GetOtherClincianPTO_RD(sdate, edate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }
    /**
     * Fetches other clinicians' PTO between two MM/dd/yyyy dates and marks those days on the grid.
     * It uses its own ProgressDialog rather than mProgress, and returns without a dialog when
     * offline.
     */
    private void GetOtherClincianPTO_RD(final String fromdate, final String todate) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        final ProgressDialog proDialog = ProgressDialog.show(getActivity(), "", "Loading Data");
        proDialog.show();
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetOtherCliniciansPTO_RD
                (General.userLoginResponse.userID, fromdate, todate,"0","0", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<GetOtherCliniciansPTO_RD_responce>>() {
                    @Override
                    public void onResponse(Call<List<GetOtherCliniciansPTO_RD_responce>> call, Response<List<GetOtherCliniciansPTO_RD_responce>> response) {
                        // The static list is replaced on every response, including error
                        // responses, before the body is checked. Adapters built elsewhere from
                        // this list see a fresh, empty list until the loop fills it.
                        CalendarCollection.date_collection_arr = new ArrayList<>();
                        proDialog.cancel();
                        if (response.body() == null || !response.isSuccessful()) {
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            if(response.body().size()>0) {
                                for (GetOtherCliniciansPTO_RD_responce ptoResponce : response.body()) {
                                    String apStartDate = ptoResponce.getAppointmentDate();
                                    // The date part is split on '/' and rebuilt year-first, so
                                    // "MM/dd/yyyy" becomes "yyyy-MM-dd", the form passed to
                                    // CalendarCollection. It needs at least three slash-separated
                                    // parts.
                                    apStartDate = General.GetDateFromDateTime(apStartDate);
                                    String year[] = apStartDate.split("/");
                                    apStartDate = year[2] + "-" + year[0] + "-" + year[1];
                                    CalendarCollection.date_collection_arr.add(new CalendarCollection(apStartDate, "selected date"));
                                }
                                // Both branches build the same adapter. With an empty response the
                                // grid simply shows no marked days.
                                cal_adapter = new CalendarAdapter(getActivity(), cal_month, CalendarCollection.date_collection_arr);
                                gridview.setAdapter(cal_adapter);
                            }else {
                                cal_adapter = new CalendarAdapter(getActivity(), cal_month, CalendarCollection.date_collection_arr);
                                gridview.setAdapter(cal_adapter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<GetOtherCliniciansPTO_RD_responce>> call, Throwable t) {
                        // A failed call only closes the progress dialog, and the grid keeps its
                        // previous adapter.
                        proDialog.cancel();
                    }
                });
    }

    /**
     * Binds every view the approve/deny dialog uses from its freshly inflated layout, and fills
     * the month title from cal_month, so cal_month must be set first.
     */
    private void InitApprovedPTO(View view) {
        tv_month = view.findViewById(R.id.tv_month);
        _progress = view.findViewById(R.id._progress);
        Sunday = view.findViewById(R.id.tableRow1);
        Monday = view.findViewById(R.id.tableRowMonday);
        // Shows the weekday header row that matches General.FirstDayofWeek. "Monday", compared
        // case-insensitively, shows the Monday-first row; any other value shows the Sunday-first
        // row.
        if(General.FirstDayofWeek.equalsIgnoreCase("Monday")){
            Sunday.setVisibility(View.GONE);
            Monday.setVisibility(View.VISIBLE);
        }else{
            Sunday.setVisibility(View.VISIBLE);
            Monday.setVisibility(View.GONE);
        }
        date_title_rd = view.findViewById(R.id.date_title_rd);
        gridview = view.findViewById(R.id.gv_calendar);
        rv_pto_detials = view.findViewById(R.id.rv_pto_detials);
        pto_no = view.findViewById(R.id.pto_no);
        // This check is true on API level 3 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));
        }
        tv_pto_type = view.findViewById(R.id.tv_pto_type);
        pto_active_case = view.findViewById(R.id.pto_active_case);
        edt_note = view.findViewById(R.id.edt_note);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_pto = view.findViewById(R.id.btn_pto);

    }

    /**
     * Redraws the existing adapter's days and the month title from cal_month. Any exception is
     * printed and otherwise ignored.
     */
    public void refreshCalendar() {
        try {
            cal_adapter.refreshDays();
            cal_adapter.notifyDataSetChanged();
            tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves cal_month back one month to day 1. January, the actual minimum month, wraps to
     * December of the previous year. The end date is day 1 of the following month minus one day,
     * so February of a leap year gives 02/01 to 02/29. The range is then fetched.
     */
    protected void setPreviousMonth() {
        try {
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                    .getActualMinimum(GregorianCalendar.MONTH)) {
                cal_month.set(cal_month.get(GregorianCalendar.YEAR) - 1,
                        cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.set(cal_month.get(GregorianCalendar.YEAR),
                        cal_month.get(GregorianCalendar.MONTH) - 1, 1);
            }
            Date monthStartDate = cal_month.getTime();
            SimpleDateFormat simpleDateFormatmonthstart = new SimpleDateFormat("MM/dd/yyyy");
            String sdate = simpleDateFormatmonthstart.format(monthStartDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(monthStartDate);
            cal.add(Calendar.MONTH, 1);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.DATE, -1);
            Date monthEndDate = cal.getTime();
            String edate = simpleDateFormatmonthstart.format(monthEndDate);
            GetOtherClincianPTO_RD(sdate, edate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves cal_month forward one month to day 1. December, the actual maximum month, wraps to
     * January of the next year. The end date is found the same way as in setPreviousMonth, then
     * that month's PTO is fetched.
     */
    protected void setNextMonth() {
        try {
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                    .getActualMaximum(GregorianCalendar.MONTH)) {
                cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                        cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.set(cal_month.get(GregorianCalendar.YEAR),
                        cal_month.get(GregorianCalendar.MONTH) + 1, 1);
                currentMonth = cal_month.get(GregorianCalendar.MONTH);
            }
            Date monthStartDate = cal_month.getTime();
            SimpleDateFormat simpleDateFormatmonthstart = new SimpleDateFormat("MM/dd/yyyy");
            String sdate = simpleDateFormatmonthstart.format(monthStartDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(monthStartDate);
            cal.add(Calendar.MONTH, 1);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.DATE, -1);
            Date monthEndDate = cal.getTime();
            String edate = simpleDateFormatmonthstart.format(monthEndDate);
            GetOtherClincianPTO_RD(sdate, edate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes row actions by the value string, compared case-insensitively. "IM" opens messaging
     * with a slide animation. "OverLap" lists the row's overlaps. "Review", "Approve" and "Deny"
     * open PtoCalender with the action, the date and the row. Any other value does nothing.
     */
    @Override
    public void onItemClick(PTORequestResponse ptoRequestResponse, String value,
                            String date) {
        if (value.equalsIgnoreCase("IM")) {
            Intent intent = new Intent(getActivity(), MainMessage.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
        }
        else if(value.equalsIgnoreCase("OverLap")) {
            ShowDocument(ptoRequestResponse.pTOOverLap);
        }
        else if(value.equalsIgnoreCase("Review")|| value.equalsIgnoreCase("Approve")||value.equalsIgnoreCase("Deny")){
            Intent intent = new Intent(getActivity(), PtoCalender.class);
            intent.putExtra("value", value);
            intent.putExtra("date", date);
            intent.putExtra("myobj", ptoRequestResponse);
            getActivity().startActivityForResult(intent, 101);
        }
    }

    /**
     * Shows the request's overlapping PTO entries in a titleless dialog built on the open_issues
     * layout, with dividers between rows. Only the dismiss icon's listener closes it from code.
     */
    private void ShowDocument(List<PTORequestResponse.PTOOverLapItem> pTOOverLap) {
        final Dialog open_issues = new Dialog(getContext());
        open_issues.requestWindowFeature(Window.FEATURE_NO_TITLE);
        open_issues.setContentView(R.layout.open_issues);
        RecyclerView rv_open_isses = ((RecyclerView) open_issues.findViewById(R.id.rv_open_isses));
        RTextView tv_header = ((RTextView) open_issues.findViewById(R.id.tv_header));
        ImageView iv_dismiss = ((ImageView) open_issues.findViewById(R.id.iv_dismiss));
        rv_open_isses.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rv_open_isses.addItemDecoration(dividerItemDecoration);
        tv_header.setText("PTO Overlaps");
        // The overlap adapter gets the row's overlap list, an empty second list and a true flag.
        AdapterPTOOverLap adapterPtoOverLap = new AdapterPTOOverLap(getActivity(),pTOOverLap, new ArrayList<>(),true);
        rv_open_isses.setAdapter(adapterPtoOverLap);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open_issues.dismiss();
            }
        });
        open_issues.show();
    }

    /**
     * Ignores requestCode and resultCode. Any returned intent carrying a "tag" extra reloads the
     * pending list, and a null intent changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(data!=null) {
            if (data.hasExtra("tag")) {
                GetPTORequest();
            }
        }
    }
}
