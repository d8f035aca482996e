/*
 * Displays one train journey's details. onCreate inflates the layout, binds views through
 * ButterKnife, reads a GetTrainJourneyDetailReqBody extra, wires the error pane's retry and reload
 * buttons, fills the screen from the inherited orderCard, then passes the destination city to
 * getCity. Loading, content and error panes are toggled so that each state change leaves exactly
 * one of them visible: bindJourneyData shows content, requestJourneyDetail shows loading, and its
 * two failure callbacks show the error pane. requestJourneyDetail is reached from the error pane's
 * buttons, and it refreshes memberId from AccountPrefs before each send.
 */
package com.lanvedor.service.module.journey.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.journey.entity.obj.ExtendTrainObject;
import com.lanvedor.service.module.journey.entity.obj.OrderCard;
import com.lanvedor.service.module.journey.entity.reqbody.GetTrainJourneyDetailReqBody;
import com.lanvedor.service.module.journey.entity.resbody.GetTrainJourneyDetailResBody;
import com.lanvedor.service.module.journey.entity.webservice.TravelAssistantParameter;
import com.lanvedor.service.module.journey.view.LocationButton;
import com.lanvedor.service.module.journey.view.cards.TrainCard;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.widget.listview.SimulateListView;

public class TrainJourneyDetailActivity extends BaseJourneyDetailActivity {

    /**
     * Container around the passenger list, shown or hidden in bindJourneyData by the adapter's row
     * count.
     */
    @BindView(R.id.ll_passener)        LinearLayout    ll_passener;

    private boolean detailRequested = false;
    private boolean dataBound       = false;

    /**
     * These three panes are mutually exclusive: every state change sets one VISIBLE and the other
     * two GONE.
     */
    @BindView(R.id.layout_error) LoadErrLayout mErrorLayout;
    @BindView(R.id.sv_content) ScrollView    mContentLayout;
    @BindView(R.id.layout_loadding) View          mLoadingLayout;

    @BindView(R.id.tv_title) TextView        tv_title;
    @BindView(R.id.tv_start_station) TextView        tv_start_station;
    @BindView(R.id.tv_end_station) TextView        tv_end_station;
    @BindView(R.id.tv_start_time) TextView        tv_start_time;
    @BindView(R.id.tv_end_time) TextView        tv_end_time;
    @BindView(R.id.tv_ticket_entrance) TextView        tv_ticket_entrance;
    @BindView(R.id.tv_address) TextView        tv_address;
    @BindView(R.id.lv_passenger) SimulateListView    lv_passenger;
    @BindView(R.id.view_location) LocationButton  view_location;

    /**
     * Replaced with a new instance on every bindJourneyData call.
     */
    private TrainCard.TrainPassengerAdapter passengerAdapter;
    /**
     * Null when the intent lacks the extra, and requestJourneyDetail then sends nothing; its
     * memberId is overwritten before each send.
     */
    GetTrainJourneyDetailReqBody            journeyReqBody;

    /**
     * 初始化界面显示
     */
    private void setupViews() {
        // Retry and reload both rerun requestJourneyDetail, which first switches back to the
        // loading pane. This must run after ButterKnife.bind, because mErrorLayout is null until
        // then.
        setTitle("行程详情");

        // 错误页点击按钮设置
        mErrorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onRetryClick() {
                requestJourneyDetail();
            }

            @Override
            public void onReloadClick() {
                requestJourneyDetail();
            }
        });
    }

    /**
     * Casts the Serializable extra stored under the key "GetTrainJourneyDetailReqBody".
     * getSerializableExtra returns null when the key is absent, which leaves the field null; a
     * value of another type throws ClassCastException.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            journeyReqBody = (GetTrainJourneyDetailReqBody) getIntent().getSerializableExtra("GetTrainJourneyDetailReqBody");
        }
    }

    /**
     * 显示数据
     */
    private void bindJourneyData() {
        // Loading and error are hidden before content is shown, so the panes never overlap.
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);

        // 填充数据
        ExtendTrainObject objExtend = (ExtendTrainObject) orderCard.serializableData;
        // Requires orderCard.serializableData to be an ExtendTrainObject: another type throws
        // ClassCastException at the cast, and null throws NullPointerException here. The title is
        // the literal prefix plus trainNo, so trainNo "G1" gives "车次G1".
        tv_title.setText("车次" + objExtend.trainNo);
        tv_start_station.setText(objExtend.depStation);
        tv_end_station.setText(objExtend.arrStation);
        tv_start_time.setText(objExtend.depTime);
        tv_end_time.setText(objExtend.arrTime);
        tv_ticket_entrance.setText(objExtend.ticketEntrance);

        passengerAdapter = new TrainCard.TrainPassengerAdapter(mActivity, null);
        lv_passenger.setAdapter(passengerAdapter);
        passengerAdapter.setData(objExtend.passengerList);
        // Shown only when the adapter reports at least one row after setData has fed it
        // passengerList.
        ll_passener.setVisibility(passengerAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);

        view_location.setLocationData(orderCard);
    }

    private void requestJourneyDetail() {
        // Switches to the loading pane first; if journeyReqBody is null nothing is sent and the
        // loading pane stays up.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);

        // 重设会员ID
        if (journeyReqBody != null) {
            // Refreshed on every call, so a retry carries the member ID currently stored in
            // AccountPrefs rather than the one that came in the intent.
            journeyReqBody.memberId = AccountPrefs.getInstance(mActivity).getMemberId();
            // 发送请求
            sendRequest(RequestFactory.create(new GatewayRequest(TravelAssistantParameter.GET_TRAIN_JOURNEY_DETAIL), journeyReqBody, GetTrainJourneyDetailResBody.class), new ResponseCallback() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                }

                // Business-level error reply: after the base handling, the error pane replaces
                // loading and shows the response header in the business-error style.
                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    super.onBizError(jsonResponse, requestInfo);

                    mLoadingLayout.setVisibility(View.GONE);
                    mContentLayout.setVisibility(View.GONE);
                    mErrorLayout.setVisibility(View.VISIBLE);

                    mErrorLayout.showBizError(jsonResponse.getHeader(), null);
                    mErrorLayout.applyBizErrorStyle();
                }

                // Request-level failure: the error pane replaces loading and renders errorInfo.
                @Override
                public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                    super.onError(errorInfo, requestInfo);

                    mLoadingLayout.setVisibility(View.GONE);
                    mContentLayout.setVisibility(View.GONE);
                    mErrorLayout.setVisibility(View.VISIBLE);

                    mErrorLayout.showError(errorInfo, null);
                }
            });
        }
    }

    /**
     * Launch helper that puts the card under the key "OrderCard", so OrderCard and everything it
     * holds must be Serializable for putExtra to carry it.
     */
    public static void startActivityForResult(Activity activity, OrderCard orderCard) {
        Intent intent = new Intent(activity, TrainJourneyDetailActivity.class);
        intent.putExtra("OrderCard", orderCard);//行程实体
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views must be bound before setupViews and bindJourneyData touch
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journey_activity_train_detail);
        ButterKnife.bind(this);
        readIntentExtras(getIntent());
        setupViews();
        bindJourneyData();
        // Uses the card's split destination fields, not the combined destCity "ID|NAME" string.
        getCity(orderCard.destCityId, orderCard.destCityName);
    }
}
