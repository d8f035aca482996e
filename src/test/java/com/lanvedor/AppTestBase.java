package com.lanvedor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lanvedor.me.LoginActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.config.AppConfig;
import com.qualerel.webdns.IPGetter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.StubServer;

/**
 * Runs the real LanveDorApplication (from the manifest) against the server stand-in, which one
 * JVM shares; each test signs in with a phone number of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Before the Application's onCreate, which Robolectric runs for each test.
        AppConfig.baseUrl = server.baseUrl();
        AppConfig.webappPackageDomain = server.baseUrl() + "/files/";
        IPGetter.HTTP_DNS_ADDRESS = new String[][]{{server.baseUrl() + "/1001/r/d", "127.0.0.1"}};
    }

    /**
     * One JVM runs an Application per test, where a phone runs one a process: statics that outlive
     * it (ButterKnife's click debouncing, the account prefs bound to the first context) are reset.
     */
    @Before
    public void resetProcessStatics() throws Exception {
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        setStatic(AccountPrefs.class, "prefs", null);
        AccountPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The default event buses outlive the Application too. */
    @After
    public void releaseEventBuses() throws Exception {
        setStatic(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds: answers come from a background thread. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a member in through the app's own login screen with the code the stand-in sent. */
    protected static void signIn(String mobile) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((EditText) activity.findViewById(R.id.et_login_mobile)).setText(mobile);
        activity.findViewById(R.id.tv_send_code).performClick();
        // The send's answer clears the code field: the code is typed after it.
        waitFor(() -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(StubServer.lastVerifyCode(mobile));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
    }
}
