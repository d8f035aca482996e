package com.lanvedor.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.mytcjson.JsonObject;
import com.google.mytcjson.JsonParser;
import com.lanvedor.R;
import com.lanvedor.service.module.webapp.WebViewActivity;
import com.lanvedor.service.module.webapp.core.controller.WebappController;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.function.Function;

/**
 * A page of the web container that calls a native plugin as the JS bridge does, and reads what the
 * plugin sends back to the page. (On the JVM the bridge's stack-frame lookup of the API name is one
 * frame off, so the call is handed to the plugin with its API name.)
 */
public final class H5Page {

    private final WebViewActivity activity;
    private final WebappController controller;
    private ShadowActivity.IntentForResult started;

    private H5Page(WebViewActivity activity) {
        this.activity = activity;
        controller = ReflectionHelpers.getField(activity, "webappController");
    }

    public static H5Page open(String url) {
        return new H5Page(Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get());
    }

    /** Makes the call on a bridge and returns the intent of the screen the plugin started for a result. */
    public Intent call(JsInterfaceType bridge, Function<WebappContext, BaseWebappPlugin> plugin, String api, String json) {
        plugin.apply(controller).subHandler(H5CallContent.createH5CallContent(bridge, api, json));
        started = shadowOf(activity).getNextStartedActivityForResult();
        return started.intent;
    }

    /** Hands the finished screen's result to the page; returns the CBData the page got. */
    public JsonObject answer(Activity finished) throws Exception {
        assertTrue(finished.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        String js = shadowOf((WebView) activity.findViewById(R.id.web)).getLastEvaluatedJavascript();
        String sent = URLDecoder.decode(js.substring(js.indexOf("ntvCB(\"") + 7, js.lastIndexOf("\")")), "UTF-8");
        JsonObject cb = new JsonParser().parse(sent).getAsJsonObject();
        return new JsonParser().parse(cb.getAsJsonObject("param").get("CBData").getAsString()).getAsJsonObject();
    }

    /** The clickable view of the row of an adapter view (built as the list builds it) showing text. */
    public static View row(AdapterView<?> list, String text) {
        View row = findRow(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + texts(list, new StringBuilder()));
        }
        return row;
    }

    /** As row, or null when no list or no such row is shown yet. */
    public static View findRow(AdapterView<?> list, String text) {
        Adapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View found = find(adapter.getView(i, null, list), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                texts(adapter.getView(i, null, (AdapterView<?>) view), out);
            }
        } else if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
