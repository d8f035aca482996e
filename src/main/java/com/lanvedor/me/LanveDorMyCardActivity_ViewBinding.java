/*
 * Looks up the eight views of the card screen by id and stores them in the activity's fields. Each
 * lookup throws if its view is missing or has another type, and unbind clears every field.
 */
package com.lanvedor.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.qualerel.widget.roundedimage.RoundedImageView;

public class LanveDorMyCardActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. Null means the binding has been released.
     */
    private LanveDorMyCardActivity target;

    public LanveDorMyCardActivity_ViewBinding(LanveDorMyCardActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception message raised when the id is not
        // found.
        target.llParentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'llParentView'", RelativeLayout.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    }

    @Override
    public void unbind() {
        LanveDorMyCardActivity target = this.target;
        // Unbinding twice throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // No click listeners are registered here, so only the fields and this reference need
            // clearing.
            this.target = null;
            target.llParentView = null;
            target.ivHeader = null;
            target.tvName = null;
            target.tvPosition = null;
            target.tvCompanyName = null;
            target.tvPhoneNumber = null;
            target.tvAddress = null;
            target.ivQrcode = null;
        }
    }
}
