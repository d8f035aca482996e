package com.lanvedor.trip.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.AppTestBase;
import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SMSImportActivityTest extends AppTestBase {

    @Test
    public void pastedBookingSmsImportsTheTripAndOtherTextIsRefused() {
        signIn("13900170001");
        SMSImportActivity screen = Robolectric.buildActivity(SMSImportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SMSImportActivity.class)).setup().get();
        TextView sms = (TextView) screen.findViewById(R.id.tv_sms);
        View paste = screen.findViewById(R.id.btn_paste);
        View importButton = screen.findViewById(R.id.btn_import);

        paste.performClick();
        assertEquals("请先复制您的行程确认短信", ShadowToast.getTextOfLatestToast());

        String text = "【航旅】您已成功预订3月15日北京-上海 CA1501航班，08:30起飞10:45到达，请提前到达机场。";
        copy("  " + text + "  ");
        paste.performClick();
        assertEquals(View.GONE, paste.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_del).getVisibility());
        assertTrue(importButton.isEnabled());
        importButton.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(LanveDorMainActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.getStringExtra("journeyID").isEmpty());
        assertEquals("0", home.getStringExtra("category"));

        StringBuilder noTrip = new StringBuilder();
        for (int i = 0; i < 110; i++) {
            noTrip.append("谢谢");
        }
        copy(noTrip.toString());
        screen.findViewById(R.id.iv_del).performClick();
        paste.performClick();
        assertEquals(noTrip.substring(0, 200), sms.getText().toString());
        importButton.performClick();
        waitFor(() -> "未在您的短信中找到行程信息，无法导入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", sms.getText().toString());
        assertEquals(View.VISIBLE, paste.getVisibility());
        assertFalse(importButton.isEnabled());
    }

    private static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("sms", text));
    }
}
