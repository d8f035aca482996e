/*
 * Hosts a tabbed pager of common-information pages: a web page for common travelers when enabled,
 * then the mail and invoice information fragments. Intent extras choose the mode. With no address
 * or invoice id it browses two or three pages; with one of those ids it shows a single page in
 * selection mode for that list. initTabs must run before setupViewPager, because it stores the ids
 * and the traveler flag that the adapter's getCount and getItem read, and it creates the TabBar
 * that page changes update. Tab taps move the pager, and page changes move the tab bar.
 */
package com.lanvedor.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.R;
import com.lanvedor.entity.resbody.MyPageButtonResBody;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.webapp.fragment.WebappFragment;
import com.lanvedor.util.TripUtils;
import com.lanvedor.widget.TabBar;
import com.lanvedor.widget.autoScrollViewPager.NoScrollViewPager;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.string.StringParser;

/**
 * 常用信息Activity
 */
public class CommonInformationActivity extends ActionBarActivity {

    /**
     * Argument keys that the adapter puts into a selection-mode fragment's bundle, read back in
     * InvoiceInformationFragment.onCreateView.
     */
    public static final String SELECT_Id = "selectId";
    /**
     * Intent extras read in initTabs; a non-empty one switches to selection mode, and the address
     * id wins when both are given because it is checked first.
     */
    public static final String EXTRA_ADDRESS_ID = "addressId";
    public static final String EXTRA_INVOICE_ID = "invoiceId";
    public static final String IS_SELECT_MODE = "isSelectMode";

