package com.lanvedor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.me.entity.resbody.MailGetPayHeaderInfoResBody;

import org.junit.Test;

import backend.StubServer;

public class VipPrivilegeActivityTest extends MeTestBase {

    @Test
    public void privilegeVerifiesNameAndIdThenOrdersAndOpensPaymentAndOncePaidOffersUse() {
        signIn("13700131041");
        LanveDorMainActivity main = startMain();
        View me = fragment(main, MinePageFragment.class).getView();
        me.findViewById(R.id.tv_is_real_name).performClick();
        VipPrivilegeActivity vip = next(main, VipPrivilegeActivity.class);
        waitUntil(() -> vip.findViewById(R.id.btn_apply_vip) != null);
        View apply = vip.findViewById(R.id.btn_apply_vip);

        apply.performClick();
        assertEquals("请正确输入您的姓名", toast());
        type(vip, R.id.et_real_name, "王明");
        type(vip, R.id.et_id_no, "110105194912310021");
        apply.performClick();
        assertEquals("身份证号码不正确，请核对", toast());

        type(vip, R.id.et_id_no, "11010519491231002X");
        apply.performClick();
        VipChoosePaymentActivity pay = awaitNext(vip, VipChoosePaymentActivity.class);
        assertEquals("6", pay.getIntent().getStringExtra("payType"));
        assertEquals("¥1.00", text(pay.findViewById(R.id.btn_pay), R.id.tv_order_price));
        assertEquals(main.getString(R.string.me_have_real_name), text(me, R.id.tv_is_real_name));

        String order = ((MailGetPayHeaderInfoResBody) pay.getIntent().getSerializableExtra("payHeaderInfo")).orderSerialNo;
        assertTrue(StubServer.markOrderPaid(order));
        me.findViewById(R.id.tv_is_real_name).performClick();
        VipPrivilegeActivity paid = next(main, VipPrivilegeActivity.class);
        waitUntil(() -> paid.findViewById(R.id.btn_book_flight) != null);
        assertEquals("查看可用贵宾厅", text(paid.getWindow().getDecorView(), R.id.btn_book_flight));
    }
}
