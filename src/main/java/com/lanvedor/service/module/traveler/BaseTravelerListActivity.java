/*
 * Base screen that loads the travelers for a project tag and shows them in a ListView with a
 * header, an optional tips area, an error/empty layout and a bottom button. onCreate runs
 * loadSaveInstanceState, initFromIntent, initView, initDataSource and finally loadTravelers. The
 * load callback hides the progress bar, then fills the adapter, shows the empty page, or shows a
 * network error whose refresh reloads. Subclasses supply the adapter and how data reaches it, the
 * bottom click handler, the project tag and the action-bar button behavior. A successful delete
 * reloads the whole list.
 */
package com.lanvedor.service.module.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.drawable.DrawableUtils;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.entity.obj.TravelerFailInfo;
import com.lanvedor.service.module.traveler.menu.ConfirmActionView;
import com.lanvedor.service.module.traveler.repository.TravelerRepository;
import com.lanvedor.service.module.traveler.view.TravelerListHeader;
import com.lanvedor.widget.menu.ActionSheet;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.utils.ui.ToastUtils;

import java.util.ArrayList;

/**
 *  旅客列表基类
 */
public abstract class BaseTravelerListActivity extends ActionBarActivity {
    /**
     * Built by createListAdapter in initListView. If it is null, the list gets no adapter and no
     * data-change notification is sent.
     */
    protected BaseAdapter mAdapter;
    protected View mProgressBar;
    protected TravelerRepository mDataSource;
    protected ListView mLvTraveler;
    /**
     * The list last shown; it is replaced whole on every successful load.
     */
    protected ArrayList<Traveler> mTravelers;
    protected LinearLayout mBottomLayout;
    protected TextView mBottomText;
    /**
     * Created in initActionBar during initView, before onCreateOptionsMenu attaches it.
     */
    protected ConfirmActionView menuView;
    protected String mEmptyMessage;
    /**
     * Shown by showEmptyPage as the no-result tips. initEmptyTips runs at the end of initView and
     * is where a subclass can set it.
     */
    protected String mEmptyTips;
    // 网络错误时的界面
    protected LoadErrLayout mErrorLayout;
    /**
     * loadTravelers and showEmptyPage use this without a null check, so an override of
     * initHeaderView has to assign it.
     */
    protected TravelerListHeader headerView;
    protected FrameLayout mTipsContainer;

    /**
     * Activity入口方法，在{@link #onCreate(Bundle)}中之后被调用
     * 初始化数据
     */
    private void initData(){
        initFromIntent(getIntent());

        initView();

        // The data source is created after initView, so views must not use it while being built;
        // loadTravelers then starts the first load.
        mDataSource = initDataSource();

        // 加载旅客信息列表
        loadTravelers();
    }

