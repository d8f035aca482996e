/*
 * Activity base that lazily creates one WebappControllerManager per activity and forwards its own
 * lifecycle callbacks to it. Every registered web controller therefore sees activity results, new
 * intents, pause, resume, back presses and destruction. The manager is built on first use by the
 * synchronized getter, so whichever callback or child fragment reaches it first triggers creation.
 * Back presses reach the default activity behaviour only when no controller consumes them.
 */
package com.lanvedor.service.module.webapp.core;

import android.content.Intent;
import android.os.Bundle;

import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappFactoryProvider;

public abstract class BaseWebappActivity extends ActionBarActivity implements WebappFactoryProvider {

    private WebappControllerManager factory;

    /**
     * Synchronized so that two callers cannot both see null and build separate managers; every
     * later call returns the same instance.
     */
    @Override
    public synchronized WebappControllerManager getWebappControllerFactory() {
        if (factory == null) {
            factory = new WebappControllerManager(BaseWebappActivity.this);
        }

        return factory;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getWebappControllerFactory().dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The manager returns true once a controller consumes the event; only otherwise does the
        // activity go back as usual.
        if (!getWebappControllerFactory().handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getWebappControllerFactory().destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        getWebappControllerFactory().dispatchNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        getWebappControllerFactory().dispatchPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getWebappControllerFactory().dispatchResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Dropping the support-library fragment state key means fragments are not restored from
        // the bundle after recreation and are built fresh instead.
        if (outState != null) // Remove the saved state of Fragments
            outState.remove("android:support:fragments");
    }
}
