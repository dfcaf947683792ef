/*
 * Shows a clinician's month calendar with per-day appointment totals from the server, and below it
 * a SchedulerCases fragment in the schedularFL container that lists one day's appointments.
 * onCreateView sets up the month state and adds today's list. When the dashboard has a StartDate,
 * onCreateView also requests the month's dates. The previous and next buttons move both cal_month,
 * which drives the grid and the labels, and currentMonth, which drives the date range sent to
 * GetCalenderSelectedDates. Each dates response rebuilds the grid adapter from the shared static
 * CalendarCollection.date_collection_arr. A menu dialog opens other scheduler screens, mileage, or
 * the providers who shared their schedule, and it can also replicate the selected week: it fetches
 * that week's appointments, moves the unblocked ones seven days forward and posts them after the
 * user confirms.
 */
package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterOtherClinicianList;
import com.dalvitro.fox.clinician.adapter.AdapterOtherClinicianScheduler;
import com.dalvitro.fox.clinician.adapter.AdapterSLCConfirmation;
import com.dalvitro.fox.clinician.calender.CalendarAdapter;
import com.dalvitro.fox.clinician.calender.CalendarCollection;
import com.dalvitro.fox.clinician.calender.CalendarViewAdapter;
import com.dalvitro.fox.clinician.model.request.ScheduleNextWeekAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.GetProvidersWhoSharedTheirSchedulerResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleNextWeekAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.clinician.model.response.SelectedDatesResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.serviceclient.RAPIClient;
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The month cursors, the selected header date and the replication lists are instance state. The
 * click handlers share it with the asynchronous Retrofit callbacks, which update the views when
 * responses arrive.
 */
public class CalenderView extends Fragment {
    private  CalendarAdapter cal_adapter1;
    private CalendarViewAdapter cal_adapter;
    private LinearLayout     day_week_toggle;
	private TextView tv_year;
	private RadioGroup rg_day_week;
	/**
	 * cal_month is the month shown in the grid and the labels. cal_month_next and cal_month_prev
	 * are re-derived from it in refreshCalendar and only feed the neighbouring month labels.
	 */
	public GregorianCalendar cal_month, cal_month_copy,cal_month_next,
	cal_month_prev;
	private RTextView tv_caleder;
	private TextView tv_header_date;
	LinearLayout li_prev, li_next;
	private LinearLayout textCalendar;
	GridView     gridview;
	private View mRootView;
	private MyProgress mProgress;
	private RTextView mTvTitle;
	public ImageView mBtnBack,iv_scheduler_mileage;
	private RTextView  tv_map;
	public FrameLayout SchedularCasesFL;
	private LinearLayout mainLayout;
	private SchedulerCases schedulerCasesFragment;
	private ImageButton iv_add_appt;
	TableRow Sunday,Monday;
	String selectedDate = "",selectdFragment="";
	Context context;
	Calendar calendar ;
	StickyListHeadersListView rv_otherClinicianData;
	RecyclerView rv_otherClinicians;
	AdapterOtherClinicianList adapterOtherClinicianList;
	List<GetProvidersWhoSharedTheirSchedulerResponse> mListClinician;
	AlertDialog otherClinicianDialog,otherClinicianSchedulerDialog,mileageAlertDialog,replicationConfirmationDialog;
	private RTextView dialog_no_record;
	RTextView tv_dialog_date_range;
	AdapterOtherClinicianScheduler adapterOtherClinicianScheduler;
	ImageButton next, previous;
	private boolean isWeekWise = true;
	private TextView tv_prev_month, tv_month, tv_next_month;
	ProgressBar mProgressBar1,mProgressBar2;
	/**
	 * Zero-based month number, combined with the current year to build each month's request range.
	 * The previous and next buttons step it separately from cal_month.
	 */
	int currentMonth;
	String VisitTypeID ="";
	SchedulerCases schedulerCases;
	List<ScheduleResponse> paitientEvents = new ArrayList<>();
	/**
	 * True while the menu dialog is open, so a repeat tap in showMileagePopUp does nothing. Each
	 * option, the close icon and the cancel listener set it back to false.
	 */
	Boolean mileageAlertDialogflag=false;
	/**
	 * Filled by GetAllCasesGridView with the week's unblocked appointments, each moved seven days
	 * on. The matching requests, built from them, are what ScheduleNextWeekAppointment sends.
	 */
	List<ScheduleResponse> replicateScheduleList = new ArrayList<>();
	ArrayList<ScheduleNextWeekAppointmentRequest> scheduleNextWeekAppointmentRequests = new ArrayList<>();



