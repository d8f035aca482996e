/*
 * Binds PointActivity's two text views and its detail link to views found in a source layout, and
 * undoes that binding on unbind.
 */
package com.lanvedor.me.point;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class PointActivity_ViewBinding implements Unbinder {
    private PointActivity target;
    private View detailView;

    public PointActivity_ViewBinding(PointActivity target, View source) {
        this.target = target;

        target.tvLoginDay = Utils.findRequiredViewAsType(source, R.id.tv_login_day, "field 'tvLoginDay'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        detailView = Utils.findRequiredView(source, R.id.tv_point_detail, "method 'startActivity'");
        // The debouncing listener filters taps that arrive in quick succession before calling
        // target.startActivity.
        detailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startActivity();
            }
        });
    }

    @Override
    public void unbind() {
        PointActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than run twice. The fields and
        // click listener are then released, so the view tree no longer points at the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoginDay = null;
        target.tvPoint = null;

        detailView.setOnClickListener(null);
        detailView = null;

    }
}
