/*
 * Butter Knife binding: on construction it finds the search field and the recycler view in the
 * given view and assigns them to the ShareScheduler target. unbind clears both fields and works
 * only once; a second call throws IllegalStateException.
 */
package com.dalvitro.fox.clinician.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.SearchEditText;

public class ShareScheduler_ViewBinding implements Unbinder {
  private ShareScheduler target;

  public ShareScheduler_ViewBinding(ShareScheduler target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", SearchEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_share_scheduler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareScheduler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
  }
}
