package com.lanvedor.service.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanvedor.R;
import com.lanvedor.api.FlightApi;
import com.lanvedor.api.HotelApiEndpoint;
import com.lanvedor.api.JourneyCommonApi;
import com.lanvedor.api.PrivilegeApiEndpoint;
import com.lanvedor.api.TrainRequestType;
import com.lanvedor.flight.entity.resbody.FlightGetPayHeaderInfoResBody;
import com.lanvedor.flight.payment.FlightChoosePaymentActivity;
import com.lanvedor.hotel.payment.HotelChoosePaymentActivity;
import com.lanvedor.me.MailChoosePaymentActivity;
import com.lanvedor.me.VipChoosePaymentActivity;
import com.lanvedor.service.module.pay.entity.resbody.GetPayHeaderInfoResBody;
import com.lanvedor.train.payment.TrainChoosePaymentActivity;
import com.qualerel.netframe.serv.gateway.GatewayOptions;
import com.qualerel.urlroute.Router;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class CommonPaymentActionTest extends PayTestBase {

    @Test
    public void gotoPayFetchesTheHeaderPacksTheOrderAndOpensTheScreenOfItsPayType() {
        FlightChoosePaymentActivity pay = openFlightCheckout("13700131001");
        Intent opened = pay.getIntent();
        assertEquals("1", opened.getStringExtra("payType"));
        assertTrue(opened.getStringExtra("packSerialNo").startsWith("P"));
        FlightGetPayHeaderInfoResBody header = (FlightGetPayHeaderInfoResBody) opened.getSerializableExtra("payHeaderInfo");
        assertEquals(orderSerialNo, header.orderSerialNo);
        String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        assertEquals(tomorrow + " CA1501", text(pay.getWindow().getDecorView(), R.id.tv_time_train));

        startedScreens(main);
        Router.fromUrl("tcbiz://payment/gotoPay?payType=1&orderSerialNo=unknown").open(main);
        waitUntil(() -> "订单不存在".equals(toast()));
        assertTrue(startedScreens(main).isEmpty());

        GatewayOptions[] orders = {HotelApiEndpoint.CREATE_ORDER, TrainRequestType.CREATE_ORDER, PrivilegeApiEndpoint.CREATE_ORDER,
                FlightApi.CREATE_ORDER, PrivilegeApiEndpoint.CREATE_ORDER, JourneyCommonApi.CREATE_ORDER};
        Class<?>[] screens = {HotelChoosePaymentActivity.class, TrainChoosePaymentActivity.class, VipChoosePaymentActivity.class,
                VipChoosePaymentActivity.class, VipChoosePaymentActivity.class, MailChoosePaymentActivity.class};
        for (int type = 2; type <= 7; type++) {
            Router.fromUrl("tcbiz://payment/gotoPay?payType=" + type + "&orderSerialNo=" + order(orders[type - 2])).open(main);
            BasePaymentActivity screen = awaitNext(main, screens[type - 2].asSubclass(BasePaymentActivity.class));
            assertTrue(startedScreens(main).isEmpty());
            View page = screen.getWindow().getDecorView();
            if (screen instanceof TrainChoosePaymentActivity) {
                assertEquals(tomorrow + " G1次", text(page, R.id.tv_time_train));
            } else if (screen instanceof HotelChoosePaymentActivity) {
                assertEquals("上海虹桥商务酒店", text(page, R.id.tv_hotel_name));
            } else if (screen instanceof MailChoosePaymentActivity) {
                GetPayHeaderInfoResBody mail = (GetPayHeaderInfoResBody) screen.getIntent().getSerializableExtra("payHeaderInfo");
                assertEquals(mail.goodsDesc, text(page, R.id.tv_key1));
            }
        }
    }
}
