/*
 * Groups small UI and utility helpers as inner classes: a null-or-empty string test, a progress
 * dialog with a spinning wheel, date arithmetic and format conversion, and a one-button message
 * dialog. Because the inner classes are not static, each needs an enclosing GeneralClass instance
 * to be created. DateTime screens its inputs with stringCheck, and DialogBox's error and
 * connectivity helpers both route their messages through ShowDialog.
 */
package com.dalvitro.fox.com.guestLogin.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.ProgressWheel;
import com.dalvitro.fox.widgets.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class GeneralClass {

    boolean returnType;

    public class stringCheck {

        /**
         * Returns true for null or a zero-length string; a string made only of spaces counts as
         * non-empty and returns false.
         */
        public boolean NullAndEmptyCheck(String value) {

            if (value == null || value.isEmpty()) {

                return true;

            } else {

                return false;

            }
        }
    }

    public class ProgressDialog extends android.app.ProgressDialog {
        /**
         * Text shown when show() is called directly; show(Context, String) overwrites it first.
         */
        public String progressMessage = "Loading...";
        ProgressDialog progress;

        public ProgressDialog(Context ctx) {
            super(ctx);
        }

        public void show(Context context, String message) {
            progressMessage = message;
            show();
        }

        @Override
        public void show() {
            // The layout is installed after super.show(), so the custom view replaces the dialog's
            // content on each showing and the lookups below find its views.
            super.show();
            setContentView(R.layout.progress_view);
            final TextView txtMessage = (TextView) findViewById(R.id.txtMessage);
            txtMessage.setText(progressMessage);

            final ProgressWheel pwSpinner = (ProgressWheel) findViewById(R.id.pw_spinner);
            // Back presses cannot dismiss it, so the caller must dismiss it in code.
            setCancelable(false);

            pwSpinner.spin();
        }
    }

    public class DateTime {

        /**
         * Walks day by day from startDate, counting both end days when they fall on a weekend; a
         * span from a Friday to the following Monday gives 2. A start after the end gives 0. The
         * walk keeps startDate's time of day, so when endDate's time of day is earlier the final
         * day is left out.
         */
        public int saturdaySundayCount(Date startDate, Date endDate) {

            Calendar currentCal = Calendar.getInstance();
            currentCal.setTime(startDate);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);

            int countSaturday = 0, countSunday = 0;
            while (!currentCal.after(endCal)) {

                if (currentCal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    countSaturday++;
                }

                if (currentCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    countSunday++;
                }

                currentCal.add(Calendar.DATE, 1);
            }

            System.out.println("Saturday Count = " + countSaturday);
            System.out.println("Sunday Count = " + countSunday);

            return countSaturday + countSunday;
        }

        /**
         * Parses both strings as MM/dd/yyyy and returns whole days from the first to the second,
         * negative when the second is earlier. Null, empty or unparseable input yields 0, the same
         * result as two equal dates.
         */
        public long getDaysBetweenDates(String firstDate, String secondDate) {
            stringCheck st = new GeneralClass.stringCheck();
            long diff=0;
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            Date date1 = null, date2 = null;
            if(!st.NullAndEmptyCheck(firstDate) &&(!st.NullAndEmptyCheck(secondDate))) {
                try {
                    date1 = sdf.parse(firstDate);
                    date2 = sdf.parse(secondDate);
                    diff = this.getUnitBetweenDates(date1, date2, TimeUnit.DAYS);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            return diff;
        }

        private long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {
            TimeZone tz = TimeZone.getDefault();
            // Adding each instant's own time-zone offset turns both into local wall-clock values,
            // so a day shortened or lengthened by a daylight-saving change still counts as one
            // whole day. convert then truncates toward zero, so 47 hours gives 1 day.
            long timeDiff = (endDate.getTime() + tz.getOffset(endDate.getTime()))
                    - (startDate.getTime() + tz.getOffset(startDate.getTime()));
            return unit.convert(timeDiff, TimeUnit.MILLISECONDS);
        }

        /**
         * Reformats a date string from one SimpleDateFormat pattern to another using US locale
         * names; the result is null when the input does not match givenFormat.
         */
        public String DateTimeConversion(String givenDateString, String givenFormat, String requiredFormat) {
            SimpleDateFormat inSDF = new SimpleDateFormat(givenFormat, Locale.US);
            SimpleDateFormat outSDF = new SimpleDateFormat(requiredFormat, Locale.US);
            String dateString = parseDate(givenDateString,inSDF,outSDF);
            return dateString;
        }

        private String parseDate(String inputDateString, SimpleDateFormat inputDateFormat, SimpleDateFormat outputDateFormat) {
            Date date = null;
            String outputDateString = null;
            try {
                date = inputDateFormat.parse(inputDateString);
                outputDateString = outputDateFormat.format(date);

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("xheckparseDate", " "+outputDateString);

            return outputDateString;
        }
    }

    public class DialogBox {

        public void ShowDialog(Context context, String message) {
            final AlertDialog builder = new AlertDialog.Builder(context).create();
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = li.inflate(R.layout.general_dialog, null);

            RTextView tv_message = convertView.findViewById(R.id.tv_message);
            RTextView tv_ok = convertView.findViewById(R.id.tv_ok);

            tv_message.setText(message);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.dismiss();

                }
            });

            // Back presses and outside touches are both disabled, so tapping the OK label is the
            // only way this dialog closes.
            builder.setCancelable(false);
            builder.setView(convertView);
            builder.setCanceledOnTouchOutside(false);
            // getWindow is available because create() already built the dialog; the transparent
            // background leaves only the inflated layout's own drawing visible.
            builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            builder.show();
        }


        /**
         * Always returns true after showing the fixed message; show() does not block, so the
         * return does not wait for the user.
         */
        public Boolean ErrorDialog(Context context) {
            ShowDialog(context, "Something went wrong.");
            return true;
        }


        public Boolean isInternetAvailable(Context context) {
            Boolean isConnected = false;
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // The network counts as available while it is connected or still connecting; no active
            // network gives false.
            isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();


            // The message dialog appears only in the offline case, so callers get the notice
            // without showing their own.
            if (!isConnected) {
                ShowDialog(context, "No internet access");
            }
            return isConnected;
        }
    }
}
