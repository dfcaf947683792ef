package com.dalvitro.fox.com.guestLogin.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.GetClinciansResponse;
import com.dalvitro.fox.com.guestLogin.model.response.GetContactDropdownsReaponse;
import com.dalvitro.fox.com.guestLogin.model.response.NewOrderDropDown;
import com.dalvitro.fox.com.guestLogin.model.response.RegisterDropdowns;
import com.dalvitro.fox.com.guestLogin.model.response.SearchDoctorResponse;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.com.guestLogin.model.response.UserLogin;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The session's shared state and the helpers every screen uses. App-side dates are "MM/dd/yyyy";
 * server dates come as "M/d/yyyy h:mm:ss a" or ISO "yyyy-MM-dd'T'HH:mm:ss", and both are read.
 */
public class General {

    // ---- Session state ----
    public static UserLogin userLoginResponse;
    public static SearchOrderRef.OrderRef orderRef;
    public static NewOrderDropDown newOrderDropDown;
    public static RegisterDropdowns registerDropdowns;
    public static SearchSendTo sendTo = new SearchSendTo();
    public static NppesInfo DR_NEEPSE_INFO;

    public static ArrayList<ProviderNRegion.ProvidersList> AllActiveProviderList;
    public static ArrayList<ProviderNRegion.ProvidersList> AllProviderList;
    public static ArrayList<ProviderNRegion.ProvidersList> OtherActiveClinicianList;
    public static ArrayList<ProviderNRegion.ReferralRegion> pendingRegionsList;
    public static ArrayList<ProviderNRegion.ReferralRegion> RegionsList;
    public static ArrayList<ProviderNRegion.DisciplineList> DisciplineList;

    public static ArrayList<GetClinicianDashboardAndTypesResponse.VisitTypesItem> visitTypeArrayList = new ArrayList<>();
    public static ArrayList<GetClinicianDashboardAndTypesResponse.AppStatusItem> appointmentStatusArrayList = new ArrayList<>();
    public static ArrayList<GetClinciansResponse> getClinciansResponseArrayList = new ArrayList<>();
    /** Visit types keyed by their visitType label. */
    public static LinkedHashMap<String, GetClinicianDashboardAndTypesResponse.VisitTypesItem> MapVisitType = new LinkedHashMap<>();

    public static boolean isEditable, isFromRD, isOnDashboard, isCall, isCreateNewPatient, isAM, RDtoCl,
            UploadFromActiveCases, ishowingbottomsheet, isRDView, isCLView, isOpenIssueRD, isFromnewappointment,
            isAppHistoryFromRD, isFromNotification, isFromuUndoappointment, isFromnewNotification;

    public static String patientAccount, ReferralWork_ID, emailAddress, selectedAccountNumber, faxNumber;
    /** "Sunday" or "Monday". */
    public static String FirstDayofWeek = "Monday";
    /** "List View", "Advanced Calendar" or "Monthly Calendar". */
    public static String DefaultSchedulerView = "List View";
    public static String backFromAdvance = "false";
    /** Version query value of the NPI registry API. */
    public static String version = "2.1";
    /** Intent-extra key of the reset-password link's "email^securityKey". */
    public static String decryptEmail = "decryptEmail";
    /** Contact-section labels. */
    public static String preferred = "Preferred Contact", other = "Other", financial = "Financially Responsible",
            patient = "Patient";

    // Sort states: 0 never sorted, 1 ascending, 2 descending.
    public static int flagGetActiveAssignmentsAMsort, LMGetActiveAssignmentsAMsort;
    public static int flagGetActiveAssignmentsCliniciansort, LMGetActiveAssignmentsCliniciansort;
    public static int flagGetActiveAssignmentsssort, LMGetActiveAssignmentsssort;
    public static int flagGetDischargedAssignmentsAMsort, LMGetDischargedAssignmentsAMsort;
    public static int flagGetDischargedAssignmentsCliniciansort, LMGetDischargedAssignmentsCliniciansort;
    public static int flagGetOnHoldAssignmentsAMsort, LMGetOnHoldAssignmentsAMsort;
    public static int flagGetOnHoldAssignmentssort, LMGetOnHoldAssignmentssort;
    public static int flagGetOpenAndOpenSentTaskOSTsort, LMGetOpenAndOpenSentTaskOSTsort;
    public static int flagGetOpenAndOpenSentTaskRTsort, LMGetOpenAndOpenSentTaskRTsort;
    public static int flagGetOpenAndOpenSentTasksort, LMGetOpenAndOpenSentTasksort;
    public static int flagGetOpenIssuesAMsort, LMGetOpenIssuesAMsort;
    public static int flagGetOpenIssuesCliniciansort, LMGetOpenIssuesCliniciansort;
    public static int flagGetOpenIssuesV2ssort, LMGetOpenIssuesV2ssort;
    public static int flagGetPendingAssignmentsAMsort, LMGetPendingAssignmentsAMsort;
    public static int flagGetPendingAssignmentssort, LMGetPendingAssignmentssort;
    public static int flagGetActiveIndividualClinicianSort, flagbackRfoimage, flagvoidappoinmentCl;

