package com.lanvedor.service.module.pay.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.api.FlightApi;
import com.lanvedor.flight.payment.FlightChoosePaymentActivity;
import com.lanvedor.service.module.pay.PayTestBase;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.widget.wheelcascade.AbstractWheel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.StubServer;

public class PaymentBankCardListActivityTest extends PayTestBase {

    @Test
    public void cardIsBoundThroughCheckInfoAndSmsThenListedAndUnbound() {
        signIn("13700131031");
        LanveDorMainActivity main = startMain();
        Router.fromUrl("tcbiz://pay/bindCardList").open(main);
        PaymentBankCardListActivity list = next(main, PaymentBankCardListActivity.class);
        View cards = list.findViewById(R.id.list_view_content);
        View empty = list.findViewById(R.id.err_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE && cards.getVisibility() == View.GONE);

        click(list.findViewById(R.id.add_card));
        PaymentBankCardNoActivity number = next(list, PaymentBankCardNoActivity.class);
        View next = number.findViewById(R.id.next);
        assertFalse(next.isEnabled());
        type(number, R.id.card_no, "6222020000000000001");
        click(next);
        waitUntil(() -> "卡号不正确，请核对后重新输入".equals(dialogText()));
        clickDialogButton(number.getString(R.string.payment_dialog_ok_str));
        assertTrue(startedScreens(number).isEmpty());

        type(number, R.id.card_no, "6222020000000003004");
        click(next);
        PaymentBankCardWriteInfoActivity info = awaitNext(number, PaymentBankCardWriteInfoActivity.class);
        type(info, R.id.person_name, "王明");
        type(info, R.id.id_card_number, "11010519491231002X");
        type(info, R.id.phone_number, "13700131032");
        ((CheckBox) info.findViewById(R.id.agree)).setChecked(true);
        click(info.findViewById(R.id.next));
        PaymentBankCardVerifyActivity verify = awaitNext(info, PaymentBankCardVerifyActivity.class);
        type(verify, R.id.validate_code, StubServer.lastCardCode("13700131032"));
        click(verify.findViewById(R.id.submit));
        waitUntil(number::isFinishing);
        assertEquals("添加成功", toast());
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(number).getResultCode());
        assertTrue(shadowOf(number).getResultIntent().getStringExtra("bindResult").contains("6222020000000003004"));

        returnResult(list, number);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list_view);
        waitUntil(() -> cards.getVisibility() == View.VISIBLE && rows.getChildCount() == 1);
        assertEquals("3004", text(rows.getChildAt(0), R.id.card_number));

        // The checkout lists the bound card before the pay ways.
        Router.fromUrl("tcbiz://payment/gotoPay?payType=1&orderSerialNo=" + order(FlightApi.CREATE_ORDER)).open(main);
        FlightChoosePaymentActivity pay = awaitNext(main, FlightChoosePaymentActivity.class);
        waitUntil(() -> payWays(pay).size() == 4);
        assertEquals("(3004)", text(payWays(pay).get(0), R.id.bank_des));
        // It comes checked, and paying with it asks for the code sent to its mobile.
        assertTrue(checked(payWays(pay).get(0)));
        pay(pay);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.validate_code) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        assertEquals("已向137****1032发送短信验证码", text(sms.getWindow().getDecorView(), R.id.sms_sended_hint));
        ((EditText) sms.findViewById(R.id.validate_code)).setText(StubServer.lastCardCode("13700131032"));
        click(sms.findViewById(R.id.submit));
        waitUntil(() -> "支付未完成（支付替身不扣款）".equals(dialogText()));
        clickDialogButton(pay.getString(R.string.payment_dialog_ok_str));
        assertFalse(sms.isShowing());

        click(rows.getChildAt(0));
        PaymentBankCardDetailActivity detail = next(list, PaymentBankCardDetailActivity.class);
        click(detail.findViewById(R.id.delete));
        confirmDialog();
        waitUntil(detail::isFinishing);
        returnResult(list, detail);
        assertEquals(View.GONE, cards.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void creditCardExpiryIsTakenAsTwoDigitMonthAndYear() {
        signIn("13700131033");
        LanveDorMainActivity main = startMain();
        Router.fromUrl("tcbiz://pay/bindCardList").open(main);
        PaymentBankCardListActivity list = next(main, PaymentBankCardListActivity.class);
        click(list.findViewById(R.id.add_card));
        PaymentBankCardNoActivity number = next(list, PaymentBankCardNoActivity.class);
        type(number, R.id.card_no, "4270180000000005");
        click(number.findViewById(R.id.next));
        PaymentBankCardWriteInfoActivity info = awaitNext(number, PaymentBankCardWriteInfoActivity.class);
        click(info.findViewById(R.id.indate));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((AbstractWheel) picker.findViewById(R.id.month_view)).setCurrentItem(4);
        click(picker.findViewById(R.id.ok));
        String year = String.valueOf(DateProvider.getInstance().getCalendar().get(Calendar.YEAR) % 100);
        assertEquals("05/" + year, text(info.getWindow().getDecorView(), R.id.indate));
    }
}
