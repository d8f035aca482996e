/*
 * Assigns the three TextView fields of a TripTrainPassengerView from a source view, throwing on
 * any missing or mistyped id. unbind nulls them once.
 */
package com.lanvedor.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class TripTrainPassengerView_ViewBinding implements Unbinder {
  private TripTrainPassengerView target;

  public TripTrainPassengerView_ViewBinding(TripTrainPassengerView target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSeatNum = Utils.findRequiredViewAsType(source, R.id.tv_seat_num, "field 'tvSeatNum'", TextView.class);
    target.tvSeatType = Utils.findRequiredViewAsType(source, R.id.tv_seat_type, "field 'tvSeatType'", TextView.class);
  }

  /**
   * A second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    TripTrainPassengerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSeatNum = null;
    target.tvSeatType = null;
  }
}
