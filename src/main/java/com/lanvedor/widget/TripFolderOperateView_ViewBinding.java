/*
 * Wires a TripFolderOperateView to its layout. For each of the ten annotated fields it finds the
 * view by id in the source, casts it and stores it on the target. For the seven clickable views it
 * also keeps the view in a local field and sets a click listener that forwards to
 * target.onViewClicked. unbind reverses both steps, nulling the target's fields and removing the
 * listeners, and may run only once.
 */
package com.lanvedor.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class TripFolderOperateView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on the first unbind; null means the bindings are already
   * gone.
   */
  private TripFolderOperateView target;

  /**
   * These seven fields keep the clickable views, so unbind can still remove their listeners after
   * the target's fields have been nulled.
   */
  private View rlHideCompleteTripView;

  private View rlHideCancelTripView;

  private View rlOnlyBookTripView;

  private View tvApplyInvoiceView;

  private View tvShareTripView;

  private View tvEditFolderNameView;

  private View tvDeleteFolderView;

  public TripFolderOperateView_ViewBinding(TripFolderOperateView target, View source) {
    this.target = target;

    // The icon views are only looked up and typed; their clicks come through the surrounding row
    // layouts.
    target.ivHideCompleteTrip = Utils.findRequiredViewAsType(source, R.id.iv_hide_complete_trip, "field 'ivHideCompleteTrip'", ImageView.class);
    View view;
    // The view is looked up once and kept, so the same instance can be cast to the field's type
    // and also given the click listener. The message names both the field and the method for the
    // error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.rl_hide_complete_trip, "field 'rlHideCompleteTrip' and method 'onViewClicked'");
    target.rlHideCompleteTrip = Utils.castView(view, R.id.rl_hide_complete_trip, "field 'rlHideCompleteTrip'", RelativeLayout.class);
    rlHideCompleteTripView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until a runnable it posts after each
    // click re-enables them, so two taps in quick succession reach onViewClicked once. p0 is the
    // tapped view, whose id picks the case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHideCancelTrip = Utils.findRequiredViewAsType(source, R.id.iv_hide_cancel_trip, "field 'ivHideCancelTrip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_cancel_trip, "field 'rlHideCancelTrip' and method 'onViewClicked'");
    target.rlHideCancelTrip = Utils.castView(view, R.id.rl_hide_cancel_trip, "field 'rlHideCancelTrip'", RelativeLayout.class);
    rlHideCancelTripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOnlyBookTrip = Utils.findRequiredViewAsType(source, R.id.iv_only_book_trip, "field 'ivOnlyBookTrip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_only_book_trip, "field 'rlOnlyBookTrip' and method 'onViewClicked'");
    target.rlOnlyBookTrip = Utils.castView(view, R.id.rl_only_book_trip, "field 'rlOnlyBookTrip'", RelativeLayout.class);
    rlOnlyBookTripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four action labels have no separate icon, so each label is both the bound field and the
    // click target.
    view = Utils.findRequiredView(source, R.id.tv_apply_invoice, "field 'tvApplyInvoice' and method 'onViewClicked'");
    target.tvApplyInvoice = Utils.castView(view, R.id.tv_apply_invoice, "field 'tvApplyInvoice'", TextView.class);
    tvApplyInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_trip, "field 'tvShareTrip' and method 'onViewClicked'");
    target.tvShareTrip = Utils.castView(view, R.id.tv_share_trip, "field 'tvShareTrip'", TextView.class);
    tvShareTripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_folder_name, "field 'tvEditFolderName' and method 'onViewClicked'");
    target.tvEditFolderName = Utils.castView(view, R.id.tv_edit_folder_name, "field 'tvEditFolderName'", TextView.class);
    tvEditFolderNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_folder, "field 'tvDeleteFolder' and method 'onViewClicked'");
    target.tvDeleteFolder = Utils.castView(view, R.id.tv_delete_folder, "field 'tvDeleteFolder'", TextView.class);
    tvDeleteFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TripFolderOperateView target = this.target;
    // Calling unbind a second time throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHideCompleteTrip = null;
    target.rlHideCompleteTrip = null;
    target.ivHideCancelTrip = null;
    target.rlHideCancelTrip = null;
    target.ivOnlyBookTrip = null;
    target.rlOnlyBookTrip = null;
    target.tvApplyInvoice = null;
    target.tvShareTrip = null;
    target.tvEditFolderName = null;
    target.tvDeleteFolder = null;

    // Removing the listeners drops the anonymous classes' hold on target, which they capture to
    // call onViewClicked; the kept views are then released.
    rlHideCompleteTripView.setOnClickListener(null);
    rlHideCompleteTripView = null;
    rlHideCancelTripView.setOnClickListener(null);
    rlHideCancelTripView = null;
    rlOnlyBookTripView.setOnClickListener(null);
    rlOnlyBookTripView = null;
    tvApplyInvoiceView.setOnClickListener(null);
    tvApplyInvoiceView = null;
    tvShareTripView.setOnClickListener(null);
    tvShareTripView = null;
    tvEditFolderNameView.setOnClickListener(null);
    tvEditFolderNameView = null;
    tvDeleteFolderView.setOnClickListener(null);
    tvDeleteFolderView = null;
  }
}
