/*
 * Shows the clinicians of a region, loaded from a Retrofit endpoint, and offers a slide-in filter
 * panel of discipline and treatment-location checkboxes built from the loaded data. onCreateView
 * binds the views, shows the first pending region's name, wires every listener and starts the
 * first load with region ID "0". Each successful response replaces CurrentClincinanList and the
 * Discipline and loc maps, clears the filter panel and both selection lists, and resets
 * isViewCreated so the next filter tap rebuilds the checkboxes. Checkbox listeners fill
 * selectedDisc and selectedPos, and the apply control filters CurrentClincinanList with them.
 * Picking a region in the popup reloads the list, while row taps and the map button add fragments
 * into a container chosen by isRD.
 */
package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.adapter.AdapterClinicianSetup;
import com.dalvitro.fox.clinician.model.response.ClinicianSetupResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's row-click interface so each AdapterClinicianSetup created here can call
 * back into onItem; every time a new adapter is built, the fragment registers itself with
 * setOnclickListener.
 */
public class ClincianSetUp extends Fragment implements AdapterClinicianSetup.onClickItem {

    private View mRootView;
    public ImageView mBtnBack, iv_hold_filter, iv_filter_expand_collapse;
    private RTextView mTvTitle, tv_treating_region, tv_no_record, OpeIssuetv_filter;
    private View li_map, FilterContainer, OpenIssueFilterContainer, Transparent;
    RecyclerView rv_clinician_setup;
    private MyProgress mProgress;
    ProviderNRegion.ReferralRegion selectedRegion;
    LinearLayout rl_regions;
    ArrayAdapter<ProviderNRegion.ReferralRegion> list_adapter_region = null;
    /**
     * CurrentClincinanList holds the list from the last non-empty successful response and is the
     * source of every filter run; filterOpenIssues holds the result of the last run of the apply
     * control.
     */
    ArrayList<ClinicianSetupResponse> CurrentClincinanList, filterOpenIssues;
    /**
     * Each map uses a distinct non-empty discipline or location name as both key and value, so
     * duplicates collapse and the LinkedHashMap keeps first-seen order, which becomes the order of
     * the checkboxes.
     */
    LinkedHashMap<String, String> Discipline, loc;
    /**
     * checkBox refers to the last discipline checkbox created; cb refers to whichever checkbox
     * changed state most recently in either section.
     */
    AppCompatCheckBox checkBox, cb;
    /**
     * Heading rows stay null until the filter panel is first built; the expand/collapse handler
     * tests them for null before touching the sections under them.
     */
    RelativeLayout pocheading, Disheading;
    LinearLayout DisciplineView, liDisciple, poDisciple;
    /**
     * Hold the tag strings of the checked boxes; a box adds its tag when checked and removes one
     * copy of it when unchecked, and a reload replaces both lists with empty ones.
     */
    ArrayList<String> selectedDisc = new ArrayList<>(), selectedPos = new ArrayList<>();
    AdapterClinicianSetup adapterClinicianSetup;
    public ImageView myImagediscpline, myImagepos;
    /**
     * isExpand tracks the state of the expand/collapse-all control; isOpenIssue chooses between
     * the open-issue panel and FilterContainer in the filter and backdrop handlers; isViewCreated
     * limits the checkbox build to once per loaded list; isAvailable is scratch state for the
     * per-clinician match in the apply handler.
     */
    boolean isExpand = false, isOpenIssue = true, isViewCreated = false, isAvailable = false;

    /**
     * Kept as a field so both the item-click listener and the touch interceptor can dismiss it; it
     * is replaced each time the region popup opens.
     */
    private PopupWindow popupwindow;
    /**
     * True selects the regional director dashboard, its container id and its back behaviour; false
     * selects the account manager dashboard.
     */
    boolean isRD = false;

    /**
     * Stores isRD both in the field and in the arguments bundle, so an instance re-created through
     * the no-argument constructor gets the same flag when onCreateView reads the arguments.
     */
    public ClincianSetUp(boolean isRD){
        this.isRD = isRD;
        Bundle args = new Bundle();
        args.putBoolean("isRD", isRD);
        setArguments(args);
    }

