package com.dalvitro.fox.regional_director.fragments;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.OrderRefferalAdapter;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Filter panel with two collapsible sections, Task Type and Ordering Referral Source. The chosen
 * keys go into selectedtt and the chosen source IDs into selectedORS, and both lists are updated
 * only by the checkbox listeners and by oRsDesign.
 */
public class PendingnHoldAssignment extends Fragment implements View.OnClickListener, SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange, AdapterOpenIssues.OnItemClick, PendingAssignmentAdapter.EditItem {

    LinearLayout ttDisciple,poORS,DisciplineView;
    RelativeLayout Tasktypeheading,orsheading;
    LinkedHashMap<String, String> TaskType;
    LinkedHashMap<String, PendingAssignment> ORS;

    AppCompatCheckBox cb;
    ImageView myImagett,myImageORS,iv_order_referal_search;

    RecyclerView rv_ordring_referal_source;
    SearchEditText etSearchOdreRefferal;
    private View searchReferalSource;
    private View OpenIssueFilterContainer;
    private View Transparent;
    OrderRefferalAdapter orderRefferalAdapter;


    AppCompatCheckBox checkBox;


    String selectedFragment;
    ProviderNRegion.ReferralRegion selectedRegion;
    ProviderNRegion.ProvidersList selectedProvider;
    private RTextView tv_treating_region,tv_treating_provider;
    ArrayList<String> selectedtt,selectedORS;

    public interface EditItem {
        void onItem(PendingAssignment item, String value);
    }


    /**
     * Builds the same Task Type section as TaskTypeFilter, but it does not clear earlier views
     * first. Each call appends another heading and list to DisciplineView.
     */
    private void TaskTypeFilter2() {

        RelativeLayout.LayoutParams layoutColumn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        Tasktypeheading = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Tasktypeheading.setLayoutParams(params);

        Tasktypeheading.setBackgroundResource(R.color.filterText);
        layoutColumn.setMargins(0, 0, 0, 5);
        Tasktypeheading.setLayoutParams(layoutColumn);


        RTextView DisName = new RTextView(getActivity());
        DisName.setText("Task Type");
        DisName.setTextColor(getResources().getColor(R.color.white));
        DisName.setPadding(20, 20, 10, 20);
        DisName.setTextSize(17);


        myImagett = new ImageView(getContext());
        myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
        myImagett.setPadding(0, 0, 15, 0);
        RelativeLayout.LayoutParams layoutRow6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutRow6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutRow6.addRule(RelativeLayout.CENTER_IN_PARENT);

        myImagett.setLayoutParams(layoutRow6);


        ttDisciple = new LinearLayout(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ttDisciple.setLayoutParams(params1);
        ttDisciple.setOrientation(LinearLayout.VERTICAL);

        Tasktypeheading.addView(DisName);
        Tasktypeheading.addView(myImagett);
        DisciplineView.addView(Tasktypeheading);

        // LinkedHashMap iterates in insertion order, so the checkboxes appear in the order
        // TaskType was filled.
        Set<String> TaskTypeMap = TaskType.keySet();

        for (String key : TaskTypeMap) {

            System.out.println(key + ":\t" + TaskType.get(key));
            checkBox = new AppCompatCheckBox(getActivity());
            checkBox.setText(" " + TaskType.get(key));
            checkBox.setTextSize(17);
            checkBox.setPadding(10, 10, 10, 10);
            layoutColumn.setMarginStart(30);
            checkBox.setLayoutParams(layoutColumn);
            checkBox.setSingleLine(true);
            checkBox.setMaxLines(1);
            layoutColumn.setMarginEnd(10);
            checkBox.setEllipsize(TextUtils.TruncateAt.END);
            checkBox.setTag(key);
            checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The tag is the TaskType key, so selectedtt holds keys, not the displayed
                    // labels.
                    cb = (AppCompatCheckBox) buttonView;

                    if (isChecked) {
                        selectedtt.add(cb.getTag().toString());
                    } else {
                        selectedtt.remove(cb.getTag().toString());
                    }
                    Log.e("check", cb.getTag().toString());
                    Log.e("selectedTask", selectedtt.toString());
                }
            });