    /** NPI registry results of the chosen doctor. */
    public static class NppesInfo {
        public List<SearchDoctorResponse.Result> c;
    }

    // ---- Dialog and network ----

    /**
     * Shows msg in the general_dialog layout with an OK button. With a context that cannot hold a
     * window (an Application context) the message is shown as a toast instead.
     */
    public static void ShowDialog(String msg, Context context) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_LONG).show();
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        View convertView = LayoutInflater.from(context).inflate(R.layout.general_dialog, null);

        TextView tv_message = convertView.findViewById(R.id.tv_message);
        TextView tv_ok = convertView.findViewById(R.id.tv_ok);

        tv_message.setText(msg == null ? "" : msg);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        builder.setCancelable(false);
        builder.setView(convertView);
        builder.setCanceledOnTouchOutside(false);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.show();
    }

    /** True when a network is connected; otherwise shows "No internet access". */
    public static boolean isInternetAvaiable(Context context) {
        boolean isConnected = isNetworkOnline(context);
        if (!isConnected) {
            ShowDialog("No internet access", context);
        }
        return isConnected;
    }

    public static boolean isNetworkOnline(Context context) {
        NetworkInfo activeNetwork = activeNetwork(context);
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo activeNetwork = activeNetwork(context);
        return activeNetwork != null && activeNetwork.isConnected()
                && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    // ---- Keyboard and panels ----

    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            hideKeyPad(activity.getCurrentFocus(), activity);
        }
    }

    public static void hideSoftKeyboard1(Context context, View view) {
        hideKeyPad(view, context);
    }

    public static void hideKeyPad(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens the keyboard for the focused view. */
    public static void ShowKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows the panel and its dim overlay, sliding the panel in from the right. */
    public static void Show(View view, View transparent) {
        view.setVisibility(View.VISIBLE);
        transparent.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(view.getWidth(), 0, 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /** Slides the panel out to the right; then the panel and its overlay are GONE. */
    public static void Hide(final View view, final View transparent, Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                transparent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    // ---- Formatting and validation ----

    public static String toTitleCase(String input) {
        if (input == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(input.length());
        boolean startOfWord = true;
        for (char ch : input.toCharArray()) {
            if (Character.isWhitespace(ch)) {
                startOfWord = true;
                sb.append(ch);
            } else {
                sb.append(startOfWord ? Character.toUpperCase(ch) : Character.toLowerCase(ch));
                startOfWord = false;
            }
        }
        return sb.toString();
    }

    /** Ten digits become "(555) 123-4567"; anything else comes back as given. */
    public static String GetFormatMobilePhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = setNumberFormat(phone);
        if (digits.length() != 10) {
            return phone;
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    /** The digits of a number alone, e.g. "(555) 123-4567" gives "5551234567". */
    public static String setNumberFormat(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    /** Nine digits become "12345-6789"; anything else comes back as given. */
    public static String zipFormat(String zip) {
        String digits = setNumberFormat(zip);
        if (digits.length() != 9) {
            return zip;
        }
        return digits.substring(0, 5) + "-" + digits.substring(5);
    }

    /** Limits the field to maxLength characters, each matching allowedChar (a one-character regex). */
    public static void setInputTypeEditText(EditText editText, int maxLength, final String allowedChar) {
        InputFilter charFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    String ch = String.valueOf(source.charAt(i));
                    if (ch.matches(allowedChar)) {
                        kept.append(ch);
                    } else {
                        changed = true;
                    }
                }
                return changed ? kept.toString() : null;
            }
        };
        editText.setFilters(new InputFilter[]{charFilter, new InputFilter.LengthFilter(maxLength)});
    }

    public static void setTextValidation(EditText editText, String allowedChar, int maxLength) {
        setInputTypeEditText(editText, maxLength, allowedChar);
    }

    public static boolean isValidEmail(String email) {
        return email != null && email.matches("[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /** A number from 0 to 100. */
    public static boolean isValidPercen(String value) {
        if (value == null || !value.trim().matches("\\d+(\\.\\d+)?|\\.\\d+")) {
            return false;
        }
        return Double.parseDouble(value.trim()) <= 100;
    }

    /** Nine digits followed by a letter. */
    public static boolean isValidPolicyNo(String value) {
        return value != null && value.matches("\\d{9}[A-Za-z]");
    }

    public static boolean isValidDigits(String value) {
        return value != null && value.matches("\\d+");
    }

    public static boolean isValidHICN(String value) {
        return value != null && value.matches("[A-Za-z0-9]+");
    }

    public static String encrypt(String value) {
        try {
            return new EDEAS().encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // ---- Provider and region lookups ----

    /**
     * The "All Providers" entry followed by the active providers of the region; region "0" gives
     * every active provider.
     */
    public static List<ProviderNRegion.ProvidersList> providersLists(String regionId) {
        List<ProviderNRegion.ProvidersList> result = new ArrayList<>();
        ProviderNRegion.ProvidersList all = null;
        if (AllActiveProviderList != null) {
            for (ProviderNRegion.ProvidersList p : AllActiveProviderList) {
                if ("0".equals(p.source_id)) {
                    all = p;
                } else if ("0".equals(regionId) || (regionId != null && regionId.equals(p.REFERRAL_REGION_ID))) {
                    result.add(p);
                }
            }
        }
        if (all == null) {
            all = new ProviderNRegion.ProvidersList();
            all.first_name = "All Providers";
            all.last_name = "";
            all.source_id = "0";
        }
        result.add(0, all);
        return result;
    }

    /** True when one of the providers works in the discipline. */
    public static boolean selectedproviders(String disciplineId, List<ProviderNRegion.ProvidersList> providers) {
        if (disciplineId == null || providers == null) {
            return false;
        }
        for (ProviderNRegion.ProvidersList p : providers) {
            if (disciplineId.equalsIgnoreCase(p.DISCIPLINE_ID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Index of the region in RegionsList, 0 when absent. The assigning Map takes that region from
     * pendingRegionsList at index + 1, past its leading "All Regions".
     */
    public static int GetSelectedRegionIndex(String regionId) {
        if (RegionsList != null && regionId != null) {
            for (int i = 0; i < RegionsList.size(); i++) {
                if (regionId.equals(RegionsList.get(i).REFERRAL_REGION_ID)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** The providers of the region; region "0" keeps them all. */
    public static List<ProviderNRegion.ProvidersList> SuggestedprovidersLists(String regionId, List<ProviderNRegion.ProvidersList> providers) {
        List<ProviderNRegion.ProvidersList> result = new ArrayList<>();
        if (providers == null) {
            return result;
        }
        for (ProviderNRegion.ProvidersList p : providers) {
            if ("0".equals(regionId) || (regionId != null && regionId.equals(p.REFERRAL_REGION_ID))) {
                result.add(p);
            }
        }
        return result;
    }

    /** Name of the contact type with that id, "" when absent. */
    public static String GetStringContypeID(String id, List<GetContactDropdownsReaponse.ContactType> types) {
        int index = GetIndexContypeID(id, types);
        return types != null && !types.isEmpty() && sameId(id, types.get(index)) ? types.get(index).typeName : "";
    }

    private static boolean sameId(String id, GetContactDropdownsReaponse.ContactType type) {
        return id != null && type.contactTypeID != null && id.trim().equals(String.valueOf(type.contactTypeID));
    }

    /** Index of the contact type with that id, 0 when absent. */
    public static int GetIndexContypeID(String id, List<GetContactDropdownsReaponse.ContactType> types) {
        if (id != null && types != null) {
            for (int i = 0; i < types.size(); i++) {
                if (sameId(id, types.get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** Index of value in the list ignoring case, 0 when absent. */
    public static int GetStringFlag(String value, List<String> list) {
        if (value != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (value.trim().equalsIgnoreCase(list.get(i) == null ? null : list.get(i).trim())) {
                    return i;
                }
            }
        }
        return 0;
    }

    // ---- Dates ----

    private static final String APP_DATE = "MM/dd/yyyy";
    private static final String DATE_TIME = "MM/dd/yyyy hh:mm a";
    private static final String[] ISO_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};
    private static final String[] SLASH_PATTERNS = {"M/d/yyyy h:mm:ss a", "M/d/yyyy h:mm a", "M/d/yyyy"};
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd",
            "M/d/yyyy h:mm:ss a", "M/d/yyyy h:mm a", "M/d/yyyy"};

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setLenient(false);
        return sdf;
    }

    /** The first pattern that reads the start of value (trailing text is ignored), or null. */
    private static String patternOf(String value, String[] patterns) {
        if (value == null) {
            return null;
        }
        for (String pattern : patterns) {
            try {
                format(pattern).parse(value.trim());
                return pattern;
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String serverPattern(String value) {
        return patternOf(value, SERVER_PATTERNS);
    }

    /** A server or app date, or null when it cannot be read. */
    private static Date parse(String value) {
        String pattern = serverPattern(value);
        try {
            return pattern == null ? null : format(pattern).parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Midnight of the date's day. */
    private static Calendar day(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static Calendar today() {
        return day(new Date());
    }

    /** Whole days from a to b. */
    private static int daysBetween(Calendar a, Calendar b) {
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000d);
    }

    /** Day comparison of two dates, or null when either cannot be read. */
    private static Integer compareDays(String first, String second) {
        Date a = parse(first), b = parse(second);
        if (a == null || b == null) {
            return null;
        }
        return day(a).compareTo(day(b));
    }

    public static String getTodayDate() {
        return format(APP_DATE).format(new Date());
    }

    /** A server date or date-time as MM/dd/yyyy; "" for null, the input when unreadable. */
    public static String parseDOBDateFromDateTime(String value) {
        if (value == null) {
            return "";
        }
        Date date = parse(value);
        return date == null ? value : format(APP_DATE).format(date);
    }

    public static String GetDateFromDateTime(String value) {
        return parseDOBDateFromDateTime(value);
    }

    /** "M/d/yyyy" or a server date-time as zero-padded MM/dd/yyyy. */
    public static String dateFormate(String value) {
        return parseDOBDateFromDateTime(value);
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The date plus nDays days, MM/dd/yyyy. */
    public static String AddDates(String nDays, String date) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        Calendar cal = day(d);
        cal.add(Calendar.DATE, toInt(nDays));
        return format(APP_DATE).format(cal.getTime());
    }

    /** Today plus nDays days ("0" is today). */
    public static String AddDate(String nDays) {
        return AddDates(nDays, getTodayDate());
    }

    /** The date months months earlier: the start of a "last N months" range. */
    public static String AddMonth(String date, int months) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        Calendar cal = day(d);
        cal.add(Calendar.MONTH, -months);
        return format(APP_DATE).format(cal.getTime());
    }

    /** Calendar.DAY_OF_WEEK of the date (1 Sunday … 7 Saturday), 0 when unreadable. */
    public static int GetWeekDay(String date) {
        Date d = parse(date);
        return d == null ? 0 : day(d).get(Calendar.DAY_OF_WEEK);
    }

    /** True when the start date is after the end date. */
    public static boolean CheckDates(String startDate, String endDate) {
        Integer cmp = compareDays(startDate, endDate);
        return cmp != null && cmp > 0;
    }

    /** True when the pair of "hh:mm a" times is invalid: unreadable, or the end not after the start. */
    public static boolean CheckTime(String fromTime, String toTime) {
        try {
            Date from = format("hh:mm a").parse(fromTime.trim());
            Date to = format("hh:mm a").parse(toTime.trim());
            return !to.after(from);
        } catch (Exception e) {
            return true;
        }
    }

    /** The default end time of an appointment starting at time: 55 minutes later, at most 11:59 PM. */
    public static String addTime(String time) {
        SimpleDateFormat df = format("hh:mm a");
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(df.parse(time.trim()));
            int startDay = cal.get(Calendar.DAY_OF_YEAR);
            cal.add(Calendar.MINUTE, 55);
            if (cal.get(Calendar.DAY_OF_YEAR) != startDay) {
                return "11:59 PM";
            }
            return df.format(cal.getTime()).toUpperCase(Locale.US);
        } catch (Exception e) {
            return "";
        }
    }

    /** True when date lies from startDate to endDate, both included. */
    public static boolean CheckinBetweenDates(String startDate, String endDate, String date) {
        Integer afterStart = compareDays(date, startDate);
        Integer beforeEnd = compareDays(date, endDate);
        return afterStart != null && beforeEnd != null && afterStart >= 0 && beforeEnd <= 0;
    }

    /** Whole days from today to the date: negative once it has passed. */
    public static int getDifference(String today, String date) {
        Date from = parse(today), to = parse(date);
        if (from == null || to == null) {
            return 0;
        }
        return daysBetween(day(from), day(to));
    }

    public static boolean isToDay(String date) {
        Integer cmp = compareDays(date, getTodayDate());
        return cmp != null && cmp == 0;
    }

    /** True when the date is after today. */
    public static boolean isFutureDateTime(String date) {
        Integer cmp = compareDays(date, getTodayDate());
        return cmp != null && cmp > 0;
    }

    /** True when the date is today or later (an acceptable due date). */
    public static boolean isPastDateTime(String date) {
        Integer cmp = compareDays(date, getTodayDate());
        return cmp != null && cmp >= 0;
    }

    /** True when the from-date is after the to-date. */
    public static boolean isFromDateGToDate(String fromDate, String toDate) {
        Integer cmp = compareDays(fromDate, toDate);
        return cmp != null && cmp > 0;
    }

    /** First day of the week holding date, the week starting on FirstDayofWeek. */
    private static Calendar weekStart(Date date) {
        Calendar cal = day(date);
        int first = "Sunday".equalsIgnoreCase(FirstDayofWeek) ? Calendar.SUNDAY : Calendar.MONDAY;
        int back = (cal.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
        cal.add(Calendar.DATE, -back);
        return cal;
    }

    /** True when the date is in the current week or later. */
    public static boolean dateInCurrentWeekOrGreater(String date) {
        Date d = parse(date);
        return d != null && !day(d).before(weekStart(new Date()));
    }

    /** The date read with pattern, or null when it does not match. */
    public static Date stringToDate(String date, String pattern) {
        try {
            return format(pattern).parse(date.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** "MM/dd/yyyy-MM/dd/yyyy": the first and last day of the date's week. */
    public static String getStartAndEndDateFromDate(Date date) {
        Calendar start = weekStart(date);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 6);
        return format(APP_DATE).format(start.getTime()) + "-" + format(APP_DATE).format(end.getTime());
    }

    /** The server date moved by days, written in the input's own format. */
    public static String addDayToCurrentDate(String date, int days) {
        String pattern = serverPattern(date);
        if (pattern == null) {
            return date;
        }
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(format(pattern).parse(date.trim()));
            cal.add(Calendar.DATE, days);
            return format(pattern).format(cal.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    private static String dateTime(String value, String[] patterns) {
        String pattern = patternOf(value, patterns);
        try {
            return pattern == null ? value : format(DATE_TIME).format(format(pattern).parse(value.trim()));
        } catch (ParseException e) {
            return value;
        }
    }

    /** An ISO (isIso) or "M/d/yyyy h:mm:ss a" date-time as "MM/dd/yyyy hh:mm a". */
    public static String DateTimeFormatNew(String value, boolean isIso) {
        return dateTime(value, isIso ? ISO_PATTERNS : SLASH_PATTERNS);
    }

    /** An ISO date-time as "MM/dd/yyyy hh:mm a". */
    public static String DateTimeFormat(String value) {
        return dateTime(value, ISO_PATTERNS);
    }

    /** A server date-time as "MM/dd/yyyy hh:mm a". */
    public static String DateTimeFormatForList(String value) {
        return dateTime(value, SERVER_PATTERNS);
    }

    /** A server date-time as "MM/dd/yyyy hh:mm a". */
    public static String DateTime(String value) throws ParseException {
        String pattern = serverPattern(value);
        if (pattern == null) {
            throw new ParseException("Unparseable date: " + value, 0);
        }
        return format(DATE_TIME).format(format(pattern).parse(value.trim()));
    }
}
