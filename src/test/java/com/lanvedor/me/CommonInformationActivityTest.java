package com.lanvedor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.service.module.address.AddressEditorActivity;
import com.lanvedor.service.module.webapp.fragment.WebappFragment;

import org.junit.Test;

public class CommonInformationActivityTest extends MeTestBase {

    private static CommonInformationActivity openCommonInfo(String mobile) {
        signIn(mobile);
        LanveDorMainActivity main = startMain();
        View me = fragment(main, MinePageFragment.class).getView();
        // The menu's buttons come first: the stand-in's turn the travellers tab on.
        waitUntil(() -> me.findViewById(R.id.loadingProgressbar).getVisibility() == View.GONE);
        me.findViewById(R.id.mine_common_info).performClick();
        return next(main, CommonInformationActivity.class);
    }

    private static void awaitEmpty(View page) {
        waitUntil(() -> page.findViewById(R.id.loadingProgressbar).getVisibility() == View.GONE
                && page.findViewById(R.id.err_layout).getVisibility() == View.VISIBLE);
    }

    private static ListView awaitRows(View page, int count) {
        ListView list = (ListView) page.findViewById(R.id.lv_mail_info);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == count);
        return list;
    }

    private static String field(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void travellersTabShowsTheirModulePage() {
        CommonInformationActivity common = openCommonInfo("13700130073");
        assertEquals(3, ((ViewGroup) common.findViewById(R.id.ll_tab)).getChildCount());
        WebView web = (WebView) fragment(common, WebappFragment.class).getView().findViewById(R.id.web);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/webapp/4004/index.html?tcwvclogin/#!/passengerList/common/"));
    }

    @Test
    public void swipingToTheNextPageMovesTheTabHighlight() {
        CommonInformationActivity common = openCommonInfo("13700130074");
        ViewPager pager = (ViewPager) common.findViewById(R.id.viewPager);
        float y = pager.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.8f, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, pager.getWidth() * (0.8f - 0.06f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, pager.getWidth() * 0.2f, y, 0));
        waitUntil(() -> pager.getCurrentItem() == 1);
        ViewGroup tabs = (ViewGroup) common.findViewById(R.id.ll_tab);
        assertEquals(View.GONE, tabs.getChildAt(0).findViewById(R.id.tv_line).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.tv_line).getVisibility());
    }

    @Test
    public void mailingAddressesAreAddedEditedAndDeleted() {
        CommonInformationActivity common = openCommonInfo("13700130071");
        click(((ViewGroup) common.findViewById(R.id.ll_tab)).getChildAt(1));
        View page = fragment(common, MailInformationFragment.class).getView();
        awaitEmpty(page);

        click(page.findViewById(R.id.tv_add_info));
        AddressEditorActivity editor = next(common, AddressEditorActivity.class);
        click(editor.findViewById(R.id.btn_address_submit));
        assertEquals("请填写收件人", toast());
        type(editor, R.id.et_address_name, "王明");
        type(editor, R.id.et_address_phone, "13700130071");
        click(editor.findViewById(R.id.tv_place));
        click(popupView(R.id.tv_ok));
        type(editor, R.id.et_address_detail, "星湖街100号");
        click(editor.findViewById(R.id.btn_address_submit));
        waitFor(editor::isFinishing);
        assertEquals("新增成功", toast());
        returnResult(common, editor);
        ListView list = awaitRows(page, 1);
        assertEquals("王明", text(list.getChildAt(0), R.id.tv_name));

        click(list.getChildAt(0).findViewById(R.id.iv_update));
        AddressEditorActivity edit = next(common, AddressEditorActivity.class);
        assertEquals("王明", field(edit, R.id.et_address_name));
        type(edit, R.id.et_address_detail, "星湖街200号");
        click(edit.findViewById(R.id.btn_address_submit));
        waitFor(edit::isFinishing);
        assertEquals("更新成功", toast());
        returnResult(common, edit);
        waitUntil(() -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.tv_address).endsWith("星湖街200号"));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirmDialog();
        awaitEmpty(page);
    }

    @Test
    public void invoiceTitlesAreAddedFromTheCompanyLookupEditedAndDeleted() {
        CommonInformationActivity common = openCommonInfo("13700130072");
        click(((ViewGroup) common.findViewById(R.id.ll_tab)).getChildAt(2));
        View page = fragment(common, InvoiceInformationFragment.class).getView();
        awaitEmpty(page);

        click(page.findViewById(R.id.tv_add_info));
        AddInvoiceInfoActivity editor = next(common, AddInvoiceInfoActivity.class);
        click(editor.findViewById(R.id.btn_save));
        assertEquals("请填写抬头", toast());
        type(editor, R.id.et_company_name, "蓝维多");
        ListView suggestions = (ListView) editor.findViewById(R.id.recycler_view);
        waitUntil(() -> suggestions.getChildCount() == 2);
        assertEquals("蓝维多酒店管理有限公司", text(suggestions.getChildAt(1), R.id.textView));
        type(editor, R.id.et_taxpayer_number, "12345");
        click(editor.findViewById(R.id.btn_save));
        assertEquals("请填写正确的纳税人识别号", toast());
        shadowOf(suggestions).performItemClick(0);
        assertEquals("蓝维多商旅科技有限公司", field(editor, R.id.et_company_name));
        assertEquals("91320500MA1XXXXX01", field(editor, R.id.et_taxpayer_number));
        click(editor.findViewById(R.id.btn_save));
        waitFor(editor::isFinishing);
        assertEquals("新增成功", toast());
        returnResult(common, editor);
        ListView list = awaitRows(page, 1);
        assertEquals("蓝维多商旅科技有限公司", text(list.getChildAt(0), R.id.tv_name));

        click(list.getChildAt(0).findViewById(R.id.iv_update));
        AddInvoiceInfoActivity edit = next(common, AddInvoiceInfoActivity.class);
        click(edit.findViewById(R.id.rb_personal_ticket));
        type(edit, R.id.et_company_name, "王明");
        click(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        assertEquals("更新成功", toast());
        returnResult(common, edit);
        waitUntil(() -> list.getChildCount() == 1 && "王明".equals(text(list.getChildAt(0), R.id.tv_name)));
        assertEquals("类型：个人普票", text(list.getChildAt(0), R.id.tv_invoice_type));
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_taxpayer_number).getVisibility() == View.VISIBLE);

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirmDialog();
        awaitEmpty(page);
    }
}
