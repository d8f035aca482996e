/*
 * Connects each view field of the flight journey detail activity to its view in the inflated
 * layout, after the base binder has bound its own fields. The constructor looks every view up by
 * ID and assigns it, failing fast on a missing or wrong-typed view. unbind nulls the same fields,
 * then hands over to the base binder, and can run only once.
 */
package com.lanvedor.service.module.journey.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.journey.view.LocationButton;
import com.qualerel.widget.listview.SimulateListView;

/**
 * Extends the base binder so that binding first fills the fields declared by
 * BaseJourneyDetailActivity before the ones declared here.
 */
public class FlightJourneyDetailActivity_ViewBinding extends BaseJourneyDetailActivity_ViewBinding {
    /**
     * Holds the activity between construction and unbind; unbind sets it to null, and that null is
     * how a second unbind call is detected.
     */
    private FlightJourneyDetailActivity target;

    /**
     * super runs first, so the inherited fields are bound before this class's fields.
     */
    public FlightJourneyDetailActivity_ViewBinding(FlightJourneyDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field when the ID is
        // absent from the layout or the view is of another type.
        target.layout_basic_info = Utils.findRequiredViewAsType(source, R.id.layout_basic_info, "field 'layout_basic_info'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.tv_start_city = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tv_start_city'", TextView.class);
        target.tv_end_city = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tv_end_city'", TextView.class);
        target.tv_start_airport = Utils.findRequiredViewAsType(source, R.id.tv_start_airport, "field 'tv_start_airport'", TextView.class);
        target.tv_end_airport = Utils.findRequiredViewAsType(source, R.id.tv_end_airport, "field 'tv_end_airport'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.layout_exception_status = Utils.findRequiredViewAsType(source, R.id.layout_exception_status, "field 'layout_exception_status'", LinearLayout.class);
        target.tv_exception_status = Utils.findRequiredViewAsType(source, R.id.tv_exception_status, "field 'tv_exception_status'", TextView.class);
        target.journey_flight_extend = Utils.findRequiredViewAsType(source, R.id.journey_flight_extend, "field 'journey_flight_extend'", LinearLayout.class);
        target.tv_checkin = Utils.findRequiredViewAsType(source, R.id.tv_checkin, "field 'tv_checkin'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
        target.lv_passenger = Utils.findRequiredViewAsType(source, R.id.lv_passenger, "field 'lv_passenger'", SimulateListView.class);
        target.view_location = Utils.findRequiredViewAsType(source, R.id.view_location, "field 'view_location'", LocationButton.class);
        // This field is declared as a plain View, so the untyped lookup is used and no type check
        // applies.
        target.mLoadingLayout = Utils.findRequiredView(source, R.id.layout_loadding, "field 'mLoadingLayout'");
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mErrorLayout'", LoadErrLayout.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mContentLayout'", ScrollView.class);
        target.layout_passenger_head = Utils.findRequiredViewAsType(source, R.id.layout_passenger_head, "field 'layout_passenger_head'", LinearLayout.class);
        target.ll_passenger = Utils.findRequiredViewAsType(source, R.id.ll_passenger, "field 'll_passenger'", LinearLayout.class);
        target.ll_extend = Utils.findRequiredViewAsType(source, R.id.ll_extend, "field 'll_extend'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FlightJourneyDetailActivity target = this.target;
        // A second unbind throws here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binder no longer holds the activity
        // once unbind has run.
        this.target = null;
        target.layout_basic_info = null;
        target.tv_title = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_start_city = null;
        target.tv_end_city = null;
        target.tv_start_airport = null;
        target.tv_end_airport = null;
        target.tv_status = null;
        target.layout_exception_status = null;
        target.tv_exception_status = null;
        target.journey_flight_extend = null;
        target.tv_checkin = null;
        target.tv_address = null;
        target.img_status = null;
        target.lv_passenger = null;
        target.view_location = null;
        target.mLoadingLayout = null;
        target.mErrorLayout = null;
        target.mContentLayout = null;
        target.layout_passenger_head = null;
        target.ll_passenger = null;
        target.ll_extend = null;
        // The base binder clears its own fields last, after this class has cleared every field it
        // assigned.
        super.unbind();
    }
}
