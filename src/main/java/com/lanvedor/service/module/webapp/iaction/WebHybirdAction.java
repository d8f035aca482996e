/*
 * Opens a packaged hybrid web page for a route. actEvent stores the route's parameters and URL in
 * fields and drops any id/route path that resolves outside the webapp directory. When the route
 * needs a login the user lacks, it starts the login screen and keeps the argument so
 * onEventMainThread can resume afterwards. directAction builds a WebViewBundle from those fields,
 * so actEvent must run first on the same instance.
 */
package com.lanvedor.service.module.webapp.iaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import b.a.b.c_2;

import com.lanvedor.me.LoginActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.webapp.WebViewActivity;
import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.launcher.WebViewLauncher;
import com.lanvedor.service.module.webapp.core.utils.download.PatchPaths;
import com.qualerel.urlroute.callback.RouteCallback;
import com.qualerel.urlroute.core.action.RouteAction;
import com.qualerel.urlroute.core.task.RouteTask;
import com.qualerel.urlroute.core.handler.RouteHandler;

import java.io.File;
import java.io.IOException;

public class WebHybirdAction implements RouteAction {
    public final static String HY_ID = "id";
    public final static String HY_ROUTE = "route";
    public final static String Mode = "mode";
    public final static String DownLoadUrlPre = "downloadUrlPre";


    /**
     * Sent as the login_source extra and matched again in onEventMainThread to recognise the end
     * of this login.
     */
    private final static String NODE_LOGIN = "login";

    public String id = "";
    public String route = "";
    public String openType = "";
    public String downLoadUrlPre = "";
    public String mUrl = "";

    public Object mData;
    public Context mContext;

    /**
     * Accepts only a canonical dir/id/route that equals the canonical webapp dir or lies under it.
     * With dir "/w", id "a" and route "../../x" the path resolves to "/x" and fails; the added
     * separator also stops "/w2/x" from passing as under "/w".
     */
    private boolean check(Context context, String id, String route) throws IOException {
        String dir = PatchPaths.getWebappDir(context);
        String relativePath = dir + File.separator + id + File.separator + route;
        File directory = new File(dir);
        File file = new File(relativePath);
        String basePath = directory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (filePath.equals(basePath)) {
            return true;
        }
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    @Override
    public void actEvent(RouteTask task, RouteHandler handler, RouteCallback callback) {
        mUrl = handler.getUri().getFullUrl();
        id = handler.getParam(HY_ID);
        route = handler.getParam(HY_ROUTE);
        openType = handler.getParam(Mode);
        downLoadUrlPre = handler.getParam(DownLoadUrlPre);
        mContext = task.getContext();
        boolean checkResult = true;

        try {
            checkResult = check(mContext, id, route);
        } catch (IOException e) {
            // A canonicalisation failure counts as a failed check, so the route is dropped without
            // any reply.
            checkResult = false;
        }
        if (!checkResult) {
            return;
        }

        mData = task.getArgument(0);

        // Login is required only when the route text contains tcwvclogin; an empty or null route
        // never needs it.
        boolean needLogin = !TextUtils.isEmpty(route) && route.contains("tcwvclogin");
        if (needLogin && !AccountPrefs.getInstance(mContext).isLoggedIn()) {

            startLogin(mContext);
            return;
        }
        // The task context is cast to Activity here, so this action must be started from an
        // Activity context.
        directAction((Activity) mContext, task.getArgument(0));
    }

    public void directAction(Activity context, final Object data) {

        WebViewBundle webViewBundle = new WebViewBundle();
        webViewBundle.url = mUrl;
        webViewBundle.title = "";
        webViewBundle.projectId = id;
        webViewBundle.path = id + "/" + route;
        // Maps the mode parameter: debug is folded into dd, and any other value leaves the
        // bundle's default mode.
        if ("file".equals(openType)) {
            webViewBundle.mode = "file";

        } else if ("dd".equals(openType) || "debug".equals(openType)) {

            webViewBundle.mode = "dd";
            webViewBundle.downloadUrlPre = downLoadUrlPre;
        } else if ("file2".equals(openType)) {
            webViewBundle.mode = "file2";
        }

        WebappContext webappContext = WebViewLauncher.asWebappContext(data);
        // When the argument wraps a webapp context whose current URL is empty, the bundle goes to
        // its message handler as message 0x10 instead of opening a new activity.
        if (webappContext != null && TextUtils.isEmpty(webappContext.getIWebappInfo().getUrl())) {
            Message msg = Message.obtain();
            msg.what = 0x10;
            Bundle bundle = new Bundle();
            bundle.putSerializable("webViewBundle", webViewBundle);
            msg.setData(bundle);
            webappContext.getWebappMsgHandler().sendMessage(msg);
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webViewBundle", webViewBundle);
            context.startActivity(intent);
        }
    }

    private void startLogin(Context context) {
        c_2.a().a(this);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("login_source", NODE_LOGIN);
        context.startActivity(intent);
    }

    public void onEventMainThread(String source) {
        if (!TextUtils.isEmpty(source) && TextUtils.equals(source, NODE_LOGIN)) {
            //登录成功后监听
            if (AccountPrefs.getInstance(mContext).isLoggedIn() && mContext != null) {
                //进入web页
                directAction((Activity)mContext, mData);
            }

        }
        // Runs for every delivered string, not only the login one, so the first event after
        // startLogin ends the wait.
        c_2.a().b(this);

    }
}
