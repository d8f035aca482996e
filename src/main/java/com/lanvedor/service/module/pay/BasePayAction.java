/*
 * Route action behind the cashier page. actEvent takes the target activity and the route
 * parameters, builds a pay-header query body and sends it at once. The payType parameter chooses
 * the backend endpoint and response class for each request, and the reply goes to the listener
 * that a subclass returns from getPayHeaderInfoCallback. createOrder posts a new order and, on
 * success, swaps the stored query body for the identifiers in the reply and repeats the query.
 * payPackRequest sends chosen items to a common pack endpoint. activity, payType and the query
 * body are set in actEvent, so it must run before the other methods.
 */
package com.lanvedor.service.module.pay;

import android.content.Context;
import android.text.TextUtils;

import com.lanvedor.entity.reqbody.PackReqBody;
import com.lanvedor.flight.entity.resbody.FlightGetPayHeaderInfoResBody;
import com.lanvedor.hotel.entity.resbody.HotelGetPayHeaderInfoResBody;
import com.lanvedor.me.entity.resbody.MailGetPayHeaderInfoResBody;
import com.lanvedor.api.FlightApi;
import com.lanvedor.api.HotelApiEndpoint;
import com.lanvedor.api.JourneyCommonApi;
import com.lanvedor.api.PrivilegeApiEndpoint;
import com.lanvedor.api.TrainRequestType;
import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.pay.entity.reqbody.GetPayHeaderInfoReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.pay.entity.resbody.GetPayHeaderInfoResBody;
import com.lanvedor.service.module.pay.entity.resbody.PackResBody;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.train.entity.resbody.TrainGetPayHeaderInfoResBody;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.GatewayOptions;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.handler.RouteHandler;
import com.qualerel.utils.ui.ToastUtils;

import java.util.List;

/**
 * 支付页的基础通用action,主要功能：
 * 1.处理路由跳转过来的数据；
 * 2.获取支付订单信息，并通知payment进行支付；
 * 3.处理开单操作。
 */
public abstract class BasePayAction extends ContextAction {
    /**
     * Raw route parameter; this class only stores it for subclasses and never parses it.
     */
    protected String isDirectBack;
    protected String payType;
    /**
     * The route context is cast to BaseActivity, which sends every request; any other Context type
     * fails with a ClassCastException in actEvent.
     */
    protected BaseActivity activity;
    /**
     * 订单查询的请求对象，开单成功后由返回结果替换
     */
    private GetPayHeaderInfoReqBody getPayHeaderInfoReqBody;

    @Override
    public void actEvent(Context context, RouteHandler routeHandler) {
        activity = (BaseActivity) context;
        payType = routeHandler.getParam("payType");
        // A new body on every actEvent, so identifiers from an earlier route or a created order do
        // not carry over.
        getPayHeaderInfoReqBody = new GetPayHeaderInfoReqBody();
        getPayHeaderInfoReqBody.journeyFolderSerialNo = routeHandler.getParam("journeyFolderSerialNo");
        getPayHeaderInfoReqBody.journeySerialNo = routeHandler.getParam("journeySerialNo");
        getPayHeaderInfoReqBody.orderSerialNo = routeHandler.getParam("orderSerialNo");
        isDirectBack = routeHandler.getParam("isDirectBack");
        // The query starts as soon as the route fires, using whatever identifiers the route
        // supplied.
        queryPayHeaderInfo();
    }

    /**
     * Listener for payPackRequest replies; each subclass supplies its own.
     */
    protected abstract ResponseListener getPayPackCallback();
    /**
     * 请求通用支付头部信息的回调，子类对事件处理、传递数据给payment
     */
    protected abstract ResponseListener getPayHeaderInfoCallback();


