/*
 * Links the three TextView fields of a TripFlightInfoView to views found by id in the source view,
 * and clears them again on unbind.
 */
package com.lanvedor.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class TripFlightInfoView_ViewBinding implements Unbinder {
  private TripFlightInfoView target;

  public TripFlightInfoView_ViewBinding(TripFlightInfoView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted field name
    // goes into that error.
    target.tvCheckinCounter = Utils.findRequiredViewAsType(source, R.id.tv_checkin_counter, "field 'tvCheckinCounter'", TextView.class);
    target.tvBoardingGate = Utils.findRequiredViewAsType(source, R.id.tv_boarding_gate, "field 'tvBoardingGate'", TextView.class);
    target.tvBaggageCarousel = Utils.findRequiredViewAsType(source, R.id.tv_baggage_carousel, "field 'tvBaggageCarousel'", TextView.class);
  }

  @Override
  public void unbind() {
    TripFlightInfoView target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckinCounter = null;
    target.tvBoardingGate = null;
    target.tvBaggageCarousel = null;
  }
}
