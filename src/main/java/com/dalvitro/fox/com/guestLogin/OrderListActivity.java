/*
 * Shows the signed-in user's referral orders as a paged list with an All, Pending or Completed
 * filter, and also hosts an upload-by-document form and a referral signing flow. onCreate picks
 * the layout from General.userLoginResponse. Physicians, physician assistants and nurse
 * practitioners get a two-tab pager holding a list fragment and a signing fragment; everyone else
 * gets one RecyclerView. DropDown stores disciplines and document types in
 * General.newOrderDropDown, and its success path then prefills an active-case upload, jumps to the
 * signing tab, or calls GetRefferalList. GetRefferalList splits each page into pending and
 * completed lists and rebinds orderListAdapter to whichever list the filter names. A pending
 * General.ReferralWork_ID drives the notification banner; tapping it runs
 * GetHTMLOfReferralRequest, then the approve, decline and signature dialogs, which end in SignRFO.
 */
package com.dalvitro.fox.com.guestLogin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.glide.slider.library.SliderLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.adapter.OrderListAdapter;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSubmitOrderByDocument;
import com.dalvitro.fox.com.guestLogin.model.request.SignRFORequest;
import com.dalvitro.fox.com.guestLogin.model.response.GetDataForReferralResponse;
import com.dalvitro.fox.com.guestLogin.model.response.GetReferralForSigning;
import com.dalvitro.fox.com.guestLogin.model.response.NewOrderDropDown;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.PatientSearch;
import com.dalvitro.fox.com.guestLogin.model.response.RFOImageResponce;
import com.dalvitro.fox.com.guestLogin.model.response.RefferalList;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.fragments.NewPatient;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.fragments.OrderListFragment;
import com.dalvitro.fox.fragments.PatientLookup;
import com.dalvitro.fox.fragments.RFOSigningFragment;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.RtWebview;
import com.dalvitro.fox.regional_director.adapter.AdapterViewPager;
import com.dalvitro.fox.regional_director.fragments.Message;
import com.dalvitro.fox.regional_director.fragments.PatientFeedback;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.storage.StorageManager;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the row listener for the adapters it builds. onItemClick opens a referral for resending
 * through GetDataForResendReferral, and onOrderItemClick loads that order's images through
 * RFOImage.
 */
public class OrderListActivity extends AppCompatActivity implements EventListener.onRecycleviewItemClick, OrderListAdapter.onOrderClick {

	/**
	 * Set true by pull-to-refresh and refresh(). The DropDown response restores the upload form
	 * from the launch intent only while this is still false, so a refresh does not reopen that
	 * form.
	 */
	public boolean orderRef = false;
	/**
	 * Container that onOrderItemClick makes visible before the order's images are fetched.
	 */
	View rfoimages;
	View notificationtab;
	private SliderLayout mDemoSlider;
	/**
	 * Static flag set true just before OrderDetailActivity is started from here, and set false
	 * when the upload form is prepared.
	 */
	public static boolean isFromList;
	/**
	 * One-based page index sent to the referral list call. A value of 1 or less makes
	 * GetRefferalList replace its lists; a higher value makes it append. undoNextPage steps it
	 * back after a failed load.
	 */
	public int pageNum = 1;
	/**
	 * Kept as text because it is passed straight to the API. The load-more check parses it to 20
	 * to decide whether a further page may exist.
	 */
	public String pageSize = "20";
	TabLayout mTabs;
	View mIndicator;
	ViewPager mViewPager;
	OrderListFragment orderListFragment;
	private RFOSigningFragment rfoSigningFragment;
	SwipeRefreshLayout mainFrameLayout;
	MyProgress myProgress;


	RelativeLayout rel_pat;
	/**
	 * Static request filled by the continue button just before UploadGuestDocument starts. When
	 * this screen is reopened with isFromUploadImages, DropDown reads its documentTypeId and notes
	 * back into the form, so the field must already be set in that case.
	 */
	public static ReqSubmitOrderByDocument reqSubmitOrderByDocument;

	FrameLayout frameLauout;
	ImageView iv_filter, iv_logout, iv_pat;
	private ImageView iv_crossNotificationReferral;
	RTextView tv_header, tv_pat_name, tv_discpline;
	REditText edtNotes;
	RecyclerView lv_order_list;
	LinearLayout li_fill_form, li_Cont;
	private RelativeLayout li_referralType;
	LinearLayout li_uploadimage;
	LinearLayout uploadimage;
	private LinearLayout li_Urgernt_Referral;
	RelativeLayout rl_view_Pager;
	Spinner sp_doc_type;
	/**
	 * sp_doc_type_pos is the spinner's last selected position. It indexes documentTypeList
	 * directly because both hold the placeholder at position 0.
	 */
	int sp_disc_pos, sp_doc_type_pos;
	private REditText edtReason;
	private RelativeLayout referralNotificationContainer;

	private RTextView referralType;


	/**
	 * True only for the three signer sender types. It chooses between the pager layout and the
	 * plain list, and it decides where the list adapter and the empty-state view are bound.
	 */
	private boolean showSignTab = false;

	LinearLayout li_bottom_header;
	/**
	 * Static list of file paths filled by RFOImage just before RFOImages is started. It is rebuilt
	 * for each order.
	 */
	public static ArrayList<String> listUrl;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;

	/**
	 * referenceAll holds the rows in server order; referencePending and referenceCompleted split
	 * the same rows by status. The adapter is always built over the list that matches
	 * SelectedFilter, so the load-more placeholder is added to that same list.
	 */
	List<RefferalList.ResponseWorkQueue> referenceAll;
	List<RefferalList.ResponseWorkQueue> referencePending;
	List<RefferalList.ResponseWorkQueue> referenceCompleted;
	OrderListAdapter orderListAdapter, orderListAdapters;
	private LinearLayout li_cb_urgentReferral;
	private AppCompatCheckBox mCBUrgReferral;
	TextView tv;
	/**
	 * Full-screen dialog showing the referral HTML. SignRFO closes it after a signed, declined or
	 * already-signed reply.
	 */
	private AlertDialog OrderRequestDialog;
	// Filter
	View FilterContainer,Transparent, Logout, Message,Raintree, feedback;
	List<String> list;
	/**
	 * One of the three entries in list. It is compared ignoring case, so "Pending" matches the
	 * "pending" branches.
	 */
	String SelectedFilter = "All";
	RelativeLayout rl_NyReferrals;

	/**
	 * Maps document type id to name in server order. It is rebuilt on every successful DropDown
	 * response.
	 */
	public static LinkedHashMap<Integer, String> linkdocType;

	/**
	 * Comma-separated ids of the chosen disciplines with no trailing comma, for example "3,7". It
	 * is empty when none is chosen and is sent as disciplineId.
	 */
	String selectedDiscple = "";


	/**
	 * Pixel width of one tab. It is measured after layout and is also used to slide the indicator.
	 */
	private int indicatorWidth;
	/**
	 * Shared by the discipline popup and the filter popup. Each opening replaces it, so only the
	 * latest popup can be dismissed through this field.
	 */
	private PopupWindow popupwindow;

	LinearLayout li_no_records;

	/**
	 * True while the upload form is shown. The back arrow uses it to either leave for active cases
	 * or reset the form and return to the list.
	 */
	boolean isUploadImage = false;


	/**
	 * Document types from GetDocumentTypes with the "Select Document Type" placeholder inserted at
	 * index 0.
	 */
	List<NewOrderDropDown.DocumentType> documentTypeList;
	/**
	 * Static copy of the last picked patient's name, in "Last, First" form.
	 */
	public static String name;

	BottomSheetDialog TraditionalStrategicBottomSheet;
	View bottomSheet;

	RTextView tv_notification_counter;
	/**
	 * Comment text typed in the approve or decline dialog and sent by SignRFO. It is reset to null
	 * each time the referral HTML dialog opens.
	 */
	String Comments;
	/**
	 * True while the signature pad holds strokes. Save refuses to submit while it is false.
	 */
	boolean isSign = false;



