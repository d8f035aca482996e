/*
 * Binds and releases the list view field of CanceledScheduleActivity. The constructor stores the
 * target and fills the field by id and type. unbind clears both, so calling it a second time
 * throws.
 */
package com.lanvedor;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CanceledScheduleActivity_ViewBinding implements Unbinder {
  private CanceledScheduleActivity target;
  
  public CanceledScheduleActivity_ViewBinding(CanceledScheduleActivity target, View source)
  {
    this.target = target;
    // A required, typed lookup, so a layout without this id, or with a non-ListView under it,
    // fails here at bind time.
    target.lv_canceled_schedule = Utils.findRequiredViewAsType(source, R.id.lv_canceled_schedule, "field 'lv_canceled_schedule'", ListView.class);
  }
  
  @Override
  public void unbind()
  {
    CanceledScheduleActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.lv_canceled_schedule = null;
  }
}
