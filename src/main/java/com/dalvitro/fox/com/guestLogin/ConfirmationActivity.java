/*
 * Shows the order ID passed in the launching intent and offers a single Finish button that returns
 * to ReferralHome. Back presses are ignored, so that button is the only way the screen is left
 * through its own controls.
 */
package com.dalvitro.fox.com.guestLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.RTextView;

import info.hoang8f.widget.FButton;

public class ConfirmationActivity extends AppCompatActivity {
    private FButton mBtnFinish;
    private RTextView mTvOrderID;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.confirmation);
        mBtnFinish = (FButton) findViewById(R.id.BtnFinish);
        mTvOrderID = (RTextView) findViewById(R.id.tvOrderID);
        // With no extras the text keeps its layout value; with extras but no OrderID key it shows
        // "Order ID: " followed by an empty string.
        if (getIntent().getExtras() != null) {
            mTvOrderID.setText("Order ID: " + getIntent().getExtras().getString("OrderID", ""));
        }
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfirmationActivity.this, ReferralHome.class);
                // CLEAR_TOP removes any activities above an existing ReferralHome in the task, so
                // it comes back to the top instead of being stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Left empty on purpose in effect: the back key does nothing here, so the user must leave
     * through the Finish button.
     */
    @Override
    public void onBackPressed() {
    }

}
