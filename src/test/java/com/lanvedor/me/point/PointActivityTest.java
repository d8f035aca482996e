package com.lanvedor.me.point;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.me.MeTestBase;
import com.lanvedor.me.MinePageFragment;
import com.lanvedor.me.point.entity.reqbody.PointReqBody;
import com.lanvedor.me.point.entity.resbody.PointResBody;

import org.junit.Test;

public class PointActivityTest extends MeTestBase {

    @Test
    public void pointsShowTheSignInBalanceItsDetailAndTheRules() {
        signIn("13700130041");
        LanveDorMainActivity main = startMain();
        waitUntil(() -> "5".equals(call(JourneyApi.VIRTUAL_QUERY, new PointReqBody(), PointResBody.class).<PointResBody>getPreParseResponseBody().totalDiligents));

        fragment(main, MinePageFragment.class).getView().findViewById(R.id.tv_mine_point).performClick();
        PointActivity points = next(main, PointActivity.class);
        View page = points.getWindow().getDecorView();
        waitUntil(() -> "5".equals(text(page, R.id.tv_point)));
        assertEquals("1", text(page, R.id.tv_login_day));

        click(points.findViewById(R.id.tv_point_detail));
        PointDetailActivity detail = next(points, PointDetailActivity.class);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_point_detail);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("+5", text(list.getChildAt(0), R.id.tv_point));

        shadowOf(detail).clickMenuItem(R.id.rule);
        PointRuleActivity rule = next(detail, PointRuleActivity.class);
        WebView web = (WebView) rule.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getLastLoadData() != null);
        assertEquals(true, shadowOf(web).getLastLoadData().data.contains("积分规则"));
    }
}
