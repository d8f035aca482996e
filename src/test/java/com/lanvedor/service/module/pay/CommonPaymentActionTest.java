package com.lanvedor.service.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvedor.flight.entity.resbody.FlightGetPayHeaderInfoResBody;
import com.lanvedor.flight.payment.FlightChoosePaymentActivity;
import com.qualerel.urlroute.Router;

import org.junit.Test;

public class CommonPaymentActionTest extends PayTestBase {

    @Test
    public void gotoPayFetchesTheHeaderPacksTheOrderAndOpensTheScreenOfItsPayType() {
        FlightChoosePaymentActivity pay = openFlightCheckout("13700131001");
        Intent opened = pay.getIntent();
        assertEquals("1", opened.getStringExtra("payType"));
        assertTrue(opened.getStringExtra("packSerialNo").startsWith("P"));
        FlightGetPayHeaderInfoResBody header = (FlightGetPayHeaderInfoResBody) opened.getSerializableExtra("payHeaderInfo");
        assertEquals(orderSerialNo, header.orderSerialNo);
        assertEquals("CA1501", header.trafficNumber);

        startedScreens(main);
        Router.fromUrl("tcbiz://payment/gotoPay?payType=1&orderSerialNo=unknown").open(main);
        waitUntil(() -> "订单不存在".equals(toast()));
        assertTrue(startedScreens(main).isEmpty());
    }
}
