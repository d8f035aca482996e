/*
 * Hosts a web app page inside an activity. onCreate registers the shared plugins before inflating
 * the layout, enables WebView debugging in debug builds, reads the url and title extras, and then
 * builds a WebappController. setupWebapp attaches the loading page, progress bar and nav-bar
 * plugin, whose callbacks drive the title, the menu tags and the action bar's visibility. An
 * optional WebViewBundle can either hand the start to the controller's message handler or override
 * the url. The options menu hosts a NavBarActionProvider whose tag clicks go back to the
 * controller, and permission results are routed by request code to the registered listeners.
 */
package com.lanvedor.service.module.webapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvedor.R;
import com.lanvedor.service.module.webapp.ui.loading.LoadingPageHandler;
import com.lanvedor.service.module.webapp.ui.navbar.LoadingPlugin;
import com.lanvedor.service.module.webapp.ui.navbar.NavBarActionProvider;
import com.lanvedor.service.module.webapp.ui.navbar.NavBarListener;
import com.lanvedor.service.module.webapp.core.BaseWebappActivity;
import com.lanvedor.service.module.webapp.core.WebappConstants;
import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.config.WebappContainerProvider;
import com.lanvedor.service.module.webapp.core.controller.WebappController;
import com.lanvedor.service.module.webapp.core.controller.progress.ProgressBarController;
import com.lanvedor.service.module.webapp.core.entity.navbar.params.NavBarTagObject;
import com.lanvedor.service.module.webapp.core.plugin.manager.WebappClassLoader;
import com.lanvedor.service.module.webapp.core.plugin.utils.TestWebappPlugin;
import com.lanvedor.service.module.webapp.test.WebViewTest2Activity;
import com.lanvedor.service.module.webapp.test.WebViewTestActivity;

import java.util.ArrayList;

public class WebViewActivity extends BaseWebappActivity {

	public static final String versionNumber = "8.3.2";
	/**
	 * Comes from the "url" extra and may be replaced by the bundle's url; it stays null if neither
	 * supplies one.
	 */
	private String url;
	/**
	 * Defaults to an empty string so setTitle gets a non-null value when no extra is given.
	 */
	private String title = "";
	private WebappController webappController;

	private ViewGroup navBarContainer;
	private ViewGroup loadingContainer;
	private ViewGroup testContainer;
	private ViewGroup webContainer;

	private OnLocationSelectListener locationListener;
	private OnCallPhoneSelectListener callPhoneListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在 setContentView 之前
		WebViewActivity.this.registerCommonPlugins();

		// setWebContentsDebuggingEnabled exists only from API 19, hence the version check.
		if (WebappConfigHolder.getInstance().isDebug() && Build.VERSION.SDK_INT >= 19) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		setContentView(R.layout.webapp_main_activity);
		setNavigationIcon(R.drawable.arrow_common_backwhite_rest);

		// Extras and views must be ready before setupWebapp, which reads url and title and looks
		// up children of the containers.
		readIntentExtras();

		initViews();

