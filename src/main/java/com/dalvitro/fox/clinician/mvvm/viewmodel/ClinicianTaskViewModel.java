/*
 * Holds a ClinicianTaskRepository for this view model, but the field stays null until init() is
 * called, so init() must run before the repository is used.
 */
package com.dalvitro.fox.clinician.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.dalvitro.fox.clinician.mvvm.model.ClinicianTaskRepository;

public class ClinicianTaskViewModel extends AndroidViewModel {

    ClinicianTaskRepository clinicianTaskRepository;

    public ClinicianTaskViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call replaces the repository with a new instance, dropping whatever state the earlier
     * one held.
     */
    public void init(){
        clinicianTaskRepository= new ClinicianTaskRepository();
    }
}
