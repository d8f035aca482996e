package com.lanvedor.service.module.map;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.lanvedor.service.component.activity.ActionBarActivity;

/**
 * 百度地图页面基类。
 * <p>
 * Lays out the page through initContentView, keeps the map view that findMapView returns and its
 * map, and hands the page's lifecycle on to the map view.
 */
public abstract class BaseMapActivity extends ActionBarActivity {
	// 地图控件
	protected MapView mMapView;
	// 地图控制器
	protected BaiduMap mMapManager;

	/**
	 * 返回页面布局中的地图控件，在initContentView之后调用
	 */
	protected abstract MapView findMapView();

	/**
	 * 设置页面布局
	 */
	protected abstract void initContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivity and the action bar exist from super.onCreate, so the layout can use them.
		initContentView();
		mMapView = findMapView();
		mMapManager = mMapView.getMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map is released before the page, while the view is still attached.
		mMapView.onDestroy();
		super.onDestroy();
	}
}
