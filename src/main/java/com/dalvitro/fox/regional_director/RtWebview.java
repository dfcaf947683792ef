/*
 * Shows a WebView with JavaScript enabled, loads the URL held in the login response, and keeps
 * navigation inside the view. The close icon ends the activity, and Back first steps back through
 * the pages visited in the view.
 */
package com.dalvitro.fox.regional_director;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.RTextView;

/**
 * Opens the signed-in user's Raintree link (General.userLoginResponse.RT_LINK) inside the app.
 */
public class RtWebview extends AppCompatActivity {

    WebView webview;
    ImageView iv_logout;
    RTextView tv_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rt_web_view);
        webview = findViewById(R.id.webview);
        iv_logout = findViewById(R.id.iv_logout);
        tv_header = findViewById(R.id.tv_header);
        tv_header.setText("Raintree");
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in a browser.
        webview.setWebViewClient(new WebViewClient());
        // General.userLoginResponse must already be set by sign-in when this screen starts; a null
        // there throws here.
        webview.loadUrl(General.userLoginResponse.RT_LINK);
    }

    @Override
    public void onBackPressed() {
        // Back goes one page back inside the view while it has history, and leaves the screen only
        // after the first page.
        if (webview.canGoBack())
            webview.goBack();
        else
            super.onBackPressed();
    }
}
