/*
 * Non-cancelable progress dialog that replaces its content with a custom layout holding a message
 * and a spinning wheel. The static show() helpers store the message in a static field shared by
 * every instance, then build and show a dialog. show() reads that field, so the last message set
 * wins.
 */
package com.dalvitro.fox.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.dalvitro.fox.R;

public class MyProgress extends ProgressDialog {
    public static String mProgress_Message = "Loading...";
    ProgressWheel pw;

    public MyProgress(Context context) {
        super(context);
    }

    public static MyProgress show(Context context, String msg) {

        mProgress_Message = msg;
        MyProgress dialog = new MyProgress(context);
        dialog.show();
        return dialog;
    }

    public static MyProgress show(Context context, String title,
                                  String message) {

        mProgress_Message = message;
        MyProgress dialog = new MyProgress(context);
        dialog.show();

        return dialog;
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show() so that it replaces the content ProgressDialog builds on its
        // first show.
        setContentView(R.layout.progress_view);
        TextView txtMessage = (TextView) findViewById(R.id.txtMessage);
        txtMessage.setText(mProgress_Message);
        pw = (ProgressWheel) findViewById(R.id.pw_spinner);
        setCancelable(false);
        pw.spin();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        pw.stopSpinning();
    }

}
