/*
 * Builds a complete HTML page that draws a Google map through the JavaScript API. Callers set
 * options through the chained public methods; build() then joins buildHead with buildBody. The
 * body puts the map div first, then an initMap script that creates the map, marker, info window
 * and listeners, then an async script tag whose callback runs initMap. The option pieces, init
 * script, script tag and API URL are built lazily and saved in fields, so values set after the
 * first build() do not change those saved parts.
 */
package com.lanvedor.service.module.map.js;

import android.text.TextUtils;

import com.lanvedor.service.module.map.entity.JsInfoWindow;
import com.lanvedor.service.module.map.entity.JsMarker;

import java.util.HashMap;
import java.util.Map;

public class JsMapBuilder {
    private String baseUrl = "http://maps.google.cn";
    private String apiKey = "YOUR_GOOGLE_MAPS_API_KEY";
    /**
     * Must match the function name that buildInitScript writes, or the API loader calls a function
     * that doesn't exist.
     */
    private String callbackName = "initMap";

    private String styleTag = "<style type=\"text/css\">" +
            "html, body { height: 100%; margin: 0; padding: 0; } #map { height: 100% }" +
            "</style>";

    private String apiUrl;
    private String extraParams;

    private String extraHead;
    private String extraBody;
    private String initScript;
    private String extraFooter;
    private String scriptTag;

    private String mapOptions;
    private String centerOption;
    private String zoomOption;
    private String uiOption;
    private String markerOption;
    private String infoWindowOption;
    /**
     * Keyed by event name, so a second listener for the same event replaces the first; a HashMap
     * gives no order among events.
     */
    private HashMap<String, String> listeners = new HashMap<>();
    private String extraScript;

    private String buildHead() {
        StringBuilder builder = new StringBuilder("<!DOCTYPE html>");
        builder.append("<html><head>")
                .append("<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" />")
                .append(styleTag);

        if (!TextUtils.isEmpty(extraHead)) {
            builder.append(extraHead);
        }

        builder.append("</head>");
        return builder.toString();
    }

    private String buildBody() {
        StringBuilder builder = new StringBuilder("<body>");
        builder.append("<div id=\"").append("map").append("\"></div>");

        if (!TextUtils.isEmpty(extraBody)) {
            builder.append(extraBody);
        }

        // Once filled, this field is reused by later build() calls, so setter changes made after
        // the first build() don't reach the script.
        if (TextUtils.isEmpty(initScript)) {
            initScript = buildInitScript();
        }
        // The init script comes before the API script tag, so initMap is already defined when the
        // async loader calls it.
        builder.append(initScript);

        if (!TextUtils.isEmpty(extraFooter)) {
            builder.append(extraFooter);
        }

        if (TextUtils.isEmpty(scriptTag)) {
            scriptTag = buildScriptTag();
        }
        builder.append(scriptTag);

        builder.append(" </body></html>");
        return builder.toString();
    }

    private String buildInitScript() {
        StringBuilder builder = new StringBuilder("<script type=\"text/javascript\"> ");
        builder.append("var ").append("map").append("; ")
                .append("function ").append("initMap").append("() {")
                .append("map = new google.maps.Map(document.getElementById('").append("map").append("'), ");
        if (TextUtils.isEmpty(mapOptions)) {
            mapOptions = buildOptions();
        }
        builder.append(mapOptions).append("); ");
        // marker and infoWindow are declared even when they are not created, so listeners and
        // extra script that name them stay valid JavaScript.
        builder.append("var ").append("marker").append("; ");
        builder.append("var ").append("infoWindow").append("; ");

        if (!TextUtils.isEmpty(markerOption)) {
            builder.append("marker").append(" = new google.maps.Marker(")
                    .append(markerOption).append("); ");
        }

        if (!TextUtils.isEmpty(infoWindowOption)) {
            builder.append("infoWindow").append(" = new google.maps.InfoWindow(")
                    .append(infoWindowOption).append("); ");
        }

        // Listeners are attached after the marker is created, since each one calls
        // marker.addListener.
        if (!listeners.isEmpty()) {
            builder.append(buildListeners());
        }

        // The extra script runs last inside initMap, after the map, marker and info window exist.
        if (!TextUtils.isEmpty(extraScript)) {
            builder.append(extraScript);
        }

        builder.append("} </script>");
        return builder.toString();
    }

    /**
     * Adds ", " only between pieces that are present; center, zoom 16 and disabled UI give
     * "{center: {lat: 1.0, lng: 2.0}, zoom: 16, disableDefaultUI: true}", and no options give
     * "{}".
     */
    private String buildOptions() {
        boolean hasOption = false;
        StringBuilder builder = new StringBuilder("{");

        if (!TextUtils.isEmpty(centerOption)) {
            builder.append(centerOption);
            hasOption = true;
        }

        if (!TextUtils.isEmpty(zoomOption)) {
            if (hasOption) {
                builder.append(", ");
            }
            builder.append(zoomOption);
            hasOption = true;
        }

        if (!TextUtils.isEmpty(uiOption)) {
            if (hasOption) {
                builder.append(", ");
            }
            builder.append(uiOption);
        }

        builder.append("}");
        return builder.toString();
    }

    private String buildListeners() {
        String content = "";
        if (listeners.isEmpty()) {
            return content;
        }

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : listeners.entrySet()) {
            builder.append("marker").append(".addListener('").append(entry.getKey()).append("', ")
                    .append(entry.getValue()).append("); ");
        }
        return builder.toString();
    }

