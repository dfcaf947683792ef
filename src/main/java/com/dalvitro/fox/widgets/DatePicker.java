/*
 * Shows a modal spinner date dialog and writes the chosen date into the given RTextView as
 * MM/dd/yyyy. Pressing the confirm button builds the string, stores it in date_current, writes it
 * to the text view and closes the dialog; pressing cancel only closes it.
 */
package com.dalvitro.fox.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dalvitro.fox.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePicker {
    /**
     * date_current keeps the last formatted value, so if parsing fails the text view gets whatever
     * was stored from the previous confirm, or "" the first time.
     */
    Context context;
    RTextView tv_start_date;
    String date_current="";
    android.widget.DatePicker date_picker;

    public DatePicker(Context context, RTextView tv_start_date) {
        this.context=context;
        this.tv_start_date=tv_start_date;
    }

    /**
     * Makes a new dialog on every call. Because it cannot be cancelled, back presses and outside
     * touches do nothing, and only the two buttons dismiss it.
     */
    public void showDialogDatePickerSpiner() {


        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.date_picker);
        date_picker = (android.widget.DatePicker) dialog.findViewById(R.id.date_pickerSpiner);
        Button btn_dialog = (Button) dialog.findViewById(R.id.btn_dialog);
        Button btn_dialog_cancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getMonth() is zero-based, hence +1. Months 1–9 are parsed and reformatted to pad
                // month and day: 3/7/2024 becomes "03/07/2024". Months 10–12 are concatenated with
                // the day padded: 11/5/2024 becomes "11/05/2024".
                if (date_picker.getMonth()+1 < 10) {
                    try {
                        SimpleDateFormat month_date = new SimpleDateFormat("M/dd/yyy");
                        SimpleDateFormat month_date_1 = new SimpleDateFormat("MM/dd/yyy");
                        // Builds an unpadded string such as "3/7/2024" from the spinner fields,
                        // which the single-M pattern can parse.
                        Date date = month_date.parse(date_picker.getMonth()+1 + "/" + date_picker.getDayOfMonth() + "/" + date_picker.getYear());
                        date_current = month_date_1.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    date_current = date_picker.getMonth()+1 + "/" + (date_picker.getDayOfMonth() < 10 ? "0" : "") + date_picker.getDayOfMonth() + "/" + date_picker.getYear();
                }
                // Runs after both branches, so a ParseException still leads to a text update and a
                // dismiss, using the earlier date_current.
                tv_start_date.setText(date_current);
                dialog.dismiss();
            }

        });

        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}
