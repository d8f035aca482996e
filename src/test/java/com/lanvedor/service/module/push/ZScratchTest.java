package com.lanvedor.service.module.push;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.widget.EditText;
import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.me.LoginActivity;
import backend.StubServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ZScratchTest extends AppTestBase {
    @Test
    public void t() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_mobile)).setText("13900000999");
        activity.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> StubServer.lastVerifyCode("13900000999") != null);
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(StubServer.lastVerifyCode("13900000999"));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG code field='" + ((EditText) activity.findViewById(R.id.et_verify_code)).getText() + "' mobile='" + ((EditText) activity.findViewById(R.id.et_login_mobile)).getText() + "'");
        activity.findViewById(R.id.btn_login).performClick();
        System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " shown=" + ShadowToast.shownToastCount());
        for (int i = 0; i < 20; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("DBG after toast=" + ShadowToast.getTextOfLatestToast() + " fin=" + activity.isFinishing());
    }
}
