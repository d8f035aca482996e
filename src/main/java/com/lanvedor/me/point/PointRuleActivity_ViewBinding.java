/*
 * Assigns the activity's webView from the inflated view tree when constructed and clears that
 * field again on unbind.
 */
package com.lanvedor.me.point;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class PointRuleActivity_ViewBinding implements Unbinder {
  private PointRuleActivity target;

  public PointRuleActivity_ViewBinding(PointRuleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if no view has this id or the view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PointRuleActivity target = this.target;
    // target is nulled before the field is cleared, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
