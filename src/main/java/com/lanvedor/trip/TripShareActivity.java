/*
 * Shows a list of trips from the intent and lets the user select trips one by one or all at once
 * before sharing. The selection state lives in the adapter. The tip text showing the total and
 * selected counts is refreshed from the adapter's selection-change callback, and from the
 * select-all button, which sets the count directly. onCreate must bind the views and load the
 * items before it builds the toolbar and list that use them.
 */
package com.lanvedor.trip;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvedor.R;
import com.lanvedor.adapter.ShareJourneyAdapter;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.util.ArrayList;

public class TripShareActivity extends ActionBarActivity {

  @BindView(R.id.rv_trip_list) RecyclerView rvTripList;
  @BindView(R.id.iv_select_all) ImageView ivSelectAll;
  @BindView(R.id.tv_select_tips) TextView tvSelectTips;
  @BindView(R.id.tv_share) TextView tvShare;

  private Unbinder unbinder;
  private ProgressDialog loadingDialog;
  private ArrayList<JourneyItemObj> tripItems;
  /**
   * Set once from the intent list and used as the selected count when select-all is on.
   */
  private int totalCount;

  private ShareJourneyAdapter tripAdapter;

  private void loadTripItems() {
    Intent intent = getIntent();
    // The extra must hold an ArrayList of JourneyItemObj under the key "tripItems". The cast is
    // unchecked, so a list of any other element type shows up only later, when the items are used.
    tripItems = (ArrayList<JourneyItemObj>) intent.getSerializableExtra("tripItems");
    totalCount = CollectionUtils.size(tripItems);
  }

  private void updateSelectTips(int selectNum) {
    // Fills the "%d trips in total, %d selected" template; for example, with totalCount 5 and
    // selectNum 2 it shows 共5个行程，已选2个.
    tvSelectTips.setText(String.format("共%d个行程，已选%d个", totalCount, selectNum));
  }

  private void initToolbar() {
    setTitle("分享行程");
    setBackEnabled();
    setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    // Starts with nothing selected, so the select-all icon is cleared to match the tip's count of
    // 0.
    updateSelectTips(0);
    ivSelectAll.setSelected(false);
  }

  private void initDialog() {
    loadingDialog = new ProgressDialog(mActivity);
    loadingDialog.setMessage("数据提交中...");
    loadingDialog.setCancelable(false);
    // Together with setCancelable(false), this listener means the back key closes the whole screen
    // and then dismisses the dialog, not just the dialog. Every other key is consumed as well.
    loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //监听返回按键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          onBackPressed();
          dialog.dismiss();
        }
        // 不再往下传递事件
        return true;
      }
    });
  }

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
      @Override
      public boolean canScrollVertically() {
        return true;
      }
    };
    rvTripList.setLayoutManager(layoutManager);
    tripAdapter = new ShareJourneyAdapter(mActivity, tripItems);
    // Each change in the adapter's selection recounts the selected items, so the tip follows
    // single taps as well as select-all.
    tripAdapter.setSelectionListener(new ShareJourneyAdapter.OnSelectionChangedListener() {
      @Override
      public void onSelectionChanged() {
        ArrayList<JourneyItemObj> selectItems = tripAdapter.getSelectedItems();
        int selectNum = CollectionUtils.size(selectItems);
        updateSelectTips(selectNum);
      }
    });
    rvTripList.setAdapter(tripAdapter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trip_share_layout);
    // Binding must come first, because initToolbar and initRecyclerView use the bound views.
    unbinder = ButterKnife.bind(this);
    // Items are loaded before initToolbar, which prints totalCount, and before initRecyclerView,
    // which hands tripItems to the adapter.
    loadTripItems();
    initToolbar();
    initDialog();
    initRecyclerView();
  }

  @Override
  protected void onDestroy() {
    // Releases the view bindings created in onCreate, before the base class is torn down.
    unbinder.unbind();
    super.onDestroy();
  }

  @Override
  protected void onNavigationClick() {
    super.onNavigationClick();
    onBackPressed();
  }

  @OnClick({R.id.iv_select_all, R.id.tv_share})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_select_all:      //全选/全不选
        // The icon's selected flag acts as the select-all state. Tapping flips it; for example,
        // with 5 trips and the icon off, it turns on, the adapter selects everything and the tip
        // shows 5 selected.
        boolean isSelectAll = !ivSelectAll.isSelected();
        ivSelectAll.setSelected(isSelectAll);
        tripAdapter.setSelectAll(isSelectAll);
        int selectNum = isSelectAll ? totalCount : 0;
        updateSelectTips(selectNum);
        break;
      case R.id.tv_share:
        ArrayList<JourneyItemObj> selectItems = tripAdapter.getSelectedItems();
        int num = CollectionUtils.size(selectItems);
        // A share with no trips selected shows a prompt asking the user to pick trips first.
        if (num == 0) {
          ToastUtils.show("请先选择要分享的行程", mActivity);
        } else {
          ToastUtils.show("去分享！！", mActivity);
        }
        break;
    }
  }
}