    /**
     * Used by the system when it re-creates the fragment; isRD then comes from the arguments.
     */
    public ClincianSetUp() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Reading the flag here on every view creation makes the arguments override the field,
        // which is what lets a re-created instance behave like the one it replaces.
        if (getArguments() != null)
            isRD = getArguments().getBoolean("isRD");
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        mRootView = inflater.inflate(R.layout.clincian_setup, container, false);
        // Binding and listener setup share one try; if a lookup throws, the listeners after it are
        // never set, but the list load after the catch still runs.
        try {
            mBtnBack = (ImageView) mRootView.findViewById(R.id.iv_logout);
            iv_hold_filter = (ImageView) mRootView.findViewById(R.id.iv_hold_filter);
            mTvTitle = (RTextView) mRootView.findViewById(R.id.tv_header);
            tv_treating_region = (RTextView) mRootView.findViewById(R.id.tv_treating_region);
            rv_clinician_setup = (RecyclerView) mRootView.findViewById(R.id.rv_clinician_setup);
            li_map = (View) mRootView.findViewById(R.id.li_map);
            rl_regions = (LinearLayout) mRootView.findViewById(R.id.rl_regions);
            tv_no_record = (RTextView) mRootView.findViewById(R.id.tv_no_record);
            OpenIssueFilterContainer = (View) mRootView.findViewById(R.id.OpenIssueFilterContainer);
            OpeIssuetv_filter = (RTextView) mRootView.findViewById(R.id.OpeIssuetv_filter);
            Transparent = (View) mRootView.findViewById(R.id.Transparent);
            DisciplineView = (LinearLayout) mRootView.findViewById(R.id.DisciplineView);
            FilterContainer = (View) mRootView.findViewById(R.id.FilterContainer);
            iv_filter_expand_collapse = (ImageView) mRootView.findViewById(R.id.iv_filter_expand_collapse);

            mTvTitle.setText("Clinicians");

            // Only the label is set from the first pending region; the initial load at the end of
            // this method still passes "0" rather than this region's ID.
            SetRegionProvider();

            rl_regions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "Region" is the only value for which the popup fills its list, and a
                    // selection there also writes into tv_treating_region.
                    showPopupZipRegionsnProvider(rl_regions, "Region", tv_treating_region);
                }
            });

            li_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses add rather than replace, so this fragment stays underneath the map;
                    // addToBackStack lets Back pop the map and return here.
                    FragmentManager fragmentManager1 = getFragmentManager();
                    FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                    if (isRD)
                        transaction1.add(R.id.frameLauoutdashboard, new ClinicianListMap());
                    else
                        transaction1.add(R.id.AccountManager_dashboard, new ClinicianListMap());
                    transaction1.addToBackStack(null);
                    transaction1.commit();
                }
            });

            iv_filter_expand_collapse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanding or collapsing acts on both sections together and swaps the header
                    // icon; a section is only touched when its visibility differs from the target
                    // state, so its arrow stays consistent.
                    if (isExpand){
                        //collapse filters
                        iv_filter_expand_collapse.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.filter_expand));
                        isExpand = false;
                        // A non-null heading implies that its section layout and arrow image
                        // exist, because all three are created in the same block of the filter
                        // build.
                        if (Disheading != null && liDisciple.getVisibility() == View.VISIBLE) {
                            liDisciple.setVisibility(View.GONE);
                            myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                        }
                        if (pocheading != null && poDisciple.getVisibility() == View.VISIBLE) {
                            poDisciple.setVisibility(View.GONE);
                            myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                        }
                    }else {
                        //expand filters
                        iv_filter_expand_collapse.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.filter_collapse));
                        isExpand = true;
                        if (Disheading != null && liDisciple.getVisibility() == View.GONE) {
                            liDisciple.setVisibility(View.VISIBLE);
                            myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                        }
                        if (pocheading != null && poDisciple.getVisibility() == View.GONE) {
                            poDisciple.setVisibility(View.VISIBLE);
                            myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                        }
                    }
                }
            });

            // Opens or closes the filter panel; on the first opening after each load it also
            // builds the checkbox sections from the Discipline and loc maps.
            iv_hold_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isOpenIssue) {
                            // The dialog appears only when the list and both maps are all null or
                            // empty, for example when a tap comes before any response has arrived
                            // or after a response with no clinicians.
                            if ((CurrentClincinanList == null || CurrentClincinanList.size() == 0) &&
                                    (Discipline == null || Discipline.size() == 0) &&
                                    (loc == null || loc.size() == 0)) {
                                // if list is null or zero
                                General.ShowDialog("No Clinician List for filters", getContext());
                            } else {
                                if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                                    Hide(OpenIssueFilterContainer);
                                } else {
                                    Show(OpenIssueFilterContainer);
                                    // The build runs once per loaded list; GetCliniciansList
                                    // removes the old views and clears this flag, so a reload
                                    // leads to a fresh build on the next opening.
                                    if (!isViewCreated) {
                                        if (Discipline != null && Discipline.size() > 0) {
                                            // This params object is given to the heading and then,
                                            // after the margin changes inside the loop, to every
                                            // checkbox, so all views in the section share one
                                            // instance and its final margin values.
                                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                                            Disheading = new RelativeLayout(getContext());
                                            // The second setLayoutParams call below replaces these
                                            // LinearLayout params with the shared RelativeLayout
                                            // params.
                                            Disheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.MATCH_PARENT));
                                            Disheading.setBackgroundResource(R.color.filterText);
                                            params.setMargins(0, 0, 0, 5);
                                            Disheading.setLayoutParams(params);

                                            RTextView myheadingdiscpline = new RTextView(getActivity());
                                            myheadingdiscpline.setText("Discipline");
                                            myheadingdiscpline.setTextColor(getResources().getColor(R.color.white));
                                            myheadingdiscpline.setPadding(10, 20, 10, 20);
                                            myheadingdiscpline.setTextSize(17);

                                            myImagediscpline = new ImageView(getContext());
                                            myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                            myImagediscpline.setPadding(0, 0, 15, 0);
                                            // The arrow is an 80 by 80 pixel image pinned to the
                                            // right edge and centred in the heading row.
                                            RelativeLayout.LayoutParams parmscbok = new RelativeLayout.LayoutParams(80,
                                                    80);
                                            parmscbok.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            parmscbok.addRule(RelativeLayout.CENTER_IN_PARENT);
                                            myImagediscpline.setLayoutParams(parmscbok);

                                            // Vertical container for the discipline checkboxes; it
                                            // is added below its heading and starts hidden until
                                            // the heading or the expand control opens it.
                                            liDisciple = new LinearLayout(getContext());
                                            liDisciple.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                                            liDisciple.setOrientation(LinearLayout.VERTICAL);

                                            Disheading.addView(myheadingdiscpline);
                                            Disheading.addView(myImagediscpline);

                                            DisciplineView.addView(Disheading);

                                            // One checkbox per distinct discipline; the label has
                                            // a leading space to keep it apart from the custom
                                            // button drawable, while the tag holds the bare name
                                            // that the apply handler compares.
                                            for(String setKey : Discipline.keySet()){
                                                System.out.println(setKey + ":\t" + Discipline.get(setKey));

                                                checkBox = new AppCompatCheckBox(getActivity());
                                                checkBox.setText(" " + Discipline.get(setKey));
                                                checkBox.setTextSize(17);
                                                checkBox.setPadding(30, 10, 10, 10);
                                                params.setMarginStart(30);
                                                checkBox.setLayoutParams(params);
                                                checkBox.setSingleLine(true);
                                                checkBox.setMaxLines(1);
                                                params.setMarginEnd(10);
                                                checkBox.setEllipsize(TextUtils.TruncateAt.END);
                                                checkBox.setTag(Discipline.get(setKey));
                                                checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);

                                                // The tag is the exact discipline string, so
                                                // selectedDisc holds the same values the apply
                                                // handler compares case-insensitively with each
                                                // clinician's diciplineName.
                                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                        cb = (AppCompatCheckBox) buttonView;
                                                        if(isChecked){
                                                            selectedDisc.add(cb.getTag().toString());
                                                        }else {
                                                            selectedDisc.remove(cb.getTag().toString());
                                                        }
                                                        Log.e("check", cb.getTag().toString());
                                                        Log.e("selectedLIist", selectedDisc.toString());
                                                    }
                                                });

                                                liDisciple.addView(checkBox);
                                            }

                                            DisciplineView.addView(liDisciple);
                                            // Each new section starts collapsed with a down arrow,
                                            // whatever isExpand is at that moment.
                                            liDisciple.setVisibility(View.GONE);

                                            // Tapping the heading toggles only its own section and
                                            // flips its arrow between down and up.
                                            Disheading.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (liDisciple.getVisibility() == View.VISIBLE) {
                                                        liDisciple.setVisibility(View.GONE);
                                                        myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                                    } else {
                                                        liDisciple.setVisibility(View.VISIBLE);
                                                        myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                                                    }
                                                }
                                            });
                                        }

                                        // The treatment-location section repeats the discipline
                                        // pattern, using each clinician's name values collected
                                        // into loc during the load.
                                        if (loc != null && loc.size() > 0) {
                                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                                            pocheading = new RelativeLayout(getContext());
                                            pocheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.MATCH_PARENT));
                                            pocheading.setBackgroundResource(R.color.filterText);
                                            params.setMargins(0, 0, 0, 5);
                                            pocheading.setLayoutParams(params);

                                            RTextView myheadingpos = new RTextView(getActivity());
                                            myheadingpos.setText("Treatment Location");
                                            myheadingpos.setTextColor(getResources().getColor(R.color.white));
                                            myheadingpos.setPadding(10, 20, 10, 20);
                                            myheadingpos.setTextSize(17);

                                            myImagepos = new ImageView(getContext());
                                            myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                            myImagepos.setPadding(0, 0, 15, 0);
                                            RelativeLayout.LayoutParams parmscbok = new RelativeLayout.LayoutParams(80,
                                                    80);
                                            parmscbok.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            parmscbok.addRule(RelativeLayout.CENTER_IN_PARENT);
                                            myImagepos.setLayoutParams(parmscbok);

                                            poDisciple = new LinearLayout(getContext());
                                            poDisciple.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                                            poDisciple.setOrientation(LinearLayout.VERTICAL);

                                            pocheading.addView(myheadingpos);
                                            pocheading.addView(myImagepos);

                                            DisciplineView.addView(pocheading);

                                            for(String setKey : loc.keySet()){
                                                System.out.println(setKey + ":\t" + loc.get(setKey));

                                                // Unlike the discipline loop, this checkbox lives in
                                                // a local variable; the listener reaches it through
                                                // cb.
                                                AppCompatCheckBox checkBox1 = new AppCompatCheckBox(getActivity());
                                                checkBox1.setText(" " + loc.get(setKey));
                                                checkBox1.setTextSize(17);
                                                checkBox1.setPadding(30, 10, 10, 10);
                                                params.setMarginStart(30);
                                                params.setMarginEnd(10);
                                                checkBox1.setEllipsize(TextUtils.TruncateAt.END);
                                                checkBox1.setSingleLine(true);
                                                checkBox1.setMaxLines(1);
                                                checkBox1.setLayoutParams(params);
                                                checkBox1.setTag(loc.get(setKey));
                                                checkBox1.setButtonDrawable(R.drawable.bg_login_rememberme);

                                                // Checking or unchecking adds or removes the bare
                                                // location string, which the apply handler compares
                                                // with each clinician's name field.
                                                checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                        cb = (AppCompatCheckBox) buttonView;
                                                        if(isChecked){
                                                            selectedPos.add(cb.getTag().toString());
                                                        }else {
                                                            selectedPos.remove(cb.getTag().toString());
                                                        }
                                                        Log.e("check", cb.getTag().toString());
                                                        Log.e("selectedPos", selectedPos.toString());
                                                    }
                                                });

                                                poDisciple.addView(checkBox1);
                                            }

                                            DisciplineView.addView(poDisciple);
                                            poDisciple.setVisibility(View.GONE);

                                            pocheading.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (poDisciple.getVisibility() == View.VISIBLE) {
                                                        poDisciple.setVisibility(View.GONE);
                                                        myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                                    } else {
                                                        poDisciple.setVisibility(View.VISIBLE);
                                                        myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                                                    }
                                                }
                                            });
                                        }
                                        // Set even when neither map had entries and nothing was
                                        // built, so a second opening for the same list will not
                                        // retry the build.
                                        isViewCreated = true;
                                    }
                                }
                            }
                        } else {
                            //toggle filter container
                            if (FilterContainer.getVisibility() == View.VISIBLE) {
                                // When isOpenIssue is false, the plain FilterContainer is toggled
                                // with no lazy build.
                                Hide(FilterContainer);
                            } else {
                                Show(FilterContainer);
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });

            // Applies the selections: the panel slides away and the recycler view gets an adapter
            // over the clinicians that match.
            OpeIssuetv_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Hide(OpenIssueFilterContainer);
                        // The result is always rebuilt from the full CurrentClincinanList, so
                        // applying again never narrows a list that was already filtered.
                        filterOpenIssues = new ArrayList<>();
                        if (CurrentClincinanList != null && CurrentClincinanList.size() > 0) {
                                for (ClinicianSetupResponse clincianResponse : CurrentClincinanList) {
                                    // A clinician is kept when its discipline equals any selected
                                    // discipline, ignoring case, or no discipline is selected, and
                                    // its name equals any selected location or no location is
                                    // selected; with selectedDisc ["PT"] and an empty selectedPos,
                                    // a clinician with discipline "pt" is kept and one with "OT"
                                    // is dropped.
                                    isAvailable = false;
                                    if (selectedDisc.size() > 0){
                                        for (String s : selectedDisc) {
                                            if (s.equalsIgnoreCase(clincianResponse.diciplineName)) {
                                                isAvailable = true;
                                                break;
                                            }else {
                                                isAvailable = false;
                                            }
                                        }
                                    }else {
                                        isAvailable = true;
                                    }
                                    // The location loop runs only when the discipline test passed;
                                    // otherwise isAvailable stays false and the else-if leaves a
                                    // true result unchanged.
                                    if (selectedPos.size() > 0 && isAvailable){
                                        for (String s1 : selectedPos) {
                                            if (s1.equalsIgnoreCase(clincianResponse.name)) {
                                                isAvailable = true;
                                                break;
                                            }else {
                                                isAvailable = false;
                                            }
                                        }
                                    }else if(isAvailable){
                                        isAvailable = true;
                                    }

                                    if (isAvailable)
                                        filterOpenIssues.add(clincianResponse);
                                }
                            // A non-empty result gets a new adapter and layout manager; an empty
                            // result clears the recycler view and shows a dialog, and tv_no_record
                            // is not changed in either case.
                            if (filterOpenIssues.size() > 0) {
                                adapterClinicianSetup = new AdapterClinicianSetup(getActivity(), filterOpenIssues);
                                rv_clinician_setup.setLayoutManager(new LinearLayoutManager(getActivity()));
                                adapterClinicianSetup.setOnclickListener(ClincianSetUp.this);
                                rv_clinician_setup.setAdapter(adapterClinicianSetup);
                            }
                            else if (filterOpenIssues.size() == 0) {
                                rv_clinician_setup.setAdapter(null);
                                General.ShowDialog("No record found", getContext());
                            }
                                else {
                                    rv_clinician_setup.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    adapterClinicianSetup.setOnclickListener(ClincianSetUp.this);
                                    rv_clinician_setup.setAdapter(adapterClinicianSetup);
                                }
                        } else {
                            // Reached when no list has been loaded or the last response was empty,
                            // so there is nothing to filter.
                            rv_clinician_setup.setAdapter(null);
                            General.ShowDialog("No record found", getContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Back returns the host activity to its dashboard, then removes this fragment.
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isRD){
                            try {
                                ((RD_Dashboard) getActivity()).dashboard10SecWait();
                                General.isOnDashboard = true;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                // The cast is evaluated before the null test, so a host of another
                                // type is handled by the catch rather than by this check.
                                if ((AccountManagerDashboard) getActivity() != null) {
                                     ((AccountManagerDashboard) getActivity()).GoneView();
                                    ((AccountManagerDashboard) getActivity()).dashboard();
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Removes this fragment directly instead of popping the back stack; the
                        // keyboard is hidden afterwards.
                        FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                        transaction1.remove(ClincianSetUp.this);
                        transaction1.commit();
                        General.hideSoftKeyboard(getActivity());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Transparent is the backdrop that Show makes visible; tapping it closes whichever
            // filter panel is open, chosen by isOpenIssue.
            Transparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isOpenIssue) {
                        if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                            Hide(OpenIssueFilterContainer);
                        }
                    } else {
                        if (FilterContainer.getVisibility() == View.VISIBLE) {
                            Hide(FilterContainer);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every view creation, including after returning from the back stack, always with
        // region ID "0".
        GetCliniciansList("0");
        return mRootView;
    }

    /**
     * Takes the first entry of the shared pending-regions list as the selected region and shows
     * its name; with a null or empty list, selectedRegion and the label are left unchanged.
     */
    private void SetRegionProvider() {
        if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
            selectedRegion = General.pendingRegionsList.get(0);
            tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);
        }
    }

    /**
     * Shows the panel and the backdrop at once, then slides the panel in from a starting offset
     * equal to its current width; setFillAfter keeps it at the end position when the 500 ms
     * animation finishes.
     */
    public void Show(View view) {
        view.setVisibility(View.VISIBLE);
        Transparent.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(view.getWidth(), 0, 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * The panel and backdrop become GONE only when the slide-out animation ends, so during the
     * slide the panel still reports VISIBLE and a tap on the filter button then starts another
     * slide-out instead of opening it.
     */
    public void Hide(final View view) {
        Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        view.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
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
     * Builds a list popup of pending regions anchored on v; choosing a row stores the region,
     * updates the labels and reloads the clinicians.
     */
    private void showPopupZipRegionsnProvider(final View v, final String value,
                                              final RTextView text) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        ListView pop_up_listview = (ListView) customView.findViewById(R.id.popup_listview);

        if (value.equalsIgnoreCase("Region")) {
            // When the pending list is null or empty, no new adapter is made, so the popup reuses
            // whatever adapter an earlier opening left in the field, or none.
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0)
                list_adapter_region = new ArrayAdapter<>(
                        getActivity(), R.layout.list_item,
                        R.id.text1, General.pendingRegionsList);
            pop_up_listview.setAdapter(list_adapter_region);
            if (list_adapter_region != null && !list_adapter_region.isEmpty()) {
                // With more than six regions the list height is 6.5 rows, measured with
                // unspecified specs on the first row, so a half row hints that it scrolls; a 100
                // px row gives 650 px.
                if (list_adapter_region.getCount() > 6) {
                    View listItem = list_adapter_region.getView(0, null, pop_up_listview);
                    listItem.measure(0, 0);
                    pop_up_listview.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) ((listItem.getMeasuredHeight()) * 6.5)));
                } else if (list_adapter_region.getCount() > 0
                        && list_adapter_region.getCount() <= 6) {
                    // set listview height if items < 7
                    int totalHeight = 0;
                    View listItem = list_adapter_region.getView(0, null, pop_up_listview);
                    listItem.measure(0, 0);
                    totalHeight = listItem.getMeasuredHeight()
                            * pop_up_listview.getCount();
                    pop_up_listview.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, totalHeight));
                }
            }
        }

        pop_up_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        pop_up_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (value.equalsIgnoreCase("Region")) {
                        // When text is tv_treating_region, the toString label written first is
                        // overwritten just after by REFERRAL_REGION_NAME.
                        text.setText(list_adapter_region.getItem(position).toString());
                        selectedRegion = list_adapter_region.getItem(position);
                        tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);
                    }
                    // Runs for any value, and if selectedRegion is still null the resulting
                    // exception is caught below.
                    GetCliniciansList(selectedRegion.REFERRAL_REGION_ID);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the popup closes even when the reload throws.
                popupwindow.dismiss();
            }
        });
        popupwindow = new PopupWindow(getActivity());
        // A touch outside the popup dismisses it and consumes the event; all other touches pass
        // through to the popup.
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
        DisplayPopup displayPopup = new DisplayPopup(getActivity(), false, false,
                false);
        displayPopup.displayPopup(v, v, customView, popupwindow);

    }

    /**
     * Loads the clinicians of the given region asynchronously; without a network it returns at
     * once with no progress dialog and no message.
     */
    public void GetCliniciansList(String regionID) {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // The request combines the logged-in user's ID and practice code from
        // General.userLoginResponse with the region ID and a fixed header value; Retrofit runs the
        // callback on the Android main thread, so views are updated directly inside it.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetCliniciansList(General.userLoginResponse.userID, regionID,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<ClinicianSetupResponse>>() {
            @Override
            public void onResponse(Call<List<ClinicianSetupResponse>> call, Response<List<ClinicianSetupResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // A non-successful response or a null body only dismisses the progress dialog and
                // leaves the current list and filters untouched.
                if (response.body() != null && response.isSuccessful()) {
                    // All filter state is reset before the size check, so even an empty region
                    // clears the panel, both selections and the stored list.
                    CurrentClincinanList = new ArrayList<>();
                    Discipline = new LinkedHashMap<>();
                    loc = new LinkedHashMap<>();
                    DisciplineView.destroyDrawingCache();
                    // Old section views are detached, but the heading and section fields still
                    // refer to them until the next build replaces them.
                    DisciplineView.removeAllViews();
                    selectedDisc = new ArrayList<>();
                    selectedPos = new ArrayList<>();
                    isViewCreated = false;
                    if (response.body().size() > 0) {
                        tv_no_record.setVisibility(View.GONE);
                        // The response list is stored as it is rather than copied, and the adapter
                        // below receives the same list.
                        CurrentClincinanList = (ArrayList<ClinicianSetupResponse>) response.body();
                        adapterClinicianSetup = new AdapterClinicianSetup(getActivity(), response.body());
                        rv_clinician_setup.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapterClinicianSetup.setOnclickListener(ClincianSetUp.this);
                        rv_clinician_setup.setAdapter(adapterClinicianSetup);
                        // Collects the distinct filter values; for clinicians with disciplines
                        // "PT", "OT" and "PT", Discipline ends up holding PT then OT.
                        for (ClinicianSetupResponse list : (ArrayList<ClinicianSetupResponse>) response.body()) {
                            if (!TextUtils.isEmpty(list.diciplineName) && list.diciplineName != null)
                                Discipline.put(list.diciplineName, list.diciplineName);

                            if (!TextUtils.isEmpty(list.name) && list.name != null)
                                loc.put(list.name, list.name);
                        }
                    } else {
                        // An empty result shows the no-record text and clears the recycler view;
                        // since the maps are empty, the filter button then shows its no-list
                        // dialog.
                        tv_no_record.setVisibility(View.VISIBLE);
                        tv_no_record.setText("No Clinicians available");
                        rv_clinician_setup.setAdapter(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ClinicianSetupResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // When the connection has dropped the failure is silent, matching the early return
                // at the start; any other failure shows a generic dialog.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the profile of the tapped clinician on top of this list in the role's container; this
     * fragment is passed along, and addToBackStack lets Back return here.
     */
    @Override
    public void onItem(ClinicianSetupResponse clincian) {
        FragmentManager fragmentManager1 = getFragmentManager();
        FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
        if (isRD)
            transaction1.add(R.id.frameLauoutdashboard, new ClincianProfile(clincian, this));
        else
            transaction1.add(R.id.AccountManager_dashboard, new ClincianProfile(clincian, this));
        transaction1.addToBackStack(null);
        transaction1.commit();
    }
}
