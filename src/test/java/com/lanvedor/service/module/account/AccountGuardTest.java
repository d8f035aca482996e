package com.lanvedor.service.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.MainTestBase;
import com.lanvedor.R;
import com.lanvedor.me.LoginActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class AccountGuardTest extends MainTestBase {

    @Test
    public void aLoginOlderThanThirtyDaysAsksForANewOne() {
        signIn("13900150107");
        AccountPrefs.getInstance(RuntimeEnvironment.getApplication())
                .setLoginTime(String.valueOf(System.currentTimeMillis() - 31 * 24 * 3600 * 1000L));
        // The guard outlives the main screens of earlier tests in this JVM, as it would not a process.
        ReflectionHelpers.setStaticField(AccountGuard.class, "instance", null);

        ActivityController<LanveDorMainActivity> main = startMain();
        Dialog relogin = ShadowDialog.getLatestDialog();
        assertTrue(relogin.isShowing());
        assertEquals("为保证您的账号安全，请重新登录",
                ((TextView) relogin.findViewById(R.id.tcw__tv_message)).getText().toString());
        relogin.onBackPressed();
        assertTrue(relogin.isShowing());

        TextView button = (TextView) relogin.findViewById(R.id.tcw__btn_right);
        assertEquals("重新登录", button.getText().toString());
        button.performClick();
        assertFalse(relogin.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).intent.getComponent().getClassName());
    }
}
