/*
 * Shows a paged list of open tasks in a RecyclerView, one card per task, with an info icon that
 * opens a detail popup and a row tap that is forwarded to a registered callback. The constructor
 * attaches a scroll listener that asks the OnLoadMoreListener for more data once the last item
 * comes into view. It then blocks further requests until setLoaded is called. updatelist rewrites
 * the list shared with the caller and rebinds every row. Binding reads each OpenTask, shows N/A
 * for empty fields and hides the card for null entries, while the click handlers re-read the item
 * from the list at click time.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.model.response.TaskResponse;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the most recently opened detail popup, because each info click creates a new window
     * and stores it here; the outside-touch handler dismisses whatever this field holds at that
     * moment.
     */
    private PopupWindow popupwindow;
    /**
     * Raised when a load-more request fires and cleared only by setLoaded; while it is raised,
     * scrolling never triggers another request.
     */
    private boolean isLoading;
    private Context context;
    /**
     * The same list object the caller passed in, not a copy, so updatelist and the caller see each
     * other's changes.
     */
    List<TaskResponse.OpenTask> mListAdd;
    private OnLoadMoreListener onLoadMoreListener;
    RecyclerView recyclerView;
    /**
     * Static, so it holds the size reported by the latest getItemCount call of any TaskAdapter
     * instance.
     */
    public static int opensentcount;
    onClick onClick;
    /**
     * Shared by all rows: every bind overwrites it, so it reflects only the last bound item, which
     * is why the click handlers read the list again instead.
     */
    TaskResponse.OpenTask openTask;

    public TaskAdapter(Context context, List<TaskResponse.OpenTask> aList, final RecyclerView recyclerView)
    {
        this.context=context;
        this.mListAdd=aList;
        this.recyclerView=recyclerView;

        // The cast throws ClassCastException for a layout manager that is not a
        // LinearLayoutManager; a missing manager yields null, which the scroll callback checks.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
               {
                if (linearLayoutManager != null)
                {
                    if (isLoading) {
                        return;
                    }
                    // getChildCount counts the item views currently attached, roughly the visible
                    // rows, not all items. For example, 8 attached views with first visible
                    // position 42 against 50 items gives 50 >= 50, so a load is requested.
                    int totalItemCount = linearLayoutManager.getChildCount();
                    int total = linearLayoutManager.getItemCount();
                    if (((totalItemCount+linearLayoutManager.findFirstVisibleItemPosition()) >= total))
                    {
                        if (onLoadMoreListener != null)
                        {
                            onLoadMoreListener.onLoadMore();
                        }
                        // The flag is raised even when no listener is registered, so setLoaded
                        // must run before load-more can fire again.
                        isLoading = true;
                    }
                }
             }
        });

    }
  /**
   * Until this runs, onScrolled returns early on every scroll.
   */
  public void setLoaded() {
        isLoading = false;
    }
    /**
     * When a list exists, its contents are replaced in place, keeping the reference shared with
     * the caller. In that case alist must not be null, since addAll rejects null. Passing the
     * adapter's own list empties it, because clear runs first. Every row is rebound afterwards.
     */
    public void updatelist( List<TaskResponse.OpenTask> alist)
    {
        if(mListAdd!=null)
        {
            mListAdd.clear();
            mListAdd.addAll(alist);

        }else
            {
                mListAdd=alist;

            }
        notifyDataSetChanged();
    }
    /**
     * Builds a fresh popup for obj, anchored at the tapped icon. Optional sections (case number,
     * sub type, task type, comments) are hidden when empty, while location and address fields show
     * N/A instead.
     */
    private void showPopupZip(final View anchorView, TaskResponse.OpenTask obj) {

        View popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pending_assign_info, null);

        RTextView dateByView = (RTextView) popupView.findViewById(R.id.tv_location);
        RTextView tv_address = (RTextView) popupView.findViewById(R.id.tv_address);
        RTextView tv_city = (RTextView) popupView.findViewById(R.id.tv_city);
        RTextView tv_state = (RTextView) popupView.findViewById(R.id.tv_state);
        RTextView tv_zip = (RTextView) popupView.findViewById(R.id.tv_zip);
        RTextView tv_dis = (RTextView) popupView.findViewById(R.id.tv_dis);
        RTextView tv_sub = (RTextView) popupView.findViewById(R.id.tv_sub);
        RTextView tv_type = (RTextView) popupView.findViewById(R.id.tv_type);

        LinearLayout commentLayout = (LinearLayout) popupView.findViewById(R.id.commentContainer);
        RTextView tv_Comment = (RTextView) popupView.findViewById(R.id.tv_Comment);
        LinearLayout discContainer = (LinearLayout) popupView.findViewById(R.id.discContainer);
        LinearLayout subContainer = (LinearLayout) popupView.findViewById(R.id.subContainer);
        LinearLayout TypeContainer = (LinearLayout) popupView.findViewById(R.id.TypeContainer);
        RTextView tv_disc_label = (RTextView) popupView.findViewById(R.id.tv_disc_label);

        tv_sub.setMovementMethod(new ScrollingMovementMethod());
        tv_Comment.setMovementMethod(new ScrollingMovementMethod());
        // The discipline container is reused for the case number, so its label is overwritten
        // here.
        tv_disc_label.setText("Case#: ");

        String SubTypeName = obj.Case_no;
        if (TextUtils.isEmpty(SubTypeName)) {
            discContainer.setVisibility(View.GONE);
        } else {
            discContainer.setVisibility(View.VISIBLE);
            tv_dis.setText(SubTypeName);
        }

        String SubName = obj.TASK_SUB_TYPES_NAME;
        if (TextUtils.isEmpty(SubName)) {
            subContainer.setVisibility(View.GONE);
        } else {
            subContainer.setVisibility(View.VISIBLE);
            tv_sub.setText(SubName);
        }
        String type = obj.TaskType;
        if(TextUtils.isEmpty(type))
        {
            TypeContainer.setVisibility(View.GONE);
        }else
            {
                TypeContainer.setVisibility(View.VISIBLE);
                tv_type.setText(type);
            }
        String lcode=obj.LocCode;
        String lname=obj.LocName;
        // Only the code decides the fallback; when a code exists the name follows a comma, so code
        // 12 with name Main gives "12, Main".
        if(TextUtils.isEmpty(lcode))
        {
            dateByView.setText("N/A");
        }else
        {
            dateByView.setText(lcode+", "+lname);
        }

        String address=obj.Address;
        if(TextUtils.isEmpty(address))
        {
            tv_address.setText("N/A");
        }else
        {
            tv_address.setText(address);
        }
        String city=obj.City;
        if(TextUtils.isEmpty(city))
        {
            tv_city.setText("N/A");
        }else
        {
            tv_city.setText(city);
        }

        String state=obj.State;
        if(TextUtils.isEmpty(state))
        {
            tv_state.setText("N/A");
        }else
        {
            tv_state.setText(state);
        }

        String zip=obj.Zip;
        if(TextUtils.isEmpty(zip))
        {
            tv_zip.setText("N/A");
        }else
        {
            // Zips longer than five characters go through General.zipFormat; five or fewer are
            // shown unchanged.
            if(zip.length()>5){

                tv_zip.setText(General.zipFormat(zip));
            }
            else
            {

                tv_zip.setText(zip);
            }

        }

        String CommentText=obj.COMMENTS;
        if(TextUtils.isEmpty(CommentText))
        {
            commentLayout.setVisibility(View.GONE);
        }else
        {
            commentLayout.setVisibility(View.VISIBLE);
            // Comments are parsed as HTML; API 24 and later use the overload with flags, while
            // older releases have only the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                tv_Comment.setText(Html.fromHtml(CommentText, Html.FROM_HTML_MODE_COMPACT));
            else
                tv_Comment.setText(Html.fromHtml(CommentText));

        }
        popupwindow = new PopupWindow(context);
        // Outside touches are consumed and close the popup held in the field; all other touches
        // return false, so the popup handles them normally.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();

                    return true;
                }
                return false;
            }

        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Positioning and sizing are left to DisplayPopup, which receives both the content view
        // and this PopupWindow.
        DisplayPopup poobj = new DisplayPopup(context, true, false, false);
        poobj.setisresize(true);

        poobj.displayPopup(anchorView, anchorView, popupView, popupwindow);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the view itself.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_task, parent, false);
        return new ListViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ListViewHolder mobj = (ListViewHolder) holder;

        // A null entry keeps its slot but hides its card, so adapter positions still match list
        // indexes.
        if(mListAdd.get(position)!=null)
        {
            mobj.cvMain.setVisibility(View.VISIBLE);
            openTask = mListAdd.get(position);
            // The task is read again at click time because openTask is overwritten by every later
            // bind.
            mobj.iv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    openTask=mListAdd.get(position);
                    showPopupZip(v,openTask);
                }
            });
            if(openTask!=null)
            {
                mobj.tv_pat_name.setText(openTask.PatientLastName+", "+openTask.PatientFirstName);
                mobj.tv_task_type.setText(openTask.TaskType);
                if(TextUtils.isEmpty(openTask.Discipline))
                {
                    mobj.tv_disc.setText("N/A");
                }else
                    {
                        mobj.tv_disc.setText(openTask.Discipline);
                    }

                if(TextUtils.isEmpty(openTask.LocName))
                {
                    mobj.tv_pos.setText("N/A");
                }else
                {
                    mobj.tv_pos.setText(openTask.LocName);
                }

                if(TextUtils.isEmpty(openTask.region))
                {
                    mobj.tv_region.setText("N/A");
                }else
                {
                    mobj.tv_region.setText(openTask.region);
                }

                String COMMENTS=openTask.COMMENTS;
                if(COMMENTS!=null && COMMENTS.length()>0)
                {
                    // The orange icon marks tasks that carry comments and the blue icon those
                    // without.
                    mobj.iv_info.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.info_icon_orange));
                }else
                    {
                        mobj.iv_info.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.info_icon_blue_new));
                    }
                // Builds "City State, Zip" from whichever parts are present. State "TX" and zip
                // "78701" with no city give " TX, 78701", a lone zip gives ", 78701", and no parts
                // at all fall back to N/A.
                String str="";
                if(!TextUtils.isEmpty(openTask.City))
                {
                   String city=General.toTitleCase(openTask.City);
                    str=str+city;
                }

                if(!TextUtils.isEmpty(openTask.State))
                {
                    String state=openTask.State;
                    str=str+" "+state;
                }

                if(!TextUtils.isEmpty(openTask.Zip))
                {
                    String zip=openTask.Zip;
                    if(zip.length()>5)
                    {
                        str=str+", "+ General.zipFormat(zip);
                    }else
                        {
                            str=str+", "+zip;
                        }
                }

                if(TextUtils.isEmpty(str))
                {
                    mobj.tv_city.setText("N/A");
                }else
                    {
                        mobj.tv_city.setText(str);
                    }
                mobj.rl_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured when the row was bound; updatelist's
                        // notifyDataSetChanged rebinds the rows, which refreshes it.
                        Log.e("click",String.valueOf(position));
                        if(onClick!=null)
                        {
                            openTask=mListAdd.get(position);
                            onClick.onItemClick(openTask);
                        }
                    }
                });
            }

        }else
            {
                mobj.cvMain.setVisibility(View.GONE);
            }

    }

    @Override
    public int getItemCount() {
        // Each call also refreshes the static opensentcount.
        opensentcount = mListAdd.size();
        return mListAdd.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Looks up the row's views once per inflated row.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        RTextView tv_city;
        RTextView tv_task_type;
        RTextView tv_pat_name;
        RTextView tv_disc;
        RTextView tv_pos,tv_region;
        ImageView iv_info;
        ImageButton ib_move;
        RelativeLayout rl_row;
        CardView cvMain;
        public ListViewHolder(View rowView) {
            super(rowView);
            // tv_city is assigned again below from R.id.tv_city, so the view found here is
            // replaced.
            tv_city=(RTextView)rowView.findViewById(R.id.tv_msgreceiver);
            tv_task_type=(RTextView)rowView.findViewById(R.id.tv_task_type);
            tv_pat_name=(RTextView)rowView.findViewById(R.id.tv_pat_name);
            tv_disc=(RTextView)rowView.findViewById(R.id.tv_disc);
            tv_pos=(RTextView)rowView.findViewById(R.id.tv_pos);
            tv_region=(RTextView)rowView.findViewById(R.id.tv_region);
            iv_info=(ImageView) rowView.findViewById(R.id.iv_info);
            ib_move=(ImageButton) rowView.findViewById(R.id.ib_farword);
            rl_row=(RelativeLayout)rowView.findViewById(R.id.rl_row);
            tv_city=(RTextView)rowView.findViewById(R.id.tv_city);
            cvMain=(CardView)rowView.findViewById(R.id.cvMain);
        }
    }
    /**
     * Invoked by the scroll listener when the end of the list is visible; the listener stays
     * blocked until setLoaded is called.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
    public void setonClickListner(onClick onClickListener)
    {
        onClick=onClickListener;
    }
    /**
     * Receives the tapped row's task, read from the list at the moment of the tap.
     */
    public interface onClick
    {
        void onItemClick(TaskResponse.OpenTask openTask);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position; onCreateViewHolder ignores the type and inflates the same layout for all.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
