package com.lanvedor.service.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanvedor.R;
import com.lanvedor.api.HotelApiEndpoint;
import com.lanvedor.flight.payment.FlightChoosePaymentActivity;
import com.lanvedor.hotel.entity.resbody.HotelGetPayHeaderInfoResBody;
import com.lanvedor.hotel.payment.HotelChoosePaymentActivity;
import com.qualerel.urlroute.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class BasePaymentActivityTest extends PayTestBase {

    @Test
    public void payScreenListsTheMethodsCountsDownAndAsksBeforeLeaving() {
        FlightChoosePaymentActivity pay = openFlightCheckout("13700131011");
        List<String> names = new ArrayList<>();
        for (View row : payWays(pay)) {
            names.add(text(row, R.id.bank_name));
        }
        assertEquals("[银行卡支付, 支付宝, 微信支付]", names.toString());
        assertTrue(checked(payWay(pay, "银行卡支付")));
        assertEquals(View.VISIBLE, payWay(pay, "银行卡支付").findViewById(R.id.card_no_container).getVisibility());

        View page = pay.getWindow().getDecorView();
        String time = text(page, R.id.tv_title_time);
        assertTrue(time, time.matches("剩余支付时间 29:5\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(text(page, R.id.tv_title_time).startsWith("剩余支付时间 19:5"));

        click(payWay(pay, "支付宝"));
        assertTrue(checked(payWay(pay, "支付宝")));
        assertFalse(checked(payWay(pay, "银行卡支付")));

        pay.onBackPressed();
        assertEquals("确定要离开收银台？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        assertFalse(pay.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals("剩余支付时间 00:00", text(page, R.id.tv_title_time));
        assertEquals("支付已超时,订单将被取消", dialogText());

        pay.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aHeaderWithNoTimeLeftReportsTheTimeoutAtOnce() {
        signIn("13700131013");
        main = startMain();
        startedScreens(main);
        Router.fromUrl("tcbiz://payment/gotoPay?payType=2&orderSerialNo=" + order(HotelApiEndpoint.CREATE_ORDER)).open(main);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        HotelGetPayHeaderInfoResBody header = (HotelGetPayHeaderInfoResBody) started.getSerializableExtra("payHeaderInfo");
        header.countDownSeconds = "0";
        Robolectric.buildActivity(HotelChoosePaymentActivity.class, started.putExtra("payHeaderInfo", header)).setup();
        assertEquals("支付已超时,订单将被取消", dialogText());
    }

    @Test
    public void alipayAndWechatWithoutAPayingClientReportTheFailure() throws Exception {
        FlightChoosePaymentActivity pay = openFlightCheckout("13700131012");
        click(payWay(pay, "支付宝"));
        pay(pay);
        // The server's unpaid answer shows in a dialog; the checkout stays for another try.
        waitUntil(() -> dialogText() != null);
        clickDialogButton(dialogButtonText());
        assertFalse(pay.isFinishing());

        installWechat();
        click(payWay(pay, "微信支付"));
        pay(pay);
        waitUntil(() -> "您的微信版本不支持支付，请升级至最新版本".equals(toast()));
    }

    private static String dialogButtonText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.qualerel.widget.R.id.tcw__btn_right);
    }
}
