/*
 * Static helpers for trip screens: date windows for a picker and for reminders, a timer-driven
 * three-frame icon animation backed by a soft-reference drawable cache, an input filter that
 * blocks emoji and non-XML characters, and thin wrappers for intents, preference flags, config
 * JSON, network and ringer checks. The animation code shares static state: startIconAnimation
 * resets frameIndex, cancels the previous timer and reads the list that loadIconDrawables refills
 * on each call. Each preference getter must use the same store name and key as its marking method.
 * Most times come from DateUtils' adjusted clock, but formatTime and scheduleTripReminder use the
 * device calendar.
 */
package com.lanvedor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvedor.R;
import com.lanvedor.entity.obj.LanveDorConfigObj;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.prefs.TripPrefKeys;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.map.TcMapActivity;
import com.lanvedor.service.module.map.entity.MarkerInfo;
import com.lanvedor.service.module.map.entity.TcMapParameters;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.push.TCNotificationBar;
import com.lanvedor.widget.BusinessTripDialog;
import com.lanvedor.widget.DateTimePickerPopup.DateTimeParts;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.date.DateUtils;
import com.qualerel.utils.string.StringUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.string.StringParser;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TripUtils {

	/**
	 * One toast is shared by every emoji filter: it is created with the first blocking filter's
	 * context and later updated through setText, so repeated blocked input replaces the message
	 * instead of stacking toasts.
	 */
	private static Toast toast;
	/**
	 * Only one animation timer exists at a time, across all text views; starting a new animation
	 * cancels the previous one.
	 */
	private static CountDownTimer countDownTimer; // 定时器，以实现“喊话动画”
	private static int frameIndex = 0; // “喊话动画”逐帧播放的次数
	/**
	 * loadIconDrawables trims and refills this list to exactly three entries, where index i always
	 * holds soundIcons[i].
	 */
	private static List<SoftReference<Drawable>> drawableCache = new ArrayList<SoftReference<Drawable>>(); // drawable缓存
	// “喊话动画”逐帧图标数据源
	private static int[] soundIcons = new int[] { R.drawable.icon_sound1, R.drawable.icon_sound2, R.drawable.icon_sound3 };

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in. A failure such as having no
	 * dialer app is printed, not thrown.
	 */
	public static void dialPhone(Activity context, String phoneNum) {
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断日期是否过期
	 * 
	 * @param strDate
	 *            待判断的日期
	 * @return 0：未过期，1：过期
	 */
	public static int isPast(String strDate) {
		// A string that fails to parse leaves retval at 0, so it counts as not past. after() is
		// strict, so a date equal to now is also reported as not past.
		int retval = 0;
		try {
			Date curDate = DateUtils.getInstance().getAdjustedDate(); // 当前时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date date = formatter.parse(strDate);
			if (curDate.after(date))
				retval = 1;
		} catch (ParseException e) {
		}
		return retval;
	}

	public static long getMaxTimeMillis() {
		// Gives the end of the month twelve months after the current adjusted month. For example,
		// any day in March yields the last day of March next year at 23:59:59.
		Calendar calendar = DateUtils.getInstance().getAdjustedCalendar(); // 当前时间
		// A lenient Calendar turns month + 12 into the same month of the following year.
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 12);
		// getActualMaximum is read after the month change, so it is the length of the target
		// month, e.g. 28 or 29 for February.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		return calendar.getTimeInMillis();
	}

	private static void setDrawableLeft(Drawable drawable, TextView tvContent) {
		if (drawable != null) {
			// setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set
			// to its minimum size. A null drawable just clears the left slot.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		tvContent.setCompoundDrawables(drawable, null, null, null);
	}

	public static DateTimeParts buildPickerDate(Calendar calendar, boolean isFrom, boolean isLimit) {
		// There are three outcomes. isLimit with isFrom gives the first day of the month six
		// months back at 00:00:00. isLimit without isFrom returns the caller's calendar unchanged.
		// Without isLimit, the result is the last day of the month twelve months ahead at
		// 23:59:59, the same point as getMaxTimeMillis.
		Calendar date = DateUtils.getInstance().getAdjustedCalendar();
		if (isLimit) {
			if (isFrom) {
				// 日期选择控件中的起始日期在当前月份的前6个月
				date.set(Calendar.MONTH, date.get(Calendar.MONTH) - 6);
				date.set(Calendar.DATE, 1);
				date.set(Calendar.HOUR_OF_DAY, 0);
				date.set(Calendar.MINUTE, 0);
				date.set(Calendar.SECOND, 0);
			} else {
				// The caller's calendar is read directly in the return below, so this branch needs
				// a non-null calendar.
				date = calendar;
			}
		} else {
			// 日期选择控件中的最后一天日期在当前日期的后12个月中的最后一天
			date.set(Calendar.MONTH, date.get(Calendar.MONTH) + 12);
			date.set(Calendar.DATE, date.getActualMaximum(Calendar.DATE));
			date.set(Calendar.HOUR_OF_DAY, 23);
			date.set(Calendar.MINUTE, 59);
			date.set(Calendar.SECOND, 59);
		}
		// Calendar's month is zero-based, so DateTimeParts receives 0 for January.
		return (new DateTimeParts(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), date.get(Calendar.HOUR_OF_DAY), date
				.get(Calendar.MINUTE), date.get(Calendar.SECOND)));
	}

	public static String formatTime(long timeMillis, boolean isReset, boolean fromZero) {
		// With isReset, the time snaps to 00:00:00 or 23:59:59 of the same day. Without it, only
		// the seconds are forced, so 14:37:12 with fromZero becomes 14:37:00.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		if (isReset) {
			calendar.set(Calendar.HOUR_OF_DAY, fromZero ? 0 : 23);
			calendar.set(Calendar.MINUTE, fromZero ? 0 : 59);
		}
		calendar.set(Calendar.SECOND, fromZero ? 0 : 59);
		Date date = new Date(calendar.getTimeInMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return formatter.format(date);
	}

	public static CountDownTimer startIconAnimation(Context context, long timeMillis, final TextView tvContent) {
		// Runs for timeMillis, switching frames every 300 ms, and always ends on the third icon.
		// The returned timer lets the caller cancel early.
		final List<SoftReference<Drawable>> drawables = loadIconDrawables(context); // 加载音量图标
		frameIndex = 0; // “喊话动画”逐帧播放的次数
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new CountDownTimer(timeMillis, 300) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Ticks 0, 1, 2, 3 show frames 0, 1, 2, 0. CountDownTimer fires its first onTick
				// as soon as it starts.
				int index = frameIndex++ % 3; // 三张图标轮流展示
				// If the collector clears a reference after loading, get() returns null and
				// setDrawableLeft just clears the icon for that tick.
				Drawable drawable = drawables.get(index).get();
				setDrawableLeft(drawable, tvContent);
			}

			@Override
			public void onFinish() {
				Drawable drawable = drawables.get(2).get();
				setDrawableLeft(drawable, tvContent);
			}
		};
		countDownTimer.start();
		return countDownTimer;
	}

	/**
	 * 缓存音量动态指示图标，使用 SoftReference 持有 Drawable，每次使用前判断其是否已被回收，被回收则重新从资源中加载。
	 */
	private static List<SoftReference<Drawable>> loadIconDrawables(Context context) {
		// Only indices 0–2 are valid slots; any entry beyond them is gathered here and dropped
		// after the loop, not during it, so the indices stay stable while iterating.
		List<SoftReference<Drawable>> expired = new ArrayList<SoftReference<Drawable>>(); // 超出3张的多余缓存
		for (int i = 0; i < drawableCache.size(); i++) {
			if (i < 3) { // 音量动态指示图标只有3张
				// A cleared reference is reloaded in place, so each position keeps matching its
				// soundIcons entry.
				if (drawableCache.get(i).get() == null) {
					Drawable drawable = ContextCompat.getDrawable(context, soundIcons[i]);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					drawableCache.set(i, new SoftReference<Drawable>(drawable));
				}
			} else {
				expired.add(drawableCache.get(i));
			}
		}
		drawableCache.removeAll(expired); // 移除多余的缓存
		// 补足不足3张的图标
		if (drawableCache.size() < 3) {
			for (int k = drawableCache.size(); k < 3; k++) {
				Drawable drawable = ContextCompat.getDrawable(context, soundIcons[k]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				drawableCache.add(new SoftReference<Drawable>(drawable));
			}
		}
		return drawableCache;
	}

	public static Calendar getNextSlot(boolean isTonight) {
		// With isTonight, the current time is kept, moved to the next day once it is 22:00 or
		// later. Otherwise the result is the next whole hour before 22:00 (14:37 → 15:00, 21:10 →
		// 22:00), or 09:00 the next day from 22:00 on.
		Calendar date = DateUtils.getInstance().getAdjustedCalendar();
		int hour = date.get(Calendar.HOUR_OF_DAY);
		if (isTonight) {
			if (hour >= 22) {
				// A lenient Calendar rolls date + 1 past the month end into the next month.
				date.set(Calendar.DATE, date.get(Calendar.DATE) + 1);
			}
		} else {
			if (hour < 22) {
				date.set(Calendar.HOUR_OF_DAY, date.get(Calendar.HOUR_OF_DAY) + 1);
				date.set(Calendar.MINUTE, 0);
			} else {
				date.set(Calendar.DATE, date.get(Calendar.DATE) + 1);
				date.set(Calendar.HOUR_OF_DAY, 9);
				date.set(Calendar.MINUTE, 0);
			}
		}
		return date;
	}

	/**
	 * Called after the toast whenever the filter rejects a chunk of input.
	 */
	public interface InputBlockedListener {
		void onInputBlocked();
	}

	public static void addEmojiFilter(final Context context, EditText edtText) {
		addEmojiFilter(context, edtText, null);
	}

	public static void addEmojiFilter(final Context context, EditText editText, final InputBlockedListener inputBlockedListener) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// The check covers the whole inserted text. Returning "" drops the entire chunk,
				// so pasting plain text together with one emoji discards all of it. Returning null
				// keeps the input as typed.
				Matcher emojiMatcher = emojiPattern.matcher(source);
				boolean blocked = emojiMatcher.find();
				if (blocked == false) {
					Matcher symbolMatcher = specialSymbolPattern.matcher(source);
					// specialSymbolPattern is consulted only when emojiPattern finds nothing; a
					// match from either one blocks the input.
					blocked = symbolMatcher.find();
				}
				// containsInvalidChar also catches characters the patterns miss. A UTF-16
				// surrogate unit such as 0xD83D is in none of the accepted ranges, so any
				// character outside the Basic Multilingual Plane is rejected here.
				if (blocked || containsInvalidChar(source)) {
					if (toast == null) {
						toast = Toast.makeText(context, "暂不支持输入表情", Toast.LENGTH_SHORT);
					} else {
						toast.setText("暂不支持输入表情");
					}
					toast.show();
					if (inputBlockedListener != null) {
						inputBlockedListener.onInputBlocked();
					}
					return "";
				}
				return null;
			}
		};
		// Other filters, such as a length limit, are kept; one left by an earlier call, as when a
		// list row is bound again, is replaced.
		List<InputFilter> filters = new ArrayList<>();
		for (InputFilter oldFilter : editText.getFilters()) {
			// Every call creates an instance of the same anonymous class, so an equal class
			// identifies a filter added by an earlier call.
			if (oldFilter.getClass() != filter.getClass()) {
				filters.add(oldFilter);
			}
		}
		filters.add(filter);
		editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
	}

	// 表情校验
	private static Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE
			| Pattern.CASE_INSENSITIVE);
	private static Pattern specialSymbolPattern = Pattern.compile("/[\u1f60-\u1f64]|[\u2702-\u27b0]|[\u1f68-\u1f6c]|[\u1f30-\u1f70]|[\u2600-\u26ff]/g");

	public static void showToast(Context context, String text) {
		ToastUtils.showToast(text, context);
	}

	public static void scheduleTripReminder(Context context, Calendar fromDate, boolean fromSubmit, String startTime, String source, int notificationId) {
		// A reminder is scheduled only when the trip starts at least 30 minutes (1800000 ms) after
		// now, with seconds zeroed. Otherwise nothing happens: at 08:50, a 09:15 trip gets no
		// reminder.
		Calendar now = Calendar.getInstance();
		now.set(Calendar.SECOND, 0);
		if (fromDate.getTimeInMillis() - now.getTimeInMillis() >= 1800000L) {
			long triggerAt;
			// Both candidates are computed on clones, so the caller's fromDate is not changed.
			Calendar previousDate = (Calendar) fromDate.clone();
			previousDate.add(Calendar.DATE, -1);
			previousDate.set(Calendar.HOUR_OF_DAY, 20);
			previousDate.set(Calendar.MINUTE, 0);
			previousDate.set(Calendar.SECOND, 0);
			long previousDateMillis = previousDate.getTimeInMillis(); // 行程前一天晚上8点

			// 行程前30分钟
			Calendar date = (Calendar) fromDate.clone();
			date.set(Calendar.SECOND, 0);
			long dateMillis = date.getTimeInMillis() - 1800000L;

			// fromSubmit picks 20:00 on the day before the trip while that time is still ahead;
			// otherwise the reminder fires 30 minutes before the start, e.g. a 09:15 trip fires at 08:45.
			fromSubmit = fromSubmit && previousDateMillis > now.getTimeInMillis();
			triggerAt = fromSubmit ? previousDateMillis : dateMillis; // 晚上提醒与半小时前提醒二选一

			// Because fromSubmit was recomputed above, the text chosen below always matches the
			// chosen trigger time.
			String contentfromSubmit = "您在明天有一项待办行程" +
					(TextUtils.isEmpty(source) ? "" : "：" + source) + "，早点休息注意时间安排。";
			// 晚上提醒与半小时前提醒二选一
			String content2 = fromSubmit ? contentfromSubmit : "您在" + StringUtils.formatDateText(startTime) + "有一项待办行程" +
					(TextUtils.isEmpty(source) ? "" : "：" + source) + "，还有30分钟开始，请注意您的时间安排。";
			TCNotificationBar.createDefaultNotification(context, notificationId, triggerAt, null, null, content2);
		}
	}

	public static void sendToPage(Activity activity, String eventId, String flag) {
		TrackHelper.trackPageView(activity, eventId, flag);
	}

	/**
	 * Same as sendToPage; both end in TrackHelper.trackPageView.
	 */
	public static void trackPageView(Activity activity, String eventId, String flag) {
		sendToPage(activity, eventId, flag);
	}

	/** 新建行程后记录当天的创建次数 */
	public static void recordDailyVisit(Activity activity) {
		increaseTodayCount(activity);
	}

	/** 同 shouldHideInput */
	public static boolean clearFocusIfOutside(View view, MotionEvent event) {
		return shouldHideInput(view, event);
	}

	public static boolean isValidEmail(String email) {
		// The local part takes letters, digits, '_', '-' and '.'. The domain is either
		// dot-terminated labels plus a final part of 2–4 letters, or a bracketed dotted-number
		// form. A final part of five or more letters fails.
		boolean retval = false;
		String pattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(email);
		retval = m.matches();
		return retval;
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
		// extras may be null; no extras are attached in that case.
		Intent intent = new Intent(activity, cls);
		if (extras != null)
			intent.putExtras(extras);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startActivity(Activity activity, Class<?> cls) {
		startActivity(activity, cls, null);
	}

	public static void startActivity(Activity activity, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(activity, cls);
		if (extras != null)
			intent.putExtras(extras);
		activity.startActivity(intent);
	}

	public static void startFragmentActivityForResult(Fragment fragment, Class<?> cls, Bundle extras, int requestCode) {
		Intent intent = null;
		// Launching through the fragment sends the result to the fragment's onActivityResult.
		intent = new Intent(fragment.getActivity(), cls);
		if (extras != null)
			intent.putExtras(extras);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static int computeMaxWidth(Context context, String desc) {
		int width = 0;
		// desc is parsed as a length, with 0 on failure. Width is 50 dp up to length 1, 150 dp
		// from 20, and 50 + 5·(length − 1) dp between, so length 10 gives 95 dp.
		int length = StringParser.parseInt(desc, 0);
		if (length <= 1) {
			width = DensityUtils.dip2px(context, 50.f);
		} else if (length >= 20) {
			width = DensityUtils.dip2px(context, 150.f);
		} else {
			width = DensityUtils.dip2px(context, (length - 1) * 5 + 50);
		}
		return width;
	}

	public static boolean isNetworkAvailable(Context context) {
		// A null context or no active network both give false.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	public static <E> boolean isCollectionEmpty(Collection<E> collection) {
		return collection == null || collection.size() == 0;
	}

	public static <E> boolean isSparseArrayEmpty(SparseArray<E> sparseArray) {
		return sparseArray == null || sparseArray.size() == 0;
	}

	public static String formatDate(String strDate, String pattern) {
		return formatDate(strDate, pattern, false);
	}

	public static String formatDate(String strDate, String pattern, boolean isDateFormat) {
		String targetDate = "";
		// Empty input and unparsable input both return "".
		if (TextUtils.isEmpty(strDate)) {
			return targetDate;
		} else {
			Date date = null;
			try {
				// SimpleDateFormat parses from the start and ignores trailing text, so with
				// isDateFormat a full date-time string also parses, dropping its time.
				SimpleDateFormat formatter = new SimpleDateFormat(isDateFormat ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss");
				date = formatter.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date == null) {
				return targetDate;
			} else {
				targetDate = new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
				return targetDate;
			}
		}
	}

	public static void copyFile(String src, String dst) {
		try {
			int read, fileSize = 0;
			File srcFile = new File(src);
			File dstFile = new File(dst);
			// The destination is deleted before the source is checked, so a missing source leaves
			// no destination file. I/O errors are printed, not thrown.
			if (dstFile.exists()) {
				dstFile.delete();
			}
			if (srcFile.exists()) {
				InputStream is = new FileInputStream(src);
				FileOutputStream bos = new FileOutputStream(dst);
				byte[] buffer = new byte[1024];
				while ((read = is.read(buffer)) != -1) {
					fileSize += read; // 文件大小
					bos.write(buffer, 0, read);
				}
				is.close();
				bos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getAvatarUri() {
		ProfileStore profileCache = new ProfileStore();
		Profile extractProfileCache = (Profile) profileCache.load();
		String avatarUri = extractProfileCache.avatarFileUri;
		if (avatarUri != null && avatarUri.startsWith("file://")
				&& new File(avatarUri.replace("file://", "")).exists()) {
			return avatarUri;
		} else {
			return extractProfileCache.avatarNetUri;
		}
	}

	/** 当天日期，格式为 yyyy-MM-dd */
	public static String getToday() {
		// Used as the per-day key suffix in increaseTodayCount.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(DateUtils.getInstance().getAdjustedDate());
	}

	/** 当天的计数加一，按日期分别存储 */
	public static void increaseTodayCount(Context context) {
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_trip_data");
		// Each day gets a new key whose count starts at 0.
		String key = TripPrefKeys.tripCountKeyPrefix + getToday();
		sp.putInt(key, sp.getInt(key, 0) + 1);
		sp.commit();
	}

	public static void markGuideDone(Context context) {
		// getGuideState returns "-1" until this writes "done".
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_trip_data");
		sp.putString(TripPrefKeys.completeRedDotKey, "done");
		sp.commit();
	}

	public static String getGuideState(Context context) {
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_trip_data");
		return sp.getString(TripPrefKeys.completeRedDotKey, "-1");
	}

	public static void markTipShown(Context context) {
		// isTipNotShown stays true until this sets the flag.
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_trip_data");
		sp.putBoolean(TripPrefKeys.completeDescKey, true);
		sp.commit();
	}

	public static boolean isTipNotShown(Context context) {
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_trip_data");
		return !sp.getBoolean(TripPrefKeys.completeDescKey, false);
	}

	public static void markPromptShown(Context context) {
		// isPromptNotShown reads the same flag, under the same store and key.
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_trip_data");
		sp.putBoolean(TripPrefKeys.cancelDescKey, true);
		sp.commit();
	}

	public static boolean isPromptNotShown(Context context) {
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_trip_data");
		return !sp.getBoolean(TripPrefKeys.cancelDescKey, false);
	}

	public static void markHintDone(Context context) {
		// getHintState returns "-1" until this writes "done".
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_trip_data");
		sp.putString(TripPrefKeys.clickRedDotKey, "done");
		sp.commit();
	}

	public static String getHintState(Context context) {
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_trip_data");
		return sp.getString(TripPrefKeys.clickRedDotKey, "-1");
	}

	public static boolean isTripFlagUnset(Context context, boolean isOperate) {
		// isOperate chooses between the long-click and add guide keys, so this and setTripFlag
		// must receive the same isOperate value.
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_trip_data");
		String key = isOperate ? TripPrefKeys.operateLongClickGuideKey : TripPrefKeys.operateAddGuideKey;
		return !sp.getBoolean(key, false);
	}

	public static void setTripFlag(Context context, boolean isOperate) {
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_trip_data");
		String key = isOperate ? TripPrefKeys.operateLongClickGuideKey : TripPrefKeys.operateAddGuideKey;
		sp.putBoolean(key, true);
		sp.commit();
	}

	public static void markCalendarTip(Context context) {
		// These flags live in their own store, "business_calendar", unlike the other flags, which
		// live in "business_trip_data".
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_calendar");
		sp.putBoolean(TripPrefKeys.operateGuideKey, true);
		sp.commit();
	}

	public static boolean isCalendarTipNotShown(Context context) {
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context, "business_calendar");
		return !sp.getBoolean(TripPrefKeys.operateGuideKey, false);
	}

	/** 铃声模式不是正常模式（静音或震动）时返回 true */
	public static boolean isRingerModeMuted(Context context) {
		// Vibrate or silent mode counts as muted; a null AudioManager gives false.
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			return true;
		}
		return false;
	}

	public static LanveDorConfigObj loadConfig(Context context) {
		SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(context, "business_trip_config");
		String json = prefs.getString(TripPrefKeys.tripConfigKey, "");
		// If JsonHelper returns null for the stored JSON, defaultConfig() is used instead.
		LanveDorConfigObj config = JsonHelper.getInstance().fromJson(json, LanveDorConfigObj.class);
		if (config == null) {
			config = LanveDorConfigObj.defaultConfig();
		}
		return config;
	}

	public static String getConfigJson(Context context) {
		SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(context, "business_trip_config");
		// Returns the stored JSON as is, or "" if none was saved.
		String json = prefs.getString(TripPrefKeys.tripConfigKey, "");
		return json;
	}

	public static void saveConfig(Context context, String json) {
		// The JSON is stored without checks; loadConfig falls back to defaults only when parsing
		// yields null.
		SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(context, "business_trip_config");
		prefs.putString(TripPrefKeys.tripConfigKey, json);
		prefs.commit();
	}

	public static String getJourneyTypeName(JourneyItemObj journeyItem) {
		// Type "0" with subtype "0", "1" or "2" gives flight ticket, hotel or train ticket. Type
		// "1" gives task. Any other combination returns "".
		String name = "";
		if ("0".equals(journeyItem.journeyType)) {
			if ("0".equals(journeyItem.journeySubType)) {
				name = "机票";
			} else if ("1".equals(journeyItem.journeySubType)) {
				name = "酒店";
			} else if ("2".equals(journeyItem.journeySubType)) {
				name = "火车票";
			}
		} else if ("1".equals(journeyItem.journeyType)) {
			name = "任务";
		}
		return name;
	}

	public static void sendLocalBroadcast(Activity activity, String actionName) {
		// LocalBroadcastManager delivers only to receivers registered with it inside this app
		// process.
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
		Intent intent = new Intent();
		intent.setAction(actionName);
		localBroadcastManager.sendBroadcast(intent);
	}

	public static void showMonthFreeDialog(final Activity activity) {
		// The first-login flag is not changed here, so the dialog appears on every call while the
		// flag stays set.
		boolean isFirstLogin = AccountPrefs.getInstance(activity).isFirstLogin();
		if (isFirstLogin) {
			final BusinessTripDialog dialog = new BusinessTripDialog(activity);
			View view = View.inflate(activity, R.layout.month_free_dialog, null);
			// The 270×288 dp dialog is set not dismissible, so the tv_know button wired below is
			// the close path set up here.
			dialog.addView(view, new LinearLayout.LayoutParams(DensityUtils.dip2px(activity, 270), DensityUtils.dip2px(activity, 288))).setGravity(Gravity.CENTER)
					.setDismissible(false).show();
			TextView btnKaow = (TextView) view.findViewById(R.id.tv_know);
			btnKaow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

	}

	public static boolean isAlphanumeric(String text) {
		// Matches 0 to 20 ASCII letters and digits; an empty string matches.
		String regexPerson = "[a-zA-Z0-9]{0,20}";
		return Pattern.compile(regexPerson).matcher(text).matches();
	}

	/** 是否只包含电话号码允许的字符 */
	public static boolean isPhoneNumberChars(String text) {
		// Empty text returns true. Characters outside this set, such as '+' or spaces, give false.
		for (char c : text.toCharArray()) {
			if ("0123456789()-#".indexOf(c) == -1) {
				return false;
			}
		}
		return true;
	}

	public static boolean containsInvalidChar(CharSequence chars) {
		boolean blocked = false;
		// Stops at the first character that fails isValidXmlChar.
		for (int i = 0, len = chars.length(); i < len; i++) {
			if (isValidXmlChar(chars.charAt(i)) == false) {
				blocked = true;
				break;
			}
		}
		return blocked;
	}

	public static boolean isValidXmlChar(char c) {
		// Accepts NUL, tab, LF, CR and the ranges shown. Other control characters, surrogate units
		// and 0xFFFE–0xFFFF are rejected.
		return (c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD) ||
				(c >= 0x20 && c <= 0xD7FF) ||
				(c >= 0xE000 && c <= 0xFFFD) ||
				(c >= 0x10000 && c <= 0x10FFFF);
	}

	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the given view, so any attached view in the same window
		// works.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}

	/** 触摸点落在输入框之外时取消其焦点，并返回 true 表示应隐藏软键盘 */
	public static boolean shouldHideInput(View view, MotionEvent event) {
		boolean hide = false;
		// A null or non-EditText view returns false with no change.
		if (view != null && view instanceof EditText) {
			int[] location = { 0, 0 };
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = view.getHeight() + top;
			int right = view.getWidth() + left;
			// The comparisons are strict, so a touch exactly on an edge counts as outside.
			if (!(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom)) {
				// Dropping focusability clears the focus. Setting focusable-in-touch-mode
				// afterwards lets the next tap focus the field again.
				view.setFocusable(false);
				view.setFocusableInTouchMode(true);
				hide = true;
			}
		}
		return hide;
	}

	public static void openHotelMap(Activity activity, JourneyItemObj cacheItem) {
		JourneyItemObj.ResourceGPSInfoObj gpsInfoItem = null;
		// When several entries have type "1", the last one wins. If none does, the method returns
		// without opening the map.
		for (JourneyItemObj.ResourceGPSInfoObj resourceItem : cacheItem.simpleResultHotel.resourceGPSInfos) {
			if ("1".equals(resourceItem.type)) {
				gpsInfoItem = resourceItem;
			}
		}
		if (gpsInfoItem != null) {
			TcMapParameters mapData = new TcMapParameters();
			// An unparsable latitude or longitude becomes 0.0.
			MarkerInfo destInfo = new MarkerInfo(StringParser.parseDouble(gpsInfoItem.lat, 0.0),
					StringParser.parseDouble(gpsInfoItem.lon, 0.0), cacheItem.desc,
					cacheItem.simpleResultHotel.hotelAddress, "酒店地图");
			mapData.markerInfoList.add(destInfo);
			Intent intent;
			intent = new Intent(activity, TcMapActivity.class);
			intent.putExtra("tcMapData", mapData);
			activity.startActivity(intent);
		}
	}

}
