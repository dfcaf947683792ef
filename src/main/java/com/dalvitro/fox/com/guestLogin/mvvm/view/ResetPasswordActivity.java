/*
 * Hosts the reset-password screen. It binds the layout to a view model that the factory builds
 * from this Activity and a fresh model, then sets up the repository and observes its reply. A
 * reply with a status goes to the model's dialog logic, while a null reply or null status shows a
 * generic error. Any pause ends the screen, and Back is ignored.
 */
package com.dalvitro.fox.com.guestLogin.mvvm.view;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.GeneralClass;
import com.dalvitro.fox.com.guestLogin.model.response.ResponceForgetPassword;
import com.dalvitro.fox.com.guestLogin.mvvm.model.ResetPasswordActivityModel;
import com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel;
import com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordViewModelFactory;
import com.dalvitro.fox.databinding.ActivityResetPasswordBinding;

public class ResetPasswordActivity extends AppCompatActivity {
     ActivityResetPasswordBinding binding;
     ResetPasswordActivityViewModel resetPasswordActivityViewModel;
     GeneralClass generalClass;
     GeneralClass.DialogBox dialogBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password);
        // The factory receives the Activity itself, which the view model later casts to read the
        // intent and start activities.
        resetPasswordActivityViewModel = ViewModelProviders.of(ResetPasswordActivity.this,
                new ResetPasswordViewModelFactory(ResetPasswordActivity.this, new ResetPasswordActivityModel())).
                get(ResetPasswordActivityViewModel.class);
        binding.setResetPasswordActivityViewModel(resetPasswordActivityViewModel);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        userResetPassword();
    }



    private void userResetPassword(){
        generalClass = new GeneralClass();
        dialogBox  = generalClass.new DialogBox();
        // APIInit must run before observing because it creates the LiveData that
        // getResponseForgetPasswordLiveData returns; without it, observe would be called on null.
        resetPasswordActivityViewModel.APIInit();

        resetPasswordActivityViewModel.getResponseForgetPasswordLiveData().observe(ResetPasswordActivity.this, new Observer<ResponceForgetPassword>() {
            @Override
            public void onChanged(ResponceForgetPassword responceForgetPassword) {
                if (responceForgetPassword != null && responceForgetPassword.getStatus() != null){
                    resetPasswordActivityViewModel.responseSuccess(ResetPasswordActivity.this,responceForgetPassword);
                }else {
                    dialogBox.ErrorDialog(ResetPasswordActivity.this);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the screen never resumes, so returning to it starts over from a
        // new intent.
        finish();
    }

    /**
     * Back is swallowed, which leaves buttonExit and the success dialog's OK as the ways off this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }
}
