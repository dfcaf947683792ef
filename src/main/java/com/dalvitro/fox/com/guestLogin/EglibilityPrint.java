/*
 * Shows an eligibility page in a WebView and lets the user print it. onCreate reads the page
 * content from the launching intent, sets up the WebView and buttons, then loads the content as
 * HTML. A WebViewClient shows a progress dialog while a page loads and dismisses it only when a
 * page finishes without an intervening redirect, and it hides the page's own print element with
 * injected script. The print action hands the WebView to the system PrintManager, and onDestroy
 * dismisses any dialog still showing.
 */
package com.dalvitro.fox.com.guestLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;

public class EglibilityPrint extends Activity {
    RButton btn_next;
    MyProgress mProgress;
    RTextView tv_header, tv_print;
    /**
     * Although named url, the value is passed to loadDataWithBaseURL below, so it is treated as
     * HTML markup rather than fetched as an address.
     */
    String url = "";
    ImageView iv_logout;
    WebView webview;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rt_web_view);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        webview = (WebView) findViewById(R.id.webview);
        btn_next = (RButton) findViewById(R.id.btn_next);
        iv_logout = (ImageView) findViewById(R.id.iv_logout);
        tv_header = (RTextView) findViewById(R.id.tv_header);
        tv_print = (RTextView) findViewById(R.id.tv_print);

        tv_header.setText("Eligibility Details");
        // JavaScript must be on for the javascript: script in onPageFinished to run and hide the
        // page's print element.
        webview.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webview.getSettings();
        // Zoom controls plus overview mode and wide viewport start the page zoomed out to fit the
        // screen while still letting the user zoom in.
        settings.setBuiltInZoomControls(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        btn_next.setVisibility(View.VISIBLE);
        tv_print.setVisibility(View.VISIBLE);

        // Both the next button and the logout icon only close this screen; nothing is cleared or
        // saved first.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_print.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                createWebPrintJob(webview);
            }
        });

        iv_logout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            private final int PAGE_STARTED = 1;
            private final int PAGE_REDIRECTED = 2;
            // Records whether the most recent event was a page start or a redirect, and
            // onPageFinished uses it to decide whether to dismiss the dialog.
            private int webViewPreviousState;

            // Loads every link inside this WebView instead of another app and marks the state as
            // redirected, so the finish event of the page being left does not dismiss the dialog.
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                webViewPreviousState = PAGE_REDIRECTED;
                webView.loadUrl(str);
                return true;
            }

            // Opens a dialog only when none is showing, so a burst of page starts never stacks
            // dialogs; since mProgress is set here before PAGE_STARTED can be seen, onPageFinished
            // never finds it null.
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                webViewPreviousState = PAGE_STARTED;
                if (mProgress == null || !mProgress.isShowing()) {
                    mProgress = MyProgress.show(EglibilityPrint.this, "Loading Client Eligibility");
                }
                Log.e("start,", "start");
            }

            public void onLoadResource(WebView webView, String str) {
                super.onLoadResource(webView, str);
                Log.e("load,", "start");
            }

            // Sequence start, redirect, finish leaves the state at PAGE_REDIRECTED, so the dialog
            // stays up; the redirected page's own start and finish then set PAGE_STARTED and
            // dismiss it.
            public void onPageFinished(WebView webView, String str) {
                if (webViewPreviousState == PAGE_STARTED) {
                    mProgress.dismiss();
                }
                Log.e("finsh,", "start");
                // Hides the page element with id Elig_print after each load so the page's own
                // print control does not show beside this screen's print action.
                webview.loadUrl("javascript:(function() { " +
                        "document.getElementById('Elig_print').style.display='none';" +
                        "})()");
            }

            // On a load error the dialog is closed, if showing, before the error dialog opens, so
            // the two dialogs never show together.
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                General.ShowDialog("Error in Loading", EglibilityPrint.this);
            }
        });
        // A null base URL means relative links in the HTML have no origin to resolve against.
        webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing so it is not left attached to a window that is being
        // destroyed.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds a print adapter from the WebView's current content and starts a system print job with
     * default attributes; any exception is only printed, so a failed print gives the user no
     * message.
     */
    private void createWebPrintJob(WebView webView) {
        try {


            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter createPrintDocumentAdapter = webView.createPrintDocumentAdapter("Patient_Eligibility");
            printManager.print(getString(R.string.app_name) + " Patient Eligibility", createPrintDocumentAdapter, new PrintAttributes.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
