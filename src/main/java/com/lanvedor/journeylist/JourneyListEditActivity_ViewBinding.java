/*
 * Looks up the JourneyListEditActivity's views in the given source view and fills the activity's
 * fields with them. Clicks on the mark-undo, mark-done and delete buttons go to its onViewClicked,
 * which tells them apart by view id. The clicked views are also kept here so unbind can remove
 * their listeners after nulling the activity's fields. unbind may be called only once.
 */
package com.lanvedor.journeylist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class JourneyListEditActivity_ViewBinding implements Unbinder {
  private JourneyListEditActivity target;

  /**
   * Held only for detaching the listener in unbind, like the two view fields below.
   */
  private View markUndoView;

  private View markDoneView;

  private View deleteView;

  public JourneyListEditActivity_ViewBinding(final JourneyListEditActivity target, View source) {
    this.target = target;

    View view;
    target.rbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'rbSelectAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_mark_undo, "field 'tvMarkUndo' and method 'onViewClicked'");
    target.tvMarkUndo = Utils.castView(view, R.id.tv_mark_undo, "field 'tvMarkUndo'", TextView.class);
    markUndoView = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mark_done, "field 'tvMarkDone' and method 'onViewClicked'");
    target.tvMarkDone = Utils.castView(view, R.id.tv_mark_done, "field 'tvMarkDone'", TextView.class);
    markDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvJourneyList = Utils.findRequiredViewAsType(source, R.id.rv_journey_list, "field 'rvJourneyList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JourneyListEditActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbSelectAll = null;
    target.tvMarkUndo = null;
    target.tvMarkDone = null;
    target.tvDelete = null;
    target.rvJourneyList = null;

    // The listeners hold the activity, so they are removed to stop the views keeping it reachable.
    markUndoView.setOnClickListener(null);
    markUndoView = null;
    markDoneView.setOnClickListener(null);
    markDoneView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
