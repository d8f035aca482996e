package com.lanvedor.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.reqbody.MemberIdCommonReqBody;
import com.lanvedor.entity.resbody.QueryBillTypeResBody;
import com.qualerel.urlroute.Router;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class BillTypeActivityTest extends MeTestBase {

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_bill_type));
        }
        return names;
    }

    /** The billing screen of a signed-in member, once it has the types from the server (the type screen lists them). */
    private static LanveDorBillingActivity openBilling(String mobile) {
        signIn(mobile);
        LanveDorMainActivity main = startMain();
        Router.fromUrl("tcbiz://bill/billDetails").open(main);
        LanveDorBillingActivity billing = next(main, LanveDorBillingActivity.class);
        waitUntil(() -> ReflectionHelpers.getField(billing, "billTypes") != null);
        return billing;
    }

    /** Touches the row's drag handle and drags it down by one row, as a finger would. */
    private static void dragDownOneRow(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        View handle = item.findViewById(R.id.iv_drag_view);
        int[] listAt = new int[2];
        int[] handleAt = new int[2];
        list.getLocationOnScreen(listAt);
        handle.getLocationOnScreen(handleAt);
        float x = handleAt[0] - listAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - listAt[1] + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + item.getHeight() * 1.5f * step / 10, 0));
            settle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + item.getHeight() * 1.5f, 0));
        settle();
    }

    @Test
    public void billTypesAreAddedWithoutEmptyOrRepeatedNamesReorderedDeletedAndChosen() {
        LanveDorBillingActivity billing = openBilling("13700130081");
        click(billing.findViewById(R.id.tv_type_select));
        BillTypeActivity types = next(billing, BillTypeActivity.class);
        RecyclerView list = (RecyclerView) types.findViewById(R.id.rv_bill_type);
        assertEquals("[交通, 住宿, 餐饮, 通讯, 办公, 其他]", names(list).toString());

        click(types.findViewById(R.id.tv_bill_type_custom));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.et_bill_type);
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("*类型不能为空", text(dialog.getWindow().getDecorView(), R.id.tv_notice));
        name.setText("交通");
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("*已存在相同类型", text(dialog.getWindow().getDecorView(), R.id.tv_notice));
        name.setText("会务");
        click(dialog.findViewById(R.id.tv_confirm));
        waitUntil(() -> list.getChildCount() == 7);
        assertEquals("会务", names(list).get(6));

        dragDownOneRow(list, 0);
        assertEquals("[住宿, 交通, 餐饮, 通讯, 办公, 其他, 会务]", names(list).toString());

        list.getChildAt(6).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_item));
        waitUntil(() -> list.getChildCount() == 6);

        QueryBillTypeResBody saved = call(JourneyApi.QUERY_BILL_TYPE, new MemberIdCommonReqBody(), QueryBillTypeResBody.class).getPreParseResponseBody();
        List<String> onServer = new ArrayList<>();
        for (QueryBillTypeResBody.BillTypeEntity t : saved.expenseBillTypeList) {
            onServer.add(t.billTypeName);
        }
        assertEquals("[住宿, 交通, 餐饮, 通讯, 办公, 其他]", onServer.toString());

        click(list.getChildAt(2));
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        returnResult(billing, types);
        assertEquals("餐饮", text(billing.getWindow().getDecorView(), R.id.tv_type_select));
    }

    @Test
    public void deletingATypeAboveTheChosenOneKeepsTheChoice() {
        LanveDorBillingActivity billing = openBilling("13700130082");
        click(billing.findViewById(R.id.tv_type_select));
        BillTypeActivity types = next(billing, BillTypeActivity.class);
        click(((RecyclerView) types.findViewById(R.id.rv_bill_type)).getChildAt(2));
        returnResult(billing, types);
        assertEquals("餐饮", text(billing.getWindow().getDecorView(), R.id.tv_type_select));

        click(billing.findViewById(R.id.tv_type_select));
        types = next(billing, BillTypeActivity.class);
        RecyclerView list = (RecyclerView) types.findViewById(R.id.rv_bill_type);
        list.getChildAt(0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_item));
        waitUntil(() -> list.getChildCount() == 5);
        types.onBackPressed();
        returnResult(billing, types);
        assertEquals("餐饮", text(billing.getWindow().getDecorView(), R.id.tv_type_select));
    }
}