    private String buildScriptTag() {
        StringBuilder builder = new StringBuilder("<script async defer src=\"");
        if (TextUtils.isEmpty(apiUrl)) {
            apiUrl = buildApiUrl();
        }
        // The URL sits inside a double-quoted attribute, so its ampersands and quotes are
        // HTML-encoded.
        builder.append(TextUtils.htmlEncode(apiUrl)).append("\"></script>");
        return builder.toString();
    }

    private String buildApiUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl)
                .append("/maps/api/js?")
                .append("key=").append(apiKey)
                .append("&sensor=true")
                .append("&language=zhCN");

        // Extra parameters go in raw before the callback, so they must start with "&".
        if (!TextUtils.isEmpty(extraParams)) {
            builder.append(extraParams);
        }

        builder.append("&callback=").append(callbackName);
        return builder.toString();
    }

    // <editor-fold defaultstate="collapsed" desc="暴露接口">
    public JsMapBuilder disableDefaultUi() {
        uiOption = "disableDefaultUI: true";
        return this;
    }

    public JsMapBuilder setInfoWindow(JsInfoWindow infoWindow) {
        // isValid decides whether the window is used; otherwise earlier options stay.
        if (infoWindow != null && infoWindow.isValid()) {
            StringBuilder builder = new StringBuilder();
            // content is pasted in as a JavaScript expression, so a string needs its own quotes.
            builder.append("{").append("content: ").append(infoWindow.content);

            if (!TextUtils.isEmpty(infoWindow.lat) && !TextUtils.isEmpty(infoWindow.lon)) {
                builder.append(", ")
                        .append("position: {")
                        .append("lat: ").append(infoWindow.lat).append(", ")
                        .append("lng: ").append(infoWindow.lon).append("}");
            }

            if (!TextUtils.isEmpty(infoWindow.maxWidth)) {
                builder.append(", ").append("maxWidth: ").append(infoWindow.maxWidth);
            }
            builder.append("}");
            infoWindowOption = builder.toString();
        }
        return this;
    }

    public JsMapBuilder setMarker(JsMarker marker) {
        if (marker != null && marker.isValid()) {
            StringBuilder builder = new StringBuilder();
            builder.append("{")
                    .append("position: {")
                    .append("lat: ").append(marker.lat).append(", ")
                    .append("lng: ").append(marker.lon)
                    .append("}, ")
                    .append("map: ").append("map");

            // The animation value is written unquoted, so it must be a JavaScript expression such
            // as google.maps.Animation.DROP.
            if (!TextUtils.isEmpty(marker.animation)) {
                builder.append(", animation: ").append(marker.animation);
            }
            builder.append("}");
            markerOption = builder.toString();
        }
        return this;
    }

    public JsMapBuilder setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
        return this;
    }

    public JsMapBuilder setCenter(String lat, String lon) {
        // If either value is empty the call changes nothing and any earlier center stays.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            centerOption = "center: {lat: " + lat + ", lng: " + lon + "}";
        }
        return this;
    }

    public JsMapBuilder setZoom(String zoom) {
        if (!TextUtils.isEmpty(zoom)) {
            zoomOption = "zoom: " + zoom;
        }
        return this;
    }

    public JsMapBuilder addListener(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            listeners.put(key, value);
        }
        return this;
    }

    public JsMapBuilder setExtraScript(String script) {
        this.extraScript = script;
        return this;
    }

    public String build() {
        return buildHead() + buildBody();
    }
    // </editor-fold>
}
