/*
 * A linear layout that inflates a progress bar and a status text into itself. The text and its
 * movement method are set from outside, and getLoadingState reports the loadingState field, which
 * starts at 1.
 */
package com.lanvedor.service.component.widget;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.utils.ui.ViewFinder;

public class LoadingFooter extends LinearLayout {

	public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public LoadingFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private ProgressBar progressBar;

	private TextView textView;

	private int loadingState = 1;

	private void initView() {
        // Inflating with this as the root attaches the layout's children directly to the footer.
        LayoutInflater.from(getContext()).inflate(R.layout.loading_footer_layout, this);
		progressBar = (ProgressBar) ViewFinder.findView(this, R.id.pb_loading_footer_image);
		textView = (TextView) ViewFinder.findView(this, R.id.tv_loading_footer_text);
	}

	public int getLoadingState() {
		return loadingState;
	}

	/**
	 * Passing, for example, LinkMovementMethod makes links in the state text clickable.
	 */
	public void setMovementMethod(MovementMethod m) {
		textView.setMovementMethod(m);
	}

	public void setStateText(CharSequence text) {
		textView.setText(text);
	}
}
