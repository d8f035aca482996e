/*
 * Looks up the JourneyListStoreActivity's list and error layout in the given source view and
 * stores them in its fields. unbind nulls them again and may be called only once: it clears target
 * first, so a repeat call finds it null and throws.
 */
package com.lanvedor.journeylist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;

public class JourneyListStoreActivity_ViewBinding implements Unbinder {
  private JourneyListStoreActivity target;

  public JourneyListStoreActivity_ViewBinding(JourneyListStoreActivity target, View source) {
    this.target = target;

    target.rvJourneyStoreList = Utils.findRequiredViewAsType(source, R.id.rv_journey_store_list, "field 'rvJourneyStoreList'", RecyclerView.class);
    target.errLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'errLayout'", LoadErrLayout.class);
  }

  @Override
  public void unbind() {
    JourneyListStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJourneyStoreList = null;
    target.errLayout = null;
  }
}
