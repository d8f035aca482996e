/*
 * Builds a row of tab items inside the R.id.ll_tab LinearLayout, one inflated item per title, and
 * marks the selected item with a colored title and a visible indicator line. Every change of
 * titles or selection removes and rebuilds all items. Clicking an item calls setSelectedIndex,
 * which rebuilds and then notifies the listener. Colors and the activity are set before
 * setTabTitles in both constructors, because that call builds the tabs at once.
 */
package com.lanvedor.widget;

import android.app.Activity;
import android.app.Service;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;

public class TabBar {
	public interface OnTabSelectListener {
		void onTabSelected(int position);
	}

	private int selectedIndex;
	private String[] tabTitles;
	private int indicatorColorRes;
	private int selectedColor;
	private int normalColor;
	private LinearLayout container;
	private Activity activity;
	private boolean boldText;
	private OnTabSelectListener listener;
	/**
	 * When greater than 0, the indicator width is the measured title width times this ratio. The
	 * default of 0 keeps the width from the layout.
	 */
	private float textWidthRatio;
	/**
	 * -1 keeps the layout's text size; any other value is applied in pixels.
	 */
	private int textSize = -1;
	private int indicatorBottomMargin = 0;

	/**
	 * Finds the container inside the given view rather than the activity; boldText stays false.
	 */
	public TabBar(Activity activity, View view, String[] tabTitles,
			OnTabSelectListener listener) {
		container = ((LinearLayout) view.findViewById(R.id.ll_tab));
		loadColors(activity);
		this.activity = activity;
		setTabTitles(tabTitles);
		setListener(listener);
	}

	public TabBar(Activity activity, String[] tabTitles, boolean boldText,
			OnTabSelectListener listener) {
		container = ((LinearLayout) activity.findViewById(R.id.ll_tab));
		this.boldText = boldText;
		this.activity = activity;
		loadColors(activity);
		setTabTitles(tabTitles);
		setListener(listener);
	}

	private float measureTextWidth(TextView textView, String text) {
		// Returns 0 for a missing TextView, which makes the indicator zero wide when a ratio is
		// set.
		return textView == null ? 0 : textView.getPaint().measureText(text);
	}

	private void loadColors(Activity activity) {
		selectedColor = activity.getResources().getColor(
				R.color.text_color_blue);
		normalColor = activity.getResources().getColor(R.color.main_secondary);
		// Holds a resource id, used with setBackgroundResource, while the two fields above hold
		// resolved color values.
		indicatorColorRes = R.color.text_color_blue;
	}

	/**
	 * 根据当前标题重新生成全部标签
	 */
	public void rebuildTabs() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		// Drops the previous items and their click listeners before recreating every tab, so
		// tabTitles must not be null.
		container.removeAllViews();
		int n = getTabTitles().length;
		for (int i = 0; i < n; i++) {
			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.tab_view_btn, container, false);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
			int margin = (int) activity.getResources().getDimension(
					R.dimen.tab_btn_margin);

			// All three branches set the same side margins, so the number of tabs does not change
			// the spacing.
			switch (n) {
			case 2:
				params.setMargins(margin, 0, margin, 0);
				layout.setLayoutParams(params);
				break;
			case 3:
				params.setMargins(margin, 0, margin, 0);
				layout.setLayoutParams(params);
				break;
			default:
				params.setMargins(margin, 0, margin, 0);
				layout.setLayoutParams(params);
				break;
			}

			TextView titleTextView = (TextView) layout
					.findViewById(R.id.tv_title);
			TextView tvLineView = (TextView) layout.findViewById(R.id.tv_line);
			titleTextView.getPaint().setFakeBoldText(boldText);
			if (textSize != -1) {
				titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			titleTextView.setText(getTabTitles()[i]);

			tvLineView.setBackgroundResource(indicatorColorRes);

			RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) tvLineView
					.getLayoutParams();
			lineLayoutParams.bottomMargin = indicatorBottomMargin;
			// For example, a title measured at 80px with a ratio of 0.5 gives a 40px indicator.
			if (textWidthRatio > 0) {
				lineLayoutParams.width = (int) (measureTextWidth(
						titleTextView, getTabTitles()[i]) * textWidthRatio);
			}
			tvLineView.setLayoutParams(lineLayoutParams);

			// If selectedIndex is outside the title range, no tab is highlighted.
			if (i == getSelectedIndex()) {
				tvLineView.setVisibility(View.VISIBLE);
				titleTextView.setTextColor(selectedColor);
			} else {
				tvLineView.setVisibility(View.GONE);
				titleTextView.setTextColor(normalColor);
			}
			// Each click listener captures its own copy of the loop position.
			final int index = i;
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the tab that is already selected still rebuilds and notifies.
					setSelectedIndex(index);
				}
			});

			container.addView(layout);
		}
	}

	/**
	 * 根据索引设置当前选择
	 */
	public void setSelectedIndex(int index) {
		// The index is not range-checked; the listener receives it as given.
		selectedIndex = index;
		rebuildTabs();
		if (getListener() != null) {
			getListener().onTabSelected(index);
		}
	}

	public void setListener(OnTabSelectListener listener) {
		this.listener = listener;
	}

	public OnTabSelectListener getListener() {
		return listener;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public String[] getTabTitles() {
		return tabTitles;
	}

	public void setTabTitles(String[] tabTitles) {
		this.tabTitles = tabTitles;
		// selectedIndex is kept, so with a shorter title array the old index may highlight
		// nothing.
		rebuildTabs();
	}
}
