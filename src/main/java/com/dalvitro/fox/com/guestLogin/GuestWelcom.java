/*
 * Welcome screen shown to a guest after the PIN and referral checks pass. onCreate decrypts the
 * stored first and last names with EDEAS. Only when a first name comes back non-empty does it show
 * the guest layout, fill in both names and wire Continue to ReferralHome. Back always restarts
 * MainActivity in a fresh task.
 */
package com.dalvitro.fox.com.guestLogin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;

import info.hoang8f.widget.FButton;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class GuestWelcom extends AppCompatActivity {

    FButton btnWelcomeContine;
    TextView welcomeFName,welcomeLName,welcomeSender;
    String fName, lName;
    SharedPreferences preferences;
    RelativeLayout guestLayout,senderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guest_welcom);
        btnWelcomeContine = findViewById(R.id.btnWelcomeContine);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        guestLayout = findViewById(R.id.guestLayout);
        senderLayout = findViewById(R.id.senderLayout);
        welcomeSender = findViewById(R.id.welcomeSender);

        try {
            // getString returns null when a key is absent; a NullPointerException raised while
            // decrypting is caught below along with the security and IO errors, and leaves the
            // name being read unset.
            fName = new EDEAS().decrypt(preferences.getString("FNAME", null));
            lName = new EDEAS().decrypt(preferences.getString("LNAME", null));

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        // With no decrypted first name the layouts keep their XML visibility and Continue gets no
        // listener, so tapping it does nothing.
        if(fName != null && !fName.equals("")){
            guestLayout.setVisibility(View.VISIBLE);
            senderLayout.setVisibility(View.GONE);

            welcomeLName = findViewById(R.id.welcomeLName);
            welcomeFName = findViewById(R.id.welcomeFName);
            welcomeLName.setText(lName);
            welcomeFName.setText(fName);
            btnWelcomeContine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GuestWelcom.this, ReferralHome.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                    finish();
                }
            });
        }

    }

    @Override
    public void onBackPressed() {

        Intent intent=new Intent(this,MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops this task's whole back stack, so Back from
        // MainActivity cannot return to the guest screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
