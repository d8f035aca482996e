/*
 * Connects LanveDorAccountManagementActivity to its layout. The constructor fills the four
 * @BindView fields from source and adds a debounced listener to the WeChat row that calls
 * onViewClicked(). unbind() nulls those fields, removes the listener and throws if it is called a
 * second time. The activity can use the bound fields only between construction and unbind.
 */
package com.lanvedor.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;

public class LanveDorAccountManagementActivity_ViewBinding implements Unbinder {
    private LanveDorAccountManagementActivity target;

    private View bindWxView;

    public LanveDorAccountManagementActivity_ViewBinding(final LanveDorAccountManagementActivity target, View source) {
        this.target = target;

        View view;
        target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
        target.errLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'errLayout'", LoadErrLayout.class);
        // The row is looked up once as a View so the same instance fills rlBindWx and is kept in
        // bindWxView. unbind later takes its listener off through bindWxView.
        view = Utils.findRequiredView(source, R.id.rl_bind_wx, "field 'rlBindWx' and method 'onViewClicked'");
        target.rlBindWx = Utils.castView(view, R.id.rl_bind_wx, "field 'rlBindWx'", RelativeLayout.class);
        bindWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The field is typed as a plain View, so no cast is made. The activity only changes its
        // visibility.
        target.loadingLayout = Utils.findRequiredView(source, R.id.loading_progress_bar, "field 'loadingLayout'");
    }

    @Override
    public void unbind() {
        LanveDorAccountManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBind = null;
        target.errLayout = null;
        target.rlBindWx = null;
        target.loadingLayout = null;

        bindWxView.setOnClickListener(null);
        bindWxView = null;
    }
}
