/*
 * Shows one place on a Google JavaScript map inside a WebView, with a dropped pin whose info
 * window holds a name. onCreate reads the launching intent first, because buildMapHtml turns its
 * latitude, longitude, name and mapUrl extras into a complete HTML page through JsMapBuilder.
 * initWebView then turns JavaScript on and loads that page as inline data.
 */
package com.lanvedor.service.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.map.js.JsMapBuilder;
import com.lanvedor.service.module.map.entity.JsInfoWindow;
import com.lanvedor.service.module.map.entity.JsMarker;

/***
 * 通过WebView加载Google JS地图，显示一个带信息窗口的标记点
 */
public class GoogleJsMapActivity extends ActionBarActivity {
    private String mapHtml;

    private void initWebView() {
        setTitle("地图");

        WebView webView = (WebView) findViewById(R.id.wv_google_map);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A null base URL loads the string as inline content, so the map script is pulled only
        // from the URL written in the page's script tag.
        webView.loadDataWithBaseURL(null, mapHtml, "text/html", "utf-8", "");
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            mapHtml = buildMapHtml(intent);
        }
    }

    private String buildMapHtml(Intent intent) {
        if (intent == null) {
            return null;
        }

        // Coordinates are written into the script unquoted, so only parsed numbers get through;
        // anything else becomes null and the builder leaves out the center.
        String lat = toCoordinate(intent.getStringExtra("latitude"));
        String lon = toCoordinate(intent.getStringExtra("longitude"));
        String name = intent.getStringExtra("name");
        String url = intent.getStringExtra("mapUrl");

        JsMarker marker = new JsMarker();
        marker.lat = lat;
        marker.lon = lon;
        marker.animation = "google.maps.Animation.DROP";

        JsInfoWindow infoWindow = new JsInfoWindow();
        // 名称会写进JS字符串和HTML中，需先转义
        String safeName = name == null ? null : TextUtils.htmlEncode(name);
        // The single quotes make the heading a JavaScript string literal, because setInfoWindow
        // copies content into the options as is.
        infoWindow.content = "'<h3>" + safeName + "</h3>'";

        JsMapBuilder builder = new JsMapBuilder();

        builder
                .setApiUrl(url)
                .setCenter(lat, lon)
                .setZoom("16")
                .disableDefaultUi()
                .setMarker(marker)
                .addListener("click", "function() {infoWindow.open(map, marker);}")
                .setInfoWindow(infoWindow)
                .setExtraScript("infoWindow.open(map, marker);");

        // A listener and the extra script both open the info window, so it appears at load and
        // again after each pin tap.
        return builder.build();
    }

    /**
     * Turns text into a plain decimal or null; " 31.20 " becomes "31.2", while "abc", "NaN" and
     * "Infinity" all give null.
     */
    private static String toCoordinate(String value) {
        if (value == null) {
            return null;
        }
        try {
            double d = Double.parseDouble(value.trim());
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return null;
            }
            return String.valueOf(d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_js_map_activity);

        // Must run before initWebView, which loads whatever mapHtml holds at that moment.
        handleIntent(getIntent());
        initWebView();
    }
}
