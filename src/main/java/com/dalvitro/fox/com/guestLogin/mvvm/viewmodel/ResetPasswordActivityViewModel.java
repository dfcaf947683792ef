/*
 * Backs the reset-password layout. It reads the reset link from the launching intent, splits it
 * through the model and prepares one RequestForgetPassword at construction. Focus listeners switch
 * which hint texts are visible, and passwordMatched stores the entered password in the model only
 * when both fields agree. buttonContinue encrypts that password and sends the request through the
 * repository. APIInit must be called before resetPassword or getResponseForgetPasswordLiveData,
 * since it creates the repository and its LiveData.
 */
package com.dalvitro.fox.com.guestLogin.mvvm.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.common.EncryptAndDecrypt;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.GeneralClass;
import com.dalvitro.fox.com.guestLogin.model.request.RequestForgetPassword;
import com.dalvitro.fox.com.guestLogin.model.response.ResponceForgetPassword;
import com.dalvitro.fox.com.guestLogin.mvvm.model.ResetPasswordActivityModel;
import com.dalvitro.fox.com.guestLogin.mvvm.repository.ResetPasswordActivityRepository;
import com.dalvitro.fox.storage.StorageManager;

public class ResetPasswordActivityViewModel extends ViewModel {

    /**
     * This must be an Activity because init and buttonExit cast it.
     */
    private Context context;
    private ResetPasswordActivityModel resetPasswordActivityModel;
    /**
     * Built once in init and reused; buttonContinue fills in only the password, so a second tap
     * resends the same email, key and device data.
     */
    RequestForgetPassword requestForgetPassword;

    /**
     * These are bound to the layout and hold View.VISIBLE or View.GONE.
     */
    public ObservableInt tvResetPasswordVisibility,passwordInstructionVisibility,confirmPasswordInstructionVisibility;
    public ObservableField<String> password, confirmPassword;
    public int Cases;

    private ResetPasswordActivityRepository resetPasswordActivityRepository;
    private LiveData<ResponceForgetPassword> responseForgetPasswordLiveData;
    GeneralClass generalClass;
    GeneralClass.DialogBox dialogBox;
    GeneralClass.ProgressDialog progressDialog;

    public ResetPasswordActivityViewModel(Context context, ResetPasswordActivityModel resetPasswordActivityModel) {
        this.resetPasswordActivityModel = resetPasswordActivityModel;
        this.context = context;
        init();
    }
    /**
     * Runs from the constructor, so the intent extra named by General.decryptEmail must hold a
     * non-null value containing '^'. Otherwise the split calls below throw and the view model
     * cannot be created.
     */
    private void init() {
        if (((Activity)context).getIntent() != null){
            resetPasswordActivityModel.setEncryptEmail(((Activity)context).getIntent().getStringExtra(General.decryptEmail));
        }
        generalClass = new GeneralClass();
        dialogBox  = generalClass.new DialogBox();
        progressDialog = generalClass.new ProgressDialog(context);

        tvResetPasswordVisibility = new ObservableInt(View.VISIBLE);
        passwordInstructionVisibility = new ObservableInt(View.GONE);
        confirmPasswordInstructionVisibility = new ObservableInt(View.GONE);
        password =new ObservableField<>();
        confirmPassword =new ObservableField<>();
        resetPasswordActivityModel.setDeviceToken(StorageManager.getDeviceToken(context));
        String decryptedEmail = resetPasswordActivityModel.getDecryptedEmail(resetPasswordActivityModel.getEncryptEmail());
        String decryptedSecretKey = resetPasswordActivityModel.getSecurityKey(resetPasswordActivityModel.getEncryptEmail());

        requestForgetPassword =new RequestForgetPassword();
        requestForgetPassword.setEmail(decryptedEmail);
        requestForgetPassword.setDeviceName("Android");
        requestForgetPassword.setDeviceToken(resetPasswordActivityModel.getDeviceToken());
        requestForgetPassword.setSecurityKey(decryptedSecretKey);
        // Joins the OS release, hardware name and model into one labelled string.
        requestForgetPassword.setDeviceInfo("Android Version Release: "+" "+Build.VERSION.RELEASE+"Hardware: "+Build.HARDWARE+" "+"Model: "+Build.MODEL);
    }

