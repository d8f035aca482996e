/*
 * Fragment that shows one web page. It inflates a layout with a loading area and a web container,
 * builds a WebappController bound to that container, attaches a loading-page handler and a
 * progress bar, and loads the jumpUrl argument. If the hosting activity provides a
 * WebappControllerManager, the controller is registered there when the view is created or reused
 * and removed when the view is destroyed, so activity events reach it only while the view exists.
 * The fragment forwards activity results itself and shows or hides the controller on resume and
 * stop.
 */
package com.lanvedor.service.module.webapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.R;
import com.lanvedor.service.component.fragment.BaseFragment;
import com.lanvedor.service.module.webapp.ui.loading.LoadingPageHandler;
import com.lanvedor.service.module.webapp.core.WebappControllerManager;
import com.lanvedor.service.module.webapp.core.config.WebappContainerProvider;
import com.lanvedor.service.module.webapp.core.controller.WebappController;
import com.lanvedor.service.module.webapp.core.controller.progress.ProgressBarController;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappFactoryProvider;

public class WebappFragment extends BaseFragment implements WebappFactoryProvider {
    private ViewGroup loadingContainer;

    private ViewGroup webContainer;
    protected View rootView;
    private String jumpUrl;

    /**
     * Set only when the activity implements WebappFactoryProvider; otherwise it stays null and no
     * manager is used.
     */
    private WebappFactoryProvider host;
    private WebappController controller;


    /**
     * Reads webContainer when asked, so it returns whatever bindViews found at that time.
     */
    private WebappContainerProvider containerProvider = new WebappContainerProvider() {
        @Override
        public ViewGroup getContainer() {
            return webContainer;
        }

        @Override
        public int getContainerId() {
            return R.id.web;
        }
    };

    public static WebappFragment newInstance(Bundle bundle) {
        WebappFragment fragment = new WebappFragment();
        // The arguments are copied into a new Bundle, so later changes to the caller's bundle do
        // not reach the fragment.
        fragment.setArguments(new Bundle(bundle));
        return fragment;
    }

    /**
     * Must run after bindViews has set both containers, because the loading handler and progress
     * bar look up views inside them.
     */
    private void setupController() {
        if (getActivity() instanceof WebappFactoryProvider) {
            host = (WebappFactoryProvider) getActivity();
        }

        controller = new WebappController.WebappBuilder()
                .setActivity(getActivity())
                .setLayout(containerProvider)
                .build();

        controller.setCallListener(new LoadingPageHandler(controller, (ViewGroup) loadingContainer.findViewById(R.id.ll_loading)))
                .setProgressListener(new ProgressBarController(webContainer.findViewById(R.id.pb_img_loading)));

        controller.setEnabled(false);

        if (getWebappControllerFactory() != null) {
            getWebappControllerFactory().addController(controller);
        }

        // A missing argument becomes an empty string, which loadUrl ignores, so no page loads.
        // This local shadows the field; loadUrl is what stores the value.
        String jumpUrl = getArguments().getString("jumpUrl", "");
        loadUrl(jumpUrl);
    }

    protected void bindViews(View parent) {
        loadingContainer = (ViewGroup) parent.findViewById(R.id.ll_loading);
        webContainer = (ViewGroup) parent.findViewById(R.id.include_web);

        setupController();
    }

    /**
     * A non-empty url replaces the stored one; an empty or null url loads the stored one again if
     * there is one. For example, loadUrl("") after a page was loaded reloads it, while on a fresh
     * fragment it does nothing.
     */
    public void loadUrl(String urlStr) {
        if (!TextUtils.isEmpty(urlStr)) {
            this.jumpUrl = urlStr;
        }
        if (controller != null && !TextUtils.isEmpty(jumpUrl)) {
            controller.setStartUrl(jumpUrl).loadStartUrl();
        }
    }

    @Override
    public synchronized WebappControllerManager getWebappControllerFactory() {
        // Uses the activity's manager instead of owning one; null when the activity does not
        // provide one.
        return host == null ? null : host.getWebappControllerFactory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Needs the view to have been created first, because controller is assigned only in
        // setupController.
        controller.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reuse the view inflated earlier
        if (rootView != null) {
            // The controller is registered again because onDestroyView removed it, while
            // setupController is not run a second time, so the same controller and page stay in
            // use.
            if (getWebappControllerFactory() != null) {
                getWebappControllerFactory().addController(controller);
            }
            return rootView;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.webapp_fragment_layout, container, false);

        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView so that the manager stops dispatching to a
        // controller whose view is gone.
        if (getWebappControllerFactory() != null) {
            getWebappControllerFactory().removeController(controller);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        controller.show();
    }

    @Override
    public void onStop() {
        super.onStop();

        controller.hide();
    }
}
