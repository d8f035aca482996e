package com.lanvedor.service.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.lanvedor.R;
import com.lanvedor.api.FlightApi;
import com.lanvedor.flight.entity.resbody.FlightGetPayHeaderInfoResBody;
import com.lanvedor.flight.payment.FlightChoosePaymentActivity;
import com.lanvedor.service.module.pay.bankcard.PaymentBankCardVerifyActivity;
import com.lanvedor.service.module.pay.bankcard.PaymentBankCardWriteInfoActivity;
import com.lanvedor.service.module.pay.entity.reqbody.GetPayHeaderInfoReqBody;

import org.junit.Test;

import backend.StubServer;

public class BankCardPayHelperTest extends PayTestBase {

    @Test
    public void newCardPayGoesThroughCardInfoAndSmsCodeAndEndsUnpaid() {
        FlightChoosePaymentActivity pay = openFlightCheckout("13700131021");
        pay(pay);
        assertEquals("请输入卡号", dialogText());
        clickDialogButton("确定");

        type(pay, R.id.card_no, "6222020000000001008");
        pay(pay);
        PaymentBankCardWriteInfoActivity info = awaitNext(pay, PaymentBankCardWriteInfoActivity.class);
        type(info, R.id.person_name, "王明");
        type(info, R.id.id_card_number, "11010519491231002X");
        type(info, R.id.phone_number, "13700131022");
        ((CheckBox) info.findViewById(R.id.agree)).setChecked(true);
        click(info.findViewById(R.id.next));

        PaymentBankCardVerifyActivity verify = awaitNext(info, PaymentBankCardVerifyActivity.class);
        String code = StubServer.lastCardCode("13700131022");
        type(verify, R.id.validate_code, "   ");
        assertFalse(verify.findViewById(R.id.submit).isEnabled());
        type(verify, R.id.validate_code, code);
        assertTrue(verify.findViewById(R.id.submit).isEnabled());
        click(verify.findViewById(R.id.submit));
        waitUntil(() -> dialogText() != null);
        clickDialogButton(verify.getString(R.string.payment_dialog_ok_str));
        assertTrue(verify.isFinishing());

        GetPayHeaderInfoReqBody order = new GetPayHeaderInfoReqBody();
        order.orderSerialNo = orderSerialNo;
        assertEquals(orderSerialNo, call(FlightApi.QUERY_PAY_HEADER_INFO, order, FlightGetPayHeaderInfoResBody.class).<FlightGetPayHeaderInfoResBody>getPreParseResponseBody().orderSerialNo);
    }
}