    /**
     * Acts only on gaining focus, so losing focus leaves the hints as they are; this one shows
     * only the password hint.
     */
    public View.OnFocusChangeListener passwordFocusChanged = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                tvResetPasswordVisibility.set(View.GONE);
                passwordInstructionVisibility.set(View.VISIBLE);
                confirmPasswordInstructionVisibility.set(View.GONE);
            }
        }
    };

  /**
   * Focus on the confirm field shows both hints, so the password rules stay visible while
   * confirming.
   */
  public View.OnFocusChangeListener onConfirmPasswordFocusChanged = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                tvResetPasswordVisibility.set(View.GONE);
                passwordInstructionVisibility.set(View.VISIBLE);
                confirmPasswordInstructionVisibility.set(View.VISIBLE);
             }
        }
    };


    /**
     * Does not finish this activity itself; the activity's onPause does that once MainActivity
     * comes forward.
     */
    public void buttonExit(){
        Intent intent =new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
  }

   /**
    * Sends only when passwordMatched last stored a non-null password. If encryption throws, the
    * trace is printed and the request carries whatever encryptedPassword held before, which is
    * null on the first attempt.
    */
   public void buttonContinue(){
       if (resetPasswordActivityModel.getResetPassword() != null){

           try {
               resetPasswordActivityModel.setEncryptedPassword(new EncryptAndDecrypt().encrypt(resetPasswordActivityModel.getResetPassword()));
           } catch (Exception e) {
               e.printStackTrace();
           }
           requestForgetPassword.setPassword(resetPasswordActivityModel.getEncryptedPassword());
           resetPassword(requestForgetPassword);
       }
   }

    /**
     * Each call makes a new repository and LiveData, so observers of an earlier one stop receiving
     * replies.
     */
    public void APIInit() {
        resetPasswordActivityRepository = new ResetPasswordActivityRepository(context,generalClass);
        responseForgetPasswordLiveData =  resetPasswordActivityRepository.getResponseForgetPasswordLiveData();
    }


    public void resetPassword(final RequestForgetPassword requestForgetPassword) {
        resetPasswordActivityRepository.resetPassword(requestForgetPassword);
    }


    public LiveData<ResponceForgetPassword> getResponseForgetPasswordLiveData() {
        return responseForgetPasswordLiveData;
    }

    /**
     * Passes this view model's GeneralClass so that the model's dialogs come from the same
     * instance.
     */
    public boolean responseSuccess(Context context, ResponceForgetPassword responceForgetPassword) {
        return  resetPasswordActivityModel.responseSuccess(context, generalClass,responceForgetPassword);
    }


    /**
     * The check methods from here on delegate to the model unchanged.
     */
    public boolean passwordValidation(String password,String confirmPassword) {
        return resetPasswordActivityModel.passwordValidation(password,confirmPassword);
    }

    public boolean passwordLength(String password) {
        return resetPasswordActivityModel.passwordLength(password);
    }

    public boolean passwordHasCapitalLetter(String password) {
        return resetPasswordActivityModel.passwordHasCapitalLetter(password);
    }

    public boolean passwordHasSmallLetter(String password) {
        return resetPasswordActivityModel.passwordHasSmallLetter(password);
    }

    public boolean passwordHasDigit(String password) {
        return resetPasswordActivityModel.passwordHasDigit(password);
    }

    public boolean passwordHasSpecialCharacter(String password) {
        return resetPasswordActivityModel.passwordHasSpecialCharacter(password);
    }
   /**
    * Besides returning the result, this stores the password in the model when the pair matches and
    * clears it otherwise. Example: ("Abc1!", "Abc1!") stores "Abc1!" and returns true, while
    * ("Abc1!", "abc1!") stores null and returns false.
    */
   public boolean passwordMatched(String password,String ConfirmPassword) {
        if (resetPasswordActivityModel.passwordMatched(password, ConfirmPassword)) {
            resetPasswordActivityModel.setResetPassword(password);
        }else {
            resetPasswordActivityModel.setResetPassword(null);
        }
        return   resetPasswordActivityModel.passwordMatched(password,ConfirmPassword);
    }

}
