/*
 * Base screen for adding, editing or deleting one traveler. onCreate styles the action bar, then
 * runs a fixed order: loadSaveInstanceState, initFromIntent, initView (layout, subclass editor
 * views, action bar), and only after that initDataSource, so subclasses must not use mDataSource
 * while building views. Add, update and remove go through the repository with callbacks that toast
 * the outcome and, on success, set RESULT_OK and finish. Back navigation reports RESULT_CANCELED.
 * The single action-bar item, id 0, is routed to onActionBarButtonClicked.
 */
package com.lanvedor.service.module.traveler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.entity.obj.TravelerFailInfo;
import com.lanvedor.service.module.traveler.menu.ConfirmActionView;
import com.lanvedor.service.module.traveler.repository.TravelerRepository;
import com.lanvedor.widget.menu.ActionSheet;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.utils.ui.ToastUtils;

/**
 * 旅客编辑、添加界面基类
 */
public abstract class BaseTravelerEditorActivity extends ActionBarActivity {
    /**
     * Assigned by initDataSource at the end of initData. While it is null, the three operations
     * toast a failure instead of calling it.
     */
    protected TravelerRepository mDataSource;
    /**
     * Created in onCreateOptionsMenu, so it is null until the menu is built; the
     * setActionBarButton helpers do nothing before then.
     */
    protected ConfirmActionView menuView;
    /**
     * Set in initView from traveler_editor_activity before initEditorViews runs, so subclasses can
     * add their fields into it.
     */
    protected LinearLayout mContainer;

    /**
     * Activity入口方法，在{@link #onCreate(Bundle)}中之后被调用
     * 初始化数据
     */
    private void initData(){
        // The intent is read first so that initView and initDataSource can rely on values taken
        // from it.
        initFromIntent(getIntent());

        initView();

        // The data source is built last, after all views exist.
        mDataSource = initDataSource();
    }

    /**
     * Empty hook called at the end of initView.
     */
    private void afterInitViews(){

    }

    // 旅客添加
    protected void addTraveler(Traveler traveler) {
        // Unlike updateTraveler and removeTraveler, this also rejects a null traveler, because the
        // project tag is written onto it before the call.
        if (mDataSource == null || traveler == null) {
            ToastUtils.showToast("添加失败", this);
            return;
        }
        // Overwrites any tag the traveler held with the subclass's project tag.
        traveler.projectTag = defineProjectTag();
        mDataSource.addTraveler(traveler, createAddTravelerCallback());
    }

    /**
     *  创建新增旅客的业务回调
     */
    protected TravelerRepository.OperationCallback createAddTravelerCallback() {
        return new TravelerRepository.OperationCallback() {
            @Override
            public void onFailure(TravelerFailInfo failInfo) {
                // An empty or null msg falls back to the generic add-failure text.
                ToastUtils.showToast(TextUtils.isEmpty(failInfo.msg) ? "添加失败" : failInfo.msg,
                             BaseTravelerEditorActivity.this);
            }

            @Override
            public void onSuccess(JsonResponse json) {
                ToastUtils.showToast("添加成功",  BaseTravelerEditorActivity.this);
                // RESULT_OK is returned to the launching screen and the editor closes.
                setResult(RESULT_OK);
                finish();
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
                // An empty or null msg falls back to the generic delete-failure text.
                ToastUtils.showToast(TextUtils.isEmpty(failInfo.msg) ? "删除失败" : failInfo.msg,
                             BaseTravelerEditorActivity.this);
            }

            @Override
            public void onSuccess(JsonResponse json) {
                ToastUtils.showToast("删除成功", BaseTravelerEditorActivity.this);
                setResult(RESULT_OK);
                finish();
            }
        };
    }

