/*
 * Shows a timed welcome splash: a text fades in, is hidden after one fade period, and a second
 * delayed task starts the next activity and finishes this one.
 */
package com.dalvitro.fox.com.guestLogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.widgets.SecretTextView;

/**
 * Plays a fade-in and fade-out of a text view, then routes to the screen named by the "moveTo"
 * extra, or to MainActivity when that extra is absent or names no known screen.
 */
public class SplashScreenWelcome extends AppCompatActivity {

    /**
     * Drives the fade and both delays: the hide starts at 3000 ms, and navigation happens at 2 *
     * 3000 - 500 = 5500 ms, which is 2500 ms after the hide is called.
     */
    int DurationForFade = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_welcome);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final SecretTextView secrettextview = findViewById(R.id.secrettextview);
        secrettextview.setDuration(DurationForFade);
        secrettextview.show();

        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // in onCreate, so both tasks run on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                secrettextview.hide();
            }
        }, DurationForFade);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                String moveTo = getIntent().getStringExtra("moveTo");
                // The match ignores case, and each target copies only its own extras; an extra
                // absent from the incoming intent is passed on as null.
                if (moveTo != null && !moveTo.isEmpty()) {
                    if (moveTo.equalsIgnoreCase("Cliniciandashboard")) {
                        intent = new Intent(SplashScreenWelcome.this, Clinician_Dashboard.class);
                        intent.putExtra("updatedPasswordCL", getIntent().getStringExtra("updatedPasswordCL"));
                        intent.putExtra("isRd", getIntent().getStringExtra("isRd"));
                    } else if (moveTo.equalsIgnoreCase("RDDashboard")) {
                        intent = new Intent(SplashScreenWelcome.this, RD_Dashboard.class);
                        intent.putExtra("updatedPasswordRD", getIntent().getStringExtra("updatedPasswordRD"));
                    } else if (moveTo.equalsIgnoreCase("AccountManagerDashboard")) {
                        intent = new Intent(SplashScreenWelcome.this, AccountManagerDashboard.class);
                        intent.putExtra("updatedPasswordAM", getIntent().getStringExtra("updatedPasswordAM"));
                    } else if (moveTo.equalsIgnoreCase("OrderListActivity")) {
                        intent = new Intent(SplashScreenWelcome.this, OrderListActivity.class);
                        intent.putExtra("ComeFrom", getIntent().getStringExtra("ComeFrom"));
                    }
                }
                if (intent == null) {
                    intent = new Intent(SplashScreenWelcome.this, MainActivity.class);
                }
                // setFlags replaces any other flags with FLAG_ACTIVITY_NEW_TASK, and finish
                // removes the splash, so back does not return to it.
                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
                finish();
            }
        }, 2 * DurationForFade - 500);
    }

}
