/*
 * Shows a single-date picker calendar configured by an H5CallTObject passed in the intent under
 * "pickCommonCalendar", and returns the tapped date to the caller. onCreate calls setupActionBar,
 * which reads the parameters and wires the calendar view, and then initResources, which builds the
 * selectable range, initialises the view and loads prices. Prices come either from the inline list
 * in priceConf or from a network request, and updatePrices turns them into day-keyed maps.
 * onCellClick returns the date, its formatted string and the matching raw price entry as JSON
 * through setResult. priceList and priceIndexByDay are always replaced together, because a click
 * looks up one through the other.
 */
package com.lanvedor.service.module.webapp.activity.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.calendar.BaseCalendarActivity;
import com.lanvedor.service.module.calendar.view.CalendarCellInfo;
import com.lanvedor.service.module.calendar.view.CalendarCellView;
import com.lanvedor.service.module.calendar.view.CalendarPickerView;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.utils.getdata.GetDataHandler;
import com.lanvedor.service.module.webapp.entity.datetime.params.PickCommonCalendarParamsObject;
import com.lanvedor.service.module.webapp.entity.datetime.params.PriceConfObject;
import com.lanvedor.util.ActivityTransitionUtils;
import com.lanvedor.util.calendar.lunar.LunarFormatter;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.string.StringParser;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WebappCalendarActivity extends BaseCalendarActivity
{
	private Calendar startCalendar;// 第一天
	private Calendar endCalendar;// 最后一天+1
	private Calendar rangeStartCalendar;// 可选范围第一天
	private Calendar rangeEndCalendar;// 可选范围最后一天
	private Calendar selectedStartCalendar;// 选中的第一天

	/**
	 * Used only when startDate or endDate is missing: the range then runs from today through today
	 * plus 59 days, which is 60 days inclusive.
	 */
	public static int PRE_SALE_PERIOD = 60; // 60天
	private CalendarPickerView calendarView;
	public static final String EXTRA_SELECTED_DATE = "selectedDate";
	private TextView startDateView;
	/**
	 * Raw entries from the last price list applied; priceIndexByDay holds positions into this
	 * list, keyed by DateTools.toDayKey.
	 */
	private ArrayList<Object> priceList;
	private SparseArray<String> priceByDay = new SparseArray<String>();
	private HashMap<Integer, Integer> priceIndexByDay = new HashMap<Integer, Integer>();
	/**
	 * Keyed by DateTools.toGroupKey rather than the day key, and filled only when orangeTip is
	 * "true".
	 */
	private SparseArray<String> lowestPriceByDay = new SparseArray<String>();
	private SparseArray<String> markDateTexts = new SparseArray<String>();
	private boolean hasPriceConf = false;
	/**
	 * Cleared when priceConf.priceOnly is "1"; in customizeCellFace a day priced "0" clears the
	 * cell's flag only while this stays true.
	 */
	private boolean showUnpricedDays = true;
	/**
	 * Default field names inside each price entry; non-empty priceConf.match values replace them.
	 */
	private String dateKey = "date";
	private String priceKey = "price";
	/**
	 * Key of the list inside the response body; it has no default, and no request is sent while it
	 * is empty.
	 */
	private String priceListKey;
	private String orangeTip;

	/**
	 * Lazily cached lower bound for isBeforeMinDay; it is computed once and never reset.
	 */
	private Date minDay2;
	private H5CallTObject<PickCommonCalendarParamsObject> calendarParams;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webapp_activity_calendar_picker);
		setupActionBar();
		// When the parameters are missing, setupActionBar has already called finish, so
		// initResources is skipped.
		if (calendarParams != null && calendarParams.param != null)
		{
			initResources();
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		// Runs after super.finish; it pairs with the enter transition applied in
		// startActivityForResult.
		ActivityTransitionUtils.applyFadeInEnter(this, R.anim.ani_bottom_out);
	}

	@SuppressWarnings("unchecked")
	private void setupActionBar()
	{
		calendarParams = (H5CallTObject<PickCommonCalendarParamsObject>) getIntent().getSerializableExtra("pickCommonCalendar");
		if (calendarParams != null && calendarParams.param != null)
		{
			String title = calendarParams.param.title;
			setTitle(TextUtils.isEmpty(title) ? "日期选择" : title);

			calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
			calendarView.setCellClickListener(this);
			calendarView.setCellLookListener(this);
			calendarView.setBReuseView(true);

			startDateView = (TextView) findViewById(R.id.tv_start_date);

			// 农历
			showLunar = TextUtils.equals("1", calendarParams.param.showLunarCalendar);
		}
		else
		{
			// Execution continues after finish, so the two background toggles below still run.
			finish();
		}

		// 头尾背景
		firstClickBg.setEnabled(false);
		secondClickBg.setEnabled(false);
	}

	/**
	 * Replaces all previous price data; the three maps are cleared so entries from the inline list
	 * don't survive when the network list arrives. Each element must be a Map of strings, and a
	 * repeated date keeps the later entry and index.
	 */
	private void updatePrices(ArrayList<Object> priceList)
	{
		this.priceList = priceList;

		priceByDay.clear();
		priceIndexByDay.clear();
		lowestPriceByDay.clear();

		for (int i = 0; i < priceList.size(); i++)
		{
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>) priceList.get(i);
			String dateString = map.get(dateKey);
			String priceStr = map.get(priceKey);

			Date date = DateTools.parse(dateString);
			int day = DateTools.toDayKey(date);

			priceByDay.put(day, priceStr);
			priceIndexByDay.put(day, i);

			// Tracks the lowest positive price per group, ignoring days before the minimum day.
			// Example in one group: "120" is stored because lowest is 0, "0" is skipped, then "95"
			// replaces it. An unparseable price reads as 0 and is skipped.
			if ("true".equals(orangeTip) && !isBeforeMinDay(date))
			{
				day = DateTools.toGroupKey(date);
				float curPrice = StringParser.parseFloat(priceStr, 0F);
				float lowestPrice = StringParser.parseFloat(lowestPriceByDay.get(day), 0F);
				if (curPrice > 0 && (curPrice < lowestPrice || lowestPrice == 0))
				{
					lowestPriceByDay.put(day, priceStr);
				}
			}
		}

		// The view is only updated when at least one price was parsed.
		if (priceByDay.size() > 0)
		{
			calendarView.applyDayDescriptions(priceByDay, lowestPriceByDay);
		}
	}

	private void initResources()
	{
		PriceConfObject priceConf = calendarParams.param.priceConf;

		// 可选范围
		String startDate = calendarParams.param.startDate;
		String endDate = calendarParams.param.endDate;
		// Both bounds must be present; if either is empty, the default pre-sale period is used.
		if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
		{
			rangeStartCalendar = DateProvider.getInstance().getCalendar();
			rangeEndCalendar = DateProvider.getInstance().getCalendar();
			rangeEndCalendar.add(Calendar.DAY_OF_YEAR, PRE_SALE_PERIOD - 1);
		}
		else
		{
			Date d1 = DateTools.normalize(DateTools.parse(startDate));
			Date d2 = DateTools.normalize(DateTools.parse(endDate));

			rangeStartCalendar = DateProvider.getInstance().getCalendar();
			rangeStartCalendar.setTime(d1);

			rangeEndCalendar = DateProvider.getInstance().getCalendar();
			rangeEndCalendar.setTime(d2);
		}

		// 默认选中选中
		String dateStr = calendarParams.param.selectedStartDate;
		Date date;
		try
		{
			date = DateTools.parse(dateStr);
		}
		catch (Exception e)
		{
			date = rangeStartCalendar.getTime();
		}
		selectedStartCalendar = DateProvider.getInstance().getCalendar();
		selectedStartCalendar.setTime(date);

		// 第一天
		startCalendar = DateProvider.getInstance().getCalendar();
		startCalendar.setTime(rangeStartCalendar.getTime());
		setMidnight(startCalendar);

		// 最后一天+1
		endCalendar = DateProvider.getInstance().getCalendar();
		endCalendar.setTime(rangeEndCalendar.getTime());
		endCalendar.add(Calendar.DATE, 1);
		setMidnight(endCalendar);

		calendarView.setBReuseView(true);
		calendarView.init(selectedStartCalendar.getTime(), startCalendar.getTime(), endCalendar.getTime(), 0, this);

		if (priceConf != null)
		{
			// Turns on price handling in customizeCellFace.
			hasPriceConf = true;

			if (priceConf.match != null)
			{
				// A missing or empty mapping keeps the "date" and "price" defaults; the list key
				// has no fallback.
				String dateKeyTmp = priceConf.match.get("date");
				if (!TextUtils.isEmpty(dateKeyTmp))
				{
					dateKey = dateKeyTmp;
				}
				String priceKeyTmp = priceConf.match.get("price");
				if (!TextUtils.isEmpty(priceKeyTmp))
				{
					priceKey = priceKeyTmp;
				}
				priceListKey = priceConf.match.get("list");
			}
			if ("1".equals(priceConf.priceOnly))
			{
				showUnpricedDays = false;
			}
			orangeTip = priceConf.orangeTip;
			// 价格列表
			loadPriceList(priceConf.priceList);
		}

		// 描述信息
		if (calendarParams.param.markDate != null && calendarParams.param.markDate.size() > 0)
		{
			// Each entry supplies "date" and "text"; a repeated day keeps the later text.
			for (Map<String, String> map : (ArrayList<Map<String, String>>) (ArrayList) calendarParams.param.markDate)
			{
				String markDateTemp = map.get("date");
				String markTextTemp = map.get("text");

				Date markDate = DateTools.parse(markDateTemp);
				int day = DateTools.toDayKey(markDate);
				markDateTexts.put(day, markTextTemp);
			}
		}

		// 顶部文案
		if (!TextUtils.isEmpty(calendarParams.param.tips))
		{
			startDateView.setText(calendarParams.param.tips);
			startDateView.setVisibility(View.VISIBLE);
		}

		if (markDateTexts != null && markDateTexts.size() > 0)
		{
			calendarView.setMarkDate(markDateTexts);
		}

		// 农历
		showLunar = TextUtils.equals("1", calendarParams.param.showLunarCalendar);

		getFestval();
	}

	/**
	 * The inline list is used only when no request was sent; once a request goes out, prices
	 * appear only if it succeeds.
	 */
	private void loadPriceList(ArrayList<Object> priceListTemp)
	{
		if (!initMinDay() && priceListTemp != null)
		{
			updatePrices(priceListTemp);
		}
	}

	/**
	 * Sends the price request when getDataParams and priceListKey are both present, and returns
	 * whether it was sent.
	 */
	private boolean initMinDay()
	{
		boolean isInit = false;

		if (calendarParams != null && calendarParams.param != null && calendarParams.param.priceConf != null
				&& calendarParams.param.priceConf.getDataParams != null && !TextUtils.isEmpty(priceListKey))
		{
			sendRequest(GetDataHandler.buildGetDataRequest(calendarParams.param.priceConf.getDataParams, this), new ResponseCallback()
			{
				@Override
				public void onBizError(JsonResponse jsonResponse, RequestInfo info)
				{
					// Errors are shown to the user only when loadingType is "1"; otherwise they
					// are silent.
					if ("1".equals(calendarParams.param.priceConf.loadingType))
					{
						ToastUtils.show(jsonResponse.getRspDesc(), mActivity);
					}
				}

				@Override
				public void onError(ErrorInfo errorInfo, RequestInfo info)
				{
					if ("1".equals(calendarParams.param.priceConf.loadingType))
					{
						ToastUtils.show(errorInfo.getDesc(), mActivity);
					}
				}

				@Override
				public void onSuccess(JsonResponse jsonResponse, RequestInfo info)
				{
					if (jsonResponse != null)
					{
						try
						{
							Object body = jsonResponse.getResponseBody(Object.class);
							if (body != null)
							{
								// The body must be a Map; any other shape throws, which the catch
								// below only logs.
								Object listObj = ((Map<?, ?>) body).get(priceListKey);
								if (listObj != null && listObj instanceof ArrayList<?>)
								{
									updatePrices((ArrayList<Object>) listObj);
								}
							}
						}
						catch (Exception e)
						{
							LogUtils.debug("wrn calender", "e=" + e);
						}
					}
				}
			});
			isInit = true;
		}

		return isInit;
	}

	@Override
	protected boolean isBeforeMinDay(Date date)
	{
		// Example: today is the 5th and the range starts on the 8th, so the minimum is the 8th at
		// 00:00 and any earlier date returns true.
		if (minDay2 == null)
		{
			Calendar now = DateProvider.getInstance().getCalendar();
			setMidnight(now);
			minDay2 = now.getTime().before(startCalendar.getTime()) ? startCalendar.getTime() : now.getTime();
		}
		return date.before(minDay2);
	}

	/**
	 * These overrides disable the first and second cell labels, the range highlighting and the
	 * extra pre-day, so only one day is marked.
	 */
	@Override
	public String getFirstSelectedCellText()
	{
		return null;
	}

	@Override
	public String getSecondSelectedCellText()
	{
		return null;
	}

	@Override
	public boolean isComeSelectedBgNormal(Date date)
	{
		return false;
	}

	@Override
	public boolean isLeaveSelectedBgNormal(Date date)
	{
		return false;
	}

	@Override
	public boolean isbetweenDates(Date date)
	{
		return false;
	}

	@Override
	public void calendarRefresh()
	{
		calendarView.setFestvalMark(holidayMap);
	}

	/**
	 * Builds the cell's top text (day number or festival text, plus any mark text) and its bottom
	 * text (lunar text, or the price). The flag passed to getCellTextColor and setCellView starts
	 * from cellInfo.isDisabled(). With a price configuration, a priced day on or after the minimum
	 * sets it to true, and a day priced "0" clears it while showUnpricedDays holds.
	 */
	@Override
	public void customizeCellFace(CalendarCellView mCellView, CalendarCellInfo cellInfo)
	{
		boolean isBeforeMinDay = false;
		boolean hasPrice = false;
		int color = getCellPriceTextColor(cellInfo);
		float textSize = cellInfo.isFestival ? festivalTextsize : dayTextsize;

		String topText = "";

		boolean isLowestPrice = cellInfo.isLowestPrice;// 显示最低价格

		if (TextUtils.isEmpty(cellInfo.festivalText))
		{
			topText = Integer.toString(cellInfo.getDay());
		}
		else
		{
			topText = cellInfo.festivalText;
		}

		mCellView.setTextSize(textSize);
		isBeforeMinDay = cellInfo.isDisabled();

		if (hasPriceConf)
		{
			if (!"0".equals(cellInfo.price))
			{
				if (!isBeforeMinDay(cellInfo.getDate()))
				{
					isBeforeMinDay = true;
					hasPrice = true;

					if (isLowestPrice)
					{
						color = lowestPriceTextColor;
					}
				}
			}
			else
			{
				if (showUnpricedDays)
				{
					isBeforeMinDay = false;
				}
			}
		}

		// Mark text is appended only when no price was applied to this cell.
		if (!TextUtils.isEmpty(cellInfo.markText) && !hasPrice)
		{
			topText += "\n" + cellInfo.markText;
			color = getResources().getColor(R.color.main_orange);
		}

		int textColor = getCellTextColor(cellInfo, isBeforeMinDay, mCellView);
		setCellView(cellInfo, isBeforeMinDay, mCellView);

		// Text longer than two characters uses 9dip, otherwise 14dip: "15" gets 14, and "15\nA"
		// gets 9.
		mCellView.setTopText(topText, DensityUtils.dip2px(mActivity, topText.length() > 2 ? 9F : 14F),
				mCellView.isSelected() ? R.color.main_white : textColor);

		// Lunar text takes precedence over the price, so prices are not shown while showLunar is
		// on.
		String str = showLunar ? LunarFormatter.format(cellInfo.getDate()) : (!"0".equals(cellInfo.price) ? getString(R.string.label_rmb) + cellInfo.price : "");

		// The lowest-price color survives only for lowest-price cells; every other cell recomputes
		// its color from selection and the flag.
		if (!isLowestPrice)
		{
			color = mCellView.isSelected() ? R.color.main_new_blue : (isBeforeMinDay ? R.color.main_hint : textColor);
		}
		mCellView.setBottomText(str, DensityUtils.dip2px(mActivity, 10F), color);
	}

	@Override
	public void onCellClick(Calendar mCalendar)
	{
		Intent iData = new Intent();
		iData.putExtra(EXTRA_SELECTED_DATE, mCalendar);

		// Price info is attached only when the tapped day had a price entry.
		Integer index = priceIndexByDay.get(DateTools.toDayKey(mCalendar.getTime()));
		if (index != null)
		{
			Object priceInfo = priceList.get(index);
			iData.putExtra("priceInfo", com.qualerel.lib.core.encode.json.JsonHelper.getInstance().toJson(priceInfo));
		}
		iData.putExtra("selectedStartDate", DateTools.dateFormat.format(mCalendar.getTime()));
		setResult(RESULT_OK, iData);
		finish();
	}

	@Override
	public boolean isExtraPreDay(Date mDate)
	{
		return false;
	}

	/**
	 * 启动此Activity的公共方法
	 */
	public static void startActivityForResult(Activity from, H5CallTObject<PickCommonCalendarParamsObject> params, int requestCode)
	{
		Intent intent = new Intent(from, WebappCalendarActivity.class);
		intent.putExtra("pickCommonCalendar", params);
		from.startActivityForResult(intent, requestCode);
		// The caller's exit transition pairs with the transition applied in finish.
		ActivityTransitionUtils.applyFadeOutExit(from, R.anim.ani_bottom_in);
	}

}
