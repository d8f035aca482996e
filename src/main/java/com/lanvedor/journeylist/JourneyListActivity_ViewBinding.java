/*
 * Looks up the JourneyListActivity's views in the given source view and stores them in the
 * activity's fields. Clicks on the hide-done switch, the add button and the pick-from-library
 * button go to the activity's onViewClicked. Each lookup is by resource id, with a description
 * naming the field; Utils uses that description in its error when the view is missing or of the
 * wrong type. The three clicked views are also kept here, because unbind must detach their
 * listeners after it has nulled the activity's fields. unbind may run only once per binding.
 */
package com.lanvedor.journeylist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.qualerel.widget.textview.DrawableCenterTextView;

public class JourneyListActivity_ViewBinding implements Unbinder {
  private JourneyListActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the two view fields
   * below.
   */
  private View switchHideDoneListView;

  private View addJourneyListView;

  private View selectFromLibView;

  public JourneyListActivity_ViewBinding(final JourneyListActivity target, View source) {
    this.target = target;

    View view;
    target.tvListCount = Utils.findRequiredViewAsType(source, R.id.tv_list_count, "field 'tvListCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_hide_done_list, "field 'switchHideDoneList' and method 'onViewClicked'");
    target.switchHideDoneList = Utils.castView(view, R.id.switch_hide_done_list, "field 'switchHideDoneList'", Switch.class);
    switchHideDoneListView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a further click that
    // arrives before the previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_journey_list, "field 'tvAddJourneyList' and method 'onViewClicked'");
    target.tvAddJourneyList = Utils.castView(view, R.id.tv_add_journey_list, "field 'tvAddJourneyList'", DrawableCenterTextView.class);
    addJourneyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_from_lib, "field 'tvSelectFromLib' and method 'onViewClicked'");
    target.tvSelectFromLib = Utils.castView(view, R.id.tv_select_from_lib, "field 'tvSelectFromLib'", DrawableCenterTextView.class);
    selectFromLibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvJourneyList = Utils.findRequiredViewAsType(source, R.id.rv_journey_list, "field 'rvJourneyList'", RecyclerView.class);
    target.llListTitle = Utils.findRequiredViewAsType(source, R.id.ll_list_title, "field 'llListTitle'", LinearLayout.class);
    target.errLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'errLayout'", LoadErrLayout.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JourneyListActivity target = this.target;
    // Clearing target below makes a second unbind hit this check and throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvListCount = null;
    target.switchHideDoneList = null;
    target.tvAddJourneyList = null;
    target.tvSelectFromLib = null;
    target.rvJourneyList = null;
    target.llListTitle = null;
    target.errLayout = null;
    target.llBottomMenu = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable after unbind.
    switchHideDoneListView.setOnClickListener(null);
    switchHideDoneListView = null;
    addJourneyListView.setOnClickListener(null);
    addJourneyListView = null;
    selectFromLibView.setOnClickListener(null);
    selectFromLibView = null;
  }
}
