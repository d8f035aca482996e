package com.lanvedor.service.module.webapp.ui.loading;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.webapp.core.controller.WebappController;
import com.lanvedor.service.module.webapp.core.controller.bridge.BridgeCallback;
import com.lanvedor.service.module.webapp.core.controller.state.ViewCallback;
import com.lanvedor.service.module.webapp.core.controller.state.ViewState;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.preload.BaseJsPreloader;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

/**
 * The page over the WebView while a webapp checks, downloads or loads its package: a progress
 * bar with a text, or the error text that retries when tapped. It hides once the page has
 * loaded.
 */
public class LoadingPageHandler extends BaseJsPreloader implements BridgeCallback {

    private WebappController controller;
    private ViewGroup container;
    private ProgressBar progressBar;
    private TextView textView;

    public LoadingPageHandler(WebappController controller, ViewGroup container) {
        this.controller = controller;
        this.container = container;
        if (container != null) {
            progressBar = new ProgressBar(container.getContext());
            textView = new TextView(container.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(container.getResources().getColor(R.color.webapp_loading_text));
            container.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        controller.getWebappUIManager().addPageListener(this);
    }

    private void showLoading(String text) {
        if (container == null) {
            return;
        }
        container.setOnClickListener(null);
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(TextUtils.isEmpty(text) ? container.getContext().getString(R.string.webapp_loading) : text);
        container.setVisibility(View.VISIBLE);
    }

    private void showError(String text, final ViewCallback retry) {
        if (container == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        textView.setText(TextUtils.isEmpty(text) ? container.getContext().getString(R.string.webapp_load_error) : text);
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(retry == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.attachView(v);
            }
        });
    }

    private void hide() {
        if (container != null) {
            container.setOnClickListener(null);
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChange(String target, ViewState viewState, ViewCallback viewCallback) {
        if (viewState == ViewState.Loading) {
            showLoading(target);
        } else if (viewState == ViewState.Error) {
            showError(target, viewCallback);
        } else if (viewState == ViewState.Gone) {
            hide();
        } else if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A url starts loading.
     */
    @Override
    public void handleUrl(String url) {
        showLoading(null);
    }

    @Override
    public void onToggle(boolean enabled) {
        if (enabled) {
            showLoading(null);
        } else {
            hide();
        }
    }

    /**
     * A page that calls the bridge is up.
     */
    @Override
    public void handleCall(H5CallContent call) {
        hide();
    }

    @Override
    public void onPageFinished(WebappContext context, String url) {
        hide();
    }

    @Override
    public void onReceivedError(WebappContext context, int errorCode, String description, final String failingUrl) {
        showError(null, new ViewCallback() {
            @Override
            public void attachView(View view) {
                showLoading(null);
                controller.getIWebViewProvider().loadUrl(failingUrl);
            }
        });
    }
}