		setupWebapp();
	}

	private void initViews() {
		navBarContainer = (ViewGroup) findViewById(R.id.ll_navbar);
		loadingContainer = (ViewGroup) findViewById(R.id.ll_loading);
		testContainer = (ViewGroup) findViewById(R.id.ll_test);
		webContainer = (ViewGroup) findViewById(R.id.include_web);
		// tv_new and tv_new2 each open a separate test activity.
		findViewById(R.id.tv_new).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WebViewActivity.this, WebViewTestActivity.class);
				WebViewActivity.this.startActivity(intent);
			}
		});
		findViewById(R.id.tv_new2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(WebViewActivity.this, WebViewTest2Activity.class);
				WebViewActivity.this.startActivity(intent2);
			}
		});
	}

	private void applyActionBarTheme(String url) {
		// Applies the theme only when the url is non-empty and contains WebappConstants.cztKey;
		// otherwise the action bar keeps its default look.
		if (!TextUtils.isEmpty(url) && url.contains(WebappConstants.cztKey)) { // 配置ActionBar的背景色
			setActionBarBackground(getResources().getDrawable(R.color.webapp_actionbar_theme1));
			setActionBarTitleColor(getResources().getColor(R.color.main_white));
			setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
		}
	}

	/**
	 * An empty array returns true because the loop never runs; {GRANTED, DENIED} returns false at
	 * the second entry.
	 */
	private boolean allGranted(int[] grantResults) {
		for (int i : grantResults) {
			if (i != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	private void readIntentExtras() {
		// Missing or empty extras leave the field defaults unchanged.
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			this.url = url;
		}
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			this.title = title;
		}
	}

	private void setupWebapp() {
		// webContainerProvider is a field initialised when the activity is constructed, so it
		// already exists here and hands out webContainer at call time.
		webappController = new WebappController.WebappBuilder().setActivity(this).setLayout(webContainerProvider)
				.setTitle(title).setStartUrl(url).build();
		webappController.setCallListener(new LoadingPageHandler(webappController,
				(ViewGroup) loadingContainer.findViewById(R.id.ll_loading)))
				.setProgressController(new ProgressBarController(webContainer.findViewById(R.id.pb_img_loading)))
				.setJsHandler(
						new LoadingPlugin(webappController, (ViewGroup) navBarContainer.findViewById(R.id.ll_navbar),
								new NavBarListener() {
									@Override
									public void setTitle(String title) {
										WebViewActivity.this.setTitle(title);
									}

									@Override
									public void updateTags(ArrayList<NavBarTagObject> tags) {
										// A null list clears all tags and a single tag is added; a
										// list of any other size is ignored. navBarProvider is
										// created in onCreateOptionsMenu.
										if (tags == null) {
											navBarProvider.clearTags();
										} else if (tags.size() == 1) {
											NavBarTagObject tag = tags.get(0);
											navBarProvider.addTag(tag);
										}
									}

									@Override
									public void setNavBarVisible(boolean navBarVisible) {
										if (navBarVisible) {
											showActionBar();
										} else {
											hideActionBar();
										}
									}
								}));

		// 加载webview到容器 加入容器管理工厂
		getWebappControllerFactory().register(webappController);
		setTitle(title);

		// The bundle is optional; without it the activity loads the url taken from the extras.
		WebViewBundle wb = (WebViewBundle) getIntent().getSerializableExtra("webViewBundle");

		if (wb != null) {

			// An options value containing "hideTitle" hides the action bar.
			if (wb.options != null && wb.options.contains("hideTitle")) {
				setNavBarVisible(false);
			}

			// With a projectId the bundle goes to the controller's message handler as message
			// 0x10, and the method returns early, so loadStartUrl is not called on this path.
			if (!TextUtils.isEmpty(wb.projectId)) {
				Message msg = Message.obtain();
				msg.what = 0x10;
				Bundle b = new Bundle();
				b.putSerializable("webViewBundle", wb);
				msg.setData(b);
				webappController.getWebappMsgHandler().sendMessage(msg);
				applyActionBarTheme(wb.url);
				return;
			} else if (!TextUtils.isEmpty(wb.url)) {
				url = wb.url;
			}
		}
		applyActionBarTheme(url);
		// The start url is set again here so that a url taken from the bundle is the one loaded.
		webappController.setStartUrl(url).loadStartUrl();
	}

	/**
	 * 注册公共插件
	 */
	private void registerCommonPlugins() {
		// Class or className.
		WebappClassLoader.setCommonPlugin("api_test4", TestWebappPlugin.class);
		// Both forms register the same class under different keys, one by Class object and one by
		// class name.
		WebappClassLoader.setCommonPlugin("api_test5", "com.lanvedor.service.module.webapp.core.plugin.utils.TestWebappPlugin");
	}

	@Override
	protected String getTrackName() {
		return null;
	}

	/**
	 * getContainer reads webContainer at call time, so it returns null until initViews has run.
	 */
	private WebappContainerProvider webContainerProvider = new WebappContainerProvider() {

		@Override
		public ViewGroup getContainer() {
			return webContainer;
		}

		@Override
		public int getContainerId() {
			return R.id.web;
		}

	};

	private NavBarActionProvider navBarProvider;

	@Override
	protected void onNavigationClick() {
		onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// This item exists only to host the action provider, which draws the nav-bar tags.
		MenuItem dummyMenuItem = menu.add("");
		navBarProvider = new NavBarActionProvider(this);
		navBarProvider.setTagListener(new NavBarActionProvider.NavBarTagListener() {

			@Override
			public void onTagClick(NavBarTagObject tag) {
				// Only tags whose name starts with "tag_click_" are dispatched, with their
				// callback plugin name, callback tag name, tag name and null data.
				if (tag.tagname.startsWith("tag_click_")) {
					webappController.getWebappCallbackHandler().dispatch(tag.cbPluginName, tag.cbTagName, tag.tagname,
							null);
				}
			}
		});
		dummyMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItemCompat.setActionProvider(dummyMenuItem, navBarProvider);
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 0x10 goes to the location listener and 0x11 to the call-phone listener,
		// each with whether every permission was granted; other codes are ignored. The matching
		// listener must be set before the request is made.
		switch (requestCode) {
		case 0x10:
			if (allGranted(grantResults)) {
				locationListener.onLocationSelect(true);
			} else {
				locationListener.onLocationSelect(false);
			}
			break;
		case 0x11:
			if (allGranted(grantResults)) {
				callPhoneListener.onCallPhoneSelect(true);
			} else {
				callPhoneListener.onCallPhoneSelect(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same show/hide logic as the nav-bar plugin's setNavBarVisible callback.
	 */
	public void setNavBarVisible(boolean b) {
		if (b) {
			showActionBar();
		} else {
			hideActionBar();
		}
	}

	public interface OnLocationSelectListener {
		void onLocationSelect(boolean granted);
	}

	public interface OnCallPhoneSelectListener {
		void onCallPhoneSelect(boolean granted);
	}

	/**
	 * Each setter holds one listener, and a later call replaces the earlier one.
	 */
	public void setOnLocationSelectListener(OnLocationSelectListener listener) {
		this.locationListener = listener;
	}

	public void setOnCallPhoneSelectListener(OnCallPhoneSelectListener listener) {
		this.callPhoneListener = listener;
	}

}
