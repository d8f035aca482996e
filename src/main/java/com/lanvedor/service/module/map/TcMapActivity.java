/*
 * Shows a list of points on a Baidu map and plans a driving, transit or walking route from the
 * user's position to the selected point. onCreate reads TcMapParameters from the intent, sets up
 * the map, inflates the reusable popup, then hands the marker list to MarkerManager through
 * MarkerAdapter and selects the first point. Tapping the popup either opens NavigationDialog or an
 * external map app, or calls showNavDialog, which starts a RoutePlanSearch.
 * RoutePlanResultListener then draws the first returned route and reveals the action bar button
 * that opens LookRouteActivity. mCurrentLocation is shared by these paths and comes from the
 * LocationClient cache or its callbacks, where a latitude or longitude of 0 counts as no position.
 */
package com.lanvedor.service.module.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.module.location.LocationCallback;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.service.module.map.entity.MarkerInfo;
import com.lanvedor.service.module.map.entity.NavigationInfo;
import com.lanvedor.service.module.map.entity.TcMapParameters;
import com.lanvedor.service.module.map.marker2.MarkerManager;
import com.lanvedor.service.module.map.marker.MarkerProvider;
import com.lanvedor.service.module.map.navigation.NavigationDialog;
import com.lanvedor.widget.actionbar.ActionbarButton;
import com.lanvedor.widget.actionbar.ActionbarMenuHelper;
import com.qualerel.location.FailInfo;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.util.ArrayList;

/**
 * 地图Activity，提供基于百度地图的标注展示、路线规划等功能。
 * <p>
 * 其中，标注主要通过MarkerManager实现，路线规划则主要通过OverlayManager和RouteOverlay实现。
 */