	/**
	 * Binds the views and uses General settings to pick the weekday header row and whether the
	 * menu button shows. It then wires navigation, sets up the month state and finally adds
	 * today's appointment list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.calender, container, false);
		calendar = Calendar.getInstance();


		mBtnBack = mRootView.findViewById(R.id.iv_back);
		mTvTitle = mRootView.findViewById(R.id.tv_header);
		tv_caleder = mRootView.findViewById(R.id.tv_caleder);
		tv_map = mRootView.findViewById(R.id.tv_map);
		iv_scheduler_mileage = mRootView.findViewById(R.id.iv_scheduler_mileage);
		SchedularCasesFL = mRootView.findViewById(R.id.schedularFL);
		mainLayout = mRootView.findViewById(R.id.mainLayout);
		tv_header_date = mRootView.findViewById(R.id.tv_listview_header);
		tv_header_date.setGravity(Gravity.CENTER);
		iv_add_appt = mRootView.findViewById(R.id.ib_addBtnActiveCases);
		Sunday = mRootView.findViewById(R.id.tableRow1);
		Monday = mRootView.findViewById(R.id.tableRowMonday);

		// Only one weekday header row is visible: the Monday-first row when General.FirstDayofWeek
		// is Monday in any letter case, otherwise the Sunday-first row.
		if (General.FirstDayofWeek.equalsIgnoreCase("Monday")) {
			Sunday.setVisibility(View.GONE);
			Monday.setVisibility(View.VISIBLE);
		} else {
			Sunday.setVisibility(View.VISIBLE);
			Monday.setVisibility(View.GONE);
		}


		// The menu button appears only when the default scheduler view is the monthly calendar.
		if (General.DefaultSchedulerView.equalsIgnoreCase("Monthly Calendar")){
			iv_scheduler_mileage.setVisibility(View.VISIBLE);
		}else
		{
			iv_scheduler_mileage.setVisibility(View.GONE);
		}
		// selectdFragment stays empty unless the SelectedFragemnt argument is present.
		if(getArguments()!=null)
		{
			if(getArguments().get("SelectedFragemnt")!=null) {
				selectdFragment = getArguments().getString("SelectedFragemnt");
			}
		}


		tv_month = mRootView.findViewById(R.id.tv_month);
		previous = mRootView.findViewById(R.id.ib_prev);
		next = mRootView.findViewById(R.id.Ib_next);

		tv_year = mRootView.findViewById(R.id.tv_year);
		tv_next_month = mRootView.findViewById(R.id.tv_next_month);
		tv_prev_month = mRootView.findViewById(R.id.tv_prev_month);

		li_next = mRootView.findViewById(R.id.li_next);
		li_prev = mRootView.findViewById(R.id.li_prev);


		gridview = (GridView) mRootView.findViewById(R.id.gv_calendar);



		// Opens the active cases popup of the newest day list; it does nothing before a day list
		// has been created.
		iv_add_appt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(schedulerCasesFragment!=null){

					schedulerCasesFragment.showActiveCasesPopUpOnly(view);
				}
			}
		});

		// Order matters. cal_month is moved and the grid and labels refreshed first; then
		// currentMonth is stepped and the new month's dates requested, and that response replaces
		// the grid adapter.
		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPreviousMonth();
				refreshCalendar();

				GregorianCalendar cal = new GregorianCalendar();
				// GregorianCalendar is lenient by default, so currentMonth -1 resolves to December
				// of the previous year, and 12 on the next button resolves to January of the next
				// year.
				currentMonth--;
				cal.set(Calendar.MONTH, currentMonth);
				cal.set(Calendar.DAY_OF_MONTH, 1);
				// With currentMonth 3 (April, since months count from 0), cal sits on day 1 of
				// April. Adding a month gives day 1 of May and subtracting a day gives the last
				// day of April, so the range covers the whole month whatever its length.
				Date firstDateOfMonth = cal.getTime();

				// Move to the last day of the month
				cal.add(Calendar.MONTH, 1);
				cal.add(Calendar.DATE, -1);
				Date lastDateOfMonth = cal.getTime();

				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
				System.out.println("Calculated month start date : "+sdf.format(firstDateOfMonth));
				System.out.println("Calculated month end date : "+sdf.format(lastDateOfMonth));

				GetCalenderSelectedDates(sdf.format(firstDateOfMonth),sdf.format(lastDateOfMonth), true);
			}
		});

		// The wider area around the button forwards the tap to it, so both run the same handler.
		li_prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				previous.performClick();
			}
		});

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setNextMonth();
				refreshCalendar();

				GregorianCalendar cal = new GregorianCalendar();
				currentMonth++;
				cal.set(Calendar.MONTH, currentMonth);
				cal.set(Calendar.DAY_OF_MONTH, 1);
				Date firstDateOfMonth = cal.getTime();

				// Move to the last day of the month
				cal.add(Calendar.MONTH, 1);
				cal.add(Calendar.DATE, -1);
				Date lastDateOfMonth = cal.getTime();

				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
				System.out.println("Calculated month start date : "+sdf.format(firstDateOfMonth));
				System.out.println("Calculated month end date : "+sdf.format(lastDateOfMonth));

				GetCalenderSelectedDates(sdf.format(firstDateOfMonth),sdf.format(lastDateOfMonth), true);
			}
		});

		// Same forwarding as the previous area, here to the next button.
		li_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				next.performClick();
			}
		});

		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While mainLayout is hidden, back is forwarded to the SchedulerCases held in
				// schedularFL, if that is what the container holds, instead of leaving this
				// screen.
				if(mainLayout.getVisibility()==View.GONE){

					Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.schedularFL);
					if (fragment instanceof SchedulerCases) {

						((SchedulerCases) fragment).mBtnBack.performClick();

					}
				}

				else {
					// Otherwise General.DefaultSchedulerView decides where back goes. List View
					// puts an all-cases SchedulerCases in the dashboard container and Advanced
					// Calendar puts AdvanceCalenders there. Any other value removes this fragment
					// and marks the dashboard as showing.
					try {
						if (General.DefaultSchedulerView.equalsIgnoreCase("List View")) {

							FragmentTransaction transaction = getFragmentManager().beginTransaction();
							SchedulerCases schedulerCases = new SchedulerCases();
							Bundle bundle = new Bundle();
							General.isFromRD = false;
							Clinician_Dashboard.isFragment = true;
							bundle.putString("fragment", "All");
							Clinician_Dashboard.visitype = null;
							schedulerCases.setArguments(bundle);
							transaction.replace(R.id.Clincian_dashboard, schedulerCases);
							transaction.addToBackStack(null);
							transaction.commit();
						} else if (General.DefaultSchedulerView.equalsIgnoreCase("Advanced Calendar")) {
							FragmentTransaction transaction = getFragmentManager().beginTransaction();
							transaction.replace(R.id.Clincian_dashboard, new AdvanceCalenders());
							transaction.addToBackStack(null);
							transaction.commit();
						} else {
							FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
							transaction.remove(CalenderView.this);
							transaction.commit();

							General.isOnDashboard = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// The grid entries are in yyyy-MM-dd form and are read from the grid's adapter by
				// position.
				String date = (String) adapterView.getAdapter().getItem(position);
				// getPositionList's result is used when it is not empty. Otherwise the yyyy-MM-dd
				// parts are reordered, so parts [yyyy, MM, dd] give MM/dd/yyyy, the form the
				// header and SchedulerCases receive elsewhere in this class.
				String[] separatedTime = date.split("-");

				CalendarViewAdapter calendarAdapter = (CalendarViewAdapter) adapterView.getAdapter();
				selectedDate = calendarAdapter.getPositionList(date);
				if(selectedDate.isEmpty())
					selectedDate = separatedTime[1] + "/" + separatedTime[2] + "/" + separatedTime[0];

				Log.e("selected date: ",selectedDate);

				if (selectedDate.length() > 0) {

					// Without a connection the tap is ignored, so the header and the day list keep
					// the earlier date.
					if (!General.isInternetAvaiable(getContext())) {
						return;
					}

					// tv_header_date holds the selected day; the replication menu entry and
					// checkReplication read it back.
					tv_header_date.setText(selectedDate);
						FragmentTransaction transaction = getFragmentManager().beginTransaction();
						schedulerCasesFragment = new SchedulerCases(selectedDate);
						Bundle bundle = new Bundle();
						General.isFromRD = false;
						Clinician_Dashboard.isFragment = true;
						bundle.putString("fragment", "All");
						Clinician_Dashboard.visitype = null;
						schedulerCasesFragment.setArguments(bundle);
						// replace swaps the day list in schedularFL for the new day's list, and
						// schedulerCasesFragment now points at the newest list for the add button.
						transaction.replace(R.id.schedularFL, schedulerCasesFragment);
						transaction.addToBackStack(null);
						transaction.commit();

				}

			}
		});

		// When the dashboard supplies a StartDate, its first slash part must be a number. A
		// NumberFormatException is caught, which leaves the month fields unset and makes no
		// request.
		if(!TextUtils.isEmpty(Clinician_Dashboard.StartDate)) {
			String[] parts = Clinician_Dashboard.StartDate.split("/");
			try {
				 // The parsed value is overwritten further down by today's month, so the grid
				 // starts on the current month.
				 currentMonth = Integer.parseInt(parts[0]);
				GregorianCalendar cal_week = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);

				// After this chain, cal_month and cal_week refer to one shared calendar object, so
				// moving cal_week also moves cal_month. cal_month_next and cal_month_prev are then
				// replaced by separate instances copied from it.
				cal_month = cal_week = cal_month_next = cal_month_prev = cal_week;

				cal_month_next = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
				cal_month_prev = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);

				cal_month_next.setTime(cal_month.getTime());
				cal_month_prev.setTime(cal_month.getTime());


				cal_week.set(Calendar.DAY_OF_MONTH, 1);
				cal_month.set(Calendar.DAY_OF_MONTH, 1);

				Date firstDateOfMonth = cal_week.getTime();

				currentMonth = cal_week.get(Calendar.MONTH);
				// cal_week, and with it cal_month, moves to the last day of the month to give the
				// end of the range.
				cal_week.add(Calendar.MONTH, 1);
				cal_week.add(cal_week.DATE, -1);
				Date lastDateOfMonth = cal_week.getTime();
				// cal_month is the same object as cal_week, so it is reset to day 1 here. Moving
				// from the last day back to day 1 stays in the same month, which keeps the grid
				// starting on the first.
				cal_month.set(Calendar.DAY_OF_MONTH, 1);

				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
				System.out.println("Calculated month start date : "+sdf.format(firstDateOfMonth));
				System.out.println("Calculated month end date : "+sdf.format(lastDateOfMonth));

				// cal_week is still inside the shown month here, so these labels match cal_month.
				tv_month.setText(android.text.format.DateFormat.format("MMMM", cal_week));
				tv_year.setText(android.text.format.DateFormat.format("yyyy", cal_week));

				cal_month_next.add(GregorianCalendar.MONTH, 1);
				cal_month_prev.add(GregorianCalendar.MONTH, -1);
				tv_next_month.setText(android.text.format.DateFormat.format("MMMM", cal_month_next));
				tv_prev_month.setText(android.text.format.DateFormat.format("MMMM", cal_month_prev));

				// The month is requested with a progress dialog, and its response creates the grid
				// adapter.
				GetCalenderSelectedDates(sdf.format(firstDateOfMonth),sdf.format(lastDateOfMonth), true);

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		else {

			// Without a StartDate, only the labels are set. No month-dates request is made here,
			// and currentMonth is set to the current month.
			cal_month = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
			currentMonth = cal_month.get(Calendar.MONTH);
			tv_month.setText(android.text.format.DateFormat.format("MMMM", cal_month));
			tv_year.setText(android.text.format.DateFormat.format("yyyy", cal_month));

			// The neighbour label calendars are separate instances, each moved one month from
			// today.
			cal_month_next = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
			cal_month_prev = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);

			cal_month_next.add(GregorianCalendar.MONTH, 1);
			cal_month_prev.add(GregorianCalendar.MONTH, -1);


			tv_next_month.setText(android.text.format.DateFormat.format("MMMM", cal_month_next));
			tv_prev_month.setText(android.text.format.DateFormat.format("MMMM", cal_month_prev));

		}

		iv_scheduler_mileage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showMileagePopUp();
			}
		});

		//automatically load today's schedule
		showTodaysSchedule();
		return mRootView;
	}

	/**
	 * Adds today's list to schedularFL, writes today as MM/dd/yyyy into the header and shows
	 * mainLayout. It uses add rather than replace because the container starts empty at view
	 * creation. Without a connection it returns with nothing added and the header left as it was.
	 */
	private void showTodaysSchedule() {
		final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		Date currentDate = new Date();

		String todayDate = formatter.format(currentDate);

		if (todayDate.length() > 0) {

			if (!General.isInternetAvaiable(getContext())) {
				return;
			}

			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			schedulerCasesFragment = new SchedulerCases(todayDate);
			Bundle bundle = new Bundle();
			General.isFromRD = false;
			Clinician_Dashboard.isFragment = true;
			bundle.putString("fragment", "All");
			Clinician_Dashboard.visitype = null;
			schedulerCasesFragment.setArguments(bundle);
			transaction.add(R.id.schedularFL, schedulerCasesFragment);
			transaction.addToBackStack(null);
			transaction.commit();
			tv_header_date.setText(todayDate);
			setFramelayout(false);
		}
	}

