/*
 * Holds the ButterKnife bindings for the two annotated fields of VipPrivilegeActivity. The
 * constructor looks up sv_content and err_layout under the source view and assigns them, and
 * unbind clears both and drops the target.
 */
package com.lanvedor.me;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;

public class VipPrivilegeActivity_ViewBinding implements Unbinder {
    private VipPrivilegeActivity target;

    public VipPrivilegeActivity_ViewBinding(VipPrivilegeActivity target, View source) {
        this.target = target;

        // A missing view or a wrong type makes this lookup throw, with the field named in the
        // message.
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'mErrorLayout'", LoadErrLayout.class);
    }

    @Override
    public void unbind() {
        VipPrivilegeActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svContent = null;
        target.mErrorLayout = null;
    }
}
