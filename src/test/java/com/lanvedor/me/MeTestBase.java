package com.lanvedor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvedor.AppTestBase;
import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.SplashActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.StubServer;

/**
 * The main screen as the splash opens it, the screens its clicks and routes start, and what the
 * dialogs and toasts of those screens say.
 */
public abstract class MeTestBase extends AppTestBase {

    /**
     * As AppTestBase.signIn, but types the code only once the app has the send's answer, which
     * clears the code field.
     */
    protected static void signIn(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_mobile, mobile);
        login.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> "验证码已发送！".equals(toast()));
        type(login, R.id.et_verify_code, StubServer.lastVerifyCode(mobile));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    protected static LanveDorMainActivity startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_guide_skip).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        LanveDorMainActivity main = Robolectric.buildActivity(LanveDorMainActivity.class, next).setup().get();
        settle();
        return main;
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Starts the activity the given one started last, as the system would, and checks its class;
     * the permission dialogs the main screen asks for are passed over.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        assertNotNull(intent.toString(), intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Takes every activity started so far and answers the screens among them (permission dialogs left out). */
    protected static List<String> startedScreens(Activity from) {
        List<String> screens = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                screens.add(intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName());
            }
        }
        return screens;
    }

    /** Waits until the activity starts one of the given class, then starts it. */
    protected static <T extends Activity> T awaitNext(Activity from, Class<T> type) {
        waitUntil(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            return started != null && started.getComponent() != null && type.getName().equals(started.getComponent().getClassName());
        });
        return next(from, type);
    }

    /** Hands the child's result back to the activity that started it for a result. */
    protected static void returnResult(Activity caller, Activity child) {
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then the re-enabling ButterKnife's debouncing posts. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the popup window shown last. */
    protected static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        return popup.getContentView().findViewById(id);
    }

    /** WeChat installed as its SDK recognises it: the signing certificate the SDK checks for. */
    protected static void installWechat() throws IOException {
        String sdk;
        try (InputStream in = WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class")) {
            sdk = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        Matcher certificate = Pattern.compile("308202[0-9a-f]{1000,}").matcher(sdk);
        assertTrue(certificate.find());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(certificate.group())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the dialog shown last (ConfirmDialog), or null. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = (TextView) dialog.findViewById(com.qualerel.widget.R.id.tcw__tv_message);
        return message == null ? null : message.getText().toString();
    }

    /** Clicks the confirming (right) button of the dialog shown last. */
    protected static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(com.qualerel.widget.R.id.tcw__btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button of the dialog shown last by its text. */
    protected static void clickDialogButton(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
