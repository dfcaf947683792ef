/*
 * Hosts the task screen: a tab pager of Open, Open Sent and, for the "RD" dashboard, Region task
 * lists, plus a detail pane for one task and a slide-in filter panel. onCreate reads the intent
 * extras, binds the views and wires the listeners, and setupViewPager builds the tabs.
 * openSendRegionTask fills the detail pane and asks the server for the task's comments and rights,
 * and Save or Update posts an UpdateTaskRequest and then reloads the history. FilterTask rebuilds
 * the panel's choices from the selected tab's list, and the Filter action turns the picks into
 * criteria rows, matches them against that list and hands the matches to that tab's listener.
 * selectedTabPossition, selectedTask and SendTo are the state these paths share.
 */
package com.dalvitro.fox.regional_director;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.FilterOpen;
import com.dalvitro.fox.event.OpenTaskFilter;
import com.dalvitro.fox.event.TaskCountListner;
import com.dalvitro.fox.regional_director.adapter.AdapterFilterType;
import com.dalvitro.fox.regional_director.adapter.AdapterFiltyerReferralSource;
import com.dalvitro.fox.regional_director.adapter.AdapterRefferalFax;
import com.dalvitro.fox.regional_director.adapter.AdapterSendToFilter;
import com.dalvitro.fox.regional_director.adapter.AdapterSubTypeFilter;
import com.dalvitro.fox.regional_director.adapter.AdapterViewPager;
import com.dalvitro.fox.regional_director.adapter.Adapterzip;
import com.dalvitro.fox.regional_director.adapter.GetCommentsHistoryAdapter;
import com.dalvitro.fox.regional_director.fragments.OpenSendTask;
import com.dalvitro.fox.regional_director.fragments.OpenTask;
import com.dalvitro.fox.regional_director.fragments.RegionTask;
import com.dalvitro.fox.regional_director.fragments.SendToSearch;
import com.dalvitro.fox.regional_director.model.FilterModles;
import com.dalvitro.fox.regional_director.model.request.DMessage;
import com.dalvitro.fox.regional_director.model.request.UpdateTaskRequest;
import com.dalvitro.fox.regional_director.model.response.CRMessage;
import com.dalvitro.fox.regional_director.model.response.GetTaskDataResponse;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.regional_director.model.response.TaskResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements four callback roles: UpdateView receives a send-to group picked in SendToSearch,
 * onClick serves every filter and sort control registered with this, onCheckedChanged keeps the
 * due-date boxes exclusive, and the two TaskCountListner methods rewrite tab titles from counts.
 */
public class MainTask extends AppCompatActivity implements SendToSearch.UpdateUI, View.OnClickListener, CompoundButton.OnCheckedChangeListener, TaskCountListner {
    //View Defination
    ImageView iv_logout, iv_search, iv_date, iv_task_filter, iv_type_status, iv_subtype_cases, iv_senTo, iv_refersourceFilter, iv_referal_fax, iv_zip, iv_sort_filter, iv_dueDate;
    /**
     * Each rl_ row is a section header in the filter panel; tapping it shows or hides the li_ list
     * of the same name and swaps the arrow icon beside it.
     */
    RelativeLayout rl_type, rl_subType, rl_sendTo, rl_referal_source, rl_referal_fax, rl_zip, rl_dueDate;
    LinearLayout li_ReferralFax, li_ReferralSource, li_type_items, li_subtype_cases_items, li_sendTo_cases_items, li_zip, li_dueDate;

    /**
     * tv_filter_task is the panel's Filter action, handled in onClick; tv_date shows the task's
     * due date and is also what Save and Update send as the due date.
     */
    RTextView tv_date,tv_filter_task, tv_header;
    ViewPager viewPager;
    TabLayout tabLayout;
    private RTextView mTvTitle;
    View mIndicator;
    /**
     * Width in pixels of one tab's share of the TabLayout, known only after layout; the indicator
     * bar is this wide and is moved by multiples of it.
     */
    private int indicatorWidth;
    ListView mCommentsList;
    Context context;
    AppCompatSpinner sp_task_type, sp_priorty;
    /**
     * Entries shown in sp_task_type; taskTypepos is the index last chosen in that spinner, and
     * Save and Update read taskTypeList at that index to get TASK_TYPE_ID, so the list and the
     * spinner's adapter must hold the same entries in the same order.
     */
    List<DMessage> taskTypeList;
    int taskTypepos;
    REditText edt_comments;
    RButton btn_comment_hx, btn_save, btn_update;
    AppCompatCheckBox cb_iscomplete,cb_2_days,cb_5_days,cb_1_week,cb_2_week,cb_3_week,cb_4_week,cb_1_month,cb_2_month,cb_3_month;
    /**
     * rl_taskDetails is the detail pane shown over the lists while a task is open; rl_task_filter
     * is the filter panel, and transparent_filter is the layer behind it that closes or opens it
     * on tap.
     */
    View frameLauoutdashboard, li_submitOrder, transparent_filter ,rl_taskDetails, rl_task_filter;
    AdapterViewPager mAdapter;
    OpenTask mOpenTask;
    OpenSendTask mOpenSendTask;
    RegionTask mregionTask;
    /**
     * Send-to group of the open task: filled from the task's SENDTO and SEND_TO_ID, replaced by
     * the object UpdateView receives, or null when the task has no SEND_TO_ID.
     */
    SearchSendTo SendTo;
    FilterModles filterModles;
    /**
     * Criteria rows built each time Filter is pressed; row i holds the i-th pick of every section,
     * as traced in onClick.
     */
    ArrayList<FilterModles> filterModlesArrayList;
    FilterOpen filterOpen;

    /**
     * True while the detail pane is shown, so the back arrow closes the pane instead of leaving
     * the screen.
     */
    boolean isTaskDetail = false;
    /**
     * Cleared after the first panel toggle made while tab 0 is selected, so adfragFilerTas runs at
     * most once per activity instance.
     */
    Boolean isFirstVist = true;
    /**
     * Set true by UpdateView once the user picks a group; Update then sends that group's
     * IsSendToUser instead of the task's. Nothing in this class sets it back to false, so it stays
     * true for later tasks opened in the same activity.
     */
    boolean isUpdated = false;
    private RTextView tv_task_no_record, tv_sendto, tv_comments;
    /**
     * Priority spinner entries in this order, positions 0 to 2. Save and Update send the selected
     * text itself, and openSendRegionTask selects by exact text, so a task's PRIORITY must equal
     * one of these strings, case included, to be shown.
     */
    String[] prority = {
            "Low",
            "Normal",
            "High",
    };
    String[] listdwm = {
            "2 days",
            "5 days",
            "1 Week",
            "2 Weeks",
            "3 Weeks",
            "4 weeks",
            "1 month",
            "2 month",
    };
    /**
     * Intent extras: getData comes from "Dashboard" and decides whether the Region tab exists, and
     * open, openSend and Region are count texts appended to the tab titles. getStringExtra gives
     * null for an absent extra, so each may be null after onCreate.
     */
    String getData = "", open = "", openSend = "", Region = "";

    /**
     * Stays "" unless the intent carried "taskID"; a non-empty value makes setupViewPager build
     * the Open tab with it and is passed to getOpenTask each time tab 0 is selected.
     */
    String taskId = "";
    /**
     * One progress dialog shared by the update, rights and task-type calls; each reply dismisses
     * it only if it is still showing, so when two calls overlap the first reply to arrive closes
     * it.
     */
    private MyProgress mProgress;
    /**
     * openTask is the Open tab only when taskId is set; mOpenTask then stays null, and every use
     * of mOpenTask (filter choices, Open filtering, sorting) skips its work behind a null check or
     * yields a null result.
     */
    OpenTask openTask;
    OpenSendTask openSendTask;
    RegionTask regionTask;
    /**
     * Receivers of filtered lists: fliters for Region, filterOpen for Open and openTaskSendFilter
     * for Open Sent. Each is set only through its setter at the end of the class and must be set
     * before Filter is pressed on that tab.
     */
    FlitersData fliters;
    OpenTaskFilter openTaskSendFilter;

     /**
      * Expanded state of each filter section. The header handlers toggle them, while closing the
      * panel, changing page or applying a filter sets them back to false along with hiding the
      * lists.
      */
     boolean isTypeLayout = false, isShownSubTypeLayout = false, isShowenSendTo = false, isRefferalSourceShown = false, isRefferalFaxShown = false, isZipShown = false, isDueDateShown = false;
    RecyclerView rv_sub_type, rv_sendTo_typeFilters, rv_type, rv_ReferralSource, rv_ReferralFax, rv_zip, rv_dueDate;
    /**
     * One adapter per section. FilterTask nulls them all and rebuilds those its tab's list allows,
     * and FilterAdapters binds only the non-null ones, so a section whose adapter stays null keeps
     * showing the adapter its RecyclerView already had.
     */
    AdapterFilterType adapterFilterType = null;
    AdapterSubTypeFilter adapterSubTypeFilter = null;
    AdapterSendToFilter adapterSendToFilter = null;
    AdapterFiltyerReferralSource adapterFiltyerReferralSource = null;
    AdapterRefferalFax adapterRefferalFax = null;
    Adapterzip adapterzip = null;
    /**
     * Distinct values offered in each section for the Open tab, rebuilt by FilterTask and
     * adfragFilerTas; the other tabs use local lists instead.
     */
    ArrayList<String> opentaskListType, opentaskListSubType, opentaskListtSendto, opentaskListReferalSource, opentaskListReferralzZip, opentaskListReferralFax;

    /**
     * Values the user has ticked in each section, filled by the adapter callbacks set in
     * FilterAdapters. FilterTask replaces each with a new empty list, so picks last only until the
     * next rebuild.
     */
    ArrayList<String> taskTypeListfltr, subTypeListFilter, sendToListFilter, referalSourceListFliter;
    ArrayList<String> referralFaxListFilter, referralZipListFilter;
    ArrayList<String> DueDateListFilterList;
    /**
     * Parses yyyy-MM-dd text for the window check in onCreate; it is used only there, on the main
     * thread.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Date strings checked once in onCreate against the window from now to two months ahead; the
     * result is only logged.
     */
    List<String> dueDate = new ArrayList<>();

