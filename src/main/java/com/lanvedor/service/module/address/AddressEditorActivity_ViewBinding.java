/*
 * ButterKnife binding for the address editor: the constructor finds each view in source, assigns
 * it to the activity's fields and wires the contact icon to onViewClicked, and unbind reverses
 * this.
 */
package com.lanvedor.service.module.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class AddressEditorActivity_ViewBinding implements Unbinder {
  private AddressEditorActivity target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View contactView;

  public AddressEditorActivity_ViewBinding(final AddressEditorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong type, naming the field
    // in its message.
    target.et_address_name = Utils.findRequiredViewAsType(source, R.id.et_address_name, "field 'et_address_name'", EditText.class);
    target.et_address_phone = Utils.findRequiredViewAsType(source, R.id.et_address_phone, "field 'et_address_phone'", EditText.class);
    target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
    target.et_address_detail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'et_address_detail'", EditText.class);
    target.btn_address_submit = Utils.findRequiredViewAsType(source, R.id.btn_address_submit, "field 'btn_address_submit'", Button.class);
    target.ll_popup_bg = Utils.findRequiredViewAsType(source, R.id.ll_popup_bg, "field 'll_popup_bg'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_contact, "method 'onViewClicked'");
    contactView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddressEditorActivity target = this.target;
    // target also marks whether the binding is live: a second unbind throws, and clearing it first
    // keeps repeated calls away from the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_address_name = null;
    target.et_address_phone = null;
    target.tv_place = null;
    target.et_address_detail = null;
    target.btn_address_submit = null;
    target.ll_popup_bg = null;

    contactView.setOnClickListener(null);
    contactView = null;
  }
}
