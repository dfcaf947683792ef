/*
 * Shows two task lists as tabs in a ViewPager, sent tasks at position 0 and open tasks at position
 * 1, and passes its clicks to a ClinicianTaskRepository. onCreate binds the layout, gets the view
 * model and creates the repository. It then wires the click and page listeners, builds the pager
 * and links the tab strip to it. A page listener keeps selectedTabPosition current, so the sort
 * button acts on the visible tab. OpenTask reports counts back to this activity, and those go
 * through the repository, which retitles the tabs in mAdapter.
 */
package com.dalvitro.fox.clinician.mvvm.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.mvvm.model.ClinicianTaskRepository;
import com.dalvitro.fox.clinician.mvvm.viewmodel.ClinicianTaskViewModel;
import com.dalvitro.fox.databinding.ActivityClinicianTaskBinding;
import com.dalvitro.fox.event.FilterOpen;
import com.dalvitro.fox.event.OpenTaskFilter;
import com.dalvitro.fox.event.TaskCountListner;
import com.dalvitro.fox.regional_director.adapter.AdapterViewPager;
import com.dalvitro.fox.regional_director.fragments.OpenSendTask;
import com.dalvitro.fox.regional_director.fragments.OpenTask;

public class ClinicianTask extends AppCompatActivity implements View.OnClickListener, TaskCountListner {
    ActivityClinicianTaskBinding binding;
    Context context;
    ClinicianTaskViewModel viewModel;
    OpenTask mOpenTask;
    OpenSendTask mOpenSendTask;
    FilterOpen filterOpen;
    OpenTaskFilter openTaskSendFilter;
    AdapterViewPager mAdapter;
    String open = "";
    String openSend = "";
    /**
     * Starts at 0, matching the first page the pager shows, the sent list.
     */
    int selectedTabPosition = 0;

    /**
     * This is a separate object from the repository handed to the binding in onCreate. The running
     * open count builds up here, so only this instance holds it.
     */
    ClinicianTaskRepository model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(ClinicianTask.this, R.layout.activity_clinician_task);
        // This instance goes to the layout binding; clicks and counts use model, which is created
        // below.
        binding.setClinicianTaskRepository(new ClinicianTaskRepository());
        viewModel = new ViewModelProvider(ClinicianTask.this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ClinicianTaskViewModel.class);
        viewModel.init();

        model = new ClinicianTaskRepository();
        context = this;
        // Both calls read views from binding, so they must come after setContentView.
        init();
        setupViewPager(binding.viewpagerClTask);
        binding.tabLayoutClTask.setupWithViewPager(binding.viewpagerClTask);
    }

    private void init() {
        binding.BackButtonClTask.setOnClickListener(this);
        binding.ivSortFilterClTask.setOnClickListener(this);
        binding.ivTaskFilterClTask.setOnClickListener(this);
        binding.tvHeaderClTask.setOnClickListener(this);
        binding.tabLayoutClTask.setOnClickListener(this);
        binding.viewpagerClTask.setOnClickListener(this);
        binding.viewpagerClTask.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.BackButton_cl_task:
                model.BackButton(context);
                break;
            case R.id.iv_sort_filter_cl_task:
                Toast.makeText(ClinicianTask.this, "sort filter", Toast.LENGTH_SHORT).show();
                // mOpenTask and mOpenSendTask are assigned in setupViewPager during onCreate, so
                // by the time a click arrives they refer to the pager's fragments.
                model.SortFilter(context, binding.ivSortFilterClTask, selectedTabPosition,mOpenTask,mOpenSendTask);
                break;
            case R.id.iv_task_filter_cl_task:
                Toast.makeText(ClinicianTask.this, "task filter ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tabLayout_cl_task:
                Toast.makeText(ClinicianTask.this, "tablayout ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_header_cl_task:
                Toast.makeText(ClinicianTask.this, "Header ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.viewpager_cl_task:
                Toast.makeText(ClinicianTask.this, "viewpager ", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    private void setupViewPager(ViewPager viewPager) {
        mAdapter = new AdapterViewPager(getSupportFragmentManager());

        mOpenSendTask = new OpenSendTask();
        // open and openSend start empty and nothing in this class changes them before this runs,
        // so the plain titles are used; counts arrive later through the callbacks.
        if (TextUtils.isEmpty(openSend)) {
            // Added first, so this fragment sits at index 0, the index the repository retitles in
            // onSendCountUpdate.
            mAdapter.addFragment(mOpenSendTask, "My Open Sent");
        } else {
            mAdapter.addFragment(mOpenSendTask, "My Open Sent (" + openSend + ")");
        }


        // Registers this activity for count callbacks; the chained call returns the OpenTask,
        // which is stored and added second, at index 1.
        mOpenTask = new OpenTask().setTaskCountListner(this);

        if (TextUtils.isEmpty(open)) {

            mAdapter.addFragment(mOpenTask, "My Open");
        } else {
            mAdapter.addFragment(mOpenTask, "My Open (" + open + ")");

        }


        viewPager.setAdapter(mAdapter);
    }


    @Override
    public void onSendCountUpdate(int count) {
        // The repository shows this count as given, without summing.
        model.onSendCountUpdate(count, mAdapter);
    }

    @Override
    public void onOpenTaskCount(int count) {
// The repository adds each count to a running total, so two calls with 3 and 2 show 5.
model.onOpenTaskCount(count,mAdapter);
    }

    public void SetOnOpenSendFilterListner(OpenTaskFilter openTaskSendFilter) {
        // Replaces any listener stored earlier.
        this.openTaskSendFilter = openTaskSendFilter;
    }

    public void SetOnOpenFragmentFilterListner(FilterOpen filterOpen) {
        this.filterOpen = filterOpen;
    }
}