    /**
     * Builds the screen in an order the later steps rely on: the pick lists first, because adapter
     * callbacks add to them; then the views and listeners; then setupViewPager before
     * tabLayout.setupWithViewPager, since the tabs are read from the pager's adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_case_history);
        context = this;

        // Created before any listener can fire, so the callbacks in FilterAdapters never add to a
        // null list.
        taskTypeListfltr = new ArrayList<String>();
        subTypeListFilter = new ArrayList<String>();
        sendToListFilter = new ArrayList<String>();
        referalSourceListFliter = new ArrayList<String>();
        referralFaxListFilter = new ArrayList<String>();
        referralZipListFilter = new ArrayList<String>();
        DueDateListFilterList=new ArrayList<String>();

        // The sort button is shown on the list view; openSendRegionTask hides it and the back
        // arrow shows it again when the pane closes.
        iv_sort_filter = findViewById(R.id.iv_sort_filter);
        iv_sort_filter.setVisibility(View.VISIBLE);
        iv_sort_filter.setOnClickListener(this);

        // The window starts now and ends two calendar months later; Calendar.add clamps the day,
        // so opening on the 31st ends on the last day of a shorter target month.
        Calendar fromDate = Calendar.getInstance();
        long fromDateMili = fromDate.getTimeInMillis();

        Calendar toDate = Calendar.getInstance();
        toDate.add(Calendar.MONTH,2);
        long toDateMili = toDate.getTimeInMillis();
        dueDate.add("2020-01-25");

        for (String str :
                dueDate) {
            try {
                // A date counts only strictly inside the window; text that does not parse as
                // yyyy-MM-dd is caught, printed, and the loop goes on with the next string.
                Date mDate = dateFormat.parse(str);
                if (mDate.getTime() > fromDateMili && mDate.getTime() < toDateMili) {
                    Log.e("exsist","true");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        try {
            // The catch only prints, so a failure leaves the fields at their declared values;
            // open, openSend and Region are later guarded with TextUtils.isEmpty.
            Intent i = getIntent();
            getData = i.getStringExtra("Dashboard");
            open = i.getStringExtra("open");
            openSend = i.getStringExtra("openSend");
            Region = i.getStringExtra("Region");

            // Checking hasExtra keeps taskId as "" rather than null when no task id was sent,
            // which makes setupViewPager choose mOpenTask.
            if (i.hasExtra("taskID")) {
                taskId = i.getStringExtra("taskID");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_header = findViewById(R.id.tv_header);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.tab_viewpager);
        mIndicator = findViewById(R.id.indicator);
        iv_logout = findViewById(R.id.iv_logout);
        frameLauoutdashboard = findViewById(R.id.frameLauoutdashboard);

        li_submitOrder = findViewById(R.id.li_submitOrder);
        // Hidden at start; nothing in this class shows it again.
        li_submitOrder.setVisibility(View.GONE);
        btn_comment_hx = findViewById(R.id.btn_comment_hx);
        btn_update = findViewById(R.id.btn_update);
        cb_iscomplete = findViewById(R.id.cb_iscomplete);
        edt_comments = findViewById(R.id.edt_comments);
        sp_task_type = findViewById(R.id.sp_task_type);
        sp_priorty = findViewById(R.id.sp_priorty);
        tv_sendto = findViewById(R.id.tv_sendto);
        tv_comments = findViewById(R.id.tv_comments);
        iv_search = findViewById(R.id.iv_search);
        iv_date = findViewById(R.id.iv_date);
        tv_date = findViewById(R.id.tv_date);
        rl_taskDetails = findViewById(R.id.rl_taskDetails);
        mCommentsList = findViewById(R.id.mCommentsList);
        btn_save = findViewById(R.id.btn_save);
        tv_task_no_record = findViewById(R.id.tv_no_record);

        iv_task_filter = findViewById(R.id.iv_task_filter);
        rl_type = findViewById(R.id.rl_type);
        rv_sub_type = findViewById(R.id.rv_sub_typeFilters);
        rv_sendTo_typeFilters = findViewById(R.id.rv_sendTo_typeFilters);
        rv_type = findViewById(R.id.rv_type);
        rl_subType = findViewById(R.id.rl_subType);
        rl_sendTo = findViewById(R.id.rl_sendTo);
        li_type_items = findViewById(R.id.li_type_items);
        li_subtype_cases_items = findViewById(R.id.li_subtype_cases_items);
        li_sendTo_cases_items = findViewById(R.id.li_sendTo_cases_items);
        iv_type_status = findViewById(R.id.iv_type_status);
        iv_subtype_cases = findViewById(R.id.iv_subtype_cases);
        iv_senTo = findViewById(R.id.iv_senTo);
        rl_referal_source = findViewById(R.id.rl_referal_source);
        li_ReferralSource = findViewById(R.id.li_ReferralSource);
        iv_refersourceFilter = findViewById(R.id.iv_refersourceFilter);
        rv_ReferralSource = findViewById(R.id.rv_ReferralSource);


        rl_referal_fax = findViewById(R.id.rl_referal_fax);
        iv_referal_fax = findViewById(R.id.iv_referal_fax);
        li_ReferralFax = findViewById(R.id.li_ReferralFax);
        rv_ReferralFax = findViewById(R.id.rv_ReferralFax);

        rl_zip = findViewById(R.id.rl_zip);
        iv_zip = findViewById(R.id.iv_zip);
        li_zip = findViewById(R.id.li_zip);
        rv_zip = findViewById(R.id.rv_zip);

        rl_dueDate = findViewById(R.id.rl_dueDate);
        iv_dueDate = findViewById(R.id.iv_dueDate);
        li_dueDate = findViewById(R.id.li_dueDate);

        cb_2_days=findViewById(R.id.cb_2_days);
        cb_5_days=findViewById(R.id.cb_5_days);
        cb_1_week=findViewById(R.id.cb_1_week);
        cb_2_week=findViewById(R.id.cb_2_week);
        cb_3_week=findViewById(R.id.cb_3_week);
        cb_4_week=findViewById(R.id.cb_4_week);
        cb_1_month=findViewById(R.id.cb_1_month);
        cb_2_month=findViewById(R.id.cb_2_month);
        cb_3_month=findViewById(R.id.cb_3_month);
        tv_filter_task=findViewById(R.id.tv_filter_task);

        cb_2_days.setOnCheckedChangeListener(this);;
        cb_5_days.setOnCheckedChangeListener(this);
        cb_1_week.setOnCheckedChangeListener(this);
        cb_2_week.setOnCheckedChangeListener(this);
        cb_3_week.setOnCheckedChangeListener(this);
        cb_4_week.setOnCheckedChangeListener(this);
        cb_1_month.setOnCheckedChangeListener(this);
        cb_2_month.setOnCheckedChangeListener(this);
        cb_3_month.setOnCheckedChangeListener(this);




        // Panel and backing layer are always shown and hidden together through General.Show and
        // General.Hide.
        rl_task_filter = findViewById(R.id.rl_task_filter);
        transparent_filter = findViewById(R.id.transparent_filter);

        // mTvTitle and tv_header refer to the same view, so the title swaps between the list title
        // and the patient name through either field.
        mTvTitle = findViewById(R.id.tv_header);

        // Lets the read-only comments view scroll when the text is longer than its box.
        tv_comments.setMovementMethod(new ScrollingMovementMethod());

        // Spinner positions follow prority: 0 "Low", 1 "Normal", 2 "High".
        ArrayAdapter<String> adapter_priorty = new ArrayAdapter<String>(this, R.layout.spinner_item_sender_info, prority);
        sp_priorty.setAdapter(adapter_priorty);

        tv_header.setText("Tasks");

        // The back arrow has two roles: inside the detail pane it closes the pane, brings back the
        // filter and sort icons and clears the comment list; otherwise it leaves through
        // onSupportNavigateUp.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTaskDetail) {
                    isTaskDetail = false;
                    mTvTitle.setText("Task");
                    rl_taskDetails.setVisibility(View.GONE);
                    iv_task_filter.setVisibility(View.VISIBLE);
                    iv_sort_filter.setVisibility(View.VISIBLE);
                    // Removing the adapter drops the old comments, so the next task opened does
                    // not show them while its own history loads.
                    mCommentsList.setAdapter(null);
                } else onSupportNavigateUp();
            }
        });

        // Only the index is kept; the lookup into taskTypeList happens when Save or Update is
        // pressed.
        sp_task_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position,
                                       long id) {
                Log.e("item pos", String.valueOf(position));
                taskTypepos = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Save sends the edited task with isComplete false. It reads selectedTask, so it depends
        // on openSendRegionTask having run, and it needs taskTypeList; without the list it shows
        // an error and sends nothing.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UpdateTaskRequest updateTaskRequest = new UpdateTaskRequest();
                // taskTypeList is null only before any task has been opened or the server list has
                // arrived.
                if (taskTypeList == null) {
                    General.ShowDialog("Something went wrong", MainTask.this);
                    return;
                }
                updateTaskRequest.taskTypeID = taskTypeList.get(taskTypepos).TASK_TYPE_ID;
                if (SendTo != null)
                    updateTaskRequest.sendToID = SendTo.GROUP_ID;
                else
                    updateTaskRequest.sendToID = "";
                // Priority goes out as the spinner text, e.g. position 1 sends "Normal".
                updateTaskRequest.priority = sp_priorty.getSelectedItem().toString();
                // The due date is the text in tv_date as produced by
                // General.parseDOBDateFromDateTime, or "" when the task had no DUE_DATE_TIME.
                updateTaskRequest.dueDate = tv_date.getText().toString();
                updateTaskRequest.comments = edt_comments.getText().toString().trim();
                // An empty or null Case_id is sent as "", while a real one is sent as is; TASK_ID
                // and patient_account are copied without checks.
                if (TextUtils.isEmpty(selectedTask.Case_id))
                    updateTaskRequest.caseID = "";
                else
                    updateTaskRequest.caseID = selectedTask.Case_id;
                updateTaskRequest.taskID = selectedTask.TASK_ID;
                updateTaskRequest.patientAccount = selectedTask.patient_account;
                updateTaskRequest.userName = General.userLoginResponse.userName;
                // This screen never sends a sub-type; the field is always "".
                updateTaskRequest.TaskSubTypeID = "";
                updateTaskRequest.IsSendToUser = selectedTask.IS_SEND_TO_USER;
                updateTaskRequest.isComplete = false;
                UpdateTask(updateTaskRequest);
            }
        });

        // Update differs from Save: it requires a send-to text, sends Case_id unchanged, sends the
        // completed box's state and picks IsSendToUser by isUpdated. It reads SendTo.GROUP_ID
        // directly, relying on SendTo being non-null whenever tv_sendto has text, which
        // openSendRegionTask and UpdateView keep by setting both together.
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(tv_sendto.getText())) {
                    General.ShowDialog("Please select send to ", MainTask.this);
                    return;
                }

                UpdateTaskRequest updateTaskRequest = new UpdateTaskRequest();
                updateTaskRequest.taskTypeID = taskTypeList.get(taskTypepos).TASK_TYPE_ID;
                updateTaskRequest.sendToID = SendTo.GROUP_ID;
                updateTaskRequest.priority = sp_priorty.getSelectedItem().toString();
                updateTaskRequest.dueDate = tv_date.getText().toString();
                updateTaskRequest.comments = edt_comments.getText().toString().trim();
                updateTaskRequest.caseID = selectedTask.Case_id;
                updateTaskRequest.taskID = selectedTask.TASK_ID;
                updateTaskRequest.patientAccount = selectedTask.patient_account;
                updateTaskRequest.userName = General.userLoginResponse.userName;
                updateTaskRequest.TaskSubTypeID = "";
                // After a pick through UpdateView the group's own flag is sent; otherwise the flag
                // the task already carried.
                if (isUpdated)
                    updateTaskRequest.IsSendToUser = SendTo.IsSendToUser;
                else
                    updateTaskRequest.IsSendToUser = selectedTask.IS_SEND_TO_USER;
                // The only request here that can mark a task complete; openSendRegionTask unticks
                // and disables this box each time a task opens.
                updateTaskRequest.isComplete = cb_iscomplete.isChecked();
                UpdateTask(updateTaskRequest);
            }
        });
        //by click while filter
        rl_type.setOnClickListener(this);
        // All these views route to onClick below, which switches on the view id; tv_filter_task
        // triggers the matching itself.
        transparent_filter.setOnClickListener(this);
        iv_task_filter.setOnClickListener(this);
        iv_type_status.setOnClickListener(this);
        rl_subType.setOnClickListener(this);
        rl_sendTo.setOnClickListener(this);
        iv_subtype_cases.setOnClickListener(this);
        iv_senTo.setOnClickListener(this);
        rl_referal_source.setOnClickListener(this);
        rl_referal_fax.setOnClickListener(this);
        rl_zip.setOnClickListener(this);
        rl_dueDate.setOnClickListener(this);
        tv_filter_task.setOnClickListener(this);

        // The adapter must be set on the pager before setupWithViewPager, which takes its tab
        // titles from that adapter.
        setupViewPager(viewPager);
        // Posted so it runs after layout, when getWidth is real: a 1080 px TabLayout with 3 tabs
        // gives 360 px, with 2 tabs 540 px. Run directly in onCreate the width would still be 0.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                indicatorWidth = tabLayout.getWidth() / tabLayout.getTabCount();
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });

        tabLayout.setupWithViewPager(viewPager);
        // Selecting a tab asks its fragment to load its list. instantiateItem returns the fragment
        // for that position, so each cast depends on the add order in setupViewPager, and index 2
        // exists only for the "RD" dashboard.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabLayout.getSelectedTabPosition() == 0) {
                    OpenTask openTaskF = (OpenTask) mAdapter.instantiateItem(viewPager, 0);
                    openTaskF.getOpenTask(taskId);

                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    OpenSendTask openSendTaskF = (OpenSendTask) mAdapter.instantiateItem(viewPager, 1);
                    openSendTaskF.getOpenSendTask();
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    RegionTask regionTaskF = (RegionTask) mAdapter.instantiateItem(viewPager, 2);
                    regionTaskF.getRegionTask();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

        // Moves the indicator with the swipe: leftMargin = (position + offset) × indicatorWidth,
        // so halfway from tab 0 to tab 1 with 360 px tabs gives 180 px, and resting on tab 2 gives
        // 720 px.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.leftMargin = (int) ((position + positionOffset) * indicatorWidth);
                mIndicator.setLayoutParams(indicatorParams);
            }

            // Records the new tab, closes an open filter panel with all its sections and clears
            // the due-date boxes, then rebuilds the choices from the new tab's list, so picks
            // never carry from one tab to another.
            @Override
            public void onPageSelected(int position) {
                selectedTabPossition = position;
                if (rl_task_filter.getVisibility() == View.VISIBLE) {
                    General.Hide(rl_task_filter, transparent_filter, getApplicationContext());
                    li_type_items.setVisibility(View.GONE);
                    li_subtype_cases_items.setVisibility(View.GONE);
                    li_sendTo_cases_items.setVisibility(View.GONE);
                    li_ReferralSource.setVisibility(View.GONE);
                    li_ReferralFax.setVisibility(View.GONE);
                    li_zip.setVisibility(View.GONE);
                    li_dueDate.setVisibility(View.GONE);
                    isTypeLayout = false;
                    isShownSubTypeLayout = false;
                    isShowenSendTo = false;
                    isRefferalSourceShown = false;
                    isRefferalFaxShown = false;
                    isZipShown = false;
                    isDueDateShown=false;

                    // Unchecking calls onCheckedChanged, which acts only when a box becomes
                    // checked, so these calls change nothing else.
                    cb_2_days.setChecked(false);
                    cb_5_days.setChecked(false);
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }
                // Runs even when the panel was closed, so the choices always belong to the tab now
                // shown.
                FilterTask();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds the filter panel for the selected tab: drops all earlier picks and adapters,
     * collects each section's values from that tab's list, removes duplicates, builds new adapters
     * and binds them through FilterAdapters.
     */
    private void FilterTask() {
        taskTypeListfltr = new ArrayList<String>();
        subTypeListFilter = new ArrayList<String>();
        sendToListFilter = new ArrayList<String>();
        referalSourceListFliter = new ArrayList<String>();
        referralFaxListFilter = new ArrayList<String>();
        referralZipListFilter = new ArrayList<String>();
        DueDateListFilterList = new ArrayList<String>();
        // Nulled first, so a tab whose list is null leaves them null and FilterAdapters binds
        // nothing new.
        adapterFilterType = null;
        adapterSubTypeFilter = null;
        adapterSendToFilter = null;
        adapterFiltyerReferralSource = null;
        adapterRefferalFax = null;
        adapterzip = null;
        // Tab index 0 reads mOpenTask (Open) and tab index 1 reads mOpenSendTask (Open Sent), the
        // order setupViewPager adds them in. Any other index uses the Region list.
        if (selectedTabPossition == 0) {
            // Tab 0 needs mOpenTask with a loaded list; when the Open tab was built from taskId,
            // mOpenTask is null and no choices are built here.
            if (mOpenTask != null && mOpenTask.OpenTasklist != null) {
                opentaskListType = new ArrayList<String>();
                opentaskListSubType = new ArrayList<String>();
                opentaskListtSendto = new ArrayList<String>();
                opentaskListReferalSource = new ArrayList<>();
                opentaskListReferralFax = new ArrayList<>();
                opentaskListReferralzZip = new ArrayList<>();

                // The loop covers indices 0 to size − 2, so the final entry is not read; a list of
                // 5 tasks gives choices from its first 4.
                for (int i = 0; i < mOpenTask.OpenTasklist.size() - 1; i++) {

                    if (mOpenTask.OpenTasklist.get(i).TaskType != null && !mOpenTask.OpenTasklist.get(i).TaskType.isEmpty())
                        opentaskListType.add(mOpenTask.OpenTasklist.get(i).TaskType);
                    // Open-tab sub-types are taken as whole strings, while the Open Sent and
                    // Region branches split them on commas.
                    if (mOpenTask.OpenTasklist.get(i).TASK_SUB_TYPES_NAME != null && !mOpenTask.OpenTasklist.get(i).TASK_SUB_TYPES_NAME.isEmpty())
                        opentaskListSubType.add(mOpenTask.OpenTasklist.get(i).TASK_SUB_TYPES_NAME);
                    if (mOpenTask.OpenTasklist.get(i).SENDTO != null && !mOpenTask.OpenTasklist.get(i).SENDTO.isEmpty())
                        opentaskListtSendto.add(mOpenTask.OpenTasklist.get(i).SENDTO);

                    //for refferal source
                    if (mOpenTask.OpenTasklist.get(i).ORS_LAST_NAME != null && mOpenTask.OpenTasklist.get(i).ORS_FIRST_NAME != null) {
                        // A referral name is added when at least one part has text, in the form
                        // "Last, First"; last "Doe" with first "" gives "Doe, ". The Filter action
                        // builds the same form from each task to compare.
                        if (!TextUtils.isEmpty(mOpenTask.OpenTasklist.get(i).ORS_FIRST_NAME) || !TextUtils.isEmpty(mOpenTask.OpenTasklist.get(i).ORS_LAST_NAME)) {
                            String orslastName = mOpenTask.OpenTasklist.get(i).ORS_LAST_NAME + ", " + mOpenTask.OpenTasklist.get(i).ORS_FIRST_NAME;
                            opentaskListReferalSource.add(orslastName);
                        }
                    }

                    //referrralfax
                    if (mOpenTask.OpenTasklist.get(i).ORS_FAX != null && !mOpenTask.OpenTasklist.get(i).ORS_FAX.isEmpty()) {
                        String orsFax = mOpenTask.OpenTasklist.get(i).ORS_FAX;
                        // A 10-character fax is shown as (ddd) ddd-dddd: "1234567890" becomes
                        // "(123) 456-7890"; other lengths stay as sent. The Filter action strips
                        // these marks again before comparing with the task's raw ORS_FAX.
                        if (orsFax.length() == 10) {
                            orsFax = "(" + orsFax.substring(0, 3) + ") " + orsFax.substring(3, 6) + "-" + orsFax.substring(6, 10);
                        }
                        opentaskListReferralFax.add(orsFax);
                    }

                    if (mOpenTask.OpenTasklist.get(i).Zip != null && !mOpenTask.OpenTasklist.get(i).Zip.isEmpty()) {
                        String zip = mOpenTask.OpenTasklist.get(i).Zip;
                        opentaskListReferralzZip.add(zip);
                    }

                }

                //Removed replactions
                if (opentaskListType.size() > 0)
                    removeReptedValues(opentaskListType);

                if (opentaskListSubType.size() > 0)
                    removeReptedValues(opentaskListSubType);

                if (opentaskListtSendto.size() > 0)
                    removeReptedValues(opentaskListtSendto);

                if (opentaskListReferalSource.size() > 0)
                    removeReptedValues(opentaskListReferalSource);

                if (opentaskListReferralFax.size() > 0)
                    removeReptedValues(opentaskListReferralFax);

                if (opentaskListReferralzZip.size() > 0)
                    removeReptedValues(opentaskListReferralzZip);

                adapterFilterType = new AdapterFilterType(opentaskListType, context);
                adapterSubTypeFilter = new AdapterSubTypeFilter(opentaskListSubType, context);
                adapterSendToFilter = new AdapterSendToFilter(opentaskListtSendto, context);
                adapterFiltyerReferralSource = new AdapterFiltyerReferralSource(opentaskListReferalSource, context);
                // Fax is the only section built conditionally on this tab: with no faxes
                // adapterRefferalFax stays null, and the fax list keeps whatever adapter it had
                // before.
                if (opentaskListReferralFax != null && opentaskListReferralFax.size() > 0) {
                    adapterRefferalFax = new AdapterRefferalFax(opentaskListReferralFax, context);
                }
                adapterzip = new Adapterzip(opentaskListReferralzZip, context);
            }
        } else if (selectedTabPossition == 1) {
            // Tab 1 reads mOpenSendTask, which setupViewPager always creates, so only its list
            // needs a null check.
            if (mOpenSendTask.SendTasklist != null) {
                ArrayList<String> taskTypeList = new ArrayList<String>();
                ArrayList<String> taskSubTypeList = new ArrayList<String>();
                ArrayList<String> taskSentoList = new ArrayList<String>();
                ArrayList<String> taskTypeListReferralSource = new ArrayList<>();
                ArrayList<String> taskTypeListReferralFax = new ArrayList<>();
                ArrayList<String> taskListZip = new ArrayList<>();


                for (int i = 0; i < mOpenSendTask.SendTasklist.size() - 1; i++) {

                    if (mOpenSendTask.SendTasklist.get(i).TaskType != null && !mOpenSendTask.SendTasklist.get(i).TaskType.isEmpty())
                        taskTypeList.add(mOpenSendTask.SendTasklist.get(i).TaskType);
                    if (mOpenSendTask.SendTasklist.get(i).TASK_SUB_TYPES_NAME != null && !mOpenSendTask.SendTasklist.get(i).TASK_SUB_TYPES_NAME.isEmpty()) {
                        // Sub-types here may hold several comma-separated names; each piece is
                        // trimmed and offered on its own, so "A, B" adds "A" and "B", and
                        // duplicates go later.
                        String[] filterType = mOpenSendTask.SendTasklist.get(i).TASK_SUB_TYPES_NAME.split(",");
                        addSplitedValues(taskSubTypeList, filterType);
                    }
                    if (mOpenSendTask.SendTasklist.get(i).SENDTO != null && !mOpenSendTask.SendTasklist.get(i).SENDTO.isEmpty())
                        taskSentoList.add(mOpenSendTask.SendTasklist.get(i).SENDTO);
                    //for refferal source
                    if (mOpenSendTask.SendTasklist.get(i).ORS_LAST_NAME != null && mOpenSendTask.SendTasklist.get(i).ORS_FIRST_NAME != null) {
                        if (!TextUtils.isEmpty(mOpenSendTask.SendTasklist.get(i).ORS_FIRST_NAME) || !TextUtils.isEmpty(mOpenSendTask.SendTasklist.get(i).ORS_LAST_NAME)) {
                            String orslastName = mOpenSendTask.SendTasklist.get(i).ORS_LAST_NAME + ", " + mOpenSendTask.SendTasklist.get(i).ORS_FIRST_NAME;
                            taskTypeListReferralSource.add(orslastName);
                        }
                    }
                    //referrralfax
                    if (mOpenSendTask.SendTasklist.get(i).ORS_FAX != null && !mOpenSendTask.SendTasklist.get(i).ORS_FAX.isEmpty()) {
                        String orsFax = mOpenSendTask.SendTasklist.get(i).ORS_FAX;
                        if (orsFax.length() == 10) {
                            orsFax = "(" + orsFax.substring(0, 3) + ") " + orsFax.substring(3, 6) + "-" + orsFax.substring(6, 10);
                        }

                        taskTypeListReferralFax.add(orsFax);
                    }

                    if (mOpenSendTask.SendTasklist.get(i).Zip != null && !mOpenSendTask.SendTasklist.get(i).Zip.isEmpty()) {
                        taskListZip.add(mOpenSendTask.SendTasklist.get(i).Zip);
                    }
                }

                //Removed replactions
                if (taskTypeList.size() > 0)
                    removeReptedValues(taskTypeList);

                if (taskSubTypeList.size() > 0)
                    removeReptedValues(taskSubTypeList);

                if (taskSentoList.size() > 0)
                    removeReptedValues(taskSentoList);

                if (taskTypeListReferralSource.size() > 0)
                    removeReptedValues(taskTypeListReferralSource);

                if (taskTypeListReferralFax.size() > 0)
                    removeReptedValues(taskTypeListReferralFax);

                if (taskListZip.size() > 0)
                    removeReptedValues(taskListZip);

                adapterFilterType = new AdapterFilterType(taskTypeList, context);
                adapterSubTypeFilter = new AdapterSubTypeFilter(taskSubTypeList, context);
                adapterSendToFilter = new AdapterSendToFilter(taskSentoList, context);
                adapterFiltyerReferralSource = new AdapterFiltyerReferralSource(taskTypeListReferralSource, context);
                adapterRefferalFax = new AdapterRefferalFax(taskTypeListReferralFax, context);
                adapterzip = new Adapterzip(taskListZip, context);
            }

        } else if (regionTask.regionTasklist != null) {
            // Any other index reads regionTask, which setupViewPager creates only for the "RD"
            // dashboard, the only case with a tab at index 2.
            ArrayList<String> regintaskType = new ArrayList<String>();
            ArrayList<String> regintaskSubType = new ArrayList<String>();
            ArrayList<String> regintaskSendTo = new ArrayList<String>();
            ArrayList<String> regintaskTypeReferalSource = new ArrayList<>();
            ArrayList<String> reginListReferralFax = new ArrayList<>();
            ArrayList<String> reginListReferralZip = new ArrayList<>();


            for (int i = 0; i < regionTask.regionTasklist.size() - 1; i++) {
                if (regionTask.regionTasklist.get(i).TaskType != null && !regionTask.regionTasklist.get(i).TaskType.isEmpty())
                    regintaskType.add(regionTask.regionTasklist.get(i).TaskType);
                if (regionTask.regionTasklist.get(i).TASK_SUB_TYPES_NAME != null && !regionTask.regionTasklist.get(i).TASK_SUB_TYPES_NAME.isEmpty()) {
                    String[] filterType = regionTask.regionTasklist.get(i).TASK_SUB_TYPES_NAME.split(",");
                    addSplitedValues(regintaskSubType, filterType);

                }
                // The Region name section is built from the patient's name, not the referral
                // source, and needs both parts non-null; unlike the Open branch, parts with empty
                // text are still added.
                if (regionTask.regionTasklist.get(i).PatientLastName != null && regionTask.regionTasklist.get(i).PatientFirstName != null) {
                    String orslastName = regionTask.regionTasklist.get(i).PatientLastName + ", " + regionTask.regionTasklist.get(i).PatientFirstName;
                    regintaskTypeReferalSource.add(orslastName);
                }
                if (regionTask.regionTasklist.get(i).SENDTO != null && !regionTask.regionTasklist.get(i).SENDTO.isEmpty())
                    regintaskSendTo.add(regionTask.regionTasklist.get(i).SENDTO);

                // Faxes get the same 10-character formatting as in the other branches.
                if (regionTask.regionTasklist.get(i).ORS_FAX != null && !regionTask.regionTasklist.get(i).ORS_FAX.isEmpty()) {
                    String orsFax = regionTask.regionTasklist.get(i).ORS_FAX;
                    if (orsFax.length() == 10) {
                        orsFax = "(" + orsFax.substring(0, 3) + ") " + orsFax.substring(3, 6) + "-" + orsFax.substring(6, 10);
                    }
                    reginListReferralFax.add(orsFax);
                }
                if (regionTask.regionTasklist.get(i).Zip != null && !regionTask.regionTasklist.get(i).Zip.isEmpty()) {
                    reginListReferralZip.add(regionTask.regionTasklist.get(i).Zip);
                }


            }

            //Removed replactions
            removeReapation(regintaskType, regintaskSubType, regintaskTypeReferalSource, reginListReferralFax, reginListReferralZip, regintaskSendTo);

            adapterFilterType = new AdapterFilterType(regintaskType, context);
            adapterSubTypeFilter = new AdapterSubTypeFilter(regintaskSubType, context);
            adapterSendToFilter = new AdapterSendToFilter(regintaskSendTo, context);
            adapterFiltyerReferralSource = new AdapterFiltyerReferralSource(regintaskTypeReferalSource, context);
            adapterRefferalFax = new AdapterRefferalFax(reginListReferralFax, context);
            adapterzip = new Adapterzip(reginListReferralZip, context);


        }
        // Binds whatever adapters were built above; when no branch built any, the views keep their
        // earlier adapters.
        FilterAdapters();
    }

