/*
 * Test screen that puts two web controllers on two WebViews inside the same root view, plus a
 * WebappFragment. It can instead forward an incoming WebViewBundle to the first controller's
 * message handler. onCreate wires everything in a fixed order: layout and views first, then the
 * main controller with its loading, progress and JS handlers. After that come the start URL load,
 * the second controller and the fragment.
 */
package com.lanvedor.service.module.webapp.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.R;
import com.lanvedor.service.module.webapp.core.BaseWebappActivity;
import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.lanvedor.service.module.webapp.core.config.WebappContainerProvider;
import com.lanvedor.service.module.webapp.core.controller.WebappController;
import com.lanvedor.service.module.webapp.core.controller.progress.ProgressBarController;
import com.lanvedor.service.module.webapp.fragment.WebappFragment;
import com.lanvedor.service.module.webapp.ui.loading.LoadingPageHandler;
import com.lanvedor.service.module.webapp.ui.navbar.LoadingPlugin;

public class WebViewTest2Activity extends BaseWebappActivity {

    private WebappController webappController;
    private ViewGroup mRoot;
    private ViewGroup mLoadingView;
    /**
     * Both providers hand out mRoot and differ only in the WebView id, so each controller gets its
     * own WebView in the same container. mRoot stays null until onCreate finds it, so the
     * providers must not be used before then.
     */
    private WebappContainerProvider containerProvider1 = new WebappContainerProvider() {
        @Override
        public ViewGroup getContainer() {
            return mRoot;
        }

        @Override
        public int getContainerId() {
            return R.id.web1;
        }
    };

    private WebappContainerProvider containerProvider2 = new WebappContainerProvider() {
        @Override
        public ViewGroup getContainer() {
            return mRoot;
        }

        @Override
        public int getContainerId() {
            return R.id.web2;
        }
    };

    /**
     * Starts this screen without extras, so the bundle branch in onCreate is skipped.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WebViewTest2Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideActionBar();
        setContentView(R.layout.webapp_test2_activity);

        // These lookups must come before the controllers are built, because the providers and
        // handlers below read mRoot and mLoadingView.
        mRoot = (ViewGroup) findViewById(R.id.ll_root);
        mLoadingView = (ViewGroup) findViewById(R.id.ll_loading);

        findViewById(R.id.tv_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebViewTest2Activity.this, WebViewTestActivity.class);
                startActivity(intent);
            }
        });
        // Opens another instance of this same activity on top of the current one.
        findViewById(R.id.tv_new2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebViewTest2Activity.this, com.lanvedor.service.module.webapp.test.WebViewTest2Activity.class);
                startActivity(intent);
            }
        });

        // The base URL ends with a question mark, so the suffixes appended further down become its
        // query string.
        String url = "http://webapp-test.example:8481/wrntest/jsp/jump_webview_mark.html?";
        webappController = new WebappController(this, containerProvider1, "test", url);
        webappController.setCallListener(new LoadingPageHandler(webappController, mLoadingView));
        webappController.setProgressListener(new ProgressBarController(mRoot.findViewById(R.id.pb_img_loading)));
        webappController.setJsHandler(new LoadingPlugin(webappController, mRoot, null));
        // The main controller is registered with the activity's factory before any page is loaded.
        getWebappControllerFactory().addController(webappController);

        WebViewBundle mBundleFromIntent = (WebViewBundle) getIntent().getSerializableExtra("webViewBundle");

        // If the bundle holds a non-empty projectId, the bundle is forwarded and onCreate returns
        // early: no start URL is loaded, and neither the second controller nor the fragment is
        // created. Otherwise, a non-empty url in the bundle replaces the default.
        if (mBundleFromIntent != null) {
            if (!TextUtils.isEmpty(mBundleFromIntent.projectId)) {
                // Hand the whole bundle over to the controller's message handler
                Message msg = Message.obtain();
                msg.what = 16;
                Bundle data = new Bundle();
                WebViewBundle dataBundle = mBundleFromIntent;
                data.putSerializable("webViewBundle", dataBundle);
                msg.setData(data);
                webappController.getWebappMsgHandler().sendMessage(msg);
                return;
            } else if (!TextUtils.isEmpty(mBundleFromIntent.url)) {
                url = mBundleFromIntent.url;
            }
        }

        webappController.setStartUrl(url).loadStartUrl();

        WebappController.WebappBuilder builder = new WebappController.WebappBuilder();
        WebappController subWebappController = builder
                .setActivity(this)
                .setStartUrl(url + "123")
                .setLayout(containerProvider2)
                .build();
        getWebappControllerFactory().addController(subWebappController);
        subWebappController.setStartUrl(url + "333")
                .loadStartUrl();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        WebappFragment webviewFragment = new WebappFragment();
        Bundle args = new Bundle();
        // The jumpUrl argument is attached before the fragment is added, since a fragment's
        // arguments must be set before it is attached.
        args.putString("jumpUrl", "https://m.travel.example/");
        webviewFragment.setArguments(args);
        transaction.add(com.lanvedor.R.id.ll_fragment, webviewFragment);
        transaction.show(webviewFragment);
        transaction.commit();
    }

}
