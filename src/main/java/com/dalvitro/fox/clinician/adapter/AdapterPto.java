/*
 * Shows per-discipline counts of clinicians on PTO in a RecyclerView, with an optional info icon
 * on each row. Provider names arrive as one '*'-separated string, which is split when the icon is
 * tapped and passed to showPopupOfNames. That method fills a ListView inside a PopupWindow, sizes
 * it from the height of one measured row, and hands the display to DisplayPopup. The icon is
 * hidden unless the three-argument constructor turns it on.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.PtoDetials;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdapterPto extends RecyclerView.Adapter<AdapterPto.ViewHolder> {
    Context context;
    ArrayList<PtoDetials> ptoDetialedList;
    /**
     * Stays false when the two-argument constructor is used, which hides the info icon on every
     * row.
     */
    private boolean need_info_icon = false;

    public AdapterPto(Context context, ArrayList<PtoDetials> ptoDetialedList) {
        this.context = context;
        this.ptoDetialedList = ptoDetialedList;
    }
    public AdapterPto(Context context, ArrayList<PtoDetials> ptoDetialedList, boolean need_info_icon) {
        this.context = context;
        this.ptoDetialedList = ptoDetialedList;
        this.need_info_icon = need_info_icon;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.pto_row, null);
        return new AdapterPto.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.rtv_ot_name.setText("Discipline: " + ptoDetialedList.get(position).getDISCIPLINENAME());
        holder.tv_pto_count.setText("Number of Clinicians on PTO: " + ptoDetialedList.get(position).getTOTALDISCIPLINEWISEPTO());
        // The name string is read at click time, from the item at the position the row was bound
        // to.
        holder.InfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println(ptoDetialedList.get(position).getpROVIDER_NAME());
                String data = ptoDetialedList.get(position).getpROVIDER_NAME();
                // A null name string opens no popup.
                if (data !=null) {
                    // split takes a regex, so the '*' must be escaped. For example, "A*B*C" gives
                    // three entries and "A*B*" gives two, because trailing empty strings are
                    // dropped.
                    String[] arrSplit = data.split("\\*");
                    System.out.println(arrSplit);
                    showPopupOfNames(view, arrSplit);
                }
            }
        });

        // Only ever hides the icon, so when the flag is on the icon keeps the visibility set in
        // the row layout.
        if(!need_info_icon)
            holder.InfoIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return ptoDetialedList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RTextView rtv_ot_name, tv_pto_count;

        ImageView InfoIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            rtv_ot_name = (RTextView) itemView.findViewById(R.id.rtv_ot_name);
            tv_pto_count = (RTextView) itemView.findViewById(R.id.tv_pto_count);
            InfoIcon=(ImageView) itemView.findViewById(R.id.imv_info);
        }
    }

    /**
     * Builds a one-column list of the names and shows it in a popup anchored at the tapped view.
     * The height of the list is computed here from a measured sample row before the popup is
     * shown.
     */
    private void showPopupOfNames(final View v, String[] results) {
        View view_popup = null;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view_popup = inflater.inflate(R.layout.custom_listview_popup_noheader,
                null);

        List<String> mStringList = new ArrayList<String>();
        mStringList.addAll(Arrays.asList(results));

        final ArrayAdapter<String> adapter_autocomplete;
        adapter_autocomplete = new ArrayAdapter<String>(context,
                R.layout.list_item, R.id.text1, mStringList);

        ListView listview_autocomplete = (ListView) view_popup
                .findViewById(R.id.popup_listview);

        listview_autocomplete.setAdapter(adapter_autocomplete);
        listview_autocomplete.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        // With more than six names the height is capped at 6.5 rows, so part of a seventh row
        // shows and the rest scroll. For example, rows 40 px high give 260 px.
        if (adapter_autocomplete.getCount() > 6) {

            View mView = adapter_autocomplete.getView(0, null,
                    listview_autocomplete);
            // A measure spec of 0 is UNSPECIFIED in both directions, which gives the row's natural
            // height without a parent.
            mView.measure(0, 0);

            listview_autocomplete
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            (int) (mView.getMeasuredHeight() * 6.5)));

        } else if (adapter_autocomplete.getCount() > 0
                && adapter_autocomplete.getCount() <= 6) {

            View mView = adapter_autocomplete.getView(0, null,
                    listview_autocomplete);
            mView.measure(0, 0);

            listview_autocomplete
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            (listview_autocomplete.getCount()) *
                                    mView.getMeasuredHeight()));
        }

        final PopupWindow popupwindow = new PopupWindow(context);

        listview_autocomplete
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Picking a name only closes the popup; the choice is not used.
                        popupwindow.dismiss();
                    }
                });
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup close it and are consumed, and every other event is
                // passed on by returning false.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Showing and placing the popup are left to DisplayPopup, with the tapped icon passed as
        // both view arguments.
        DisplayPopup dp = new DisplayPopup(context, true, false, false);
        dp.displayPopup(v, v, view_popup, popupwindow);
    }
}
