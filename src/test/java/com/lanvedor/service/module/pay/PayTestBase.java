package com.lanvedor.service.module.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.api.FlightApi;
import com.lanvedor.flight.payment.FlightChoosePaymentActivity;
import com.lanvedor.me.MeTestBase;
import com.qualerel.urlroute.Router;

import java.util.ArrayList;
import java.util.List;

/** A flight order of a signed-in member on the stand-in, and its checkout as the route opens it. */
public abstract class PayTestBase extends MeTestBase {

    protected LanveDorMainActivity main;
    protected String orderSerialNo;

    protected FlightChoosePaymentActivity openFlightCheckout(String mobile) {
        signIn(mobile);
        main = startMain();
        orderSerialNo = order(FlightApi.CREATE_ORDER);
        Router.fromUrl("tcbiz://payment/gotoPay?payType=1&orderSerialNo=" + orderSerialNo).open(main);
        FlightChoosePaymentActivity pay = awaitNext(main, FlightChoosePaymentActivity.class);
        waitUntil(() -> payWays(pay).size() == 3);
        return pay;
    }

    /** The rows of the pay-method list, in order. */
    protected static List<View> payWays(BasePaymentActivity pay) {
        ViewGroup container = (ViewGroup) pay.findViewById(R.id.pay_way);
        List<View> rows = new ArrayList<>();
        for (int i = 0; container != null && i < container.getChildCount(); i++) {
            rows.add(container.getChildAt(i));
        }
        return rows;
    }

    protected static View payWay(BasePaymentActivity pay, String name) {
        for (View row : payWays(pay)) {
            if (name.equals(text(row, R.id.bank_name))) {
                return row;
            }
        }
        throw new AssertionError("no pay way " + name);
    }

    protected static boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.check)).isChecked();
    }

    protected static void pay(BasePaymentActivity pay) {
        click(pay.findViewById(R.id.btn_pay_in));
        settle();
    }
}
