/*
 * Shows weekly tracking figures either for a regional director or for a clinician, depending on
 * the screen string passed in, and lists them in a RecyclerView. When the view is created it fills
 * one reusable request object with the current week and fetches it through Retrofit. Each response
 * row gets an icon id from its description before going to a new adapter. The week label is the
 * shared state for navigation: the back and forward buttons and the calendar popup each rewrite
 * it, read the start and end dates back out of it, put them into the same request, and fetch
 * again. On the regional director screen, region and provider popups change the stored ids and
 * fetch again too.
 */
package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.WeeklyTrackingAdapter;
import com.dalvitro.fox.clinician.calender.CalendarAdapter;
import com.dalvitro.fox.clinician.calender.CalendarCollection;
import com.dalvitro.fox.clinician.model.request.CLWeeklyStatsRequest;
import com.dalvitro.fox.clinician.model.response.CLWeeklyStatsResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.model.request.RDWeeklyStatsRequest;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.RDWeeklyStatsResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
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

public class WeeklyTrackingFragment extends Fragment implements View.OnClickListener {

    /**
     * Both ids start at "0", and init sets them to "0" again for the RD screen. A region or
     * provider pick replaces one of them, and every later RD request carries the current pair.
     */
    String ProviderId = "0";
    String RegionId = "0";
    /**
     * Month the calendar popup shows. It is reset to the current month each time the popup opens,
     * it is passed to the CalendarAdapter, and setPreviousMonth and setNextMonth move it.
     */
    public GregorianCalendar cal_month;
    GridView gridview;
    private CalendarAdapter cal_adapter;
    private TextView tv_month;
    ImageButton previous;
    ImageButton next;
    private LinearLayout day_week_toggle, textCalendar;
    ArrayAdapter<ProviderNRegion.ReferralRegion> list_adapter_region = null;
    ArrayAdapter<ProviderNRegion.ProvidersList> list_adapter_provider = null;
    /**
     * Calendar popup from GetCalenderView. Note the separate popupwindow field below, which
     * differs only in case and holds the region/provider list.
     */
    private PopupWindow popupWindow;
    TableRow Sunday;
    TableRow Monday;
    /**
     * Compared case-insensitively with "RD_Dashboard" and "CL_Dashboard" throughout. init calls
     * equalsIgnoreCase on it, so it must be set before the view is created; any other value
     * matches neither branch, and no fetch starts.
     */
    String fromScreen;
    private MyProgress mProgress;

    /**
     * Region/provider list popup, created anew by each showPopupZipRegionsnProvider call and
     * dismissed by its item click or by an outside touch.
     */
    private PopupWindow popupwindow;
    @BindView(R.id.WTDateRangeCntainer)
    RelativeLayout WTDateRangeCntainer;

    /**
     * Also stores the screen in the arguments bundle so that onCreate can restore it after the
     * system re-creates the fragment with the empty constructor.
     */
    public WeeklyTrackingFragment(String screen) {
        this.fromScreen = screen;
        Bundle bundle = new Bundle();
        bundle.putString("fromScreen", screen);
        setArguments(bundle);
    }

    /**
     * Used by the system when it re-creates the fragment; fromScreen then comes from the
     * arguments in onCreate.
     */
    public WeeklyTrackingFragment() {
    }

    @BindView(R.id.rv_weekly_tracking)
    RecyclerView recyclerView;
    @BindView(R.id.ll_clinician)
    View ll_clinician;
    @BindView(R.id.ll_region)
    View ll_region;
    @BindView(R.id.ll_topHeader)
    View ll_topHeader;

