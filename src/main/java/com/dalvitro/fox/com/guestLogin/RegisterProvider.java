/*
 * Lets a new user pick a registration type and then runs the chosen registration flow inside a
 * fragment container. Picking internal user shows a message whose OK closes the screen. The two
 * referral options add a UserRegistration fragment that receives the choice as "selectedFragment".
 * On creation the registration dropdown data is fetched into the shared General.registerDropdowns.
 * Back and the toolbar arrow share one routine that reads UserRegistration's static step views to
 * step back inside the form, close a visible "Search" fragment, or pop the fragment and hide the
 * container.
 */
package com.dalvitro.fox.com.guestLogin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.response.RegisterDropdowns;
import com.dalvitro.fox.fragments.ACO_SNF_Search;
import com.dalvitro.fox.fragments.UserRegistration;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterProvider extends AppCompatActivity {
    LinearLayout li_internalUser, li_referral,li_referralSource;
    /**
     * Static so that other screens can change the header. It holds the view of the most recently
     * created instance until that instance is destroyed.
     */
    public static RTextView tv_head;
    /**
     * Bundle reused by every SetFragment call; each call overwrites its "selectedFragment" entry
     * before handing it to a new fragment.
     */
    String value = "";
    Bundle bundle;
    ImageButton btn_rdbinteraluser, btn_ordering_referring,btn_referring_source;
    ImageView iv_back;
    FrameLayout frameLayout;
    MyProgress myProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_provider);
        li_internalUser = (LinearLayout) findViewById(R.id.li_internalUser);
        li_referral = (LinearLayout) findViewById(R.id.li_referral);
        li_referralSource = (LinearLayout) findViewById(R.id.li_referralSource);
        btn_rdbinteraluser = (ImageButton) findViewById(R.id.btn_rdbinteraluser);
        btn_ordering_referring = (ImageButton) findViewById(R.id.btn_ordering_referring);
        btn_referring_source = (ImageButton) findViewById(R.id.btn_referring_source);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout_register);
        tv_head = (RTextView) findViewById(R.id.tv_head);
        bundle = new Bundle();
        tv_head.setText("Registration");

        li_internalUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row and its image button both show this message, and the dialog's OK
                // finishes the activity.
                ShowDialog("Please use your Fox user id and password to login into Fox Trax.");
            }
        });

        li_referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ordering/referring row and button both pass "Orderreferral"; the
                // referral-source row and button pass "referral".
                SetFragment("Orderreferral");
            }
        });
        btn_rdbinteraluser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog("Please use your Fox user id and password to login into Fox Trax.");
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leaving, then runs the same back logic as the hardware
                // back key.
                General.hideSoftKeyboard(RegisterProvider.this);
                onSupportNavigateUp();
            }
        });
        btn_ordering_referring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetFragment("Orderreferral");
            }
        });
        btn_referring_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetFragment("referral");
            }
        });
        li_referralSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetFragment("referral");
            }
        });

        // Starts the dropdown fetch right away so the data can arrive while the user is still
        // choosing a type.
        getRegisterDropdownNew();

    }

    /**
     * Shows a one-button message dialog. Its OK dismisses the dialog and also finishes this
     * activity, so the user leaves registration.
     */
    private void ShowDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = factory.inflate(R.layout.general_dialog, null);
        RTextView tv_message = (RTextView) view.findViewById(R.id.tv_message);
        RTextView tv_ok = (RTextView) view.findViewById(R.id.tv_ok);
        tv_message.setText(msg);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                RegisterProvider.this.finish();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        alertDialog.show();
    }


    /**
     * Fetches the registration dropdown lists with the header value and practice code, and stores
     * a successful body in General.registerDropdowns. When offline, returns without a request or a
     * progress dialog.
     */
    public void getRegisterDropdownNew() {
        if (!General.isInternetAvaiable(this)) {
            return;
        }
        myProgress = MyProgress.show(this, "Loading");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<RegisterDropdowns> call = apiService.UserRegisterDropdowns(ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<RegisterDropdowns>() {
            @Override
            public void onResponse(Call<RegisterDropdowns> call, Response<RegisterDropdowns> result) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (result.body()!=null && result.isSuccessful()) {
                    if (result.body()!=null) {
                        General.registerDropdowns=new RegisterDropdowns();
                        // The previous shared value is replaced whole by the body from this reply.
                        General.registerDropdowns=result.body();
                    }
                    else {
                        General.ShowDialog("Something went wrong", RegisterProvider.this);
                    }

                } else {
                    // Reached for a non-2xx reply or a null body.
                    General.ShowDialog("Something went wrong", RegisterProvider.this);
                }
            }
            @Override
            public void onFailure(Call<RegisterDropdowns> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                // Failures while offline end silently; the generic error dialog appears only with
                // a connection.
                if (!General.isInternetAvaiable(RegisterProvider.this)) {
                    return;
                }
                General.ShowDialog("Something went wrong", RegisterProvider.this);
            }
        });
    }



    @Override
    public boolean onSupportNavigateUp() {
        if (UserRegistration.li_registration_step_1 != null) {
            try {
                if (UserRegistration.li_registration_step_1.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_to_right_end);
                    UserRegistration.li_registration_step_1.setAnimation(animation);
                    // The fragment was added with addToBackStack, so the default back pops it
                    // before the activity itself would finish.
                    super.onBackPressed();
                    frameLayout.setVisibility(View.GONE);
                    return true;
                } else if (UserRegistration.li_registration_step_2.getVisibility() == View.VISIBLE) {
                    ACO_SNF_Search fragment = (ACO_SNF_Search) getSupportFragmentManager().findFragmentByTag("Search");
                    if (fragment != null && fragment.isVisible()) {
                        tv_head.setText("Additional information");
                        // Removing the Search fragment returns to step 2 of the form, which stays
                        // visible underneath.
                        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("Search")).commit();
                        return true;
                    } else {
                        tv_head.setText("Registration");
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_to_right_end);
                        UserRegistration.li_registration_step_2.setAnimation(animation);
                        UserRegistration.li_registration_step_2.setVisibility(View.GONE);
                        UserRegistration.li_bottom2.setVisibility(View.GONE);
                        // Stepping from 2 back to 1 keeps the fragment, then flows on to return
                        // false.
                        UserRegistration.li_registration_step_1.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Without a registration view, the default back pops any remaining fragment or else
            // finishes the activity.
            super.onBackPressed();
            frameLayout.setVisibility(View.GONE);
            return true;
        }
        return false;


    }

    @Override
    public void onBackPressed() {
        onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // Compares by identity, so the static header is cleared only while it still points at this
        // instance's view and a newer instance keeps its own.
        if (tv_head == findViewById(R.id.tv_head)) {
            tv_head = null;
        }
        super.onDestroy();
    }

    /**
     * Adds a new UserRegistration fragment on top of the container for the given choice and makes
     * the container visible. When offline, nothing happens.
     */
    private void SetFragment(String values) {
        if (!General.isInternetAvaiable(this)) {
            return;
        }
        bundle.putString("selectedFragment", values);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
        Fragment fragment = new UserRegistration();
        fragment.setArguments(bundle);
        transaction.add(R.id.frameLayout_register, fragment);
        // The back-stack entry lets the default back in onSupportNavigateUp remove this fragment.
        transaction.addToBackStack(null);
        transaction.commit();
        // Shown right after commit, which runs the transaction later on the main thread, so the
        // container is visible by the time the fragment is attached.
        frameLayout.setVisibility(View.VISIBLE);
    }
}
