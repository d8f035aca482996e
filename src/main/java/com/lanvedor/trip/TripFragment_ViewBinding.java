/*
 * Attaches the trip fragment's views to its fields and wires four listeners. Taps on the drawer
 * icon, the create-trip text and the know text go to onViewClicked, and a long press on the action
 * bar goes to callDebug. Every view that takes a listener is also kept here, so that unbind can
 * detach it after the fragment's fields have been set to null. unbind may run only once.
 */
package com.lanvedor.trip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.widget.CustomScrollView;
import com.lanvedor.widget.autoScrollViewPager.AutoScrollPoint;
import com.lanvedor.widget.pullToRefresh.PullRefreshLayout;

public class TripFragment_ViewBinding implements Unbinder {

  private TripFragment target;
  private View ivDrawerView;
  private View actionbarView;
  private View contentView;
  private View tvCreateTripView;

  public TripFragment_ViewBinding(final TripFragment target, View source) {
    this.target = target;

    View view;
    // The drawer icon both fills ivDrawer and takes a click, so it is found untyped, kept, then
    // cast. A missing id or wrong type throws while the binding is built, with the quoted text
    // naming the field and method.
    view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'ivDrawer' and method 'onViewClicked'");
    target.ivDrawer = Utils.castView(view, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
    ivDrawerView = view;
    // A debouncing listener ignores taps that follow each other too quickly, so a rapid double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCompleted = Utils.findRequiredViewAsType(source, R.id.iv_completed, "field 'ivCompleted'", ImageView.class);
    target.tvTripTitle = Utils.findRequiredViewAsType(source, R.id.tv_trip_title, "field 'tvTripTitle'", TextView.class);
    target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    // The action bar uses a long-click listener, not a debounced click, so it is detached
    // separately in unbind with setOnLongClickListener(null).
    view = Utils.findRequiredView(source, R.id.actionbar, "field 'actionbar' and method 'callDebug'");
    target.actionbar = Utils.castView(view, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    actionbarView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The boolean from callDebug is returned to Android: true marks the long press as handled,
        // and false lets it continue to other handling.
        return target.callDebug();
      }
    });
    // Views found with findRequiredViewAsType fill fields only and take no listener, so the
    // binding does not keep them and only nulls the fragment's field in unbind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
        RecyclerView.class);
    target.scrollPoint = Utils.findRequiredViewAsType(source, R.id.scroll_point, "field 'scrollPoint'",
        AutoScrollPoint.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", CustomScrollView.class);
    target.rlNoMoreData = Utils.findRequiredViewAsType(source, R.id.rl_no_more_data, "field 'rlNoMoreData'",
        RelativeLayout.class);
    target.tvNoMoreData = Utils.findRequiredViewAsType(source, R.id.tv_no_more_data, "field 'tvNoMoreData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_trip, "field 'tvCreateTrip' and method 'onViewClicked'");
    target.tvCreateTrip = Utils.castView(view, R.id.tv_create_trip, "field 'tvCreateTrip'", TextView.class);
    tvCreateTripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llJourneyBook = Utils.findRequiredViewAsType(source, R.id.ll_journey_book, "field 'llJourneyBook'",
        LinearLayout.class);
    target.rlCreateTrip = Utils.findRequiredViewAsType(source, R.id.rl_create_trip, "field 'rlCreateTrip'",
        RelativeLayout.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.llPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_privilege, "field 'llPrivilege'", LinearLayout.class);
    target.rlPrivilegeInfo = Utils.findRequiredViewAsType(source, R.id.rl_privilege_info, "field 'rlPrivilegeInfo'",
        RelativeLayout.class);
    target.refreshLyout = Utils.findRequiredViewAsType(source, R.id.refresh_lyout, "field 'refreshLyout'",
        PullRefreshLayout.class);
    target.errLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'errLayout'", LoadErrLayout.class);
    target.rlTripLayout = Utils.findRequiredViewAsType(source, R.id.rl_trip_layout, "field 'rlTripLayout'",
        RelativeLayout.class);
    target.tvTripTips = Utils.findRequiredViewAsType(source, R.id.tv_trip_tips, "field 'tvTripTips'", TextView.class);
    // The know text both fills tvKnow and takes a click, and the same onViewClicked handler serves
    // it, telling it apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_know, "field 'tvKnow' and method 'onViewClicked'");
    target.tvKnow = Utils.castView(view, R.id.tv_know, "field 'tvKnow'", TextView.class);
    // The view stored for detaching the tv_know listener is kept in contentView.
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTripTips = Utils.findRequiredViewAsType(source, R.id.ll_trip_tips, "field 'llTripTips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TripFragment target = this.target;
    // A second unbind throws here, because the first call set target to null before doing anything
    // else.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivDrawer = null;
    target.ivCompleted = null;
    target.tvTripTitle = null;
    target.ivOperate = null;
    target.actionbar = null;
    target.recyclerView = null;
    target.scrollPoint = null;
    target.svContent = null;
    target.rlNoMoreData = null;
    target.tvNoMoreData = null;
    target.tvCreateTrip = null;
    target.llJourneyBook = null;
    target.rlCreateTrip = null;
    target.tvVip = null;
    target.llPrivilege = null;
    target.rlPrivilegeInfo = null;
    target.refreshLyout = null;
    target.errLayout = null;
    target.rlTripLayout = null;
    target.tvTripTips = null;
    target.tvKnow = null;
    target.llTripTips = null;

    // All four listener holders are detached: three click listeners and the action bar's
    // long-click listener. Detaching stops views that outlive this binding from calling a released
    // fragment.
    ivDrawerView.setOnClickListener(null);
    ivDrawerView = null;
    actionbarView.setOnLongClickListener(null);
    actionbarView = null;
    tvCreateTripView.setOnClickListener(null);
    tvCreateTripView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