            ttDisciple.addView(checkBox);
        }

        DisciplineView.addView(ttDisciple);

        ttDisciple.setVisibility(View.GONE);

        Tasktypeheading.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles the list and swaps the arrow drawable to match.
                if (ttDisciple.getVisibility() == View.VISIBLE) {
                    ttDisciple.setVisibility(View.GONE);
                    myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                } else {
                    ttDisciple.setVisibility(View.VISIBLE);
                    myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                }
            }
        });
    }


    private void TaskTypeFilter() {

        // Empties the previous heading and list before new ones are built. The emptied containers
        // themselves stay in DisciplineView.
        if (Tasktypeheading != null) {
            Tasktypeheading.removeAllViews();
            ttDisciple.removeAllViews();
        }

        RelativeLayout.LayoutParams layoutColumn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        Tasktypeheading = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Tasktypeheading.setLayoutParams(params);

        Tasktypeheading.setBackgroundResource(R.color.filterText);
        layoutColumn.setMargins(0, 0, 0, 5);
        // The heading and every checkbox share this one params object, so the margin changes made
        // inside the loop apply to all of them.
        Tasktypeheading.setLayoutParams(layoutColumn);


         RTextView DisName = new RTextView(getActivity());
        DisName.setText("Task Type");
        DisName.setTextColor(getResources().getColor(R.color.white));
        DisName.setPadding(20, 20, 10, 20);
        DisName.setTextSize(17);


        myImagett = new ImageView(getContext());
        myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
        myImagett.setPadding(0, 0, 15, 0);
        RelativeLayout.LayoutParams layoutRow6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutRow6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutRow6.addRule(RelativeLayout.CENTER_IN_PARENT);

        myImagett.setLayoutParams(layoutRow6);


        ttDisciple = new LinearLayout(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ttDisciple.setLayoutParams(params1);
        ttDisciple.setOrientation(LinearLayout.VERTICAL);

        Tasktypeheading.addView(DisName);
        Tasktypeheading.addView(myImagett);
        DisciplineView.addView(Tasktypeheading);

        Set<String> TaskTypeMap = TaskType.keySet();

        for (String key : TaskTypeMap) {

            System.out.println(key + ":\t" + TaskType.get(key));
            AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
            // A LinkedHashMap can hold one null key. That entry gets no checkbox.
            if (key != null) {

                checkBox.setText(" " + TaskType.get(key));
                checkBox.setTextSize(17);
                checkBox.setPadding(10, 10, 10, 10);
                layoutColumn.setMarginStart(20);
                layoutColumn.setMarginEnd(10);
                checkBox.setEllipsize(TextUtils.TruncateAt.END);
                checkBox.setSingleLine(true);
                checkBox.setMaxLines(1);
                checkBox.setLayoutParams(layoutColumn);

                checkBox.setTag(key);
                checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        cb = (AppCompatCheckBox) buttonView;

                        if (isChecked) {
                            selectedtt.add(cb.getTag().toString());
                        } else {
                            selectedtt.remove(cb.getTag().toString());
                        }
                        Log.e("check", cb.getTag().toString());
                        Log.e("selectedPos", selectedtt.toString());
                    }
                });

                ttDisciple.addView(checkBox);
            }
        }
        DisciplineView.addView(ttDisciple);

        // The list starts collapsed under a down arrow. Clicking the heading toggles it and swaps
        // the arrow.
        ttDisciple.setVisibility(View.GONE);

        Tasktypeheading.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ttDisciple.getVisibility() == View.VISIBLE) {
                    ttDisciple.setVisibility(View.GONE);
                    myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                } else {
                    ttDisciple.setVisibility(View.VISIBLE);
                    myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                }
            }
        });
    }

    private void oRsDesign() {

        if (orsheading != null) {
            orsheading.removeAllViews();
            poORS.removeAllViews();
        }

        RelativeLayout.LayoutParams layoutColumn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        orsheading = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        orsheading.setLayoutParams(params);

        orsheading.setBackgroundResource(R.color.filterText);
        layoutColumn.setMargins(0, 0, 0, 5);
        orsheading.setLayoutParams(layoutColumn);


        RTextView DisName = new RTextView(getActivity());
        DisName.setText("Ordering Referral Source");
        DisName.setTextColor(getResources().getColor(R.color.white));
        DisName.setPadding(20, 20, 10, 20);
        DisName.setTextSize(17);

        myImageORS = new ImageView(getContext());
        myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
        myImageORS.setPadding(0, 0, 15, 0);
        // The arrow needs an ID so the search icon can be placed LEFT_OF it at line 318.
        myImageORS.setId(R.id.img_id);
        RelativeLayout.LayoutParams layoutRow6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutRow6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutRow6.addRule(RelativeLayout.CENTER_IN_PARENT);

        myImageORS.setLayoutParams(layoutRow6);



        // Only the "active" fragment (case-insensitive) gets the search icon. Lines 332 and 385
        // repeat this test because iv_order_referal_search is created only here, and
        // selectedFragment must be set before this method runs.
        if (selectedFragment.equalsIgnoreCase("active")){

        iv_order_referal_search = new ImageView(getContext());
        iv_order_referal_search.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.search));
            iv_order_referal_search.setColorFilter(ContextCompat.getColor(getContext(), R.color.field_label), android.graphics.PorterDuff.Mode.SRC_IN);


        RelativeLayout.LayoutParams layoutRow7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutRow7.addRule(RelativeLayout.LEFT_OF, R.id.img_id);
            layoutRow7.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_order_referal_search.setPadding(0, 0, 20, 0);

        iv_order_referal_search.setLayoutParams(layoutRow7);
        }

        poORS = new LinearLayout(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        poORS.setLayoutParams(params1);
        poORS.setOrientation(LinearLayout.VERTICAL);

        orsheading.addView(DisName);

        if (selectedFragment.equalsIgnoreCase("active")){
            orsheading.addView(iv_order_referal_search);}

        orsheading.addView(myImageORS);
        DisciplineView.addView(orsheading);

        Set<String> ORSMap = ORS.keySet();

        for (String key : ORSMap) {

            System.out.println(key + ":\t" + ORS.get(key));
            checkBox = new AppCompatCheckBox(getActivity());
            // The label reads "Last, First", with each part title-cased.
            checkBox.setText(" " + General.toTitleCase(ORS.get(key).ORSLastName) + ", "+ General.toTitleCase(ORS.get(key).ORSFirstName) );
            checkBox.setTextSize(17);
            checkBox.setPadding(10, 10, 10, 10);
            layoutColumn.setMarginStart(30);
            checkBox.setSingleLine(true);
            checkBox.setMaxLines(1);
            layoutColumn.setMarginEnd(10);
            checkBox.setEllipsize(TextUtils.TruncateAt.END);
            // Sources already marked as checked start out selected
            if (ORS.get(key).ischeckedBox){
                checkBox.setChecked(true);
                PendingAssignment pendingAssignment = ORS.get(key);
                selectedORS.add(pendingAssignment.ORSID);
            }
            checkBox.setLayoutParams(layoutColumn);
            // The tag is the whole PendingAssignment, not the map key as in the task-type list,
            // and the listener at line 366 casts it back.
            checkBox.setTag(ORS.get(key));
            checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    cb = (AppCompatCheckBox) buttonView;
                    PendingAssignment pendingAssignment = (PendingAssignment) cb.getTag();

                    if (isChecked) {
                        selectedORS.add(pendingAssignment.ORSID);
                    } else {
                        // ArrayList.remove(Object) drops only the first matching ID.
                        selectedORS.remove(pendingAssignment.ORSID);
                    }
                    Log.e("check", cb.getTag().toString());
                    Log.e("selectedORS", selectedORS.toString());
                }
            });

            poORS.addView(checkBox);
        }

        DisciplineView.addView(poORS);

        // Sources start collapsed, like the task-type list.
        poORS.setVisibility(View.GONE);

        if (selectedFragment.equalsIgnoreCase("active")){
            iv_order_referal_search.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (searchReferalSource.getVisibility() == View.VISIBLE) {
                        Hide(searchReferalSource, true);
                    } else {
                        Show(searchReferalSource);
                        // Reopening the search panel clears old results and the query, but only
                        // once a search has created an adapter.
                        if (orderRefferalAdapter != null) {
                            rv_ordring_referal_source.setAdapter(null);
                            etSearchOdreRefferal.setText("");
                        }
                    }
                }
            });
        }

        orsheading.setOnClickListener(new OnClickListener() {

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

    private void orderReferalResearch(String searchOdreRefferal) {

        // The progress dialog is cancelled in both onResponse and onFailure, so it never outlives
        // the request.
        final MyProgress myProgress = MyProgress.show(getActivity(), "Loading data");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .SearchOrderRef(searchOdreRefferal, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<SearchOrderRef>() {
            @Override
            public void onResponse(Call<SearchOrderRef> call, Response<SearchOrderRef> response) {

                if (myProgress != null && myProgress.isShowing())
                    myProgress.cancel();

                // An unsuccessful response or an empty body only dismisses the progress dialog.
                // The results list and the query stay as they were.
                if (response.body() != null && response.isSuccessful()) {

                    SearchOrderRef searchOrderRef = response.body();

                    orderRefferalAdapter = new OrderRefferalAdapter(getContext(), searchOrderRef);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rv_ordring_referal_source.setLayoutManager(layoutManager);

                    rv_ordring_referal_source.setAdapter(orderRefferalAdapter);

                    orderRefferalAdapter.setItemClickReferral(new OrderRefferalAdapter.ItemClickReferralItem() {
                        @Override
                        public void clickReferralItem(SearchOrderRef.OrderRef orderRef) {

                        // Add the picked source as a checked entry and rebuild the filter list
                        PendingAssignment pendingAssignment = new PendingAssignment();
                        pendingAssignment.ORSID = orderRef.sOURCEID;
                        pendingAssignment.ORSLastName = orderRef.lASTNAME;
                        pendingAssignment.ORSFirstName = orderRef.fIRSTNAME;
                        pendingAssignment.ischeckedBox = true;

                        // ORS is keyed by source ID, so picking a source that is already listed
                        // replaces its entry. A LinkedHashMap keeps the original position of an
                        // existing key, and new keys go to the end of the list.
                        ORS.put(orderRef.sOURCEID, pendingAssignment);
                        // If the search panel is open, it slides out and the overlay is hidden.
                        // Otherwise the panel is slid in.
                        if (searchReferalSource.getVisibility() == View.VISIBLE) {
                            Hide(searchReferalSource, true);
                        } else {
                            Show(searchReferalSource);
                        }
                        if (ORS != null && ORS.size() > 0) {
                            oRsDesign();
                        }
                        // After a pick the filter container is slid back in, so the rebuilt source
                        // list is visible.
                        Show(OpenIssueFilterContainer);
                    }
                });
                // The query is cleared only after a successful response has loaded the results.
                etSearchOdreRefferal.setText("");
            }
        }

            @Override
            public void onFailure (Call < SearchOrderRef > call, Throwable t){

                if (myProgress != null && myProgress.isShowing())
                    myProgress.cancel();

            }
        });
    }




    /**
     * Picks the default region and provider and writes them into the two labels. The region label
     * is set only in the RD path.
     */
    private void SetRegionProvider() {

        if (General.isFromRD) {
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                // The RD path uses pendingRegionsList, and every other path uses RegionsList.
                // Either way the first region becomes the default.
                selectedRegion = General.pendingRegionsList.get(0);
                tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);
            }
        } else {
            if (General.RegionsList != null && General.RegionsList.size() > 0) {
                selectedRegion = General.RegionsList.get(0);
            }
        }

        if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
            // The default provider is the first provider of the selected region.
            selectedProvider = (ProviderNRegion.ProvidersList) General.providersLists(selectedRegion.REFERRAL_REGION_ID).get(0);

            // For a non-RD "Open" view, the provider whose source_id equals
            // Clinician_Dashboard.ProviderId replaces that default. The loop does not stop at a
            // match, so the last match wins.
            if (!General.isFromRD &&
                    selectedFragment.equalsIgnoreCase("Open")) {
                for (int i = 0; i < General.AllActiveProviderList.size(); i++) {
                    if (General.AllActiveProviderList.get(i).source_id.equals
                            (Clinician_Dashboard.ProviderId))
                        selectedProvider = General.AllActiveProviderList.get(i);
                }
            }
            // The label shows "Last, First", or just the first name when the last name is empty.
            if (TextUtils.isEmpty(selectedProvider.last_name))
                tv_treating_provider.setText(selectedProvider.first_name);
            else
                tv_treating_provider.setText(selectedProvider.last_name +
                        ", " + selectedProvider.first_name);
        } else {
            // selectedProvider is never left null. With an empty provider list it holds an empty
            // source_id, and the label reads All Providers.
            selectedProvider = new ProviderNRegion.ProvidersList();
            selectedProvider.source_id = "";
            tv_treating_provider.setText("All Providers");
        }
    }

    /**
     * Slides the view in from the right and shows the Transparent overlay behind it.
     */
    public void Show(View view) {
        view.setVisibility(View.VISIBLE);
        Transparent.setVisibility(View.VISIBLE);
        // The view starts offset by its own width and moves to 0 over 500 ms. A view that has not
        // been laid out yet has width 0, so it appears without moving.
        TranslateAnimation transAnimation = new TranslateAnimation(view.getWidth(), 0, 0, 0);
        transAnimation.setDuration(500);
        // Keeps the final position after the animation ends.
        transAnimation.setFillAfter(true);
        view.startAnimation(transAnimation);
    }

    /**
     * Slides the view out to the right. x decides whether the Transparent overlay is hidden as
     * well.
     */
    public void Hide(final View view, boolean x) {

        if (x)
            Transparent.setVisibility(View.GONE);

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is set to GONE only when the slide finishes, so it stays visible while
                // it moves out.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
