/*
 * Static helpers for the hotel city screens: sp-to-pixel conversion, a clock shifted by a minute
 * offset, two-part styled text for a calendar cell, mainland/overseas checks on the last location
 * fix, and merging JSON extra parameters into the shared static extraParams field. The location
 * checks query LocationClient.getLastPlace() again on every call, while currentAddress is captured
 * only once. mergeExtraParams both reads and rewrites extraParams, so successive calls build up
 * one combined object.
 */
package com.lanvedor.hotel.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.lanvedor.R;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.service.module.calendar.view.CalendarCellView;
import com.qualerel.lib.core.encode.json.entity.JSONObject;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.string.StringParser;
import com.qualerel.utils.string.style.StyledTextBuilder;
import com.qualerel.utils.string.style.StyleString;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;

public class CityHelper {
	public static String version = "0";
	/**
	 * Evaluated once, when the class is initialized, so this keeps the address of the fix at that
	 * moment and does not follow later fixes.
	 */
	public static String currentAddress = LocationClient.getLastPlace().getLocationInfo()
			.getAddress();
	public static String extraParams;

	/** 根据系统dpi ，sp 转 px */
	public static float spToPx(float sp) {
		// Uses the system display metrics, not an activity's. The result stays a float, so the
		// 0.5f only rounds once a caller casts it: scaledDensity 2.0 and sp 14 give 28.5, which an
		// int cast turns into 28.
		return (Resources.getSystem().getDisplayMetrics().scaledDensity
				* sp + 0.5f);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static Calendar getCalendarWithOffset(String currentTimeOffset) {
		Calendar calendar = com.qualerel.utils.date.DateProvider.getInstance().getCalendar(); // 默认的时间
		// The offset is a minute count in text: "-480" moves the calendar back eight hours, and
		// "90" moves it forward an hour and a half.
		int currentOffset = StringParser.parseInt(currentTimeOffset, 0);
		calendar.add(Calendar.MINUTE, currentOffset);
		return calendar;
	}

	
	/**
	 * The price part comes first and the date part second. A selected cell uses main_white for the
	 * price and main_new_blue for the date; otherwise it uses priceColor and main_hint. Because
	 * priceColor shares a slot with these R.color ids, callers pass a value of the same kind. Both
	 * sizes go through DensityUtils.toPx before use.
	 */
	public static void setStyledText(Context context, CalendarCellView txtDate, int priceColor, String priceText, String dateText, int priceSize, int dateSize) {
		StyledTextBuilder tb = new StyledTextBuilder()
		.appendStyled(new StyleString(context, priceText)
		.setTextSize(DensityUtils.toPx(context, priceSize)).setTextColor(txtDate.isSelected() ? R.color.main_white:priceColor).build())
		.appendStyled(new StyleString(context, dateText)
		.setTextSize(DensityUtils.toPx(context, dateSize)).setTextColor(txtDate.isSelected() ? R.color.main_new_blue:R.color.main_hint).build())
		;
		txtDate.setText(tb.getSpanned());
	}
	/**
	 * 是否选择大陆(国内酒店)
	 */
	public static boolean isMainland() {
		return !LocationClient.getLastPlace().isOversea();
	}

	public static <D> boolean isEmptyList(List<D> list) {
		return list == null || list.isEmpty();
	}
	/***
	 * 合并 ExtraParams
	 *
	 */
	public static void mergeExtraParams(String ep){
		JSONObject tempJson;
		try {
			// An empty ep leaves extraParams untouched. Keys in ep overwrite keys of the same
			// name: {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}. If parsing fails, the
			// exception is caught before the assignment below, so extraParams keeps its previous
			// value.
			if (!TextUtils.isEmpty(ep)){
				if (TextUtils.isEmpty(extraParams)){
					// The first value is stored without being parsed, so malformed JSON only shows
					// up as an exception on the next merge.
					extraParams=ep;
				}else {
					JSONObject json = new JSONObject(extraParams);
					tempJson = new JSONObject(ep);
					Enumeration<String> keys = tempJson.keys();
					while(keys.hasMoreElements()){
						String key = keys.nextElement();
						json.put(key, tempJson.get(key));
					}
					extraParams = json.toString();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否选择海外
	 */
	public static boolean isOversea2() {
		return LocationClient.getLastPlace().isOversea();
	}

	/**
	 * Delegates to isEmptyList, so a null list counts as empty.
	 */
	public static <D> boolean isEmpty(List<D> list) {
		return isEmptyList(list);
	}

	/**
	 * Whether the located city may be offered in the domestic list: the last fix is in the
	 * mainland and named.
	 */
	public static boolean canShowDomesticLocation() {
		return isMainland() && !TextUtils.isEmpty(LocationClient.getLastPlace().getCityName());
	}

	/**
	 * Whether the located city may be offered in the international list: the last fix is
	 * overseas and named.
	 */
	public static boolean canShowInternationalLocation() {
		return isOversea2() && !TextUtils.isEmpty(LocationClient.getLastPlace().getCityName());
	}

}
