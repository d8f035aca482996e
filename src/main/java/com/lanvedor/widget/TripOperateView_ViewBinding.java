/*
 * Binds TripOperateView's four action views and routes their clicks to its onViewClicked. It keeps
 * each view so unbind can detach the listeners. Clicks reach the target only between construction
 * and unbind, and unbind may be called only once.
 */
package com.lanvedor.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class TripOperateView_ViewBinding implements Unbinder {

    private com.lanvedor.widget.TripOperateView target;
    /**
     * These view references exist only so unbind can remove the click listeners installed here.
     */
    private View notificationView;
    private View shareView;
    private View changeFolderView;
    private View deleteView;

    public TripOperateView_ViewBinding(final com.lanvedor.widget.TripOperateView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent. castView then checks the view's type before
        // the field is assigned.
        view = Utils.findRequiredView(source, R.id.tv_notification, "field 'tvNotification' and method 'onViewClicked'");
        target.tvNotification = Utils.castView(view, R.id.tv_notification, "field 'tvNotification'", TextView.class);
        notificationView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
        // so a fast double tap fires the action once. doClick passes the clicked view so the
        // switch in onViewClicked can tell which action fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_trip, "field 'tvShareTrip' and method 'onViewClicked'");
        target.tvShareTrip = Utils.castView(view, R.id.tv_share_trip, "field 'tvShareTrip'", TextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_folder, "field 'tvChangeFolder' and method 'onViewClicked'");
        target.tvChangeFolder = Utils.castView(view, R.id.tv_change_folder, "field 'tvChangeFolder'", TextView.class);
        changeFolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_trip, "field 'tvDeleteTrip' and method 'onViewClicked'");
        target.tvDeleteTrip = Utils.castView(view, R.id.tv_delete_trip, "field 'tvDeleteTrip'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        com.lanvedor.widget.TripOperateView target = this.target;
        // Clearing target first makes a repeat unbind throw. The listeners are removed so the
        // views no longer call into the unbound TripOperateView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotification = null;
        target.tvShareTrip = null;
        target.tvChangeFolder = null;
        target.tvDeleteTrip = null;

        notificationView.setOnClickListener(null);
        notificationView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        changeFolderView.setOnClickListener(null);
        changeFolderView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
