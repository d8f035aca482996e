/*
 * Two small views, an image view and a text view, each keep a checked flag and expose it as the
 * platform's checked drawable state. Selectors in their drawables or backgrounds can then switch
 * appearance when the flag changes.
 */
package com.lanvedor.service.module.photopick.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

public class CheckableImageView extends AppCompatImageView implements Checkable {

	/**
	 * One-element state set merged into the drawable state while checked.
	 */
	private static final int[] checkedStateSet = { android.R.attr.state_checked };

	private boolean checked = false;

	public CheckableImageView(Context context) {
		super(context);
	}

	public CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called after refreshDrawableState; invalidating makes the view redraw with the drawable for
	 * the new state.
	 */
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Asks the parent for one extra slot so that mergeDrawableStates has room for state_checked.
	 */
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, checkedStateSet);
		}
		return drawableState;
	}

	/**
	 * The drawable state is rebuilt only on a real change, so setting the same value twice does no
	 * redraw work.
	 */
	@Override
	public void setChecked(boolean checked) {
		if (checked != this.checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
