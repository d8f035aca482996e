/*
 * A floating button that, once given two lists of config entries, builds one icon-and-label row
 * per entry inside itemContainer and fans the rows upward when the main button is tapped. setItems
 * calls bindItems once to create the hidden rows and wire their clicks. expand and collapse then
 * animate the rows, the main button's rotation and a background tint together, and keep expanded
 * in step. Shortcut rows open their jumpUrl through Router, with a queryDate taken from the date
 * given to setDate. New-trip rows start QuickRecActivity with a start and end time derived from
 * that same date, and every tracked event carries trackAction.
 */
package com.lanvedor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.holiday.BookingDateRules;
import com.lanvedor.entity.obj.LanveDorConfigObj.ConfigData;
import com.lanvedor.trip.QuickRecActivity;
import com.lanvedor.util.CalendarUtils;
import com.lanvedor.util.IdGenerator;
import com.lanvedor.util.TrackHelper;
import com.qualerel.image.ImageLoader;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.ui.DensityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MultiFloatingButton extends CoordinatorLayout implements View.OnClickListener {
	private FloatingActionButton mainFab;
	private RelativeLayout itemContainer;
	private CoordinatorLayout rootLayout;
	private Activity activity;
	/**
	 * True between expand and collapse; both the main button handler and the background handler
	 * read it to pick a direction.
	 */
	private boolean expanded = false;
	private ValueAnimator backgroundAnimator;
	private ObjectAnimator rotateAnimator;
	private int itemCount;
	/**
	 * Rows opened through a URL; this and newTripItems must be non-null when setItems binds, since
	 * bindItems reads both sizes.
	 */
	private List<ConfigData> shortcutItems;
	private List<ConfigData> newTripItems;
	/**
	 * Date chosen by the host; null means no queryDate is appended and getBundleWithTime returns
	 * an empty bundle.
	 */
	private Date date;
	private String trackAction;
	/**
	 * Guards setItems so rows are built only once; later calls are ignored even when they pass
	 * different lists.
	 */
	private boolean dataLoaded;
	
	public MultiFloatingButton(Context context) {
		this(context, null);
	}
	
	public MultiFloatingButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MultiFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The cast requires an Activity context; any other Context throws ClassCastException here.
		activity = (Activity) context;
		inflate(getContext(), R.layout.multi_floating_button_layout, this);
		rootLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
		mainFab = (FloatingActionButton) findViewById(R.id.fab);
		itemContainer = (RelativeLayout) findViewById(R.id.fl_layout);
	}
	
	/**
	 * Builds one row: a 44dp icon pinned right and a 60x25dp grey label to its left, inside a
	 * 150dp-wide bottom-aligned container. The row is added to itemContainer, so child order there
	 * matches call order.
	 */
	private RelativeLayout createItemView(List<ConfigData> list, int position) {
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				DensityUtils.dp2px(activity, 150F), ViewGroup.LayoutParams.WRAP_CONTENT);
		containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		containerParams.setMargins(0, DensityUtils.dp2px(activity, 30F), 0, DensityUtils.dp2px(activity, 30F));

		RelativeLayout relativeLayout = new RelativeLayout(activity);
		relativeLayout.setLayoutParams(containerParams);
		relativeLayout.setPadding(DensityUtils.dp2px(activity, 22F), 0, DensityUtils.dp2px(activity, 22F), 0);

		ImageView imageView = new ImageView(activity);
		TextView textView = new TextView(activity);

		textView.setBackgroundColor(Color.parseColor("#ededed"));

		textView.setTextSize(12F);
		textView.setTextColor(Color.parseColor("#333333"));

		// The label's LEFT_OF rule needs an id on the icon; generateViewId exists only from API
		// 17, so older devices fall back to IdGenerator.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			imageView.setId(View.generateViewId());
		} else {
			imageView.setId(IdGenerator.nextId());
		}
        ImageLoader.getInstance().display(list.get(position).imgUrl, imageView);
		textView.setText(list.get(position).title);
		textView.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(activity, 44F), DensityUtils.dp2px(activity, 44F));
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(activity, 60F), DensityUtils.dp2px(activity, 25F));
		textParams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
		textParams.addRule(RelativeLayout.ALIGN_BASELINE, imageView.getId());
		textParams.setMargins(0, 0, DensityUtils.dp2px(activity, 10F), 0);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView.setLayoutParams(imageParams);
		textView.setLayoutParams(textParams);
		relativeLayout.addView(imageView);
		relativeLayout.addView(textView);
		itemContainer.addView(relativeLayout);

		return relativeLayout;
	}
	
	/**
	 * Returns the date to send as queryDate, or an empty string for none. A past date gives none,
	 * and a holiday date gives today before 20:00 and tomorrow from 20:00. Otherwise the date is
	 * used only if it falls before now plus the title's window. Example: with the 60-day title, a
	 * non-holiday date 70 days ahead yields an empty string, while 30 days ahead yields that date.
	 */
	private String getQueryDate(String title) {
		if (date==null) {
			return "";
		}
		int dateDelta = 0;
		// Only these three titles get a window, of 365, 60 or 30 days; any other title keeps 0, so
		// the limit becomes the present time.
		switch (title) {
		case "机票":
			dateDelta = 365;
			break;
		case "酒店":
			dateDelta = 60;
			break;
		case "火车票":
			dateDelta = 30;
		}
		Date today = Calendar.getInstance().getTime();
		Date selectedDate = date;
		Calendar maxHotelBookingDateCal = Calendar.getInstance();
		maxHotelBookingDateCal.add(Calendar.DAY_OF_MONTH, dateDelta);
		if (CalendarUtils.isBefore(selectedDate, today)) {
			return "";
		} else if (BookingDateRules.isHoliday(selectedDate)
				&&Calendar.getInstance().get(Calendar.HOUR_OF_DAY)<20) {
			return DateTools.DATE_FORMAT.format(today);
		} else if (BookingDateRules.isHoliday(selectedDate)
				&&Calendar.getInstance().get(Calendar.HOUR_OF_DAY)>=20) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, 1);
			return DateTools.DATE_FORMAT.format(calendar.getTime());
		} else if (CalendarUtils.isBefore(selectedDate, maxHotelBookingDateCal.getTime())) {
			return DateTools.DATE_FORMAT.format(selectedDate);
		}
		return "";
	}
	
	/**
	 * When getQueryDate yields a date, appends a queryDate parameter to the url before routing it.
	 */
	private void openUrl(String title, String url) {
		String queryDate = getQueryDate(title);
		if (!TextUtils.isEmpty(queryDate)) {
			// For this scheme the whole suffix, including ? and =, is percent-encoded, so it
			// travels inside the url; other urls get the suffix raw.
			if (url.startsWith("tcbiz://web")) {
				try {
					url += URLEncoder.encode(String.format("?queryDate=%s", queryDate), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				url += String.format("?queryDate=%s", queryDate);
			}
		}
		Router.fromUrl(url).open(activity);
	}

	/**
	 * Rows are created in reverse list order, new-trip items first, so child 0 is the last
	 * new-trip item and shortcut item 0 takes the highest index. expand lifts each child by 80dp
	 * plus 50dp per index, which puts that item on top. Example: one new-trip item and two
	 * shortcuts give children newTrip0, shortcut1, shortcut0 at -80, -130 and -180dp.
	 */
	private void bindItems() {
		itemCount = shortcutItems.size() + newTripItems.size();
		// With no items the main button is hidden and no listeners are attached, so no tap can
		// reach expand.
		if (itemCount == 0) {
			mainFab.setVisibility(GONE);
		} else {
			mainFab.setVisibility(VISIBLE);
			for (int i = newTripItems.size() - 1; i >= 0; i--) {
				// Every new-trip row does the same thing whatever its position: it opens
				// QuickRecActivity for result with code 1003 and the bundle from
				// getBundleWithTime.
				createItemView(newTripItems, i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TrackHelper.trackBusinessEvent(activity, trackAction, "悬浮球-新建行程", new String[]{"任务"});
						Intent intent = new Intent(getContext(), QuickRecActivity.class);
						intent.putExtras(getBundleWithTime());
						((Activity) getContext()).startActivityForResult(intent, 1003);
						if (expanded) {
							collapse();
						}
					}
				});
			}
			for (int i = shortcutItems.size() - 1; i >= 0; i--) {
				// Copied to a final local so the click handler reads the entry for this row.
				final int position = i;
				createItemView(shortcutItems, i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TrackHelper.trackBusinessEvent(activity, trackAction, "悬浮球-新建行程", new String[]{shortcutItems.get(position).title});
						openUrl(shortcutItems.get(position).title, shortcutItems.get(position).jumpUrl);
						if (expanded) {
							collapse();
						}
					}
				});
			}
			// All rows start hidden; expand shows them when its animation starts.
			for (int i = 0; i < itemContainer.getChildCount(); i++) {
				itemContainer.getChildAt(i).setVisibility(GONE);
			}
			rootLayout.setOnClickListener(this);
			mainFab.setOnClickListener(this);
			// setOnClickListener made the background clickable, so this turns it back off until
			// expand.
			rootLayout.setClickable(false);
		}
	}
	
	public void setItems(List<ConfigData> shortcutItems, List<ConfigData> newTripItems) {
		if (!dataLoaded) {
			this.shortcutItems = shortcutItems;
			this.newTripItems = newTripItems;
			bindItems();
			dataLoaded = true;
		}
	}
	
	/**
	 * Plays three kinds of animation together over 500ms: the background fades from transparent to
	 * main_white_70, the main button turns to 135 degrees with a bounce, and each row rises to its
	 * slot. Each row's animator is kept in that child's tag so the second loop can gather it into
	 * one set.
	 */
	public void expand() {
		TrackHelper.trackBusinessEvent(activity, trackAction, "悬浮球", new String[]{"展开"});
		expanded = true;
		// Lets taps on the tinted background reach onClick, which collapses.
		rootLayout.setClickable(true);
		backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, getResources().getColor(R.color.main_white_70)).setDuration(500);
		backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				rootLayout.setBackgroundColor((Integer) backgroundAnimator.getAnimatedValue());
			}
		});
		rotateAnimator = ObjectAnimator.ofFloat(mainFab, "rotation", 0f, 135f).setDuration(500);
		rotateAnimator.setInterpolator(new BounceInterpolator());

		for (int i = 0; i < itemContainer.getChildCount(); i++) {
			ObjectAnimator itemAnimator = ObjectAnimator.ofFloat(itemContainer.getChildAt(i),
					"translationY", 0, DensityUtils.dp2px(activity, -80F) + DensityUtils.dp2px(activity, -50F) * i)
					.setDuration(500);
			itemAnimator.setInterpolator(new BounceInterpolator());
			itemContainer.getChildAt(i).setTag(itemAnimator);
		}

		AnimatorSet set = new AnimatorSet();
		ArrayList<Animator> animatorList = new ArrayList<>();
		animatorList.add(rotateAnimator);
		animatorList.add(backgroundAnimator);
		for (int i = 0; i < itemContainer.getChildCount(); i++) {
			animatorList.add((ObjectAnimator) itemContainer.getChildAt(i).getTag());
		}
		set.playTogether(animatorList);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationEnd(animation);
				for (int i = 0; i < itemContainer.getChildCount(); i++) {
					itemContainer.getChildAt(i).setVisibility(VISIBLE);
				}
			}
		});
		set.start();
	}
	
	/**
	 * Reverses expand from the same end values: the tint fades out, the button turns back to 0 and
	 * the rows drop with an anticipate curve. Each row waits 50ms per index, so with three rows
	 * the last starts at 100ms and the set ends after 600ms, when all rows are hidden.
	 */
	public void collapse() {
		TrackHelper.trackBusinessEvent(activity, trackAction, "悬浮球", new String[]{"收起"});
		expanded = false;
		rootLayout.setClickable(false);
		backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.main_white_70), 0).setDuration(500);
		backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				rootLayout.setBackgroundColor((Integer) backgroundAnimator.getAnimatedValue());
			}
		});
		rotateAnimator = ObjectAnimator.ofFloat(mainFab, "rotation", 135f, 0f).setDuration(500);
		rotateAnimator.setInterpolator(new AnticipateInterpolator());

		for (int i = 0; i < itemContainer.getChildCount(); i++) {
			ObjectAnimator itemAnimator = ObjectAnimator.ofFloat(itemContainer.getChildAt(i),
					"translationY", DensityUtils.dp2px(activity, -80F) + DensityUtils.dp2px(activity, -50F) * i, 0)
					.setDuration(500);
			itemAnimator.setInterpolator(new AnticipateInterpolator());
			itemAnimator.setStartDelay(i * 50);
			itemContainer.getChildAt(i).setTag(itemAnimator);
		}

		AnimatorSet set = new AnimatorSet();
		ArrayList<Animator> animatorList = new ArrayList<>();
		animatorList.add(rotateAnimator);
		animatorList.add(backgroundAnimator);
		for (int i = 0; i < itemContainer.getChildCount(); i++) {
			animatorList.add((ObjectAnimator) itemContainer.getChildAt(i).getTag());
		}
		set.playTogether(animatorList);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				for (int i = 0; i < itemContainer.getChildCount(); i++) {
					itemContainer.getChildAt(i).setVisibility(GONE);
				}
			}
		});
		set.start();
	}
	
	public boolean isExpanded() {
		return expanded;
	}
	
	/**
	 * Returns startTime and endTime in milliseconds, set to 09:00 and 10:00 on the chosen day, but
	 * only when the date is after now; otherwise the bundle is empty. Example: a date at 15:30
	 * becomes 09:00 and 10:00 of that same day.
	 */
	public Bundle getBundleWithTime() {
		Bundle bundle = new Bundle();
		if (date != null && CalendarUtils.isAfter(date, Calendar.getInstance().getTime())) {
			Calendar instance = Calendar.getInstance();
			instance.setTime(date);
			instance.set(Calendar.MINUTE, 0);
			instance.set(Calendar.SECOND, 0);
			instance.set(Calendar.HOUR_OF_DAY, 9);
			bundle.putLong("startTime", instance.getTimeInMillis());
			instance.set(Calendar.HOUR_OF_DAY, 10);
			bundle.putLong("endTime", instance.getTimeInMillis());
		}
		return bundle;
	}

	public Date getDate() {
		return date;
	}

	public FloatingActionButton getMainFab() {
		return mainFab;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fab:
			if (expanded) {
				collapse();
			} else {
				expand();
			}
			break;
		case R.id.coordinatorLayout:
			if (expanded) {
				collapse();
			}
		}
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	
	public void setTrackAction(String action) {
		trackAction = action;
	}
}
