package com.lanvedor.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.mob.tools.MobUIShell;

import org.junit.Test;

public class LanveDorPersonalInfoActivityTest extends MeTestBase {

    @Test
    public void savedInfoMakesTheBusinessCardWhichSharesToWechat() throws Exception {
        String mobile = "13700130051";
        signIn(mobile);
        LanveDorMainActivity main = startMain();
        fragment(main, MinePageFragment.class).getView().findViewById(R.id.iv_header).performClick();
        LanveDorPersonalInfoActivity info = next(main, LanveDorPersonalInfoActivity.class);
        waitUntil(() -> info.findViewById(R.id.slv_info).getVisibility() == View.VISIBLE);
        assertEquals(mobile, ((EditText) info.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.rl_company).getVisibility());

        shadowOf(info).clickMenuItem(R.id.save_personal_info);
        assertEquals("请选择性别", toast());

        click(info.findViewById(R.id.rb_sex_female));
        click(info.findViewById(R.id.tv_add_work_info));
        type(info, R.id.et_company, "蓝维多商旅科技有限公司");
        click(info.findViewById(R.id.tv_add_work_info));
        type(info, R.id.et_position, "差旅经理");
        click(info.findViewById(R.id.btn_generate_business_card));
        LanveDorMyCardActivity card = awaitNext(info, LanveDorMyCardActivity.class);
        View page = card.getWindow().getDecorView();
        assertEquals("蓝维多商旅科技有限公司", text(page, R.id.tv_company_name));
        assertEquals("差旅经理", text(page, R.id.tv_position));
        assertEquals(mobile, text(page, R.id.tv_phone_number));

        installWechat();
        shadowOf(card).clickMenuItem(R.id.share_business_cards);
        MobUIShell sheet = next(card, MobUIShell.class);
        sheet.findViewById(R.id.share_three_grid_wechat).performClick();
        waitFor(() -> "分享成功".equals(toast()));
    }
}