    @BindView(R.id.tv_clinician)
    RTextView tv_clinician;
    @BindView(R.id.tv_region)
    RTextView tv_region;

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.WTtv_date_range)
    RTextView tv_date_range;
    @BindView(R.id.WTib_back)
    ImageView ib_back;
    @BindView(R.id.WTib_farword)
    ImageView ib_farword;

    /**
     * Replaced by a new adapter after every successful fetch rather than updated in place.
     */
    WeeklyTrackingAdapter weeklyTrackingAdapter;
    View view;
    /**
     * Both request objects are built once in init and reused. The user fields are set once; later
     * fetches change only the dates or the provider and region ids.
     */
    RDWeeklyStatsRequest rdWeeklyStatsRequest;
    CLWeeklyStatsRequest clWeeklyStatsRequest;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the screen back from the arguments. When the fragment came from the one-argument
        // constructor this is the same value; after re-creation it is the only source.
        if (getArguments() != null)
            fromScreen = getArguments().getString("fromScreen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_weekly_tracking, container, false);
        // Binding has to happen before init, which attaches listeners to and configures the bound
        // views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Wires the listeners, builds both requests, sets up the list, and starts the first fetch for
     * the current week according to the screen.
     */
    private void init() {
        iv_back.setOnClickListener(this);
        ll_clinician.setOnClickListener(this);
        ll_region.setOnClickListener(this);

        rdWeeklyStatsRequest = new RDWeeklyStatsRequest();
        clWeeklyStatsRequest = new CLWeeklyStatsRequest();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Only the RD screen shows the header holding the clinician and region pickers, so those
        // popups are reachable only there.
        if (fromScreen.equalsIgnoreCase("RD_Dashboard")) {
            ll_topHeader.setVisibility(View.VISIBLE);
            ProviderId = "0";
            RegionId = "0";
            setRdWeeklyStatsRequest();
        } else if (fromScreen.equalsIgnoreCase("CL_Dashboard")) {
            // The clinician screen hides the picker header and fetches with the clinician's
            // provider id alone.
            ll_topHeader.setVisibility(View.GONE);
           setCLWeeklyStatsRequest();

        }
        // The label is emptied and then handed to Clinician_Dashboard.GetWeeks. Every handler
        // below reads its dates from this label, after calling GetWeeks where it calls it.
        tv_date_range.setText("");
        Clinician_Dashboard.GetWeeks("", false, tv_date_range, true);

        tv_date_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the text before the first "-" as the start date. With a label "MM/dd/yyyy
                // - MM/dd/yyyy" that part keeps a trailing space, which GetCalenderView trims
                // before parsing.
                String[] firstDate = tv_date_range.getText().toString().split("-");
                GetCalenderView(tv_date_range, firstDate[0]);
            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception, such as a label with no "-" that leaves no second part, is
                // printed, and no fetch is made for that click.
                try {
                    String[] firstDate = tv_date_range.getText().toString().split("-");
                    // Passes the current start date with false. The forward button below makes the
                    // same call with true; everything else in the two handlers is the same.
                    Clinician_Dashboard.GetWeeks(firstDate[0].toString(), false, tv_date_range, false);
                    String strDateRange = tv_date_range.getText().toString();
                    String[] strDateParts = strDateRange.split("-");
                    if (fromScreen.equalsIgnoreCase("RD_Dashboard")) {
                        // The RD request gets a trimmed start date; the end date has all
                        // whitespace removed, so " MM/dd/yyyy" becomes "MM/dd/yyyy".
                        rdWeeklyStatsRequest.setFromDate(strDateParts[0].trim());
                        rdWeeklyStatsRequest.setToDate(strDateParts[1].replaceAll("\\s+",""));
                        getRDWeeklyStats(rdWeeklyStatsRequest);
                    } else if (fromScreen.equalsIgnoreCase("CL_Dashboard")) {
                        // The CL from-date is sent untrimmed, so it keeps the space before the
                        // separator.
                        clWeeklyStatsRequest.setFromDate(strDateParts[0]);
                        clWeeklyStatsRequest.setToDate(strDateParts[1].replaceAll("\\s+",""));
                        getCLWeeklyStats(clWeeklyStatsRequest);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ib_farword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String[] firstDate = tv_date_range.getText().toString().split("-");
                    // Same as the back handler apart from passing true; the label is read again
                    // after the call.
                    Clinician_Dashboard.GetWeeks(firstDate[0].toString(), true, tv_date_range, false);
                    String strDateRange = tv_date_range.getText().toString();
                    String[] strDateParts = strDateRange.split("-");
                    if (fromScreen.equalsIgnoreCase("RD_Dashboard")) {
                        rdWeeklyStatsRequest.setFromDate(strDateParts[0].trim());
                        rdWeeklyStatsRequest.setToDate(strDateParts[1].replaceAll("\\s+",""));
                        getRDWeeklyStats(rdWeeklyStatsRequest);
                    } else if (fromScreen.equalsIgnoreCase("CL_Dashboard")) {
                        clWeeklyStatsRequest.setFromDate(strDateParts[0]);
                        clWeeklyStatsRequest.setToDate(strDateParts[1].replaceAll("\\s+",""));
                        getCLWeeklyStats(clWeeklyStatsRequest);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Compares view identities with the bound fields; the date buttons have their own
        // listeners set in init.
        if (v == iv_back) {
            backTransition();
        } else if (v == ll_clinician) {
            showPopupZipRegionsnProvider(ll_clinician, "Provider", tv_clinician);
        } else if (v == ll_region) {
            showPopupZipRegionsnProvider(ll_region, "Region", tv_region);
        }

    }

    /**
     * Tells the host activity to call dashboard10SecWait and then removes this fragment in its own
     * transaction. The cast requires the host to be the activity the screen string names.
     */
    private void backTransition() {
        if (fromScreen.equalsIgnoreCase("RD_Dashboard")) {
            ((RD_Dashboard) getActivity()).dashboard10SecWait();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
        } else if (fromScreen.equalsIgnoreCase("CL_Dashboard")) {
            ((Clinician_Dashboard) getActivity()).dashboard10SecWait(Clinician_Dashboard.fromDate, Clinician_Dashboard.toDate);
            General.isOnDashboard = true;
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
        }
    }


    /**
     * Builds a single-choice list popup anchored to v. A value of "Region" lists regions; any
     * other value lists active providers. A pick writes the name into textView and stores the
     * matching id.
     */
    private void showPopupZipRegionsnProvider(View v, final String value, final RTextView textView) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.listview_popup_noheader, null);
        ListView list_pop_first_sort = popupView.findViewById(R.id.popup_listview);
        if (value.equalsIgnoreCase("Region")) {
            // The pending region list wins when it is non-empty; otherwise RegionsList is used.
            // When both are empty, list_adapter_region keeps whatever it held before, which may be
            // null or an earlier adapter.
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                list_adapter_region = new ArrayAdapter<ProviderNRegion.ReferralRegion>(getActivity(), R.layout.list_item, R.id.text1, General.pendingRegionsList);
            } else if (General.RegionsList != null && General.RegionsList.size() > 0) {
                list_adapter_region = new ArrayAdapter<ProviderNRegion.ReferralRegion>(getActivity(), R.layout.list_item, R.id.text1, General.RegionsList);
            }

            list_pop_first_sort.setAdapter(list_adapter_region);
            if (list_adapter_region != null && !list_adapter_region.isEmpty()) {
                // Over 6 rows, the list is sized to 6.5 times the first row's measured height, so
                // a half row shows at the bottom. For example, 40 px rows give (int)(40 × 6.5) =
                // 260 px.
                if (list_adapter_region.getCount() > 6) {
                    View item = list_adapter_region.getView(0, null, list_pop_first_sort);
                    item.measure(0, 0);
                    double height = (item.getMeasuredHeight());
                    list_pop_first_sort.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 6.5)));
                } else if (list_adapter_region.getCount() > 0 && list_adapter_region.getCount() <= 6) {
                    View item = list_adapter_region.getView(0, null, list_pop_first_sort);
                    item.measure(0, 0);
                    int totalHeight = item.getMeasuredHeight() * list_pop_first_sort.getCount();
                    list_pop_first_sort.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
                }
            }
        } else {
            // When the provider list is null or empty, no adapter is set and the popup opens with
            // an empty list.
            if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
                list_adapter_provider = new ArrayAdapter<ProviderNRegion.ProvidersList>(getActivity(), R.layout.list_item, R.id.text1, General.AllActiveProviderList);
                list_pop_first_sort.setAdapter(list_adapter_provider);
                if (list_adapter_provider.getCount() > 6) {
                    View item = list_adapter_provider.getView(0, null, list_pop_first_sort);
                    item.measure(0, 0);
                    double height = (item.getMeasuredHeight());
                    list_pop_first_sort.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 6.5)));
                } else if (list_adapter_provider.getCount() > 0 && list_adapter_provider.getCount() <= 6) {
                    View item = list_adapter_provider.getView(0, null, list_pop_first_sort);
                    item.measure(0, 0);
                    int totalHeight = item.getMeasuredHeight() * list_pop_first_sort.getCount();
                    list_pop_first_sort.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
                }
            }

        }

        list_pop_first_sort.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list_pop_first_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (value.equalsIgnoreCase("Region") && value.equalsIgnoreCase("Provider")) {
                        textView.setText(list_adapter_region.getItem(position).toString());
                        textView.setText(list_adapter_provider.getItem(position).toString());
                    } else if (value.equalsIgnoreCase("Region")) {
                        textView.setText(list_adapter_region.getItem(position).toString());
                        // The label shows the item's toString, while the stored id comes from the
                        // item's REFERRAL_REGION_ID field.
                        RegionId = list_adapter_region.getItem(position).REFERRAL_REGION_ID;
                    } else if (value.equalsIgnoreCase("Provider")) {
                        textView.setText(list_adapter_provider.getItem(position).toString());
                        // The provider pick stores source_id; the region id stays as it was, so
                        // both filters apply together.
                        ProviderId = list_adapter_provider.getItem(position).source_id;
                    }
                    // Keeps the week of the request (the one the label shows), takes the stored
                    // ids and fetches again.
                    rdWeeklyStatsRequest.setProviderID(ProviderId);
                    rdWeeklyStatsRequest.setRegionID(RegionId);
                    // The fetch always goes through the RD path, which fits because the picker
                    // header is only visible on the RD screen.
                    getRDWeeklyStats(rdWeeklyStatsRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the popup closes even when setting the text or the
                // fetch throws.
                popupwindow.dismiss();
            }
        });

        popupwindow = new PopupWindow(getActivity());
        // Outside touches close the popup and are consumed; all other touches pass through.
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
        // The popup view and window are handed to DisplayPopup with the clicked header as both
        // view arguments.
        new DisplayPopup(getActivity(), false, false, false).displayPopup(v, v, popupView, popupwindow);
    }

    /**
     * With no connection it returns without a fetch, a spinner or a dialog. Otherwise it shows a
     * spinner and enqueues the call asynchronously, so the list changes only when the callback
     * runs.
     */
    private void getRDWeeklyStats(RDWeeklyStatsRequest request) {
        if (General.isInternetAvaiable(getActivity())) {
            mProgress = MyProgress.show(getActivity(), "Loading...");
            RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
            // The arguments are positional: user id, user name, from-date, to-date, provider id,
            // region id, then the shared header value and the logged-in practice code.
            Call<List<RDWeeklyStatsResponse>> call = apiService.getRDWeeklyStats(request.getUserID(), request.getUserName(), request.getFromDate(),
                    request.getToDate(), request.getProviderID(), request.getRegionID(),
                    ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
            call.enqueue(new Callback<List<RDWeeklyStatsResponse>>() {
                @Override
                public void onResponse(Call<List<RDWeeklyStatsResponse>> call, Response<List<RDWeeklyStatsResponse>> response) {
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                    // A successful response with an empty list is treated like an error: the
                    // dialog shows and the previous adapter stays in place.
                    if (response.body() != null && response.isSuccessful() && response.body().size() != 0) {
                        List<RDWeeklyStatsResponse> rdWeeklyStatsResponselList = response.body();
                        for (int i = 0; i < rdWeeklyStatsResponselList.size(); i++) {
                            // Uses the first substring that matches, checked in this order. A
                            // description matching none of the five keeps its default drawable id.
                            if (rdWeeklyStatsResponselList.get(i).getDescription().contains("Scheduled")) {
                                rdWeeklyStatsResponselList.get(i).setDrawableIds(R.drawable.ic_calender_orange);
                            } else if (rdWeeklyStatsResponselList.get(i).getDescription().contains("Completed")) {
                                rdWeeklyStatsResponselList.get(i).setDrawableIds(R.drawable.ic_completed);
                            } else if (rdWeeklyStatsResponselList.get(i).getDescription().contains("Cancelled")) {
                                rdWeeklyStatsResponselList.get(i).setDrawableIds(R.drawable.ic_cancelled);
                            } else if (rdWeeklyStatsResponselList.get(i).getDescription().contains("Anticipated Unit")) {
                                rdWeeklyStatsResponselList.get(i).setDrawableIds(R.drawable.ic_anticipated);
                            } else if (rdWeeklyStatsResponselList.get(i).getDescription().contains("Clinician Quota")) {
                                rdWeeklyStatsResponselList.get(i).setDrawableIds(R.drawable.ic_clinician_quota);
                            }
                        }
                        // The "RD_Dashboard" tag is passed to the adapter here; the clinician path
                        // uses the constructor without it.
                        weeklyTrackingAdapter = new WeeklyTrackingAdapter(getContext(), rdWeeklyStatsResponselList, "RD_Dashboard");
                        recyclerView.setAdapter(weeklyTrackingAdapter);

                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                }

                @Override
                public void onFailure(Call<List<RDWeeklyStatsResponse>> call, Throwable t) {
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                    // A failure while the device is offline closes the spinner without a dialog;
                    // any other failure shows the generic message.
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
    }

    /**
     * Same flow as getRDWeeklyStats, but the call takes only the provider id, the dates and the
     * user id besides the header and practice code.
     */
    private void getCLWeeklyStats(CLWeeklyStatsRequest request) {
        if (General.isInternetAvaiable(getActivity())) {
            mProgress = MyProgress.show(getActivity(), "Loading...");
            RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
            Call<List<CLWeeklyStatsResponse>> call = apiService.getCLWeeklyStats(request.getProviderID(), request.getFromDate(),
                    request.getToDate(), request.getUserID(), ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
            call.enqueue(new Callback<List<CLWeeklyStatsResponse>>() {
                @Override
                public void onResponse(Call<List<CLWeeklyStatsResponse>> call, Response<List<CLWeeklyStatsResponse>> response) {
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                    if (response.body() != null && response.isSuccessful() && response.body().size() != 0) {
                        List<CLWeeklyStatsResponse> clWeeklyStatsResponseslList = response.body();
                        for (int i = 0; i < clWeeklyStatsResponseslList.size(); i++) {
                            // Same description-to-icon mapping as the RD path but without the
                            // "Clinician Quota" case, so such rows keep their default icon here.
                            if (clWeeklyStatsResponseslList.get(i).getDescription().contains("Scheduled")) {
                                clWeeklyStatsResponseslList.get(i).setDrawableIds(R.drawable.ic_calender_orange);
                            } else if (clWeeklyStatsResponseslList.get(i).getDescription().contains("Completed")) {
                                clWeeklyStatsResponseslList.get(i).setDrawableIds(R.drawable.ic_completed);
                            } else if (clWeeklyStatsResponseslList.get(i).getDescription().contains("Cancelled")) {
                                clWeeklyStatsResponseslList.get(i).setDrawableIds(R.drawable.ic_cancelled);
                            } else if (clWeeklyStatsResponseslList.get(i).getDescription().contains("Anticipated Unit")) {
                                clWeeklyStatsResponseslList.get(i).setDrawableIds(R.drawable.ic_anticipated);
                            }
                        }
                        weeklyTrackingAdapter = new WeeklyTrackingAdapter(getContext(), clWeeklyStatsResponseslList);
                        recyclerView.setAdapter(weeklyTrackingAdapter);

                    } else {
                        General.ShowDialog("Something went wrong.", getActivity());
                    }
                }

                @Override
                public void onFailure(Call<List<CLWeeklyStatsResponse>> call, Throwable t) {
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                    if (t != null) {
                        if (!General.isInternetAvaiable(getActivity())) {
                            return;
                        }
                        General.ShowDialog("Something went wrong.", getActivity());
                    } else {
                        General.ShowDialog("Something went wrong.", getActivity());
                    }
                }
            });

        }
    }

    /**
     * Returns today's week start as "MM/dd/yyyy". RD always uses Monday; otherwise Sunday is used
     * only when General.FirstDayofWeek is "Sunday" (any case), and Monday for any other value.
     */
    private String getStartDateOfCurrentWeek() {
        Calendar aCalendar = Calendar.getInstance();
        if (fromScreen.equalsIgnoreCase("RD_Dashboard")) {
            aCalendar.setFirstDayOfWeek(Calendar.MONDAY);
            // Because the week is defined to begin on the same day that is then set, the result is
            // today or an earlier day of this week. For example, on a Wednesday the Monday setting
            // gives the Monday two days earlier.
            aCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (General.FirstDayofWeek.equalsIgnoreCase("Sunday")) {
            aCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
            aCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        } else {
            aCalendar.setFirstDayOfWeek(Calendar.MONDAY);
            aCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        System.out.println(sdf.format(aCalendar.getTime()));
        aCalendar.add(Calendar.DATE, 0);
        Log.d("WeeklyTrackingFrag", "Week Start Date: " + sdf.format(aCalendar.getTime()));

        return sdf.format(aCalendar.getTime()).trim();
    }

    /**
     * Picks the week start with the same rules as getStartDateOfCurrentWeek, so both ends describe
     * one seven-day span.
     */
    private String getEndDateOfCurrentWeek() {
        Calendar aCalendar = Calendar.getInstance();
        if (fromScreen.equalsIgnoreCase("RD_Dashboard")) {
            aCalendar.setFirstDayOfWeek(Calendar.MONDAY);  //Use this to get week stating on Monday
            aCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (General.FirstDayofWeek.equalsIgnoreCase("Sunday")) {
            aCalendar.setFirstDayOfWeek(Calendar.SUNDAY);  //Use this to get week stating on Sunday
            aCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        } else {
            aCalendar.setFirstDayOfWeek(Calendar.MONDAY);  //Use this to get week stating on Monday
            aCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        System.out.println(sdf.format(aCalendar.getTime()));
        // add 6 days to the first day of the week to get the last day of the week
        aCalendar.add(Calendar.DATE, 6);
        Log.d("WeeklyTrackingFrag", "Week end Date: " + sdf.format(aCalendar.getTime()));

        return sdf.format(aCalendar.getTime()).trim();
    }

    /**
     * Fills every RD request field from the login response, the current week and the stored ids,
     * then fetches. The request keeps these values for later date and id changes.
     */
    private void setRdWeeklyStatsRequest() {
        String startDateOfCurrentWeek = getStartDateOfCurrentWeek();
        String endDateOfCurrentWeek = getEndDateOfCurrentWeek();
        rdWeeklyStatsRequest.setUserID(General.userLoginResponse.userID);
        rdWeeklyStatsRequest.setUserName(General.userLoginResponse.userName);
        rdWeeklyStatsRequest.setFromDate(startDateOfCurrentWeek);
        rdWeeklyStatsRequest.setToDate(endDateOfCurrentWeek);
        rdWeeklyStatsRequest.setProviderID(ProviderId);
        rdWeeklyStatsRequest.setRegionID(RegionId);
        getRDWeeklyStats(rdWeeklyStatsRequest);
    }

    private void setCLWeeklyStatsRequest() {
        String startDateOfCurrentWeek = getStartDateOfCurrentWeek();
        String endDateOfCurrentWeek = getEndDateOfCurrentWeek();
        clWeeklyStatsRequest.setUserID(General.userLoginResponse.userID);
        clWeeklyStatsRequest.setFromDate(startDateOfCurrentWeek);
        clWeeklyStatsRequest.setToDate(endDateOfCurrentWeek);
        // The provider comes from the clinician dashboard's static ProviderId; the clinician
        // request has no region field.
        clWeeklyStatsRequest.setProviderID(Clinician_Dashboard.ProviderId);
        getCLWeeklyStats(clWeeklyStatsRequest);
    }


    /**
     * Opens a month grid anchored to the week label; picking any day selects its Monday-to-Sunday
     * week, rewrites the label and fetches. The default locale is switched to US for the whole
     * process before anything is formatted.
     */
    private void GetCalenderView(final RTextView tv_week, String StartDate) {

        Locale.setDefault(Locale.US);
        popupWindow = new PopupWindow(getContext());

        LayoutInflater inflater = (LayoutInflater) getActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.date_range_calendar,
                null);
        // The calendar always opens on the current month, whatever week the label shows.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
        Date InputStartDate = null;
        try {
            InputStartDate = (Date) new SimpleDateFormat("MM/dd/yyyy").parse(StartDate.trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar StartMonthBasedCalendar = Calendar.getInstance();

        StartMonthBasedCalendar.setTime(InputStartDate);
        Log.e("month", StartMonthBasedCalendar.get(Calendar.MONTH) + "");
        String[] StartdateElements = StartDate.trim().split("/");

        day_week_toggle = (LinearLayout) layout.findViewById(R.id.day_week_toggle);
        textCalendar = (LinearLayout) layout.findViewById(R.id.textCalendar);
        day_week_toggle.setVisibility(View.GONE);
        textCalendar.setVisibility(View.VISIBLE);

        tv_month = (TextView) layout.findViewById(R.id.tv_month);
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));

        previous = (ImageButton) layout.findViewById(R.id.ib_prev);
        next = (ImageButton) layout.findViewById(R.id.Ib_next);

        Sunday = (TableRow) layout.findViewById(R.id.tableRow1);

        Monday = (TableRow) layout.findViewById(R.id.tableRowMonday);

        // Chooses which weekday header row shows. RD always gets the Monday row; otherwise only
        // "Monday" in General.FirstDayofWeek gives the Monday row, and any other value gives the
        // Sunday row.
        if (fromScreen.equalsIgnoreCase("RD_Dashboard")) {
            Sunday.setVisibility(View.GONE);
            Monday.setVisibility(View.VISIBLE);
        } else if (General.FirstDayofWeek.equalsIgnoreCase("Monday")) {
            Sunday.setVisibility(View.GONE);
            Monday.setVisibility(View.VISIBLE);

        } else {
            Sunday.setVisibility(View.VISIBLE);
            Monday.setVisibility(View.GONE);
        }


        gridview = (GridView) layout.findViewById(R.id.gv_calendar);

        // The shared static collection is replaced with an empty list before the adapter is built.
        // The adapter receives cal_month itself, so the month buttons change what it shows once
        // refreshCalendar runs.
        CalendarCollection.date_collection_arr = new ArrayList<CalendarCollection>();
        cal_adapter = new CalendarAdapter(getActivity(), cal_month, CalendarCollection.date_collection_arr, true);

        gridview.setAdapter(cal_adapter);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setPreviousMonth();
                refreshCalendar();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                try {
                    String selectedGridDate = (String) parent.getAdapter().getItem(position);
                    // Grid items are year-month-day strings split on "-". Part 1 is the month
                    // counted from 1 and becomes Calendar's 0-based month, so 3 turns into 2.
                    String[] separatedTime = selectedGridDate.split("-");

                    int iGridMonth;
                    int iGridYear;
                    int iGridDay;

                    SimpleDateFormat inputFormat;
                    SimpleDateFormat inputFormat1;
                    inputFormat1 = new SimpleDateFormat("MMM dd yyyy");

                    inputFormat = new SimpleDateFormat("MM/dd/yyyy");

                    Date StartDate = null;
                    Date EndDate = null;
                    iGridYear = Integer.parseInt(separatedTime[0]);
                    iGridMonth = Integer.parseInt(separatedTime[1]) - 1;
                    iGridDay = Integer.parseInt(separatedTime[2]);
                    Calendar c = Calendar.getInstance();

                    // Whatever the screen or General.FirstDayofWeek, a picked week always runs
                    // Monday to Sunday. For example, a Thursday steps back three days to Monday,
                    // and adding 6 days gives the Sunday.
                    c.setFirstDayOfWeek(Calendar.MONDAY);

                    c.set(iGridYear, iGridMonth, iGridDay);

                    // step back to the Monday of the selected week
                    while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                        c.add(Calendar.DATE, -1);
                    }
                    StartDate = c.getTime();
                    c.add(Calendar.DATE, 6);
                    EndDate = c.getTime();
                    // The picked range is also written to Clinician_Dashboard's static StartDate
                    // and EndDate, which other code reading that class will see.
                    Clinician_Dashboard.StartDate = inputFormat.format(StartDate);

                    Clinician_Dashboard.EndDate = inputFormat.format(EndDate);

                    tv_date_range.setText(Clinician_Dashboard.StartDate + " - " + Clinician_Dashboard.EndDate);

                    String strDateRange = tv_date_range.getText().toString();
                    // The label has the form "start - end", so splitting on "-" gives "start " and
                    // " end". The RD request trims the start part; the CL one strips whitespace from
                    // the end part only, so its from-date goes out with its trailing space.
                    String[] strDateParts = strDateRange.split("-");
                    if (fromScreen.equalsIgnoreCase("RD_Dashboard")) {
                        rdWeeklyStatsRequest.setFromDate(strDateParts[0].trim());
                        rdWeeklyStatsRequest.setToDate(strDateParts[1].replaceAll("\\s+",""));
                        getRDWeeklyStats(rdWeeklyStatsRequest);
                    } else if (fromScreen.equalsIgnoreCase("CL_Dashboard")) {
                        clWeeklyStatsRequest.setFromDate(strDateParts[0]);
                        clWeeklyStatsRequest.setToDate(strDateParts[1].replaceAll("\\s+",""));
                        getCLWeeklyStats(clWeeklyStatsRequest);
                    }

                    // Only reached when the pick succeeded. A Resources.NotFoundException is
                    // printed and leaves the popup open.
                    popupWindow.dismiss();
                    Log.e("selected date: ", selectedGridDate);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Replaces the window created at the start of this method; this second instance is the one
        // that gets shown and that the grid click dismisses.
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();

                    return true;
                }
                return false;
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        new DisplayPopup(getActivity(),true).displayPopup(tv_week, tv_week, layout, popupWindow);
    }

    /**
     * From the first month it jumps to the last month of the previous year on day 1, for example
     * January to December of the year before. Any other month simply steps back one month.
     */
    protected void setPreviousMonth() {


        try {
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                    .getActualMinimum(GregorianCalendar.MONTH)) {
                cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
                        cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.add(GregorianCalendar.MONTH, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From the last month it moves to the first month of the next year on day 1, for example
     * December to January. Any other month steps forward one month.
     */
    protected void setNextMonth() {


        try {
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                    .getActualMaximum(GregorianCalendar.MONTH)) {
                cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                        cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.add(GregorianCalendar.MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must follow setPreviousMonth or setNextMonth: it asks the adapter to refresh its days from
     * the shared cal_month, redraws the grid and reformats the month title. Errors are printed and
     * leave the old grid on screen.
     */
    public void refreshCalendar() {
        try {
            cal_adapter.refreshDays();
            cal_adapter.notifyDataSetChanged();
            tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