	/**
	 * Wires every view and listener, chooses the layout from the sender type and role, and starts
	 * the two dropdown loads. Those loads lead to the first list load or to the signing tab.
	 * General.userLoginResponse must be set before this runs, because it is read without a null
	 * check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		orderListAdapters= new OrderListAdapter(OrderListActivity.this).setOnOrderItemClickListener(this);
		listUrl = new ArrayList<>();

		// Only these three sender types can sign. The match ignores case but not surrounding
		// spaces.
		if (General.userLoginResponse.senderType.equalsIgnoreCase("Physician")
				|| General.userLoginResponse.senderType.equalsIgnoreCase("Physician Assistant")
				|| General.userLoginResponse.senderType.equalsIgnoreCase("Nurse Practitioner")) {
			showSignTab = true;
		} else showSignTab = false;

		rl_NyReferrals = findViewById(R.id.rl_myReferrals);
		mTabs = findViewById(R.id.tab);
		mIndicator = findViewById(R.id.indicator);
		mViewPager = findViewById(R.id.tab_viewpager);
		// Tab 0 is the referral list and tab 1 is the signing list. onTabSelected and DropDown's
		// getTabAt(1) both depend on this order.
		AdapterViewPager viewPager = new AdapterViewPager(getSupportFragmentManager());
		orderListFragment = OrderListFragment.newInstance();
		rfoSigningFragment = RFOSigningFragment.newInstance();
		viewPager.addFragment(orderListFragment, "My Referral");
		viewPager.addFragment(rfoSigningFragment, "Signature Required");
		mViewPager.setAdapter(viewPager);
		mTabs.setupWithViewPager(mViewPager);


		// The tab strip has no width until it is laid out, so this is posted to run after layout.
		// For example, 1080 px across 2 tabs gives an indicator 540 px wide.
		mTabs.post(new Runnable() {
			@Override
			public void run() {
				indicatorWidth = mTabs.getWidth() / mTabs.getTabCount();
				FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
				indicatorParams.width = indicatorWidth;
				mIndicator.setLayoutParams(indicatorParams);
			}
		});

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
				// Moves the indicator along with the swipe. At position 0 with offset 0.5 and a
				// tab width of 540, the left margin becomes 270.
				layoutParams.leftMargin = (int) (indicatorWidth * (position + positionOffset));
				mIndicator.setLayoutParams(layoutParams);
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});


		mDemoSlider = findViewById(R.id.slider);
		mCBUrgReferral = findViewById(R.id.cb_urgreferral);
		li_cb_urgentReferral = findViewById(R.id.li_CB_urgReferral);
		li_Urgernt_Referral = findViewById(R.id.li_urgReferral);
		li_Urgernt_Referral.setVisibility(View.GONE);
		edtReason = findViewById(R.id.edtReason);
		referralNotificationContainer = findViewById(R.id.referralNotificationContainer);
		iv_crossNotificationReferral = findViewById(R.id.iv_crossNotificationReferral);
		referralType = findViewById(R.id.tv_referralType);
		li_referralType = findViewById(R.id.li_referralType);


		// The urgency reason field is visible only while the urgent box is checked.
		mCBUrgReferral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					edtReason.setVisibility(View.VISIBLE);

				} else {
					edtReason.setVisibility(View.GONE);
				}
			}
		});

		// Tapping anywhere on the row flips the checkbox; the checkbox listener above then shows
		// or hides the reason field.
		li_cb_urgentReferral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCBUrgReferral.isChecked()) {
					mCBUrgReferral.setChecked(false);
				} else {
					mCBUrgReferral.setChecked(true);
				}
			}
		});

		// The form starts not urgent with an empty reason, so the reason field is hidden at first.
		mCBUrgReferral.setChecked(false);
		edtReason.setText("");

		rfoimages = findViewById(R.id.RfoImageView);
		rfoimages.setVisibility(View.GONE);
		pageNum = 1;
		iv_logout = findViewById(R.id.iv_logout);
		iv_filter = findViewById(R.id.iv_filter);
		tv_header = findViewById(R.id.tv_header);
		tv_pat_name = findViewById(R.id.tv_pat_name);
		iv_pat = findViewById(R.id.iv_pat);
		lv_order_list = findViewById(R.id.rv_order_list);
		rl_view_Pager = findViewById(R.id.rl_view_Pager);
		lv_order_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		li_no_records = findViewById(R.id.li_no_records);

		// Signers see the pager with both tabs; other users see only the single list container.
		if (showSignTab) {
			rl_view_Pager.setVisibility(View.VISIBLE);
			rl_NyReferrals.setVisibility(View.GONE);
		} else {
			rl_NyReferrals.setVisibility(View.VISIBLE);
			rl_view_Pager.setVisibility(View.GONE);
		}

		li_fill_form = findViewById(R.id.li_fill_form);
		li_uploadimage = findViewById(R.id.li_uploadimage);
		li_Cont = findViewById(R.id.li_Cont);
		uploadimage = findViewById(R.id.uploadimage);

		uploadimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		li_bottom_header = findViewById(R.id.li_bottom_header);
		FilterContainer = (View) findViewById(R.id.FilterContainer);
		Transparent = findViewById(R.id.Transparent);
		Logout = findViewById(R.id.Logout);
		Raintree = findViewById(R.id.Raintree);
		Message = (View) findViewById(R.id.Message);
		feedback = findViewById(R.id.feedback);
		notificationtab = findViewById(R.id.notification_center);
		tv_notification_counter = findViewById(R.id.tv_notification_counter);

		tv_discpline = findViewById(R.id.tv_discipline);
		rel_pat = findViewById(R.id.rel_pat);
		sp_doc_type = findViewById(R.id.sp_doc_type);
		edtNotes = findViewById(R.id.edtNotes);
		frameLauout = findViewById(R.id.frameLauout);

		// Either Role or AlternateRole may qualify. Each value is trimmed and compared ignoring
		// case, and "account manager" only has to appear somewhere in the value. These users get a
		// back arrow; the rest get the menu icon, which opens the filter drawer. The same test
		// returns in the back handling.
		if (General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0 &&

				(General.userLoginResponse.Role.trim().equalsIgnoreCase("Clinician") ||
						General.userLoginResponse.Role.trim().equalsIgnoreCase("Senior Regional Director")
						|| General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional Director") ||
						General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional QA Liaison")
						|| General.userLoginResponse.Role.trim().toLowerCase().contains("account manager"))

				|| General.userLoginResponse.AlternateRole != null && General.userLoginResponse.AlternateRole.trim().length() > 0 &&

				(General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Clinician") ||
						General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Senior Regional Director")
						|| General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional Director") ||
						General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional QA Liaison")
						|| General.userLoginResponse.AlternateRole.trim().toLowerCase().contains("account manager"))) {

			iv_logout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_back));

		} else {

			iv_logout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.side_menu));

		}

		mainFrameLayout = findViewById(R.id.mainSwipe);
		mainFrameLayout.setColorSchemeResources(R.color.buttonColor);

		referenceAll = new ArrayList<>();
		referencePending = new ArrayList<>();
		referenceCompleted = new ArrayList<>();

		list = new ArrayList<>();
		list.add("All");
		list.add("Pending");
		list.add("Completed");

		// When the activity starts without extras, mBundle is null and getBoolean throws a
		// NullPointerException. The catch then falls back to the "Orders List" header.
		try {
			Bundle mBundle = getIntent().getExtras();
			boolean isFromUploadImages = mBundle.getBoolean("isFromUploadImages", false);


			if (!isFromUploadImages) {

				tv_header.setText("Orders List");

			} else {

				tv_header.setText("Patient/Client Information");
				li_bottom_header.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			tv_header.setText("Orders List");
			e.printStackTrace();
		}


		Raintree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each drawer entry slides the drawer closed first, so it does not stay open
				// behind the next screen.
				if (FilterContainer.getVisibility() == View.VISIBLE) {
					Hide(FilterContainer);
				}
				startActivity(new Intent(OrderListActivity.this, RtWebview.class));
			}
		});
		Logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FilterContainer.getVisibility() == View.VISIBLE) {
					Hide(FilterContainer);
				}
				Logout();
			}
		});
		feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FilterContainer.getVisibility() == View.VISIBLE) {
					Hide(FilterContainer);
				}
				// Every entry that needs the network stops here when offline, before anything is
				// opened.
				if (!General.isInternetAvaiable(OrderListActivity.this)) {
					return;
				}
				// The feedback fragment is added over the screen with a back-stack entry.
				// frameLauout is made visible so that onBackPressed sends back presses to the
				// fragment's own back button.
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.frameLauout, new PatientFeedback());
				transaction.addToBackStack(null);
				transaction.commit();
				frameLauout.setVisibility(View.VISIBLE);
			}
		});
		notificationtab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (FilterContainer.getVisibility() == View.VISIBLE) {
					Hide(FilterContainer);
				}
				if (!General.isInternetAvaiable(OrderListActivity.this)) {
					return;
				}
				Intent notificationIntent = new Intent(OrderListActivity.this, NotificationLogActivity.class);
				startActivity(notificationIntent);

			}
		});
		Message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FilterContainer.getVisibility() == View.VISIBLE) {
					Hide(FilterContainer);
				}
				if (!General.isInternetAvaiable(OrderListActivity.this)) {
					return;
				}


				startActivity(new Intent(OrderListActivity.this, MainMessage.class));
				OrderListActivity.this.overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);

			}
		});


		mainFrameLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNum = 1;
				orderRef = true;
				GetRefferalList();
				// The swipe spinner stops at once; GetRefferalList shows its own loading dialog
				// when it can.
				mainFrameLayout.setRefreshing(false);
			}
		});


		sp_doc_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				sp_doc_type_pos = position;
				// Only the "Signed Order" type shows the urgent-referral section; any other
				// selection hides it. The checkbox state is not cleared here.
				if (((NewOrderDropDown.DocumentType) sp_doc_type.getSelectedItem()).documentTypeName.equalsIgnoreCase("Signed Order")) {
					li_Urgernt_Referral.setVisibility(View.VISIBLE);

				} else {
					li_Urgernt_Referral.setVisibility(View.GONE);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		tv_discpline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupDisciple(tv_discpline);
			}
		});

		// The top-left icon has three jobs. With flagbackRfoimage at 1 it goes to the dashboard
		// that matches Role. Otherwise it backs out of the upload form or the patient overlay,
		// leaves for role users, or toggles the drawer for everyone else.
		iv_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (General.flagbackRfoimage == 1) {
					General.flagbackRfoimage = 0;
					// Only Role is checked here, not AlternateRole. If no role matches, the flag
					// is still cleared but nothing opens.
					if (General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0
							&& General.userLoginResponse.Role.trim().equalsIgnoreCase("Clinician")) {
						startActivity(new Intent(OrderListActivity.this, Clinician_Dashboard.class));
					} else if (General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0 &&
							(General.userLoginResponse.Role.trim().equalsIgnoreCase("Senior Regional Director")
							|| General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional Director") ||
							General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional QA Liaison"))) {
						startActivity(new Intent(OrderListActivity.this, RD_Dashboard.class));
					} else if (General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0
							&& General.userLoginResponse.Role.trim().toLowerCase().contains("account manager")) {
						startActivity(new Intent(OrderListActivity.this, AccountManagerDashboard.class));
					}

				} else {
					// Restores the list screen when both the pager and the bottom header are
					// hidden, unless the upload came from active cases.
					if (rl_view_Pager.getVisibility() == View.GONE && li_bottom_header.getVisibility() == View.GONE && rl_view_Pager.getVisibility() == View.GONE && !General.UploadFromActiveCases) {

						if (showSignTab) rl_view_Pager.setVisibility(View.VISIBLE);
						li_bottom_header.setVisibility(View.VISIBLE);
						if (showSignTab) rl_view_Pager.setVisibility(View.VISIBLE);
						uploadimage.setVisibility(View.GONE);
						General.hideSoftKeyboard(OrderListActivity.this);
					}

					if (isUploadImage) {

						// An upload started from active cases leaves the activity. Otherwise the
						// form is reset and the list is shown again.
						if (General.UploadFromActiveCases) {
							onBackPressed();
						} else {

							tv_header.setText("Orders List");
							uploadimage.setVisibility(View.GONE);
							iv_filter.setVisibility(View.VISIBLE);

							if (General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0 &&

									(General.userLoginResponse.Role.trim().equalsIgnoreCase("Clinician") ||
											General.userLoginResponse.Role.trim().equalsIgnoreCase("Senior Regional Director")
											|| General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional Director") ||
											General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional QA Liaison")
											|| General.userLoginResponse.Role.trim().toLowerCase().contains("account manager"))

									|| General.userLoginResponse.AlternateRole != null && General.userLoginResponse.AlternateRole.trim().length() > 0 &&

									(General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Clinician") ||
											General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Senior Regional Director")
											|| General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional Director") ||
											General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional QA Liaison")
											|| General.userLoginResponse.AlternateRole.trim().toLowerCase().contains("account manager"))) {

								iv_logout.setImageDrawable(ContextCompat.getDrawable(OrderListActivity.this, R.drawable.icon_back));

							} else {

								iv_logout.setImageDrawable(ContextCompat.getDrawable(OrderListActivity.this, R.drawable.side_menu));

							}
							isUploadImage = false;
							PatientLookup.SelectedPatient = null;
							PatientLookup.selectedNewPatient = null;
							PatientLookup.selectedNewPatientInsuranceInfo = null;
							tv_pat_name.setText("");
							tv_discpline.setText("");
							selectedDiscple = "";
							// getIndex returns 0 when no item matches "Referral Order", which
							// selects the placeholder.
							sp_doc_type.setSelection(getIndex(sp_doc_type, "Referral Order"));
						}
					} else if (frameLauout.getVisibility() == View.VISIBLE) {


						tv_header.setText("Patient/Client Information");

						iv_logout.setImageDrawable(ContextCompat.getDrawable(OrderListActivity.this, R.drawable.icon_back));

						iv_filter.setVisibility(View.GONE);

						frameLauout.setVisibility(View.GONE);

						uploadimage.setVisibility(View.VISIBLE);
						// Called with nulls, this only hides the overlay and leaves the chosen
						// patient name in place.
						getPatientData(null, null);

						FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
						// Removes the fragment held in PatientLookup.listner, so it does not stay
						// attached after its container is hidden.
						trans.remove(PatientLookup.listner);
						trans.commit();
					} else if (General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0 &&

							(General.userLoginResponse.Role.trim().equalsIgnoreCase("Clinician") ||
									General.userLoginResponse.Role.trim().equalsIgnoreCase("Senior Regional Director")
									|| General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional Director") ||
									General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional QA Liaison")
									|| General.userLoginResponse.Role.trim().toLowerCase().contains("account manager"))

							|| General.userLoginResponse.AlternateRole != null && General.userLoginResponse.AlternateRole.trim().length() > 0 &&

							(General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Clinician") ||
									General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Senior Regional Director")
									|| General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional Director") ||
									General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional QA Liaison")
									|| General.userLoginResponse.AlternateRole.trim().toLowerCase().contains("account manager"))) {
						onBackPressed();
					} else {

						checkDrawer();
					}

				}


			}
		});

		tv_pat_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!General.isInternetAvaiable(OrderListActivity.this)) {
					return;
				}
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				PatientLookup patientLookup = new PatientLookup(null);
				// OrderDetailActivity.isFromImage is set before the lookup fragment is added, so
				// the lookup is opened in its image-upload mode. The "imageUp" tag names that
				// fragment.
				OrderDetailActivity.isFromImage = true;
				transaction.add(R.id.frameLauout, patientLookup, "imageUp");
				transaction.addToBackStack(null);
				transaction.commit();
				General.hideSoftKeyboard(OrderListActivity.this);
				frameLauout.setVisibility(View.VISIBLE);
			}
		});

		rel_pat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole patient row behaves like tapping the name.
				tv_pat_name.performClick();
			}
		});

		iv_filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupZip(iv_filter, list);
			}
		});


		li_fill_form.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The new-patient alert flag is cleared before the traditional or strategic choice
				// is offered.
				NewPatient.isCreateNewSANeedAlert = false;
				showPopUpNewReferralCR();
			}
		});
		li_uploadimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showPopUpNewReferralUI();
			}
		});

		li_Cont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					if (!General.isInternetAvaiable(OrderListActivity.this)) {
						return;
					}
					// Copies SelectedPatient into selectedNewPatient when it has an account number
					// and no new patient is set, or when the new patient lacks an account. For
					// example, the active-case flow sets SelectedPatient.patientAccount and leaves
					// selectedNewPatient null, so the copy happens here.
					if (PatientLookup.SelectedPatient != null
							&& (PatientLookup.SelectedPatient.patientAccount != null && PatientLookup.SelectedPatient.patientAccount.length() > 0
							&& PatientLookup.selectedNewPatient == null || PatientLookup.selectedNewPatient != null && PatientLookup.selectedNewPatient.patientAccount == null)) {
						PatientLookup.selectedNewPatient = PatientLookup.SelectedPatient;
					}
					// The checks run in order: client, then document type, then discipline, then
					// urgency reason. The first failure shows a message and stops, so no request
					// is built.
					if (tv_pat_name.getText().toString().isEmpty() || PatientLookup.selectedNewPatient == null || PatientLookup.selectedNewPatient.patientAccount == null) {
						General.ShowDialog("Please select a client", OrderListActivity.this);
						tv_pat_name.setText("");
						return;
					} else if (sp_doc_type.getSelectedItem().toString().equals("Select Document Type")) {
						General.ShowDialog("Please select Document Type", OrderListActivity.this);
						sp_doc_type.performClick();
						return;
					} else if (TextUtils.isEmpty(tv_discpline.getText().toString().trim())) {
						General.ShowDialog("Please select Discipline", OrderListActivity.this);
						return;
					} else if (mCBUrgReferral.isChecked() && TextUtils.isEmpty(edtReason.getText().toString().trim())) {
						General.ShowDialog("Please provide Urgency reason", OrderListActivity.this);
						return;
					}
					reqSubmitOrderByDocument = new ReqSubmitOrderByDocument();

					reqSubmitOrderByDocument.disciplineId = selectedDiscple;
					// The spinner position indexes documentTypeList directly, because both hold
					// the placeholder at position 0.
					reqSubmitOrderByDocument.documentTypeId = String.valueOf(documentTypeList.get(sp_doc_type_pos).documentTypeId);
					if (PatientLookup.selectedNewPatient != null) {
						if (PatientLookup.selectedNewPatient.patientAccount != null) {
							reqSubmitOrderByDocument.patientAccount = PatientLookup.selectedNewPatient.patientAccount;


						}
					}
					reqSubmitOrderByDocument.senderTypeId = "";
					reqSubmitOrderByDocument.sENDERID = General.userLoginResponse.senderID;
					reqSubmitOrderByDocument.senderName = General.userLoginResponse.userName;
					reqSubmitOrderByDocument.senderEmail = General.userLoginResponse.email;
					reqSubmitOrderByDocument.notes = edtNotes.getText().toString().trim();
					// The flag is sent as the text "1" or "0". A non-urgent order always sends an
					// empty reason, even if text was typed earlier.
					if (mCBUrgReferral.isChecked()) {
						reqSubmitOrderByDocument.IS_EMERGENCY_ORDER = "1";
						reqSubmitOrderByDocument.REASON_FOR_THE_URGENCY = edtReason.getText().toString().trim();

					} else {
						reqSubmitOrderByDocument.IS_EMERGENCY_ORDER = "0";
						reqSubmitOrderByDocument.REASON_FOR_THE_URGENCY = "";

					}
					Intent intent = new Intent(OrderListActivity.this, UploadGuestDocument.class);
					intent.putExtra("isFromOrderList", true);
					// onActivityResult reacts only to the result code: 1 resets the form and
					// reloads, and RESULT_OK closes this screen for active cases.
					startActivityForResult(intent, 1);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		Transparent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FilterContainer.getVisibility() == View.VISIBLE) {
					Hide(FilterContainer);
				}
			}
		});

		// This entry stays visible only for Internal_User accounts that also have a non-empty
		// RT_LINK.
		if (!General.userLoginResponse.uSERTYPE.equalsIgnoreCase("Internal_User")) {
			Raintree.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(General.userLoginResponse.RT_LINK)) {
			Raintree.setVisibility(View.GONE);
		}

		if (General.UploadFromActiveCases) {

			// The active-case upload opens straight into the form. The referral type row is hidden
			// because no traditional or strategic choice was made.
			uploadImagesClickSetUI();
			li_referralType.setVisibility(View.GONE);

		}

		// Both requests run in parallel and nothing orders their replies. The document-type
		// spinner may fill before or after DropDown's reply.
		DropDown();
		DropDownDocumentType();

		// ReferralWork_ID -> On Refferal Signing Flow
		if (General.ReferralWork_ID != null  &&!General.ReferralWork_ID.isEmpty() &&
				!General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains(("Account Manager").toLowerCase(Locale.US))  &&
				(General.userLoginResponse.AlternateRole == null || !General.userLoginResponse.AlternateRole.trim().toLowerCase(Locale.US).equalsIgnoreCase(("Account Manager").toLowerCase(Locale.US)))
				) {
			// Only non-signers get the banner here. Signers are sent to tab 1 by DropDown instead.
			if (!showSignTab) referralNotificationContainer.setVisibility(View.VISIBLE);
		}

		iv_crossNotificationReferral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				referralNotificationContainer.setVisibility(View.GONE);
			}
		});

		referralNotificationContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GetHTMLOfReferralRequest();
			}
		});

		mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Selecting tab 0 reloads the list from page 1. Tab 1 asks the signing fragment
				// for its own list and hides the filter, which applies only to tab 0.
				if (mTabs.getSelectedTabPosition() == 0) {
					iv_filter.setVisibility(View.VISIBLE);
					pageNum = 1;
					GetRefferalList();

				} else if (mTabs.getSelectedTabPosition() == 1) {
					// Tab 1 is fetched from the pager adapter by position, matching the order the
					// fragments were added in.
					RFOSigningFragment fragment = (RFOSigningFragment) viewPager.getItem(1);
					fragment.GetRFOList();
					iv_filter.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The Touch ID prompt appears until either answer stores firstTime as true.
		if (!prefs.getBoolean("firstTime", false)) ShowTouchIDDialog();
	}

	/**
	 * Opens a multi-choice list over General.newOrderDropDown.disciplines, checking the names
	 * already shown in the text view. Each tap flips isSelected on the model right away, and Done
	 * rebuilds the text and id string through setDiscipline_tv.
	 */
	private void showPopupDisciple(final RTextView v) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.listview_popup_checkbox, null);

		final ArrayAdapter list_adapter;

		if (General.newOrderDropDown.disciplines != null && General.newOrderDropDown.disciplines.size() > 0) {
			list_adapter = new ArrayAdapter<>(OrderListActivity.this,
					R.layout.list_item_checkbox, R.id.text1, General.newOrderDropDown.disciplines);
		} else {
			// An empty list is created when none was loaded, so the adapter has something to show
			// and the popup opens empty.
			General.newOrderDropDown.disciplines = new ArrayList<>();
			list_adapter = new ArrayAdapter<>(OrderListActivity.this,
					R.layout.list_item_checkbox, R.id.text1, General.newOrderDropDown.disciplines);
		}

		ListView list = (ListView) layout.findViewById(R.id.popup_listview);
		RTextView canel = (RTextView) layout.findViewById(R.id.tv_Cancel);
		RTextView done = (RTextView) layout.findViewById(R.id.tv_Done);


		list.setAdapter(list_adapter);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		try {
			if (General.newOrderDropDown.disciplines != null && General.newOrderDropDown.disciplines.size() > 0) {

				if (!TextUtils.isEmpty(v.getText().toString())) {

					// For example, "PT, OT" splits into "PT" and "OT". Each part is compared
					// ignoring case with every disciplineName, and each match is checked and
					// marked selected.
					String[] selected = v.getText().toString().split(", ");
					for (int i = 0; i < selected.length; i++) {

						for (int j = 0; j < General.newOrderDropDown.disciplines.size(); j++) {

							if (selected[i].equalsIgnoreCase(General.newOrderDropDown.disciplines.get(j).disciplineName)) {
								list.setItemChecked(j, true);
								General.newOrderDropDown.disciplines.get(j).isSelected = true;

							}
						}
					}
				} else {
					// An empty text view clears every flag, so a fresh pick starts with nothing
					// selected.
					if (General.newOrderDropDown.disciplines != null && General.newOrderDropDown.disciplines.size() > 0) {
						for (int j = 0; j < General.newOrderDropDown.disciplines.size(); j++) {
							General.newOrderDropDown.disciplines.get(j).isSelected = false;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				try {

					General.newOrderDropDown.disciplines.get(position).isSelected = !General.newOrderDropDown.disciplines.get(position).isSelected;

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		});


		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					setDiscipline_tv();

					popupwindow.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		canel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupwindow.dismiss();
			}
		});

		popupwindow = new PopupWindow(this);
		// Touches outside the popup are consumed without closing it, so only Done or Cancel
		// dismisses this popup.
		popupwindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					return true;
				}
				return false;
			}
		});
		popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		DisplayPopup displayPopup = new DisplayPopup(this, false, false, false);
		displayPopup.displayPopup(v, v, layout, popupwindow);
	}

	/**
	 * Toggles the filter drawer: hides it when visible, otherwise slides it in.
	 */
	private void checkDrawer() {
		if (FilterContainer != null && FilterContainer.getVisibility() == View.VISIBLE) {
			Hide(FilterContainer);
		} else {
			Show(FilterContainer);
		}
	}

	/**
	 * Slides the view in from one view-width to the left. fillAfter keeps it at the end position.
	 * The Transparent overlay is shown so a tap outside can close the drawer.
	 */
	public void Show(View view) {

		view.setVisibility(View.VISIBLE);
		Transparent.setVisibility(View.VISIBLE);
		TranslateAnimation animate = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
		animate.setDuration(500);
		animate.setFillAfter(true);
		view.startAnimation(animate);

	}

	public void refresh() {
		pageNum = 1;
		orderRef = true;
		GetRefferalList();

	}

	/**
	 * The view is set to GONE only when the slide-out animation ends, so the slide stays visible.
	 * The overlay is hidden at the same moment.
	 */
	public void Hide(final View view) {

		Animation bottomDown = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_left);
		view.startAnimation(bottomDown);
		bottomDown.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
				Transparent.setVisibility(View.GONE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

	}

	/**
	 * Returns the first position whose item's toString matches myString ignoring case, or 0 when
	 * none does.
	 */
	private int getIndex(Spinner spinner, String myString) {

		int index = 0;

		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
				index = i;
				break;
			}
		}
		return index;
	}


	/**
	 * Hides the overlay container; the fragment inside it is left attached.
	 */
	public void GoneView() {
		frameLauout.setVisibility(View.GONE);
	}

	/**
	 * Loads page pageNum for the current user and merges it into the three lists, then binds or
	 * refreshes orderListAdapter for SelectedFilter. It sets up load-more, which calls this again
	 * for the next page.
	 */
	public void GetRefferalList() {
		// Offline, the page counter is stepped back so a later scroll asks for the same page
		// again.
		if (!General.isInternetAvaiable(this)) {
			undoNextPage();
			return;
		}
		// A new loading dialog is shown only when one has been created before and is not showing
		// now.
		if (myProgress != null && !myProgress.isShowing()) {
			myProgress = MyProgress.show(this, "Loading Referrals");
		}
		RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetRefferalList(General.userLoginResponse.userName, String.valueOf(pageNum), pageSize, ServicesLinks.HEADER_VALUE,
				General.userLoginResponse.PracticeCode)
				.enqueue(new Callback<RefferalList>() {
					@Override
					public void onResponse(Call<RefferalList> call, final Response<RefferalList> response) {
						if (myProgress != null && myProgress.isShowing()) {
							myProgress.dismiss();
						}
						if (response.body() != null && response.isSuccessful()) {
							RefferalList refferalList = response.body();
							if (refferalList.responseWorkQueues != null && refferalList.responseWorkQueues.size() > 0) {
								try {
									// On page 1 the status lists start empty, so a refresh does
									// not repeat earlier rows.
									if (pageNum <= 1) {
										referenceCompleted = new ArrayList<>();
										referencePending = new ArrayList<>();
									}
									// Under the Pending or Completed filter, referenceAll is still
									// kept in step here, so switching back to All shows every
									// loaded row.
									if (!SelectedFilter.equalsIgnoreCase("All")) {
										if (pageNum <= 1) referenceAll = refferalList.responseWorkQueues;
										else referenceAll.addAll(refferalList.responseWorkQueues);
									}
									// A non-empty page hides the empty-state view in whichever
									// layout is active.
									if (showSignTab) orderListFragment.showLi_no_records(false);
									else li_no_records.setVisibility(View.GONE);
									// A status of "completed", ignoring case, goes to
									// referenceCompleted; every other status goes to
									// referencePending.
									for (RefferalList.ResponseWorkQueue queue : refferalList.responseWorkQueues) {
										if (queue.status.equalsIgnoreCase("completed")) {
											referenceCompleted.add(queue);
										} else {
											referencePending.add(queue);
										}
									}
									// Page 1 builds a fresh adapter on the target list. Later
									// pages append to the bound list and call setLoaded so the
									// adapter can ask for more again.
									if (SelectedFilter.equalsIgnoreCase("All")) {
										if (pageNum <= 1) {
											referenceAll = new ArrayList<>();
											referenceAll = refferalList.responseWorkQueues;
											if (showSignTab) {
												orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceAll, orderListFragment.getRecyclerView());
												orderListAdapter.setOnItemClickListener(OrderListActivity.this);
												orderListFragment.setOrderListRV(orderListAdapter);
											} else {
												orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceAll, lv_order_list);
												orderListAdapter.setOnItemClickListener(OrderListActivity.this);
												lv_order_list.setAdapter(orderListAdapter);
											}
										} else {
											// Only the All branch appends here; under the other
											// filters the rows were already added by the split
											// loop above.
											referenceAll.addAll(refferalList.responseWorkQueues);
											orderListAdapter.notifyDataSetChanged();
											orderListAdapter.setLoaded();
										}

									} else if (SelectedFilter.equalsIgnoreCase("pending")) {
										if (pageNum <= 1) {
											if (showSignTab) {
												orderListAdapter = new OrderListAdapter(OrderListActivity.this, referencePending, orderListFragment.getRecyclerView());
												orderListAdapter.setOnItemClickListener(OrderListActivity.this);
												orderListFragment.setOrderListRV(orderListAdapter);
											} else {
												orderListAdapter = new OrderListAdapter(OrderListActivity.this, referencePending, lv_order_list);
												orderListAdapter.setOnItemClickListener(OrderListActivity.this);
												lv_order_list.setAdapter(orderListAdapter);
											}
										} else {
											// The split loop has already added this page's rows to
											// referencePending, so only a refresh is needed.
											orderListAdapter.notifyDataSetChanged();
											orderListAdapter.setLoaded();
										}

									} else if (SelectedFilter.equalsIgnoreCase("completed")) {
										if (pageNum <= 1) {
											orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceCompleted, orderListFragment.getRecyclerView());
											orderListAdapter.setOnItemClickListener(OrderListActivity.this);
											if (showSignTab) {
												orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceCompleted, orderListFragment.getRecyclerView());
												orderListAdapter.setOnItemClickListener(OrderListActivity.this);
												orderListFragment.setOrderListRV(orderListAdapter);
											} else {
												orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceCompleted, lv_order_list);
												orderListAdapter.setOnItemClickListener(OrderListActivity.this);
												lv_order_list.setAdapter(orderListAdapter);
											}
										} else {
											orderListAdapter.notifyDataSetChanged();
											orderListAdapter.setLoaded();
										}

									}
									// This listener is installed again on every successful page,
									// so the response it captures is always the latest page. A
									// null row is appended first. 400 ms later the null is removed
									// and, if that page was full (at least pageSize rows, 20), the
									// next page is requested. For example, after a full first
									// page the null sits at index 20, is removed, and pageNum
									// becomes 2. A page with fewer than 20 rows requests nothing
									// further.
									final int pageRows = refferalList.responseWorkQueues.size();
									orderListAdapter.setOnLoadMoreListener(new OrderListAdapter.OnLoadMoreListener() {
										@Override
										public void onLoadMore() {
											if (SelectedFilter.equalsIgnoreCase("All")) {
												referenceAll.add(null);
											} else if (SelectedFilter.equalsIgnoreCase("pending")) {
												referencePending.add(null);
											} else if (SelectedFilter.equalsIgnoreCase("completed")) {
												referenceCompleted.add(null);
											}

											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													if (SelectedFilter.equalsIgnoreCase("All")) {
														// The inserted and removed notifications are sent
														// together after the delay, so the adapter's count
														// ends where it was before the placeholder was
														// added.
														orderListAdapter.notifyItemInserted(referenceAll.size() - 1);
														referenceAll.remove(referenceAll.size() - 1);
														orderListAdapter.notifyItemRemoved(referenceAll.size());
													} else if (SelectedFilter.equalsIgnoreCase("pending")) {
														orderListAdapter.notifyItemInserted(referencePending.size() - 1);
														referencePending.remove(referencePending.size() - 1);
														orderListAdapter.notifyItemRemoved(referencePending.size());
													} else if (SelectedFilter.equalsIgnoreCase("completed")) {
														orderListAdapter.notifyItemInserted(referenceCompleted.size() - 1);
														referenceCompleted.remove(referenceCompleted.size() - 1);
														orderListAdapter.notifyItemRemoved(referenceCompleted.size());
													}
													// The row count of the page that installed this
													// listener decides the next request. A full page of
													// 20 rows moves on to the next page; a short page
													// ends the paging.
													if (pageRows >= Integer.parseInt(pageSize)) {
														pageNum++;
														GetRefferalList();
													}
												}
											}, 400);

										}
									});
									// The adapter is also set on the single-list RecyclerView,
									// whichever layout is in use.
									lv_order_list.setAdapter(orderListAdapter);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (pageNum <= 1) {
								// An empty first page shows the empty-state view. An empty later
								// page leaves the rows already shown.
								if (showSignTab) orderListFragment.showLi_no_records(true);
								else li_no_records.setVisibility(View.VISIBLE);
							}
						} else {
							// An unsuccessful reply steps the page back, so the same page is asked
							// for again later.
							undoNextPage();
						}
					}

					@Override
					public void onFailure(Call<RefferalList> call, Throwable t) {

						if (myProgress != null && myProgress.isShowing()) {
							myProgress.dismiss();
						}
						// On failure the counter is stepped back before any message. When the
						// device is offline, no failure dialog is shown.
						undoNextPage();
						if (t != null) {
							if (!General.isInternetAvaiable(OrderListActivity.this)) {
								return;
							}
							General.ShowDialog("Something went wrong", OrderListActivity.this);
						} else {
							General.ShowDialog("Something went wrong", OrderListActivity.this);
						}


					}
				});
	}

	/**
	 * Steps pageNum back by one only above page 1, for example from 3 to 2, and lets the adapter
	 * ask for more again. On page 1 the adapter is not touched.
	 */
	private void undoNextPage() {
		if (pageNum > 1) {
			pageNum--;
			orderListAdapter.setLoaded();
		}
	}

	public void DropDown() {
		if (!General.isInternetAvaiable(this)) {
			return;
		}
		// A loading dialog is shown when none exists or the current one is hidden.
		if (myProgress == null) {
			myProgress = MyProgress.show(this, "Loading Data.");
		} else if (!myProgress.isShowing()) {
			myProgress = MyProgress.show(this, "Loading Data.");
		}
		RAPIClient.getClient().create(RAPIClient.ApiInterface.class).DropDown(General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE,
				General.userLoginResponse.PracticeCode).enqueue(new Callback<NewOrderDropDown>() {
			@Override
			public void onResponse(Call<NewOrderDropDown> call, Response<NewOrderDropDown> response) {

				if (response.body() != null && response.isSuccessful()) {
					// The whole reply is stored globally. The discipline popup, setDiscipline_tv,
					// selectDisciplineFromValue and GetTypeFromID all read it later.
					General.newOrderDropDown = response.body();

					// Rebuilt from scratch on every success, so types dropped by the server do not
					// linger.
					linkdocType = new LinkedHashMap<Integer, String>();

					for (NewOrderDropDown.DocumentType documentType : General.newOrderDropDown.documentTypes) {

						linkdocType.put(documentType.documentTypeId, documentType.documentTypeName);

					}

					// FromActiveCases sits inside the dialog check, so it runs only while the
					// loading dialog is still showing.
					if (General.UploadFromActiveCases) {
						if (myProgress != null && myProgress.isShowing()) {
							myProgress.dismiss();
							FromActiveCases();
						}
					} else if (General.ReferralWork_ID != null && !General.ReferralWork_ID.isEmpty() &&
							!General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains(("Account Manager").toLowerCase(Locale.US))  &&
							(General.userLoginResponse.AlternateRole == null || !General.userLoginResponse.AlternateRole.trim().toLowerCase(Locale.US).equalsIgnoreCase(("Account Manager").toLowerCase(Locale.US)))
							&& showSignTab) {
						if (myProgress != null && myProgress.isShowing()) {
							myProgress.dismiss();
						}
						// Signers with a pending work id jump to the signing tab. Its selection
						// listener then loads that tab's list.
						mTabs.getTabAt(1).select();
					} else {
						// Every other case loads the referral list from page 1.
						pageNum = 1;
						GetRefferalList();
					}


				}
				// Runs on every reply, successful or not. When the activity was opened with
				// isFromUploadImages and no refresh has happened, it reopens the upload form with
				// the earlier document type and notes taken from reqSubmitOrderByDocument.
				if (!orderRef) {
					if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isFromUploadImages", false)) {

						rl_view_Pager.setVisibility(View.GONE);
						uploadimage.setVisibility(View.VISIBLE);
						isUploadImage = true;
						tv_header.setText("Patient/Client Information");
						iv_logout.setImageDrawable(ContextCompat.getDrawable(OrderListActivity.this, R.drawable.icon_back));
						iv_filter.setVisibility(View.GONE);
						// GetTypeFromID adds one to skip the placeholder at spinner position 0.
						sp_doc_type.setSelection(GetTypeFromID(reqSubmitOrderByDocument.documentTypeId));
						tv_discpline.setText("");
						selectedDiscple = "";
						edtNotes.setText(reqSubmitOrderByDocument.notes);
					}
				}


			}

			@Override
			public void onFailure(Call<NewOrderDropDown> call, Throwable t) {
				if (myProgress != null && myProgress.isShowing()) {
					myProgress.dismiss();
				}
				if (t != null) {
					if (!General.isInternetAvaiable(OrderListActivity.this)) {
						return;
					}
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				} else {
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				}

			}
		});
	}

	/**
	 * Loads the document types into sp_doc_type behind a grey placeholder that cannot be picked.
	 * It then selects "Referral Order" when an item's text matches it.
	 */
	public void DropDownDocumentType() {

		if (!General.isInternetAvaiable(this)) {
			return;
		}
		RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetDocumentTypes(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
				.enqueue(new Callback<List<NewOrderDropDown.DocumentType>>() {
					@Override
					public void onResponse(Call<List<NewOrderDropDown.DocumentType>> call, Response<List<NewOrderDropDown.DocumentType>> response) {

						// An empty list leaves the spinner unfilled. The continue button then has
						// no document type to read.
						if (response.body() != null && response.isSuccessful() && response.body().size() > 0) {

							// The placeholder has id 0 and sits at index 0, so every server type
							// moves down one position.
							NewOrderDropDown.DocumentType documentTypes = new NewOrderDropDown.DocumentType();
							documentTypes.documentTypeId = 0;
							documentTypes.documentTypeName = "Select Document Type";

							documentTypeList = response.body();
							documentTypeList.add(0, documentTypes);
							ArrayAdapter<NewOrderDropDown.DocumentType> documentTypeAdapter = new ArrayAdapter<NewOrderDropDown.DocumentType>(OrderListActivity.this, R.layout.spinner_item_sender_info, documentTypeList) {
								@Override
								public View getView(int position, View convertView, ViewGroup parent) {
									View v = super.getView(position, convertView, parent);
									TextView tv = ((TextView) v.findViewById(R.id.spin));
									// The closed spinner shows the placeholder in grey so it reads
									// as a prompt rather than a choice.
									if (tv.getText().equals("Select Document Type")) {
										tv.setTextColor(Color.GRAY);
									}
									return v;
								}

								@Override
								public View getDropDownView(int position, View convertView, ViewGroup parent) {
									View dropDownView = super.getDropDownView(position, convertView, parent);
									tv = (TextView) dropDownView;
									// In the open list the placeholder row is grey and real types
									// are black.
									if (position == 0) {
										tv.setTextColor(Color.GRAY);
									} else {
										tv.setTextColor(Color.BLACK);
									}

									return dropDownView;

								}

								@Override
								public boolean isEnabled(int position) {
									// Position 0 is disabled, so the placeholder can be shown but
									// never picked from the list.
									if (position == 0) return false;
									else return true;

								}
							};

							sp_doc_type.setAdapter(documentTypeAdapter);

							sp_doc_type.setSelection(getIndex(sp_doc_type, "Referral Order"));
						}

					}

					@Override
					public void onFailure(Call<List<NewOrderDropDown.DocumentType>> call, Throwable t) {
						// This dismisses the shared dialog even though this call did not show it,
						// which can close DropDown's loading dialog early.
						if (myProgress != null && myProgress.isShowing()) {
							myProgress.dismiss();
						}
						if (t != null) {
							if (!General.isInternetAvaiable(OrderListActivity.this)) {
								return;
							}
							General.ShowDialog("Something went wrong", OrderListActivity.this);
						} else {
							General.ShowDialog("Something went wrong", OrderListActivity.this);
						}

					}
				});

	}


	/**
	 * Handles the return from UploadGuestDocument. Only the result code is checked, not the
	 * request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 means the upload finished. The form is cleared, the list screen comes back
		// and page 1 is reloaded; any exception is swallowed.
		if (resultCode == 1) {
			try {
				tv_header.setText("Orders List");
				uploadimage.setVisibility(View.GONE);
				iv_filter.setVisibility(View.VISIBLE);

				if (General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0 &&

						(General.userLoginResponse.Role.trim().equalsIgnoreCase("Clinician") ||
								General.userLoginResponse.Role.trim().equalsIgnoreCase("Senior Regional Director")
								|| General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional Director") ||
								General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional QA Liaison")
								|| General.userLoginResponse.Role.trim().toLowerCase().contains("account manager"))

						|| General.userLoginResponse.AlternateRole != null && General.userLoginResponse.AlternateRole.trim().length() > 0 &&

						(General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Clinician") ||
								General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Senior Regional Director")
								|| General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional Director") ||
								General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional QA Liaison")
								|| General.userLoginResponse.AlternateRole.trim().toLowerCase().contains("account manager"))) {

					iv_logout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_back));

				} else {

					iv_logout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.side_menu));

				}
				li_bottom_header.setVisibility(View.VISIBLE);
				if (showSignTab) rl_view_Pager.setVisibility(View.VISIBLE);
				isUploadImage = false;
				PatientLookup.SelectedPatient = null;
				PatientLookup.selectedNewPatient = null;
				PatientLookup.selectedNewPatientInsuranceInfo = null;
				tv_pat_name.setText("");
				tv_discpline.setText("");
				selectedDiscple = "";
				sp_doc_type.setSelection(getIndex(sp_doc_type, "Referral Order"));
				pageNum = 1;
				GetRefferalList();

			} catch (Exception e) {


			}
		} else if (resultCode == RESULT_OK) {
			// For active cases the flag is cleared before finishing, so the next launch is not
			// treated as an active-case upload.
			if (General.UploadFromActiveCases) {
				General.UploadFromActiveCases = false;
				finish();
			}
		}
	}

	/**
	 * Returns the spinner position, one past the index in General.newOrderDropDown.documentTypes
	 * whose id, as text, equals orderType (the placeholder sits at 0), or 0 when none does.
	 */
	private int GetTypeFromID(String orderType) {

		int type = 0;
		for (int i = 0; i < General.newOrderDropDown.documentTypes.size(); i++) {
			// For example, with ids 4, 9 and 12 and orderType "9", the match is at index 1 and the
			// method returns 2.
			if (orderType.equalsIgnoreCase(String.valueOf(General.newOrderDropDown.documentTypes.get(i).documentTypeId))) {
				type = i + 1;
				break;
			}

		}
		return type;
	}

	/**
	 * Back first goes to an open overlay fragment. Active-case uploads then leave directly.
	 * Otherwise the list screen is restored, or role users leave with RESULT_CANCELED, or everyone
	 * else goes through the top-left icon.
	 */
	@Override
	public void onBackPressed() {

		// The fragment on top in the overlay container decides which back button is pressed.
		Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frameLauout);

		if (frameLauout != null && frameLauout.getVisibility() == View.VISIBLE) {

			try {
				// Each known fragment closes itself through its own back button, so its cleanup
				// runs.
				if (frag instanceof Message) {

					((Message) frag).mBtnBack.performClick();
				}
				else

				if (frag instanceof PatientLookup) {

					// Inside PatientLookup, an open NewPatient form is closed before the lookup
					// itself.
					if (((PatientLookup) frag).frameLayout != null && ((PatientLookup) frag).frameLayout.getVisibility() == View.VISIBLE) {


						Fragment frag_ord = getSupportFragmentManager().findFragmentById(R.id.frameLayout_patient_lookup);
						if (frag_ord != null && frag_ord instanceof NewPatient) {

							((NewPatient) frag_ord).iv_logout_ord.performClick();
						}
						else {

							((PatientLookup) frag).iv_logout.performClick();
						}
					} else {
						((PatientLookup) frag).iv_logout.performClick();
					}
				}

				else
					if (frag instanceof PatientFeedback) {
					((PatientFeedback) frag).mBtnBack.performClick();
                }
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (General.UploadFromActiveCases) {

			// An active-case upload leaves without restoring the list.
			super.onBackPressed();

		} else {
			// The upload form hides the pager and the bottom header, so this brings the list
			// screen back and resets the header and icon.
			if (rl_view_Pager.getVisibility() == View.GONE && li_bottom_header.getVisibility() == View.GONE && rl_view_Pager.getVisibility() == View.GONE) {
				if (showSignTab) rl_view_Pager.setVisibility(View.VISIBLE);
				li_bottom_header.setVisibility(View.VISIBLE);
				uploadimage.setVisibility(View.GONE);
				isUploadImage = false;
				tv_header.setText("Orders List");
				iv_filter.setVisibility(View.VISIBLE);
				if (General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0 &&

						(General.userLoginResponse.Role.trim().equalsIgnoreCase("Clinician") ||
								General.userLoginResponse.Role.trim().equalsIgnoreCase("Senior Regional Director")
								|| General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional Director") ||
								General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional QA Liaison")
								|| General.userLoginResponse.Role.trim().toLowerCase().contains("account manager"))

						|| General.userLoginResponse.AlternateRole != null && General.userLoginResponse.AlternateRole.trim().length() > 0 &&

						(General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Clinician") ||
								General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Senior Regional Director")
								|| General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional Director") ||
								General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional QA Liaison")
								|| General.userLoginResponse.AlternateRole.trim().toLowerCase().contains("account manager"))) {

					iv_logout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_back));

				} else {

					iv_logout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.side_menu));

				}
			} else if (General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0 &&

					(General.userLoginResponse.Role.trim().equalsIgnoreCase("Clinician") ||
							General.userLoginResponse.Role.trim().equalsIgnoreCase("Senior Regional Director")
							|| General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional Director") ||
							General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional QA Liaison")
							|| General.userLoginResponse.Role.trim().toLowerCase().contains("account manager"))

					|| General.userLoginResponse.AlternateRole != null && General.userLoginResponse.AlternateRole.trim().length() > 0 &&

					(General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Clinician") ||
							General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Senior Regional Director")
							|| General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional Director") ||
							General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional QA Liaison")
							|| General.userLoginResponse.AlternateRole.trim().toLowerCase().contains("account manager"))) {

				// Role users leave with RESULT_CANCELED and an empty intent.
				setResult(RESULT_CANCELED, new Intent());
				super.onBackPressed();
			} else {

				// With the list showing and no overlay open, this click normally ends in
				// checkDrawer, which toggles the filter drawer.
				iv_logout.performClick();
			}

		}

	}

	/**
	 * Asks once whether to turn on Touch ID login. The dialog cannot be cancelled, and both
	 * answers save the choice and set firstTime so the prompt does not return.
	 */
	private void ShowTouchIDDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.general_dialog_yes_no, null);
		RTextView tv_message = (RTextView) v.findViewById(R.id.tv_message);
		RTextView tv_ok = (RTextView) v.findViewById(R.id.tv_ok);
		RTextView tv_cancel = (RTextView) v.findViewById(R.id.tv_cancel);
		tv_ok.setText("YES");
		tv_cancel.setText("NO");
		tv_message.setText("Do you want to login through Touch ID?");
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The choice is saved before the dialog closes and before firstTime is
					// written.
					StorageManager.setTouchIdEnable(OrderListActivity.this, true);
					alertDialog.dismiss();
					editor = prefs.edit();
					editor.putBoolean("firstTime", true);
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StorageManager.setTouchIdEnable(OrderListActivity.this, false);
				alertDialog.dismiss();
				editor = prefs.edit();
				editor.putBoolean("firstTime", true);
				editor.commit();
			}
		});

		alertDialog.setCancelable(false);
		alertDialog.setView(v);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.show();

	}

	/**
	 * Opens a single-choice popup of the filters with the current one checked. A pick rebuilds the
	 * adapter over the matching in-memory list with no new request.
	 */
	private void showPopupZip(ImageView tv, List data) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.listview_popup_noheader, null);

		final ArrayAdapter<String> list_adapter = new ArrayAdapter<String>(this, R.layout.checked_list_item, R.id.text1, data);

		ListView list = (ListView) layout.findViewById(R.id.popup_listview);

		list.setAdapter(list_adapter);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Pre-checks the current filter by its position in the data list.
		list.setItemChecked(data.indexOf(SelectedFilter), true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The picked text is stored first, so later pages loaded by GetRefferalList follow
				// the new filter.
				SelectedFilter = list_adapter.getItem(position).toString();
				if (SelectedFilter.equalsIgnoreCase("All")) {
					if (showSignTab) {
						orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceAll, orderListFragment.getRecyclerView());
						orderListAdapter.setOnItemClickListener(OrderListActivity.this);
						orderListFragment.setOrderListRV(orderListAdapter);
					} else {
						orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceAll, lv_order_list);
						orderListAdapter.setOnItemClickListener(OrderListActivity.this);
						lv_order_list.setAdapter(orderListAdapter);
					}

					orderListAdapter.notifyDataSetChanged();
				} else if (SelectedFilter.equalsIgnoreCase("pending")) {
					if (showSignTab) {
						orderListAdapter = new OrderListAdapter(OrderListActivity.this, referencePending, orderListFragment.getRecyclerView());
						orderListAdapter.setOnItemClickListener(OrderListActivity.this);
						orderListFragment.setOrderListRV(orderListAdapter);
					} else {
						orderListAdapter = new OrderListAdapter(OrderListActivity.this, referencePending, lv_order_list);
						orderListAdapter.setOnItemClickListener(OrderListActivity.this);
						lv_order_list.setAdapter(orderListAdapter);
					}

					orderListAdapter.notifyDataSetChanged();
				} else if (SelectedFilter.equalsIgnoreCase("completed")) {
					if (showSignTab) {
						orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceCompleted, orderListFragment.getRecyclerView());
						orderListAdapter.setOnItemClickListener(OrderListActivity.this);
						orderListFragment.setOrderListRV(orderListAdapter);
					} else {
						orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceCompleted, lv_order_list);
						orderListAdapter.setOnItemClickListener(OrderListActivity.this);
						lv_order_list.setAdapter(orderListAdapter);
					}

					orderListAdapter.notifyDataSetChanged();
				}
				popupwindow.dismiss();

			}
		});


		popupwindow = new PopupWindow(this);
		// Unlike the discipline popup, a touch outside closes this popup.
		popupwindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupwindow.dismiss();
					return true;
				}
				return false;
			}
		});
		popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		DisplayPopup displayPopup = new DisplayPopup(this, false, false, false);
		displayPopup.displayPopup(tv, tv, layout, popupwindow);
	}


	/**
	 * Fetches the referral list without page numbers and rebuilds all three lists in one pass. It
	 * then binds the adapter for the current filter.
	 */
	private void getRefferalList() {
		if (!General.isInternetAvaiable(this)) {
			return;
		}

		RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getRefferalList(General.userLoginResponse.userName, ServicesLinks.HEADER_VALUE,
				General.userLoginResponse.PracticeCode).enqueue(new Callback<RefferalList>() {
			@Override
			public void onResponse(Call<RefferalList> call, Response<RefferalList> mObj) {
				if (myProgress != null && myProgress.isShowing()) {
					myProgress.dismiss();
				}
				if (mObj != null) {
					RefferalList refferalList = mObj.body();
					if (refferalList.responseWorkQueues != null && refferalList.responseWorkQueues.size() > 0) {
						try {
							if (showSignTab) orderListFragment.showLi_no_records(false);
							else li_no_records.setVisibility(View.GONE);
							// Both status lists start fresh, so rows from an earlier load are
							// dropped.
							referencePending = new ArrayList<>();
							referenceCompleted = new ArrayList<>();
							for (RefferalList.ResponseWorkQueue queue : refferalList.responseWorkQueues) {
								if (queue.status.equalsIgnoreCase("completed")) {
									referenceCompleted.add(queue);
								} else {
									referencePending.add(queue);
								}
							}
							// referenceAll becomes the reply's own list, so later appends change
							// that list in place.
							referenceAll = new ArrayList<>();
							referenceAll = refferalList.responseWorkQueues;
							if (SelectedFilter.equalsIgnoreCase("All")) {
								if (showSignTab) {
									orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceAll, orderListFragment.getRecyclerView());
									orderListAdapter.setOnItemClickListener(OrderListActivity.this);
									orderListFragment.setOrderListRV(orderListAdapter);
								} else {
									orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceAll, lv_order_list);
									orderListAdapter.setOnItemClickListener(OrderListActivity.this);
									lv_order_list.setAdapter(orderListAdapter);
								}
							} else if (SelectedFilter.equalsIgnoreCase("pending")) {
								if (showSignTab) {
									orderListAdapter = new OrderListAdapter(OrderListActivity.this, referencePending, orderListFragment.getRecyclerView());
									orderListAdapter.setOnItemClickListener(OrderListActivity.this);
									orderListFragment.setOrderListRV(orderListAdapter);
								} else {
									orderListAdapter = new OrderListAdapter(OrderListActivity.this, referencePending, lv_order_list);
									orderListAdapter.setOnItemClickListener(OrderListActivity.this);
									lv_order_list.setAdapter(orderListAdapter);
								}
							} else if (SelectedFilter.equalsIgnoreCase("completed")) {
								if (showSignTab) {
									orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceCompleted, orderListFragment.getRecyclerView());
									orderListAdapter.setOnItemClickListener(OrderListActivity.this);
									orderListFragment.setOrderListRV(orderListAdapter);
								} else {
									orderListAdapter = new OrderListAdapter(OrderListActivity.this, referenceCompleted, lv_order_list);
									orderListAdapter.setOnItemClickListener(OrderListActivity.this);
									lv_order_list.setAdapter(orderListAdapter);
								}
							}

							// The adapter is bound once more to the layout in use.
							if (showSignTab) orderListFragment.setOrderListRV(orderListAdapter);
							else lv_order_list.setAdapter(orderListAdapter);
						} catch (Exception e) {
							e.printStackTrace();
						}


					} else {
						// An empty reply shows the empty-state view in whichever layout is active.
						if (showSignTab) orderListFragment.showLi_no_records(true);
						else li_no_records.setVisibility(View.VISIBLE);
					}
				} else {
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				}
			}


			@Override
			public void onFailure(Call<RefferalList> call, Throwable t) {
				if (myProgress != null && myProgress.isShowing()) {
					myProgress.dismiss();
				}
				if (t != null) {
					if (!General.isInternetAvaiable(OrderListActivity.this)) {
						return;
					}
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				} else {
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				}


			}
		});
	}

	/**
	 * Fetches a referral's data and opens OrderDetailActivity with it, then finishes this
	 * activity. The reply travels as JSON text in the "GetData" extra.
	 */
	private void GetDataForResendReferral(String workID) {
		if (!General.isInternetAvaiable(this)) {
			return;
		}
		myProgress = MyProgress.show(this, "Loading Data");
		RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetDataForResendReferral(workID, General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
				.enqueue(new Callback<GetDataForReferralResponse>() {
					@Override
					public void onResponse(Call<GetDataForReferralResponse> call, Response<GetDataForReferralResponse> mObj) {
						if (myProgress != null && myProgress.isShowing()) {
							myProgress.dismiss();
						}
						if (mObj != null && mObj.body() != null && mObj.isSuccessful()) {
							GetDataForReferralResponse response = mObj.body();
							Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
							// Gson turns the reply into JSON text so it can travel in the intent.
							intent.putExtra("GetData", new Gson().toJson(response));
							isFromList = true;
							OrderListActivity.this.startActivity(intent);
							OrderListActivity.this.overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
							OrderListActivity.this.finish();
						} else {
							General.ShowDialog("Something went wrong", OrderListActivity.this);
						}

					}

					@Override
					public void onFailure(Call<GetDataForReferralResponse> call, Throwable t) {
						if (myProgress != null && myProgress.isShowing()) {
							myProgress.dismiss();
						}
						if (t != null) {
							if (!General.isInternetAvaiable(OrderListActivity.this)) {
								return;
							}
							General.ShowDialog("Something went wrong", OrderListActivity.this);
						} else {
							General.ShowDialog("Something went wrong", OrderListActivity.this);
						}
					}
				});
	}


	/**
	 * Asks for confirmation, then clears the session's static state and returns to MainActivity.
	 * The dialog can only be closed through YES or NO.
	 */
	void Logout() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.general_dialog_yes_no, null);
		RTextView tv_message = (RTextView) v.findViewById(R.id.tv_message);
		RTextView tv_ok = (RTextView) v.findViewById(R.id.tv_ok);
		RTextView tv_cancel = (RTextView) v.findViewById(R.id.tv_cancel);
		tv_ok.setText("YES");
		tv_cancel.setText("NO");
		tv_message.setText("Are you sure you want to logout?");
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {


					// Session fields are cleared before MainActivity starts, so nothing there sees
					// the old login.
					General.userLoginResponse = null;
					General.RDtoCl = false;
					CheckStrings.accessToken = null;
					PatientLookup.selectedNewPatient = null;
					PatientLookup.selectedNewPatientInsuranceInfo = null;
					General.userLoginResponse = null;
					General.registerDropdowns = null;
					General.newOrderDropDown = null;
					alertDialog.dismiss();
					Intent i = new Intent(OrderListActivity.this, MainActivity.class);
					startActivity(i);
					OrderListActivity.this.overridePendingTransition(R.anim.left_to_right_start, R.anim.left_to_right_end);
					OrderListActivity.this.finish();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				alertDialog.dismiss();
			}
		});

		alertDialog.setCancelable(false);
		alertDialog.setView(v);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.show();
	}

	/**
	 * Callback from the patient lookup. It hides the overlay and, when a patient is given, shows
	 * the name as "Last, First", for example "Smith, Jo". A null patient leaves the name field
	 * unchanged.
	 */
	public void getPatientData(PatientSearch.Patient patient, PatientInsuranceInfo patientInsuranceInfo) {
		frameLauout.setVisibility(View.GONE);
		if (patient != null) {
			tv_pat_name.setText(patient.lastName + ", " + patient.firstName);
			name = patient.lastName + ", " + patient.firstName;
		}
	}

	/**
	 * A row click passes the row's orderId to the resend lookup.
	 */
	@Override
	public void onItemClick(RefferalList.ResponseWorkQueue responseWorkQueue) {
		GetDataForResendReferral(responseWorkQueue.orderId);
	}

	/**
	 * Shows the image container, then fetches the image paths for the given work id.
	 */
	@Override
	public void onOrderItemClick(String work_id, int Completed_Pos, String Completed) {
		rfoimages.setVisibility(View.VISIBLE);

		RFOImage(work_id);

	}

	/**
	 * Collects getfILEPATH1 from each returned item into the static listUrl, then starts
	 * RFOImages, which reads that list. An empty or missing reply shows an error instead.
	 */
	private void RFOImage(String Work_id) {

		if (!General.isInternetAvaiable(this)) {
			return;
		}
		myProgress = MyProgress.show(this, "Loading Data.");
		RAPIClient.getClient().create(RAPIClient.ApiInterface.class).RFOImage(Work_id, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<RFOImageResponce>>() {
			@Override
			public void onResponse(Call<List<RFOImageResponce>> call, Response<List<RFOImageResponce>> mObj) {
				if (myProgress != null && myProgress.isShowing()) {
					myProgress.dismiss();
				}
				if (mObj != null && mObj.body() != null && !mObj.body().isEmpty() && mObj.body().size() > 0) {
					// A new list is made for each order, so paths from the previous order are not
					// carried over.
					listUrl = new ArrayList<>();
					for (int i = 0; i < mObj.body().size(); i++) {
						listUrl.add(mObj.body().get(i).getfILEPATH1());
						Log.d("OrderListResponse", "" + mObj.body().get(i).getfILEPATH1());
					}

					Intent intent = new Intent(OrderListActivity.this, RFOImages.class);
					startActivity(intent);

				} else {
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				}
			}

			@Override
			public void onFailure(Call<List<RFOImageResponce>> call, Throwable t) {
				if (myProgress != null && myProgress.isShowing()) {
					myProgress.dismiss();
				}
				if (t != null) {
					if (!General.isInternetAvaiable(OrderListActivity.this)) {
						return;
					}
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				} else {
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				}
			}
		});
	}


	/**
	 * Offers traditional or strategic referral and opens OrderDetailActivity in that mode,
	 * finishing this activity.
	 */
	public void showPopUpNewReferralCR() {

		TraditionalStrategicBottomSheet = new BottomSheetDialog(this, R.style.CustomBottomSheetStyleUnDraggable);

		bottomSheet = getLayoutInflater().inflate(R.layout.new_referral_bottomsheet, null);
		RTextView tv_traditionalReferral = bottomSheet.findViewById(R.id.tv_traditional_referral);
		RTextView tv_strategicAccount = bottomSheet.findViewById(R.id.tv_strategic_account);
		RButton btnCancel = bottomSheet.findViewById(R.id.btn_cancel_button);


		tv_traditionalReferral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TraditionalStrategicBottomSheet.dismiss();
				// The choice is stored in PatientLookup.is_SA, 0 for traditional and 1 for
				// strategic, before the network check, so it is kept even when the device is
				// offline.
				PatientLookup.is_SA = 0;
				if (!General.isInternetAvaiable(OrderListActivity.this)) {
					return;
				}
				isFromList = true;
				startActivity(new Intent(OrderListActivity.this, OrderDetailActivity.class));
				OrderListActivity.this.overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
				OrderListActivity.this.finish();


			}
		});

		tv_strategicAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TraditionalStrategicBottomSheet.dismiss();
				PatientLookup.is_SA = 1;
				if (!General.isInternetAvaiable(OrderListActivity.this)) {
					return;
				}
				isFromList = true;
				startActivity(new Intent(OrderListActivity.this, OrderDetailActivity.class));
				OrderListActivity.this.overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
				OrderListActivity.this.finish();

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TraditionalStrategicBottomSheet.dismiss();
			}
		});

		TraditionalStrategicBottomSheet.setContentView(bottomSheet);
		TraditionalStrategicBottomSheet.show();

	}

	/**
	 * Same choice sheet, but it switches this screen to the upload form instead of opening another
	 * activity.
	 */
	public void showPopUpNewReferralUI() {

		TraditionalStrategicBottomSheet = new BottomSheetDialog(this, R.style.CustomBottomSheetStyleUnDraggable);

		bottomSheet = getLayoutInflater().inflate(R.layout.new_referral_bottomsheet, null);
		RTextView tv_traditionalReferral = bottomSheet.findViewById(R.id.tv_traditional_referral);
		RTextView tv_strategicAccount = bottomSheet.findViewById(R.id.tv_strategic_account);
		RButton btnCancel = bottomSheet.findViewById(R.id.btn_cancel_button);


		tv_traditionalReferral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TraditionalStrategicBottomSheet.dismiss();
				PatientLookup.is_SA = 0;
				// is_SA is set before the form is prepared, because uploadImagesClickSetUI reads
				// it for the referral type label.
				uploadImagesClickSetUI();

			}
		});

		tv_strategicAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TraditionalStrategicBottomSheet.dismiss();
				PatientLookup.is_SA = 1;
				uploadImagesClickSetUI();

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TraditionalStrategicBottomSheet.dismiss();
			}
		});

		TraditionalStrategicBottomSheet.setContentView(bottomSheet);
		TraditionalStrategicBottomSheet.show();

	}

	/**
	 * Clears every upload field and the chosen patients, hides the list and shows the upload form.
	 * The label shows "Traditional Referral" when is_SA is 0 and "Strategic Account" otherwise.
	 */
	private void uploadImagesClickSetUI() {

		if (PatientLookup.is_SA == 0) referralType.setText("Traditional Referral");
		else referralType.setText("Strategic Account");
		tv_pat_name.setText("");
		tv_discpline.setText("");
		selectedDiscple = "";
		edtNotes.setText("");
		edtReason.setText("");
		mCBUrgReferral.setChecked(false);
		isFromList = false;
		rl_view_Pager.setVisibility(View.GONE);
		li_bottom_header.setVisibility(View.GONE);
		uploadimage.setVisibility(View.VISIBLE);
		isUploadImage = true;
		tv_header.setText("Patient/Client Information");
		iv_logout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_back));
		iv_filter.setVisibility(View.GONE);
		PatientLookup.SelectedPatient = null;
		PatientLookup.selectedNewPatient = null;
		PatientLookup.selectedNewPatientInsuranceInfo = null;
		// The document type goes back to "Referral Order", or to the placeholder when no item
		// matches.
		sp_doc_type.setSelection(getIndex(sp_doc_type, "Referral Order"));
	}

	/**
	 * Prefills the upload form from the launch intent. It creates SelectedPatient with the
	 * "Appointment_ID" extra as its account, and the continue button later copies it into
	 * selectedNewPatient.
	 */
	private void FromActiveCases() {
		Intent activeCasesIntent = getIntent();
		String AppointmentID = activeCasesIntent.getStringExtra("Appointment_ID");
		String PatientName = activeCasesIntent.getStringExtra("PatientName");

		// A new patient object is created even without an appointment id. In that case its account
		// stays null and the continue button asks for a client.
		PatientLookup.SelectedPatient = new PatientSearch.Patient();


		if (AppointmentID != null && !AppointmentID.isEmpty()) {
			PatientLookup.SelectedPatient.patientAccount = AppointmentID;

		}

		if (PatientName != null && !PatientName.isEmpty()) {
			tv_pat_name.setText(PatientName);
			// With a name supplied, the patient row is locked and greyed, so the prefilled patient
			// cannot be swapped.
			rel_pat.setClickable(false);
			iv_pat.setVisibility(View.GONE);
			tv_pat_name.setEnabled(false);
			tv_pat_name.setTextColor(Color.BLACK);
			rel_pat.setBackgroundColor(getResources().getColor(R.color.disablewidget));
		}
	}

	/**
	 * Marks the first discipline whose name contains disciplineValue as selected and returns true;
	 * returns false when none matches. The match is case-sensitive, and later matches are left
	 * unchanged.
	 */
	public boolean selectDisciplineFromValue(String disciplineValue) {

		for (int i = 0; i < General.newOrderDropDown.disciplines.size(); i++) {

			if (General.newOrderDropDown.disciplines.get(i).disciplineName.contains(disciplineValue)) {

				General.newOrderDropDown.disciplines.get(i).isSelected = true;
				return true;

			}
		}
		return false;
	}


	/**
	 * Rebuilds the discipline label and selectedDiscple from the isSelected flags, in list order.
	 * For example, selecting PT (id 3) and OT (id 7) gives "PT, OT" and "3,7".
	 */
	public void setDiscipline_tv() {
		String disciplineString = "";
		selectedDiscple = "";
		tv_discpline.setText("");
		if (General.newOrderDropDown.disciplines != null && General.newOrderDropDown.disciplines.size() > 0) {


			for (int i = 0; i < General.newOrderDropDown.disciplines.size(); i++) {

				if (General.newOrderDropDown.disciplines.get(i).isSelected) {

					disciplineString = disciplineString + General.newOrderDropDown.disciplines.get(i).disciplineName + ", ";
					// Each pick adds a name followed by ", " and an id followed by ",", so the
					// trailing separators are trimmed below.
					selectedDiscple = selectedDiscple + General.newOrderDropDown.disciplines.get(i).disciplineId + ",";

				}
			}

			if (!TextUtils.isEmpty(selectedDiscple)) {
				// Trims the one-character "," from the end of the id string.
				selectedDiscple = selectedDiscple.substring(0, selectedDiscple.length() - 1);
			}

			if (!TextUtils.isEmpty(disciplineString)) {

				// Trims the two-character ", " from the end of the label.
				disciplineString = disciplineString.substring(0, disciplineString.length() - 2);

			}
			tv_discpline.setText(disciplineString);
		}
	}



	/**
	 * Fetches the referral HTML for General.ReferralWork_ID, unescapes it and shows it full screen
	 * in a WebView. The dialog's buttons lead to approve, decline or signing.
	 */
	public void GetHTMLOfReferralRequest() {

		if (!General.isInternetAvaiable(this)) {
			return;
		}

		// A local dialog is used, so this call does not replace or dismiss the shared myProgress.
		MyProgress mProgress = MyProgress.show(this, "Loading Data.");

		RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetHTMLOfReferralRequest(General.ReferralWork_ID, General.userLoginResponse.email, ServicesLinks.HEADER_VALUE,
				General.userLoginResponse.PracticeCode).enqueue(new Callback<GetReferralForSigning>() {
			@Override
			public void onResponse(Call<GetReferralForSigning> call, Response<GetReferralForSigning> response) {

				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (response != null && response.body() != null && response.isSuccessful()) {

					try {
						GetReferralForSigning getReferralForSigningResponse = response.body();

						if (getReferralForSigningResponse.HTML != null) {

							// &amp; is replaced last so an escaped entity decodes only one level:
							// "&amp;lt;" becomes "&lt;", not "<".
							String text = getReferralForSigningResponse.HTML.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#34;", "\"").replace("&apos;", "'").replace("&#39;", "'").replace("&amp;", "&");

							OrderRequestDialog = new AlertDialog.Builder(OrderListActivity.this, R.style.FullScreenDialogTheme).create();
							LayoutInflater inflater = getLayoutInflater();
							View promptView = inflater.inflate(R.layout.referral_html_popup, null);

							// Cleared on each opening, so comments typed for an earlier referral
							// are not sent with this one.
							Comments = null;

							ImageView cross = (ImageView) promptView.findViewById(R.id.iv_cross);
							WebView webview = (WebView) promptView.findViewById(R.id.WVReferral);

							LinearLayout SignOrder = (LinearLayout) promptView.findViewById(R.id.li_signOrder);
							LinearLayout SignatureOptions = (LinearLayout) promptView.findViewById(R.id.li_SignatureOptions);

							// The options button opens the approve or decline choice. Approving
							// then swaps this button for the sign button.
							SignatureOptions.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									showApproveDeclineBottomSheet(SignatureOptions, SignOrder, getReferralForSigningResponse.IsSignatureExists);
								}
							});


							// Lets the user sign directly: with a stored signature the user
							// chooses stored or new, otherwise the drawing pad opens.
							SignOrder.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									if (getReferralForSigningResponse.IsSignatureExists) {
										showStoredSignatureBottomsheet();
									} else {
										signature();
									}
								}
							});

							cross.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									OrderRequestDialog.dismiss();
								}
							});

							// The cache is cleared and the view blanked before the new HTML loads.
							webview.clearCache(true);
							webview.loadUrl("");
							webview.loadData("", "text/html;", "UTF-8");

							webview.setWebViewClient(new WebViewClient() {

								// Links are loaded inside the same WebView rather than handed to
								// another app.
								public boolean shouldOverrideUrlLoading(WebView view, String url) {
									view.loadUrl(url);

									return true;
								}

								@Override
								public void onLoadResource(WebView view, String url) {

									// History is cleared as resources load and when the page
									// finishes, so the view keeps no back entries.
									view.clearHistory();
									view.clearFocus();
									super.onLoadResource(view, url);
								}

								public void onPageFinished(WebView view, String url) {
									view.clearHistory();
									super.onPageFinished(view, url);
									view.clearCache(true);
								}
							});
							Html.fromHtml(getReferralForSigningResponse.HTML);

							final WebSettings webSettings = webview.getSettings();
							webSettings.setAppCacheEnabled(false);
							webSettings.setJavaScriptEnabled(true);
							webSettings.setBuiltInZoomControls(true);
							webSettings.setLoadWithOverviewMode(false);
							webSettings.setUseWideViewPort(true);
							webSettings.setNeedInitialFocus(false);
							webSettings.setDefaultTextEncodingName("utf-8");
							// Installs an empty VM policy, which turns off any StrictMode VM
							// checks set earlier in the process.
							StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
							StrictMode.setVmPolicy(policy);
							// Scale 1 together with the wide viewport makes the page open zoomed
							// out.
							webview.setInitialScale(1);
							// A null base URL is given, so the page has no origin for relative
							// links.
							webview.loadDataWithBaseURL(null, text, "text/html;", "UTF-8", null);

							// Back and outside taps cannot close this dialog; the cross or a
							// finished SignRFO closes it.
							OrderRequestDialog.setCancelable(false);
							OrderRequestDialog.setView(promptView);
							OrderRequestDialog.setCanceledOnTouchOutside(false);
							OrderRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							OrderRequestDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
							OrderRequestDialog.show();
						} else {
							General.ShowDialog("Something went wrong", OrderListActivity.this);
						}


					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				}
			}

			@Override
			public void onFailure(Call<GetReferralForSigning> call, Throwable t) {
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (t != null) {
					if (!General.isInternetAvaiable(OrderListActivity.this)) {
						return;
					}
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				} else {
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				}
			}
		});
	}

	/**
	 * Offers approve or decline. Either choice opens the comments dialog with isDecline set to
	 * match.
	 */
	private void showApproveDeclineBottomSheet(LinearLayout SignatureOptions, LinearLayout SignOrder, boolean IsSignatureExists) {
		BottomSheetDialog ApprovedDecline_BottomSheet = new BottomSheetDialog(this, R.style.CustomBottomSheetStyleUnDraggable);

		View bottomSheet = getLayoutInflater().inflate(R.layout.approve_deny_bottomsheet, null);
		RTextView tv_approve = bottomSheet.findViewById(R.id.tv_approve);
		RTextView tv_decline = bottomSheet.findViewById(R.id.tv_deny);
		RButton btnCancel = bottomSheet.findViewById(R.id.btn_cancel_button);


		tv_approve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApprovedDecline_BottomSheet.dismiss();
				ShowCommentsDialog(SignatureOptions, SignOrder, IsSignatureExists, false);


			}
		});

		tv_decline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApprovedDecline_BottomSheet.dismiss();

				ShowCommentsDialog(SignatureOptions, SignOrder, IsSignatureExists, true);


			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApprovedDecline_BottomSheet.dismiss();
			}
		});

		ApprovedDecline_BottomSheet.setContentView(bottomSheet);
		ApprovedDecline_BottomSheet.show();

	}

	/**
	 * Collects required comments. A decline is sent at once. An approval shows the sign button and
	 * goes on to a stored or newly drawn signature.
	 */
	private void ShowCommentsDialog(LinearLayout SignatureOptions, LinearLayout SignOrder, boolean isSignatureExists, boolean isDecline) {

		AlertDialog Comments_AlertDialog = new AlertDialog.Builder(OrderListActivity.this).create();

		View commentsView = getLayoutInflater().inflate(R.layout.signing_comments, null);
		// The window animation is set before the dialog is shown so it applies when it opens.
		Comments_AlertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		RTextView tv_header_approve = (RTextView) commentsView.findViewById(R.id.tv_HeaderApprove);
		REditText et_message = (REditText) commentsView.findViewById(R.id.et_message);
		RTextView tv_continue = (RTextView) commentsView.findViewById(R.id.tv_continue);
		ImageView cross = (ImageView) commentsView.findViewById(R.id.iv_crossComments);

		if (isDecline) {
			tv_header_approve.setText("Decline Signing");
		} else tv_header_approve.setText("Approve Signing");

		cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Comments_AlertDialog.dismiss();
			}
		});

		tv_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Blank or space-only comments are refused and the dialog stays open.
				if (et_message.getText().toString().trim().isEmpty()) {
					General.ShowDialog("Please enter comments", OrderListActivity.this);
				} else {
					Comments_AlertDialog.dismiss();
					Comments = et_message.getText().toString().trim();

					// A decline sends no signature and does not ask for one.
					if (isDecline) {
						SignRFO(false, true, null);
					} else {
						SignatureOptions.setVisibility(View.GONE);
						SignOrder.setVisibility(View.VISIBLE);

						if (isSignatureExists) {
							showStoredSignatureBottomsheet();
						} else {
							signature();
						}
					}


				}

			}
		});


		// Back can cancel this dialog, but an outside tap cannot.
		Comments_AlertDialog.setCancelable(true);
		Comments_AlertDialog.setView(commentsView);
		Comments_AlertDialog.setCanceledOnTouchOutside(false);
		Comments_AlertDialog.show();

	}


	/**
	 * Lets the user apply the stored signature or draw a new one.
	 */
	private void showStoredSignatureBottomsheet() {

		BottomSheetDialog StoredSignatureBottomSheet = new BottomSheetDialog(this, R.style.CustomBottomSheetStyleUnDraggable);

		View bottomSheet = getLayoutInflater().inflate(R.layout.stored_signature_bottomsheet, null);
		RTextView tv_applyStoredSignature = bottomSheet.findViewById(R.id.tv_applyStoredSignature);
		RTextView tv_SignReferral = bottomSheet.findViewById(R.id.tv_SignReferral);
		RButton btnCancel = bottomSheet.findViewById(R.id.btn_cancel_button);


		tv_applyStoredSignature.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StoredSignatureBottomSheet.dismiss();

				// Applying the stored signature sends no image; the server is told to use the one
				// it holds.
				SignRFO(true, false, null);


			}
		});

		tv_SignReferral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StoredSignatureBottomSheet.dismiss();

				signature();


			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StoredSignatureBottomSheet.dismiss();
			}
		});

		StoredSignatureBottomSheet.setContentView(bottomSheet);
		StoredSignatureBottomSheet.show();

	}

	/**
	 * Opens the signature pad. Save turns the drawing into Base64 JPEG text and submits it through
	 * SignRFO.
	 */
	private void signature() {
		// Reset so a pad opened fresh starts as unsigned.
		isSign = false;
		try {
			AlertDialog mAlertSignature = new AlertDialog.Builder(OrderListActivity.this).create();

			View viewInflated = getLayoutInflater().inflate(R.layout.signature, null);
			SignaturePad mSignaturePad = viewInflated.findViewById(R.id.signature_pad);
			mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
				@Override
				public void onStartSigning() {
					//Event triggered when the pad is touched
				}

				@Override
				public void onSigned() {
					// Set true when a stroke is finished and false again on clear.
					isSign = true;
				}

				@Override
				public void onClear() {
					isSign = false;
				}
			});
			Button mClearButton = viewInflated.findViewById(R.id.clear_button);
			Button mCancelButon = viewInflated.findViewById(R.id.cancel_button_signature);
			Button mSaveButton = viewInflated.findViewById(R.id.save_button);
			mCancelButon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mAlertSignature.dismiss();
				}
			});
			mClearButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSignaturePad.clear();
				}
			});
			mSaveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Save is refused until at least one stroke has been drawn.
					if (isSign) {
						Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						// The drawing is written as JPEG at quality 100.
						signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
						byte[] byteArray = byteArrayOutputStream.toByteArray();
						// Base64.DEFAULT adds line breaks to the encoded text.
						String encoded = android.util.Base64.encodeToString(byteArray, Base64.DEFAULT);

						// The request is sent before the pad closes.
						SignRFO(false, false, encoded);
						mAlertSignature.dismiss();

					} else {
						General.ShowDialog("Please add Signature", OrderListActivity.this);
					}

				}
			});

			mAlertSignature.setView(viewInflated);
			mAlertSignature.show();
			mAlertSignature.setCanceledOnTouchOutside(false);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the approve, decline or signature result for General.ReferralWork_ID along with
	 * Comments. A plain-text reply of "success" or "Referral is already signed" closes the signing
	 * UI and clears the work id.
	 */
	private void SignRFO(boolean existingSignature, boolean IsDecline, String encoded) {

		if (!General.isInternetAvaiable(this)) {
			return;
		}

		MyProgress mProgress = MyProgress.show(this, "Signing Order");

		// Comments and the image may be null: null comments if no comments dialog was used, and a
		// null image for declines and stored signatures.
		SignRFORequest signRFORequest = new SignRFORequest();
		signRFORequest.setWorkId(General.ReferralWork_ID);
		signRFORequest.setEmail(General.userLoginResponse.email);
		signRFORequest.setComments(Comments);
		signRFORequest.setBase64Signature(encoded);

		// Whether to use the stored signature, and whether this is a decline, travel as separate
		// call arguments rather than in the request body.
		RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SignRFO(signRFORequest, existingSignature, IsDecline, ServicesLinks.HEADER_VALUE,
				General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {

				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				// The reply body is compared ignoring case; any other text counts as an error.
				if (response != null && response.body() != null && response.body().equalsIgnoreCase("success")) {


					if (IsDecline) {

						View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.auto_failure_banner,
								null);// ***** Layout of the toast

						LinearLayout toastLayout = (LinearLayout) layout.findViewById(R.id.custom_toast_layout);
						TextView text = (TextView) layout.findViewById(R.id.auto_Failure_text);
						text.setText("Referral has been declined for signature");

						Toast toast = new Toast(OrderListActivity.this);
						// A custom toast layout is pinned to the top and stretched across the
						// screen.
						toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();

					} else {

						View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.auto_success_banner,
								null);// ***** Layout of the toast

						LinearLayout toastLayout = (LinearLayout) layout.findViewById(R.id.custom_toast_layout);
						TextView text = (TextView) layout.findViewById(R.id.auto_success_text);
						text.setText("Referral has been signed");


						Toast toast = new Toast(OrderListActivity.this);
						toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();

					}

					// Every path into SignRFO starts in the referral HTML dialog, so
					// OrderRequestDialog is set by the time this runs.
					if (OrderRequestDialog.isShowing()) {
						OrderRequestDialog.dismiss();
						referralNotificationContainer.setVisibility(View.GONE);
						referralNotificationContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left_end));
						// Only when the signing tab is open is its list reloaded, so the signed
						// referral drops out of it.
						if (mTabs.getSelectedTabPosition() == 1)

							rfoSigningFragment.GetRFOList();
					}

					// The work id is cleared, so onResume and onCreate stop showing the banner for
					// it.
					General.ReferralWork_ID = null;


				} else if (response != null && response.body() != null && response.body().equalsIgnoreCase("Referral is already signed")) {
					// An already-signed referral closes the dialog and clears the work id in the
					// same way as a success.
					General.ShowDialog("Referral is already signed", OrderListActivity.this);

					if (OrderRequestDialog.isShowing()) {
						OrderRequestDialog.dismiss();
						referralNotificationContainer.setVisibility(View.GONE);
						referralNotificationContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left_end));


					}

					// Cleared here as well, so the banner does not come back for this referral.
					General.ReferralWork_ID = null;

				} else {
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
				if (t != null) {
					if (!General.isInternetAvaiable(OrderListActivity.this)) {
						return;
					}
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				} else {
					General.ShowDialog("Something went wrong", OrderListActivity.this);
				}
			}
		});
	}


	/**
	 * Shows the signing banner again on return while a work id is pending. This applies to
	 * non-signers, and not when Role contains "account manager" or AlternateRole equals it,
	 * ignoring case.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// ReferralWork_ID -> On Refferal Signing Flow
		if (General.ReferralWork_ID != null && !General.ReferralWork_ID.isEmpty() && !showSignTab &&
				!General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains(("Account Manager").toLowerCase(Locale.US))  &&
				(General.userLoginResponse.AlternateRole == null || !General.userLoginResponse.AlternateRole.trim().toLowerCase(Locale.US).equalsIgnoreCase(("Account Manager").toLowerCase(Locale.US)))
				) {
			// The banner stays until the cross is tapped or SignRFO finishes.
			referralNotificationContainer.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Hides the signing banner without clearing the pending work id.
	 */
	public void Closenotification() {
		referralNotificationContainer.setVisibility(View.GONE);
	}

}
