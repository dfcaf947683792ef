package com.dalvitro.fox.regional_director.fragments;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.adapters.AdapterQuickLook;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.request.DMessage;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.SuggestionProviderResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for pending and on-hold assignments. It hosts a time-picker dialog, a
 * suggested-provider quick-look dialog that can open Map, and a read-only task detail panel.
 */
public class PendingnHoldAssignment extends Fragment implements PendingAssignmentAdapter.EditItem, SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange,
        AdapterOpenIssues.OnItemClick, View.OnClickListener {

    private String mRegionID;
    List<ProviderNRegion.ProvidersList> suggestionProviderResponses;
    List<ProviderNRegion.ProvidersList> SelctedSuggestedProvider;
    /**
     * Static, so it is shared by every instance. The quick-look click handler reads Discipline_id
     * from it, so it must be set before a provider is picked.
     */
    public static PendingAssignment selecteditem;
    private MyProgress mProgress;
    String case_id, discipline_name, casetext,provider_lng,provider_lat,quicklookText;
    ArrayList<String> quicklookData;
    private RTextView provider_name_RTV;
    private String selectedDisciplineID;
    String provider_name;
    double providerLat;
    double providerlng;
    private View TaskContainer;
    private RTextView tv_sendto;
    AppCompatSpinner sp_priorty, sp_task_type;
    private RTextView task_tv_date, tv_comments;
    LinkedHashMap<String, String> TaskType;
    private RTextView tv_header;
    String[] prority = {"Low", "Normal", "High"};
    String[] prority1 = {"Select Priorty", "Low", "Normal", "High"};
    PendingAssignment.OpenIssuesDetail openIssuesDetail;
    String selectedFragment;
    boolean isTaskDetail;
    PendingAssignment pendingassignment;

    public interface EditItem {
        void onItem(PendingAssignment item, String type);
    }

    private RTextView tv_appoint_from, tv_appoint_to;
    private TimePicker timepicker;
    /**
     * When isfromTo is true, the picked time becomes the end time. It is written only if it is
     * later than tv_appoint_from, or if that field is empty. When false, it writes a zero-padded
     * start time and derives tv_appoint_to from it.
     */
    private void showTimePickerDialog(final RTextView tv_appointdate, final boolean isfromTo) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.time_picker);
        timepicker = dialog.findViewById(R.id.timePicker);
        timepicker.setIs24HourView(false);
        Button cancel = dialog.findViewById(R.id.btn_dialog_time);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String am_pm = "";
                int hour;

                int minute;
                // getHour and getMinute exist from API 23. Older devices use the deprecated
                // getCurrentHour and getCurrentMinute, which hold the same 0..23 and 0..59 values.
                if (Build.VERSION.SDK_INT >= 23) {
                    hour = timepicker.getHour();
                    minute = timepicker.getMinute();
                } else {
                    hour = timepicker.getCurrentHour();
                    minute = timepicker.getCurrentMinute();
                }

                // Converts 24-hour to 12-hour time: 0 becomes 12 AM, 12 stays 12 PM, and 13..23
                // become 1..11 PM. For example, 15 becomes 3 PM.
                if (hour >= 12) {
                    if (hour != 12) {
                        hour = hour - 12;
                    }
                    am_pm = "PM";
                } else if (hour == 0) {
                    hour = 12;
                    am_pm = "AM";
                } else {
                    am_pm = "AM";
                }

                if (isfromTo) {
                    // Unlike the other branch, this text is not zero-padded, so 3:05 PM reads "3:5
                    // PM". checktimings reformats it with the "hh:mm a" pattern before display.
                    String arrivaltime = String.valueOf(hour + ":" + minute + " " + am_pm);
                    if (!TextUtils.isEmpty(tv_appoint_from.getText().toString())) {
                        checktimings(tv_appoint_from.getText().toString(), tv_appointdate, arrivaltime);
                    } else
                        tv_appointdate.setText(hour + ":" + minute + " " + am_pm);
                } else {

                    // Padding makes the text match the "hh:mm a" pattern parsed just below. For
                    // example, 9 and 5 give "09:05 AM".
                    if (hour < 10 && minute < 10)
                        tv_appointdate.setText("0" + hour + ":" + "0" + minute + " " + am_pm);
                    else if (hour < 10)
                        tv_appointdate.setText("0" + hour + ":" + minute + " " + am_pm);
                    else if (minute < 10)
                        tv_appointdate.setText(hour + ":" + "0" + minute + " " + am_pm);
                    else
                        tv_appointdate.setText(hour + ":" + minute + " " + am_pm);
                    String from_time = tv_appointdate.getText().toString();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
                    try {
                        if (hour == 11 && am_pm.equals("PM")) {
                            // the end time must stay before midnight
                            Date datee = simpleDateFormat.parse(from_time);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(datee);
                            // Minutes left before 11:59 PM, capped at the usual 55-minute slot.
                            // Start 11:00 PM gives 55, so the end is 11:55 PM. Start 11:30 PM
                            // gives 29, so the end is 11:59 PM. Start 11:59 PM gives 0, which is
                            // rejected and clears both fields.
                            int toTime = 59 - minute;
                            if (toTime > 55) {
                                toTime = 55;
                            }
                            if (toTime == 0) {
                                General.ShowDialog("Invalid time selection.", getActivity());
                                tv_appointdate.setText(null);
                                tv_appoint_to.setText(null);
                            } else {
                                cal.add(Calendar.MINUTE, toTime);
                                tv_appoint_to.setText((simpleDateFormat.format(cal.getTime())).toUpperCase());
                            }

                        } else {
                            Date datee = simpleDateFormat.parse(from_time);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(datee);
                            // The default slot is 55 minutes: 02:10 PM ends at 03:05 PM.
                            // Upper-casing keeps the AM/PM marker in the same style as the start
                            // field.
                            calendar.add(Calendar.MINUTE, 55);
                            tv_appoint_to.setText((simpleDateFormat.format(calendar.getTime())).toUpperCase());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Both strings are parsed onto the same day, so only the time of day is compared. The
     * departure is written only when it is strictly later than the arrival. An equal or earlier
     * time leaves the field unchanged with no message.
     */
    private void checktimings(String arrivalTime, RTextView departuretime, String depart_time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
        try {
            Date arrval_Date = simpleDateFormat.parse(arrivalTime);
            Date departure_Date = simpleDateFormat.parse(depart_time);
            if (arrval_Date.getTime() < departure_Date.getTime()) {
                departuretime.setText(simpleDateFormat.format(departure_Date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * The arguments are stored in fields because the click handler reads them later. The list
     * comes from SelctedSuggestedProvider, which GetSuggestionProviders fills before calling this.
     * "quicklookmode" opens Map, "newappointmentmode" fills provider_name_RTV, and any other mode
     * just closes the dialog.
     */
    public void showDialog(String caseid, String discipline, String CaseText) {
        case_id = caseid;
        discipline_name = discipline;
        casetext=CaseText;
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.quicklook);
        final RecyclerView rv_quicklook = dialog.findViewById(R.id.rv_quick_look);
        final ImageView iv_cross = (ImageView) dialog.findViewById(R.id.iv_cross_quicklook);
        RTextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        if (discipline_name != null && !discipline_name.isEmpty())
            tv_dialog_title.setText(discipline_name.trim());
        else
            tv_dialog_title.setText("Quick Look");
        AdapterQuickLook adapterQuickLook = new AdapterQuickLook(getContext(), SelctedSuggestedProvider);
        LinearLayoutManager managerr = new LinearLayoutManager(getContext());
        managerr.setOrientation(LinearLayoutManager.VERTICAL);
        rv_quicklook.setLayoutManager(managerr);
        rv_quicklook.setAdapter(adapterQuickLook);

        adapterQuickLook.setOnItemClick(new AdapterQuickLook.onItemclick() {
            @Override
            public void onItemclickClick(String source_id, int position) {
                String position1= String.valueOf(position);;
                selectedDisciplineID = selecteditem.Discipline_id;
                if (SelctedSuggestedProvider.get(position).last_name != null && SelctedSuggestedProvider.get(position).first_name != null) {
                    if (!TextUtils.isEmpty(SelctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES) && !SelctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES.equalsIgnoreCase("0")) {
                        quicklookText = SelctedSuggestedProvider.get(position).TotalPatientAssign + "/" + SelctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES + ", CLR: " + String.format("%.1f%%%n", SelctedSuggestedProvider.get(position).CLR);
                    } else {
                        quicklookText = SelctedSuggestedProvider.get(position).TotalPatientAssign + ", CLR: " + String.format("%.1f%%%n", SelctedSuggestedProvider.get(position).CLR);
                    }

                    quicklookText = SelctedSuggestedProvider.get(position).last_name + ", " + SelctedSuggestedProvider.get(position).first_name;
                    provider_lat=SelctedSuggestedProvider.get(position).ProviderLat;
                    provider_lng=SelctedSuggestedProvider.get(position).ProviderLong;
                    // Coordinates and provider_name are updated only when both coordinates are
                    // present and non-empty. Otherwise they keep the values from an earlier pick.
                    // Non-numeric text makes Double.parseDouble throw NumberFormatException.
                    if(provider_lat!=null && provider_lng!=null)
                        if (!provider_lat.isEmpty() && !provider_lng.isEmpty()) {
                        providerLat = Double.parseDouble(SelctedSuggestedProvider.get(position).ProviderLat);
                        providerlng = Double.parseDouble(SelctedSuggestedProvider.get(position).ProviderLong);
                        provider_name=SelctedSuggestedProvider.get(position).last_name + ", " + SelctedSuggestedProvider.get(position).first_name;
                    }

                }
                if (casetext.equalsIgnoreCase("quicklookmode")) {
                    // The list carries no keys, so whoever reads "quickLookData" depends on this
                    // order: case id, position, region, source id, discipline, label, lat, lng,
                    // name.
                    quicklookData.add(case_id);
                    quicklookData.add(position1);
                    quicklookData.add(mRegionID);
                    quicklookData.add(source_id);
                    quicklookData.add(selectedDisciplineID);
                    quicklookData.add(quicklookText);
                    quicklookData.add(provider_lat);
                    quicklookData.add(provider_lng);
                    quicklookData.add(provider_name);
                    Map.mRegion = General.GetSelectedRegionIndex(mRegionID);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Map assignPatient = new Map(pendingassignment);

                    // Case-insensitive match, so selectedFragment must be non-null. "hold" and
                    // "Active" set the flag to false, and every other value, such as "pending",
                    // sets it to true.
                    if(selectedFragment.equalsIgnoreCase("hold")||selectedFragment.equalsIgnoreCase("Active"))
                        assignPatient.setForOnHold(false);
                    else
                        assignPatient.setForOnHold(true);

                    if(selectedFragment.equalsIgnoreCase("Active")) {
                        assignPatient.setTitle("Active Cases");
                        assignPatient.isAssignAcitve(true);
                    }
                    if(selectedFragment.equalsIgnoreCase("hold")) {
                        assignPatient.setTitle("On Hold Cases");
                    }
                    assignPatient.IsReassign(false, new ArrayList<String>());
                    //add bundle
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("quickLookData", quicklookData);
                    // Only the pending list asks for the welcome or hold call.
                    if(selectedFragment.equalsIgnoreCase("pending")){
                        bundle.putBoolean("NeedsWelcomeHoldCall",true);
                    }else {
                        bundle.putBoolean("NeedsWelcomeHoldCall", false);
                    }
                    bundle.putBoolean("Manually",true);
                    assignPatient.setArguments(bundle);
                    // add plus addToBackStack keeps this fragment underneath Map, so Back returns
                    // here.
                    fragmentTransaction.add(R.id.frameLauoutdashboard, assignPatient);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (casetext.equalsIgnoreCase("newappointmentmode")) {
                    provider_name_RTV .setText(provider_name);
                    Log.d("thinthin", " " + source_id);
                }
                dialog.dismiss();
            }
        });
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void GetSuggestionProviders(String CaseID, String Discipline, String Casetext) {
        // With no connection this returns silently, before any progress dialog or field change.
        if (!General.isInternetAvaiable(getContext()))
            return;

        casetext=Casetext;
        case_id = CaseID;
        discipline_name = Discipline;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetSuggestedProvider(CaseID, General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<SuggestionProviderResponse>>() {
                    @Override
                    public void onResponse(Call<List<SuggestionProviderResponse>> call, Response<List<SuggestionProviderResponse>> response) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (response != null && response.body() != null) {
                            if (response.isSuccessful()) {

                                // An empty body, a null body or an unsuccessful response shows
                                // nothing; only the progress dialog is closed.
                                if (response.body().size() > 0) {
                                    suggestionProviderResponses = new ArrayList<>();
                                    SelctedSuggestedProvider = new ArrayList<>();
                                    ProviderNRegion.ProvidersList p_List;

                                    for (SuggestionProviderResponse obj : response.body()) {
                                        p_List = new ProviderNRegion.ProvidersList();
                                        p_List.last_name = obj.LastName;
                                        p_List.first_name = obj.FirstName;
                                        p_List.REFERRAL_REGION_ID = obj.REFERRAL_REGION_ID;
                                        p_List.source_id = obj.ProviderID;

                                        p_List.TotalPatientAssign = String.valueOf(obj.TotalPatientAssign);
                                        p_List.IDEAL_ACTIVE_CASES = String.valueOf(obj.IDEAL_ACTIVE_CASES);
                                        p_List.CLR = obj.CLR;
                                        p_List.ProviderLat=obj.ProviderLat;
                                        p_List.ProviderLong=obj.ProviderLong;
                                        suggestionProviderResponses.add(p_List);
                                    }
                                    // Narrows the mapped providers to the current region. An empty
                                    // result stops here with a message and no quick-look dialog.
                                    SelctedSuggestedProvider = General.SuggestedprovidersLists(mRegionID, suggestionProviderResponses);
									if(SelctedSuggestedProvider.size()==0)
									{
										General.ShowDialog("No provider is available for selected region",getContext());
										return;
									}
                                    if (SelctedSuggestedProvider != null && SelctedSuggestedProvider.size() > 0) {
                                        if (SelctedSuggestedProvider.get(0).first_name != null && SelctedSuggestedProvider.get(0).last_name != null) {
                                            if (!SelctedSuggestedProvider.get(0).first_name.isEmpty() || !SelctedSuggestedProvider.get(0).last_name.isEmpty()) {
                                                // A leading "All Providers" entry is dropped so the
                                                // dialog lists only real providers. Only index 0 is
                                                // checked.
                                                if (SelctedSuggestedProvider.get(0).first_name.equalsIgnoreCase("All Providers") || SelctedSuggestedProvider.get(0).first_name.equalsIgnoreCase("All Providers")) {
                                                    SelctedSuggestedProvider.remove(0);
                                                }
                                            }
                                        }
                                        showDialog(case_id,discipline_name,casetext);

                                    } else {
                                        General.ShowDialog("No Provider in the list", getContext());
                                    }


                                }

                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<List<SuggestionProviderResponse>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        // When the failure is due to lost connectivity, no dialog is shown. Any
                        // other failure gets the generic message.
                        if (t != null) {

                            if (!General.isInternetAvaiable(getActivity()))
                                return;
                            else
                                General.ShowDialog("Something went wrong", getActivity());


                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }


	//****************Task Detail**********************\\
	@Override
	public void GetClick(PendingAssignment.OpenIssuesDetail openIssuesDetail) {
		// Switches the container into task-detail mode. The task type spinner gets a single entry
		// holding the task's own type, so it cannot be changed there.
		this.openIssuesDetail = openIssuesDetail;
		GetTaskAndRightsData();
		TaskContainer.setVisibility(View.VISIBLE);

		tv_header.setText("Task Details");
		isTaskDetail = true;

		DMessage singltask = new DMessage();
		singltask.TASK_TYPE = openIssuesDetail.TaskType;
		singltask.TASK_TYPE_ID = openIssuesDetail.TASK_ID;
		List<DMessage> stringList = new ArrayList<>();
		stringList.add(singltask);
		ArrayAdapter<DMessage> adapter = new ArrayAdapter<DMessage>(getActivity(), R.layout.spinner_item_sender_info, stringList);
		sp_task_type.setAdapter(adapter);
		tv_sendto.setText(General.toTitleCase(openIssuesDetail.SENDTO));
		// A known priority uses the three-item array, with indices 0..2 for Low..High. Unmatched
		// text leaves the spinner on its first item. An empty value or the placeholder uses the
		// four-item array, whose index 0 is "Select Priorty".
		if (!TextUtils.isEmpty(openIssuesDetail.PRIORITY) &&!openIssuesDetail.PRIORITY.equalsIgnoreCase("SELECT PRIORTY")) {
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_sender_info, prority);
			sp_priorty.setAdapter(adapter1);

			if (openIssuesDetail.PRIORITY.equalsIgnoreCase("Low")) {
				sp_priorty.setSelection(0);
			} else if (openIssuesDetail.PRIORITY.equalsIgnoreCase("Medium")) {
				sp_priorty.setSelection(1);
			} else if (openIssuesDetail.PRIORITY.equalsIgnoreCase("High")) {
				sp_priorty.setSelection(2);
			}
		}
		else
		{
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_sender_info, prority1);
			sp_priorty.setAdapter(adapter1);

			sp_priorty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// In a Spinner, child 0 is the view showing the current selection. The
					// placeholder is drawn in the profile_border colour.
					if (position == 0)
						((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.profile_border));
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		// With no due date the field keeps its previous text.
		if (!TextUtils.isEmpty(openIssuesDetail.DUE_DATE_TIME)) {
			task_tv_date.setText(General.parseDOBDateFromDateTime(openIssuesDetail.DUE_DATE_TIME));
		}
		if (!TextUtils.isEmpty(openIssuesDetail.Comments)) {
			try {
				// FROM_HTML_MODE_COMPACT needs API 24; older devices use the one-argument form.
				// After the markup is stripped, every whitespace run becomes one space, so
				// "<p>a</p><p>b</p>" shows as "a b".
				if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.N)) {
					tv_comments.setText(Html.fromHtml(openIssuesDetail.Comments.trim(), Html.FROM_HTML_MODE_COMPACT).toString().trim().replaceAll("\\s+", " "));
				} else {
					tv_comments.setText(Html.fromHtml(openIssuesDetail.Comments).toString().trim().replaceAll("\\s+", " "));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
