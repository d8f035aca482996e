/*
 * Lets the user select journey checklist items handed over through the intent, then mark them as
 * done or not done, or delete them; each change goes to the server as a gateway request. onCreate
 * binds the views, reads the item list from the extras and hands it to a JourneyListAdapter.
 * Selection state lives on the items themselves, which the adapter exposes through getItems. A
 * successful update or delete refreshes the adapter, clears the select-all box and sets
 * dataChanged. Both the back key and the complete menu item turn dataChanged into RESULT_OK for
 * the caller.
 */
package com.lanvedor.journeylist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvedor.R;
import com.lanvedor.adapter.JourneyListAdapter;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.entity.obj.JourneyListItemObj;
import com.lanvedor.entity.reqbody.JourneyListDeleteReqBody;
import com.lanvedor.entity.reqbody.JourneyListUpdateReqBody;
import com.lanvedor.entity.resbody.QueryJourneyListResBody;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JourneyListEditActivity extends ActionBarActivity {

  /**
   * Extras key under which the caller puts the item list as a Serializable.
   */
  public static final String EXTRA_DATA = "data";

  private Unbinder unbinder;

  private List<JourneyListItemObj> journeyListItems = new ArrayList<>(); // 清单

  private JourneyListAdapter adapter;

  /**
   * Becomes true after any successful mark or delete and never goes back to false while the screen
   * is open.
   */
  private boolean dataChanged;

  @BindView(R.id.cb_select_all)
  CheckBox rbSelectAll;
  @BindView(R.id.tv_mark_undo)
  TextView tvMarkUndo;
  @BindView(R.id.tv_mark_done)
  TextView tvMarkDone;
  @BindView(R.id.tv_delete)
  TextView tvDelete;
  @BindView(R.id.rv_journey_list)
  RecyclerView rvJourneyList;

  /**
   * 读取activity data
   */
  private void readIntentData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // Must run before initViews, which passes this field to the adapter; without extras the
      // empty list from the initializer is used.
      journeyListItems = (List<JourneyListItemObj>) bundle.getSerializable(EXTRA_DATA);
    }
  }

  /**
   * Called with "0" from the mark-undo button and "1" from the mark-done button. The flag is
   * written onto the selected items before sending, because the request body carries those same
   * item objects. Nothing is sent when the adapter holds no items.
   */
  private void markSelectedItems(final String finishFlag) {
    if (!CollectionUtils.isEmpty(adapter.getItems())) {
      ArrayList<JourneyListItemObj> chosenItems = new ArrayList<>();
      for (JourneyListItemObj item : adapter.getItems()) {
        if (item.isSelected) {
          item.finishFlag = finishFlag;
          chosenItems.add(item);
        }
      }

      // Items exist but none is selected: only a toast, no request.
      if (CollectionUtils.isEmpty(chosenItems)) {
        ToastUtils.show("您还没有选择清单", mActivity);
      } else {
        JourneyListUpdateReqBody reqBody = new JourneyListUpdateReqBody();
        // Update type is "1" for exactly one chosen item and "2" otherwise; for example, three
        // selected items give "2".
        reqBody.updateType = CollectionUtils.size(chosenItems) == 1 ? "1" : "2";
        reqBody.journeyListItemUpdates = chosenItems;

        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.JOURNEY_LIST_UPDATE), reqBody, QueryJourneyListResBody.class),
            new ResponseCallback() {
              @Override
              public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                ToastUtils.show(response.getRspDesc(), mActivity);
              }

              @Override
              public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                ToastUtils.show(errorInfo.getDesc(), mActivity);
              }

              @Override
              public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                ToastUtils.show("编辑完成", mActivity);
                dataChanged = true;
                // setChecked(false) only notifies the listener when the box was checked, and in
                // that case the listener calls adapter.selectAll(false).
                rbSelectAll.setChecked(false);
                // 标记状态
                adapter.markSelected(finishFlag);
              }
            });
      }
    }
  }

  private void initViews() {
    setTitle("行前清单");
    adapter = new JourneyListAdapter(this);
    rvJourneyList.setLayoutManager(new LinearLayoutManager(mActivity));
    rvJourneyList.setAdapter(adapter);
    adapter.setItems(journeyListItems);
    rbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        adapter.selectAll(checked);

        // Only selecting all is tracked, not clearing it.
        if (checked)
          TrackHelper.trackBusinessEvent(mActivity,"chl_xqqdbj","全选",new String[0]);
      }
    });
  }

  /**
   * Same pattern as markSelectedItems, but sends only the serial numbers of the selected items;
   * the adapter drops them from its list only once the server confirms.
   */
  private void deleteSelectedItems() {
    if (!CollectionUtils.isEmpty(adapter.getItems())) {
      ArrayList<String> chosenItems = new ArrayList<>();

      for (JourneyListItemObj item : adapter.getItems()) {
        if (item.isSelected) {
          chosenItems.add(item.listItemSerialNo);
        }
      }

      if (CollectionUtils.isEmpty(chosenItems)) {
        ToastUtils.show("您还没有选择清单", mActivity);
      } else {
        JourneyListDeleteReqBody reqBody = new JourneyListDeleteReqBody();
        reqBody.listItemSerialNos = chosenItems;

        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.JOURNEY_LIST_DELETE), reqBody, QueryJourneyListResBody.class),
            new ResponseCallback() {
              @Override
              public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                ToastUtils.show(response.getRspDesc(), mActivity);
              }

              @Override
              public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                ToastUtils.show(errorInfo.getDesc(), mActivity);
              }

              @Override
              public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                ToastUtils.show("删除成功", mActivity);
                dataChanged = true;
                // 从列表中删除
                adapter.removeSelected();
                rbSelectAll.setChecked(false);
              }
            });
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Without a change no result is set here, so the activity finishes with whatever result it
    // already has.
    if (dataChanged)
      setResult(RESULT_OK);
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.journey_list_edit_layout);

    // Binding needs the content view set first, since it looks the views up in it.
    unbinder = ButterKnife.bind(this);

    readIntentData();

    initViews();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_complete, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.complete:
        // Same result rule as onBackPressed.
        if (dataChanged)
          setResult(RESULT_OK);
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Reached through the generated binding. The tracking event fires on every tap, whether or not
   * anything was selected and whether or not the request later succeeds.
   */
  @OnClick({R.id.tv_mark_undo, R.id.tv_mark_done, R.id.tv_delete})
  public void onViewClicked(View v) {
    switch (v.getId()) {
      case R.id.tv_mark_undo:
        markSelectedItems("0");
        TrackHelper.trackBusinessEvent(mActivity,"chl_xqqdbj","标记待办",new String[0]);
        break;
      case R.id.tv_mark_done:
        markSelectedItems("1");
        TrackHelper.trackBusinessEvent(mActivity,"chl_xqqdbj","标记完成",new String[0]);
        break;
      case R.id.tv_delete:
        deleteSelectedItems();
        TrackHelper.trackBusinessEvent(mActivity,"chl_xqqdbj","删除",new String[0]);
        break;
    }
  }
}
