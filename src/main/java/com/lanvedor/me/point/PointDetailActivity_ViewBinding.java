/*
 * Finds the required point detail RecyclerView in the source view and assigns it to
 * PointDetailActivity. unbind clears that field and throws if it is called a second time.
 */
package com.lanvedor.me.point;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class PointDetailActivity_ViewBinding implements Unbinder {
  private PointDetailActivity target;

  public PointDetailActivity_ViewBinding(PointDetailActivity target, View source) {
    this.target = target;

    // Fails, with the quoted field name in the error, if the layout lacks this id.
    target.rvPointDetail = Utils.findRequiredViewAsType(source, R.id.rv_point_detail, "field 'rvPointDetail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PointDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPointDetail = null;
  }
}
