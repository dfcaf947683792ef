/*
 * Shows a splash layout, then after one second routes the user according to the link that launched
 * the activity. A link from one of three accepted hosts that contains "resetpassword" has its
 * value= part run through EncryptAndDecrypt and passed to ResetPasswordActivity. A link that
 * contains "VerifyWorkOrder" stores a work order id in static General state, then opens a
 * dashboard chosen by the held user's role, or MainActivity if no user response is held. Every
 * other case, including no launch data, opens MainActivity, and the activity finishes itself when
 * paused.
 */
package com.dalvitro.fox;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.EncryptAndDecrypt;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.mvvm.view.ResetPasswordActivity;
import com.dalvitro.fox.regional_director.RD_Dashboard;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Locale;

public class WelcomeScreen extends AppCompatActivity {
    /** Duration of wait **/
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    /**
     * Set only from a reset link's value= part. It stays null when that part is missing or
     * decryption throws, and is then passed on as a null extra.
     */
    String decryptedEmail;
    /**
     * Text after the first "value=" in a reset link, up to any second "value=", before decryption.
     */
    String encryptEmail;
    Context context;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        context=this;

        /* After the splash delay, route to the screen matching the launch link,
         * falling back to the login screen.*/
        new Handler().postDelayed(new Runnable(){
            // The Handler is created in onCreate with no looper argument, so it binds to the main
            // thread, and this runs there after SPLASH_DISPLAY_LENGTH milliseconds.
            @Override
            public void run() {
                Intent intent=getIntent();
                // With no intent or no data URI, control drops to the final else and opens
                // MainActivity.
                if (intent != null && intent.getData() != null) {
                    Uri data = intent.getData();
                    String host = data.getHost();
                    // The hosts must match exactly; any other host, including a null one, goes to
                    // MainActivity. The scheme and path are not checked.
                    if (("live.example".equals(host)) || ("preview.example".equals(host))||("qa.example".equals(host))){
                        // A case-sensitive substring test on the whole URI string. It is tried
                        // before VerifyWorkOrder, so a link containing both words takes this
                        // branch.
                        if (data.toString().contains("resetpassword")) {
                            String[] verifyPin  = data.toString().split("value=");
                           String array0=verifyPin.length > 0 ? verifyPin[0] : "";
                           if (verifyPin.length > 1) {
                               encryptEmail=  verifyPin[1];
                               // Either exception is printed and then swallowed, which leaves
                               // decryptedEmail at its earlier value.
                               try {
                                   decryptedEmail=new EncryptAndDecrypt().decrypt(encryptEmail);
                               } catch (GeneralSecurityException e) {
                                   e.printStackTrace();
                               } catch (IOException e) {
                                   e.printStackTrace();
                               }
                           }
                            Intent mainIntent = new Intent(WelcomeScreen.this, ResetPasswordActivity.class).putExtra(General.decryptEmail,decryptedEmail);
                            startActivity(mainIntent);
                            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                        } else if (data.toString().contains("VerifyWorkOrder")) {
                            // Example: "...VerifyWorkOrder?value=123&name=x" gives rest
                            // "123&name=x", and splitting on "&name=" leaves "123". Without
                            // "&name=" the whole rest becomes the id.
                            String[] verifyPin = data.toString().split("value=");
                            if (verifyPin.length > 1) {
                                String rest = verifyPin[1];
                                String[] split = rest.split("&name=", -1);
                                // The id is kept in static General state, not in the intent. When
                                // no "value=" is present, the previously stored id is kept.
                                General.ReferralWork_ID=split[0];
                            }

                            // When a user response is held, the role picks the screen; otherwise
                            // MainActivity opens.
                            if(General.userLoginResponse!=null){
                                Intent i = null;

                                // Role tests run in order and the first match wins: exact
                                // Clinician, then any role containing "regional" (which covers
                                // both Director phrases), then Account Manager, then the
                                // AlternateRole tests. Each test trims the value and ignores case.
                                // Example: Role " Senior Regional Director " matches the second
                                // test.
                                if ((General.userLoginResponse.Role != null) && (General.userLoginResponse.Role.trim().length()>0) && (General.userLoginResponse.Role.trim().toLowerCase(Locale.US).equalsIgnoreCase("Clinician".toLowerCase(Locale.US)))){
                                    i = new Intent(WelcomeScreen.this, Clinician_Dashboard.class);
                                }else if ((General.userLoginResponse.Role != null) && (General.userLoginResponse.Role.trim().length()>0) && ((General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains("Regional Director".toLowerCase(Locale.US))) || General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains("Senior Regional Director".toLowerCase(Locale.US)) || General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains("Regional".toLowerCase(Locale.US)))){
                                    // When RDtoCl is set, a regional user goes to
                                    // Clinician_Dashboard instead of RD_Dashboard.
                                    if (General.RDtoCl){
                                        i = new Intent(WelcomeScreen.this, Clinician_Dashboard.class);
                                    }else {
                                        i = new Intent(WelcomeScreen.this, RD_Dashboard.class);
                                    }

                                }else if ((General.userLoginResponse.Role != null) && (General.userLoginResponse.Role.trim().length()>0) && (General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains("Account Manager".toLowerCase(Locale.US)))){
                                    i = new Intent(WelcomeScreen.this, AccountManagerDashboard.class);
                                }else if ((General.userLoginResponse.Role != null) && (General.userLoginResponse.Role.trim().length()>0)  && (General.userLoginResponse.AlternateRole != null) && (General.userLoginResponse.AlternateRole.trim().toLowerCase(Locale.US).equalsIgnoreCase("Regional Director".toLowerCase(Locale.US)))){
                                    if (General.RDtoCl){
                                        i = new Intent(WelcomeScreen.this, Clinician_Dashboard.class);
                                    }else {
                                        i = new Intent(WelcomeScreen.this, RD_Dashboard.class);
                                    }
                                }else if ((General.userLoginResponse.Role != null) && (General.userLoginResponse.Role.trim().length()>0)  && (General.userLoginResponse.AlternateRole != null) && (General.userLoginResponse.AlternateRole.trim().toLowerCase(Locale.US).equalsIgnoreCase("Account Manager".toLowerCase(Locale.US)))){
                                    i = new Intent(WelcomeScreen.this, AccountManagerDashboard.class);
                                }else {
                                    // Fallback for any other role, sent with the ComeFrom extra
                                    // set to "LoginButton".
                                    i = new Intent(WelcomeScreen.this, OrderListActivity.class);
                                    i.putExtra("ComeFrom","LoginButton");
                                }

                                // Dashboard and reset screens open with slide transitions and no
                                // finish call here, while the MainActivity paths fade and finish.
                                startActivity(i);
                                overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);

                            }else {
                                Intent mainIntent = new Intent(WelcomeScreen.this, MainActivity.class);
                                startActivity(mainIntent);
                                finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        } else {
                            // Link from an accepted host that contains neither keyword.
                            Intent mainIntent = new Intent(WelcomeScreen.this, MainActivity.class);
                            startActivity(mainIntent);
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    } else {
                        // Host outside the three accepted ones.
                        Intent mainIntent = new Intent(WelcomeScreen.this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    Intent mainIntent = new Intent(WelcomeScreen.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
    /**
     * Finishing on pause removes this activity once the next screen covers it, so Back from that
     * screen does not return to the splash.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
