/*
 * Looks up the three views by ID in the fragment's inflated layout, stores them in its fields and
 * routes clicks on the add view to onViewClicked; ButterKnife.bind resolves to this class by its
 * name and returns it as the Unbinder. unbind clears those fields and the click listener and can
 * run only once.
 */
package com.lanvedor.me;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.qualerel.widget.textview.DrawableCenterTextView;

public class MailInformationFragment_ViewBinding implements Unbinder {
    private MailInformationFragment target;

    private View tvAddInfoView;

    public MailInformationFragment_ViewBinding(final MailInformationFragment target, View source) {
        this.target = target;

        View view;
        // Throws when the layout lacks the view; the description names the field and method for
        // the error message.
        view = Utils.findRequiredView(source, R.id.tv_add_info, "field 'tvAddInfo' and method 'onViewClicked'");
        target.tvAddInfo = Utils.castView(view, R.id.tv_add_info, "field 'tvAddInfo'", DrawableCenterTextView.class);
        // Kept so unbind can detach the click listener from the same view.
        tvAddInfoView = view;
        // Drops a second click that arrives before the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.lvMailInfo = Utils.findRequiredViewAsType(source, R.id.lv_mail_info, "field 'lvMailInfo'", ListView.class);
        target.errLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'errLayout'", LoadErrLayout.class);
    }

    @Override
    public void unbind() {
        MailInformationFragment target = this.target;
        // A second unbind call fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddInfo = null;
        target.lvMailInfo = null;
        target.errLayout = null;

        tvAddInfoView.setOnClickListener(null);
        tvAddInfoView = null;
    }
}
