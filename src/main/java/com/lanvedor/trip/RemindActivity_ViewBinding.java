/*
 * Binds RemindActivity's four views and routes clicks on the "none" row and the custom-time entry
 * to the activity's click method. unbind clears those fields and removes both listeners, and it
 * can run only once.
 */
package com.lanvedor.trip;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class RemindActivity_ViewBinding implements Unbinder {
  private RemindActivity target;

  private View nullView;

  private View customView;

  public RemindActivity_ViewBinding(RemindActivity target, View source) {
    this.target = target;

    View view;
    // The view is kept in nullView, so unbind can detach the listener independently of the
    // target's field.
    view = Utils.findRequiredView(source, R.id.tv_null, "field 'tvNull' and method 'click'");
    target.tvNull = Utils.castView(view, R.id.tv_null, "field 'tvNull'", CheckedTextView.class);
    nullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    // tvCustom is cast only to TextView, so the layout can use any TextView subclass for this id.
    view = Utils.findRequiredView(source, R.id.tv_custom, "field 'tvCustom' and method 'click'");
    target.tvCustom = Utils.castView(view, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    customView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llPopBg = Utils.findRequiredViewAsType(source, R.id.ll_popupbg, "field 'llPopBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RemindActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNull = null;
    target.llRemind = null;
    target.tvCustom = null;
    target.llPopBg = null;

    // Removing the listeners drops their hold on the activity after its fields are cleared.
    nullView.setOnClickListener(null);
    nullView = null;
    customView.setOnClickListener(null);
    customView = null;
  }
}
