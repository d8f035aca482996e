/*
 * Menu action provider whose action view is menu_share_layout, inflated anew on each
 * onCreateActionView call.
 */
package com.lanvedor.service.module.journey.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvedor.R;
import com.lanvedor.widget.menu.BaseActionProvider;

public final class ShareActionProvider extends BaseActionProvider {

    public ShareActionProvider(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateActionView() {
        // Inflated without a parent, so the root's layout attributes are not applied here; the
        // lint annotation silences the warning for that.
        return LayoutInflater.from(getContext()).inflate(R.layout.menu_share_layout, null);
    }
}
