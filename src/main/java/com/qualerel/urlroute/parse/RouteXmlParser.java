package com.qualerel.urlroute.parse;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.qualerel.urlroute.core.target.RouteRegistry;
import com.qualerel.utils.LogUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the route table, an xml resource of lines
 * {@code <route host="home" path="gotoHome" target="a.b.SomeActivity" interceptor="login"/>}
 * (interceptor is optional), into RouteRegistry.
 */
public class RouteXmlParser {
    private static final String TAG = "RouteXmlParser";
    private static final RouteXmlParser INSTANCE = new RouteXmlParser();

    private RouteXmlParser() {
    }

    public static RouteXmlParser getInstance() {
        return INSTANCE;
    }

    /**
     * Id 0 (no such resource) leaves the table as it is. Lines without host, path or target are
     * skipped.
     */
    public void parse(Context context, int xmlResId) {
        if (xmlResId == 0) {
            LogUtils.log(TAG, "no route table");
            return;
        }
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(xmlResId);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "route".equals(parser.getName())) {
                    String host = parser.getAttributeValue(null, "host");
                    String path = parser.getAttributeValue(null, "path");
                    String target = parser.getAttributeValue(null, "target");
                    if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path) || TextUtils.isEmpty(target)) {
                        LogUtils.log(TAG, "incomplete route at line " + parser.getLineNumber());
                        continue;
                    }
                    String interceptor = parser.getAttributeValue(null, "interceptor");
                    RouteRegistry.getInstance().addRoute(host, path, target,
                            TextUtils.isEmpty(interceptor) ? null : interceptor);
                }
            }
        } catch (XmlPullParserException | IOException | Resources.NotFoundException e) {
            LogUtils.log(TAG, "route table unreadable: " + e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }
}
