/*
 * Looks up the five text views of one point-detail row in the given item view and assigns them to
 * a PointViewHolder; unbind clears them again.
 */
package com.lanvedor.me.point;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class PointAdapter$PointViewHolder_ViewBinding implements Unbinder {
  private PointAdapter.PointViewHolder target;

  public PointAdapter$PointViewHolder_ViewBinding(PointAdapter.PointViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a layout that lacks one of these ids fails here, and the quoted
    // field name goes into the error message.
    target.tvModule = Utils.findRequiredViewAsType(source, R.id.tv_module, "field 'tvModule'", TextView.class);
    target.tvFrozen = Utils.findRequiredViewAsType(source, R.id.tv_frozen, "field 'tvFrozen'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvPointText = Utils.findRequiredViewAsType(source, R.id.tv_point_text, "field 'tvPointText'", TextView.class);
  }

  @Override
  public void unbind() {
    PointAdapter.PointViewHolder target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModule = null;
    target.tvFrozen = null;
    target.tvDate = null;
    target.tvPoint = null;
    target.tvPointText = null;
  }
}
