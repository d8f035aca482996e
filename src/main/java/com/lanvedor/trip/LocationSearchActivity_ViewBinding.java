/*
 * Connects a LocationSearchActivity to its layout. Each required view is found under source by ID
 * and written into the activity's field. Six of them get click listeners that all call the
 * activity's onViewClicked: the edit text, read-only name, cancel, clear, disabled search bar and
 * navigation icon. Those six views are also kept here so unbind can strip their listeners. unbind
 * also nulls every activity field it set, and can run only once.
 */
package com.lanvedor.trip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.lanvedor.R;

public class LocationSearchActivity_ViewBinding implements Unbinder
{
    /**
     * Null after unbind; a second unbind call sees this and throws.
     */
    private LocationSearchActivity target;

    /**
     * Each of the six View fields keeps one clickable view, used only to detach its listener in
     * unbind.
     */
    private View viewLocationName;

    private View viewLocationNameDisable;

    private View viewCancel;

    private View viewClear;

    private View viewSearchDisable;

    private View viewNavigation;

    public LocationSearchActivity_ViewBinding(final LocationSearchActivity target, View source)
    {
        this.target = target;

        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        // One local holds each clickable view in turn: looked up once, cast into its activity
        // field, stored in its View field, then given a listener.
        View view;
        // The edit text is clickable too, which is how the activity's performClick on it reaches
        // onViewClicked and shows the keyboard.
        view = Utils.findRequiredView(source, R.id.et_location_name, "field 'etLocationName' and method 'onViewClicked'");
        target.etLocationName = Utils.castView(view, R.id.et_location_name, "field 'etLocationName'", EditText.class);
        viewLocationName = view;
        // Debouncing drops a click that arrives while an earlier one is still pending, so a fast
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_name_disable, "field 'tvLocationNameDisable' and method 'onViewClicked'");
        target.tvLocationNameDisable = Utils.castView(view, R.id.tv_location_name_disable, "field 'tvLocationNameDisable'", TextView.class);
        viewLocationNameDisable = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.rvLocationResult = Utils.findRequiredViewAsType(source, R.id.rv_location_result, "field 'rvLocationResult'", RecyclerView.class);
        // mapView is bound like any other view; its lifecycle calls are forwarded by the activity,
        // not here.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search_disable, "field 'llSearchDisable' and method 'onViewClicked'");
        target.llSearchDisable = Utils.castView(view, R.id.ll_search_disable, "field 'llSearchDisable'", LinearLayout.class);
        viewSearchDisable = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_navigation, "field 'tvNavigation' and method 'onViewClicked'");
        target.tvNavigation = Utils.castView(view, R.id.tv_navigation, "field 'tvNavigation'", ImageView.class);
        viewNavigation = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // A missing ID, or a view of another class, makes the lookup throw, so construction fails
        // instead of leaving one of these fields null.
        target.rlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rlMap'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        LocationSearchActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later call to unbind hits the guard above.
        this.target = null;

        target.llSearch = null;
        target.etLocationName = null;
        target.tvLocationNameDisable = null;
        target.tvCancel = null;
        target.rvLocationResult = null;
        target.mapView = null;
        target.ivClear = null;
        target.llSearchDisable = null;
        target.tvNavigation = null;
        target.rlMap = null;

        // Removing the listeners detaches the anonymous listeners, which hold the activity through
        // target, from the views.
        viewLocationName.setOnClickListener(null);
        viewLocationName = null;
        viewLocationNameDisable.setOnClickListener(null);
        viewLocationNameDisable = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewSearchDisable.setOnClickListener(null);
        viewSearchDisable = null;
        viewNavigation.setOnClickListener(null);
        viewNavigation = null;
    }
}
