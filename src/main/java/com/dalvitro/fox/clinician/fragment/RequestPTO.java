/*
 * Runs the clinician's PTO screen: it loads the provider's PTO records, shows the first one with
 * its approval status, and lets the user send a new request, edit or delete one, browse past
 * requests and see PTO on a month calendar. onCreateView wires the listeners and calls
 * GetPTODetail, whose response sets the flags newPtoRequestCheck, isFromNewPtoRequest,
 * isFromDeleteRequest and isFromEdit. The send and delete buttons read those flags later to choose
 * between creating, editing, deleting or resetting the form. Date picks come back through
 * OnDateChanged, which fetches the appointment count and fills the quota and anticipated units
 * through getDaysCount and calculatingQuota. Each successful send, edit or delete ends in
 * AlertDialog, whose OK button calls GetPTODetail again so the whole screen is rebuilt from the
 * server.
 */
package com.dalvitro.fox.clinician.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterPTOAppointments;
import com.dalvitro.fox.clinician.adapter.AdapterPTOAppointmentsHistory;
import com.dalvitro.fox.clinician.adapter.AdapterPto;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.calender.CalendarAdapter;
import com.dalvitro.fox.clinician.calender.CalendarCollection;
import com.dalvitro.fox.clinician.model.request.DeletePTORequest;
import com.dalvitro.fox.clinician.model.request.EditPTORequest;
import com.dalvitro.fox.clinician.model.request.SetPTORequest;
import com.dalvitro.fox.clinician.model.response.GetPTODetailsResponse;
import com.dalvitro.fox.clinician.model.response.GetRDNoResponse;
import com.dalvitro.fox.clinician.model.response.GetTotalAppointment_v1_Responce;
import com.dalvitro.fox.clinician.model.response.PtoDetials;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.clinician.model.response.SelectedDatesResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.GeneralClass;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.dalvitro.fox.clinician.Clinician_Dashboard.ProviderId;
import static com.dalvitro.fox.clinician.Clinician_Dashboard.SecProviderId;
import static com.dalvitro.fox.com.guestLogin.common.ServicesLinks.HEADER_VALUE;

/**
 * The fragment is the callback target for DatePickerFragment, which reports picks through
 * OnDateChanged, and for the history list adapter, which reports row actions through onItem.
 */
@SuppressLint({ "ResourceAsColor", "SimpleDateFormat" })
public class RequestPTO extends Fragment implements DatePickerFragment.DateChange, AdapterPTOAppointmentsHistory.newItem
{

	// label_start_date and label_end_date are the tappable rows around the two date fields and
	// pass their clicks on to those fields. isEnable switches their enabled state and background
	// together with the fields.
	private View mRootView,label_end_date,label_start_date;
	// Root of the calendar popup. It is inflated again each time GetCalenderView runs, so views
	// found inside it belong only to the popup that is currently open.
	View viewPtoCalendar;
	public ImageView mBtnBack;
	// tv_start_date and tv_end_date hold the request dates as MM/dd/yyyy text, and most calls read
	// them straight from the screen. tv_notess is the read-only notes view shown in place of
	// edt_note while the form is locked.
	private RTextView mTvTitle,tv_date_range, tv_end_date,tv_start_date,
			tv_notess;
	// btn_send_request either creates or edits, depending on the flags. btn_scheduler opens the
	// calendar for the provider's own dates.
	RButton btn_send_request, btn_scheduler;
	REditText edt_note;
	// Appointment list inside the calendar popup, shown in place of the month grid after a marked
	// day is tapped.
	StickyListHeadersListView rv_pto_appointments;
	// Containers for the call dialog are assigned in ShowDocument. RequestContainer shows the
	// status of an existing request, and total_appointmentContainer shows the appointments count
	// while a request is being written; the code keeps exactly one of the two visible.
	LinearLayout HomeContainer, CellContainer,
			WorkContainer, RequestContainer,total_appointmentContainer;
	// iv_back is assigned again by whichever full-screen popup opened last, the history list or
	// the calendar, so its listener always belongs to that popup.
	ImageView iv_work, iv_home, iv_cell, iv_back,iv_hold_filter;
	// Adapter for the single day's appointments in the calendar popup. It is replaced with an
	// empty list when the user backs out to the grid.
	AdapterPTOAppointments adapterPTOAppointments;
	AdapterPTOAppointmentsHistory adapterPTOAppointmentsHistory;
	// Most recently shown date picker, kept so onPause and onDestroy can dismiss it.
	DatePickerFragment mDatePicker;
	GeneralClass generalClass;
	// First record from the last GetPTODetail response, treated as the current request. The delete
	// and edit buttons read its id, dates and approval fields.
	GetPTODetailsResponse getPTODetailsResponse;
	// Inner-class helpers from GeneralClass. They are created through the generalClass instance
	// because inner classes need an enclosing object.
	GeneralClass.DateTime dateTime;
	// Adapter for the month grid. It is rebuilt with a fresh marker list each time a calendar
	// query answers.
	private CalendarAdapter cal_adapter;

	GeneralClass.stringCheck stringCheck;

	// cal_month is the month the grid shows and is moved by setNextMonth and setPreviousMonth.
	// cal_month_copy is a clone taken when the popup opens.
	public GregorianCalendar cal_month, cal_month_copy;
	public ImageView iv_quota_status;
	private TextView tv_month;

    // The two fields differ only in letter case. popupWindow holds the full-screen history and
    // calendar popups and is what GetBack checks. popupwindow holds the small anchored menu and
    // quota popups and is what onPause and onDestroy dismiss.
    PopupWindow popupWindow, popupwindow;

	// List inside the history popup, fed from getPTODetailsResponseList.
	RecyclerView rv_pto_appointments_history;
	// Shared progress dialog. Each request overwrites it, and every callback dismisses it only if
	// it is still showing.
	private MyProgress mProgress;
	// selectedDate is the value the calendar adapter returns for a tapped own-schedule day. ptoID,
	// oldFromDate and oldToDate are captured when edit mode starts, and the edit path stops
	// silently if any of them is null.
	String selectedDate = "", ptoID,oldFromDate,oldToDate;
	// Menu entries for showPopupZip. Its click handler compares the tapped text to these exact
	// strings, so changing one label also needs the matching branch changed.
	String[] PTOType = {"PTO History", "PTO Schedule of Region","New PTO Request"};
	// Gate for region-day detail calls. It becomes false when a call starts and true again in the
	// callback, so taps made while a call is running are ignored.
	boolean isSelected = true;
	// Set when the user enters edit mode from the edit button or from a history row. Together with
	// the history adapter's static isEdit, it lets the send button's edit path run. It is cleared
	// only after a successful edit.
	boolean isFromEdit = false;
	// True while the calendar popup shows other clinicians' PTO rather than this provider's own.
	boolean isRegionCalendar = false;
	LinearLayout li_rdNotes;
	// Set by the menu's new request entry.
	Boolean NewPtoRequest = false;
	// Decides which path the send button takes: true creates a new request, false tries an edit.
	// It is cleared just before a create is sent and set back to true by every unsuccessful
	// outcome of SetPTOrequest.
	Boolean newPtoRequestCheck = false;
	// The delete button has two modes. When isFromNewPtoRequest is true it resets the form for a
	// new request; when isFromDeleteRequest is true it asks to delete the current record. The
	// status branches in GetPTODetail set the pair.
	boolean isFromNewPtoRequest = false;
	boolean isFromDeleteRequest = false;
	// Sent with edit and delete requests. It is derived from iSAPPROVED, and on the edit paths
	// also from isDenied.
	boolean IsExistingApproved;

	// All records from the last GetPTODetail call, or an empty list after a failure or when none
	// exist. OnDateChanged uses its size to pick which appointment-count endpoint to call.
	List<GetPTODetailsResponse> getPTODetailsResponseList;
	// Two week-header rows. Only one is shown, chosen by General.FirstDayofWeek.
	TableRow Sunday, Monday;
	private RTextView tv_pto_approveed, tv_request_status, tv_total_appointment, tv_call, tv_notes;
	// Editable anticipated-units field. The appointment-count callbacks fill it with the computed
	// quota units, and the user may change it before sending.
	private EditText tv_AnticipatedUnit;
	private RTextView tv_quota_status;
	private RTextView tv_patient_name, tv_cell;
	// Rows for anticipated units and quota. They are shown while a request is being written and
	// hidden in the read-only status views.
	View li_AnticipatedUnit,li_quota_status;
	LinearLayout CalenderContainer;
	ImageButton next, previous;
	GridView gridview;
	// Shows the request's start and end dates at the top of the calendar popup.
	private RTextView tv_pto_dates;
	private View ptoMiss;
	Calendar calendar;
	// Strings assembled by showPopupQuota for the quota explanation, and by the appointment-count
	// callbacks for the units field.
	String quotaText, AppointmentMiss,QuotaCalculate,
			totalUnits, totalAppointmentUnits,VisitQoutaPerWeek;
	// Month index from today's date, used to build the region calendar's first query.
	int currentMonth;
	// Workday count stored by showPopupQuota. Other methods use a local variable with the same
	// name.
	long PTODays;
	// btn_edit stays hidden until GetPTODetail finds a record.
	RButton btn_edit, btn_delete;


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Views are looked up from this root, which is returned at the end after the first load
		// has been started.
		mRootView = inflater.inflate(R.layout.request_pto, container, false);

		generalClass = new GeneralClass();
		dateTime = generalClass.new DateTime();
		stringCheck = generalClass.new stringCheck();

		mBtnBack = (ImageView) mRootView.findViewById(R.id.iv_logout);
		iv_hold_filter = (ImageView) mRootView.findViewById(R.id.iv_hold_filter);
		mTvTitle = (RTextView) mRootView.findViewById(R.id.tv_header);
		tv_date_range = (RTextView) mRootView.findViewById(R.id.tv_date_range);

		tv_end_date = (RTextView) mRootView.findViewById(R.id.tv_end_date);
		tv_start_date = (RTextView) mRootView.findViewById(R.id.tv_start_date);

		tv_notess = (RTextView) mRootView.findViewById(R.id.tv_notess);
		edt_note = (REditText) mRootView.findViewById(R.id.edt_note);
		btn_scheduler = (RButton) mRootView.findViewById(R.id.btn_scheduler);
		btn_send_request = (RButton) mRootView.findViewById(R.id.btn_send_request);
		tv_total_appointment = (RTextView) mRootView.findViewById(R.id.tv_total_appointment);

