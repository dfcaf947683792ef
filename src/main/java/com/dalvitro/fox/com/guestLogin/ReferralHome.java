/*
 * Shows the guest's referral orders in a list and lets the guest start a new referral. On creation
 * and on each swipe-to-refresh, getReferralOrdersNew fetches the list through Retrofit behind a
 * progress dialog. A Success status fills the RecyclerView and the count label, and "no record"
 * clears the list and shows the empty-state text. getPreviousReferralStatus asks the server
 * through AndroidNetworking whether the guest may send another referral and, when allowed, saves
 * an encrypted work ID and opens ProviderInformation. Back opens a yes/no dialog whose YES
 * restarts MainActivity as a fresh task.
 */
package com.dalvitro.fox.com.guestLogin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.ReferralHomeAdapter;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.AccessToken;
import com.dalvitro.fox.com.guestLogin.model.GetReferralOrder;
import com.dalvitro.fox.com.guestLogin.model.GetReferralStatus;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import info.hoang8f.widget.FButton;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferralHome extends AppCompatActivity {

    FButton btnReferralHome;
    AlertDialog.Builder builder;
    SwipeRefreshLayout mainFrameLayout;
    TextView textReferralHome;
    ImageView addReferralHome;
    public RecyclerView mRecyclerView;
    private ReferralHomeAdapter mUserAdapter;
    SharedPreferences preferences;
    private MyProgress mProgress;
    TextView orderCount;
    /**
     * Number of entries from the last successful load, shown in parentheses in orderCount; it is
     * reset to 0 on a "no record" reply.
     */
    int orderCounts=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_home);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        addReferralHome=(ImageView)findViewById(R.id.addReferralHome);
        mainFrameLayout=(SwipeRefreshLayout) findViewById(R.id.mainFrameLayout);
        mainFrameLayout.setColorSchemeResources(R.color.buttonColor);
        btnReferralHome = (FButton) findViewById(R.id.btnReferralHome);
        textReferralHome=(TextView) findViewById(R.id.textReferralHome);
        orderCount=(TextView) findViewById(R.id.orderCount) ;
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs the first load before the listeners are attached; the list fills in later, when the
        // callback arrives.
        getReferralOrdersNew();

        mainFrameLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getReferralOrdersNew();
                        // Hides the swipe spinner right after the request is queued rather than
                        // when it completes; the progress dialog from getReferralOrdersNew shows
                        // the wait instead.
                        mainFrameLayout.setRefreshing(false);
                    }
                }
        );

        btnReferralHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the add icon both open the same ProviderInformation screen with
                // the same slide transition.
                Intent intent = new Intent(ReferralHome.this, ProviderInformation.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
            }
        });

        addReferralHome.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent intent = new Intent(ReferralHome.this, ProviderInformation.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
            }

        });


    }

    /**
     * Loads the guest's referral list and updates the list, the count label and the empty-state
     * text from the reply's status. Each call shows its own progress dialog, and every callback
     * path dismisses it.
     */
    public void getReferralOrdersNew() {

        // Requests a token first when CheckStrings holds none, without an Activity (one made by
        // hand has no context to fetch with).
        if (CheckStrings.accessToken == null) {
            RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getToken("YOUR_TOKEN_SECRET").enqueue(new Callback<AccessToken>() {
                @Override
                public void onResponse(Call<AccessToken> call, Response<AccessToken> result) {
                    if (result.body() != null && result.body().accessTokenInfo != null)
                        CheckStrings.accessToken = result.body().accessTokenInfo.accessToken;
                }

                @Override
                public void onFailure(Call<AccessToken> call, Throwable t) {
                }
            });
        }
        // When offline, returns before any dialog is shown, so the list and count from the
        // previous load stay on screen.
        if (!General.isInternetAvaiable(this)) {
            return;
        }
        mProgress = MyProgress.show(this, "Loading please wait.");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        // Sends the guest ID, the fixed header value and the practice code;
        // General.userLoginResponse must already be set before this runs.
        Call<GetReferralOrder> call = apiService.GuestLoginGetRefferal_List(CheckStrings.getGuestId(),ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<GetReferralOrder>() {
            @Override
            public void onResponse(Call<GetReferralOrder> call, Response<GetReferralOrder> result) {
                // Dismissed first so the progress dialog is gone on every branch below, including
                // the error dialog.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (result.body() != null && result.isSuccessful()) {
                    // The status match ignores case, so "Success" or "SUCCESS" both take this
                    // branch; an empty or null status skips it.
                    if (result.body().status != null && !result.body().status.equalsIgnoreCase("") && result.body().status.equalsIgnoreCase("Success")){

                        // The count is the size of responseWorkQueues, for example 3 entries gives
                        // the label "(3)".
                        orderCounts=result.body().responseWorkQueues.size();
                        orderCount.setText("("+orderCounts+")");
                        textReferralHome.setVisibility(View.GONE);
                        // The adapter receives the whole response body, and setting it replaces
                        // whatever list was shown before.
                        mUserAdapter = new ReferralHomeAdapter(ReferralHome.this, result.body());
                        mRecyclerView.setAdapter(mUserAdapter);
                    }
                    else if ("no record".equals(result.body().status)){
                        orderCounts=0;
                        orderCount.setText("("+orderCounts+")");
                        mRecyclerView.setAdapter(null);
                        textReferralHome.setVisibility(View.VISIBLE);
                    }
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                } else {
                    // Reached for a non-2xx reply or a missing body.
                    General.ShowDialog("Something went wrong", ReferralHome.this);
                }
            }

            @Override
            public void onFailure(Call<GetReferralOrder> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                // A failure while offline ends silently; the error dialog appears only when the
                // device still has a connection.
                if (!General.isInternetAvaiable(ReferralHome.this)) {
                    return;
                }
                General.ShowDialog("Something went wrong", ReferralHome.this);
            }
        });
    }


    /**
     * Asks the server whether the guest may send another referral. A FAIL status with no work ID
     * shows the limit message; a Success status with a work ID stores it encrypted and moves on to
     * ProviderInformation.
     */
    public void getPreviousReferralStatus() {
        if (!General.isInternetAvaiable(this)) {
            return;
        }
        mProgress = MyProgress.show(this, "Loading please wait.");
        // Posts the guest ID as a form field and sends CheckStrings.accessToken as a bearer token
        // in the Authorization header.
        AndroidNetworking.post(ServicesLinks.SERVICE_REFERENCE + "GuestLogin/Get_Previous_Referral_Status")
                .addBodyParameter("guestID", CheckStrings.getGuestId())
                .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(GetReferralStatus.class, new ParsedRequestListener<GetReferralStatus>() {
                    @Override
                    public void onResponse(GetReferralStatus result) {
                        // Only two combinations act: no work ID with FAIL, or a work ID with
                        // Success. Any other reply just closes the progress dialog.
                        if (result.workId==null && result.status.equalsIgnoreCase("FAIL")){
                            General.ShowDialog("Your maximum number of attempts as Guest has reached its limit. Please register to continue sending referrals.",ReferralHome.this);
                        }else if (result.workId!=null && result.status.equalsIgnoreCase("Success")) {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                            try {
                                // If encryption throws, the exception is printed and WorkID is
                                // never put. The commit and the navigation below still run.
                                editor.putString("WorkID", new EDEAS().encrypt(result.workId.toString()));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (InvalidKeyException e) {
                                e.printStackTrace();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (NoSuchPaddingException e) {
                                e.printStackTrace();
                            } catch (InvalidAlgorithmParameterException e) {
                                e.printStackTrace();
                            } catch (IllegalBlockSizeException e) {
                                e.printStackTrace();
                            } catch (BadPaddingException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            // commit writes synchronously, so the stored WorkID is already on disk
                            // when ProviderInformation starts.
                            editor.commit();
                            Intent intent = new Intent(ReferralHome.this, ProviderInformation.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                        }
                        // Closed after either branch and also when neither matched.
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("Error",error.toString());
                        // A lost connection gets its own message; any other error gets the generic
                        // one.
                        if (!CheckStrings.isNetworkConnected(getApplicationContext())) {
                            General.ShowDialog("Please check internet connection", ReferralHome.this);
                        } else {
                            General.ShowDialog("Something went wrong", ReferralHome.this);
                        }
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        final AlertDialog alertDialog;
        AlertDialog.Builder skipbuilder = new AlertDialog.Builder(this);
        // The dialog is created from the builder first and the custom view is attached later
        // through setView.
        alertDialog = skipbuilder.create();
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = factory.inflate(R.layout.general_dialog_yes_no, null);
        RTextView tv_message = (RTextView) view.findViewById(R.id.tv_message);
        RTextView tv_ok = (RTextView) view.findViewById(R.id.tv_ok);
        RTextView tv_cancel = (RTextView) view.findViewById(R.id.tv_cancel);
        tv_ok.setText("YES");
        tv_cancel.setText("NO");
        tv_message.setText("Do you really want to exit?");
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ReferralHome.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK clears the existing task, so MainActivity becomes its
                // only activity. finish then ends this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                alertDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
        // With cancel and outside touch both disabled, only the YES and NO labels can close the
        // dialog.
        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets only the inflated layout's own background show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        alertDialog.show();
    }
}