	/**
	 * Builds and shows the menu dialog. A touch outside does not close it, but a cancel does, and
	 * the cancel listener clears the open flag just as every option does.
	 */
	private void showMileagePopUp() {
		if(!mileageAlertDialogflag) {
			mileageAlertDialog = new AlertDialog.Builder(getContext()).create();
			LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.mileage_clander, null);
			mileageAlertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			RTextView tv_advance_calander = view.findViewById(R.id.tv_advance_calander);
			// The first two rows are relabelled. The row with the advance calendar id reads List
			// View and opens an all-cases SchedulerCases; the monthly calendar row reads Advance
			// Calendar and opens AdvanceCalenders.
			tv_advance_calander.setText("List View");
			RTextView tv_calander = view.findViewById(R.id.tv_calander);
			tv_calander.setText("Advance Calendar");
			RTextView tv_faxrequest = view.findViewById(R.id.tv_faxrequest);
			RTextView tv_show_hide_appointment = view.findViewById(R.id.tv_show_hide_appointment);
			ImageView cross_mileage = view.findViewById(R.id.cross_mileage);
			LinearLayout li_advance_Calendar = view.findViewById(R.id.li_advance_Calendar);
			LinearLayout li_monthly_calendar = view.findViewById(R.id.li_monthly_calendar);
			LinearLayout li_mileage = view.findViewById(R.id.li_mileage);
			LinearLayout li_show_hide_appt = view.findViewById(R.id.li_show_hide_appt);
			LinearLayout li_other_clinician = view.findViewById(R.id.li_other_clinician);
			LinearLayout li_replicate_scheduler = view.findViewById(R.id.li_replicate_scheduler);
			li_show_hide_appt.setVisibility(View.GONE);
			// The replicate row shows only when enableOrDisableReplicateScheduler accepts the
			// header date.
			if (enableOrDisableReplicateScheduler())
				li_replicate_scheduler.setVisibility(View.VISIBLE);
			else
				li_replicate_scheduler.setVisibility(View.GONE);


			li_advance_Calendar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					SchedulerCases schedulerCases = new SchedulerCases();
					Bundle bundle = new Bundle();
					General.isFromRD = false;
					Clinician_Dashboard.isFragment = true;
					bundle.putString("fragment", "All");
					Clinician_Dashboard.visitype = null;
					schedulerCases.setArguments(bundle);
					transaction.replace(R.id.Clincian_dashboard, schedulerCases);
					transaction.addToBackStack(null);
					transaction.commit();
					mileageAlertDialog.dismiss();
					mileageAlertDialogflag = false;
				}
			});

			li_monthly_calendar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.replace(R.id.Clincian_dashboard, new AdvanceCalenders());
					transaction.addToBackStack(null);
					transaction.commit();
					mileageAlertDialog.dismiss();
					mileageAlertDialogflag = false;
				}
			});

			li_other_clinician.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showOtherClinicianPopUp();
					mileageAlertDialog.dismiss();
					mileageAlertDialogflag = false;

				}
			});

			li_mileage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					// Clinician_Dashboard.GetWeeks is given tv_show_hide_appointment and runs
					// before that view's text is read and passed to MileageFragment.
					// MileageFragment is added on top of the dashboard container rather than
					// replacing it.
					Clinician_Dashboard.GetWeeks("", false, tv_show_hide_appointment, true);
					MileageFragment mileageFragment = new MileageFragment(tv_show_hide_appointment.getText().toString());
					Bundle bundle = new Bundle();
					bundle.putString("SelectedFragemnt", "Schedular");
					mileageFragment.setArguments(bundle);
					transaction.add(R.id.Clincian_dashboard, mileageFragment);
					transaction.addToBackStack(null);
					transaction.commit();
					mileageAlertDialog.dismiss();
					mileageAlertDialogflag = false;

				}
			});

			li_replicate_scheduler.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// checkReplication starts its request before the menu is dismissed; its
					// results arrive later through callbacks.
					checkReplication();

					mileageAlertDialog.dismiss();
					mileageAlertDialogflag = false;

				}
			});

			cross_mileage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mileageAlertDialog.dismiss();
					mileageAlertDialogflag = false;

				}
			});

			mileageAlertDialog.setCancelable(true);
			mileageAlertDialog.setOnCancelListener(dialog -> mileageAlertDialogflag = false);
			mileageAlertDialog.setView(view);
			mileageAlertDialog.setCanceledOnTouchOutside(false);
			mileageAlertDialog.show();
			mileageAlertDialogflag = true;

		}

	}




	/**
	 * Moves cal_month forward one month. At the last month (December), it jumps to January 1 of
	 * the next year; otherwise it moves one month on, keeping the day of month unless the new
	 * month is shorter.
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
	 * Mirror of setNextMonth. In January it jumps to day 1 of December of the previous year. In
	 * any other month it steps back one month, and the day is clamped when the earlier month is
	 * shorter, so the 31st becomes the 30th in a 30-day month.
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
	 * Redraws the grid for cal_month and re-derives both neighbour labels from it. cal_adapter is
	 * created only when a dates response arrives. Any exception, including one from a missing
	 * adapter, is printed and skips the rest of the refresh, labels included.
	 */
	public void refreshCalendar() {
		try {
			cal_adapter.refreshDays();
			cal_adapter.notifyDataSetChanged();

			tv_month.setText(android.text.format.DateFormat.format("MMMM", cal_month));
			tv_year.setText(android.text.format.DateFormat.format("yyyy", cal_month));

            // The neighbour calendars are reset from cal_month before each shift, so they never
            // drift from it.
            cal_month_next.setTime(cal_month.getTime());
            cal_month_next.add(GregorianCalendar.MONTH, 1);
            tv_next_month.setText(android.text.format.DateFormat.format("MMMM", cal_month_next));


            cal_month_prev.setTime(cal_month.getTime());
            cal_month_prev.add(GregorianCalendar.MONTH, -1);
            tv_prev_month.setText(android.text.format.DateFormat.format("MMMM", cal_month_prev));
        } catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the appointment dates between startDate and endDate, both MM/dd/yyyy, for the
	 * dashboard's provider and secondary provider, then rebuilds the grid adapter for cal_month
	 * from them. Without a connection it returns before any request or progress dialog. The
	 * progress dialog is stored in the mProgress field, which the other requests also use.
	 */
	private void GetCalenderSelectedDates(String startDate, String endDate, boolean showProgress) {

		if (!General.isInternetAvaiable(getActivity())) {
			return;
		}
		if (showProgress) {
			mProgress = MyProgress.show(getActivity(), "Loading Data.");
		}

		RAPIClient.ApiInterface apiService =
				RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
		Call<List<SelectedDatesResponse>> call = apiService.GetSelectedDate(
				Clinician_Dashboard.ProviderId,
				startDate,
				endDate,Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

		call.enqueue(new Callback<List<SelectedDatesResponse>>() {
			@Override
			public void onResponse(Call<List<SelectedDatesResponse>> call, final Response<List<SelectedDatesResponse>> response) {
				if (null != mProgress && mProgress.isShowing())
					mProgress.dismiss();

				// The static list is replaced before the success check, so an error response also
				// clears the marked days that the calendar classes share.
				CalendarCollection.date_collection_arr = new ArrayList<>();

				if (null != response.body() && response.isSuccessful()) {

					if (response.body().size() > 0) {
						for (SelectedDatesResponse entity : response.body()
						) {

							String date = "";
							String parsedDateTime = General.parseDOBDateFromDateTime(entity.appointmentDate);
							String dateparts[] = parsedDateTime.split("/");

							// Reorder MM/dd/yyyy into yyyy-MM-dd for the calendar adapter
							date = dateparts[2] + "-" + dateparts[0] + "-" + dateparts[1];

							// Each entry carries the yyyy-MM-dd day, a fixed label and the
							// server's total for that day.
							CalendarCollection date_collection_obj = new CalendarCollection(date, "selected date", entity.total);

							CalendarCollection.date_collection_arr.add(date_collection_obj);

						}


						// Both branches build the same adapter; with an empty body the grid shows
						// cal_month with no marked days.
						cal_adapter = new CalendarViewAdapter(getActivity(), cal_month,
								CalendarCollection.date_collection_arr);
						gridview.setAdapter(cal_adapter);
					} else {
						cal_adapter = new CalendarViewAdapter(getActivity(), cal_month,
								CalendarCollection.date_collection_arr);
						gridview.setAdapter(cal_adapter);
					}
				} else
					General.ShowDialog("Something went wrong", getActivity());
			}

			@Override
			public void onFailure(Call<List<SelectedDatesResponse>> call, Throwable t) {
				if (null != mProgress && mProgress.isShowing())
					mProgress.dismiss();
				if (t != null) {
					// Connectivity is checked again here: a failure while offline is dropped
					// silently, and any other failure shows a generic error dialog.
					if (!General.isInternetAvaiable(getActivity())) {
						return;
					} else {
						General.ShowDialog("Something went wrong", getActivity());
					}
				} else
					General.ShowDialog("Something went wrong", getActivity());
			}
		});
	}

	/**
	 * true hides mainLayout and false shows it. While it is hidden, the back button is forwarded
	 * to the SchedulerCases in schedularFL.
	 */
	public void setFramelayout(boolean bln)
	{
		if(bln){
			mainLayout.setVisibility(View.GONE);}
		else{
			mainLayout.setVisibility(View.VISIBLE);}
	}

	/**
	 * Refreshes the grid and labels from cal_month, then re-fetches the dates for currentMonth
	 * without a progress dialog. The replication result popup calls it so the new appointments
	 * show in the month totals.
	 */
	public void refreshCalendarData() {

		refreshCalendar();

		GregorianCalendar cal = new GregorianCalendar();
		// Pairs the current year with currentMonth, the same way the previous and next buttons
		// build their ranges.
		cal.set(Calendar.MONTH, currentMonth);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		Date firstDateOfMonth = cal.getTime();

		// Move to the last day of the month
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.DATE, -1);
		Date lastDateOfMonth = cal.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		System.out.println("Calculated month start date : "+sdf.format(firstDateOfMonth));
		System.out.println("Calculated month end date : "+sdf.format(lastDateOfMonth));

		GetCalenderSelectedDates(sdf.format(firstDateOfMonth),sdf.format(lastDateOfMonth), false);

	}

	/**
	 * The menu's other-clinician entry only starts the fetch; the list dialog opens from its
	 * response.
	 */
	private void showOtherClinicianPopUp() {

		getProvidersWhoSharedTheirScheduler(Clinician_Dashboard.ProviderId);
			}


	/**
	 * Fetches the providers who shared their schedule with ProviderID and shows them in an
	 * otherClinicianListView dialog, or shows a message when the list is empty. Its progress
	 * dialog is a local variable, separate from the mProgress field.
	 */
	public void getProvidersWhoSharedTheirScheduler(String  ProviderID) {
		try {
			General.hideSoftKeyboard(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!General.isInternetAvaiable(getActivity())) {
			return;
		}

		final MyProgress mProgress = MyProgress.show(getActivity(), "Loading.");

		RAPIClient.ApiInterface apiService =
				RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
		Call<List<GetProvidersWhoSharedTheirSchedulerResponse>> call = apiService.GetprovidersWhoSharedTheirScheduler(ProviderID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

		call.enqueue(new Callback<List<GetProvidersWhoSharedTheirSchedulerResponse>>() {
			@Override
			public void onResponse(Call<List<GetProvidersWhoSharedTheirSchedulerResponse>> call, final Response<List<GetProvidersWhoSharedTheirSchedulerResponse>> response) {
				if (mProgress != null && mProgress.isShowing())
					mProgress.dismiss();
				if (response==null){
					General.ShowDialog("No one has shared their schedule with you.",getActivity());
				}
				if (null != response && null != response.body() && response.isSuccessful()) {

					// The body is kept in mListClinician and handed to the dialog fragment.
					mListClinician =  response.body();
					if (mListClinician.size() > 0) {
						otherClinicianListView otherClinicianListView = new otherClinicianListView(mListClinician);
						otherClinicianListView.show(getActivity().getSupportFragmentManager(), "otherClinicianListView");
					} else {
						General.ShowDialog("No one has shared their schedule with you.",getActivity());
					}
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}

			@Override
			public void onFailure(Call<List<GetProvidersWhoSharedTheirSchedulerResponse>> call, Throwable t) {
				if (mProgress != null && mProgress.isShowing())
					mProgress.dismiss();
				if (t != null) {

					if (!General.isInternetAvaiable(getActivity())) {
						return;
					} else {
						General.ShowDialog("Something went wrong", getActivity());
					}
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}
		});
	}



	/**
	 * Decides whether the replicate row shows, by checking the header date with
	 * General.dateInCurrentWeekOrGreater.
	 */
	private boolean enableOrDisableReplicateScheduler() {


		String date = tv_header_date.getText().toString();
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
		try {
			formatter.parse(date.trim());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return General.dateInCurrentWeekOrGreater(date);
	}

	/**
	 * Finds the week that contains the header date and fetches its appointments for replication.
	 * An empty header does nothing. Otherwise General.getStartAndEndDateFromDate's result is split
	 * on '-' into the week's start and end strings.
	 */
	private void checkReplication() {
		String date = tv_header_date.getText().toString();

		String weekDays = "";

		if(!date.isEmpty()){
			Date dateToConvert = General.stringToDate(date, "MM/dd/yyyy");
			weekDays = General.getStartAndEndDateFromDate(dateToConvert);
			String[] weekDay = weekDays.split("-");
			GetAllCasesGridView(weekDay[0], weekDay[1], true);
		}


	}

	/**
	 * Fetches the week's cases, keeps the unblocked ones and moves each seven days later, builds
	 * one request per appointment, and asks for confirmation before posting. The visit type filter
	 * comes from Clinician_Dashboard.visitype when it is set; otherwise VisitTypeID keeps its
	 * previous value, which starts empty.
	 */
	public void GetAllCasesGridView(final String weekStartDate, final String weekEndDate,boolean is_required_all) {

		try {
			General.hideSoftKeyboard(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!General.isInternetAvaiable(getActivity())) {
			return;
		}
		if(Clinician_Dashboard.visitype!=null) {
			if (Clinician_Dashboard.visitype.visitTypeId != null) {
				VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
			}
		}


		mProgress = MyProgress.show(getActivity(), "Loading Data.");

		RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
		Call<List<ScheduleResponse>> call = apiService.GetAllCasesGridView(Clinician_Dashboard.ProviderId, weekStartDate, weekEndDate, "", VisitTypeID,is_required_all,true,Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode,true);
		call.enqueue(new Callback<List<ScheduleResponse>>() {
			@Override
			public void onResponse(Call<List<ScheduleResponse>> call, final Response<List<ScheduleResponse>> response) {
				if (null != mProgress && mProgress.isShowing())
					mProgress.dismiss();

				if (null != response && null != response.body() && response.isSuccessful()) {

					replicateScheduleList.clear();
					// The field is replaced by the response body, so the removals and date changes
					// below act on that list and its objects.
					replicateScheduleList = response.body();
					if (replicateScheduleList.size() > 0) {

						   //select only those appointment which are not blocked
						for (int i = 0; i < replicateScheduleList.size(); i++) {
							// i is decremented after a removal so the element that moved into slot
							// i is checked too. For [blocked, blocked, open], both blocked entries
							// are removed and the open one stays.
							if (replicateScheduleList.get(i).IsBlocked.equalsIgnoreCase("True")) {
								replicateScheduleList.remove(i);
								i--;
							}
						}


						// Cleared first so a second replication from this screen does not also
						// send the previous week's requests.
						scheduleNextWeekAppointmentRequests.clear();
						for (int i = 0; i <replicateScheduleList.size() ; i++) {

							// The shifted date is written back into the response object and used
							// in the request. Each request also takes the logged-in user's
							// provider id and user name.
							String newdate = General.addDayToCurrentDate(replicateScheduleList.get(i).aPPOINTMENTDATE,7);
							replicateScheduleList.get(i).aPPOINTMENTDATE = newdate;
							scheduleNextWeekAppointmentRequests.add(new ScheduleNextWeekAppointmentRequest(replicateScheduleList.get(i).aPPOINTMENTDATE,"",
									replicateScheduleList.get(i).vISITTYPEID,replicateScheduleList.get(i).tIMEFROM,replicateScheduleList.get(i).tIMETO,General.userLoginResponse.ProviderID,
									replicateScheduleList.get(i).cASEID,replicateScheduleList.get(i).pATIENTACCOUNT,General.userLoginResponse.userName,""));
						}
						final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
						LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
						View view = layoutInflater.inflate(R.layout.general_dialog_yes_no, null);
						RTextView tv_message = view.findViewById(R.id.tv_message);
						RTextView tv_ok = view.findViewById(R.id.tv_ok);
						RTextView tv_cancel = view.findViewById(R.id.tv_cancel);

						tv_ok.setText("YES");
						tv_cancel.setText("NO");
						// The message shows the selected week's range. The requests are already
						// built: YES sends the field's list, and NO only closes the dialog.
						tv_message.setText("Are you sure you want to replicate selected week [" + weekStartDate + " - " + weekEndDate + "] to next week?");
						tv_ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								alertDialog.dismiss();
								ScheduleNextWeekAppointment(scheduleNextWeekAppointmentRequests);


							}
						});
						tv_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								alertDialog.dismiss();

							}
						});

						// The dialog can close only through its YES or NO buttons.
						alertDialog.setCancelable(false);
						alertDialog.setView(view);
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						alertDialog.show();

					}
					else {
						General.ShowDialog("No Appointment to Replicate", getActivity());
					}

				}
				else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}

			@Override
			public void onFailure(Call<List<ScheduleResponse>> call, Throwable t) {
				if (null != mProgress && mProgress.isShowing())
					mProgress.dismiss();
				if (t != null) {
					if (!General.isInternetAvaiable(getActivity())) {
						return;
					} else {
						General.ShowDialog("Something went wrong", getActivity());
					}
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}
		});
	}

	/**
	 * Posts the whole request list in one call and shows the returned schedule in the result
	 * popup. The parameter shadows the field of the same name; the confirmation passes that field
	 * itself.
	 */
	public void ScheduleNextWeekAppointment(List<ScheduleNextWeekAppointmentRequest> scheduleNextWeekAppointmentRequests) {

		try {
			General.hideSoftKeyboard(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!General.isInternetAvaiable(getActivity())) {
			return;
		}


		mProgress = MyProgress.show(getActivity(), "Scheduling Appointment");

		RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
		Call<ScheduleNextWeekAppointmentResponse> call = apiService.ScheduleNextWeekAppointment(scheduleNextWeekAppointmentRequests,true,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
		call.enqueue(new Callback<ScheduleNextWeekAppointmentResponse>() {
			@Override
			public void onResponse(Call<ScheduleNextWeekAppointmentResponse> call, final Response<ScheduleNextWeekAppointmentResponse> response) {
				if (null != mProgress && mProgress.isShowing())
					mProgress.dismiss();
				// Only a successful response with a body opens the result popup; anything else
				// shows the generic error dialog.
				if (null != response && null != response.body() && response.isSuccessful()) {

					ScheduleNextWeekAppointmentResponse responseData = response.body();
					showReplicateSchedulerSuccessPopup(responseData.getNextWeekSchedulerList());
				}
				else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}

			@Override
			public void onFailure(Call<ScheduleNextWeekAppointmentResponse> call, Throwable t) {
				if (null != mProgress && mProgress.isShowing())
					mProgress.dismiss();
				if (t != null) {
					if (!General.isInternetAvaiable(getActivity())) {
						return;
					} else {
						General.ShowDialog("Something went wrong", getActivity());
					}
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}
		});

	}
	/**
	 * Shows the replication result list in a dialog sized from the screen at 90% of its width and
	 * 75% of its height, for example 972 by 1350 pixels on a 1080 by 1800 display.
	 */
	private void showReplicateSchedulerSuccessPopup( final List<ScheduleNextWeekAppointmentResponse.NextWeekScheduler> getNextWeekSchedulerList) {
		replicationConfirmationDialog = new AlertDialog.Builder(getContext()).create();
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.sls_confirmation_popup, null);
		replicationConfirmationDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		replicationConfirmationDialog.setCancelable(false);
		replicationConfirmationDialog.setView(view);
		replicationConfirmationDialog.setCanceledOnTouchOutside(false);
		// The dialog is shown before its window attributes are copied and resized, so the copy
		// starts from the shown window's values.
		replicationConfirmationDialog.show();
		replicationConfirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(replicationConfirmationDialog.getWindow().getAttributes());
		lp.flags = lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
		lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.75f);

		replicationConfirmationDialog.getWindow().setAttributes(lp);
		Button dismiss_btn = view.findViewById(R.id.dismiss_btn);
		RecyclerView rv_slcConfirmation = view.findViewById(R.id.rv_slcConfirmation);
		rv_slcConfirmation.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The confirmation adapter is given the ReplicateScheduler mode string together with the
		// returned list.
		rv_slcConfirmation.setAdapter(new AdapterSLCConfirmation(getActivity(), getNextWeekSchedulerList,"ReplicateScheduler"));


		dismiss_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismiss looks up the fragment in the dashboard container. Only if that fragment
				// is a CalenderView does it show its main layout and reload the month totals
				// without a progress dialog; the popup closes in either case.
				Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
				if (fragment instanceof CalenderView) {
					((CalenderView) fragment).setFramelayout(false);
					((CalenderView) fragment).refreshCalendarData();
				}
			replicationConfirmationDialog.dismiss();
			}
		});
	}
}