		tv_call = (RTextView) mRootView.findViewById(R.id.tv_call);
		tv_notes = (RTextView) mRootView.findViewById(R.id.tv_notes);
		tv_pto_approveed = (RTextView) mRootView.findViewById(R.id.tv_pto_approveed);
		RequestContainer = (LinearLayout) mRootView.findViewById(R.id.RequestContainer);
		total_appointmentContainer = (LinearLayout) mRootView.findViewById(R.id.total_appointmentContainer);
		tv_request_status = (RTextView) mRootView.findViewById(R.id.tv_request_status);


		btn_delete = (RButton) mRootView.findViewById(R.id.btn_delete);
		li_rdNotes = (LinearLayout) mRootView.findViewById(R.id.li_rdNotes);
		label_end_date = mRootView.findViewById(R.id.label_end_date);
		label_start_date = mRootView.findViewById(R.id.label_start_date);


		btn_edit = (RButton) mRootView.findViewById(R.id.btn_edit);
		// Edit stays hidden until a record is loaded, and the appointment total starts empty.
		btn_edit.setVisibility(View.GONE);
		tv_total_appointment.setText("");

		li_AnticipatedUnit  = mRootView.findViewById(R.id.li_AnticipatedUnit);
		li_quota_status  = mRootView.findViewById(R.id.li_quota_status);
		tv_AnticipatedUnit = (EditText) mRootView.findViewById(R.id.tv_AnticipatedUnit);
		tv_quota_status = (RTextView) mRootView.findViewById(R.id.tv_quota_status);
		iv_quota_status = (ImageView) mRootView.findViewById(R.id.iv_quota_status);

		// Quota starts as pending, with its info icon disabled and its row hidden, until dates and
		// a quota value are known.
		tv_AnticipatedUnit.setText("");
		tv_quota_status.setText("Quota: Calculation Pending ");
		iv_quota_status.setEnabled(false);
		li_quota_status.setVisibility(View.GONE);

