/*
 * Binds the view fields of a WeeklyTrackingFragment to views found by id inside a given root view,
 * and clears those fields again on unbind. The constructor fills every field in one pass with
 * ButterKnife's required lookups, so a missing id or a view of the wrong class fails at bind time,
 * not later at first use. unbind may run once per binding. A second call throws because target is
 * already null.
 */
package com.dalvitro.fox.clinician.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.RTextView;

public class WeeklyTrackingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings were already
   * cleared.
   */
  private WeeklyTrackingFragment target;

  public WeeklyTrackingFragment_ViewBinding(WeeklyTrackingFragment target, View source) {
    this.target = target;
    // The quoted text names the field in the error that the required lookup raises when the id is
    // absent from source.
    target.iv_back = (ImageView)Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_topHeader = Utils.findRequiredView(source, R.id.ll_topHeader, "field 'll_topHeader'");
    target.ll_clinician = Utils.findRequiredView(source, R.id.ll_clinician, "field 'll_clinician'");
    target.tv_clinician = (RTextView)Utils.findRequiredViewAsType(source, R.id.tv_clinician, "field 'tv_clinician'", RTextView.class);
    target.ll_region = Utils.findRequiredView(source, R.id.ll_region, "field 'll_region'");
    target.tv_region = (RTextView)Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", RTextView.class);
    // The generic lookup already returns RecyclerView, so this field needs no cast, unlike its
    // neighbours.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_weekly_tracking, "field 'recyclerView'", RecyclerView.class);
    target.WTDateRangeCntainer = (RelativeLayout)Utils.findRequiredViewAsType(source, R.id.WTDateRangeCntainer, "field 'WTDateRangeCntainer'", RelativeLayout.class);
    // Field names and ids differ here: tv_date_range, ib_back and ib_farword read the WT-prefixed
    // ids.
    target.tv_date_range = (RTextView)Utils.findRequiredViewAsType(source, R.id.WTtv_date_range, "field 'tv_date_range'", RTextView.class);
    target.ib_back = (ImageView)Utils.findRequiredViewAsType(source, R.id.WTib_back, "field 'ib_back'", ImageView.class);
    target.ib_farword = (ImageView)Utils.findRequiredViewAsType(source, R.id.WTib_farword, "field 'ib_farword'", ImageView.class);
  }

  @Override
  public void unbind() {
    WeeklyTrackingFragment weeklyTrackingFragment = this.target;
    if (weeklyTrackingFragment == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // target is nulled before the fields so a repeated unbind hits the check above.
    this.target = null;
    weeklyTrackingFragment.iv_back = null;
    weeklyTrackingFragment.ll_topHeader = null;
    weeklyTrackingFragment.ll_clinician = null;
    weeklyTrackingFragment.tv_clinician = null;
    weeklyTrackingFragment.ll_region = null;
    weeklyTrackingFragment.tv_region = null;
    weeklyTrackingFragment.recyclerView = null;
    weeklyTrackingFragment.WTDateRangeCntainer = null;
    weeklyTrackingFragment.tv_date_range = null;
    weeklyTrackingFragment.ib_back = null;
    weeklyTrackingFragment.ib_farword = null;
  }
}
