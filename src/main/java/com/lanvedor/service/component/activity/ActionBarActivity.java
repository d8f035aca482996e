/*
 * Wraps each screen's content in a shared coordinator layout with an app bar and a toolbar, so
 * subclasses call setContentView as usual and get the toolbar around it. onCreate inflates that
 * root layout and caches the app bar, toolbar, content frame and title view. The setContentView
 * overrides then put the subclass view into the content frame and pass the whole root to
 * BaseActivity. The title, colour, navigation icon and custom view setters all act on the cached
 * toolbar views, so they need onCreate to have run first. A long press on the toolbar opens the
 * debug route.
 */
package com.lanvedor.service.component.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.config.route.DebugRoute;
import com.qualerel.urlroute.Router;

/**
 * activity with actionbar
 */
public class ActionBarActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;

    private FrameLayout contentFrame;

    private CoordinatorLayout rootLayout;

    private AppBarLayout appBarLayout;

    private int statusBarColor = 0;

    public void addAppBarLayoutView(View view) {

        appBarLayout.addView(view);
    }

    protected ViewGroup getAppBarLayout() {

        return appBarLayout;
    }

    protected TextView getViewTitle() {

        return titleView;
    }

    protected void hideActionBar() {

        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Restoring activities drop the saved support fragment state, so the fragment manager does
        // not recreate old fragments and the subclass builds them again. This has to happen before
        // super.onCreate, which is where that state would be read.
        if (savedInstanceState != null) {

            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        // Inflated with no parent because the whole root later becomes the window content in
        // setContentView(View).
        rootLayout = (CoordinatorLayout) getLayoutInflater().inflate(R.layout.app_bar_activity_layout, null);
        appBarLayout = (AppBarLayout) rootLayout.findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) rootLayout.findViewById(R.id.my_toolbar);
        contentFrame = (FrameLayout) rootLayout.findViewById(R.id.scroll_content);

        // The title view is looked up inside the toolbar once it is the support action bar;
        // setTitle and setActionBarTitleColor write to this view instead of the built-in title.
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);

        assert getSupportActionBar() != null;
        // The built-in title is hidden so only the custom toolbar_title view shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The home icon stays hidden until setBackEnabled turns on the up arrow and home display.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    /**
     * Reached only through the navigation click listener installed by setNavigationIcon. By
     * default it finishes the activity; subclasses override it to intercept the back icon.
     */
    protected void onNavigationClick() {

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item maps to onBackPressed, but the item is still passed to super afterwards,
        // so the returned value comes from the superclass.
        switch (item.getItemId()) {
            // respond to click on the back arrow button:
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        // Other menu items reach the superclass unchanged.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // Installed in onPostCreate, after onCreate and the subclass setup have run. The listener
        // returns true, so the long press is consumed and no normal click follows it.
        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Router.from(DebugRoute.START).route(ActionBarActivity.this);

                return true;
            }
        });
    }

    public void removeAppBarLayoutView(View view) {

        appBarLayout.removeView(view);
        // Redraws the app bar after the child is gone.
        appBarLayout.invalidate();
    }

    protected void setActionBarBackground(int color) {

        toolbar.setBackgroundColor(color);
    }

    protected void setActionBarBackground(Drawable drawable) {

        toolbar.setBackground(drawable);
    }

    public void setActionBarTitleColor(int color) {

        // titleView is null if the toolbar layout has no toolbar_title view, because findViewById
        // then returns null.
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setAppBarLayoutBackground(int color) {

        appBarLayout.setBackgroundColor(color);
    }

    public void setAppBarLayoutBackground(Drawable drawable) {

        appBarLayout.setBackground(drawable);
    }

    protected void setBackEnabled() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void setContentView(int layoutResID) {

        // The content frame is passed as the parent only so the layout's root params are resolved;
        // attachToRoot is false because setContentView(View) does the adding.
        View v = getLayoutInflater().inflate(layoutResID, contentFrame, false);
        setContentView(v);
    }

    @Override
    public void setContentView(View viewContent) {

        contentFrame.addView(viewContent);
        // Each call adds one more child to the content frame without clearing it, and then sets
        // the same root again through BaseActivity, where the window background rules apply.
        super.setContentView(rootLayout);
    }

    protected void setCustomAppBarView(View v) {

        // This also removes the toolbar_title view, so later setTitle calls change a view that is
        // no longer in the toolbar.
        toolbar.removeAllViews();
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        toolbar.addView(v, params);
    }

    protected void setImageTitle(Drawable drawable) {

        titleView.setBackground(drawable);
    }

    /**
     * 设置返回按钮背景icon
     *
     */
    protected void setNavigationIcon(int resId) {

        // Context.getDrawable exists only from Lollipop (API 21); older devices use the deprecated
        // Resources.getDrawable.
        Drawable d = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getDrawable(resId) : getResources().getDrawable(resId);

        setNavigationIcon(d);
    }

    /**
     * 设置返回按钮背景icon
     */
    protected void setNavigationIcon(Drawable drawable) {

        toolbar.setNavigationIcon(drawable);
        // Each call replaces the navigation click listener, and every click is routed to the
        // overridable onNavigationClick.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNavigationClick();
            }
        });
    }

    protected void setNestedScrollableView(View view, boolean scrollingEnabled) {

        ViewCompat.setNestedScrollingEnabled(view, scrollingEnabled);
    }

    protected void setStatusBarColor(int color) {

        statusBarColor = color;
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string and goes through the CharSequence overload, which writes only to
        // titleView and does not call super.setTitle.
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence mTitle) {

        if (titleView != null) {
            titleView.setText(mTitle);
        }
    }

    protected void showActionBar() {

        toolbar.setVisibility(View.VISIBLE);
    }
}
