/*
 * Looks up the activity's tab container and pager in the given root view, failing if either is
 * missing or of the wrong type, and nulls both fields on unbind.
 */
package com.lanvedor.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.widget.autoScrollViewPager.NoScrollViewPager;

public class CommonInformationActivity_ViewBinding implements Unbinder {
  private CommonInformationActivity target;

  public CommonInformationActivity_ViewBinding(CommonInformationActivity target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mTab'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    CommonInformationActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
  }
}