    /**
     * For each non-null adapter: sets a vertical LinearLayoutManager, turns off nested scrolling,
     * attaches the adapter and registers a callback that adds a ticked value to the matching pick
     * list or removes every copy of an unticked value.
     */
    private void FilterAdapters() {
        if (adapterFilterType != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
            rv_type.setLayoutManager(linearLayoutManager);
            rv_type.setNestedScrollingEnabled(false);
            rv_type.setAdapter(adapterFilterType);
            adapterFilterType.setOnClickItemTaskType(new AdapterFilterType.onClickTaskType() {
                @Override
                public void onItemClickTaskType(String strTaskType, boolean isAddTaskType) {
                    if (isAddTaskType) {
                        taskTypeListfltr.add(strTaskType);
                    } else {
                        //delete
                        if (taskTypeListfltr.size() > 0) {
                            // Walks backwards so removing index i cannot shift entries still to be
                            // checked; every copy goes, so ["A","B","A"] minus "A" leaves ["B"].
                            for (int i = taskTypeListfltr.size() - 1; i >= 0; i--) {
                                if (taskTypeListfltr.get(i).equals(strTaskType)) {
                                    taskTypeListfltr.remove(i);
                                }
                            }
                        }

                    }
                }
            });
        }
        if (adapterSubTypeFilter != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
            rv_sub_type.setLayoutManager(linearLayoutManager);
            rv_sub_type.setNestedScrollingEnabled(false);
            rv_sub_type.setAdapter(adapterSubTypeFilter);

            adapterSubTypeFilter.setOnClickItemSubTaskType(new AdapterSubTypeFilter.OnClickTaskSubType() {
                @Override
                public void onItemClickSubTaskType(String strTaskType, boolean isAddSubTaskType) {
                    // Sub-type picks follow the same add or remove-all rule; a value ticked twice
                    // is stored twice until it is unticked.
                    if (isAddSubTaskType) {
                        subTypeListFilter.add(strTaskType);
                    } else {
                        //delete
                        if (subTypeListFilter.size() > 0) {
                            for (int i = subTypeListFilter.size() - 1; i >= 0; i--) {
                                if (subTypeListFilter.get(i).equals(strTaskType)) {
                                    subTypeListFilter.remove(i);
                                }
                            }
                        }
                    }
                }
            });
        }
        if (adapterSendToFilter != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
            rv_sendTo_typeFilters.setLayoutManager(linearLayoutManager);
            rv_sendTo_typeFilters.setNestedScrollingEnabled(false);
            rv_sendTo_typeFilters.setAdapter(adapterSendToFilter);

            adapterSendToFilter.setOnClickSendTo(new AdapterSendToFilter.OnclickSendTo() {
                @Override
                public void itemClick(String sendTo, boolean isClickItem) {
                    // Send-to picks are the SENDTO texts as the task list holds them; the Filter
                    // action compares them ignoring case.
                    if (isClickItem) {
                        sendToListFilter.add(sendTo);
                    } else {
                        //delete
                        if (sendToListFilter.size() > 0) {
                            for (int i = sendToListFilter.size() - 1; i >= 0; i--) {
                                if (sendToListFilter.get(i).equals(sendTo)) {
                                    sendToListFilter.remove(i);
                                }
                            }
                        }
                    }
                }
            });
        }
        if (adapterFiltyerReferralSource != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
            rv_ReferralSource.setLayoutManager(linearLayoutManager);
            rv_ReferralSource.setNestedScrollingEnabled(false);
            rv_ReferralSource.setAdapter(adapterFiltyerReferralSource);

            adapterFiltyerReferralSource.setOnClickItemReferralSource(new AdapterFiltyerReferralSource.OnClickReferralSource() {
                @Override
                public void onItemClick(String strReferralSource, boolean isAddReferralSource) {
                    // Referral-source picks are the "Last, First" strings built in FilterTask,
                    // which is the form the Filter action rebuilds from each task.
                    if (isAddReferralSource) {
                        referalSourceListFliter.add(strReferralSource);
                    } else {
                        //delete
                        if (referalSourceListFliter.size() > 0) {
                            for (int i = referalSourceListFliter.size() - 1; i >= 0; i--) {
                                if (referalSourceListFliter.get(i).equals(strReferralSource)) {
                                    referalSourceListFliter.remove(i);
                                }
                            }
                        }
                    }
                }
            });
        }
        if (adapterRefferalFax != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
            rv_ReferralFax.setLayoutManager(linearLayoutManager);
            rv_ReferralFax.setNestedScrollingEnabled(false);
            rv_ReferralFax.setAdapter(adapterRefferalFax);

            adapterRefferalFax.setOnClickItemReferralFax(new AdapterRefferalFax.OnClickReferraFax() {
                @Override
                public void onItemClick(String strReferralFax, boolean isAddReferralFax) {
                    // Fax picks are display strings such as "(123) 456-7890"; the Filter action
                    // strips the marks before comparing.
                    if (isAddReferralFax) {
                        referralFaxListFilter.add(strReferralFax);
                    } else {
                        //delete
                        if (referralFaxListFilter.size() > 0) {
                            for (int i = referralFaxListFilter.size() - 1; i >= 0; i--) {
                                if (referralFaxListFilter.get(i).equals(strReferralFax)) {
                                    referralFaxListFilter.remove(i);
                                }
                            }
                        }
                    }
                }
            });
        }
        if (adapterzip != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
            rv_zip.setLayoutManager(linearLayoutManager);
            rv_zip.setNestedScrollingEnabled(false);
            rv_zip.setAdapter(adapterzip);

            adapterzip.setOnClickItemZip(new Adapterzip.OnClickItemZip() {
                @Override
                public void onItemClick(String strZip, boolean isAddZip) {
                    // Zip picks are compared after trimming on the Open and Region tabs; on Open
                    // Sent the fax marks are stripped from them instead.
                    if (isAddZip) {
                        referralZipListFilter.add(strZip);
                    } else {
                        //delete
                        if (referralZipListFilter.size() > 0) {
                            for (int i = referralZipListFilter.size() - 1; i >= 0; i--) {
                                if (referralZipListFilter.get(i).equals(strZip)) {
                                    referralZipListFilter.remove(i);
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Appends each piece of an already split sub-type text, trimmed, so "X , Y" split on commas
     * adds "X" and "Y"; duplicates are left for removeReptedValues.
     */
    private void addSplitedValues(ArrayList<String> regintaskSubType, String[] filterType) {
        for (int i = 0; i < filterType.length; i++) {
             String strtrim = filterType[i].trim();
            regintaskSubType.add(strtrim);
        }
    }

    //Replaction from  List
    private void removeReapation(ArrayList<String> regintaskType, ArrayList<String> regintaskSubType, ArrayList<String> regintaskTypeReferalSource, ArrayList<String> reginListReferralFax, ArrayList<String> reginListReferralZip, ArrayList<String> regintaskSendTo) {
        // Dedupes the six Region lists; each size check just skips an empty list.
        if (regintaskType.size() > 0)
            removeReptedValues(regintaskType);

        if (regintaskSubType.size() > 0)
            removeReptedValues(regintaskSubType);

        if (regintaskTypeReferalSource.size() > 0)
            removeReptedValues(regintaskTypeReferalSource);

        if (reginListReferralFax.size() > 0)
            removeReptedValues(reginListReferralFax);

        if (reginListReferralZip.size() > 0)
            removeReptedValues(reginListReferralZip);

        if (regintaskSendTo.size() > 0)
            removeReptedValues(regintaskSendTo);
    }

    /**
     * Removes duplicates in place by passing the list through a HashSet. The order afterwards is
     * the set's iteration order, not first-seen order, so ["B","A","B"] becomes two entries whose
     * order depends on their hashes. The same list object is kept, which is the one the adapters
     * receive.
     */
    private void removeReptedValues(ArrayList<String> regintaskType) {
        HashSet<String> set_regintaskType = new HashSet<String>();
        set_regintaskType.addAll(regintaskType);
        regintaskType.clear();
        regintaskType.addAll(set_regintaskType);
    }


    /**
     * Posts the request with the header value and practice code. Returns at once, with no progress
     * shown, when General.isInternetAvaiable reports no connection. A body equal to "success",
     * ignoring case, clears the comment box and shows a dialog whose OK reloads the history; any
     * other body is shown as the message, and an unsuccessful or empty reply shows a generic
     * error.
     */
    private void UpdateTask(UpdateTaskRequest updateTaskRequest) {
        if (!General.isInternetAvaiable(this)) {
            return;
        }

        mProgress = MyProgress.show(this, "Updating Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<String> GetTaskData = apiInterface.UpdateTaskComments(updateTaskRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        // Retrofit runs the call in the background and delivers these callbacks on the Android
        // main thread, so they can touch views directly.
        GetTaskData.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Closed before any result dialog is shown.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().equalsIgnoreCase("success")) {
                        edt_comments.setText("");
                        final AlertDialog alertDialog = new AlertDialog.Builder(MainTask.this).create();
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View view = layoutInflater.inflate(R.layout.general_dialog, null);
                        RTextView tv_msg = view.findViewById(R.id.tv_message);
                        RTextView tv_ok = view.findViewById(R.id.tv_ok);
                        tv_msg.setText("Task updated successfully");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                GetCommentHistory();


                            }
                        });
                        // Back and outside taps are off, so OK is the only way out, and it is what
                        // triggers the history reload.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(view);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // Transparent window so only the inflated general_dialog layout's own
                        // background shows.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                    } else
                        General.ShowDialog(response.body(), MainTask.this);
                } else {
                    General.ShowDialog("Something went wrong", MainTask.this);
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // A failure while the device is offline shows nothing here; any other failure
                // shows the generic error.
                if (t != null) {
                    if (!General.isInternetAvaiable(MainTask.this)) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", MainTask.this);
                } else
                    General.ShowDialog("Something went wrong", MainTask.this);
            }
        });
    }

    /**
     * Reloads the comment list after an update, without a progress dialog. An empty reply list
     * clears the list, shows the no-record label and a dialog; an unsuccessful or bodiless reply
     * shows the generic error.
     */
    private void GetCommentHistory() {
        if (!General.isInternetAvaiable(this)) {
            return;
        }

        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        // Case id falls back to "0" when Case_id is null or only spaces, e.g. "  " sends "0"; task
        // id falls back to "0" only when TASK_ID is null.
        String caseId = "0";
        if (selectedTask.Case_id != null && selectedTask.Case_id.trim().length() > 0)
            caseId = selectedTask.Case_id;
        String taskId = "0";
        if (selectedTask.TASK_ID != null)
            taskId = selectedTask.TASK_ID;
        Call<List<CRMessage>> GetTaskData = apiInterface.GetComemntHistory(caseId, taskId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        GetTaskData.enqueue(new Callback<List<CRMessage>>() {
            @Override
            public void onResponse(Call<List<CRMessage>> call, Response<List<CRMessage>> response) {

                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        tv_task_no_record.setVisibility(View.GONE);
                        List<CRMessage> list = response.body();
                        GetCommentsHistoryAdapter adapter = new GetCommentsHistoryAdapter(MainTask.this, list);
                        mCommentsList.setAdapter(adapter);
                    } else {
                        // The adapter is removed so comments of the previous reply do not stay
                        // under the no-record label.
                        mCommentsList.setAdapter(null);
                        tv_task_no_record.setVisibility(View.VISIBLE);
                        General.ShowDialog("No record found", MainTask.this);

                    }
                } else {
                    General.ShowDialog("Something went wrong", MainTask.this);
                }


            }

            @Override
            public void onFailure(Call<List<CRMessage>> call, Throwable t) {

                if (t != null) {
                    if (!General.isInternetAvaiable(MainTask.this)) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", MainTask.this);
                } else
                    General.ShowDialog("Something went wrong", MainTask.this);
            }
        });
    }


    /**
     * Loads the server's task types into sp_task_type; openSendRegionTask calls it only for a task
     * with no type of its own. It shows no progress of its own but dismisses mProgress, so if the
     * rights call started just before is still loading, its indicator closes when this reply
     * arrives.
     */
    private void GetTaskType() {
        if (!General.isInternetAvaiable(this)) {
            return;
        }

        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<DMessage>> GetTaskData = apiInterface.GetTaskType(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        GetTaskData.enqueue(new Callback<List<DMessage>>() {
            @Override
            public void onResponse(Call<List<DMessage>> call, Response<List<DMessage>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // Needs a non-empty list; an empty one shows the generic error and leaves the
                // spinner and taskTypeList as they were.
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    taskTypeList = response.body();
                    // Replaces taskTypeList, so taskTypepos now indexes the server list;
                    // ArrayAdapter shows each DMessage through its toString.
                    ArrayAdapter<DMessage> adapter_taskType = new ArrayAdapter<DMessage>(MainTask.this, R.layout.spinner_item_sender_info, taskTypeList);
                    sp_task_type.setAdapter(adapter_taskType);
                } else {
                    General.ShowDialog("Something went wrong", MainTask.this);
                }


            }

            @Override
            public void onFailure(Call<List<DMessage>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(MainTask.this)) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", MainTask.this);
                } else
                    General.ShowDialog("Something went wrong", MainTask.this);
            }
        });
    }

    /**
     * Running total for the Open tab title; onOpenTaskCount adds each report to it rather than
     * replacing it.
     */
    int countOpen = 0;
    private String openSentTitle = "My Open Sent";
    private String openTitle = "My Open";
    /**
     * Changes only in onPageSelected, so it is 0 from the start until a page event arrives.
     */
    private int selectedTabPossition = 0;

    /**
     * Leaves the screen with RESULT_CANCELED and an "onBackPressed" extra for the caller, then
     * finishes through the default back handling. A system back press goes straight to
     * onBackPressed, which sets no result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("onBackPressed", "onBackPressed");
        setResult(RESULT_CANCELED, resultIntent);
        super.onBackPressed();
        return true;
    }

    /**
     * Fetches the opened task's comment history and its rights flag in one call, sending the user
     * id with the same "0" fallbacks for task and case id as GetCommentHistory. History entries
     * are copied into CRMessage objects holding only NOTES and CreatedDate, the same type
     * GetCommentsHistoryAdapter gets from GetCommentHistory.
     */
    private void GetTaskAndRightsData() {
        if (!General.isInternetAvaiable(this)) {
            return;
        }

        String caseId = "0";
        if (selectedTask.Case_id != null && selectedTask.Case_id.trim().length() > 0)
            caseId = selectedTask.Case_id;
        String taskId = "0";
        if (selectedTask.TASK_ID != null)
            taskId = selectedTask.TASK_ID;
        mProgress = MyProgress.show(this, "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<GetTaskDataResponse> GetTaskData = apiInterface.GetTaskAndRightsData(General.userLoginResponse.userID, taskId, caseId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        GetTaskData.enqueue(new Callback<GetTaskDataResponse>() {
            @Override
            public void onResponse(Call<GetTaskDataResponse> call, Response<GetTaskDataResponse> response) {
                // Any exception while filling the views is printed and the rest of the reply is
                // dropped.
                try {
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();

                    // The history needs a body with at least one entry; otherwise the list is
                    // cleared and the no-record label shown, with no dialog.
                    List<CRMessage> list = new ArrayList<>();
                    if (response.body() != null && response.body().commentHistory != null && response.body().commentHistory.size() > 0) {
                        tv_task_no_record.setVisibility(View.GONE);
                        for (int i = 0; i < response.body().commentHistory.size(); i++) {
                            CRMessage crMessage = new CRMessage();
                            crMessage.NOTES = response.body().commentHistory.get(i).nOTES;
                            crMessage.CreatedDate = response.body().commentHistory.get(i).createdDate;
                            list.add(crMessage);
                        }
                        GetCommentsHistoryAdapter adapter = new GetCommentsHistoryAdapter(MainTask.this, list);
                        mCommentsList.setAdapter(adapter);
                    } else {
                        mCommentsList.setAdapter(null);
                        tv_task_no_record.setVisibility(View.VISIBLE);
                    }
                    // "true", ignoring case, allows commenting and priority changes. Any other
                    // non-null value locks them. A null value leaves the controls as they were.
                    // A reply without a body locks them too, and says so.
                    if (response.body() == null || response.body().isAddComments != null) {
                        if (response.body() != null && response.body().isAddComments.equalsIgnoreCase("true")) {
                            edt_comments.setVisibility(View.VISIBLE);
                            tv_comments.setVisibility(View.GONE);
                            btn_save.setVisibility(View.VISIBLE);
                            edt_comments.setBackgroundResource(R.color.white);
                            edt_comments.setEnabled(true);

                            sp_priorty.setEnabled(true);
                            sp_priorty.setBackgroundResource(R.drawable.bg_dropdown);
                        } else {
                            edt_comments.setVisibility(View.GONE);
                            tv_comments.setVisibility(View.VISIBLE);
                            btn_save.setVisibility(View.GONE);
                            edt_comments.setEnabled(false);

                            sp_priorty.setEnabled(false);
                            sp_priorty.setBackgroundResource(R.color.disablewidget);
                            if (response.body() == null)
                                General.ShowDialog("Something went wrong", MainTask.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<GetTaskDataResponse> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(MainTask.this)) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", MainTask.this);
                } else
                    General.ShowDialog("Something went wrong", MainTask.this);
            }
        });
    }

    /**
     * Task shown in the detail pane; set only by openSendRegionTask and read by Save, Update and
     * both comment loaders. Nothing clears it, so it still holds the last task after the pane is
     * closed.
     */
    TaskResponse.OpenTask selectedTask;

    /**
     * Shows one task: sets detail mode, stores the task, starts the rights call, fills the pane
     * from the task's fields and then locks most controls. A null task only sets isTaskDetail and
     * unticks the completed box, leaving the pane hidden.
     */
    public void openSendRegionTask(TaskResponse.OpenTask openTask) {
        isTaskDetail = true;
        cb_iscomplete.setChecked(false);
        if (openTask != null) {
            selectedTask = openTask;
            // Started before the fields are filled; its reply arrives after this method returns
            // and may re-enable the comment box and priority, overriding the locks applied at the
            // end.
            GetTaskAndRightsData();
            mTvTitle.setText(openTask.PatientLastName + ", " + openTask.PatientFirstName);
            rl_taskDetails.setVisibility(View.VISIBLE);
            iv_task_filter.setVisibility(View.GONE);
            iv_sort_filter.setVisibility(View.GONE);
            // An existing SendTo object is reused, so a group picked for an earlier task is
            // overwritten with this task's values; without SEND_TO_ID it becomes null and Save
            // sends an empty sendToID.
            if (SendTo == null)
                SendTo = new SearchSendTo();
            if (openTask.SENDTO != null && openTask.SEND_TO_ID != null && !TextUtils.isEmpty(openTask.SEND_TO_ID)) {
                SendTo.GROUP_NAME = openTask.SENDTO;
                SendTo.GROUP_ID = openTask.SEND_TO_ID;
                tv_sendto.setText(openTask.SENDTO);
            } else {
                SendTo = null;
                tv_sendto.setText("");
            }

            // FROM_HTML_MODE_COMPACT exists from API 24, so older devices use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_comments.setText(Html.fromHtml(openTask.COMMENTS, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tv_comments.setText(Html.fromHtml(openTask.COMMENTS));
            }
            // A task without due date leaves the field empty, and Save then sends "" as the due
            // date.
            if (!TextUtils.isEmpty(openTask.DUE_DATE_TIME))
                tv_date.setText(General.parseDOBDateFromDateTime(openTask.DUE_DATE_TIME));
            else
                tv_date.setText("");

            // A task with a type gets a one-entry, locked type spinner, so taskTypepos can only be
            // 0 and Save keeps the task's own TASK_TYPE_ID.
            if (!TextUtils.isEmpty(openTask.TaskType)) {
                taskTypeList = new ArrayList<DMessage>();
                DMessage dMessage = new DMessage();
                dMessage.TASK_TYPE_ID = openTask.TASK_TYPE_ID;
                dMessage.TASK_TYPE = openTask.TaskType;
                taskTypeList.add(dMessage);
                ArrayAdapter<DMessage> adapter_taskType = new ArrayAdapter<DMessage>(this, R.layout.spinner_item_sender_info, taskTypeList);
                sp_task_type.setAdapter(adapter_taskType);
                sp_task_type.setEnabled(false);
                sp_task_type.setBackgroundResource(R.color.disablewidget);
            } else {
                GetTaskType();
                // Selects 0 on the adapter attached now; the server list arrives later, and
                // Spinner.setAdapter starts a non-empty adapter at its first item.
                sp_task_type.setSelection(0);
            }

            if (openTask.PRIORITY != null && !TextUtils.isEmpty(openTask.PRIORITY)) {
                // ArrayAdapter.getPosition compares with equals, so "normal" would not find
                // "Normal"; text not in prority yields -1.
                sp_priorty.setSelection(((ArrayAdapter<String>) sp_priorty.getAdapter()).getPosition(openTask.PRIORITY));
            }
            // Grey backgrounds and disabled fields mark the pane read-only until the rights reply
            // decides about comments and priority.
            tv_sendto.setBackgroundResource(R.color.disablewidget);
            iv_search.setBackgroundResource(R.color.disablewidget);

            tv_date.setBackgroundResource(R.color.disablewidget);
            edt_comments.setBackgroundResource(R.color.disablewidget);
            tv_comments.setBackgroundResource(R.color.disablewidget);
            iv_date.setBackgroundResource(R.color.disablewidget);

            edt_comments.setTextColor(Color.BLACK);

            tv_sendto.setEnabled(false);
            tv_date.setEnabled(false);
            edt_comments.setEnabled(false);
            cb_iscomplete.setEnabled(false);
            // Update is hidden here, leaving Save, which the rights reply shows or hides, as the
            // way to send changes.
            btn_update.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first item whose text equals myString ignoring case, or 0 when none
     * does, so an unknown value selects the first item.
     */
    private int getIndex(Spinner spinner, String myString) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Adds the tabs in the order the rest of the class depends on: index 0 Open, 1 Open Sent, 2
     * Region. A count extra is appended to a title, so open "4" gives "Open (4)", while an empty
     * or absent extra leaves the plain title.
     */
    private void setupViewPager(ViewPager viewPager) {
        mAdapter = new AdapterViewPager(getSupportFragmentManager());
        if (taskId != null && !taskId.equals("")) {
            // This activity is registered as the Open fragment's count listener; the fragment
            // built with taskId goes to openTask, the other to mOpenTask.
            openTask = new OpenTask(taskId).setTaskCountListner(this);
        } else {
            mOpenTask = new OpenTask().setTaskCountListner(this);
        }
        if (TextUtils.isEmpty(open)) {
            if (taskId != null && !taskId.equals(""))
                mAdapter.addFragment(openTask, "Open");
            else
                mAdapter.addFragment(mOpenTask, "Open");
        } else {
            if (taskId != null && !taskId.equals(""))
                mAdapter.addFragment(openTask, "Open" + " (" + open + ")");
            else
                mAdapter.addFragment(mOpenTask, "Open" + " (" + open + ")");
        }


        // Open Sent gets no count listener here.
        mOpenSendTask = new OpenSendTask();
        if (TextUtils.isEmpty(openSend))
            mAdapter.addFragment(mOpenSendTask, "Open Sent");
        else
            mAdapter.addFragment(mOpenSendTask, "Open Sent" + " (" + openSend + ")");

        // The Region tab exists only when getData equals "RD", ignoring case; getData must be
        // non-null here.
        if (getData.equalsIgnoreCase("RD")) {
            regionTask = new RegionTask();
            if (TextUtils.isEmpty(Region))
                mAdapter.addFragment(regionTask, "Region");
            else
                mAdapter.addFragment(regionTask, "Region" + " (" + Region + ")");

            // With a limit of 3 and at most 3 tabs, every fragment and its list stays alive while
            // swiping.
            viewPager.setOffscreenPageLimit(3);
        }

        // Set after all fragments are added, so the pager and TabLayout see the final tab count.
        viewPager.setAdapter(mAdapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Receives the group picked in SendToSearch; a null pick is ignored and keeps the current
     * group. The stored object replaces SendTo, and isUpdated makes Update send its IsSendToUser.
     */
    @Override
    public void UpdateView(SearchSendTo SendTo) {
        if (SendTo != null) {
            this.SendTo = SendTo;
            isUpdated = true;
            tv_sendto.setText(SendTo.GROUP_NAME);
        }
    }

    /**
     * One handler for the filter panel, its section headers, the sort button and the Filter
     * action; a registered view with no case here does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the backing layer flips the panel without touching its sections or picks.
            case R.id.transparent_filter:
                if (rl_task_filter.getVisibility() == View.VISIBLE) {
                    General.Hide(rl_task_filter, transparent_filter, getApplicationContext());
                } else {
                    General.Show(rl_task_filter, transparent_filter);
                }
                break;
            // Cycles the sort of the current tab: state 0 or 2 calls the sort with 1 and shows the
            // Z-A icon, state 1 calls it with 2 and shows the A-Z icon, so presses give 1, 2, 1,
            // 2... The state sits in fields of General reached through the class name, so it lasts
            // beyond this activity.
            case R.id.iv_sort_filter:
                if (selectedTabPossition == 0) {
                    if (General.flagGetOpenAndOpenSentTasksort == 0) {
                        //ZA
                        if (mOpenTask != null) {
                            mOpenTask.sortListener(1);
                        }

                        // The LM value is kept equal to the flag each time.
                        General.LMGetOpenAndOpenSentTasksort = 1;
                        General.flagGetOpenAndOpenSentTasksort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_z_a));
                    } else if (General.flagGetOpenAndOpenSentTasksort == 1) {
                        //AZ
                        if (mOpenTask != null) {
                            mOpenTask.sortListener(2);
                        }

                        General.LMGetOpenAndOpenSentTasksort = 2;
                        General.flagGetOpenAndOpenSentTasksort = 2;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_a_z));
                    } else if (General.flagGetOpenAndOpenSentTasksort == 2) {
                        //ZA
                        if (mOpenTask != null) {
                            mOpenTask.sortListener(1);
                        }

                        General.LMGetOpenAndOpenSentTasksort = 1;
                        General.flagGetOpenAndOpenSentTasksort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_z_a));
                    }
                }
                // Open Sent has its own flag pair, so each tab keeps its own direction, but the
                // single icon shows whichever tab was sorted last and is not refreshed on page
                // change.
                if (selectedTabPossition == 1) {
                    if (General.flagGetOpenAndOpenSentTaskOSTsort == 0) {
                        //ZA
                        if (mOpenSendTask != null) {
                            mOpenSendTask.sortOSTListener(1);
                        }


                        General.LMGetOpenAndOpenSentTaskOSTsort = 1;
                        General.flagGetOpenAndOpenSentTaskOSTsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_z_a));
                    } else if (General.flagGetOpenAndOpenSentTaskOSTsort == 1) {
                        //AZ
                        if (mOpenSendTask != null) {
                            mOpenSendTask.sortOSTListener(2);
                        }
                        General.LMGetOpenAndOpenSentTaskOSTsort = 2;
                        General.flagGetOpenAndOpenSentTaskOSTsort = 2;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_a_z));
                    } else if (General.flagGetOpenAndOpenSentTaskOSTsort == 2) {
                        //ZA
                        if (mOpenSendTask != null) {
                            mOpenSendTask.sortOSTListener(1);
                        }
                        General.LMGetOpenAndOpenSentTaskOSTsort = 1;
                        General.flagGetOpenAndOpenSentTaskOSTsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_z_a));
                    }
                }
                // Region sorting needs the "RD" dashboard, the only case with a tab at index 2.
                if (getData.equalsIgnoreCase("RD")) {
                    if (selectedTabPossition == 2) {
                        if (General.flagGetOpenAndOpenSentTaskRTsort == 0) {
                            //ZA
                            if (regionTask != null) {
                                regionTask.sortRTListener(1);
                            }

                            General.LMGetOpenAndOpenSentTaskRTsort = 1;
                            General.flagGetOpenAndOpenSentTaskRTsort = 1;
                            iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_z_a));
                        } else if (General.flagGetOpenAndOpenSentTaskRTsort == 1) {
                            //AZ
                            if (regionTask != null) {
                                regionTask.sortRTListener(2);
                            }

                            General.LMGetOpenAndOpenSentTaskRTsort = 2;
                            General.flagGetOpenAndOpenSentTaskRTsort = 2;
                            iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_a_z));
                        } else if (General.flagGetOpenAndOpenSentTaskRTsort == 2) {
                            //ZA
                            if (regionTask != null) {
                                regionTask.sortRTListener(1);
                            }
                            General.LMGetOpenAndOpenSentTaskRTsort = 1;
                            General.flagGetOpenAndOpenSentTaskRTsort = 1;
                            iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter_z_a));
                        }
                    }
                }
                break;
            // Each header tap flips its section: the first shows the list with an up arrow, the
            // next hides it with a down arrow, and the flag records which.
            case R.id.rl_dueDate:
                iv_dueDate.performClick();
                if (!isDueDateShown) {
                    li_dueDate.setVisibility(View.VISIBLE);
                    iv_dueDate.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                    isDueDateShown = true;
                } else {
                    li_dueDate.setVisibility(View.GONE);
                    iv_dueDate.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    isDueDateShown = false;
                }
                break;
            case R.id.rl_zip:
                iv_zip.performClick();
                if (!isZipShown) {
                    li_zip.setVisibility(View.VISIBLE);
                    iv_zip.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                    isZipShown = true;
                } else {
                    li_zip.setVisibility(View.GONE);
                    iv_zip.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    isZipShown = false;
                }
                break;
            case R.id.rl_referal_fax:
                iv_referal_fax.performClick();
                if (!isRefferalFaxShown) {
                    li_ReferralFax.setVisibility(View.VISIBLE);
                    iv_referal_fax.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                    isRefferalFaxShown = true;
                } else {
                    li_ReferralFax.setVisibility(View.GONE);
                    iv_referal_fax.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    isRefferalFaxShown = false;
                }

                break;
            case R.id.rl_referal_source:
                iv_refersourceFilter.performClick();
                if (!isRefferalSourceShown) {
                    li_ReferralSource.setVisibility(View.VISIBLE);
                    iv_refersourceFilter.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                    isRefferalSourceShown = true;
                } else {
                    li_ReferralSource.setVisibility(View.GONE);
                    iv_refersourceFilter.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    isRefferalSourceShown = false;
                }
                break;
            case R.id.rl_sendTo:
                iv_senTo.performClick();
                if (!isShowenSendTo) {
                    li_sendTo_cases_items.setVisibility(View.VISIBLE);
                    iv_senTo.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                    isShowenSendTo = true;
                } else {
                    li_sendTo_cases_items.setVisibility(View.GONE);
                    iv_senTo.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    isShowenSendTo = false;
                }
                break;
            case R.id.rl_subType:
                iv_subtype_cases.performClick();
                if (!isShownSubTypeLayout) {
                    li_subtype_cases_items.setVisibility(View.VISIBLE);
                    iv_subtype_cases.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                    isShownSubTypeLayout = true;
                } else {
                    li_subtype_cases_items.setVisibility(View.GONE);
                    iv_subtype_cases.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    isShownSubTypeLayout = false;
                }
                break;
            case R.id.rl_type:
                iv_type_status.performClick();
                if (!isTypeLayout) {
                    li_type_items.setVisibility(View.VISIBLE);
                    iv_type_status.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                    isTypeLayout = true;
                } else {
                    li_type_items.setVisibility(View.GONE);
                    iv_type_status.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    isTypeLayout = false;
                }

                break;
            // Toggles the panel. Closing collapses every section and resets arrows and flags;
            // opening shows it and rebuilds the choices. FilterTask runs again below either way,
            // and each run empties the pick lists, so picks survive only until the next toggle or
            // page change.
            case R.id.iv_task_filter:
                if (rl_task_filter.getVisibility() == View.VISIBLE) {
                    General.Hide(rl_task_filter, transparent_filter, getApplicationContext());
                    li_type_items.setVisibility(View.GONE);
                    li_subtype_cases_items.setVisibility(View.GONE);
                    li_sendTo_cases_items.setVisibility(View.GONE);
                    li_ReferralSource.setVisibility(View.GONE);
                    li_ReferralFax.setVisibility(View.GONE);
                    li_zip.setVisibility(View.GONE);
                    li_dueDate.setVisibility(View.GONE);
                    iv_type_status.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    iv_subtype_cases.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    iv_senTo.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    iv_refersourceFilter.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    iv_referal_fax.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    iv_zip.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    iv_dueDate.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_new));
                    isTypeLayout = false;
                    isShownSubTypeLayout = false;
                    isShowenSendTo = false;
                    isRefferalSourceShown = false;
                    isRefferalFaxShown = false;
                    isZipShown = false;
                    isDueDateShown = false;
                } else {
                    General.Show(rl_task_filter, transparent_filter);
                    FilterTask();
                }
                // On the first toggle while tab 0 is selected, adfragFilerTas builds the Open
                // choices once.
                if (isFirstVist) {
                    if (selectedTabPossition == 0) {
                        adfragFilerTas();
                        isFirstVist = false;
                    }
                }
                // Runs on every toggle, so each section ends up with adapters built from the
                // current tab's list.
                FilterTask();
                break;

            // Applies the picks: turns them into criteria rows, closes the panel, matches the
            // selected tab's list against the rows and hands the matches to that tab's listener.
            case R.id.tv_filter_task:

                filterModlesArrayList = new ArrayList<>();
                filterModles = new FilterModles();

                // maxSize is the longest pick list, so no pick is dropped: 2 types, 1 send-to and
                // 3 zips give 3 rows.
                int maxSize = Math.max(taskTypeListfltr.size(), Math.max(subTypeListFilter.size(), Math.max(sendToListFilter.size(), Math.max(referalSourceListFliter.size(), Math.max(referralFaxListFilter.size(), Math.max(referralZipListFilter.size(), DueDateListFilterList.size()))))));
                // Row i takes the i-th pick of each list and leaves a field unset when that list
                // is shorter: types [A,B] with send-to [X] give {A,X} and {B,unset}. A task then
                // matches a row if any one field matches, so all picks act together as an OR.
                for (int i = 0; i <= maxSize - 1; i++) {
                    filterModles = new FilterModles();
                    if (taskTypeListfltr != null && taskTypeListfltr.size() > i) {
                        filterModles.taskType = taskTypeListfltr.get(i);
                    }
                    if (sendToListFilter != null && sendToListFilter.size() > i) {
                        filterModles.sendTo = sendToListFilter.get(i);
                    }
                    if (subTypeListFilter != null && subTypeListFilter.size() > i) {
                        filterModles.tasksubType = subTypeListFilter.get(i);
                    }
                    if (referalSourceListFliter != null && referalSourceListFliter.size() > i) {
                        filterModles.referralSource = referalSourceListFliter.get(i);
                    }
                    if (referralFaxListFilter != null && referralFaxListFilter.size() > i) {
                        filterModles.referralFax = referralFaxListFilter.get(i);
                    }
                    if (referralZipListFilter != null && referralZipListFilter.size() > i) {
                        filterModles.zip = referralZipListFilter.get(i);
                    }
                    if (DueDateListFilterList != null && DueDateListFilterList.size() > i){
                        filterModles.dueDate = DueDateListFilterList.get(i);
                    }

                    filterModlesArrayList.add(filterModles);
                }

                // Once the rows are built the panel is closed and its sections collapsed.
                if (rl_task_filter.getVisibility() == View.VISIBLE) {
                    General.Hide(rl_task_filter, transparent_filter, getApplicationContext());
                    li_type_items.setVisibility(View.GONE);
                    li_subtype_cases_items.setVisibility(View.GONE);
                    li_ReferralSource.setVisibility(View.GONE);
                    li_ReferralFax.setVisibility(View.GONE);
                    li_zip.setVisibility(View.GONE);
                    li_dueDate.setVisibility(View.GONE);
                    isTypeLayout = false;
                    isShownSubTypeLayout = false;
                    isRefferalSourceShown = false;
                    isRefferalFaxShown = false;
                    isZipShown = false;
                    isDueDateShown = false;
                }

                // Null entries (the load-more row) are removed from the Open Sent list before any
                // filtering, whichever tab is selected, and from the Open list when it is filtered.
                mOpenSendTask.SendTasklist.removeAll(Collections.singleton(null));

                if (selectedTabPossition == 0) {
                    // Stays null when mOpenTask or its list is null or empty, and that null is
                    // what filterOpen receives.
                    ArrayList<TaskResponse.OpenTask> filterArrayListFinal = null;
                    if (mOpenTask != null && mOpenTask.OpenTasklist != null && mOpenTask.OpenTasklist.size() > 0) {
                        mOpenTask.OpenTasklist.removeAll(Collections.singleton(null));
                        String filType;
                        String subType;
                        String sendTo;
                        String referalSource;
                        String referralFax;
                        String zip;
                        String orslastName = "";

                        filterArrayListFinal = new ArrayList<>();
                        // Every row is checked against every task, and a task is added once per
                        // row it matches, so a task matching two rows appears twice in the result.
                        for (int k = 0; k < filterModlesArrayList.size(); k++) {
                            // trim is called on every row field here, so the rows must carry
                            // non-null values for unset fields as FilterModles supplies them.
                            filType = filterModlesArrayList.get(k).taskType.trim();
                            sendTo = filterModlesArrayList.get(k).sendTo.trim();
                            subType = filterModlesArrayList.get(k).tasksubType.trim();
                            referalSource = filterModlesArrayList.get(k).referralSource.trim();
                            // Strips the display marks so "(123) 456-7890" compares as
                            // "1234567890" with the stored ORS_FAX.
                            referralFax = filterModlesArrayList.get(k).referralFax.trim().replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
                            zip = filterModlesArrayList.get(k).zip.trim();
                            String dueDate = filterModlesArrayList.get(k).dueDate.trim();

                            for (int j = 0; j < mOpenTask.OpenTasklist.size(); j++) {

                                // Rebuilt per task and set to "" when either part is null, so such
                                // a task never matches on referral source.
                                if (mOpenTask.OpenTasklist.get(j).ORS_LAST_NAME != null && mOpenTask.OpenTasklist.get(j).ORS_FIRST_NAME != null) {
                                    orslastName = mOpenTask.OpenTasklist.get(j).ORS_LAST_NAME + ", " + mOpenTask.OpenTasklist.get(j).ORS_FIRST_NAME;
                                } else {
                                    orslastName = "";
                                }

                                // date part of the due date, without the time
                                String inputDate = mOpenTask.OpenTasklist.get(j).DUE_DATE_TIME;
                                if (inputDate != null) {
                                    inputDate = inputDate.split(" ")[0];
                                }

                                // Each test trims the task's value, ignores case and skips an
                                // empty task field. The last tests lack parentheses, but && binds
                                // tighter than ||, so each still reads as one test.
                                if ((filType != null && !TextUtils.isEmpty(mOpenTask.OpenTasklist.get(j).TaskType) && filType.equalsIgnoreCase(mOpenTask.OpenTasklist.get(j).TaskType.trim()))
                                        || (sendTo != null && !TextUtils.isEmpty(mOpenTask.OpenTasklist.get(j).SENDTO) && sendTo.equalsIgnoreCase(mOpenTask.OpenTasklist.get(j).SENDTO.trim()))
                                        || (subType != null && !TextUtils.isEmpty(mOpenTask.OpenTasklist.get(j).TASK_SUB_TYPES_NAME) && subType.equalsIgnoreCase(mOpenTask.OpenTasklist.get(j).TASK_SUB_TYPES_NAME.trim()))
                                        || (referalSource != null && !orslastName.isEmpty() && referalSource.equalsIgnoreCase(orslastName.trim()))
                                        || referralFax != null && !TextUtils.isEmpty(mOpenTask.OpenTasklist.get(j).ORS_FAX) && referralFax.equalsIgnoreCase(mOpenTask.OpenTasklist.get(j).ORS_FAX.trim())
                                        || zip != null && !TextUtils.isEmpty(mOpenTask.OpenTasklist.get(j).Zip) && zip.equalsIgnoreCase(mOpenTask.OpenTasklist.get(j).Zip.trim())
                                ) {
                                    filterArrayListFinal.add(mOpenTask.OpenTasklist.get(j));
                                }

                            }

                        }
                    }
                    // filterOpen must have been set through SetOnOpenFragmentFilterListner before
                    // this runs.
                    filterOpen.filterDataOpenTask(filterArrayListFinal);

                } else if (selectedTabPossition == 1) {
                    // Open Sent differs from the other tabs: fields are used untrimmed, zip is
                    // stripped of the same marks as fax, and any row with due-date text matches
                    // every task. A matching task is then kept only when both the row's dueDate
                    // and the task's DUE_DATE_TIME are non-null.
                    try {
                        String filType;
                        String subType;
                        String sendTo;
                        String referalSource;
                        String referralFax;
                        String zip;
                        ArrayList<TaskResponse.OpenTask> filterArrayListSendFinal = null;

                        // With no rows the result stays null and null is handed on; any exception
                        // is printed and no result is delivered.
                        if (filterModlesArrayList != null && filterModlesArrayList.size() > 0) {
                            filterArrayListSendFinal = new ArrayList<>();

                            for (int k = 0; k < filterModlesArrayList.size(); k++) {
                                filType = filterModlesArrayList.get(k).taskType;
                                sendTo = filterModlesArrayList.get(k).sendTo;
                                subType = filterModlesArrayList.get(k).tasksubType;
                                referalSource = filterModlesArrayList.get(k).referralSource;
                                referralFax = filterModlesArrayList.get(k).referralFax.replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
                                zip = filterModlesArrayList.get(k).zip.replace("(", "").replace(")", "").replace(" ", "").replace("-", "");

                                String dueDate = filterModlesArrayList.get(k).dueDate;

                                // Null entries were removed from SendTasklist above, so every
                                // index is read here.
                                for (int j = 0; j < mOpenSendTask.SendTasklist.size(); j++) {
                                    String orslastName = "";
                                    if (mOpenSendTask.SendTasklist.get(j).ORS_LAST_NAME != null && mOpenSendTask.SendTasklist.get(j).ORS_FIRST_NAME != null) {
                                        orslastName = mOpenSendTask.SendTasklist.get(j).ORS_LAST_NAME + ", " + mOpenSendTask.SendTasklist.get(j).ORS_FIRST_NAME;
                                    }
                                    // date part of the due date, without the time
                                    String inputDate = mOpenSendTask.SendTasklist.get(j).DUE_DATE_TIME;
                                    if (inputDate != null) {
                                        inputDate = inputDate.split(" ")[0];
                                    }
                                    if (
                                            (filType != null && !TextUtils.isEmpty(mOpenSendTask.SendTasklist.get(j).TaskType) && filType.equalsIgnoreCase(mOpenSendTask.SendTasklist.get(j).TaskType.trim()))
                                                    || (sendTo != null && !TextUtils.isEmpty(mOpenSendTask.SendTasklist.get(j).SENDTO) && sendTo.equalsIgnoreCase(mOpenSendTask.SendTasklist.get(j).SENDTO.trim()))
                                                    || (subType != null && !TextUtils.isEmpty(mOpenSendTask.SendTasklist.get(j).TASK_SUB_TYPES_NAME) && subType.equalsIgnoreCase(mOpenSendTask.SendTasklist.get(j).TASK_SUB_TYPES_NAME.trim()))
                                                    || (referalSource != null && !orslastName.isEmpty() && referalSource.equalsIgnoreCase(orslastName.trim()))
                                                    || referralFax != null && !TextUtils.isEmpty(mOpenSendTask.SendTasklist.get(j).ORS_FAX) && referralFax.equalsIgnoreCase(mOpenSendTask.SendTasklist.get(j).ORS_FAX.trim())
                                                    || zip != null && !TextUtils.isEmpty(mOpenSendTask.SendTasklist.get(j).Zip) && zip.equalsIgnoreCase(mOpenSendTask.SendTasklist.get(j).Zip.trim())
                                                    || (dueDate != null && !dueDate.isEmpty())

                                    ) {
                                        if (dueDate != null && inputDate != null) {
                                            new SimpleDateFormat("MM/dd/yyyy");
                                            filterArrayListSendFinal.add(mOpenSendTask.SendTasklist.get(j));
                                        }
                                    }

                                }

                            }

                        }
                        // openTaskSendFilter must have been set through SetOnOpenSendFilterListner
                        // before this runs.
                        openTaskSendFilter.filterDataOpenSendTask(filterArrayListSendFinal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else {
                    // Region filtering runs only when the list has entries; otherwise fliters is
                    // not called at all.
                    if (regionTask.regionTasklist != null && regionTask.regionTasklist.size() > 0) {
                        String filType;
                        String subType;
                        String sendTo;
                        String referalSource;
                        String referralFax;
                        String zip;
                        ArrayList<TaskResponse.OpenTask> filterArrayListRegionFinal = new ArrayList<>();

                        for (int i = 0; i < filterModlesArrayList.size(); i++) {
                            filType = filterModlesArrayList.get(i).taskType.trim();
                            sendTo = filterModlesArrayList.get(i).sendTo.trim();
                            subType = filterModlesArrayList.get(i).tasksubType.trim();
                            referalSource = filterModlesArrayList.get(i).referralSource.trim();
                            referralFax = filterModlesArrayList.get(i).referralFax.trim().replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
                            zip = filterModlesArrayList.get(i).zip.trim();

                            String dueDate = filterModlesArrayList.get(i).dueDate.trim();
                            // Stops before the last entry, the same range the Region choices were
                            // built from.
                            for (int j = 0; j < regionTask.regionTasklist.size() - 1; j++) {
                                // Region rows build the name from the patient fields, as the Region
                                // choices are, even when they are null.
                                String orslastName = regionTask.regionTasklist.get(j).PatientLastName + ", " + regionTask.regionTasklist.get(j).PatientFirstName;
                                if ((filType != null && !TextUtils.isEmpty(regionTask.regionTasklist.get(j).TaskType) && filType.equalsIgnoreCase(regionTask.regionTasklist.get(j).TaskType.trim()))
                                        || (sendTo != null && !TextUtils.isEmpty(regionTask.regionTasklist.get(j).SENDTO) && sendTo.equalsIgnoreCase(regionTask.regionTasklist.get(j).SENDTO.trim()))
                                        || (subType != null && !TextUtils.isEmpty(regionTask.regionTasklist.get(j).TASK_SUB_TYPES_NAME) && subType.equalsIgnoreCase(regionTask.regionTasklist.get(j).TASK_SUB_TYPES_NAME.trim()))
                                        || (referalSource != null && !orslastName.isEmpty() && referalSource.equalsIgnoreCase(orslastName.trim()))
                                        || referralFax != null && !TextUtils.isEmpty(regionTask.regionTasklist.get(j).ORS_FAX) && referralFax.equalsIgnoreCase(regionTask.regionTasklist.get(j).ORS_FAX.trim())
                                        || zip != null && !TextUtils.isEmpty(regionTask.regionTasklist.get(j).Zip) && zip.equalsIgnoreCase(regionTask.regionTasklist.get(j).Zip.trim())

                                ) {
                                    filterArrayListRegionFinal.add(regionTask.regionTasklist.get(j));
                                }
                            }

                        }

                        // fliters must have been set through setOnDataListener; unlike the other
                        // tabs it never receives null.
                        fliters.filterData(filterArrayListRegionFinal);

                    }
                }
                break;

        }
    }

    /**
     * Builds the Open choices like FilterTask's tab 0 branch, with three differences: faxes keep
     * their raw form, a referral name is added whenever both parts are non-null even if empty, and
     * a zip only needs to be non-null. It then binds the adapters through FilterAdapters.
     */
    private void adfragFilerTas() {
        if (mOpenTask != null && mOpenTask.OpenTasklist != null) {
            opentaskListType = new ArrayList<String>();
            opentaskListSubType = new ArrayList<String>();
            opentaskListtSendto = new ArrayList<String>();
            opentaskListReferalSource = new ArrayList<>();
            opentaskListReferralFax = new ArrayList<>();
            opentaskListReferralzZip = new ArrayList<>();

            for (int i = 0; i < mOpenTask.OpenTasklist.size() - 1; i++) {

                if (mOpenTask.OpenTasklist.get(i).TaskType != null && !mOpenTask.OpenTasklist.get(i).TaskType.isEmpty())
                    opentaskListType.add(mOpenTask.OpenTasklist.get(i).TaskType);
                if (mOpenTask.OpenTasklist.get(i).TASK_SUB_TYPES_NAME != null && !mOpenTask.OpenTasklist.get(i).TASK_SUB_TYPES_NAME.isEmpty())
                    opentaskListSubType.add(mOpenTask.OpenTasklist.get(i).TASK_SUB_TYPES_NAME);
                if (mOpenTask.OpenTasklist.get(i).SENDTO != null && !mOpenTask.OpenTasklist.get(i).SENDTO.isEmpty())
                    opentaskListtSendto.add(mOpenTask.OpenTasklist.get(i).SENDTO);

                //for refferal source
                if (mOpenTask.OpenTasklist.get(i).ORS_LAST_NAME != null && mOpenTask.OpenTasklist.get(i).ORS_FIRST_NAME != null) {
                    // Both parts only need to be non-null, so empty names give entries such as ",
                    // ".
                    String orslastName = mOpenTask.OpenTasklist.get(i).ORS_LAST_NAME + ", " + mOpenTask.OpenTasklist.get(i).ORS_FIRST_NAME;
                    opentaskListReferalSource.add(orslastName);

                }

                // No 10-character formatting here, so these picks stay as raw digits.
                if (mOpenTask.OpenTasklist.get(i).ORS_FAX != null && !mOpenTask.OpenTasklist.get(i).ORS_FAX.isEmpty()) {
                    String orsFax = mOpenTask.OpenTasklist.get(i).ORS_FAX;
                    opentaskListReferralFax.add(orsFax);
                }

                // Empty zips are accepted here, unlike in FilterTask.
                if (mOpenTask.OpenTasklist.get(i).Zip != null && mOpenTask.OpenTasklist.get(i).Zip != null) {
                    String zip = mOpenTask.OpenTasklist.get(i).Zip;
                    opentaskListReferralzZip.add(zip);
                }

            }

            //Removed replactions
            if (opentaskListType.size() > 0)
                removeReptedValues(opentaskListType);

            if (opentaskListSubType.size() > 0)
                removeReptedValues(opentaskListSubType);

            if (opentaskListtSendto.size() > 0)
                removeReptedValues(opentaskListtSendto);

            if (opentaskListReferalSource.size() > 0)
                removeReptedValues(opentaskListReferalSource);

            if (opentaskListReferralFax.size() > 0)
                removeReptedValues(opentaskListReferralFax);

            if (opentaskListReferralzZip.size() > 0)
                removeReptedValues(opentaskListReferralzZip);

            adapterFilterType = new AdapterFilterType(opentaskListType, context);
            adapterSubTypeFilter = new AdapterSubTypeFilter(opentaskListSubType, context);
            adapterSendToFilter = new AdapterSendToFilter(opentaskListtSendto, context);
            adapterFiltyerReferralSource = new AdapterFiltyerReferralSource(opentaskListReferalSource, context);
            if (opentaskListReferralFax != null && opentaskListReferralFax.size() > 0) {
                adapterRefferalFax = new AdapterRefferalFax(opentaskListReferralFax, context);
            }
            adapterzip = new Adapterzip(opentaskListReferralzZip, context);
            FilterAdapters();
        }
    }

    /**
     * Registers the receiver of Region filter results used by the Filter action.
     */
    public void setOnDataListener(FlitersData fliters) {
        this.fliters = fliters;
    }

    /**
     * Registers the receiver of Open filter results; it may be handed null.
     */
    public void SetOnOpenFragmentFilterListner(FilterOpen mFilterOpen) {
        this.filterOpen = mFilterOpen;
    }

    /**
     * Registers the receiver of Open Sent filter results; it may be handed null.
     */
    public void SetOnOpenSendFilterListner(OpenTaskFilter openTaskFilter) {
        this.openTaskSendFilter = openTaskFilter;
    }

    /**
     * Keeps the nine due-date boxes exclusive: checking one unchecks the eight others. Each
     * setChecked(false) calls back here with that box unchecked, which does nothing, so there is
     * no loop. Unchecking a box leaves the rest alone, so zero or one box is checked at a time.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()){

            case R.id.cb_2_days:
                if (cb_2_days.isChecked()){
                    cb_5_days.setChecked(false);
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }
                    break;
            case R.id.cb_5_days:
                if (cb_5_days.isChecked()){
                    cb_2_days.setChecked(false);;
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }
                break;
            case R.id.cb_1_week:
                if (cb_1_week.isChecked()){
                    cb_2_days.setChecked(false);;
                    cb_5_days.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }
                break;
            case R.id.cb_2_week:
                if (cb_2_week.isChecked()){
                    cb_2_days.setChecked(false);;
                    cb_5_days.setChecked(false);
                    cb_1_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }
                break;
            case R.id.cb_3_week:
                if (cb_3_week.isChecked()){
                    cb_2_days.setChecked(false);;
                    cb_5_days.setChecked(false);
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }
                break;
            case R.id.cb_4_week:
                if (cb_4_week.isChecked()){
                    cb_2_days.setChecked(false);;
                    cb_5_days.setChecked(false);
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }
                break;
            case R.id.cb_1_month:
                if (cb_1_month.isChecked()){
                    cb_2_days.setChecked(false);;
                    cb_5_days.setChecked(false);
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }
                break;
            case R.id.cb_2_month:
                if (cb_2_month.isChecked()){
                    cb_2_days.setChecked(false);;
                    cb_5_days.setChecked(false);
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }
                break;
            case R.id.cb_3_month:
                if (cb_3_month.isChecked()){
                    cb_2_days.setChecked(false);;
                    cb_5_days.setChecked(false);
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                }
                break;

        }

    }

    /**
     * Sets tab 1's title to "My Open Sent (n)"; the count replaces the old one, so 7 gives "My
     * Open Sent (7)".
     */
    @Override
    public void onSendCountUpdate(int count) {
        openSentTitle = "My Open Sent" + " " + "(" + (count + 0) + ")";
        mAdapter.updateTitle(openSentTitle, 1);
    }


    /**
     * Adds each reported count to countOpen before building the title, so reports of 10 then 5
     * give "My Open (15)"; nothing in this class resets the total. The title is passed to
     * updateOpenTask with position 1.
     */
    @Override
    public void onOpenTaskCount(int count) {
        countOpen = countOpen + count;
        openTitle = "My Open " + "(" + countOpen + ")";
        mAdapter.updateOpenTask(openTitle, 1);
    }
}
