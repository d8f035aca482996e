/*
 * Shows a chooser for opening a route in an installed map app or copying the destination name.
 * showOptionsDialog builds labels through buildOptionLabels, hands them to OptionsAdapter, and its
 * click handler dispatches by label text to one of three launchers or to the listener. Each
 * launcher first converts the NavigationInfo coordinates into the system its target app expects,
 * based on coordType. The Google and Amap launchers write converted values back into the shared
 * NavigationInfo, while the Baidu launcher keeps them local.
 */
package com.lanvedor.service.module.map.navigation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.location.DPoint;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.lanvedor.R;
import com.lanvedor.service.module.map.entity.NavigationInfo;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationDialog {

	/**
	 * Callback for the in-page option, offered only when no map app is installed and a listener
	 * was supplied.
	 */
	public interface NavigationListener {
		void onCurrentPageNavigate();
	}
	private Context context;
	private NavigationInfo navigationInfo;
	private NavigationListener listener;

	/**
	 * Parallel arrays: the label at index i is offered only when the package at index i is
	 * installed, and the click handler matches these exact label strings.
	 */
	private final String[] mapPackages = {"com.baidu.BaiduMap", "com.google.android.apps.maps", "com.autonavi.minimap"};
	private final String[] mapLabels = {"百度地图", "谷歌地图", "高德地图"};

	public NavigationDialog(Context context, NavigationInfo navigationInfo, NavigationListener listener) {
		this.context = context;
		this.navigationInfo = navigationInfo;
		this.listener = listener;
	}

	/**
	 * Fetches the full installed-package list and checks for an exact package-name match; a null
	 * list counts as not installed.
	 */
	private boolean isPackageInstalled(String packageName) {
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		List<String> lists = new ArrayList<String>();
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				lists.add(packageInfos.get(i).packageName);
			}
		}
		return lists.contains(packageName);
	}

	/**
	 * Index 0 is always a copy entry, which the click handler relies on by treating which == 0 as
	 * copy; map labels follow in Baidu, Google, Amap order. Example: with only Amap installed and
	 * copyType "1", the result is [复制景点名, 高德地图].
	 */
	private String[] buildOptionLabels() {
		ArrayList<String> options = new ArrayList<String>();
		//复制
		if (!TextUtils.isEmpty(navigationInfo.copyType)) {
			//0酒店1景点
			if ("0".equals(navigationInfo.copyType)) {
				options.add("复制酒店名");
			} else if ("1".equals(navigationInfo.copyType)) {
				options.add("复制景点名");
			} else {
				options.add("复制酒店/景点名");
			}
		} else {
			options.add("复制酒店/景点名");
		}

		for (int i = 0; i < mapPackages.length; i++) {
			if (isPackageInstalled(mapPackages[i])) {
				options.add(mapLabels[i]);
			}
		}

		String[] result = null;
		if (options != null && !options.isEmpty()) {
			// Size 1 means no map app was found; the in-page option is appended only if a listener
			// exists, so without one the dialog offers just the copy entry.
			if (options.size() == 1 && listener != null) {
				options.add("当前页面导航");
			}
			result = options.toArray(new String[options.size()]);
		}
		return result;
	}

	/**
	 * Baidu expects BD09, so GCJ-02 input is converted from COMMON and WGS84 from GPS, while BD
	 * input is used as given; navigationInfo itself is not modified here.
	 */
	public void navigateWithBaiduMap() {
		LatLng startLatLng = new LatLng(navigationInfo.startLat, navigationInfo.startLon);
		LatLng endLatLng = new LatLng(navigationInfo.endLat, navigationInfo.endLon);
		if (navigationInfo.coordType == NavigationInfo.COORD_GCJ02 
				|| navigationInfo.coordType == NavigationInfo.COORD_WGS84) {
			CoordinateConverter converter = new CoordinateConverter().from(navigationInfo.coordType == NavigationInfo.COORD_WGS84 ? CoordinateConverter.CoordType.GPS : CoordinateConverter.CoordType.COMMON);
			converter.coord(new LatLng(navigationInfo.startLat, navigationInfo.startLon));
			startLatLng = converter.convert();
			converter = new CoordinateConverter().from(navigationInfo.coordType == NavigationInfo.COORD_WGS84 ? CoordinateConverter.CoordType.GPS : CoordinateConverter.CoordType.COMMON);
			converter.coord(new LatLng(navigationInfo.endLat, navigationInfo.endLon));
			endLatLng = converter.convert();

		}

		RouteParaOption para = new RouteParaOption().startPoint(startLatLng).endPoint(endLatLng)
				.endName(navigationInfo.endName).busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
		// Failures from the Baidu route API are caught and reported with a toast instead of
		// propagating.
		try {
			BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, context);
			BaiduMapRoutePlan.finish(context);
		} catch (Exception e) {
			ToastUtils.show("百度地图调起失败，请尝试其他方式", context);
		}
	}

	/**
	 * Converts BD or WGS84 input to GCJ-02 with the Amap converter, skipping GCJ-02 input, then
	 * opens the route in the Google Maps activity.
	 */
	public void navigateWithGoogleMap() {
		if (navigationInfo.coordType == NavigationInfo.COORD_BD
				|| navigationInfo.coordType == NavigationInfo.COORD_WGS84) {
			try {
				com.amap.api.location.CoordinateConverter converter = new com.amap.api.location.CoordinateConverter(context);
				com.amap.api.location.CoordinateConverter.CoordType fromType = com.amap.api.location.CoordinateConverter.CoordType.BAIDU;
				if (navigationInfo.coordType == NavigationInfo.COORD_WGS84) {
					fromType = com.amap.api.location.CoordinateConverter.CoordType.GPS;
				}
				converter.from(fromType);
				converter.coord(new DPoint(navigationInfo.startLat, navigationInfo.startLon));
				DPoint startDPoint = converter.convert();
				converter.from(fromType);
				converter.coord(new DPoint(navigationInfo.endLat, navigationInfo.endLon));
				DPoint endDPoint = converter.convert();
				// The four fields are assigned only after both conversions succeed, and coordType
				// stays unchanged; if conversion throws, the catch keeps the original values and
				// the URI is built from them.
				navigationInfo.startLat = startDPoint.getLatitude();
				navigationInfo.startLon = startDPoint.getLongitude();
				navigationInfo.endLat = endDPoint.getLatitude();
				navigationInfo.endLon = endDPoint.getLongitude();
			} catch (Exception e) {
			}
		}
		// Start and end go in as latitude,longitude pairs; names are not included on this path.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&"
				+ "saddr=" + navigationInfo.startLat + "," + navigationInfo.startLon
				+ "&daddr=" + navigationInfo.endLat + "," + navigationInfo.endLon));
		i.addFlags(0);
		i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		context.startActivity(i);
	}

	/**
	 * Same GCJ-02 conversion and write-back as navigateWithGoogleMap, then opens a route URI in
	 * the Amap app.
	 */
	public void navigateWithAmap() {
		if (navigationInfo.coordType == NavigationInfo.COORD_BD
				|| navigationInfo.coordType == NavigationInfo.COORD_WGS84) {
			try {
				com.amap.api.location.CoordinateConverter converter = new com.amap.api.location.CoordinateConverter(context);
				com.amap.api.location.CoordinateConverter.CoordType fromType = com.amap.api.location.CoordinateConverter.CoordType.BAIDU;
				if (navigationInfo.coordType == NavigationInfo.COORD_WGS84) {
					fromType = com.amap.api.location.CoordinateConverter.CoordType.GPS;
				}
				converter.from(fromType);
				converter.coord(new DPoint(navigationInfo.startLat, navigationInfo.startLon));
				DPoint startDPoint = converter.convert();
				converter.from(fromType);
				converter.coord(new DPoint(navigationInfo.endLat, navigationInfo.endLon));
				DPoint endDPoint = converter.convert();
				navigationInfo.startLat = startDPoint.getLatitude();
				navigationInfo.startLon = startDPoint.getLongitude();
				navigationInfo.endLat = endDPoint.getLatitude();
				navigationInfo.endLon = endDPoint.getLongitude();
			} catch (Exception e) {
			}
		}

		// Unlike the Google path, this URI also carries startName and endName, appended as given.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=softname&"
				+ "slat=" + navigationInfo.startLat + "&slon=" + navigationInfo.startLon + "&sname=" + navigationInfo.startName
				+ "&dlat=" + navigationInfo.endLat + "&dlon=" + navigationInfo.endLon + "&dname=" + navigationInfo.endName
				+ "&dev=0&m=0&t=2&showType=1"));

		i.setPackage("com.autonavi.minimap");
		context.startActivity(i);
	}

	/**
	 * Labels are rebuilt on each call, so the offered apps reflect what is installed when the
	 * dialog opens.
	 */
	public void showOptionsDialog() {
		final String[] labels = buildOptionLabels();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("选择导航方式");
		OptionsAdapter optionsAdapter = new OptionsAdapter();
		optionsAdapter.labels = labels;
		builder.setAdapter(optionsAdapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only position 0 is fixed; other positions shift with installed apps, so they are
				// resolved by label text. Example: with only Google installed, which 1 reads 谷歌地图
				// and calls navigateWithGoogleMap.
				if (which == 0) {
					// Below API 11 the older android.text ClipboardManager is used, since ClipData
					// and setPrimaryClip arrive in API 11; both branches copy endName.
					if (Build.VERSION.SDK_INT < 11) {
						ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboardManager.setText(navigationInfo.endName);
						ToastUtils.show("复制成功", context);
					} else {
						android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clipData = ClipData.newPlainText("content", navigationInfo.endName);
						clipboardManager.setPrimaryClip(clipData);
						ToastUtils.show("复制成功", context);
					}
				} else if ("百度地图".equals(labels[which])) {
					navigateWithBaiduMap();
				} else if ("谷歌地图".equals(labels[which])) {
					navigateWithGoogleMap();
				} else if ("高德地图".equals(labels[which])) {
					navigateWithAmap();
				} else if ("当前页面导航".equals(labels[which]) && listener != null) {
					listener.onCurrentPageNavigate();
				}
			}
		});
		Dialog dialog = builder.create();
		// Tapping outside closes the dialog without running any option.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Inner class so getView can reach the outer context; the caller assigns labels and icons
	 * directly before use.
	 */
	class OptionsAdapter extends BaseAdapter {

		String[] labels;

		int[] icons;

		@Override
		public int getCount() {
			// A null label array yields an empty list rather than an exception.
			return labels == null ? 0 : labels.length;
		}

		@Override
		public Object getItem(int position) {
			return labels == null ? null : labels[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = new TextView(context);
			textView.setText(labels[position]);
			textView.setTextSize(18);
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setMinHeight(65);
			textView.setTextColor(context.getResources().getColor(R.color.main_primary));
			// Horizontal padding is 10dp converted to pixels, while the vertical 30 and the
			// minimum height of 65 are raw pixels.
			textView.setPadding(DensityUtils.dip2px(context, 10), 30, DensityUtils.dip2px(context, 10), 30);
			// An icon is drawn only when the array has an entry at this position, e.g. with 2
			// icons, positions 0 and 1 get one and position 2 does not.
			if (icons != null && icons.length >= position + 1) {
				textView.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
				textView.setCompoundDrawablePadding(15);
			}
			return textView;
		}
	}

}
