/*
 * Shows a library of checklist items grouped by category for the signed-in member, and adds the
 * ones the user picks to their journey list. onCreate binds the views and sets up the toolbar and
 * list. loadLibraries then fetches the categories and either fills a JourneyStoreCategoryAdapter
 * or shows the error layout with a message. When complete is tapped, the adapter's picks (a map
 * from category key to selected library items) go through buildAddRequest to the server via
 * submitAddItems, and reportSelectedLibraries tracks each pick. A success returns RESULT_OK and
 * closes the screen.
 */
package com.lanvedor.journeylist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvedor.R;
import com.lanvedor.adapter.JourneyStoreCategoryAdapter;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.entity.obj.JourneyListItemObj;
import com.lanvedor.entity.reqbody.JourneyListAddReqBody;
import com.lanvedor.entity.reqbody.MemberIdCommonReqBody;
import com.lanvedor.entity.resbody.JourneyStoreListResBody;
import com.lanvedor.entity.resbody.JourneyStoreListResBody.JourneyListLibItemObj;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JourneyListStoreActivity extends ActionBarActivity {

  private Unbinder unbinder;

  private JourneyStoreCategoryAdapter adapter;

  @BindView(R.id.rv_journey_store_list)
  RecyclerView rvJourneyStoreList;
  @BindView(R.id.err_layout)
  LoadErrLayout errLayout;

  private void initToolbar() {
    setTitle(R.string.journey_list_store);
    setBackEnabled();
    setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
  }

  /**
   * A null or empty hint, as for an empty result, falls back to the default text; server error
   * descriptions are shown as they come.
   */
  private void showEmptyView(String hint) {
    errLayout.setVisibility(View.VISIBLE);
    errLayout.showNoResult();
    errLayout.setNoResultTips(TextUtils.isEmpty(hint) ? "暂无清单" : hint,
        R.drawable.icon_no_trips);
  }

  /**
   * Sends one tracking event per selected item with its category key and description; for example,
   * categories holding 3 and 0 picks give 3 events.
   */
  private void reportSelectedLibraries(HashMap<String, ArrayList<JourneyListLibItemObj>> categoryItems) {
    for (Map.Entry<String, ArrayList<JourneyListLibItemObj>> entry : categoryItems.entrySet()) {
      ArrayList<JourneyListLibItemObj> selectedItems = entry.getValue();
      if (CollectionUtils.size(selectedItems) != 0) {
        for (JourneyListLibItemObj item : selectedItems) {
          TrackHelper.trackBusinessEvent(mActivity,"chl_qdk","选择清单",new String[]{entry.getKey(),item.libraryItemDesc});
        }
      }
    }
  }

  private void loadLibraries() {

    final MemberIdCommonReqBody reqBody = new MemberIdCommonReqBody();
    // The library is requested for the member id stored in the account preferences.
    reqBody.memberId = AccountPrefs.getInstance(this).getMemberId();

    sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.JOURNEY_LIST_LIBRARY_QUERY), reqBody, JourneyStoreListResBody.class),
        new ResponseCallback() {
          @Override
          public void onBizError(JsonResponse response, RequestInfo requestInfo) {
            showEmptyView(response.getRspDesc());
          }

          @Override
          public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            showEmptyView(errorInfo.getDesc());
          }

          @Override
          public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
            if (response != null) {
              // The cast matches the JourneyStoreListResBody class given to RequestFactory.create
              // above.
              JourneyStoreListResBody body = (JourneyStoreListResBody) response.getPreParseResponseBody();
              if (CollectionUtils.size(body.journeyListLibraryCategoryResults) > 0) {
                // The adapter is created on the first non-empty load and reused afterwards,
                // receiving new categories through setCategories.
                if (adapter == null) {
                  adapter = new JourneyStoreCategoryAdapter(mActivity,
                      body.journeyListLibraryCategoryResults);
                  rvJourneyStoreList.setAdapter(adapter);
                } else {
                  adapter.setCategories(body.journeyListLibraryCategoryResults);
                }
              } else {
                showEmptyView(null);
              }
            } else {
              showEmptyView(null);
            }
          }
        });
  }

  private void submitAddItems(HashMap<String, ArrayList<JourneyListLibItemObj>> categoryItems) {
    JourneyListAddReqBody reqBody = buildAddRequest(categoryItems);

    sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.JOURNEY_LIST_ADD), reqBody, JourneyStoreListResBody.class),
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
            ToastUtils.show("提交成功", mActivity);
            // RESULT_OK is set only once the server accepts the items, and the screen closes right
            // away.
            setResult(RESULT_OK);
            finish();
          }
        });
  }

  /**
   * Turns each selected library item into a new list item carrying the member id, the library item
   * serial number and its description. Categories with no picks add nothing, so picks of 2 and 1
   * across two categories give 3 items. HashMap iteration order decides the order of categories in
   * the request.
   */
  private JourneyListAddReqBody buildAddRequest(HashMap<String, ArrayList<JourneyListLibItemObj>> categoryItems) {
    JourneyListAddReqBody journeyListAddReqBody = new JourneyListAddReqBody();
    List<JourneyListItemObj> items = new ArrayList<>();
    for (Map.Entry<String, ArrayList<JourneyListLibItemObj>> entry : categoryItems.entrySet()) {
      ArrayList<JourneyListLibItemObj> selectedItems = entry.getValue();
      if (CollectionUtils.size(selectedItems) != 0) {
        for (JourneyListLibItemObj item : selectedItems) {
          JourneyListItemObj listItem = new JourneyListItemObj();
          listItem.memberId = AccountPrefs.getInstance(this).getMemberId();
          listItem.libraryItemSerialNo = item.listLibraryItemSerialNo;
          listItem.listItemDesc = item.libraryItemDesc;
          items.add(listItem);
        }
      }
    }
    journeyListAddReqBody.journeyListItems = items;

    return journeyListAddReqBody;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.journey_list_store_activity_layout);

    unbinder = ButterKnife.bind(this);

    initToolbar();

    // The layout manager is set here, before loading, because the adapter is attached only when
    // the first response arrives.
    rvJourneyStoreList.setLayoutManager(new LinearLayoutManager(mActivity));

    loadLibraries();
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
  protected void onNavigationClick() {
    onBackPressed();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.complete:
        // adapter stays null when the load failed or returned no categories, so complete then just
        // closes the screen, as it does for an empty selection.
        if (adapter == null || adapter.getCategoryItems().size() == 0) {
          // 没有选择条目时直接关闭页面
          finish();
        } else {
          HashMap<String, ArrayList<JourneyListLibItemObj>> items = adapter.getCategoryItems();
          submitAddItems(items);
          // Tracking runs right after the request is sent, before its outcome is known.
          reportSelectedLibraries(items);
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
