/*
 * Connects the ButterKnife fields of a TripStateView to views under a source view. It binds an
 * image, a text and a clickable row for each of three states, and sends each row click to
 * onViewClicked. unbind clears those fields and listeners once and throws on any second call.
 */
package com.lanvedor.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class TripStateView_ViewBinding implements Unbinder {
  private TripStateView target;

  /**
   * The row views are kept here so that unbind can remove their click listeners after the target's
   * fields are nulled.
   */
  private View viewTripPrepare;

  private View viewTripComplete;

  private View viewTripCancel;

  /**
   * Each required lookup throws when its id is absent from source or has the wrong type. The
   * quoted descriptions name the field and method for that error.
   */
  public TripStateView_ViewBinding(final TripStateView target, View source) {
    this.target = target;

    View view;
    target.ivTripPrepare = Utils.findRequiredViewAsType(source, R.id.iv_trip_prepare, "field 'ivTripPrepare'", ImageView.class);
    target.tvTripPrepare = Utils.findRequiredViewAsType(source, R.id.tv_trip_prepare, "field 'tvTripPrepare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trip_prepare, "field 'llTripPrepare' and method 'onViewClicked'");
    target.llTripPrepare = Utils.castView(view, R.id.ll_trip_prepare, "field 'llTripPrepare'", LinearLayout.class);
    viewTripPrepare = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending. All three rows share that single gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivTripComplete = Utils.findRequiredViewAsType(source, R.id.iv_trip_complete, "field 'ivTripComplete'", ImageView.class);
    target.tvTripComplete = Utils.findRequiredViewAsType(source, R.id.tv_trip_complete, "field 'tvTripComplete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trip_complete, "field 'llTripComplete' and method 'onViewClicked'");
    target.llTripComplete = Utils.castView(view, R.id.ll_trip_complete, "field 'llTripComplete'", LinearLayout.class);
    viewTripComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivTripCancel = Utils.findRequiredViewAsType(source, R.id.iv_trip_cancel, "field 'ivTripCancel'", ImageView.class);
    target.tvTripCancel = Utils.findRequiredViewAsType(source, R.id.tv_trip_cancel, "field 'tvTripCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trip_cancel, "field 'llTripCancel' and method 'onViewClicked'");
    target.llTripCancel = Utils.castView(view, R.id.ll_trip_cancel, "field 'llTripCancel'", LinearLayout.class);
    viewTripCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * The null target marks a binding that is already cleared, so a second call throws instead of
   * running twice.
   */
  @Override
  public void unbind() {
    TripStateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTripPrepare = null;
    target.tvTripPrepare = null;
    target.llTripPrepare = null;
    target.ivTripComplete = null;
    target.tvTripComplete = null;
    target.llTripComplete = null;
    target.ivTripCancel = null;
    target.tvTripCancel = null;
    target.llTripCancel = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the target.
    viewTripPrepare.setOnClickListener(null);
    viewTripPrepare = null;
    viewTripComplete.setOnClickListener(null);
    viewTripComplete = null;
    viewTripCancel.setOnClickListener(null);
    viewTripCancel = null;
  }
}