public class TcMapActivity extends BaseMapActivity implements View.OnClickListener,
		LocationCallback {
	/**
	 * Progress dialog shown while a route search runs; created first in onCreate, and dismissed
	 * through closeDialog by each route result handler that this class triggers.
	 */
	protected ProgressDialog alertDialog;
	/**
	 * Set from the chosen list row in showNavDialog; used as the page title and passed to
	 * LookRouteActivity with the route.
	 */
	protected String navType;// 当前选择的导航方式
	/**
	 * Decides what list row 1 means in showNavDialog's click handler: transit when true, walking
	 * when false; it is set together with the adapter arrays so the rows and their meaning match.
	 */
	protected boolean navigationWithBus = false;// true-显示公交，false不显示
	// 显示标注的marker管理器
	protected MarkerManager mMarkerOverlay;
	// 显示路线的overlay管理器
	protected OverlayManager mRouteOverlay;
	// 路径规划搜索器
	protected RoutePlanSearch mRouteSearch;
	// 路径
	protected RouteLine<?> mRoute;

	// 地图显示标注使用的adapter
	protected MarkerAdapter mMarkerAdapter;
	// 地图参数
	protected TcMapParameters tcMapParameters;
	// 当前位置
	protected MyLocationData mCurrentLocation;
	// 当前选中的标注
	protected MarkerInfo mCurrentMarkerInfo;
	// 定位按钮
	protected ImageView mIvLocation;
	// 标注显示框
	protected View mMapPopView;
	// 右上角路线按钮是否显示
	protected boolean rightTopBtnShow = false;
	// 地图页面的根布局
	protected RelativeLayout parent;
	/**
	 * Assigned in initView, so setMapPopViewTitle and showMapPopView must not run before it.
	 */
	private TextView popNameView;
	private TextView popAddressView;

	/**
	 * Parallel arrays: entry i of a text array and entry i of the matching image array make one
	 * row, and the row index becomes "which" in showNavDialog (0 drive, 1 transit or walk, 2
	 * walk).
	 */
	protected String[] textIdsWithBus = new String[] { "驾车", "公交", "步行" };
	protected String[] textIdsNoBus = new String[] { "驾车", "步行" };
	protected int[] imgIdWithBus = new int[] { R.drawable.car, R.drawable.bus,
			R.drawable.walk };
	protected int[] imgIdNoBus = new int[] { R.drawable.car, R.drawable.walk };

	@Override
	protected MapView findMapView() {
		return (MapView) findViewById(R.id.map_view);
	}

	/**
	 * 此方法用于初始化页面参数
	 */
	protected void initBundle() {
		// A missing "tcMapData" extra is replaced by a default instance, so onCreate's title
		// lookup and initMap can read fields without a null check.
		tcMapParameters = (TcMapParameters) getIntent().getSerializableExtra(
				"tcMapData");
		if (tcMapParameters == null) {
			tcMapParameters = new TcMapParameters();
		}
	}

	@Override
	protected void initContentView() {
		// Inflated with no parent and kept in parent, so the root layout stays reachable after
		// setContentView.
		parent = (RelativeLayout) LayoutInflater.from(mActivity).inflate(
				R.layout.activity_tcmap_layout, null);
		setContentView(parent);
	}

	/**
	 * 初始化时,选中第一个点
	 */
	protected void initData() {
		if (tcMapParameters == null) {
			ToastUtils.showToast("抱歉，无法获得相应的地图信息！", this);
			toCurrentLocation();
			return;
		}
		// With no markers the page only shows a toast and moves to the user's position;
		// mMarkerAdapter and mMarkerOverlay stay null, which MarkerClickListener checks for.
		if (tcMapParameters.markerInfoList == null
				|| tcMapParameters.markerInfoList.isEmpty()) {
			ToastUtils.showToast("抱歉，无法获得相应的导航信息！", this);
			toCurrentLocation();
			return;
		}
		mMarkerAdapter = new MarkerAdapter();
		mMarkerAdapter.setMarkerInfoList(tcMapParameters.markerInfoList);

		// MarkerManager reads marker count and options from the adapter; the click callback is set
		// before markers are added so taps reach MarkerClickListener.
		mMarkerOverlay = new MarkerManager(mMapManager, mMarkerAdapter);
		mMarkerOverlay.setClickCallback(new MarkerClickListener());
		mMarkerOverlay.addMarkers();

		// 默认选中第一个点
		mCurrentMarkerInfo = tcMapParameters.markerInfoList.get(0);
		// A null first entry leaves the list unselected, with no focused marker and no popup.
		if (mCurrentMarkerInfo != null) {
			// 第一个marker默认不动
			mMarkerOverlay.focusMarker(0, false);
			showMapPopView(mCurrentMarkerInfo);
		}
	}

	protected void initMap() {
		// The zoom level is applied before my-location is enabled and filled from the cached
		// place, so the dot can appear before any new location request returns.
		mMapView.showZoomControls(tcMapParameters.builtInZoomControls);
		MapStatusUpdate u = MapStatusUpdateFactory
				.zoomTo(tcMapParameters.zoom);
		mMapManager.setMapStatus(u);
		mMapManager.setMyLocationEnabled(true);
		updateCurrentLocation(LocationClient.getLastPlace());
	}

	protected void initView() {
		mIvLocation = (ImageView) findViewById(R.id.map_current_image);
		mIvLocation.setOnClickListener(this);
		// One popup view is inflated and reused for every InfoWindow; its clicks reach onClick,
		// which identifies it by reference, not by id.
		mMapPopView = LayoutInflater.from(mActivity).inflate(
				R.layout.tcmap_pop_layout, null);
		popNameView = (TextView) mMapPopView.findViewById(R.id.tv_pop_name);
		popAddressView = (TextView) mMapPopView
				.findViewById(R.id.tv_pop_address);
		mMapPopView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.map_current_image) {// 当前定位图片按钮
			toCurrentLocation();
		} else if (v == mMapPopView) {// 弹出框被点击后，弹出是否导航
			// Both a known position and a selected point are required; otherwise a toast is shown
			// and nothing opens.
			if (mCurrentLocation == null || mCurrentMarkerInfo == null) {
				ToastUtils.showToast("抱歉，无法获得相应的导航信息！", this);
				return;
			}
			try {
				if(tcMapParameters.showOtherNavigation){
					NavigationInfo navigationInfo = new NavigationInfo();
					navigationInfo.startLat = mCurrentLocation.latitude;
					navigationInfo.startLon = mCurrentLocation.longitude;
					navigationInfo.startName = "当前位置";
					navigationInfo.endLat = mCurrentMarkerInfo.lat;
					navigationInfo.endLon = mCurrentMarkerInfo.lon;
					navigationInfo.endName = mCurrentMarkerInfo.name;
					// When the user picks in-app navigation in NavigationDialog, the listener
					// comes back to showNavDialog, so both paths end in the same route search.
					NavigationDialog navigationDialog = new NavigationDialog(this,navigationInfo,new NavigationDialog.NavigationListener() {
						@Override
						public void onCurrentPageNavigate() {
							showNavDialog();
						}
					});
					navigationDialog.showOptionsDialog();
				}else{
					String name = mCurrentMarkerInfo.name;
					if(name == null){
						name = "";
					}
					// Full-width and ASCII brackets are stripped before the name goes to the map
					// app, e.g. "酒店（北门）" becomes "酒店 北门".
					name = name.replace("（", " ").replace("）", "").replace("(", " ").replace(")","");
					MapNavigator.openInMapApp(this, mCurrentMarkerInfo.lat, mCurrentMarkerInfo.lon, name);
				}
			} catch (Exception e) {
				// Any exception while opening external navigation falls back to the in-app route
				// choice dialog.
				e.printStackTrace();
				showNavDialog();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initBundle first because setTitle and initMap read tcMapParameters, and
		// initView before initData because showMapPopView skips the popup while mMapPopView is
		// null.
		super.onCreate(savedInstanceState);
		alertDialog = new ProgressDialog(this);
		initBundle();
		// The title is the first marker's title, or "地图" when the list is null or empty.
		setTitle(tcMapParameters.markerInfoList != null
				&& tcMapParameters.markerInfoList.size() > 0 ? tcMapParameters.markerInfoList
				.get(0).title : "地图");
		initMap();
		initView();
		initData();
		setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Rebuilt after invalidateOptionsMenu, so the button appears only once
		// showActionBarRouteButton has set rightTopBtnShow after a successful route result.
		ActionbarMenuHelper menuHelper = new ActionbarMenuHelper(this, menu);
		ActionbarButton actionbarButton = new ActionbarButton();
		actionbarButton.text = "路线说明";
		actionbarButton.setClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// mRoute stays null until a route search succeeds, so before that the button only
				// shows a toast; afterwards the parcelled route and navType are passed to
				// LookRouteActivity with request code 1.
				if (mRoute == null) {
					ToastUtils.showToast("请先选择交通方式后，才能显示路线详情", mActivity);
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("navType", navType);
					bundle.putParcelable("route", mRoute);
					intent.putExtras(bundle);
					intent.setClass(TcMapActivity.this, LookRouteActivity.class);
					startActivityForResult(intent, 1);
				}
				return false;
			}
		});
		menuHelper.bindItem(actionbarButton).setVisible(rightTopBtnShow);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this activity so LocationClient no longer delivers onSuccess, onFail or
		// onTimeOut to a destroyed page.
		LocationClient.getDefault().removeCallback(this);
	}

	@Override
	public void onFail(FailInfo failInfo) {
		// Uses the application context for the toast; onTimeOut shows the same message.
		ToastUtils.showToast("获取定位信息失败，请稍后再试。", getApplication());
	}

	@Override
	protected void onNavigationClick() {
		super.onNavigationClick();
		// The toolbar navigation icon behaves like the back key.
		onBackPressed();
	}

	@Override
	public void onSuccess(PlaceInfo placeInfo) {
		// A fresh location updates the blue dot and mCurrentLocation, then pans the map there with
		// animation.
		updateCurrentLocation(placeInfo);//更新当前位置
		LatLng latLng = new LatLng(placeInfo.getLatitude(),
				placeInfo.getLongitude());
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
		mMapManager.animateMapStatus((update));
	}

	@Override
	public void onTimeOut() {
		ToastUtils.showToast("获取定位信息失败，请稍后再试。", getApplication());
	}
	
	protected void setMapPopViewTitle(String title) {
		popNameView.setText(title);
	}

	protected void showActionBarRouteButton() {
		// Setting the flag alone is not enough; invalidateOptionsMenu makes onCreateOptionsMenu
		// run again and apply it.
		rightTopBtnShow = true;
		invalidateOptionsMenu();
	}

	protected void showMapPopView(MarkerInfo markerInfo) {
		// Does nothing if the popup or map is not ready; the InfoWindow is anchored at the point
		// with a vertical offset of minus 23dp converted to pixels.
		if (markerInfo != null && mMapPopView != null && mMapManager != null) {
			setMapPopViewTitle(markerInfo.name);
			popAddressView.setText(markerInfo.address);
			LatLng latLng = new LatLng(markerInfo.lat, markerInfo.lon);
			InfoWindow mInfoWindow = new InfoWindow(mMapPopView, latLng,
					-DensityUtils.dipToPx(this, 23.0F));
			mMapManager.showInfoWindow(mInfoWindow);
		}
	}

	protected void showNavDialog() {
		// Builds the transport choice list; the row the user taps decides which of the three
		// search types is started.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_more);
		builder.setTitle("请选择");

		NavChoiceAdapter navChoiceAdapter = new NavChoiceAdapter();

		// The "with bus" arrays and navigationWithBus are set together so row indices stay
		// consistent with the click handler below.
		if (tcMapParameters != null) {// 以导航到该点的方式通过
			navChoiceAdapter.textIds = textIdsWithBus;
			navChoiceAdapter.imgIds = imgIdWithBus;
			navigationWithBus = true;
		} else {
			navChoiceAdapter.textIds = textIdsNoBus;
			navChoiceAdapter.imgIds = imgIdNoBus;
			navigationWithBus = false;
		}
		builder.setAdapter(navChoiceAdapter, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						PlanNode start;
						PlanNode end;
						// Without a current position, the cached place is tried; a zero latitude
						// or longitude stops the search with a toast.
						if (mCurrentLocation == null) {
							PlaceInfo placeInfo = LocationClient.getLastPlace();
							if (placeInfo.getLatitude() == 0
									|| placeInfo.getLongitude() == 0) {
								ToastUtils.showToast("无法获取当前位置信息，请先尝试定位后再试一下。",
										getApplication());
								return;
							}
							updateCurrentLocation(placeInfo);
	
						}
						if (mCurrentMarkerInfo == null) {
							ToastUtils.showToast("抱歉，无法获得终点位置信息。", getApplication());
							return;
						}
						// The search object is created once and reused, with one listener attached
						// for all later searches.
						if (mRouteSearch == null) {
							mRouteSearch = RoutePlanSearch.newInstance();
							mRouteSearch
									.setOnGetRoutePlanResultListener(new RoutePlanResultListener());
						}
						start = PlanNode.withLocation(new LatLng(
								mCurrentLocation.latitude,
								mCurrentLocation.longitude));
						end = PlanNode.withLocation(new LatLng(
								mCurrentMarkerInfo.lat, mCurrentMarkerInfo.lon));
	
						if (which == 0) {
							// 驾车导航
							navType = "驾车";
							mRouteSearch.drivingSearch(new DrivingRoutePlanOption()
									.from(start).to(end));
						} else if (which == 1) {
							if (navigationWithBus) {// 以导航到该点的方式通过,此时中间的位置为公交按钮
								navType = "公交";
								// Transit search also needs a city, taken from the cached place's
								// location info.
								String city = LocationClient.getLastPlace()
										.getLocationInfo().getCity();
								mRouteSearch
										.transitSearch(new TransitRoutePlanOption()
												.from(start).city(city).to(end));
							} else {
								// 步行导航
								navType = "步行";
								mRouteSearch.walkingSearch(new WalkingRoutePlanOption()
										.from(start).to(end));
							}
						} else if (which == 2) {// 以导航到该点的方式通过，此时最后的位置为步行按钮
							// 步行导航
							navType = "步行";
							mRouteSearch.walkingSearch(new WalkingRoutePlanOption()
									.from(start).to(end));
						}
						if (!TextUtils.isEmpty(navType)) {
							setTitle(navType);
						}
	
						// The message is only set when the dialog is not already visible, but show
						// is called on every choice.
						if (!alertDialog.isShowing()) {
							alertDialog.setMessage(getResources().getString(
									R.string.map_loading));
						}
						alertDialog.show();
					}
	
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	protected void toCurrentLocation() {
		PlaceInfo placeInfo = LocationClient.getLastPlace();
		// A cached place with a nonzero latitude and longitude is used right away, and the map
		// pans there; otherwise a waiting toast is shown.
		if (placeInfo.getLatitude() != 0 && placeInfo.getLongitude() != 0) {
			updateCurrentLocation(placeInfo);
			LatLng latLng = new LatLng(placeInfo.getLatitude(),
					placeInfo.getLongitude());
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
			mMapManager.animateMapStatus((update));
		} else {
			ToastUtils.showToast("正在获取定位信息...", getApplication());
		}
		// 即使目前有缓存，也再去定位一下，更新用户位置
		LocationClient.getDefault().startLocation(this);
	}
	
	protected void updateCurrentLocation(PlaceInfo placeInfo) {
		if (placeInfo != null) {
			// A zero latitude or longitude is treated as no position, so mCurrentLocation keeps
			// its previous value.
			if (placeInfo.getLatitude() == 0 || placeInfo.getLongitude() == 0) {
				return;
			}
			mCurrentLocation = new MyLocationData.Builder()
					.latitude(placeInfo.getLatitude())
					.longitude(placeInfo.getLongitude()).build();
			// Updates the map's my-location dot, which initMap enabled.
			mMapManager.setMyLocationData(mCurrentLocation);
		}
	}
	
	/**
	 * 
	 * 该类用于提供对{@link OnGetRoutePlanResultListener}的实现。
	 *
	 */
	protected class RoutePlanResultListener implements OnGetRoutePlanResultListener {

		/**
		 * Biking results are not handled; this class never starts a biking search.
		 */
		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {
			// 骑行路线的结果不处理
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			// The dialog is closed first so it also goes away on failure; on error a toast is
			// shown and the previous route and overlay stay.
			closeDialog();
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastUtils.showToast("无法获取驾车路线！", getApplication());
				return;
			}
			showActionBarRouteButton();
			if (mRouteOverlay != null) {
				// The old overlay is removed before a new one is drawn, so the map shows at most
				// one route.
				mRouteOverlay.removeFromMap();
			}
			// Only the first of the returned route lines is stored and drawn.
			mRoute = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(mMapManager);
			// The new overlay becomes the map's marker click listener, so marker taps go to it
			// from here on.
			mMapManager.setOnMarkerClickListener(overlay);
			mRouteOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			// When addToMap reports failure the map keeps its view and a toast is shown; on
			// success the camera zooms to fit the route.
			if (overlay.addToMap()) {
				overlay.zoomToSpan();
			} else {
				ToastUtils.showToast("路线数据异常，无法在地图上呈现。", getApplication());
			}
		}

		@Override
		public void onGetIndoorRouteResult(IndoorRouteResult result) {
			// 室内路线的结果不处理
		}

		@Override
		public void onGetMassTransitRouteResult(//百度新的公交地铁等路线，不处理
				MassTransitRouteResult result) {
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			// Same steps as the driving handler, drawing a TransitRouteOverlay instead.
			closeDialog();
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastUtils.showToast("无法获取公交路线！", getApplication());
				return;
			}
			showActionBarRouteButton();
			if (mRouteOverlay != null) {
				mRouteOverlay.removeFromMap();
			}
			mRoute = result.getRouteLines().get(0);
			TransitRouteOverlay overlay = new TransitRouteOverlay(mMapManager);
			mMapManager.setOnMarkerClickListener(overlay);
			mRouteOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			if (overlay.addToMap()) {
				overlay.zoomToSpan();
			} else {
				ToastUtils.showToast("路线数据异常，无法在地图上呈现。", getApplication());
			}

		}

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			// Same steps as the driving handler, drawing a WalkingRouteOverlay instead.
			closeDialog();
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastUtils.showToast("无法获取行走路线！", getApplication());
				return;
			}
			showActionBarRouteButton();
			if (mRouteOverlay != null) {
				mRouteOverlay.removeFromMap();
			}
			mRoute = result.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new WalkingRouteOverlay(mMapManager);
			mMapManager.setOnMarkerClickListener(overlay);
			mRouteOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			if (overlay.addToMap()) {
				overlay.zoomToSpan();
			} else {
				ToastUtils.showToast("路线数据异常，无法在地图上呈现。", getApplication());
			}
		}

	}
	
	protected void closeDialog() {
		// Only dismisses when visible, so it is harmless to call from every result handler.
		if (alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}
	
	/**
	 * textIds and imgIds are set by showNavDialog before the dialog is shown; the count comes from
	 * textIds, so imgIds must be at least as long.
	 */
	protected class NavChoiceAdapter extends BaseAdapter {
		String[] textIds;
		int[] imgIds;
		@Override
		public int getCount() {
			return textIds.length;
		}

		@Override
		public Object getItem(int position) {
			// No item object or id is needed, because the click handler uses only the row
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;

			// A new TextView is built on every call and convertView is ignored; the size, height
			// and padding values are raw numbers, not converted from dp.
			TextView textView = new TextView(TcMapActivity.this);
			textView.setText(textIds[position]);
			textView.setTextSize(18);
			textView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.CENTER_VERTICAL);

			textView.setMinHeight(65);
			textView.setTextColor(Color.BLACK);
			// Puts the transport icon on the left of the label.
			textView.setCompoundDrawablesWithIntrinsicBounds(imgIds[position],
					0, 0, 0);
			textView.setPadding(15, 30, 15, 30);
			textView.setCompoundDrawablePadding(15);
			view = textView;

			return view;
		}
	}

	/**
	 * 
	 * 该类用于提供对{@link MarkerManager.OnMarkerClickCallback}的实现。
	 *
	 */
	protected class MarkerClickListener implements
			MarkerManager.OnMarkerClickCallback {

		@Override
		public void onMarkerClicked(int position, Marker marker) {
			MarkerInfo markerInfo = null;
			if (mMarkerAdapter != null) {
				markerInfo = mMarkerAdapter.getMarkerInfo(position);
				if (markerInfo != null) {
					mCurrentMarkerInfo = markerInfo;
					if (mMarkerOverlay != null) {
						mMarkerOverlay.focusMarker(position, true);
					}
					showMapPopView(mCurrentMarkerInfo);
				}
			}
		}

	}

	/**
	 * 
	 * 该类用于提供对{@link MarkerProvider}的实现。
	 *
	 */
	protected class MarkerAdapter implements MarkerProvider {
		/**
		 * Decoded once, on first use in getMarkerOptions, and shared by every marker.
		 */
		private BitmapDescriptor markerIcon;
		private ArrayList<MarkerInfo> markerInfoList;

		@Override
		public int getMarkerCount() {
			return markerInfoList == null ? 0 : markerInfoList.size();
		}

		public MarkerInfo getMarkerInfo(int position) {
			// A position outside the list throws, as ArrayList.get does; a null list gives null.
			return markerInfoList == null ? null : markerInfoList.get(position);
		}

		public void setMarkerInfoList(ArrayList<MarkerInfo> markerInfoList) {
			this.markerInfoList = markerInfoList;
		}

		@Override
		public MarkerOptions getMarkerOptions(int position) {
			MarkerOptions markerOptions = null;
			MarkerInfo markerInfo = getMarkerInfo(position);
			if (markerInfo == null) {
				return null;
			} else {
				LatLng latLng = new LatLng(markerInfo.lat, markerInfo.lon);
				if (markerIcon == null) {
					markerIcon = BitmapDescriptorFactory
							.fromResource(R.drawable.icon_hotel_map_new);
				}
				markerOptions = new MarkerOptions().position(latLng)
						.icon(markerIcon).perspective(false);
			}
			return markerOptions;
		}

		@Override
		public BitmapDescriptor getMarkerIcon(int position) {
			// Returns null; each marker's icon is already set in getMarkerOptions.
			return null;
		}

	}

}
