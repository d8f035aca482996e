/*
 * Attaches the share screen's trip list, select-all icon, tip text and share button to the
 * activity's fields. Taps on the icon and the button go to onViewClicked. unbind clears the fields
 * and detaches both listeners, and can run only once.
 */
package com.lanvedor.trip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class TripShareActivity_ViewBinding implements Unbinder {

  private TripShareActivity target;
  private View ivSelectAllView;
  private View tvShareView;

  public TripShareActivity_ViewBinding(final TripShareActivity target, View source) {
    this.target = target;

    View view;
    target.rvTripList = Utils.findRequiredViewAsType(source, R.id.rv_trip_list, "field 'rvTripList'", RecyclerView.class);
    // The icon fills a field and also takes a click, so it is found untyped, kept in
    // ivSelectAllView for unbind, then cast. A missing id throws with the quoted text.
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'onViewClicked'");
    target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    ivSelectAllView = view;
    // Debouncing drops a quick second tap, so select-all cannot flip twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectTips = Utils.findRequiredViewAsType(source, R.id.tv_select_tips, "field 'tvSelectTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TripShareActivity target = this.target;
    // target is set to null on the first call, so a repeated unbind throws instead of detaching
    // listeners again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvTripList = null;
    target.ivSelectAll = null;
    target.tvSelectTips = null;
    target.tvShare = null;

    // Detaching stops released views from calling onViewClicked on the activity after unbinding.
    ivSelectAllView.setOnClickListener(null);
    ivSelectAllView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