    /**
     * Static, so getItem and getCount in the static adapter can read it. It starts false, is
     * assigned only when initTabs finds a matching button, and otherwise keeps the value from an
     * earlier launch.
     */
    public static boolean mSwitchShowCommonTravelers = false;
    public static final String COMMON_TRAVELLER_JUMP_URL = "tcbiz://web/hy?id=4004&route=index.html?tcwvclogin/#!/passengerList/common/";
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.ll_tab)
    LinearLayout mTab;
    private String addressId;
    private String invoiceId;
    /**
     * Set only when the traveler web page is built at position 0; onActivityResult forwards
     * results to it and skips forwarding while it is null.
     */
    private Fragment currentFragment;
    /**
     * Created only when there is more than one tab; otherwise it stays null.
     */
    private TabBar mTabBar;

    /**
     * 设置ToolBar
     */
    private void setupToolbar() {
        setTitle("");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }

    /**
     * 读取传入参数并初始化Tab，传入addressId或者invoiceId来选择时只显示对应的Tab
     */
    private void initTabs() {
        if (getIntent() != null) {
            addressId = getIntent().getStringExtra(EXTRA_ADDRESS_ID);
            invoiceId = getIntent().getStringExtra(EXTRA_INVOICE_ID);

            // Scans the buttons and takes the show value of the first one named general_frequent,
            // parsing it with false as the default; later matches are skipped by the break.
            MyPageButtonResBody resBody = (MyPageButtonResBody) getIntent().getSerializableExtra("isShowSwitch");
            if (resBody != null && CollectionUtils.getSize(resBody.buttons) > 0) {
                for (MyPageButtonResBody.PageButton button : resBody.buttons) {
                    if (TextUtils.equals("general_frequent", button.name)) {
                        mSwitchShowCommonTravelers = StringParser.parseBoolean(button.show, false);
                        break;
                    }
                }
            }
        }
        // More than one tab shows the strip and wires taps to the pager; with one page in
        // selection mode the strip is hidden.
        if (getTabTypes().length > 1) {
            mTab.setVisibility(View.VISIBLE);
            mTabBar = new TabBar(this, getTabTypes(), true, new TabBar.OnTabSelectListener() {
                @Override
                public void onTabSelected(int index) {
                    CommonInformationActivity.this.mViewPager.setCurrentItem(index);
                }
            });

            mTabBar.setSelectedIndex(0);
        } else {
            mTab.setVisibility(View.GONE);
        }
    }

    /**
     * The array's length must match getCount: 3 with the traveler flag, 2 without it, 1 in
     * selection mode.
     */
    private String[] getTabTypes() {
        String[] tabs;
        if (TextUtils.isEmpty(addressId) && TextUtils.isEmpty(invoiceId)) { // 非选择模式
            if (mSwitchShowCommonTravelers) {
                tabs = new String[]{"", "", ""};
            } else {
                tabs = new String[]{"", ""};
            }

        } else {

            if (!TextUtils.isEmpty(addressId)) { // 地址传递过来选择某一个地址
                tabs = new String[]{""};
            } else if (!TextUtils.isEmpty(invoiceId)) { // 发票传递过来选择某一个发票
                tabs = new String[]{""};
            } else {
                tabs = new String[]{};
            }
        }
        return tabs;
    }

    /**
     * 设置ViewPager
     */
    private void setupViewPager() {
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(pagerAdapter);
        // Offscreen limit 1 keeps only the page on each side of the current one alive.
        mViewPager.setNoScroll(false);
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar on the page reached by swiping.
                mTabBar.setSelectedIndex(position);
                // Only browse mode reports page changes; selection mode has a single page and
                // reports nothing.
                if (TextUtils.isEmpty(addressId) && TextUtils.isEmpty(invoiceId)) { // 非选择展现

                    String from = "";
                    String channel = "";
                    if (mSwitchShowCommonTravelers) {
                        switch (position) {
                            case 0:
                                from = "";
                                channel = "";
                                break;
                            case 1:
                                from = "";
                                channel = "";
                                break;
                            case 2:
                                from = "";
                                channel = "";
                                break;
                            // An unexpected position returns without calling sendToPage.
                            default:
                                return;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                from = "";
                                channel = "";
                                break;
                            case 1:
                                from = "";
                                channel = "";
                                break;
                            default:
                                return;
                        }
                    }
                    TripUtils.sendToPage(mActivity, from, channel);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 将结果转发给当前的常用旅客Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then the exit is reported through sendToPage.
        super.onBackPressed();
        TripUtils.sendToPage(mActivity, "", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind after the layout is set, since initTabs and setupViewPager use the
        // bound mTab and mViewPager.
        setContentView(R.layout.common_information_layout);
        ButterKnife.bind(this);
        setupToolbar();
        initTabs();
        setupViewPager();
    }

    /**
     * Builds every page from the host activity's fields, creating a new fragment on each getItem
     * call. Example: addressId empty and invoiceId 42 gives a count of 1, and position 0 is an
     * invoice fragment with IS_SELECT_MODE true and SELECT_Id 42.
     */
    public static class CommonPagerAdapter extends FragmentStatePagerAdapter {
        private CommonInformationActivity activity;

        public CommonPagerAdapter(FragmentManager fm, CommonInformationActivity activity) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {

            if (TextUtils.isEmpty(activity.addressId) && TextUtils.isEmpty(activity.invoiceId)) { // 没选择地址和发票

                if (mSwitchShowCommonTravelers) {
                    switch (position) {
                        case 0:
                            Bundle bundle = new Bundle();
                            bundle.putString("jumpUrl", COMMON_TRAVELLER_JUMP_URL);
                            // The web page is the only fragment stored in currentFragment, so it
                            // is the only one that gets forwarded activity results.
                            activity.currentFragment = WebappFragment.newInstance(bundle);
                            return activity.currentFragment;
                        case 1:
                            return new MailInformationFragment();
                        case 2:
                            return new InvoiceInformationFragment();

                    }
                } else {
                    switch (position) {
                        case 0:
                            return new MailInformationFragment();
                        case 1:
                            return new InvoiceInformationFragment();

                    }
                }

            } else { //如果地址id、发票id 不为空，则为选择
                // Selection mode: the page receives the select flag and the id to highlight.
                Bundle bundle = new Bundle();
                bundle.putBoolean(IS_SELECT_MODE, true);
                if (!TextUtils.isEmpty(activity.addressId)) {
                    MailInformationFragment fragment = new MailInformationFragment();
                    bundle.putString(SELECT_Id, activity.addressId);
                    fragment.setArguments(bundle);
                    return fragment;
                } else if (!TextUtils.isEmpty(activity.invoiceId)) {
                    InvoiceInformationFragment fragment = new InvoiceInformationFragment();
                    bundle.putString(SELECT_Id, activity.invoiceId);
                    fragment.setArguments(bundle);
                    return fragment;
                }
            }
            // Reached only for a position outside getCount.
            return null;
        }

        @Override
        public int getCount() {
            if (TextUtils.isEmpty(activity.addressId) && TextUtils.isEmpty(activity.invoiceId)) { // 没选择地址和发票
                return mSwitchShowCommonTravelers ? 3 : 2;
            } else {
                return 1;
            }
        }

        @Override
        public Parcelable saveState() {
            // No fragment state goes into the pager's saved state, so restoreState has nothing to
            // apply and pages are rebuilt through getItem.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    @Override
    protected void onNavigationClick() {
        // Runs the back handling, including its sendToPage report, before the base navigation
        // handling.
        onBackPressed();
        super.onNavigationClick();
    }
}
