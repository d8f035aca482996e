/*
 * ButterKnife view binding for TripInfoItemView. The constructor looks up each annotated id under
 * the source view and assigns it to the matching field. unbind sets all those fields back to null.
 */
package com.lanvedor.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class TripInfoItemView_ViewBinding implements Unbinder {

    private TripInfoItemView target;

    /**
     * Each lookup is required: a missing id or a view of the wrong class makes ButterKnife throw,
     * and the description string names the field in that error message.
     */
    public TripInfoItemView_ViewBinding(TripInfoItemView target, View source) {
        this.target = target;
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.rlLine = Utils.findRequiredViewAsType(source, R.id.rl_line, "field 'rlLine'", RelativeLayout.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
        target.tvArrival = Utils.findRequiredViewAsType(source, R.id.tv_arrival, "field 'tvArrival'", TextView.class);
        target.tvAllDay = Utils.findRequiredViewAsType(source, R.id.tv_all_day, "field 'tvAllDay'", TextView.class);
        target.tvTripName = Utils.findRequiredViewAsType(source, R.id.tv_trip_name, "field 'tvTripName'", TextView.class);
        target.llOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_other_info, "field 'llOtherInfo'", LinearLayout.class);
        target.rlImages = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'rlImages'", RelativeLayout.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    }

    @Override
    public void unbind() {
        TripInfoItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStartDate = null;
        target.tvStartTime = null;
        target.ivType = null;
        target.rlLine = null;
        target.tvEndDate = null;
        target.tvEndTime = null;
        target.tvDeparture = null;
        target.tvArrival = null;
        target.tvAllDay = null;
        target.tvTripName = null;
        target.llOtherInfo = null;
        target.rlImages = null;
        target.tvPay = null;
    }
}
