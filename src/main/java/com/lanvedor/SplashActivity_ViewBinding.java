/*
 * Binds SplashActivity's skip label and splash image, and routes clicks on the label to skipSplash
 * through ButterKnife's debouncing listener. The label view is kept in skipView so unbind can
 * detach that listener. unbind nulls the target first, so a repeated call throws.
 */
package com.lanvedor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;
  private View skipView;
  
  public SplashActivity_ViewBinding(final SplashActivity target, View source)
  {
    this.target = target;
    // Looked up once as a plain View because it serves both the field and the click method, then
    // cast to TextView for the field.
    View view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'skipSplash'");
    target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    this.skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.skipSplash();
      }
    });
    target.iv_splash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    SplashActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tv_skip = null;
    target.iv_splash = null;
    // Detaching the listener stops a click after unbind from calling skipSplash on the released
    // activity.
    this.skipView.setOnClickListener(null);
    this.skipView = null;
  }
}
