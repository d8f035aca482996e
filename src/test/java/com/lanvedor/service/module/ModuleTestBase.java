package com.lanvedor.service.module;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.me.LoginActivity;
import com.lanvedor.service.global.prefs.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

/**
 * AppTestBase with a sign-in that types the code only after the login screen has taken the
 * "code sent" answer, which clears the code field: AppTestBase.signIn types it as soon as the
 * stand-in has made the code and loses it when the answer comes later.
 */
public abstract class ModuleTestBase extends AppTestBase {

    protected static void signIn(String mobile) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_mobile)).setText(mobile);
        activity.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> StubServer.lastVerifyCode(mobile) != null && "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(StubServer.lastVerifyCode(mobile));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> UserSession.isLoggedIn(RuntimeEnvironment.getApplication()) && activity.isFinishing());
    }
}