    /**
     *  创建更新旅客的业务回调
     */
    protected TravelerRepository.OperationCallback createUpdateTravelerCallback() {
        return new TravelerRepository.OperationCallback() {
            @Override
            public void onFailure(TravelerFailInfo failInfo) {
                // An empty or null msg falls back to the generic edit-failure text.
                ToastUtils.showToast(TextUtils.isEmpty(failInfo.msg) ? "编辑失败" : failInfo.msg,
                             BaseTravelerEditorActivity.this);
            }

            @Override
            public void onSuccess(JsonResponse json) {
                ToastUtils.showToast("编辑成功", BaseTravelerEditorActivity.this);

                setResult(RESULT_OK);
                finish();
            }
        };
    }

    /**
     * 自定义View
     */
    protected abstract void customActionBar();
    protected void initActionBar(){
        // 自定义内容区域
        customActionBar();
    }

    /**
     *
     * @return 返回旅客数据源
     */
    protected abstract TravelerRepository initDataSource();

    /**
     * 自定义编辑个人信息的界面
     */
    protected abstract void initEditorViews();
    protected void initView(){
        // The layout must be set before mContainer is looked up and before subclass views are
        // built.
        setContentView(R.layout.traveler_editor_activity);
        mContainer = (LinearLayout) findViewById(R.id.ll_traveler_editor_container);

        // Editor views are built before the action bar, so customActionBar runs with them already
        // in place.
        initEditorViews();
        initActionBar();

        afterInitViews();
    }

    protected void initFromIntent(Intent intent){
    }
    protected void loadSaveInstanceState(Bundle savedInstanceState) {

    }

    /**
     *
     * @return 返回项目的标识
     */
    protected abstract String defineProjectTag();
    /**
     *  点击了导航栏的最右边的按钮
     */
    protected abstract void onActionBarButtonClicked();
    /**
     * 重写返回事件，在返回的时候 设置 RESULT_CANCELED 的返回值
     */
    @Override
    public void onBackPressed() {
        // The result is set before super, because super finishes the activity.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(getResources().getDrawable(R.color.main_white));
        setNavigationIcon(R.drawable.arrow_common_back_rest);
        // Saved state reaches the subclass before initData, so initView and initDataSource can use
        // restored values.
        loadSaveInstanceState(savedInstanceState);
        initData();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One blank item with id 0; onOptionsItemSelected maps that id to
        // onActionBarButtonClicked.
        MenuItem menuItem = menu.add(0,0,0, "");
        menuView = new ConfirmActionView(this);
        ActionSheet.MenuPopupBuilder builder = new ActionSheet.MenuPopupBuilder();
        builder.setMenuType(2).create()
               .attach(this,menuItem,menuView);
        // Default confirm text, applied only after menuView exists; subclasses can change it later
        // with setActionBarButtonTitle.
        setActionBarButtonTitle("删除");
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
        // Ids other than 0 are ignored but still reported as handled by returning true.
        int id = item.getItemId();

        switch (id) {
            case 0:
                onActionBarButtonClicked();
                break;
        }
        return true;
    }

    // 移除旅客
    protected void removeTraveler(Traveler traveler) {
        if (mDataSource == null) {
            ToastUtils.showToast("删除失败", this);
        } else {
            mDataSource.removeTraveler(traveler, createRemoveTravelerCallback());
        }
    }
    protected void setActionBarButtonTitle(String title){
        // Does nothing until onCreateOptionsMenu has created menuView and it exposes a confirm
        // view.
        if (menuView != null && menuView.getConfirmView() != null){
            menuView.getConfirmView().setText(title);
        }
    }
    protected void setActionBarButtonVisibility(int visibility){
        if (menuView != null && menuView.getConfirmView() != null){
            menuView.getConfirmView().setVisibility(visibility);
        }
    }

    // 编辑旅客
    protected void updateTraveler(Traveler traveler) {
        // The traveler is passed on unchecked; only a missing data source is caught here.
        if (mDataSource == null) {
            ToastUtils.showToast("编辑失败", this);
        } else {
            mDataSource.updateTraveler(traveler, createUpdateTravelerCallback());
        }
    }
}
