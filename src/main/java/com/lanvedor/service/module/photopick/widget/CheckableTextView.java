package com.lanvedor.service.module.photopick.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Mirrors CheckableImageView for text. It has the same isChecked, setChecked and toggle methods,
 * but Checkable is not in its implements list.
 */
public class CheckableTextView extends AppCompatTextView {

	private static final int[] checkedStateSet = { android.R.attr.state_checked };

	private boolean checked = false;

	public CheckableTextView(Context context) {
		super(context);
	}

	public CheckableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isChecked() {
		return checked;
	}

	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	/**
	 * The extra slot reserved here is where state_checked is merged while the view is checked.
	 */
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, checkedStateSet);
		}
		return drawableState;
	}

	/**
	 * refreshDrawableState runs only when the value changes, which leads to onCreateDrawableState
	 * and then drawableStateChanged.
	 */
	public void setChecked(boolean b) {
		if (b != checked) {
			checked = b;
			refreshDrawableState();
		}
	}
}
