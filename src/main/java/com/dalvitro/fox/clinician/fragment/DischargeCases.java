/*
 * Shows discharged cases for a date range that ends today and lets the user search, filter, sort
 * and open each row. onCreateView finds the views, attaches every listener and then starts the
 * first load: DischargeAssigmentAM when General.isAM is set, DischargeAssigment otherwise. Each
 * load callback stores the rows in a shared list (holdassignmentss or holdassignments, also kept
 * as CurrentOpenIssues) and fills the Discipline, loc, ORS and month maps. A load with isFirst
 * true also clears the filter panel and every checked selection. The filter panel is built from
 * those maps the first time it opens after such a load, its apply button narrows CurrentOpenIssues
 * into filterOpenIssues, and the sort button reorders the lists in place. Row taps come back
 * through onItem.
 */
package com.dalvitro.fox.clinician.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.Order_Case_Details;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PendingAssignmentAdapter.EditItem because every adapter built here registers this
 * fragment with setOnclickListener. A tapped row then arrives in onItem together with an action
 * name.
 */
public class DischargeCases extends Fragment implements PendingAssignmentAdapter.EditItem {
    public ImageView mBtnBack;
    /**
     * Disheading, pocheading, orsheading and dischargeheading stay null until the filter panel is
     * first built, and a heading is created only when its map has entries. The expand/collapse
     * handler therefore checks each heading for null before it touches that section's list layout.
     */
    RelativeLayout rl_search_patient,
            Disheading,orsheading,pocheading,dischargeheading;
    private View mRootView;
    /**
     * Replaced with a new dialog by each load. It is dismissed in the response's finally block or
     * at the start of onFailure.
     */
    private MyProgress mProgress;
    ListView mListActiveCases;
    SearchEditText etSearch;
    private View OpenIssueFilterContainer;
    /**
     * checkBox ends up holding the last discipline check box built, because the discipline loop
     * reuses it. cb is set to whichever box was toggled most recently, and the listeners read the
     * box's tag through it.
     */
    AppCompatCheckBox checkBox,cb;
    /**
     * Arrow icons for the referral-source and Discharged headings. The heading click handlers and
     * the expand/collapse handler switch them between down_arrow_new and up_arrow.
     */
    ImageView myImageORS,myImagedis;
    /**
     * CurrentOpenIssues is the unfiltered source that the apply button reads. filterOpenIssues is
     * rebuilt from it on each apply and is also reordered by the sort methods.
     */
    ArrayList<PendingAssignment> CurrentOpenIssues,filterOpenIssues;
    /**
     * holdassignments holds the latest clinician response and holdassignmentss the latest
     * account-manager response. Each sort method reorders its own list and also
     * filterOpenIssues.
     */
    ArrayList<PendingAssignment> holdassignments,holdassignmentss;
    private View Transparent;
    /**
     * DisciplineView is the panel container that the headings and their section layouts are added
     * to at run time. liDisciple, poDisciple, poORS and podischarge are the collapsible lists of
     * choices under each heading.
     */
    LinearLayout DisciplineView,poDisciple,liDisciple,poORS,podischarge;
    /**
     * Replaced on every successful load and on every apply that finds rows. The sort methods reuse
     * whichever adapter was set last.
     */
    PendingAssignmentAdapter pendingAssignmentadapter;
    /**
     * The filter maps use the value as its own key, so duplicate values in the response collapse
     * to one check box. LinkedHashMap keeps first-seen order, which becomes the order of the boxes
     * in the panel.
     */
    LinkedHashMap<String, String> loc;
    /**
     * Maps each ORSID to a row that carries it. The row supplies the check box label (last name,
     * first name) and is also stored as the box's tag.
     */
    LinkedHashMap<String, PendingAssignment> ORS;
    LinkedHashMap<String, String> Discipline;
    LinkedHashMap<String, String> month;
    /**
     * Set to the radio button that the month group reports as checked. Its tag gives the month
     * count.
     */
    AppCompatRadioButton rd;
    /**
     * Shown with "No Discharge Case" when a load returns no rows, and hidden when rows arrive.
     */
    RTextView tv_no_record;
    /**
     * Hold the tags of checked boxes: discipline names, place names and ORSIDs. A load with
     * isFirst true replaces them with empty lists, because the boxes they refer to are removed at
     * the same time.
     */
    ArrayList<String> selectedORS = new ArrayList<>();
    ArrayList<String> selectedDisc = new ArrayList<>();
    ArrayList<String> selectedPos = new ArrayList<>();
    /**
     * Stops the filter panel from being rebuilt each time it opens. It is set after the first
     * build and cleared by loads with isFirst true, which also remove the built views.
     */
    boolean isViewCreated = false;
    /**
     * Per-row scratch flag in the apply loop. It is reset to false before each row's category
     * checks.
     */
    boolean isAvailable = false;
    /**
     * Apply button of the filter panel. Non-first loads trigger it with performClick so the
     * current selections are reapplied to fresh rows.
     */
    private View OpeIssuetv_filter;
    /**
     * Labels for the month choices. The apply step relies on each label starting with a number
     * followed by a space.
     */
    ArrayList<String> mlist = new ArrayList<>();
    /**
     * iv_sort_filter cycles the name sort and is hidden until the role check below makes it
     * visible. iv_hold_filter opens and closes the filter panel.
     */
    ImageView iv_sort_filter, iv_hold_filter;
    ImageView myImagepos, myImagediscpline,iv_filter_expand_collapse;
    /**
     * selectedMonth is the range the last load used, and filterMonth is the choice pending in the
     * panel. For example, picking "6 months" sets filterMonth to "6". Apply then sees "3" against
     * "6", copies "6" into selectedMonth and reloads from General.AddMonth(today, 6) to today.
     */
    String selectedMonth = "3";
    String filterMonth = "3";
    /**
     * Whether the last expand/collapse tap opened all sections. It also picks the icon shown on
     * that button.
     */
    boolean isExpand = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.discharge_cases, container, false);
        iv_sort_filter = mRootView.findViewById(R.id.iv_sort_filter);
        // Hidden at first. Both branches of the role check at the end of this method make it
        // visible again and give it a listener.
        iv_sort_filter.setVisibility(View.GONE);
        mListActiveCases = mRootView.findViewById(R.id.mListActiveCases);
        tv_no_record = mRootView.findViewById(R.id.tv_no_record);
        OpenIssueFilterContainer = mRootView.findViewById(R.id.OpenIssueFilterContainer);
        Transparent = mRootView.findViewById(R.id.Transparent);

        // The view with id iv_logout serves as the back button of this screen.
        mBtnBack = mRootView.findViewById(R.id.iv_logout);

        DisciplineView = mRootView.findViewById(R.id.DisciplineView);
        iv_hold_filter = mRootView.findViewById(R.id.iv_hold_filter);
        OpeIssuetv_filter = mRootView.findViewById(R.id.OpeIssuetv_filter);
        iv_filter_expand_collapse = mRootView.findViewById(R.id.iv_filter_expand_collapse);
        rl_search_patient = mRootView.findViewById(R.id.re_search_patient);
        etSearch = mRootView.findViewById(R.id.etSearch);

        // A search runs for a key event in ACTION_DOWN, or the null event a soft keyboard sends,
        // that carries one of these IME actions. The search reloads the current month range with
        // isFirst=true through DischargeAssigment, the request that carries the search text, which
        // clears the filter choices.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_GO
                            || actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                        // The keyboard is hidden before the request starts, so the progress dialog
                        // is not partly covered.
                        General.hideSoftKeyboard(getActivity());
                        // isFirst is true, so the response drops the built panel and every checked
                        // filter. AlphabeticSorting is given as 0.
                        DischargeAssigment(General.AddMonth(General.getTodayDate(), Integer.parseInt(selectedMonth)),
                                General.getTodayDate(), true,0);
                        // Returning true marks the action handled, so the keyboard does not also
                        // run its default action for it.
                        return true;
                    }
                }
                return false;
            }
        });
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        // tap on the clear icon at the right edge of the search field
                        if ((etSearch.getCompoundDrawables()[2] == null) ? false : event.getX() + 20 >= v.getWidth() - etSearch.getCompoundDrawables()[2].getBounds().width()) {
                            if (etSearch.getCompoundDrawables()[2] == null)
                                return false;
                            // The text is cleared before the reload, so the request sends an empty
                            // search string and returns the unsearched range.
                            etSearch.setText("");
                            try {
                                General.hideSoftKeyboard(getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DischargeAssigment(General.AddMonth(General.getTodayDate(), Integer.parseInt(selectedMonth)),
                                    General.getTodayDate(), true,0);
                            // Consuming the release keeps the tap on the icon from also placing
                            // the cursor.
                            return true;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the release of the back key is handled here. It hides the keyboard and
                // returns true, so that key event stops at this field.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) &&
                        (event.getAction() == KeyEvent.ACTION_UP)) {
                    try {
                        General.hideSoftKeyboard(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });


        // These four labels become the month radio buttons. The number before the first space is
        // what ends up in filterMonth.
        mlist.add("3 months");
        mlist.add("6 months");
        mlist.add("9 months");
        mlist.add("12 months");
        mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fragment is removed without a back-stack entry, so this screen is gone
                // rather than hidden.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(DischargeCases.this);
                ft.commit();
                try {
                    // Each host cast sits in its own try. When the host is the other dashboard
                    // type, the ClassCastException is caught and printed, and the second try still
                    // runs.
                    Clinician_Dashboard fgdash = (Clinician_Dashboard) getActivity();
                    if (fgdash != null) {
                        // Asks the clinician dashboard to reload with its own static date range,
                        // then clears its fragment flag and marks the dashboard as current in
                        // General.
                        fgdash.dashboard10SecWait(Clinician_Dashboard.fromDate, Clinician_Dashboard.toDate);
                        Clinician_Dashboard.isFragment = false;
                        General.isOnDashboard = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    AccountManagerDashboard fgdash = (AccountManagerDashboard) getActivity();
                    if (fgdash != null) {
                        // Account-manager host: asks it to rebuild its dashboard.
                        fgdash.dashboard();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the removal has been committed. It drops the list's adapter so the
                // list no longer refers to the loaded rows.
                mListActiveCases.setAdapter(null);
            }
        });

        // Transparent is the dim overlay that Show makes visible behind the panel. Tapping it
        // closes the panel.
        Transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                    Hide(OpenIssueFilterContainer);
                }
            }
        });

        iv_filter_expand_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing hides each section that exists and is open and resets its arrow to
                // down. Expanding does the reverse for each section that exists and is hidden. The
                // heading null checks cover sections that were never built because their map was
                // empty.
                if (isExpand) {
                    iv_filter_expand_collapse.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_expand));
                    isExpand = false;
                    if (Disheading != null && liDisciple.getVisibility() == View.VISIBLE) {
                        liDisciple.setVisibility(View.GONE);
                        myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }

                    if (pocheading != null && poDisciple.getVisibility() == View.VISIBLE) {
                        poDisciple.setVisibility(View.GONE);
                        myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }

                    if (orsheading != null && poORS.getVisibility() == View.VISIBLE) {
                        poORS.setVisibility(View.GONE);
                        myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                    if (dischargeheading != null && podischarge.getVisibility() == View.VISIBLE) {
                        podischarge.setVisibility(View.GONE);
                        myImagedis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                } else {
                    iv_filter_expand_collapse.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_collapse));
                    isExpand = true;
                    if (Disheading != null && liDisciple.getVisibility() == View.GONE) {
                        liDisciple.setVisibility(View.VISIBLE);
                        myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }

                    if (pocheading != null && poDisciple.getVisibility() == View.GONE) {
                        poDisciple.setVisibility(View.VISIBLE);
                        myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }

                    if (orsheading != null && poORS.getVisibility() == View.GONE) {
                        poORS.setVisibility(View.VISIBLE);
                        myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                    if (dischargeheading != null && podischarge.getVisibility() == View.GONE) {
                        podischarge.setVisibility(View.VISIBLE);
                        myImagedis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                }
            }
        });
        OpeIssuetv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    // A changed month range takes precedence over the check boxes. The handler
                    // reloads with isFirst true, which clears every checked filter and rebuilds
                    // the panel on next open, then closes the panel and skips filtering.
                    if (!selectedMonth.equalsIgnoreCase(filterMonth)) {
                        selectedMonth = filterMonth;
                        // The reload uses the same role split as the initial load: the
                        // account-manager request when General.isAM is set, the clinician request
                        // otherwise.
                        if (General.isAM) {
                            DischargeAssigmentAM(General.AddMonth(General.getTodayDate(), Integer.parseInt(selectedMonth)), General.getTodayDate(),true);
                        } else {
                            DischargeAssigment(General.AddMonth(General.getTodayDate(), Integer.parseInt(selectedMonth)), General.getTodayDate(),true,0);
                        }
                        Hide(OpenIssueFilterContainer);
                        return;
                    }
                    // isCall is cleared before filtering and set again only when the filtered list
                    // has rows to show.
                    General.isCall = false;
                    if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(OpenIssueFilterContainer);
                    }
                    // Within one category a row passes if it matches any checked value. Across
                    // categories it must pass all of them, and an unchecked category lets every
                    // row through. Example: disciplines {PT} and places {A, B}: a PT row at place
                    // C fails, a PT row at B passes.
                    filterOpenIssues = new ArrayList<>();
                    if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                        for (PendingAssignment data : CurrentOpenIssues) {
                            isAvailable = false;
                            // Matching is case-insensitive against the row's Discipline. When
                            // disciplines are checked, the row's Discipline must be non-null.
                            // Otherwise equalsIgnoreCase throws, the catch at the end prints it,
                            // and the list keeps its previous contents.
                            if (selectedDisc.size() > 0) {
                                for (String Disci : selectedDisc) {
                                    if (data.Discipline.equalsIgnoreCase(Disci)) {
                                        isAvailable = true;
                                        break;
                                    } else {
                                        isAvailable = false;
                                    }
                                }
                            } else {
                                isAvailable = true;
                            }
                            // Places are checked only for rows that passed the discipline step.
                            // The else branch leaves isAvailable as it was.
                            if (selectedPos.size() > 0 && isAvailable) {
                                for (String place : selectedPos) {
                                    if (data.LocName.equalsIgnoreCase(place)) {
                                        isAvailable = true;
                                        break;
                                    } else {
                                        isAvailable = false;
                                    }
                                }
                            } else {
                                if (isAvailable) {
                                    isAvailable = true;
                                }
                            }
                            // Referral sources are checked last, by ORSID. Here the selected ID is
                            // the receiver, so a row with a null ORSID simply fails to match.
                            if (selectedORS.size() > 0 && isAvailable) {
                                for (String referral : selectedORS) {
                                    if (referral.equalsIgnoreCase(data.ORSID)) {
                                        isAvailable = true;
                                        break;
                                    } else {
                                        isAvailable = false;
                                    }
                                }
                            } else {
                                if (isAvailable) {
                                    isAvailable = true;
                                }
                            }


                            if (isAvailable) {
                                filterOpenIssues.add(data);
                            }
                        }

                        // The adapter is rebuilt on filterOpenIssues, so a later sort, which
                        // reorders that list in place, changes the rows on screen.
                        if (filterOpenIssues.size() > 0) {

                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), filterOpenIssues,"discharge");
                            pendingAssignmentadapter.setOnclickListener(DischargeCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            pendingAssignmentadapter.notifyDataSetChanged();
                        } else if (filterOpenIssues.size() == 0) {
                            mListActiveCases.setAdapter(null);
                            General.ShowDialog("No record found", getContext());
                        } else {
                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), filterOpenIssues,"discharge");
                            pendingAssignmentadapter.setOnclickListener(DischargeCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            pendingAssignmentadapter.notifyDataSetChanged();
                        }
                    } else {
                        // Reached when no rows were loaded. There is nothing to filter, so the
                        // list is cleared and a dialog is shown.
                        mListActiveCases.setAdapter(null);

                        General.ShowDialog("No record found", getContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        iv_hold_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The dialog appears only when there are no rows and both the discipline and
                    // place maps exist and are empty. Before the first successful load those maps
                    // are null, so the panel opens anyway with no sections.
                    if ((CurrentOpenIssues == null || CurrentOpenIssues.size() == 0)
                            && Discipline != null && Discipline.size() == 0
                            && loc != null && loc.size() == 0) {
                        General.ShowDialog("No Discharge Cases for filters", getContext());
                        return;
                    }
                    // The button toggles the panel. Opening it builds the sections only on the
                    // first open after a load that reset isViewCreated.
                    if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(OpenIssueFilterContainer);
                    } else {
                        Show(OpenIssueFilterContainer);
                        if (!isViewCreated) {
                            if (Discipline != null && Discipline.size() > 0) {
                                // One params instance is given to the heading and to every check
                                // box in this section. The bottom margin of 5 and the start margin
                                // of 10 set on it therefore apply to all of them.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                Disheading = new RelativeLayout(getContext());
                                Disheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                Disheading.setBackgroundResource(R.color.filterText);
                                params.setMargins(0, 0, 0, 5);
                                Disheading.setLayoutParams(params);
                                RTextView text = new RTextView(getActivity());
                                text.setText("Discipline");
                                text.setTextColor(getResources().getColor(R.color.white));
                                text.setPadding(10, 20, 10, 20);
                                text.setTextSize(17);

                                myImagediscpline = new ImageView(getContext());
                                myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                myImagediscpline.setPadding(0, 0, 15, 0);
                                // 80 by 80 pixel arrow, pinned to the right of the heading and
                                // centred in it.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        80, 80);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                myImagediscpline.setLayoutParams(layoutParams);

                                liDisciple = new LinearLayout(getContext());
                                liDisciple.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));

                                liDisciple.setOrientation(LinearLayout.VERTICAL);
                                Disheading.addView(text);
                                Disheading.addView(myImagediscpline);
                                DisciplineView.addView(Disheading);
                                // One check box per distinct discipline, in first-seen order. The
                                // tag holds the same text as the label, and that tag is what the
                                // listener adds to or removes from selectedDisc.
                                for (String key : Discipline.keySet()) {
                                    System.out.println(key + ":\t" + Discipline.get(key));
                                    checkBox = new AppCompatCheckBox(getActivity());
                                    checkBox.setText(Discipline.get(key));
                                    checkBox.setTextSize(15);
                                    checkBox.setPadding(10, 10, 10, 10);
                                    params.setMarginStart(10);
                                    checkBox.setLayoutParams(params);
                                    checkBox.setSingleLine(true);
                                    checkBox.setMaxLines(1);
                                    checkBox.setTag(Discipline.get(key));
                                    checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                    // A checked box adds its tag, and unchecking removes one equal
                                    // string from the list. Because a box is only added once and
                                    // removed once, each value appears in selectedDisc at most
                                    // once.
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            cb = (AppCompatCheckBox) buttonView;
                                            if (isChecked) {
                                                selectedDisc.add(cb.getTag().toString());
                                            } else {
                                                selectedDisc.remove(cb.getTag().toString());
                                            }
                                            Log.e("check", cb.getTag().toString());
                                            Log.e("selectedLIist", selectedDisc.toString());
                                        }
                                    });
                                    liDisciple.addView(checkBox);
                                }
                                DisciplineView.addView(liDisciple);
                                // Each section starts collapsed under its heading. The heading
                                // click, or the expand/collapse button, opens it.
                                liDisciple.setVisibility(View.GONE);
                                // Toggles just this section and flips its arrow. isExpand is left
                                // alone, so the expand/collapse button can be one state behind
                                // after such a tap.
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

                            // Place-of-service section. It is built the same way as the discipline
                            // section, from loc, and its boxes feed selectedPos.
                            if (loc != null && loc.size() > 0) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                pocheading = new RelativeLayout(getContext());
                                pocheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                pocheading.setBackgroundResource(R.color.filterText);
                                params.setMargins(0, 0, 0, 5);
                                pocheading.setLayoutParams(params);
                                RTextView text = new RTextView(getActivity());
                                text.setText("Place of service");
                                text.setTextColor(getResources().getColor(R.color.white));
                                text.setPadding(10, 20, 10, 20);
                                text.setTextSize(17);

                                myImagepos = new ImageView(getContext());
                                myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                myImagepos.setPadding(0, 0, 15, 0);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        80, 80);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                myImagepos.setLayoutParams(layoutParams);

                                poDisciple = new LinearLayout(getContext());
                                poDisciple.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));

                                poDisciple.setOrientation(LinearLayout.VERTICAL);
                                pocheading.addView(text);
                                pocheading.addView(myImagepos);
                                DisciplineView.addView(pocheading);

                                // Each box here is a new local, so the checkBox field keeps
                                // pointing at the last discipline box.
                                for (String key : loc.keySet()) {
                                    System.out.println(key + ":\t" + loc.get(key));
                                    AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
                                    checkBox.setText(loc.get(key));
                                    checkBox.setTextSize(15);
                                    checkBox.setPadding(10, 10, 10, 10);
                                    params.setMarginStart(10);
                                    checkBox.setSingleLine(true);
                                    checkBox.setMaxLines(1);
                                    checkBox.setLayoutParams(params);
                                    checkBox.setTag(loc.get(key));
                                    checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            cb = (AppCompatCheckBox) buttonView;
                                            if (isChecked) {
                                                selectedPos.add(cb.getTag().toString());
                                            } else {
                                                selectedPos.remove(cb.getTag().toString());
                                            }
                                            Log.e("check", cb.getTag().toString());
                                            Log.e("selectedPos", selectedPos.toString());
                                        }
                                    });
                                    poDisciple.addView(checkBox);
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
                            // Referral-source section. It is built from ORS, one box per ORSID.
                            if (ORS != null && ORS.size() > 0) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                orsheading = new RelativeLayout(getContext());
                                orsheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                orsheading.setBackgroundResource(R.color.filterText);
                                params.setMargins(0, 0, 0, 5);
                                orsheading.setLayoutParams(params);
                                RTextView text = new RTextView(getActivity());
                                text.setText("Ordering Referral Source");
                                text.setTextColor(getResources().getColor(R.color.white));
                                text.setPadding(10, 20, 10, 20);
                                text.setTextSize(17);

                                myImageORS = new ImageView(getContext());
                                myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                myImageORS.setPadding(0, 0, 15, 0);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        80, 80);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                myImageORS.setLayoutParams(layoutParams);

                                poORS = new LinearLayout(getContext());
                                poORS.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));

                                poORS.setOrientation(LinearLayout.VERTICAL);
                                orsheading.addView(text);
                                orsheading.addView(myImageORS);
                                DisciplineView.addView(orsheading);

                                for (String key : ORS.keySet()) {
                                    System.out.println(key + ":\t" + ORS.get(key));
                                    AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
                                    // The label is "last name, first name" of the row stored for
                                    // this ORSID. Because put replaces values, that is the last
                                    // row in the response with this ID.
                                    checkBox.setText(ORS.get(key).ORSLastName + ", " + ORS.get(key).ORSFirstName);
                                    checkBox.setTextSize(15);
                                    checkBox.setPadding(10, 10, 10, 10);
                                    params.setMarginStart(10);
                                    checkBox.setSingleLine(true);
                                    checkBox.setMaxLines(1);
                                    checkBox.setLayoutParams(params);
                                    // The tag is the row object rather than a string. The listener
                                    // below casts it back to read its ORSID.
                                    checkBox.setTag(ORS.get(key));
                                    checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            cb = (AppCompatCheckBox) buttonView;
                                            PendingAssignment tagData = (PendingAssignment) cb.getTag();

                                            if (isChecked) {
                                                // selectedORS stores ORSIDs, which the apply loop
                                                // compares with each row's ORSID.
                                                selectedORS.add(tagData.ORSID);
                                            } else {
                                                selectedORS.remove(tagData.ORSID);
                                            }
                                            Log.e("check", cb.getTag().toString());
                                            Log.e("selectedORS", selectedORS.toString());
                                        }
                                    });
                                    poORS.addView(checkBox);
                                }
                                DisciplineView.addView(poORS);
                                poORS.setVisibility(View.GONE);
                                orsheading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (poORS.getVisibility() == View.VISIBLE) {
                                            poORS.setVisibility(View.GONE);
                                            myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        } else {
                                            poORS.setVisibility(View.VISIBLE);
                                            myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                                        }
                                    }
                                });
                            }
                            // The Discharged month section is built under the same condition as
                            // the referral-source section, so it appears only when ORS has
                            // entries.
                            if (ORS != null && ORS.size() > 0) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                dischargeheading = new RelativeLayout(getContext());
                                dischargeheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                dischargeheading.setBackgroundResource(R.color.filterText);
                                params.setMargins(0, 0, 0, 5);
                                dischargeheading.setLayoutParams(params);
                                RTextView text = new RTextView(getActivity());
                                text.setText("Discharged");
                                text.setTextColor(getResources().getColor(R.color.white));
                                text.setPadding(10, 20, 10, 20);
                                text.setTextSize(17);

                                myImagedis = new ImageView(getContext());
                                myImagedis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                myImagedis.setPadding(0, 0, 15, 0);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        80, 80);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                myImagedis.setLayoutParams(layoutParams);

                                podischarge = new LinearLayout(getContext());
                                podischarge.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));

                                podischarge.setOrientation(LinearLayout.VERTICAL);
                                dischargeheading.addView(text);
                                dischargeheading.addView(myImagedis);
                                DisciplineView.addView(dischargeheading);

                                // All month buttons sit in one RadioGroup, so choosing one
                                // unchecks the rest. None starts checked, so filterMonth keeps its
                                // current value until the user picks.
                                RadioGroup radioGroup = new RadioGroup(getActivity());

                                for (String key : month.keySet()) {
                                    System.out.println(key + ":\t" + month.get(key));
                                    radioGroup.setOrientation(RadioGroup.VERTICAL);
                                    AppCompatRadioButton checkBox = new AppCompatRadioButton(getActivity());
                                    checkBox.setText(month.get(key));
                                    checkBox.setTextSize(15);
                                    checkBox.setPadding(10, 10, 10, 10);
                                    params.setMarginStart(10);
                                    checkBox.setSingleLine(true);
                                    checkBox.setMaxLines(1);
                                    checkBox.setLayoutParams(params);
                                    checkBox.setTag(month.get(key));
                                    checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                    // The group listener is set on every pass of the loop, and
                                    // each call replaces the one before. The last one set handles
                                    // all choices, and every copy does the same thing.
                                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                            // The checked button is looked up by id through the
                                            // activity's view tree, which contains this fragment's
                                            // views once they are attached.
                                            rd = getActivity().findViewById(checkedId);
                                            filterMonth = "";
                                            // tag looks like "6 months"; keep only the number
                                            String[] split = rd.getTag().toString().split(" ");

                                            // For example, "12 months" splits to ["12", "months"],
                                            // so filterMonth becomes "12". Apply later passes this
                                            // to Integer.parseInt.
                                            filterMonth = split[0];
                                            Log.e("check", rd.getTag().toString());
                                            Log.e("selectedMonth", filterMonth);
                                        }
                                    });

                                    radioGroup.addView(checkBox);
                                }

                                podischarge.addView(radioGroup);
                                DisciplineView.addView(podischarge);

                                podischarge.setVisibility(View.GONE);
                                dischargeheading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (podischarge.getVisibility() == View.VISIBLE) {
                                            podischarge.setVisibility(View.GONE);
                                            myImagedis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        } else {
                                            podischarge.setVisibility(View.VISIBLE);
                                            myImagedis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                                        }
                                    }
                                });
                            }
                            // Set after all sections are built, so later opens only show and hide
                            // the panel.
                            isViewCreated = true;
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // The role flag picks both the first request and which list the sort button reorders.
        if (General.isAM) {
            DischargeAssigmentAM(General.AddMonth(General.getTodayDate(), Integer.parseInt(selectedMonth)), General.getTodayDate(),true);
            iv_sort_filter.setVisibility(View.VISIBLE);
            iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag cycles 0 → 1 (A–Z), 1 → 2 (Z–A), 2 → 1 (A–Z). It lives in General,
                    // so the next instance of this screen continues from the last mode rather than
                    // starting at 0. The icon is set to filter_z_a after an ascending sort and to
                    // filter_a_z after a descending one.
                    if (General.flagGetDischargedAssignmentsAMsort == 0) {
                        // LMGetDischargedAssignmentsAMsort gets the same mode value as the flag,
                        // set before the sort runs.
                        General.LMGetDischargedAssignmentsAMsort = 1;
                        SortingMethodGetDischargedAssignmentsAM(1);
                        General.flagGetDischargedAssignmentsAMsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    } else if (General.flagGetDischargedAssignmentsAMsort == 1) {
                        General.LMGetDischargedAssignmentsAMsort = 2;
                        SortingMethodGetDischargedAssignmentsAM(2);
                        General.flagGetDischargedAssignmentsAMsort = 2;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                    } else if (General.flagGetDischargedAssignmentsAMsort == 2) {
                        General.LMGetDischargedAssignmentsAMsort = 1;
                        SortingMethodGetDischargedAssignmentsAM(1);
                        General.flagGetDischargedAssignmentsAMsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    }
                }
            });
        } else {

            iv_sort_filter.setVisibility(View.VISIBLE);
            // Clinician branch. It makes the sort button visible and starts the first load, with
            // the search text, through DischargeAssigment.
            DischargeAssigment(General.AddMonth(General.getTodayDate(), Integer.parseInt(selectedMonth)), General.getTodayDate(),true,0);
            iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cycle as the account-manager branch, but on the clinician flags and on
                    // holdassignments.
                    if (General.flagGetDischargedAssignmentsCliniciansort == 0) {
                        General.LMGetDischargedAssignmentsCliniciansort = 1;
                        SortingMethodGetDischargedAssignmentsClinician(1);
                        General.flagGetDischargedAssignmentsCliniciansort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    } else if (General.flagGetDischargedAssignmentsCliniciansort == 1) {
                        General.LMGetDischargedAssignmentsCliniciansort = 2;
                        SortingMethodGetDischargedAssignmentsClinician(2);
                        General.flagGetDischargedAssignmentsCliniciansort = 2;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                    } else if (General.flagGetDischargedAssignmentsCliniciansort == 2) {
                        General.LMGetDischargedAssignmentsCliniciansort = 1;
                        SortingMethodGetDischargedAssignmentsClinician(1);
                        General.flagGetDischargedAssignmentsCliniciansort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    }
                }
            });
        }
        return mRootView;
    }

    /**
     * Slides the view in from its own width to 0 over 500 ms. setFillAfter keeps the final
     * position. If the view has not been laid out yet, its width is 0 and it simply appears.
     */
    public void Show(View view) {
        view.setVisibility(View.VISIBLE);
        // The overlay is shown together with the panel, so a tap outside the panel reaches the
        // overlay's close handler.
        Transparent.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(view.getWidth(), 0, 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public void Hide(final View view) {
        // slide_out_right is loaded for each call. The view stays VISIBLE while the animation runs
        // and is set to GONE, along with the overlay, only when it ends.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        view.startAnimation(animation);

        // The listener is attached right after startAnimation. This still works because the
        // animation starts on a later frame, so onAnimationEnd is reported.
        animation.setAnimationListener(new Animation.AnimationListener() {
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
     * Sorts holdassignmentss in place, which is the list the account-manager adapter was built
     * from, and any filtered list (filterOpenIssues) the adapter may show, then refreshes and
     * re-sets the adapter. A null or empty list is left untouched. Every
     * row needs a non-null PatientLastName because the comparator calls compareToIgnoreCase on it.
     */
    private void SortingMethodGetDischargedAssignmentsAM(int sort) {
        if (sort == 1) {
            if (holdassignmentss != null && holdassignmentss.size() > 0) {
                Comparator<PendingAssignment> byLastName = new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                        // ascending by patient last name
                        return pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                    }
                };
                // One comparator sorts both lists, so the full list and the filtered list stay in
                // the same order whichever one the adapter holds.
                Collections.sort(holdassignmentss, byLastName);
                if (filterOpenIssues != null) {
                    Collections.sort(filterOpenIssues, byLastName);
                }
                // Logs each last name with the list size, in sorted order.
                for (int i = 0; i < holdassignmentss.size(); i++) {
                    Log.d("SortingAZPending", " \t" + holdassignmentss.get(i).PatientLastName.toString() + " -- " + holdassignmentss.size());
                }

                // Needs an adapter from an earlier successful load. Setting it on the list again
                // after the notification also resets the list to its first row.
                pendingAssignmentadapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(pendingAssignmentadapter);
            }

        } else if (sort == 2) {
            if (holdassignmentss != null && holdassignmentss.size() > 0) {
                Comparator<PendingAssignment> byLastNameDesc = new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                        // descending by patient last name
                        return -pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                    }
                };
                Collections.sort(holdassignmentss, byLastNameDesc);
                if (filterOpenIssues != null) {
                    Collections.sort(filterOpenIssues, byLastNameDesc);
                }
                for (int i = 0; i < holdassignmentss.size(); i++) {
                    Log.d("SortingZAPending", " \t" + holdassignmentss.get(i).PatientLastName.toString() + " -- " + holdassignmentss.size());
                }

                pendingAssignmentadapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(pendingAssignmentadapter);

            }
        }
    }

    private void DischargeAssigmentAM(String FROM_DATE, String TO_DATE,final boolean isFirst) {

        // With no connection the method returns before showing progress or sending anything, so
        // the current list stays as it was.
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");


        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        // Empty strings fill two of the request's fields. The user ID and practice code come from
        // the stored login, the provider ID from Clinician_Dashboard's static field, and the dates
        // give the range: FROM_DATE is the start, today the end.
        apiInterface.GetDischargeCasesAM("",General.userLoginResponse.userID,Clinician_Dashboard.ProviderId,"",FROM_DATE,TO_DATE, ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                try {
                    // A non-null, successful body is needed. Anything else shows the generic error
                    // dialog.
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // The cast requires the converter to return an ArrayList. A different list
                        // type would throw, and the catch below would print it.
                        holdassignmentss = (ArrayList<PendingAssignment>) response.body();
                        // A first load discards the filter maps, selections and built panel views.
                        // The maps start empty and are refilled from this response, and the panel
                        // is rebuilt on next open.
                        if (isFirst){
                            General.isCall = false;
                            CurrentOpenIssues = new ArrayList<>();
                            Discipline = new LinkedHashMap<>();
                            loc = new LinkedHashMap<>();
                            ORS = new LinkedHashMap<>();
                            month = new LinkedHashMap<>();
                            // removeAllViews drops every heading and section. With isViewCreated
                            // cleared, the next open of the panel builds new ones.
                            DisciplineView.destroyDrawingCache();
                            DisciplineView.removeAllViews();
                            selectedDisc = new ArrayList<>();
                            selectedPos = new ArrayList<>();
                            selectedORS = new ArrayList<>();

                            isViewCreated = false;
                        }

                        if (holdassignmentss.size() > 0) {
                            // CurrentOpenIssues and holdassignmentss now refer to the same list,
                            // so sorting one reorders the other.
                            CurrentOpenIssues = holdassignmentss;
                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), holdassignmentss,"discharge");
                            pendingAssignmentadapter.setOnclickListener(DischargeCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            tv_no_record.setVisibility(View.GONE);

                            // Rows with a null or empty discipline, place or ORSID add nothing to
                            // that map. put keeps the first insertion order, but for ORS the
                            // stored row becomes the last one with that ID.
                            for (PendingAssignment data : response.body()) {

                                if (!TextUtils.isEmpty(data.Discipline) && data.Discipline != null) {
                                    Discipline.put(data.Discipline, data.Discipline);
                                }
                                if (!TextUtils.isEmpty(data.LocName) && data.LocName != null) {
                                    loc.put(data.LocName, data.LocName);
                                }
                                if (!TextUtils.isEmpty(data.ORSID) && data.ORSID != null) {
                                    ORS.put(data.ORSID, data);
                                }
                            }

                            // Refills the month choices. The same labels go in on every load, so
                            // the map holds exactly those four entries.
                            for (int i = 0; i < mlist.size(); i++) {
                                month.put(mlist.get(i), mlist.get(i));
                            }
                            // A load with isFirst false keeps the previous selections and
                            // reapplies them to the new rows by clicking apply.
                            if (!isFirst){
                                OpeIssuetv_filter.performClick();
                            }
                        } else {
                            // An empty result shows the no-record text. On a first load the maps
                            // are left empty, so opening the filter then shows the "No Discharge
                            // Cases for filters" dialog.
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No Discharge Case");
                            mListActiveCases.setAdapter(null);
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block dismisses the progress dialog on success, on error and on
                    // any exception in the handling above.
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // If the connection dropped, onFailure returns quietly after dismissing progress.
                // Otherwise the user sees a generic error.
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

    /**
     * Clinician counterpart of the sort above. It sorts holdassignments and any filtered list
     * (filterOpenIssues) the clinician adapter may show, under the same non-null last-name rule.
     */
    private void SortingMethodGetDischargedAssignmentsClinician(int sort) {
        if (sort == 1) {
            if (holdassignments != null && holdassignments.size() > 0) {
                Comparator<PendingAssignment> byLastName = new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                        // ascending by patient last name
                        return pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                    }
                };
                Collections.sort(holdassignments, byLastName);
                if (filterOpenIssues != null) {
                    Collections.sort(filterOpenIssues, byLastName);
                }
                for (int i = 0; i < holdassignments.size(); i++) {
                    Log.d("SortingAZPending", " \t" + holdassignments.get(i).PatientLastName.toString() + " -- " + holdassignments.size());
                }

                pendingAssignmentadapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(pendingAssignmentadapter);
            }

        } else if (sort == 2) {
            if (holdassignments != null && holdassignments.size() > 0) {
                Comparator<PendingAssignment> byLastNameDesc = new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                        // descending by patient last name
                        return -pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                    }
                };
                Collections.sort(holdassignments, byLastNameDesc);
                if (filterOpenIssues != null) {
                    Collections.sort(filterOpenIssues, byLastNameDesc);
                }
                for (int i = 0; i < holdassignments.size(); i++) {
                    Log.d("SortingZAPending", " \t" + holdassignments.get(i).PatientLastName.toString() + " -- " + holdassignments.size());
                }

                pendingAssignmentadapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(pendingAssignmentadapter);

            }
        }
    }

    /**
     * Clinician counterpart of DischargeAssigmentAM. It sends the search text and the secondary
     * provider ID, stores the rows in holdassignments, and otherwise handles the response and
     * failure in the same way.
     */
    private void DischargeAssigment(String FROM_DATE, String TO_DATE,final boolean isFirst,int AlphabeticSorting) {

        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");

        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        // The search field's current text is sent as typed. After the clear icon is used it is
        // empty, which matches no search.
        apiInterface.GetDischargeCases(Clinician_Dashboard.ProviderId,"",FROM_DATE,TO_DATE,"","","",Objects.requireNonNull(etSearch.getText()).toString(),Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // The same ArrayList cast as the account-manager load, and the same catch
                        // covers it.
                        holdassignments = (ArrayList<PendingAssignment>) response.body();
                        if (isFirst){
                            General.isCall = false;
                            CurrentOpenIssues = new ArrayList<>();
                            Discipline = new LinkedHashMap<>();
                            loc = new LinkedHashMap<>();
                            ORS = new LinkedHashMap<>();
                            month = new LinkedHashMap<>();
                            DisciplineView.destroyDrawingCache();
                            DisciplineView.removeAllViews();
                            selectedDisc = new ArrayList<>();
                            selectedPos = new ArrayList<>();
                            selectedORS = new ArrayList<>();

                            isViewCreated = false;
                        }

                        // Non-empty result: the adapter is built on holdassignments, which the
                        // clinician sort reorders in place.
                        if (holdassignments.size() > 0) {
                            CurrentOpenIssues = holdassignments;
                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), holdassignments,"discharge");
                            pendingAssignmentadapter.setOnclickListener(DischargeCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            tv_no_record.setVisibility(View.GONE);

                            // Collects the distinct discipline, place and referral values for the
                            // panel, under the same skip and replace rules as the account-manager
                            // load.
                            for (PendingAssignment data : response.body()) {

                                if (!TextUtils.isEmpty(data.Discipline) && data.Discipline != null) {
                                    Discipline.put(data.Discipline, data.Discipline);
                                }
                                if (!TextUtils.isEmpty(data.LocName) && data.LocName != null) {
                                    loc.put(data.LocName, data.LocName);
                                }
                                if (!TextUtils.isEmpty(data.ORSID) && data.ORSID != null) {
                                    ORS.put(data.ORSID, data);
                                }
                            }

                            for (int i = 0; i < mlist.size(); i++) {
                                month.put(mlist.get(i), mlist.get(i));
                            }
                            // Reapplies the current panel selections when this load keeps them,
                            // that is when isFirst is false.
                            if (!isFirst){
                                OpeIssuetv_filter.performClick();
                            }
                        } else {
                            // No rows: the list is cleared and the no-record text is shown.
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No Discharge Case");
                            mListActiveCases.setAdapter(null);
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Dismisses progress whatever happened above.
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Offline failures are dropped silently. Any other failure shows the generic error
                // dialog.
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
    public void onItem(PendingAssignment s, String type) {
        try {
            new PendingAssignment();
            // Builds a ScheduleResponse from the row, because the notes and history screens
            // receive that type under "object" instead of the row itself.
            ScheduleResponse obj = new ScheduleResponse();
            obj.patientFirstName = s.PatientFirstName;
            obj.patientLastName = s.PatientLastName;
            obj.pATIENTACCOUNT = s.patient_account;
            obj.cASEID = s.Case_id;
            obj.Case_no = s.Case_no;
            obj.Discipline_id = s.Discipline_id;
            obj.Discipline = s.Discipline;
            obj.address = s.Address;
            obj.city = s.City;
            obj.region = s.region;
            obj.locName = s.LocName;
            obj.state = s.State;
            obj.zip = s.Zip;
            obj.AllAppointments = "";
            obj.ProviderID = s.Treating_provider_id;
            // The provider name is given as "last, first".
            obj.ProviderName = s.ProviderLastName + ", " + s.ProviderFirstName;

            // Uses the activity's fragment manager, so the new screen is added to the dashboard
            // container rather than inside this fragment.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Bundle b1 = new Bundle();
            // The row goes in first, and the Notes and App_history branches overwrite the same key
            // with obj. The row is also stored in the static PendingnHoldAssignment.selecteditem
            // for other screens to read.
            b1.putParcelable("object", s);
            PendingnHoldAssignment.selecteditem = s;

            // Action names are matched ignoring case. Any other name falls through with no
            // navigation.
            if (type.equalsIgnoreCase("Details")) {

                // The Intent carries no extras. The row is left in
                // PendingnHoldAssignment.selecteditem set above.
                startActivity(new Intent(getContext(), Order_Case_Details.class));
            } else if (type.equalsIgnoreCase("Notes")) {
                b1.putParcelable("object", obj);
                GeneralNote fAssign = new GeneralNote();
                fAssign.setArguments(b1);
                // With isFromRD cleared just above, the container choice comes down to
                // General.isAM: the account-manager dashboard when it is set, the clinician
                // dashboard otherwise.
                General.isFromRD = false;
                if (General.isFromRD && General.isOpenIssueRD) {
                    ft.add(R.id.frameLauoutdashboard, fAssign);
                } else if (General.isAM) {
                    ft.add(R.id.AccountManager_dashboard, fAssign);
                } else {
                    ft.add(R.id.Clincian_dashboard, fAssign);
                }
                // The notes screen is added on top of this fragment and put on the back stack, so
                // back removes it and shows this list again.
                ft.addToBackStack(null);
                ft.commit();
            } else if (type.equalsIgnoreCase("App_history")) {
                // Sets the app-history flag in General before the screen opens, with the same obj
                // payload and role-based container as the notes branch.
                General.isAppHistoryFromRD = true;
                AppointmentHistory fAssign = new AppointmentHistory();
                b1.putParcelable("object", obj);
                fAssign.setArguments(b1);
                if (General.isAM) {
                    ft.add(R.id.AccountManager_dashboard, fAssign);
                } else {
                    ft.add(R.id.Clincian_dashboard, fAssign);
                }
                // As with notes, back pops the history screen and returns here.
                ft.addToBackStack(null);
                ft.commit();
            }
        } catch (Exception e) {
            // Any exception while building the payload or committing the transaction is printed,
            // and the tap does nothing further.
            e.printStackTrace();
        }
    }
}
