package com.lanvedor.me;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.qualerel.widget.textview.DrawableCenterTextView;

/**
 * Binds the invoice fragment's add button, list and error layout from the root view, and sends
 * add-button clicks to onViewClicked through a debouncing listener. The button view is kept so
 * unbind can detach its listener after clearing the fields.
 */
public class InvoiceInformationFragment_ViewBinding implements Unbinder {
  private InvoiceInformationFragment target;

  private View addInfoView;

  public InvoiceInformationFragment_ViewBinding(final InvoiceInformationFragment target,
      View source) {
    this.target = target;

    // One lookup serves both the field and the click method, so an error for a missing view names
    // both.
    View view = Utils.findRequiredView(source, R.id.tv_add_info,
        "field 'tv_add_invoice_info' and method 'onViewClicked'");
    target.tv_add_invoice_info = Utils.castView(view, R.id.tv_add_info, "field 'tv_add_invoice_info'",
        DrawableCenterTextView.class);
    addInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.lv_invoice_info = Utils.findRequiredViewAsType(source, R.id.lv_mail_info, "field 'lv_invoice_info'", ListView.class);
    target.errLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'errLayout'", LoadErrLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceInformationFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_add_invoice_info = null;
    target.lv_invoice_info = null;
    target.errLayout = null;

    // Detaching the listener stops clicks from reaching a fragment whose bindings are gone.
    addInfoView.setOnClickListener(null);
    addInfoView = null;
  }
}
