package com.lanvedor.service.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvedor.service.module.ModuleTestBase;
import com.lanvedor.R;
import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.lanvedor.service.global.prefs.UserSession;
import com.qualerel.urlroute.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressListActivityTest extends ModuleTestBase {

    @Test
    public void addAddressWithRegionPickerThenListAndDeleteIt() {
        signIn("13900000201");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressListActivity list = openList(host);
        assertEquals(0, rows(list));

        list.findViewById(R.id.ll_bottom).performClick();
        Intent editorIntent = shadowOf(list).getNextStartedActivity();
        AddressEditorActivity editor = Robolectric.buildActivity(AddressEditorActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.et_address_name)).setText("王五");
        ((EditText) editor.findViewById(R.id.et_address_phone)).setText("13900000202");
        editor.findViewById(R.id.tv_place).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((com.qualerel.widget.wheelcascade.WheelView) picker.getContentView().findViewById(R.id.id_province)).setCurrentItem(2);
        picker.getContentView().findViewById(R.id.tv_ok).performClick();
        ((EditText) editor.findViewById(R.id.et_address_detail)).setText("南京西路1号");
        editor.findViewById(R.id.btn_address_submit).performClick();
        waitFor(editor::isFinishing);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());

        // The list reloads on the editor's result, without reopening.
        shadowOf(list).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> rows(list) == 1);
        View row = row(list);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("江苏省南京市玄武区南京西路1号", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());

        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, lv.getHeaderViewsCount(), 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tcw__btn_right).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 0);
    }

    @Test
    public void editorForAGuestRefusesIncompleteEntries() {
        // The account prefs are a process-wide singleton: an earlier test's member stays signed in.
        UserSession.logout(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.fromUrl("tcbiz://address/commonAddress").open(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AddressEditorActivity.class.getName(), next.getComponent().getClassName());
        AddressEditorActivity editor = Robolectric.buildActivity(AddressEditorActivity.class, next).setup().get();

        editor.findViewById(R.id.btn_address_submit).performClick();
        assertEquals("请填写收件人", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_address_name)).setText("王五");
        ((EditText) editor.findViewById(R.id.et_address_phone)).setText("1390000");
        editor.findViewById(R.id.btn_address_submit).performClick();
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_address_phone)).setText("13900000203");
        editor.findViewById(R.id.btn_address_submit).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void commonAddressRoutePicksASavedAddressForThePage() {
        signIn("13900000204");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putSerializable("addressObject", null);
        Router.fromUrl("tcbiz://address/commonAddress").withBundle(data).withRequestCode(7).start(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        AddressListActivity picker = Robolectric.buildActivity(AddressListActivity.class, started.intent).setup().get();
        waitFor(() -> picker.findViewById(R.id.pb_address_list).getVisibility() != View.VISIBLE);

        shadowOf(picker).clickMenuItem(0);
        assertEquals("请选择邮寄地址", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        picker.findViewById(R.id.ll_bottom).performClick();
        Intent editorIntent = shadowOf(picker).getNextStartedActivity();
        AddressEditorActivity editor = Robolectric.buildActivity(AddressEditorActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.et_address_name)).setText("赵六");
        ((EditText) editor.findViewById(R.id.et_address_phone)).setText("13900000205");
        editor.findViewById(R.id.tv_place).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        ((EditText) editor.findViewById(R.id.et_address_detail)).setText("长安街2号");
        editor.findViewById(R.id.btn_address_submit).performClick();
        waitFor(editor::isFinishing);
        shadowOf(picker).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> rows(picker) == 1);
        assertEquals("北京市东城区长安街2号", ((TextView) row(picker).findViewById(R.id.tv_address)).getText().toString());

        ListView lv = (ListView) picker.findViewById(R.id.lv_address);
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).performClick();
        shadowOf(picker).clickMenuItem(0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        AddressObject picked = (AddressObject) shadowOf(picker).getResultIntent().getSerializableExtra("addressObject");
        assertEquals("赵六", picked.name);
        assertEquals("长安街2号", picked.streetAddress);
    }

    private AddressListActivity openList(Activity host) {
        Router.fromUrl("tcbiz://address/myAddress").open(host);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> list.findViewById(R.id.pb_address_list).getVisibility() != View.VISIBLE);
        return list;
    }

    private static int rows(AddressListActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(AddressListActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        return lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
    }
}