    // 显示旅客列表
    private void showTravelers(ArrayList<Traveler> list) {
        // A null list from onLoaded leaves the screen as it was, with the progress bar already
        // hidden.
        if (list == null) {
            return;
        }
        mLvTraveler.setVisibility(View.VISIBLE);
        mTravelers = list;
        // The subclass moves the list into its adapter before notifyDataSetChanged redraws the
        // rows.
        updateAdapterData(list);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            //数据重新加载后，滚到顶部显示
            if (!list.isEmpty()) {
                // Scrolls back to the top; position 0 counts the header row.
                mLvTraveler.setSelection(0);
            }
        }
        // 如果旅客为空显示提示空状态
        if (list.isEmpty()) {
            // An empty list still leaves the ListView visible, with its header, alongside the
            // empty page.
            showEmptyPage();
        }
    }

    /**
     * 绑定底部的按钮点击事件
     */
    private void bindBottomLayout(){
        mBottomLayout.setOnClickListener(createBottomOnClickListener());
    }

    /**
     * 添加提示信息的view
     */
    private void addTipsView(){
        View view = createTipsView();
        if (view!=null){
            // The tips view fills the container width and wraps its height; when createTipsView
            // returns null, the container stays as laid out.
            mTipsContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mTipsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化Listview
     */
    private void initListView(){
        mLvTraveler = (ListView) findViewById(R.id.lv_traveler_list);
        setNestedScrollableView(mLvTraveler, true);

        // 初始化ListView头部
        View headerView = initHeaderView();
        if (headerView != null) {
            // The header is added before setAdapter and is marked not selectable.
            mLvTraveler.addHeaderView(headerView, null, false);
        }
        // 生成AdapterView 并给Listview设置Adapter
        mAdapter = createListAdapter();
        if (mAdapter != null) {
            mLvTraveler.setAdapter(mAdapter);
        }
    }

    private void initOptionalViews(){

    }

    /**
     * 创建底部按钮的点击事件
     */
    protected abstract View.OnClickListener createBottomOnClickListener();

    /**
     * 创建列表的Adapter
     * @return 返回 BaseAdapter的子类的实例
     */
    protected abstract BaseAdapter createListAdapter();

    /**
     * 创建加载旅客的回调
     * @return 返回 TravelerListCallback 的子类或者实例
     */
    protected TravelerRepository.TravelerListCallback createLoadTravelersCallback() {
        return new TravelerRepository.TravelerListCallback() {
            @Override
            public void onEmpty() {
                // An empty result goes through showTravelers with an empty list, so the adapter is
                // cleared and the empty page shown.
                mProgressBar.setVisibility(View.GONE);
                showTravelers(new ArrayList<Traveler>());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                mProgressBar.setVisibility(View.GONE);
                mLvTraveler.setVisibility(View.GONE);

                // A null error becomes ErrorInfo(-1), so the error layout always receives an
                // object.
                ErrorInfo error = errorInfo == null ? new ErrorInfo(-1) : errorInfo;
                mErrorLayout.showNetworkError(error, "加载失败");
            }

            @Override
            public void onLoaded(ArrayList<Traveler> travelers) {
                mProgressBar.setVisibility(View.GONE);
                showTravelers(travelers);
            }
        };
    }

    /**
     *  创建删除旅客的业务回调
     */
    protected TravelerRepository.OperationCallback createRemoveTravelerCallback() {
        return new TravelerRepository.OperationCallback() {
            @Override
            public void onFailure(TravelerFailInfo failInfo) {
                ToastUtils.showToast(TextUtils.isEmpty(failInfo.msg) ? "删除失败" : failInfo.msg, BaseTravelerListActivity.this);
            }

            @Override
            public void onSuccess(JsonResponse json) {
                ToastUtils.showToast("删除成功", BaseTravelerListActivity.this);
                // After a delete, the whole list is reloaded from the data source instead of the
                // row being removed locally.
                loadTravelers();
            }
        };
    }

    /**
     * 生成提示区域View，若返回null，则不显示提示
     */
    protected View createTipsView(){
        return null;
    }

    /**
     * 自定义View
     */
    protected abstract void customActionBar();
    protected void initActionBar(){
        // 设置默认的标题
        setTitle("选择旅客");
        // 生成view
        menuView = new ConfirmActionView(this);
        // 自定义内容区域
        customActionBar();
    }

    /**
     *
     * @return 返回旅客数据源
     */
    protected abstract TravelerRepository initDataSource();

    /**
     * 设置空结果提示信息
     */
    protected void initEmptyTips(){}

    /**
     *  加载失败或网络错误时设置的View
     */
    protected void initErrorLayout(){
        mErrorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onRefreshNetClick() {
                // Refresh reloads the list; onRetryClick does nothing.
                loadTravelers();
            }

            @Override
            public void onRetryClick() {
            }
        });
    }

    protected void initFromIntent(Intent intent){

    }
    /**
     * 创建 TravelerListHeader 的View头
     * @return 返回TravelerListHeader 或者 TravelerListHeader 的子类或者实例
     */
    protected View initHeaderView() {
        // Kept in the field as well as returned, so setTitle, loadTravelers and showEmptyPage can
        // reach it later.
        headerView = new TravelerListHeader(this);
        return headerView;
    }

    protected void initView(){
        setContentView(R.layout.traveler_list_activity);
        mProgressBar = findViewById(R.id.pb_traveler_list);
        mErrorLayout = (LoadErrLayout)findViewById(R.id.lel_travel_list);
        mTipsContainer = (FrameLayout) findViewById(R.id.fl_traveler_list_tips);
        mBottomLayout = (LinearLayout)findViewById(R.id.ll_bottom);
        mBottomText = (TextView)findViewById(R.id.tv_bottom);

        // Order matters: tips first, then the list (which creates headerView), then the action bar
        // (which writes the title into headerView), then the error layout, the empty tips and the
        // bottom button.
        addTipsView();

        initListView();

        initActionBar();

        initOptionalViews();

        initErrorLayout();

        initEmptyTips();

        bindBottomLayout();
    }

    /**
     * 获取savedInstanceState数据源
     * @param savedInstanceState  onSaveInstanceState()的Bundle
     */
    protected void loadSaveInstanceState(Bundle savedInstanceState) {
    }

    // 加载旅客列表
    protected void loadTravelers() {
        // If initDataSource has not run yet or returned null, nothing loads and the views stay as
        // they are.
        if (mDataSource == null) return;
        // The error layout and the header's empty view are hidden before each load, so a refresh
        // clears the previous error or empty state.
        mErrorLayout.setVisibility(View.GONE);
        // 默认加载数据时隐藏空缺页
        headerView.setEmptyViewVisibility(View.INVISIBLE);
        mDataSource.loadTravelers(defineProjectTag(), createLoadTravelersCallback());
    }
    /**
     *
     * @return 返回项目的标识
     */
    protected abstract String defineProjectTag();

    /**
     * 点击了导航栏的最右边的按钮
     */
    protected abstract void onActionBarButtonClicked();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(DrawableUtils.getDrawable(this, R.color.main_white));
        setNavigationIcon(R.drawable.arrow_common_back_rest);
        loadSaveInstanceState(savedInstanceState);
        initData();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.add(0,0,0,"");
        ActionSheet.MenuPopupBuilder builder = new ActionSheet.MenuPopupBuilder();
        // The confirm text comes from a string resource and is given to the builder; menuView was
        // created earlier, in initActionBar.
        builder.setMenuType(2)
               .setText(getString(R.string.traveler_title_confirm)).create().attach(this,menuItem, menuView);
        return true;
    }

    /**
     * 左上角点击的处理事件
     */
    @Override
    protected void onNavigationClick(){
        onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case 0:
                // Only id 0, the single item added in onCreateOptionsMenu, triggers the subclass
                // action.
                onActionBarButtonClicked();
                break;
        }
        return true;
    }

    // 移除旅客
    protected void removeTraveler(Traveler traveler) {
        if (mDataSource == null) {
            ToastUtils.showToast("删除失败",this);
        } else {
            mDataSource.removeTraveler(traveler, createRemoveTravelerCallback());
        }
    }

    protected void setActionBarButtonEnabled(boolean enabled){
        if (menuView != null && menuView.getConfirmView() != null){
            menuView.getConfirmView().setEnabled(enabled);
            // The disabled state dims the text to main_secondary_40.
            menuView.getConfirmView().setTextColor(enabled ? getResources().getColor(R.color.main_secondary)
                    : getResources().getColor(R.color.main_secondary_40));
        }
    }
    protected void setActionBarButtonVisibility(int visibility){
        if (menuView != null && menuView.getConfirmView()!=null){
            menuView.getConfirmView().setVisibility(visibility);
        }
    }
    @Override
    public void setTitle(CharSequence title) {
        // The window title is never set. Before headerView exists, the title is dropped.
        if (headerView != null) {
            headerView.setTitle(title.toString());
        }
    }
    // 显示空缺页面
    protected void showEmptyPage() {
        // The error layout is reused as the no-result view with the retry button hidden, while the
        // header's empty view is shown.
        headerView.setEmptyViewVisibility(View.VISIBLE);

        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorLayout.showDefaultNoResult();
        mErrorLayout.setNoResultTips(mEmptyTips);
        // 隐藏重试按钮
        mErrorLayout.hideRetryButton();
    }
    // 更新列表Adapter的数据
    protected abstract void updateAdapterData(ArrayList<Traveler> mTravelers);
}
