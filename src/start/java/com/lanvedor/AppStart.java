package com.lanvedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.service.config.AppConfig;
import com.qualerel.webdns.IPGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.StubServer;

/**
 * The app's start under Robolectric, its host here: the server stand-in, then LanveDorApplication,
 * the launcher SplashActivity (first run: the guide, skipped) and LanveDorMainActivity, printing
 * what each screen shows; with -Drobolectric.graphicsMode=NATIVE (x86) it also saves a PNG of each.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static {
        try {
            AppConfig.baseUrl = StubServer.start(0).baseUrl();
            AppConfig.webappPackageDomain = AppConfig.baseUrl + "/webapp/";
            IPGetter.HTTP_DNS_ADDRESS = new String[][]{{AppConfig.baseUrl + "/1001/r/d", "127.0.0.1"}};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        splash.findViewById(R.id.tv_guide_skip).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(LanveDorMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        show(main);
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            String name = "target/" + activity.getClass().getSimpleName() + ".png";
            try (FileOutputStream out = new FileOutputStream(name)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + name);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + " ");
            }
        }
    }
}
