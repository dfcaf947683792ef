/*
 * Modal alert dialog that shows one fixed message chosen by an int dialog type. It closes only
 * when its OK text is tapped, because both back-press cancel and outside-touch cancel are turned
 * off.
 */
package com.dalvitro.fox.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.RTextView;

public class CustomDialogBox extends AlertDialog {

    public static final int DIALOG_TYPE_INTERNET_ISSUE = 1;
    /**
     * Has no case of its own in onCreate, so it shows the default message.
     */
    public static final int DIALOG_TYPE_RESPONSE_ISSUE = 2;
    public static final int DIALOG_TYPE_API_FAILURE = 3;


    Context context;
    int dialogType;

    public CustomDialogBox(Context context, int dialogType) {
        super(context, R.style.Dialog_Theme);
        this.context = context;
        this.dialogType = dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.general_dialog, null);
        // The custom view must be set before super.onCreate, which is where AlertDialog installs
        // its content.
        setView(dialogView);

        RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
        RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        switch (dialogType) {

            case DIALOG_TYPE_INTERNET_ISSUE:
                tv_message.setText("No Internet Access.");
                break;

            case DIALOG_TYPE_API_FAILURE:
                tv_message.setText("Something went wrong!");
                break;
            // Any type other than the two named cases falls here.
            default:
                tv_message.setText("Something went wrong.");
                break;

        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }
}