    /**
     * 进行订单查询
     * 通用支付页面，通过传送参数和标识，区分不同流程(1.机票 2.酒店 3.火车票 4.积分商城)
     */
    private void queryPayHeaderInfo() {
        // Starts from the flight query endpoint, so gatewayOptions is never null. A payType
        // outside "1" to "7" keeps that endpoint and leaves resBodyClass null.
        GatewayOptions gatewayOptions = FlightApi.QUERY_PAY_HEADER_INFO;
        Class resBodyClass = null;
        // TextUtils.equals accepts a null payType and returns false for it. Example: payType "3"
        // picks the train endpoint and parses into TrainGetPayHeaderInfoResBody; "5", "6" and "7"
        // all parse into MailGetPayHeaderInfoResBody, although "5" calls the flight endpoint.
        if (TextUtils.equals("1", payType)) {
            gatewayOptions = FlightApi.QUERY_PAY_HEADER_INFO;
            resBodyClass = FlightGetPayHeaderInfoResBody.class;
        } else if (TextUtils.equals("2", payType)) {
            gatewayOptions = HotelApiEndpoint.QUERY_PAY_HEADER_INFO;
            resBodyClass = HotelGetPayHeaderInfoResBody.class;
        } else if (TextUtils.equals("3", payType)) {
            gatewayOptions = TrainRequestType.QUERY_PAY_HEADER_INFO;
            resBodyClass = TrainGetPayHeaderInfoResBody.class;
        } else if (TextUtils.equals("4", payType)) {
            gatewayOptions = PrivilegeApiEndpoint.QUERY_PAY_HEADER_INFO;
            resBodyClass = MailGetPayHeaderInfoResBody.class;
        } else if (TextUtils.equals("5", payType)) {
            gatewayOptions = FlightApi.QUERY_PAY_HEADER_INFO;
            resBodyClass = MailGetPayHeaderInfoResBody.class;
        } else if (TextUtils.equals("6", payType)) {
            gatewayOptions = PrivilegeApiEndpoint.QUERY_PAY_HEADER_INFO;
            resBodyClass = MailGetPayHeaderInfoResBody.class;
        } else if (TextUtils.equals("7", payType)) {
            gatewayOptions = JourneyCommonApi.QUERY_PAY_HEADER_INFO;
            resBodyClass = MailGetPayHeaderInfoResBody.class;
        }
        // 请求付款的初始页面信息
        GatewayRequest request = new GatewayRequest(gatewayOptions);
        // The body is either the one built from route parameters or the one returned by
        // createOrder. The class chosen above decides how the reply is parsed before the subclass
        // listener sees it.
        activity.sendRequest(RequestFactory.create(request, getPayHeaderInfoReqBody, resBodyClass), getPayHeaderInfoCallback());
    }

    /**
     * 通用开单操作
     * 通用支付页面，通过传送参数和标识，区分不同流程(1.机票 2.酒店 3.火车票 4.积分商城)
     */
    protected void createOrder() {
        // Only memberId is filled in, read from the saved account prefs for this activity.
        PaymentReq paymentReq = new PaymentReq();
        paymentReq.memberId = AccountPrefs.getInstance(activity).getMemberId();

        // Same payType mapping as queryPayHeaderInfo, but to CREATE_ORDER endpoints; any other
        // value keeps the pay-header query endpoint.
        GatewayOptions gatewayOptions = FlightApi.QUERY_PAY_HEADER_INFO;
        if (TextUtils.equals("1", payType)) {
            gatewayOptions = FlightApi.CREATE_ORDER;
        } else if (TextUtils.equals("2", payType)) {
            gatewayOptions = HotelApiEndpoint.CREATE_ORDER;
        } else if (TextUtils.equals("3", payType)) {
            gatewayOptions = TrainRequestType.CREATE_ORDER;
        } else if (TextUtils.equals("4", payType)) {
            gatewayOptions = PrivilegeApiEndpoint.CREATE_ORDER;
        } else if (TextUtils.equals("5", payType)) {
            gatewayOptions = FlightApi.CREATE_ORDER;
        } else if (TextUtils.equals("6", payType)) {
            gatewayOptions = PrivilegeApiEndpoint.CREATE_ORDER;
        } else if (TextUtils.equals("7", payType)) {
            gatewayOptions = JourneyCommonApi.CREATE_ORDER;
        }
        GatewayRequest gatewayRequest = new GatewayRequest(gatewayOptions);
        // The reply is parsed as GetPayHeaderInfoReqBody, the same type as the query body, so it
        // can be used directly as the next query.
        activity.sendRequest(RequestFactory.create(gatewayRequest, paymentReq, GetPayHeaderInfoReqBody.class), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                // Replacing the field makes queryPayHeaderInfo ask for the newly created order;
                // the identifiers from the route are dropped.
                getPayHeaderInfoReqBody = (GetPayHeaderInfoReqBody) response.getPreParseResponseBody();
                // The result of this second query comes through getPayHeaderInfoCallback just like
                // the first, so subclasses handle both the same way.
                queryPayHeaderInfo();
            }

            /**
             * 请求数据发生错误
             * @param error 错误描述信息
             */
            @Override
            public void onError(ErrorInfo error, RequestInfo requestInfo) {
                // 开单失败，提示错误信息
                ToastUtils.show(error.getMessage(), activity);
            }

            /**
             * 服务器返回的业务错误
             */
            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                // 开单失败，提示错误信息
                ToastUtils.show(response.getRspDesc(), activity);
            }
        });
    }

    /**
     * Unlike the two methods above it ignores payType. Every pack request goes to the common pack
     * endpoint, and the reply goes to getPayPackCallback.
     */
    protected void payPackRequest(List<GetPayHeaderInfoResBody.PayHeaderItemDetail> payHeaderItemInfoList) {
        PackReqBody packReqBody = new PackReqBody();
        // The list is handed over as it is; the caller decides which items to send.
        packReqBody.items = payHeaderItemInfoList;
        GatewayRequest packRequest = new GatewayRequest(JourneyCommonApi.PACK);
        activity.sendRequest(RequestFactory.create(packRequest, packReqBody, PackResBody.class), getPayPackCallback());
    }

}
