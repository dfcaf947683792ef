/*
 * Sends the reset-password request through the Retrofit client and publishes the reply on a
 * LiveData that the view model passes on to the screen. The constructor builds the dialog helpers
 * and the LiveData. resetPassword checks connectivity, shows a progress dialog and enqueues the
 * call. Its callbacks dismiss the progress dialog and post either the response body or null, and a
 * posted null is what makes the observer show an error.
 */
package com.dalvitro.fox.com.guestLogin.mvvm.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalvitro.fox.com.guestLogin.common.GeneralClass;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.RequestForgetPassword;
import com.dalvitro.fox.com.guestLogin.model.response.ResponceForgetPassword;
import com.dalvitro.fox.serviceclient.RAPIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivityRepository  {

    Context context;
    GeneralClass generalClass;
    GeneralClass.DialogBox dialogBox;
    GeneralClass.ProgressDialog progressDialog;
    /**
     * There is one instance per repository; the view model hands it out from APIInit, so the
     * screen must observe it after that call.
     */
    private MutableLiveData<ResponceForgetPassword> responseForgetPasswordLiveData;
    private ResetPasswordActivityRepository resetPasswordActivityRepository;

    public ResetPasswordActivityRepository(Context context, GeneralClass generalClass) {
        this.context = context;
        this.generalClass = generalClass;
        dialogBox = generalClass.new DialogBox();
        progressDialog = generalClass.new ProgressDialog(context);
        responseForgetPasswordLiveData = new MutableLiveData<>();
    }


    public void resetPassword(final RequestForgetPassword requestForgetPassword) {
        // When offline, this returns before any request is made or value posted, so the observer
        // hears nothing.
        boolean isConnected = dialogBox.isInternetAvailable(context);
        if (!isConnected) {
            return;
        }
        progressDialog.show(context, "Resetting password, please wait.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).ResetPassword(requestForgetPassword, ServicesLinks.HEADER_VALUE).enqueue(new Callback<ResponceForgetPassword>() {
            @Override
            public void onResponse(Call<ResponceForgetPassword> call, Response<ResponceForgetPassword> mObj) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (mObj != null) {
                    // Retrofit's body() is null for non-2xx responses, so those replies also reach
                    // the observer as null.
                    responseForgetPasswordLiveData.postValue(mObj.body());
                } else {
                    responseForgetPasswordLiveData.postValue(null);
                    dialogBox.ErrorDialog(context);
                }
            }

            @Override
            public void onFailure(Call<ResponceForgetPassword> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (t != null) {

                    // If the failure came with connectivity gone, nothing is posted and the
                    // observer stays silent.
                    boolean isConnected = dialogBox.isInternetAvailable(context);
                    if (!isConnected) {
                        return;
                    }
                    // The screen's observer shows the error dialog for the null posted here.
                    responseForgetPasswordLiveData.postValue(null);
                } else {
                    responseForgetPasswordLiveData.postValue(null);
                }
            }
        });
    }

    public LiveData<ResponceForgetPassword> getResponseForgetPasswordLiveData() {
        return responseForgetPasswordLiveData;
    }


}
