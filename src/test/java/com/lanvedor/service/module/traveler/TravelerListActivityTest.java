package com.lanvedor.service.module.traveler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.service.module.ModuleTestBase;
import com.lanvedor.R;
import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.TravelerConfig;
import com.lanvedor.service.module.traveler.entity.TravelerConstant;
import com.lanvedor.service.module.traveler.entity.obj.SelectTraveler;
import com.lanvedor.service.module.traveler.view.SelectableInfoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class TravelerListActivityTest extends ModuleTestBase {

    @Test
    public void addEditAndDeleteTravelerThroughTheList() {
        signIn("13900000101");
        TravelerListActivity list = openList();
        assertEquals(0, travelerRows(list));

        list.findViewById(R.id.ll_bottom).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        TravelerEditorActivity add = Robolectric.buildActivity(TravelerEditorActivity.class, addIntent).setup().get();
        fill(add, R.id.se_traveler_name, "张三");
        fill(add, R.id.se_traveler_mobile, "13900000102");
        fillId(add, "110101199003074514");
        save(add);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitFor(() -> travelerRows(list) == 1);
        assertEquals("张三", ((TextView) row(list).findViewById(R.id.tv_traveler_item_name)).getText().toString());

        row(list).findViewById(R.id.iv_traveler_item_edit).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        TravelerEditorActivity edit = Robolectric.buildActivity(TravelerEditorActivity.class, editIntent).setup().get();
        fill(edit, R.id.se_traveler_name, "李四");
        save(edit);
        waitFor(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        waitFor(() -> "李四".equals(((TextView) row(list).findViewById(R.id.tv_traveler_item_name)).getText().toString()));

        row(list).findViewById(R.id.rl_traveler_item_container).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tcw__btn_right).performClick();
        waitFor(() -> travelerRows(list) == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorRejectsWrongEntriesWithItsMessage() throws InterruptedException {
        signIn("13900000103");
        TravelerListActivity list = openList();
        list.findViewById(R.id.ll_bottom).performClick();
        TravelerEditorActivity editor = Robolectric.buildActivity(TravelerEditorActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        save(editor);
        assertEquals("请填写中文名", ShadowToast.getTextOfLatestToast());

        fill(editor, R.id.se_traveler_name, "张三");
        fill(editor, R.id.se_traveler_mobile, "1390000");
        fillId(editor, "110101199003074514");
        save(editor);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());

        fill(editor, R.id.se_traveler_mobile, "13900000104");
        fillId(editor, "110101199003074515");
        save(editor);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(editor.isFinishing());
    }

    @Test
    public void selectModeOffersOnlyTravelersWithTheRequiredInfoAndReturnsTheChosenOne() {
        signIn("13900000105");
        TravelerListActivity manage = openList();
        addTraveler(manage, "张三", "13900000106", "110101199003074514");
        addTraveler(manage, "李四", "", "110101199003076114");

        TravelerConfig config = new TravelerConfig();
        config.needCheckMobile = true;
        Intent intent = new Intent(manage, TravelerListActivity.class);
        intent.putExtra(TravelerConstant.KEY_TRAVELER_CONFIG, config);
        TravelerListActivity select = Robolectric.buildActivity(TravelerListActivity.class, intent).setup().get();
        waitFor(() -> travelerRows(select) == 2);

        ListView lv = (ListView) select.findViewById(R.id.lv_traveler_list);
        View withMobile = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        View withoutMobile = lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv);
        assertEquals(View.VISIBLE, withoutMobile.findViewById(R.id.tv_traveler_item_tip).getVisibility());
        assertEquals(0, selectableRows(withoutMobile).size());
        assertEquals(View.GONE, withMobile.findViewById(R.id.tv_traveler_item_tip).getVisibility());
        selectableRows(withMobile).get(0).performClick();
        assertTrue(select.menuView.getConfirmView().isEnabled());

        select.menuView.getConfirmView().performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        ArrayList<SelectTraveler> chosen = (ArrayList<SelectTraveler>) shadowOf(select).getResultIntent()
                .getSerializableExtra(TravelerConstant.KEY_SELECT_TRAVELERS);
        assertEquals(1, chosen.size());
        assertEquals("张三", chosen.get(0).travelerInfo.chineseName);
        assertEquals(IdentificationType.ID_CARD.getType(), chosen.get(0).selectInfo.identification.certType);
    }

    private void addTraveler(TravelerListActivity list, String name, String mobile, String idNumber) {
        int before = travelerRows(list);
        list.findViewById(R.id.ll_bottom).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        TravelerEditorActivity add = Robolectric.buildActivity(TravelerEditorActivity.class, addIntent).setup().get();
        fill(add, R.id.se_traveler_name, name);
        fill(add, R.id.se_traveler_mobile, mobile);
        fillId(add, idNumber);
        save(add);
        waitFor(add::isFinishing);
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitFor(() -> travelerRows(list) == before + 1);
    }

    private static List<View> selectableRows(View row) {
        List<View> found = new ArrayList<>();
        ViewGroup infos = (ViewGroup) row.findViewById(R.id.ll_traveler_item_container);
        for (int i = 0; i < infos.getChildCount(); i++) {
            if (infos.getChildAt(i) instanceof SelectableInfoView) {
                found.add(infos.getChildAt(i));
            }
        }
        return found;
    }

    /** As the route action TravelerListHandler opens it. */
    private TravelerListActivity openList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new TravelerListHandler().actEvent(host, null);
        TravelerListActivity list = Robolectric.buildActivity(TravelerListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> list.findViewById(R.id.pb_traveler_list).getVisibility() != View.VISIBLE);
        return list;
    }

    private static int travelerRows(TravelerListActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.lv_traveler_list);
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(TravelerListActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.lv_traveler_list);
        return lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
    }

    private static void fill(Activity editor, int editorId, String text) {
        ((EditText) editor.findViewById(editorId).findViewById(R.id.et_editor_input)).setText(text);
    }

    private static void fillId(Activity editor, String number) {
        ViewGroup ids = (ViewGroup) editor.findViewById(R.id.ll_identification_container);
        ((EditText) ids.getChildAt(0).findViewById(R.id.et_editor_input)).setText(number);
    }

    private static void save(Activity editor) {
        ViewGroup container = (ViewGroup) editor.findViewById(R.id.ll_traveler_editor_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof android.widget.Button && "保存".contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no save button");
    }
}
