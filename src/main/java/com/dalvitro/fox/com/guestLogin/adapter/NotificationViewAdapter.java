/*
 * Shows notifications in a sticky-header list, grouped by the day in each item's sendOn text, and
 * turns row taps and delete-button taps into update calls to the notification service. getView
 * binds the text, a 12-hour time and a read/unread style, and attaches a swipe listener and two
 * click handlers. Both click handlers fill the one shared request object and call
 * Update_Notifications. The response handler edits the list in place, either marking an item read
 * or removing it, and reports through OnDeleteListener. Dates and times pass between string
 * formats through DateBreak, TimeBreak and parseDate.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.common.SwipeTouchListener;
import com.dalvitro.fox.com.guestLogin.model.request.UpdateNotificationRequest;
import com.dalvitro.fox.com.guestLogin.model.response.GetNotificationResponce;
import com.dalvitro.fox.com.guestLogin.model.response.UpdateNotificationResponce;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NotificationViewAdapter extends ArrayAdapter<GetNotificationResponce>
		implements StickyListHeadersAdapter {


	List<GetNotificationResponce> mNotificationResponces;
	private View view;
	/**
	 * One holder reference is shared by every getView and getHeaderView call, and each call
	 * reassigns it before use, so it only holds the row currently being bound.
	 */
	private ViewHolder holder = null;
	String isRead;
	String notificationID;
	int hour, minutes;
	MyProgress myProgress;
	String delete, unRead;
	private Context mContext;
	View rowView;
	/**
	 * A single request object is reused by every click, and each handler overwrites its fields;
	 * the response handler reads getDelete and getCheckStatus from this same object when the reply
	 * arrives.
	 */
	UpdateNotificationRequest updateNotificationRequests = new UpdateNotificationRequest();
	int oldPosition = -1;
	private int width = 0;

	public static boolean isleft;

	private float p_down_xpos;
	private float translation_X;
	private long animTime;
	private VelocityTracker velocityTracker;
	PendingnHoldAssignment pendingnHoldAssignment;
	private boolean swiping;

	private int slop;
	private int viewWidth = 0;
	private String apmnt_id;

	public NotificationViewAdapter(Context context, List<GetNotificationResponce> values) {
		super(context, R.layout.notification_view_item, values);
		this.mContext = context;
		this.mNotificationResponces = values;

	}

	public interface OnSwipeListener {
		void onSwipeDeleteView(List<GetNotificationResponce> getNotificationResponces, int position);
	}

	public OnSwipeListener onSwipeListener;

	public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
		this.onSwipeListener = onSwipeListener;
	}

	/**
	 * These callbacks fire from the network response after the list has been edited in place; the
	 * adapter calls no notifyDataSetChanged itself, so redrawing is left to the implementer.
	 */
	public interface OnDeleteListener {
		void onDelete(List<GetNotificationResponce> getNotificationResponces);

		void onReadNotAvailable(List<GetNotificationResponce> getNotificationResponces, int position);

		void onRead(List<GetNotificationResponce> getNotificationResponces, int position);
	}

	public OnDeleteListener onDeleteListener;

	public void setDeleteListener(OnDeleteListener onDeleteListener) {
		this.onDeleteListener = onDeleteListener;
	}


	/**
	 * Together with getItemViewType returning the position, every row gets its own view type, so a
	 * recycled view is only handed back to the same position; an empty list still reports 1,
	 * because a list view rejects a type count below one.
	 */
	@Override
	public int getViewTypeCount() {
		return (getCount() < 1)
				? 1 : getCount();
	}

	@Override
	public GetNotificationResponce getItem(int position) {

		return mNotificationResponces.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public int getItemViewType(int position) {

		return position;
	}

	@Override
	public int getCount() {

		return mNotificationResponces.size();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		GetNotificationResponce item = mNotificationResponces.get(position);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_header, parent, false);


			holder.tv_header = (RTextView) convertView
					.findViewById(R.id.tv_listview_header);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first space-separated part of sendOn, read as MM/dd/yyyy, is shown as "EEE, dd MMM
		// yyyy"; an empty sendOn hides the header text.
		if (!TextUtils.isEmpty(item.getSendOn())) {
			holder.tv_header.setVisibility(View.VISIBLE);
			String date = DateBreak(item.getSendOn());
			holder.tv_header.setText(date);
		} else {
			holder.tv_header.setVisibility(View.GONE);
		}

		holder.tv_header.setGravity(Gravity.CENTER);
		return convertView;
	}

	/**
	 * The day of sendOn ("MM/dd/yyyy ...") as the number yyyyMMdd, so each day has its own
	 * header. An empty sendOn gives 0, which puts all such rows under one header.
	 */
	@Override
	public long getHeaderId(int position) {
		long headerID = 0;
		if (!TextUtils.isEmpty(mNotificationResponces.get(position).getSendOn())) {
			String[] _Dateconvertion = mNotificationResponces.get(position).getSendOn()
					.split("/");
			// The third slash-separated part still carries the time after the year, so only its
			// first four characters are kept before month and day are appended; a non-numeric part
			// makes parseLong throw NumberFormatException.
			headerID = Long.parseLong(_Dateconvertion[2].substring(0, 4) + _Dateconvertion[0] + _Dateconvertion[1]);
		}
		return headerID;
	}

	/**********************Swiping view*******************************/

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GetNotificationResponce item = mNotificationResponces.get(position);
		rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.notification_view_item, parent, false);
			holder = new ViewHolder();
			holder.tv_row1 = (RTextView) rowView.findViewById(R.id.tv_row1);
			holder.tv_row2 = (RTextView) rowView.findViewById(R.id.tv_row2);
			holder.iv_unread_notification = (ImageView) rowView.findViewById(R.id.iv_unread_notification);
			holder.btn_delete = (RButton) rowView.findViewById(R.id.btn_delete);
			holder.mainRL = (RelativeLayout) rowView.findViewById(R.id.mainRL);
			holder.delete_row = (RelativeLayout) rowView.findViewById(R.id.delete_row);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_row1.setText(item.getNotificationText());

		if (!TextUtils.isEmpty(item.getSendOn())) {
			// TimeBreak turns "MM/dd/yyyy 03:05:00 PM" into "15:05 PM". Splitting that on ":"
			// gives "15" and "05 PM", the minute is cut at the space, and hourFormat(15, 5) yields
			// "3:05 PM". sendOn needs at least three space-separated parts.
			String[] _TimeBreak = TimeBreak(mNotificationResponces.get(position).getSendOn()).split(":");

			String _Hour = _TimeBreak[0];
			String _Minute = _TimeBreak[1].split(" ")[0];
			String Time = hourFormat(Integer.parseInt(_Hour), Integer.parseInt(_Minute));
			holder.tv_row2.setText(Time);
		} else {
			holder.tv_row2.setText("");
		}
		// Read state is the string "true" in any letter case; any other value shows the unread
		// marker and bold text.
		if (item.getiSREAD().equalsIgnoreCase("true")) {
			// non-bold
			holder.iv_unread_notification.setVisibility(View.GONE);
			holder.tv_row1.setTypeface(null, Typeface.NORMAL);
		} else {
			// Bold
			holder.iv_unread_notification.setVisibility(View.VISIBLE);
			holder.tv_row1.setTypeface(null, Typeface.BOLD);
		}
		// The delete button's measured width is passed to a new SwipeTouchListener on every bind,
		// which replaces the previous listener on mainRL.
		holder.btn_delete.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		int widths =  (holder.btn_delete.getMeasuredWidth());
		final SwipeTouchListener touchListener = new SwipeTouchListener(holder.mainRL, widths);
		holder.mainRL.setOnTouchListener(touchListener);
		// Builds a delete request with delete true and checkStatus and unRead false. isClinician
		// is only set when one of the two view flags is on; otherwise it keeps whatever the shared
		// request last held. resetButton runs as soon as Update_Notifications returns, without
		// waiting for the reply.
		holder.btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCheck = true;
				notificationID = mNotificationResponces.get(position).getNotificationID();
				if (General.isCLView) {
					updateNotificationRequests.setIsClinician(true);
				} else if (General.isRDView) {
					updateNotificationRequests.setIsClinician(false);
				}

				updateNotificationRequests.setUserID(General.userLoginResponse.userID);
				updateNotificationRequests.setDelete(true);
				updateNotificationRequests.setCheckStatus(false);
				updateNotificationRequests.setUnRead(false);
				updateNotificationRequests.setNotificationID(mNotificationResponces.get(position).getNotificationID());
				Update_Notifications(updateNotificationRequests, position);
				touchListener.resetButton();
			}
		});


		// Sends a read request with delete false and checkStatus and unRead true for every
		// notification type; the two branches differ only in isClinician, which is true for the
		// clinician view and false otherwise. Because checkStatus is true, a plain success reaches
		// the onRead branch of the response handler.
		holder.mainRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				readCheck = true;
				if (General.isCLView) {
					updateNotificationRequests.setUserID(General.userLoginResponse.userID);
					updateNotificationRequests.setDelete(false);
					if (mNotificationResponces.get(position).getNotificationType().contains("Task Notification")){
						updateNotificationRequests.setCheckStatus(true);
					}else {
						updateNotificationRequests.setCheckStatus(true);
					}
					updateNotificationRequests.setUnRead(true);
					updateNotificationRequests.setNotificationID(mNotificationResponces.get(position).getNotificationID());
					updateNotificationRequests.setIsClinician(true);
					Update_Notifications(updateNotificationRequests, position);

				} else {
					updateNotificationRequests.setUserID(General.userLoginResponse.userID);
					updateNotificationRequests.setDelete(false);
					if (mNotificationResponces.get(position).getNotificationType().contains("Task Notification")){
						updateNotificationRequests.setCheckStatus(true);
					}else {
						updateNotificationRequests.setCheckStatus(true);
					}
					updateNotificationRequests.setUnRead(true);
					updateNotificationRequests.setNotificationID(mNotificationResponces.get(position).getNotificationID());
					updateNotificationRequests.setIsClinician(false);
					Update_Notifications(updateNotificationRequests, position);
				}

			}
		});
		return rowView;
	}

	/**
	 * Converts a 24-hour hour to 12-hour form with AM or PM: 0 becomes 12 AM, 12 stays 12 PM, 13
	 * to 23 drop by 12 and are PM, and 1 to 11 are AM. Minutes below 10 get a leading zero, so (0,
	 * 7) gives "12:07 AM". The converted hour and minute also stay in the hour and minutes fields.
	 */
	public String hourFormat(int _Hour, int _Minute) {
		String AMPM = "";
		hour = _Hour;
		minutes = _Minute;
		if (hour > 12) {
			hour = hour - 12;
			AMPM = "PM";
		} else if (hour == 0) {
			hour = hour + 12;
			AMPM = "AM";
		} else if (hour == 12) {
			AMPM = "PM";
		} else {
			AMPM = "AM";
		}

		String showTime = "";
		if (_Minute < 10) {
			showTime = hour + ":" + "0" + minutes + " " + AMPM;
		} else {
			showTime = hour + ":" + minutes + " " + AMPM;
		}
		return showTime;
	}

	/**
	 * Update notification Api
	 * <p>
	 * Sends the update request and applies the result to the notification list.
	 */

	boolean deleteCheck = false;
	/**
	 * deleteCheck and readCheck mark which kind of click started the pending call; each is cleared
	 * only by the response branch that acts on it.
	 */
	boolean readCheck = false;

	/**
	 * Returns at once with no dialog when offline, which leaves deleteCheck or readCheck set.
	 * Otherwise it shows a progress dialog and queues the call with the header value and the
	 * practice code. position is the index captured when the row was bound.
	 */
	private void Update_Notifications(final UpdateNotificationRequest updateNotificationRequests
			, final int position) {

		if (!General.isInternetAvaiable(getContext())) {
			return;
		}
		//show dialog
		myProgress = MyProgress.show(getContext()
				, "Loading Data");
		RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

		Call<UpdateNotificationResponce> call = apiService.Update_Notifications(
				updateNotificationRequests, ServicesLinks.HEADER_VALUE
				, General.userLoginResponse.PracticeCode);
		call.enqueue(new Callback<UpdateNotificationResponce>() {
			@Override
			public void onResponse(Call<UpdateNotificationResponce> call
					, Response<UpdateNotificationResponce> response) {
				if (myProgress != null && myProgress.isShowing()) {
					myProgress.dismiss();
				}
				if (response != null && response.body() != null
						&& response.isSuccessful()) {

					// The "already updated" status is checked first, whether the request was a
					// delete or a read: the item is marked read, onReadNotAvailable fires and the
					// message is shown.
					if (response.body().status.contains("Case status has already been updated")) {
						mNotificationResponces.get(position).setiSREAD("true");
						if (onDeleteListener != null) {
							onDeleteListener.onReadNotAvailable(mNotificationResponces, position);
						}
						General.ShowDialog("Case status has already been updated", getContext());
					} else if (deleteCheck && updateNotificationRequests.getDelete()) {
						deleteCheck = false;
						GetNotificationResponce object = mNotificationResponces.get(position);
						mNotificationResponces.remove(object);
						if (onDeleteListener != null) {
							onDeleteListener.onDelete(mNotificationResponces);
						}
					} else if (readCheck && updateNotificationRequests.getCheckStatus()) {
						readCheck = false;
						mNotificationResponces.get(position).setiSREAD("true");
						if (onDeleteListener != null) {
							onDeleteListener.onRead(mNotificationResponces, position);
						}
					}else if (mNotificationResponces.get(position).getNotificationType().contains("Task Notification")
								&& readCheck == true) {
							if (mNotificationResponces.get(position).getTaskID() != null && !mNotificationResponces.get(position).getTaskID().isEmpty()) {
								readCheck = false;
								mNotificationResponces.get(position).setiSREAD("true");
								if (onDeleteListener != null) {
									onDeleteListener.onRead(mNotificationResponces, position);
								}
							}
					}

				} else {
					// A failed HTTP status or an empty body ends in the generic error dialog.
					General.ShowDialog("Something went wrong", getContext());
				}

			}

			@Override
			public void onFailure(Call<UpdateNotificationResponce> call, Throwable t) {
				if (myProgress != null && myProgress.isShowing()) {
					myProgress.dismiss();
				}
				// A failure while offline ends quietly; only failures that happen with a
				// connection show the dialog.
				if (!General.isInternetAvaiable(getContext())) {
					return;
				}
				General.ShowDialog("Something went wrong", getContext());
			}
		});
	}

	/**
	 * Sendon time split test convertion
	 */

	private String DateBreak(String str) {
		// Keeps only the first space-separated part, the MM/dd/yyyy date, and formats it through
		// Dateconvertion. It indexes three parts, so a string with fewer than three throws
		// ArrayIndexOutOfBoundsException.
		String _Date = str;

		String[] _Splitspace = _Date.split(" ");
		String _Day = _Splitspace[0];
		String _Month = _Splitspace[1];
		String _Year = _Splitspace[2];

		String showDate = "";
		showDate = Dateconvertion(_Day);
		return showDate;

	}

	/**
	 * Joins the second and third space-separated parts, such as "03:05:00 PM", and passes them to
	 * Timeconverstion.
	 */
	private String TimeBreak(String str) {
		String Time = str;
		String[] _Timearray = Time.split(" ");
		String _Null = _Timearray[0];
		String _Timeadd = _Timearray[1] + " " + _Timearray[2];

		String showTime = "";
		showTime = Timeconverstion(_Timeadd);

		return showTime;

	}

	private String Timeconverstion(String _Timeadd) {
		String str = _Timeadd;

		SimpleDateFormat fmt = new SimpleDateFormat("hh:mm:ss a", Locale.US);
		// The output keeps a 24-hour hour but still appends the AM/PM marker; getView reads only
		// the hour and minute from it.
		SimpleDateFormat fmtOut = new SimpleDateFormat("HH:mm a", Locale.US);

		return parseDate(str, fmt, fmtOut);
	}

	private String Dateconvertion(String _Date) {
		String str = _Date;

		SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		SimpleDateFormat fmtOut = new SimpleDateFormat("EEE, dd MMM yyyy",
				Locale.US);

		return parseDate(str, fmt, fmtOut);
	}

	/**
	 * Parses with fmt and re-formats with fmtOut; any failure is printed and null is returned.
	 */
	public String parseDate(String str, SimpleDateFormat fmt,
							SimpleDateFormat fmtOut) {
		Date date = null;
		String string = null;
		try {
			date = fmt.parse(str);
			string = fmtOut.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("xheckparseDate", " " + string);
		return string;
	}

	private class ViewHolder {
		RTextView tv_header, tv_row1, tv_row2;
		ImageView iv_unread_notification;
		RelativeLayout mainRL, delete_row;
		RButton btn_delete;
	}

	/**
	 * Replaces the list reference that getCount, getItem, getView and both header methods read. It
	 * does not notify the list view, and the list given to the ArrayAdapter constructor stays the
	 * one that super holds.
	 */
	public void setItems(List<GetNotificationResponce> mNotificationResponcess) {
		this.mNotificationResponces = mNotificationResponcess;
	}
}
