/*
 * Creates the reset-password view model with the Activity context and model it was given, since
 * that view model has no no-argument constructor.
 */
package com.dalvitro.fox.com.guestLogin.mvvm.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalvitro.fox.com.guestLogin.mvvm.model.ResetPasswordActivityModel;

public class ResetPasswordViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private Context context ;
    private ResetPasswordActivityModel resetPasswordActivityModel;

    public ResetPasswordViewModelFactory(Context context, ResetPasswordActivityModel resetPasswordActivityModel) {
        this.context = context;
        this.resetPasswordActivityModel = resetPasswordActivityModel;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ResetPasswordActivityViewModel resetPasswordActivityViewModel = new ResetPasswordActivityViewModel(context,resetPasswordActivityModel);
        return (T) resetPasswordActivityViewModel;
    }
}
