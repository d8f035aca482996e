/*
 * Binds the feedback screen's content field, submit button and word-count label to the activity,
 * and sends submit clicks to its onViewClicked. unbind releases these references and can run only
 * once.
 */
package com.lanvedor.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class LanveDorFeedbackActivity_ViewBinding implements Unbinder {
    private LanveDorFeedbackActivity target;
    /**
     * Kept apart from target.btnSubmit so that unbind can still detach the click listener after
     * the activity's fields are nulled.
     */
    private View viewSubmit;

    public LanveDorFeedbackActivity_ViewBinding(final LanveDorFeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // One lookup serves both the field and the click listener, and the description names both
        // in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        // The debouncing listener drops clicks that come in quick succession, so a fast double tap
        // submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    }

    @Override
    public void unbind() {
        LanveDorFeedbackActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.etContent = null;
            target.btnSubmit = null;
            target.tvWordCount = null;
            // The anonymous listener captures target, so clearing it stops the button from keeping
            // the activity alive.
            this.viewSubmit.setOnClickListener(null);
            this.viewSubmit = null;
        }
    }
}