		// Hides the soft keyboard when the units field loses focus. The notes field below uses the
		// same listener.
		tv_AnticipatedUnit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if(!hasFocus){
					General.hideSoftKeyboard1(getContext(),v);
				}
			}
		});

		edt_note.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if(!hasFocus){
					General.hideSoftKeyboard1(getContext(),v);
				}
			}
		});


		// Both notes views scroll inside their fixed height instead of growing.
		tv_notess.setMovementMethod(new ScrollingMovementMethod());
		tv_notes.setMovementMethod(new ScrollingMovementMethod());

		// The quota explanation opens only after VisitQoutaPerWeek has been set by GetPTODetail or
		// GetTotalAppointment_v1. Before that, taps do nothing.
		iv_quota_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (VisitQoutaPerWeek != null){
					showPopupQuota(v,VisitQoutaPerWeek);
				}
            }
		});

		// Opens the menu with history, region calendar and new request entries.
		iv_hold_filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showPopupZip(v);



			}
		});


		// Looks up the RD's number; a call dialog opens if a mobile number comes back.
		tv_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				GetRDNo();
			}
		});
		// The own-schedule calendar queries markers by the two date fields, so both must be filled
		// before it opens.
		btn_scheduler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (TextUtils.isEmpty(tv_start_date.getText()
						.toString())) {
					General.ShowDialog("Please select start date",
							getActivity());
					return;
				}

				if (TextUtils.isEmpty(tv_end_date.getText().toString())) {
					General.ShowDialog("Please select end date",
							getActivity());
					return;
				}

				GetCalenderView(true);
			}
		});
		// Tapping a label behaves like tapping its date field, so the same picker logic runs.
		label_start_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				tv_start_date.performClick();
			}
		});
		label_end_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				tv_end_date.performClick();
			}
		});
		// With newPtoRequestCheck false, the edit path runs, but only in edit mode. Otherwise the
		// click does nothing.
		btn_send_request.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		if(!newPtoRequestCheck){

				// Edit mode comes from the edit button, from a history row, or from the history
				// adapter's static isEdit flag.
				if(isFromEdit || AdapterPTOAppointmentsHistory.isEdit){

					if (TextUtils.isEmpty(tv_start_date.getText().toString())) {
						General.ShowDialog("Please select start date", getActivity());
						return;
					}

					if (TextUtils.isEmpty(tv_end_date.getText().toString())) {
						General.ShowDialog("Please select end date", getActivity());
						return;
					}
					if (TextUtils.isEmpty(edt_note.getText().toString().trim())) {
						General.ShowDialog("Please enter notes", getActivity());
						return;
					}
					if (TextUtils.isEmpty(tv_AnticipatedUnit.getText().toString().trim())) {
						General.ShowDialog("Please enter Anticipated units", getActivity());
						return;
					}
					// Closes the keyboard before the request starts, using the window token of a
					// view that is always in this layout.
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
													   Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							label_end_date.getWindowToken(), 0);

					// Edit needs the record id and its original dates, which are captured only
					// when edit mode starts.
					if (ptoID == null) return;
					if (oldFromDate == null) return;
					if (oldToDate == null) return;

					EditPTORequest editPTORequest = new EditPTORequest();
					editPTORequest.setPTOID(ptoID);
					editPTORequest.setProviderID(ProviderId);
					editPTORequest.setUserName(General.userLoginResponse.userName);


					// The stored dates arrive in MM/dd/yyyy with time and AM/PM marker and are cut
					// down to MM/dd/yyyy. A value in any other form becomes null.
					String oldFromDateConverted = Dateconvertion(oldFromDate);
					String oldToDateConverted = Dateconvertion(oldToDate);

					editPTORequest.setOldFromDate(oldFromDateConverted);
					editPTORequest.setOldToDate(oldToDateConverted);
					editPTORequest.setIsExistingApproved(IsExistingApproved);
					editPTORequest.setAnticipatedUnits(tv_AnticipatedUnit.getText().toString().trim());

					// New dates are sent exactly as shown in the fields.
					editPTORequest.setNewFromDate(tv_start_date.getText().toString());
					editPTORequest.setNewToDate( tv_end_date.getText().toString());
					editPTORequest.setNotes( edt_note.getText().toString());

					EditPTORequest(editPTORequest);

				}

			} else {

				// The new-request path checks the same four fields as the edit path, in the same
				// order, so the first empty one is the one reported.
				if (TextUtils.isEmpty(tv_start_date.getText().toString())) {
					General.ShowDialog("Please select start date", getActivity());
					return;
				}
				if (TextUtils.isEmpty(tv_end_date.getText().toString())) {
					General.ShowDialog("Please select end date", getActivity());
					return;
				}
				if (TextUtils.isEmpty(edt_note.getText().toString().trim())) {
					General.ShowDialog("Please enter notes", getActivity());
					return;
				}
				if (TextUtils.isEmpty(tv_AnticipatedUnit.getText().toString().trim())) {
					General.ShowDialog("Please enter Anticipated units", getActivity());
					return;
				}

				// The flag is cleared before sending. SetPTOrequest sets it back to true if the
				// request is not accepted, so the form can be resubmitted as new.
				newPtoRequestCheck = false;
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						label_end_date.getWindowToken(), 0);

				// Notes are trimmed here, while the units are sent as entered.
				SetPTORequest setPTORequest = new SetPTORequest();
				setPTORequest.fromDate =  tv_start_date.getText()
						.toString();
				setPTORequest.toDate = tv_end_date.getText().toString();
				setPTORequest.notes = edt_note.getText().toString().trim();
				setPTORequest.providerID = ProviderId;
				setPTORequest.userName = General.userLoginResponse.userName;
				setPTORequest.ANTICIPATED_UNITS = tv_AnticipatedUnit.getText().toString();

				SetPTOrequest(setPTORequest);

			}





			}
		});
		// Start date picker. The picked value comes back through OnDateChanged together with the
		// field it belongs to.
		tv_start_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				General.hideSoftKeyboard1(getContext(), v);
				mDatePicker = new DatePickerFragment((RTextView)v, false, false);
				mDatePicker.SetOnClickListner(RequestPTO.this);
				mDatePicker.show(getFragmentManager(),
						"Select Date");
			}
		});
		// The end picker needs a start date first and is given the start field along with its own.
		tv_end_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				General.hideSoftKeyboard1(getContext(), v);
				if (TextUtils.isEmpty(tv_start_date.getText()
						.toString())) {
					General.ShowDialog("Please select start date",
							getContext());
					return;
				}
				mDatePicker = new DatePickerFragment((RTextView)v,
						tv_start_date,true,  true,false);
				mDatePicker.SetOnClickListner(RequestPTO.this);
				mDatePicker.show(getFragmentManager(),
						"Select Date");
			}
		});

		// The header icon works as back: it closes an open full-screen popup first and otherwise
		// leaves the screen.
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				GetBack();
			}
		});

		// Action depends on the mode chosen by GetPTODetail or onItem. Any exception here is
		// caught and only logged.
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {



					// case when checking from the new PTO Request
					if (isFromNewPtoRequest) {
						// Resets the form to a blank new request. isEnable(true, 1) unlocks and
						// clears the dates, notes and quota fields.
						tv_total_appointment.setText("");
						tv_AnticipatedUnit.setText("");
						tv_quota_status.setText("Quota: Calculation Pending ");
						iv_quota_status.setEnabled(false);
						isEnable(true, 1);
						total_appointmentContainer.setVisibility(View.VISIBLE);
						RequestContainer.setVisibility(View.GONE);
						tv_request_status
								.setText("Appointment(s) to miss during this period ");
						// Switches the send button to the create path and makes the next delete
						// tap a delete.
						newPtoRequestCheck = true;
						isFromNewPtoRequest = false;
						isFromDeleteRequest = true;
						li_AnticipatedUnit.setVisibility(View.VISIBLE);
						li_quota_status.setVisibility(View.VISIBLE);

					} else if (isFromDeleteRequest) {

						// Approval is read from iSAPPROVED alone, without case, and isDenied is
						// not checked on this path.
						if (getPTODetailsResponse.iSAPPROVED.equalsIgnoreCase("True")){
							IsExistingApproved = true;
						} else {
							IsExistingApproved = false;
						}


						// Shows a yes/no confirmation; the server request goes out only on YES.
						DeletePTO(getPTODetailsResponse);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});

		// Starts the first load. Its callback decides whether the screen opens on a status view or
		// on a blank form.
		GetPTODetail();


		return mRootView;
	}
	// Converts a date with time and AM/PM marker into MM/dd/yyyy through parseDate. It returns
	// null when the text does not match that form.
	private String Dateconvertionmmddyyyy(String ddate) {
		ddate = parseDate(ddate, new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aaa", Locale.US),
				new SimpleDateFormat("MM/dd/yyyy", Locale.US));
		return ddate;
	}

	// Same conversion as Dateconvertionmmddyyyy, used for the old dates on the edit path.
	private String Dateconvertion(String ddate) {
		ddate = parseDate(ddate, new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aaa", Locale.US),
				new SimpleDateFormat("MM/dd/yyyy", Locale.US));
		return ddate;
	}

	// Parses with the input format and formats with the output format. Any exception, including
	// null input, is caught and logged, and null is returned.
	public String parseDate(String inputDateString, SimpleDateFormat inputDateFormat, SimpleDateFormat outputDateFormat) {
		String outputDate = null;
		try {
			outputDate = outputDateFormat.format(inputDateFormat.parse(inputDateString));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("xheckparseDate", " " + outputDate);
		return outputDate;
	}


	// Builds the menu from PTOType in a small popup anchored to the tapped view and shown through
	// DisplayPopup.
	private  void showPopupZip(View v) {
		//We need to get the instance of the LayoutInflater, use the context of this activity
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		if(inflater !=null){

			// The inflated root provides the list view used below.
			view = inflater.inflate(R.layout.listview_popup_noheader_small, null);

		}



		final ArrayAdapter<String> list_adapter = new ArrayAdapter<>(getActivity(),
				R.layout.list_item, R.id.text1, PTOType);

		ListView lv = (ListView) view.findViewById(R.id.popup_listview);



		lv.setAdapter(list_adapter);

		//make only a single row selectable
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {



				// The branch is chosen by comparing the tapped row's text to the menu labels.
				if(list_adapter.getItem(position).toString().equalsIgnoreCase("PTO History")){

					GetAppointmentHistory();

				} else if(list_adapter.getItem(position).toString().equalsIgnoreCase("PTO Schedule of Region")){

					// false opens the calendar in region mode, which loads other clinicians' PTO
					// for the month.
					GetCalenderView(false);


				} else if(list_adapter.getItem(position).toString().equalsIgnoreCase("New PTO Request")){


					// Same reset as the delete button's new-request mode, but it also sets
					// NewPtoRequest and leaves the delete-button flags unchanged.
					tv_total_appointment.setText("");
					tv_AnticipatedUnit.setText("");
					tv_quota_status.setText("Quota: Calculation Pending ");
					iv_quota_status.setEnabled(false);
					isEnable(true, 1);
					total_appointmentContainer.setVisibility(View.VISIBLE);
					RequestContainer.setVisibility(View.GONE);
					tv_request_status
							.setText("Appointment(s) to miss during this period ");
					NewPtoRequest = true;
					newPtoRequestCheck = true;
					li_AnticipatedUnit.setVisibility(View.VISIBLE);
					li_quota_status.setVisibility(View.VISIBLE);



				}
				// The menu closes after any row is tapped.
				popupwindow.dismiss();


			}
		});
		popupwindow = new PopupWindow(getContext());

		// Touches outside the popup close it and are consumed. All other touches pass on to the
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
		// Fixed arguments for DisplayPopup's placement, passed through unchanged.
		final boolean stop = false;
		final boolean lftalgn = false;
		final boolean topalgn = false;

		final DisplayPopup dpPup = new DisplayPopup(getContext(), stop, lftalgn, topalgn);
		dpPup.displayPopup(v, v, view, popupwindow);
	}

	// Full-screen popup listing getPTODetailsResponseList. Row actions come back to onItem.
	private void GetAppointmentHistory(){
        popupWindow = new PopupWindow(getContext());

		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.pto_appointment_history, null);
		iv_back = view.findViewById(R.id.iv_back);
		rv_pto_appointments_history = view.findViewById(R.id.rv_pto_appointments_history);

		// setOnclickListener returns the adapter, so it can be built, given its listener and
		// stored in one statement.
		adapterPTOAppointmentsHistory = new AdapterPTOAppointmentsHistory(getActivity(), getPTODetailsResponseList).setOnclickListener(RequestPTO.this);
		rv_pto_appointments_history.setLayoutManager(new LinearLayoutManager(getActivity()));
		rv_pto_appointments_history.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
		rv_pto_appointments_history.setAdapter(adapterPTOAppointmentsHistory);
		// This popup has no inner level, so back simply closes it.
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// Focusable and outside-touchable, so the popup takes input and closes on outside taps.
		// The transparent background lets the layout draw its own frame.
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}



	// Opens the month calendar. With isMyscheduler true it marks the days covered by the request's
	// date range and lists the appointments of a tapped day. With false it marks other clinicians'
	// PTO and shows the PTO entries of a tapped day.
	private void GetCalenderView(final boolean isMyscheduler){
        popupWindow = new PopupWindow(getContext());
		// setNextMonth and setPreviousMonth read this flag to decide what to reload when the month
		// changes.
		isRegionCalendar = !isMyscheduler;

		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewPtoCalendar = layoutInflater.inflate(R.layout.pto_calender, null);
		RTextView date_title = viewPtoCalendar.findViewById(R.id.date_title);
		RTextView pto_no = viewPtoCalendar.findViewById(R.id.pto_no);
		RecyclerView rv_pto_detials = viewPtoCalendar.findViewById(R.id.rv_pto_detials);
		tv_pto_dates = viewPtoCalendar.findViewById(R.id.tv_pto_dates);
		ptoMiss = (View) viewPtoCalendar.findViewById(R.id.ptoMiss);


		calendar = Calendar.getInstance();
		cal_month = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);


		// The start field's text is parsed to pick the opening month. A parse failure leaves date
		// null, and the grid opens on the current month.
		String selected_date=tv_start_date.getText().toString();
		SimpleDateFormat format=new SimpleDateFormat("MM/dd/yyy");
		Date date= null;
		try {
			date = format.parse(selected_date);
		} catch (ParseException e) {
			e.printStackTrace();
		}


		// The month grid opens on the month of the request's start date, or on the current month
		// when no start date is set.
		if (date != null) {
			cal_month.setTime(date);
		}



		// Snapshot of the opening month, taken before paging can change cal_month.
		cal_month_copy = (GregorianCalendar) cal_month.clone();
		tv_month = (TextView) viewPtoCalendar.findViewById(R.id.tv_month);
		// The header shows the month name and the four-digit year of cal_month.
		tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
		previous = (ImageButton) viewPtoCalendar
				.findViewById(R.id.ib_prev);
		next = (ImageButton) viewPtoCalendar
				.findViewById(R.id.Ib_next);
		Sunday = (TableRow) viewPtoCalendar.findViewById(R.id.tableRow1);
		Monday = (TableRow) viewPtoCalendar
				.findViewById(R.id.tableRowMonday);


		// Only one week-header row is visible. Any value other than Monday, without regard to
		// case, shows the Sunday row.
		if (General.FirstDayofWeek.equalsIgnoreCase("Monday")) {
			Sunday.setVisibility(View.GONE);
			Monday.setVisibility(View.VISIBLE);
		} else {
			Sunday.setVisibility(View.VISIBLE);
			Monday.setVisibility(View.GONE);
		}

		gridview = (GridView) viewPtoCalendar.findViewById(R.id.gv_calendar);
		rv_pto_appointments = viewPtoCalendar.findViewById(R.id.rv_pto_appointments);
		CalenderContainer = viewPtoCalendar.findViewById(R.id.CalenderContainer);
		iv_back = viewPtoCalendar.findViewById(R.id.iv_back);

		// The range text is taken from the form fields when the popup opens, so a date change made
		// later does not update it.
		tv_pto_dates.setText(tv_start_date.getText().toString() + " - " + tv_end_date.getText().toString());

		// Back has two levels: from a day's appointment list it returns to the grid, and from the
		// grid it closes the popup.
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					if (rv_pto_appointments.getVisibility() == View.VISIBLE) {

						// Restores the close icon that belongs to the grid level.
						iv_back.setImageDrawable(getResources()
								.getDrawable(R.drawable.cross_icon));
						rv_pto_appointments.setVisibility(View.GONE);
						CalenderContainer.setVisibility(View.VISIBLE);

						//for removing the appointments.
						adapterPTOAppointments = new AdapterPTOAppointments(getContext(), new ArrayList<ScheduleResponse>());
						rv_pto_appointments.setAdapter(adapterPTOAppointments);

					} else{
						popupWindow.dismiss();
					}

				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		// setPreviousMonth moves cal_month and starts an async reload. refreshCalendar redraws the
		// current adapter at once, and the reload's adapter replaces it when it arrives.
		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPreviousMonth();
				refreshCalendar();

			}
		});
		// Same order as previous: move the month, start the reload, then redraw right away.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				setNextMonth();

				refreshCalendar();
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				try {



					if(isMyscheduler){

						// Each grid cell holds a date string. The adapter maps it through
						// getPositionList, and an empty result leaves the grid in place.
						String selectedGridDate = (String) parent.getAdapter()
								.getItem(position);
						selectedDate = ((CalendarAdapter) parent.getAdapter())
								.getPositionList(selectedGridDate);
						Log.e("selected date: ", selectedDate);
						if (selectedDate.length() > 0) {
							CalenderContainer.setVisibility(View.GONE);
							rv_pto_appointments.setVisibility(View.VISIBLE);

							// Switches the icon to the back arrow, matching the inner level that
							// back now returns from.
							iv_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));

							// Loads the appointments for that one day into the list that replaced
							// the grid.
							GetAppintments(selectedDate);
						}

					}else{

						// Region mode allows one detail request at a time, using the isSelected
						// gate.
						if (isSelected) {
							isSelected = false;
							mProgress = MyProgress.show(getActivity(), "Loading PTO detail.");
							String selectedGridDate = (String) parent.getAdapter()
									.getItem(position);
							// The cell's date string is reparsed and reformatted. The result is
							// both the date sent for the region lookup and the popup's title.
							DateFormat formatter = new SimpleDateFormat("yyy-mm-dd");
							Date date2 = null;
							date2 = formatter.parse(selectedGridDate);
							DateFormat formatterDate = new SimpleDateFormat("mm/dd/yyy");
							String formattedDate = formatterDate.format(date2);

							date_title.setText(String.valueOf(formattedDate));
							// Fetches PTO entries for that date across the region, sending both
							// provider ids and the practice code.
							Call<List<PtoDetials>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getDisciplineWisePTOClinician(formattedDate, ProviderId, SecProviderId, HEADER_VALUE, General.userLoginResponse.PracticeCode);
							call.enqueue(new Callback<List<PtoDetials>>() {
								@Override
								public void onResponse(Call<List<PtoDetials>> call, retrofit2.Response<List<PtoDetials>> response) {
									// The gate reopens only while the progress dialog is still
									// showing. If it was already dismissed, isSelected stays
									// false.
									if (mProgress != null && mProgress.isShowing()) {
										mProgress.dismiss();
										isSelected = true;
									}
									// A null, failed or empty result clears the list and shows
									// pto_no instead.
									if (response.body() == null || !response.isSuccessful() || response.body().size() == 0) {
										rv_pto_detials.setAdapter(null);
										pto_no.setVisibility(View.VISIBLE);
									} else {
										AdapterPto adapterPto = new AdapterPto(getContext(), (ArrayList) response.body());

										LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
										linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

										rv_pto_detials.setLayoutManager(linearLayoutManager);
										rv_pto_detials.setAdapter(adapterPto);
										pto_no.setVisibility(View.GONE);
									}
								}

								@Override
								public void onFailure(Call<List<PtoDetials>> call, Throwable t) {

									// Failure clears the list and puts an error message in pto_no.
									if (mProgress != null && mProgress.isShowing()) {
										mProgress.dismiss();
										isSelected = true;
									}
									pto_no.setVisibility(View.VISIBLE);
									pto_no.setText("Some thing went wrong try again");
									rv_pto_detials.setAdapter(null);
								}
							});
						}
					}


				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
             }
			});

		// Shown full screen and centered, using the same settings as the history popup.
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(viewPtoCalendar);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

		popupWindow.showAtLocation(viewPtoCalendar, Gravity.CENTER, 0, 0);

		// Markers load after the popup is visible. Region mode loads only when
		// Clinician_Dashboard.StartDate is not empty.
		if(isMyscheduler){
			GetCalenderSelectedDates();
		} else {
			if(!TextUtils.isEmpty(Clinician_Dashboard.StartDate)){

					Clinician_Dashboard.StartDate.split("/");

					Calendar calendar = Calendar.getInstance();


					try {

						// The first region query uses today's month, not the month cal_month
						// opened on.
						currentMonth = calendar.get(Calendar.MONTH);




						// Builds the first and last day of that month from today's date. For a
						// 30-day month the range runs from day 1 to day 30.
						Calendar cal = new GregorianCalendar();
						cal.set(Calendar.MONTH, currentMonth);

						cal.set(Calendar.DAY_OF_MONTH, 1); // first day of the month

						Date startDate = cal.getTime();

						cal.add(Calendar.MONTH, 1);

						cal.add(Calendar.DAY_OF_MONTH, -1); // day before the 1st of next month

						Date endDate = cal.getTime();

						SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
						System.out.println("Calculated month start date : " + df.format(startDate));
						System.out.println("Calculated month end date : " + df.format(endDate));


						// Sends both bounds as MM/dd/yyyy.
						GetOtherClincianPTO(df.format(startDate),df.format(endDate));


					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
			}
		}

	}


	// Fetches one day's appointments by passing the same date as both start and end of the range.
	private void GetAppintments(String selectedDate) {
		if(!General.isInternetAvaiable(getActivity())){
			return;
		}
		mProgress = MyProgress.show(getActivity(), "Loading Data.");
		Call<List<ScheduleResponse>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetPTOAppointments(ProviderId,selectedDate, selectedDate,
				SecProviderId,HEADER_VALUE, General.userLoginResponse.PracticeCode);

		call.enqueue(new Callback<List<ScheduleResponse>>() {
			@Override
			public void onResponse(Call<List<ScheduleResponse>> call, retrofit2.Response<List<ScheduleResponse>> response) {
   				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				// A null body or an unsuccessful status shows a generic error. An empty list
				// clears the appointment list.
				if (response.body() == null || !response.isSuccessful()) {
					General.ShowDialog("Something went wrong", getActivity());
				} else {

					if (response.body().size() > 0) {
						adapterPTOAppointments = new AdapterPTOAppointments(getActivity(), response.body());
						rv_pto_appointments.setAdapter(adapterPTOAppointments);

					} else {
                       rv_pto_appointments.setAdapter(null);

					}
				}
			}

			@Override
			public void onFailure(Call<List<ScheduleResponse>> call, Throwable t) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				// When the device is offline, the failure is dropped without a dialog.
				if (t != null) {
					if(!General.isInternetAvaiable(getActivity())){
						return;
					}
					General.ShowDialog("Something went wrong", getActivity());
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}
		});

	}

	// Moves cal_month one month forward and reloads the markers. At the last month it jumps to the
	// first month of the next year, with the day reset to 1.
	protected void setNextMonth() {

		try {


			if (cal_month.get(GregorianCalendar.MONTH) == cal_month
					.getActualMaximum(GregorianCalendar.MONTH)) {
				cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
						cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
			} else {
				cal_month.add(GregorianCalendar.MONTH, 1);
			}


			Date date = cal_month.getTime();
			SimpleDateFormat format=new SimpleDateFormat("MM/dd/yyyy");
			// The first-of-month bound is built with a quoted literal '01' in the pattern instead
			// of a computed day.
			String startDate = new SimpleDateFormat("MM/'01'/yyyy").format(date);


			// Last day of cal_month's month: go one month ahead, set the day to 1, then step back
			// one day. For February in a non-leap year this gives day 28.
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.MONTH,1);
			cal.set(Calendar.DAY_OF_MONTH,1);
			cal.add(Calendar.DAY_OF_MONTH,-1);


			String endDate = format.format(cal.getTime());

			// In the own-schedule view, markers are reloaded for the request's start and end range
			// from the date fields. In the region view, other clinicians' PTO is loaded for the
			// month shown.
			if (isRegionCalendar) {
				GetOtherClincianPTO(startDate, endDate);
			} else {
				GetCalenderSelectedDates();
			}





		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	// Mirror of setNextMonth. At the first month it jumps to the last month of the previous year
	// with the day set to 1, then computes the same month bounds.
	protected void setPreviousMonth() {
		try {


			if (cal_month.get(GregorianCalendar.MONTH) == cal_month
					.getActualMinimum(GregorianCalendar.MONTH)) {
				cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
						cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
			} else {
				cal_month.add(GregorianCalendar.MONTH, -1);
			}




			Date date = cal_month.getTime();
			SimpleDateFormat format=new SimpleDateFormat("MM/dd/yyyy");
			String startDate = new SimpleDateFormat("MM/'01'/yyyy").format(date);


			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.MONTH,1);
			cal.set(Calendar.DAY_OF_MONTH,1);
			cal.add(Calendar.DAY_OF_MONTH,-1);

			String endDate = format.format(cal.getTime());


			// Region mode reloads for the new month. Own-schedule mode reloads the same range from
			// the date fields, so only the grid's month changes.
			if (isRegionCalendar) {
				GetOtherClincianPTO(startDate, endDate);
			} else {
				GetCalenderSelectedDates();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	// Redraws the current adapter for cal_month and updates the header. Errors are logged,
	// including the case where no adapter has been built yet.
	public void refreshCalendar() {
		try {
			cal_adapter.refreshDays();
			cal_adapter.notifyDataSetChanged();
			tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Loads other clinicians' PTO dates between the two bounds and rebuilds the grid adapter with
	// those dates marked.
	private void GetOtherClincianPTO(String startmonthDay,String endmonthDay){
		if(!General.isInternetAvaiable(getActivity())){
			return;
		}
		mProgress = MyProgress.show(getActivity(), "Loading Data.");
		Call<List<SelectedDatesResponse>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetOtherClincianPTO(ProviderId,startmonthDay, endmonthDay,
				SecProviderId,HEADER_VALUE, General.userLoginResponse.PracticeCode);

		call.enqueue(new Callback<List<SelectedDatesResponse>>() {
			@Override
			public void onResponse(Call<List<SelectedDatesResponse>> call, Response<List<SelectedDatesResponse>> response) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}

				// The shared static marker list is emptied before the response is checked. On
				// error it stays empty, while the grid keeps its old adapter.
				CalendarCollection.date_collection_arr = new ArrayList<CalendarCollection>();
				if (response.body() == null || !response.isSuccessful()) {
					General.ShowDialog("Something went wrong", getActivity());
				} else {

					if (response.body().size() > 0) {

						for (SelectedDatesResponse selectedDatesResponse : response.body()) {

							// Each date is reduced to month/day/year, then split on slashes and
							// rejoined as year-month-day, the form stored in the marker list.
							String s = selectedDatesResponse.appointmentDate;
							String new_s = General.GetDateFromDateTime(s);
							String[] isDate = new_s.split("/");
							new_s = isDate[2]+"-"+isDate[0]+"-"+isDate[1];

							CalendarCollection.date_collection_arr
									.add(new CalendarCollection(new_s,
											"selected date"));

						}

						// Both branches build the adapter. An empty response yields a grid with no
						// markers.
						cal_adapter = new CalendarAdapter(getActivity(), cal_month,
								CalendarCollection.date_collection_arr);
						gridview.setAdapter(cal_adapter);

					} else {
						cal_adapter = new CalendarAdapter(getActivity(), cal_month,
								CalendarCollection.date_collection_arr);
						gridview.setAdapter(cal_adapter);

					}
				}
			}

			@Override
			public void onFailure(Call<List<SelectedDatesResponse>> call, Throwable t) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (t != null) {
					if(!General.isInternetAvaiable(getActivity())){
						return;
					}
					General.ShowDialog("Something went wrong", getActivity());
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}
		});

	}

	// Same marker load as GetOtherClincianPTO, but for the provider's own dates between the two
	// form fields. Each date is converted with parseDOBDateFromDateTime.
	private void GetCalenderSelectedDates(){
		if(!General.isInternetAvaiable(getActivity())){
			return;
		}
		mProgress = MyProgress.show(getActivity(), "Loading Data.");
		// The range comes from the date fields, not from cal_month, so paging months sends the
		// same range again.
		Call<List<SelectedDatesResponse>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetSelectedDate(ProviderId,tv_start_date.getText().toString(), tv_end_date.getText().toString(),
				SecProviderId,HEADER_VALUE, General.userLoginResponse.PracticeCode);

		call.enqueue(new Callback<List<SelectedDatesResponse>>() {
			@Override
			public void onResponse(Call<List<SelectedDatesResponse>> call, Response<List<SelectedDatesResponse>> response) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}

				CalendarCollection.date_collection_arr = new ArrayList<CalendarCollection>();
				if (response.body() == null || !response.isSuccessful()) {
					General.ShowDialog("Something went wrong", getActivity());
				} else {

					if (response.body().size() > 0) {

						for (SelectedDatesResponse selectedDatesResponse : response.body()) {

							String s = selectedDatesResponse.appointmentDate;
							String new_s = General.parseDOBDateFromDateTime(s);
							String[] isDate = new_s.split("/");
							new_s = isDate[2]+"-"+isDate[0]+"-"+isDate[1];

							CalendarCollection.date_collection_arr
									.add(new CalendarCollection(new_s,
											"selected date"));

						}

						cal_adapter = new CalendarAdapter(getActivity(), cal_month,
								CalendarCollection.date_collection_arr);
						gridview.setAdapter(cal_adapter);

					} else {
						cal_adapter = new CalendarAdapter(getActivity(), cal_month,
								CalendarCollection.date_collection_arr);
						gridview.setAdapter(cal_adapter);
					}
				}
			}

			@Override
			public void onFailure(Call<List<SelectedDatesResponse>> call, Throwable t) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (t != null) {
					if(!General.isInternetAvaiable(getActivity())){
						return;
					}
					General.ShowDialog("Something went wrong", getActivity());
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}
		});

	}

	// Back first closes the full-screen popup if one is showing. Otherwise it asks the dashboard
	// to refresh with its stored dates, removes this fragment, hides the keyboard and marks the
	// dashboard as current.
	private void GetBack(){
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// The host activity is cast to Clinician_Dashboard. Any exception on this path is
				// caught and logged.
				Clinician_Dashboard dashboard = (Clinician_Dashboard) getActivity();
				dashboard.dashboard10SecWait(Clinician_Dashboard.fromDate, Clinician_Dashboard.toDate);

				FragmentTransaction transaction = getActivity()
						.getSupportFragmentManager().beginTransaction();
				transaction.remove(this);
				transaction.commit();

				General.hideSoftKeyboard(getActivity());

				General.isOnDashboard = true;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Sends the delete. The reply body "success", without regard to case, shows the success
	// dialog, which reloads the screen. Any other body text is shown as the error.
	private void DeletePTO(DeletePTORequest deletePTORequest){
		if(!General.isInternetAvaiable(getActivity())){
			return;
		}
		mProgress = MyProgress.show(getActivity(), "Deleting PTO Request");
		Call<String> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).DeletePTORequest(deletePTORequest,HEADER_VALUE, General.userLoginResponse.PracticeCode);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (response.body() == null || !response.isSuccessful()) {
					General.ShowDialog("Something went wrong", getActivity());
				} else {

					if(!response.body().equalsIgnoreCase("success")){

						General.ShowDialog(response.body(), getActivity());

					} else if(response.body().equalsIgnoreCase("success")){

						AlertDialog("PTO request deleted successfully.");

					} else {
						General.ShowDialog("Something went wrong", getActivity());
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (t != null) {
					if(!General.isInternetAvaiable(getActivity())){
						return;
					}
					General.ShowDialog("Something went wrong", getActivity());
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}
		});

	}

	// Sends the edit and reads the reply the same way as the delete. Only a successful reply
	// clears isFromEdit, so after an error the send button still takes the edit path.
	private void EditPTORequest(EditPTORequest editPTORequest){
		if(!General.isInternetAvaiable(getActivity())){
			return;
		}
		mProgress = MyProgress.show(getActivity(), "Updating PTO Request");
		Call<String> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).EditPTORequest(editPTORequest,HEADER_VALUE, General.userLoginResponse.PracticeCode);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (response.body() == null || !response.isSuccessful()) {
					General.ShowDialog("Something went wrong", getActivity());
				} else {

					if(!response.body().equalsIgnoreCase("success")){

						General.ShowDialog(response.body(), getActivity());

					} else if(response.body().equalsIgnoreCase("success")){

						AlertDialog("PTO request updated successfully.");
						isFromEdit = false;


					} else {

						General.ShowDialog("Something went wrong", getActivity());

					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (t != null) {
					if(!General.isInternetAvaiable(getActivity())){
						return;
					}
					General.ShowDialog("Something went wrong", getActivity());
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}
		});

	}
	// Loads all PTO records for the provider and sets up the screen from the first one: a status
	// view for an existing record, or a blank new-request form when there are none.
	private void GetPTODetail() {
		if(!General.isInternetAvaiable(getActivity())){
			return;
		}
		mProgress = MyProgress.show(getActivity(), "Loading Data.");
		Call<List<GetPTODetailsResponse>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetPTODetails(ProviderId,HEADER_VALUE, General.userLoginResponse.PracticeCode);
		call.enqueue(new Callback<List<GetPTODetailsResponse>>() {
			@Override
			public void onResponse(Call<List<GetPTODetailsResponse>> call, final Response<List<GetPTODetailsResponse>> response) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				// The list is reset before the reply is checked, so a failed call leaves it empty.
				getPTODetailsResponseList = new ArrayList<>();
				if (response.body() == null || !response.isSuccessful()) {
					General.ShowDialog("Something went wrong", getActivity());
				} else {

					try {
						if (response.body().size() > 0) {
							getPTODetailsResponseList = response.body();

							// A record exists, so the status container replaces the
							// appointment-count container.
							total_appointmentContainer.setVisibility(View.GONE);
							RequestContainer.setVisibility(View.VISIBLE);
							tv_request_status.setText("Request Status");
							getPTODetailsResponse = response.body().get(0);
							tv_notes.setText(getPTODetailsResponse.rDComments);
							 VisitQoutaPerWeek = getPTODetailsResponse.VisitQoutaPerWeek;

							// The date fields are read before the record's dates are copied into
							// them below. On the first load they are empty and the pending quota
							// text is shown.
							String StartDate = tv_start_date.getText().toString();
							String EndDate = tv_end_date.getText().toString();

							if(!stringCheck.NullAndEmptyCheck(VisitQoutaPerWeek) && !stringCheck.NullAndEmptyCheck(StartDate) &&
									!stringCheck.NullAndEmptyCheck(EndDate)) {


								// Workdays between the current field dates, weekends excluded; see
								// getDaysCount.
								long PTODays = getDaysCount(StartDate,EndDate);

								String quotaText = "Quota: " + VisitQoutaPerWeek + " units, WorkDays: " + PTODays ;

								tv_quota_status.setText(quotaText);
								iv_quota_status.setEnabled(true);
							} else {

								tv_quota_status.setText("Quota: Calculation Pending ");
								iv_quota_status.setEnabled(false);
							}


							try {

								// A value longer than 12 characters is taken to carry a time part
								// and is cut down to a date. Shorter values are shown unchanged.
								if(getPTODetailsResponse.pTOSTARTDATE!=null && getPTODetailsResponse.pTOSTARTDATE.length()>12){


									tv_start_date.setText(General.parseDOBDateFromDateTime(getPTODetailsResponse.pTOSTARTDATE));

								}else{

									tv_start_date.setText(
											getPTODetailsResponse.pTOSTARTDATE);
								}

								if(getPTODetailsResponse.pTOENDDATE!=null && getPTODetailsResponse.pTOENDDATE.length()>12){


									tv_end_date.setText(General.parseDOBDateFromDateTime(
											getPTODetailsResponse.pTOENDDATE));

								}else{
									tv_end_date.setText(getPTODetailsResponse.pTOENDDATE);
								}


							} catch (Exception e) {
								e.printStackTrace();
							}

							tv_notess.setText(getPTODetailsResponse.notes.trim());
							// Locks the form and shows the read-only notes view.
							isEnable(false, 1);

							btn_edit.setVisibility(View.VISIBLE);
							// Edit unlocks the fields without clearing them, fetches the
							// appointment count again for the current dates, and stores what the
							// edit path needs: id, original dates and approval state.
							btn_edit.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									newPtoRequestCheck = false;
									isEnable(true, 2);

									GetTotalAppointment(tv_start_date.getText().toString(),
											tv_end_date.getText().toString());
									total_appointmentContainer.setVisibility(View.VISIBLE);
									RequestContainer.setVisibility(View.GONE);
									tv_request_status
											.setText("Appointment(s) to miss during this period ");
									edt_note.setText(getPTODetailsResponse.notes);

									isFromEdit = true;
									ptoID = response.body().get(0).pTOID;
									oldFromDate = getPTODetailsResponse.pTOSTARTDATE;
									oldToDate = getPTODetailsResponse.pTOENDDATE;

									// The record counts as approved only when iSAPPROVED is "true"
									// and isDenied is "false" or empty. Every other combination
									// sends false.
									if(getPTODetailsResponse.iSAPPROVED.equalsIgnoreCase("true")
										&& (getPTODetailsResponse.isDenied.equalsIgnoreCase("false")
									 		|| getPTODetailsResponse.isDenied.isEmpty() || getPTODetailsResponse.isDenied.equals(""))) {
										IsExistingApproved = true;
									} else if( (getPTODetailsResponse.iSAPPROVED.equalsIgnoreCase("false") || getPTODetailsResponse.iSAPPROVED.isEmpty() || getPTODetailsResponse.iSAPPROVED.equals("") )
											&& getPTODetailsResponse.isDenied.equalsIgnoreCase("true")) {
										IsExistingApproved = false;

									} else {
										IsExistingApproved = false;
									}

									li_AnticipatedUnit.setVisibility(View.VISIBLE);
									li_quota_status.setVisibility(View.VISIBLE);
								}
							});

							// Pending when both flags are "false" or both are empty, and the id
							// has more than one character. Delete mode is enabled and the units
							// and quota rows are hidden.
							if( ((getPTODetailsResponse.iSAPPROVED.equalsIgnoreCase("false") && getPTODetailsResponse.isDenied.equalsIgnoreCase("false"))
									||  (TextUtils.isEmpty(getPTODetailsResponse.isDenied) && TextUtils.isEmpty(getPTODetailsResponse.iSAPPROVED))) && getPTODetailsResponse.pTOID.length() > 1){

								tv_pto_approveed
										.setText("PTO request is pending approval by the RD with the Anticipated "+ getPTODetailsResponse.AnticipatedUnits + " units loss.");
								btn_delete.setVisibility(View.VISIBLE);
								btn_delete.setText("Delete request");
								li_rdNotes.setVisibility(View.GONE);
								isFromNewPtoRequest = false;
								isFromDeleteRequest = true;
								li_AnticipatedUnit.setVisibility(View.GONE);
								li_quota_status.setVisibility(View.GONE);


							} else if(getPTODetailsResponse.iSAPPROVED.equalsIgnoreCase("true")
									&&  (TextUtils.isEmpty(getPTODetailsResponse.isDenied) || getPTODetailsResponse.isDenied.equalsIgnoreCase("false"))  ){
								tv_pto_approveed
										.setText("PTO request is approved by the RD with the Anticipated "+ getPTODetailsResponse.AnticipatedUnits + " units loss.");
								li_rdNotes.setVisibility(View.VISIBLE);
								// The end date is cut down to MM/dd/yyyy and parsed. If it cannot
								// be converted, the parse throws and the outer catch skips the
								// rest of this branch.
								String pTOENDDATE_MY = Dateconvertionmmddyyyy(getPTODetailsResponse.pTOENDDATE);
								Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(pTOENDDATE_MY);
								// An end date of today or later still allows delete and edit. An
								// earlier end date turns the delete button into a new-request
								// button.
								if (AdapterSchedulerCases.isTodayOrLater(date)) {
									btn_delete.setVisibility(View.VISIBLE);
									btn_delete.setText("Delete request");
									btn_edit.setVisibility(View.VISIBLE);
									isFromNewPtoRequest = false;
									isFromDeleteRequest = true;
									li_AnticipatedUnit.setVisibility(View.GONE);
									li_quota_status.setVisibility(View.GONE);
								} else {
									btn_delete.setText("New PTO Request");
									btn_edit.setVisibility(View.GONE);
									isFromNewPtoRequest = true;
									isFromDeleteRequest = false;
								}


								li_AnticipatedUnit.setVisibility(View.GONE);
								li_quota_status.setVisibility(View.GONE);

							} else if( (getPTODetailsResponse.iSAPPROVED.equalsIgnoreCase("false") || TextUtils.isEmpty(getPTODetailsResponse.iSAPPROVED) )
								 		&& getPTODetailsResponse.isDenied.equalsIgnoreCase("true")){

								tv_pto_approveed
										.setText("PTO request is denied by the RD");
								btn_delete.setText("New PTO Request");
								li_rdNotes.setVisibility(View.VISIBLE);
								btn_edit.setVisibility(View.GONE);
								isFromNewPtoRequest = true;
								isFromDeleteRequest = false;


								li_AnticipatedUnit.setVisibility(View.GONE);
								li_quota_status.setVisibility(View.GONE);


							} else if(getPTODetailsResponse.iSAPPROVED.equalsIgnoreCase("true") && getPTODetailsResponse.isDenied.equalsIgnoreCase("true")){

								tv_pto_approveed
										.setText("PTO request is approved by the RD with the Anticipated "+ getPTODetailsResponse.AnticipatedUnits + " units loss.");
								btn_delete.setText("New PTO Request");
								li_rdNotes.setVisibility(View.GONE);
								isFromNewPtoRequest = true;
								isFromDeleteRequest = false;


								li_AnticipatedUnit.setVisibility(View.GONE);
								li_quota_status.setVisibility(View.GONE);


							}

						} else {
							// No records: the form opens blank and unlocked, and the send button
							// creates a new request.
							getPTODetailsResponseList = new ArrayList<>();
							isEnable(true, 1);
							total_appointmentContainer.setVisibility(View.VISIBLE);
							RequestContainer.setVisibility(View.GONE);
							tv_request_status.setText("Appointment(s) to miss during this period ");
							newPtoRequestCheck = true;

							li_AnticipatedUnit.setVisibility(View.VISIBLE);
							li_quota_status.setVisibility(View.VISIBLE);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure(Call<List<GetPTODetailsResponse>> call, Throwable t) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				// When offline, the failure shows no dialog.
				if (t != null) {
					if(!General.isInternetAvaiable(getActivity())){
						return;
					}
					General.ShowDialog("Something went wrong", getActivity());
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}
		});

	}

	// Turns both date fields and labels on or off. check 1 with enable also clears every form
	// value and resets the quota, while check 2 keeps the values. Disabling shows tv_notess in
	// place of edt_note. Any other check value changes only the enabled state.
	private void isEnable(boolean isenable, int check) {
		tv_end_date.setEnabled(isenable);
		tv_start_date.setEnabled(isenable);
		label_start_date.setEnabled(isenable);
		label_end_date.setEnabled(isenable);
		if (check == 1) {
			if (isenable) {

				edt_note.setVisibility(View.VISIBLE);
				tv_notess.setVisibility(View.GONE);
				tv_end_date.setText("");
				tv_start_date.setText("");
				edt_note.setText("");

				tv_AnticipatedUnit.setText("");
				tv_total_appointment.setText("");
				tv_quota_status.setText("Quota: Calculation Pending ");
				iv_quota_status.setEnabled(false);
				label_start_date.setBackgroundResource(R.color.white);
				edt_note.setBackgroundResource(R.drawable.layout_border2);
				label_end_date.setBackgroundResource(R.color.white);
				tv_notes.setBackgroundResource(R.color.white);
				tv_notess.setBackgroundResource(R.drawable.layout_border2);

			} else {
				edt_note.setVisibility(View.GONE);
				tv_notess.setVisibility(View.VISIBLE);
				label_start_date.setBackgroundResource(R.color.disablewidget);
				edt_note.setBackgroundResource(R.drawable.layout_border2);
				label_end_date.setBackgroundResource(R.color.disablewidget);
				tv_notes.setBackgroundResource(R.color.disablewidget);
				tv_notess.setBackgroundResource(R.color.disablewidget);
			}
		} else if (check == 2) {

			if (isenable) {
				edt_note.setVisibility(View.VISIBLE);
				tv_notess.setVisibility(View.GONE);
				label_start_date.setBackgroundResource(R.color.white);
				edt_note.setBackgroundResource(R.drawable.layout_border2);
				label_end_date.setBackgroundResource(R.color.white);
				tv_notes.setBackgroundResource(R.color.white);
				tv_notess.setBackgroundResource(R.drawable.layout_border2);
			} else {
				edt_note.setVisibility(View.GONE);
				tv_notess.setVisibility(View.VISIBLE);
				label_start_date.setBackgroundResource(R.color.disablewidget);
				// Unlike check 1, disabling in check 2 also greys the notes editor's background.
				edt_note.setBackgroundResource(R.color.disablewidget);
				label_end_date.setBackgroundResource(R.color.disablewidget);
				tv_notes.setBackgroundResource(R.color.disablewidget);
				tv_notess.setBackgroundResource(R.color.disablewidget);
			}

		}
	}
	// Sends a new request. Every path that does not reach the success dialog sets
	// newPtoRequestCheck back to true, so the form can be sent again as a new request.
	private void SetPTOrequest(SetPTORequest setPTORequest){
		if(!General.isInternetAvaiable(getActivity())){
			newPtoRequestCheck = true;
			return;
		}
		mProgress = MyProgress.show(getActivity(), "Sending PTO Request");
		Call<String> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SetPTORequest(setPTORequest,HEADER_VALUE, General.userLoginResponse.PracticeCode);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (response.body() == null || !response.isSuccessful()) {
					General.ShowDialog("Something went wrong", getActivity());
					newPtoRequestCheck = true;
				} else {

					// Any body other than "success" is shown to the user as the error text.
					if(!response.body().equalsIgnoreCase("success")){

						General.ShowDialog(response.body(), getActivity());
						newPtoRequestCheck = true;

					} else if(response.body().equalsIgnoreCase("success")){

						// After success the flag stays false. The reload triggered from the
						// dialog's OK sets the next mode.
						AlertDialog("PTO Request sent successfully.");

					} else {
						General.ShowDialog("Something went wrong", getActivity());
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				newPtoRequestCheck = true;
				if (t != null) {
					if(!General.isInternetAvaiable(getActivity())){
						return;
					}
					General.ShowDialog("Something went wrong", getActivity());
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}
		});

	}

	// Modal message with a single OK button. Back and outside taps do nothing. OK closes it and
	// calls GetPTODetail, which rebuilds the screen from the server.
	private void AlertDialog(String values) {
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogLayout = inflater.inflate(R.layout.general_dialog, null);
		RTextView tv_message =  (RTextView) dialogLayout.findViewById(R.id.tv_message);
		RTextView tv_ok =  (RTextView) dialogLayout.findViewById(R.id.tv_ok);
		tv_message.setText(values);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				alertDialog.dismiss();
				GetPTODetail();
			}
		});
		alertDialog.setCancelable(false);
		alertDialog.setView(dialogLayout);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.show();
	}
	// Fetches the number of appointments in the range as a plain-text body. Shows it and
	// recomputes the quota line and anticipated units from the VisitQoutaPerWeek kept from the
	// last load.
	private void GetTotalAppointment(String startdate, String endDate){
		if(!General.isInternetAvaiable(getActivity())){
			return;
		}
		mProgress = MyProgress.show(getActivity(), "Getting Total Appointments");
		Call<ResponseBody> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetTotalAppointment(ProviderId,startdate, endDate,
				SecProviderId,HEADER_VALUE, General.userLoginResponse.PracticeCode);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (response.body() == null || !response.isSuccessful()) {
					General.ShowDialog("Something went wrong", getActivity());
				} else {

					try {


						li_AnticipatedUnit.setVisibility(View.VISIBLE);
						li_quota_status.setVisibility(View.VISIBLE);
						// The body is read once as text and shown unchanged as the appointment
						// count.
						tv_total_appointment.setText(response.body().string());

						String StartDate = tv_start_date.getText().toString();
						String EndDate = tv_end_date.getText().toString();

						if(!stringCheck.NullAndEmptyCheck(VisitQoutaPerWeek) && !stringCheck.NullAndEmptyCheck(StartDate) &&
								!stringCheck.NullAndEmptyCheck(EndDate)) {


							long PTODays = getDaysCount(StartDate,EndDate);

							String quotaText = "Quota: " + VisitQoutaPerWeek + " units, WorkDays: " + PTODays ;

							tv_quota_status.setText(quotaText);




							// Units are the weekly quota divided by 5, times the workdays. With a
							// quota of 25 and 3 workdays, 25 / 5 = 5 and 5 × 3 = 15 units.
							QuotaCalculate = QuotaVisit(StartDate, EndDate);
							totalUnits = calculatingQuota(VisitQoutaPerWeek,QuotaCalculate);

								tv_AnticipatedUnit.setText(totalUnits);
								// Moves the cursor to the end of the filled value so further
								// typing appends to it.
								tv_AnticipatedUnit.setSelection(tv_AnticipatedUnit.getText().length());


							iv_quota_status.setEnabled(true);
						} else {

							tv_quota_status.setText("Quota: Calculation Pending ");
							iv_quota_status.setEnabled(false);
						}


					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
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
	// Used when no records are loaded. The reply carries both the appointment count and the weekly
	// quota, and the quota replaces VisitQoutaPerWeek before the units are computed.
	private void GetTotalAppointment_v1(String startdate, String endDate){
		if(!General.isInternetAvaiable(getActivity())){
			return;
		}
		mProgress = MyProgress.show(getActivity(), "Getting Total Appointments");
			Call<GetTotalAppointment_v1_Responce> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetTotalAppointment_v1(ProviderId,startdate, endDate,
					SecProviderId,HEADER_VALUE, General.userLoginResponse.PracticeCode);
			call.enqueue(new Callback<GetTotalAppointment_v1_Responce>() {
				@Override
				public void onResponse(Call<GetTotalAppointment_v1_Responce> call, Response<GetTotalAppointment_v1_Responce> response) {
					if (mProgress != null && mProgress.isShowing()) {
						mProgress.dismiss();
					}
					if (response.body() == null || !response.isSuccessful()) {
						General.ShowDialog("Something went wrong", getActivity());
					} else {

						try {

							GetTotalAppointment_v1_Responce responce = response.body();


							li_AnticipatedUnit.setVisibility(View.VISIBLE);
							li_quota_status.setVisibility(View.VISIBLE);

							tv_total_appointment.setText( responce.getTotalAppointmentsToMiss());



							String StartDate = tv_start_date.getText().toString();
							String EndDate = tv_end_date.getText().toString();

							// The weekly quota from this reply becomes the value the quota popup
							// and later calculations use.
							VisitQoutaPerWeek = responce.getVisitQoutaWeek();

							if(!stringCheck.NullAndEmptyCheck(VisitQoutaPerWeek) && !stringCheck.NullAndEmptyCheck(StartDate) &&
									!stringCheck.NullAndEmptyCheck(EndDate)) {


								long PTODays = getDaysCount(StartDate,EndDate);

								String quotaText = "Quota: " + VisitQoutaPerWeek + " units, WorkDays: " + PTODays ;

								tv_quota_status.setText(quotaText);




								QuotaCalculate = QuotaVisit(StartDate, EndDate);
								totalUnits = calculatingQuota(VisitQoutaPerWeek,QuotaCalculate);

								tv_AnticipatedUnit.setText(totalUnits);
								tv_AnticipatedUnit.setSelection(tv_AnticipatedUnit.getText().length());


								iv_quota_status.setEnabled(true);
							} else {

								tv_quota_status.setText("Quota: Calculation Pending ");
								iv_quota_status.setEnabled(false);
							}


						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(Call<GetTotalAppointment_v1_Responce> call, Throwable t) {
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
	// Fetches the RD contact list and opens the call dialog for the first entry if it has a mobile
	// number.
	private void GetRDNo() {

		if (!General.isInternetAvaiable(getActivity())) {
			return;
		}
		mProgress = MyProgress.show(getActivity(), "Loading Data.");
		Call<List<GetRDNoResponse>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetRDNo(ProviderId,
				HEADER_VALUE, General.userLoginResponse.PracticeCode);

		call.enqueue(new Callback<List<GetRDNoResponse>>() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onResponse(Call<List<GetRDNoResponse>> call,
					Response<List<GetRDNoResponse>> response) {

				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}

				if (response.body() == null || !response.isSuccessful()) {

					General.ShowDialog("Something went wrong", getActivity());
				} else {
					if (response.body().size() > 0) {
						try {
							GetRDNoResponse getPatientNumberResponse = response
									.body().get(0);

							// An empty mobile number shows a message instead of the dialog.
							if (TextUtils.isEmpty(getPatientNumberResponse.mobilePhone)) {
								General.ShowDialog("Phone number not found", getActivity());
							} else {

								ShowDocument(getPatientNumberResponse);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						General.ShowDialog("Something went wrong", getActivity());

					}
				}
			}

			@SuppressLint("SetTextI18n")
			@Override
			public void onFailure(Call<List<GetRDNoResponse>> call, Throwable t) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (t != null) {
					if(!General.isInternetAvaiable(getActivity())){
						return;
					}
					General.ShowDialog("Something went wrong", getActivity());
				} else {
					General.ShowDialog("Something went wrong", getActivity());
				}
			}
		});
	}

	// Dialog showing the contact's last and first name and formatted mobile number. Work and home
	// rows are hidden, so the mobile row is the only one that can place a call.
	@SuppressLint("SetTextI18n")
	private void ShowDocument(GetRDNoResponse getPatientNumberResponse) {
		try {

			final Dialog dialog = new Dialog(getContext());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.patient_call_view);

			tv_patient_name = (RTextView) dialog
					.findViewById(R.id.tv_patient_name);
			tv_cell = (RTextView) dialog.findViewById(R.id.tv_cell);
			iv_cell = (ImageView) dialog.findViewById(R.id.iv_cell);
			iv_home = (ImageView) dialog.findViewById(R.id.iv_home);
			iv_work = (ImageView) dialog.findViewById(R.id.iv_work);
			WorkContainer = (LinearLayout) dialog
					.findViewById(R.id.WorkContainer);
			HomeContainer = (LinearLayout) dialog
					.findViewById(R.id.HomeContainer);
			CellContainer = (LinearLayout) dialog
					.findViewById(R.id.CellContainer);

			tv_patient_name.setText("Call "
					+ getPatientNumberResponse.lastName + ", "
					+ getPatientNumberResponse.firstName);
			tv_cell.setText(General
					.GetFormatMobilePhone(getPatientNumberResponse.mobilePhone));

			WorkContainer.setVisibility(View.GONE);
			HomeContainer.setVisibility(View.GONE);

			CellContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The call starts only if the formatted number is not empty.
					if (!TextUtils.isEmpty(tv_cell.getText().toString())) {
						MakeCall(tv_cell);
					}
				}
			});

			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Places a call straight to the number shown. On API 23 and above, without CALL_PHONE
	// permission, it only requests the permission with request code 2, and no call is placed on
	// that tap.
	private void MakeCall(RTextView tv_number) {
		try {


			if (Build.VERSION.SDK_INT >= 23) {
				if (ContextCompat.checkSelfPermission(getContext(),
						Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] { Manifest.permission.CALL_PHONE },
							2);
				} else {
					// permission has been granted, continue as usual
					Intent intent = new Intent(Intent.ACTION_CALL);
					// The displayed number is put back into a dialable form by setNumberFormat and
					// passed as a tel: URI.
					intent.setData(Uri.parse("tel:"
							+ General.setNumberFormat(tv_number.getText()
							.toString().trim())));
					getActivity().startActivity(intent);
				}
			} else {
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"
						+ General.setNumberFormat(tv_number.getText()
						.toString().trim())));
				getActivity().startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Writes the picked date into the field it belongs to. Once both dates are set, it checks
	// their order and then fetches the appointment count for the range.
	@Override
	public void OnDateChanged(String date, RTextView tv_date) {
		if (!TextUtils.isEmpty(date)) {

			tv_date.setText(date);
			if(!TextUtils.isEmpty(tv_end_date.getText().toString())){
				// A true result is treated as start after end: the end date and all computed
				// values are cleared, and no fetch is made.
				if(General.CheckDates(tv_start_date.getText().toString(), tv_end_date.getText().toString())){
					General.ShowDialog("Start date cannot be greater than end date.", getActivity());
					tv_end_date.setText("");
					tv_total_appointment.setText("");
					tv_AnticipatedUnit.setText("");
					tv_quota_status.setText("Quota: Calculation Pending ");
					iv_quota_status.setEnabled(false);
					li_quota_status.setVisibility(View.VISIBLE);
					return;
				}

				Log.d("checktheproviderID"," "+Clinician_Dashboard.ProviderId);

				// Providers with loaded records use the plain count endpoint. Otherwise the v1
				// endpoint also returns the weekly quota.
				if (getPTODetailsResponseList != null && getPTODetailsResponseList.size() > 0){
					GetTotalAppointment(tv_start_date.getText().toString(),
							tv_end_date.getText().toString());
				} else {
					GetTotalAppointment_v1(tv_start_date.getText().toString(),
							tv_end_date.getText().toString());
				}

			}
		}

	}

	// Handles history rows. "newPTO" copies the chosen record into the form and sets edit mode for
	// it. "deletePTO" sets delete mode for that record and asks for confirmation. Any other value
	// is ignored.
	@Override
	public void onItem(String item, GetPTODetailsResponse getPTODetailsResponse) {
		if(item.equalsIgnoreCase("newPTO")){

			popupWindow.dismiss();

			tv_total_appointment.setText("");
			tv_AnticipatedUnit.setText("");
			tv_quota_status.setText("Quota: Calculation Pending ");
			iv_quota_status.setEnabled(false);
			li_quota_status.setVisibility(View.VISIBLE);

			isFromNewPtoRequest = true;
			isFromDeleteRequest = false;
			newPtoRequestCheck = false;
			isEnable(true, 2);
			// The count is fetched with the record's raw stored dates, before they are converted
			// for the form fields below.
			GetTotalAppointment(getPTODetailsResponse.pTOSTARTDATE, getPTODetailsResponse.pTOENDDATE);
			total_appointmentContainer.setVisibility(View.VISIBLE);
			RequestContainer.setVisibility(View.GONE);
			tv_request_status.setText("Appointment(s) to miss during this period ");

			// Stored dates are cut down to MM/dd/yyyy for display. Unparsable values become null.
			String tv_start_d = Dateconvertionmmddyyyy(getPTODetailsResponse.pTOSTARTDATE);
			String tv_end_ = Dateconvertionmmddyyyy(getPTODetailsResponse.pTOENDDATE);

			tv_start_date.setText(tv_start_d);
			tv_end_date.setText(tv_end_);
			edt_note.setText(getPTODetailsResponse.notes);
			isFromEdit = true;
			ptoID = getPTODetailsResponse.pTOID;
			oldFromDate = getPTODetailsResponse.pTOSTARTDATE;
			oldToDate = getPTODetailsResponse.pTOENDDATE;

			// Same approval rule as the edit button: approved only when iSAPPROVED is "true" and
			// isDenied is "false" or empty.
			if(getPTODetailsResponse.iSAPPROVED.equalsIgnoreCase("true")
				&& (getPTODetailsResponse.isDenied.equalsIgnoreCase("false")
			 		|| getPTODetailsResponse.isDenied.isEmpty() || getPTODetailsResponse.isDenied.equals("")) ) {
				IsExistingApproved = true;
			} else if( (getPTODetailsResponse.iSAPPROVED.equalsIgnoreCase("false") || getPTODetailsResponse.iSAPPROVED.isEmpty() || getPTODetailsResponse.iSAPPROVED.equals("") )
					&& getPTODetailsResponse.isDenied.equalsIgnoreCase("true")) {
				IsExistingApproved = false;

			} else {
				IsExistingApproved = false;
			}



		} else if(item.equalsIgnoreCase("deletePTO")){


			isFromNewPtoRequest = false;
			isFromDeleteRequest = true;
			// Only iSAPPROVED is checked, without case, matching the delete button's rule.
			if(getPTODetailsResponse.iSAPPROVED.equalsIgnoreCase("True")){
				IsExistingApproved = true;
			} else {
				IsExistingApproved = false;
			}

			DeletePTO(getPTODetailsResponse);
		}
	}

	// Asks for yes/no confirmation before deleting the given record. On YES it closes any
	// full-screen popup, builds the request from the record's id and dates, the current user and
	// IsExistingApproved, and sends it.
	private void DeletePTO(final  GetPTODetailsResponse getPTODetailsResponse) {
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogLayout = inflater.inflate(R.layout.general_dialog_yes_no, null);
		RTextView tv_message =  (RTextView) dialogLayout.findViewById(R.id.tv_message);
		RTextView tv_ok =  (RTextView) dialogLayout.findViewById(R.id.tv_ok);
		RTextView tv_cancel =  (RTextView) dialogLayout.findViewById(R.id.tv_cancel);

		tv_ok.setText("YES");
		tv_cancel.setText("NO");

		tv_message.setText("Are you sure you want to delete this PTO request?");
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				alertDialog.dismiss();

				if(popupWindow !=null && popupWindow.isShowing()){

					popupWindow.dismiss();
				}
				DeletePTORequest deletePTORequest = new DeletePTORequest();
				deletePTORequest.setProviderID(Clinician_Dashboard.ProviderId);
				deletePTORequest.setPTOID(getPTODetailsResponse.pTOID);
				deletePTORequest.setUserName(General.userLoginResponse.userName);

				deletePTORequest.setIsExistingApproved(IsExistingApproved);
				// The dates sent come from the record that was passed in.
				deletePTORequest.setPTOFromDate(Dateconvertionmmddyyyy(getPTODetailsResponse.pTOSTARTDATE));
				deletePTORequest.setPTOToDate(Dateconvertionmmddyyyy(getPTODetailsResponse.pTOENDDATE));

				DeletePTO(deletePTORequest);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
		alertDialog.setCancelable(false);
		alertDialog.setView(dialogLayout);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.show();
	}

	// Builds the two explanation lines in an anchored popup. The first line is quota / 5 ×
	// workdays = units, and the second is appointments × 5.5 = units. With a quota of 25 over 3
	// workdays and 4 appointments, this gives 15 units and 22 units.
	private void showPopupQuota(View v, String visitQoutaPerWeek) {
		//We need to get the instance of the LayoutInflater, use the context of this activity
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		if(inflater !=null){

			view = inflater.inflate(R.layout.pto_clinician_dialog, null);

		}

		TextView dialog_text_quota = (TextView) view.findViewById(R.id.dialog_text_quota);
		TextView dialog_text_appointment_miss = (TextView) view.findViewById(R.id.dialog_text_appointment_miss);


		String StartDate = tv_start_date.getText().toString();
		String EndDate = tv_end_date.getText().toString();
		String TotalAppointment = tv_total_appointment.getText().toString();



		// The worked figures need both dates and an appointment count. Otherwise template text
		// without numbers is shown.
		if (!stringCheck.NullAndEmptyCheck(StartDate) && !stringCheck.NullAndEmptyCheck(EndDate) &&
				!stringCheck.NullAndEmptyCheck(TotalAppointment)) {


			QuotaCalculate = QuotaVisit(StartDate, EndDate);
			totalUnits = calculatingQuota(visitQoutaPerWeek,QuotaCalculate);
			PTODays = getDaysCount(StartDate, EndDate);
			totalAppointmentUnits = AppointmentCheck(TotalAppointment);

			quotaText = visitQoutaPerWeek + " quota" + " / 5 x " + PTODays + " PTO days= " + totalUnits + " units";
			AppointmentMiss = TotalAppointment + " Appointments x 5.5 units = " + totalAppointmentUnits + " units";
		} else {
			// Both calls return null here. Only QuotaCalculate stores the result.
			QuotaCalculate = QuotaVisit("", "");
			calculatingQuota("", "");


			quotaText = visitQoutaPerWeek + " quota" + " / 5 x PTO Days= units";
			AppointmentMiss = " TotalAppointments" + " x 5.5per Appointment units = units";
		}
		dialog_text_quota.setText(quotaText);
		dialog_text_appointment_miss.setText(AppointmentMiss);


		popupwindow = new PopupWindow(getContext());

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
		final boolean stop = false;
		final boolean lftalgn = false;
		final boolean topalgn = false;

		final DisplayPopup dpPup = new DisplayPopup(getContext(), stop, lftalgn, topalgn);
		dpPup.displayPopup(v, v, view, popupwindow);
	}

	// Returns the workday count as text, or null when either date is empty.
	private String QuotaVisit(String startdate, String endDate) {
		String totalvisitquota = null;

		if (!stringCheck.NullAndEmptyCheck(startdate) && !stringCheck.NullAndEmptyCheck(endDate)) {
			long totaldays = getDaysCount(startdate, endDate);
			totalvisitquota = Long.valueOf(totaldays).toString();
		}
		return totalvisitquota;

	}

	// Counts the workdays in an inclusive range. It takes the day difference from
	// getDaysBetweenDates, subtracts the Saturdays and Sundays counted between the parsed dates,
	// and adds 1 so both ends count. A difference of 4 with no weekend days gives 5. An empty date
	// gives 0.
	public long getDaysCount(String startdate, String endDate) {

		long result = 0;
		String startDate = startdate;
		String endDate1 = endDate;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
		Date d1 = null, d2 = null;
		try {
			d1 = sdf.parse(startDate);
			d2 = sdf.parse(endDate1);


		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (!stringCheck.NullAndEmptyCheck(startdate) && !stringCheck.NullAndEmptyCheck(endDate)) {
			long between = dateTime.getDaysBetweenDates(startDate, endDate1);
			between = between - (dateTime.saturdaySundayCount(d1, d2));
			result = between + 1;
		}
		return result;
	}

	// Splits the weekly quota over 5 workdays, multiplies by the day count and rounds to the
	// nearest unit. A quota of 24 over 3 days gives 4.8 × 3 = 14.4, which rounds to 14. Either
	// input empty returns null, and non-numeric text throws.
	private String calculatingQuota(String quota, String totaldays) {
		Double totalUnits = null;
		if (!stringCheck.NullAndEmptyCheck(quota) && !stringCheck.NullAndEmptyCheck(totaldays)) {
			double quotaPerWeek = Double.valueOf(quota);
			double days = Double.valueOf(totaldays);

			double quotaPerDays = quotaPerWeek / 5;
			totalUnits = Double.valueOf(Math.round(quotaPerDays * days));

			return String.valueOf(totalUnits.intValue());

		} else {
			return null;
		}
	}

	// Multiplies the appointment count by 5.5 and drops the fraction, so 3 appointments give 16.5,
	// shown as 16. Empty input gives an empty string, and text that is not an integer throws.
	private String AppointmentCheck(String totalAppointment) {
		String string = "";
		if (!stringCheck.NullAndEmptyCheck(totalAppointment)) {
			double totalappointmentcount = Integer.parseInt(totalAppointment);
			double AppointmentUnits = 5.5;
			double Units = totalappointmentcount * AppointmentUnits;
			string = String.valueOf((int) Units);
		}
		return string;

	}

	// Closes the anchored popup and the date picker when the fragment pauses. The full-screen
	// popupWindow is left as it is.
	@Override
	public void onPause() {
		super.onPause();

		if(popupwindow !=null){
			popupwindow.dismiss();
		}

		if (mDatePicker != null) {
			mDatePicker.dismiss();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(popupwindow !=null){
			popupwindow.dismiss();
		}

		if (mDatePicker != null) {
			mDatePicker.dismiss();
		}
	}

	// With no start date, the computed fields are reset to pending and the quota row is shown
	// again when the fragment resumes.
	@Override
	public void onResume() {
		super.onResume();

		if(TextUtils.isEmpty(tv_start_date.getText().toString())){
			tv_AnticipatedUnit.setText("");
			tv_total_appointment.setText("");
			tv_quota_status.setText("Quota: Calculation Pending ");
			iv_quota_status.setEnabled(false);

			li_quota_status.setVisibility(View.VISIBLE);
		}
	}
}
