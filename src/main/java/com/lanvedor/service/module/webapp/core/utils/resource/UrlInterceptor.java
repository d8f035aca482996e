/*
 * Decides how the web view treats navigations and resource requests for the webapp. handleUrl
 * sends dial, mail and SMS links to system activities, lets the web view load http and file urls
 * after a preload hook, hands other schemes to the system only from allowed pages, and routes the
 * app's own links to WebappConfigHolder.setConfig. getResource first does whitelist bookkeeping
 * for the page. Then, for urls under one of the ten known prefixes, it maps the path into the
 * local package folder and returns the file as a WebResource, or null when no local file is
 * served. registerShareBridges injects scripts that read the page title and share fields.
 */
package com.lanvedor.service.module.webapp.core.utils.resource;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvedor.R;
import com.lanvedor.service.module.webapp.core.WebappConstants;
import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.entity.http.reqbody.SaveClientCrashReqBody;
import com.lanvedor.service.module.webapp.core.utils.WebUrlUtils;
import com.lanvedor.service.module.webapp.core.utils.WebappHtmlUtils;
import com.lanvedor.service.module.webapp.core.utils.WebappTrendReporter;
import com.lanvedor.service.module.webapp.core.utils.WebappUrlUtils;
import com.lanvedor.service.module.webapp.core.utils.download.PatchPaths;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.urlroute.core.RouteRequest;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Locale;

public class UrlInterceptor {
    /**
     * An http and an https form for each of five hosts; the part of a url after its matching
     * prefix is taken as a path inside the local package folder.
     */
    private String[] urlPrefixes = new String[10];


    public UrlInterceptor() {
        urlPrefixes[0] = "http://portal.example/hc/";
        urlPrefixes[1] = "https://portal.example/hc/";
        urlPrefixes[2] = "http://styles.example/touch/hb/c/";
        urlPrefixes[3] = "https://styles.example/touch/hb/c/";
        urlPrefixes[4] = "http://scripts.example/touch/hb/c/";
        urlPrefixes[5] = "https://scripts.example/touch/hb/c/";

        urlPrefixes[6] = "http://images.example/touch/hb/c/";
        urlPrefixes[7] = "https://images.example/touch/hb/c/";
		urlPrefixes[8] = "http://downloads.example/jinfu/";
		urlPrefixes[9] = "https://downloads.example/jinfu/";
    }

    /**
     * MIME type for the known file extensions, or an empty string.
     */
    private String guessMimeType(String resUrl) {
        // Matches only the suffix, ignoring case; any other suffix, such as ".woff", returns "" so
        // getResource falls back to URLConnection's guesses.
        String mimeType = "";
        String lowerUrl = resUrl.toLowerCase();
        if (!TextUtils.isEmpty(lowerUrl)) {
            if (lowerUrl.endsWith(".html")) {
                mimeType = "text/html";
            } else if (lowerUrl.endsWith(".js")) {
                mimeType = "application/x-javascript";
            } else if (lowerUrl.endsWith(".css")) {
                mimeType = "text/css";
            } else if (lowerUrl.endsWith(".png")) {
                mimeType = "image/png";
            } else if (lowerUrl.endsWith(".gif")) {
                mimeType = "image/gif";
            } else if (lowerUrl.endsWith(".svg")) {
                mimeType = "image/svg+xml";
            } else if (lowerUrl.endsWith(".txt")) {
                mimeType = "text/plain";
            } else if (lowerUrl.endsWith(".jpg") || lowerUrl.endsWith(".jpeg")) {
                mimeType = "image/jpeg";
            }
        }
        return mimeType;
    }

    /**
     * Whether the file lies inside the given folder once the path is resolved.
     */
    private boolean isInsideDir(String baseDir, File file) throws IOException {
        // Canonical paths resolve ".", ".." and symbolic links before the prefix test, and the
        // trailing separator keeps a sibling such as "webapp2" from matching base "webapp".
        // Example: "mod/../../x" resolves above the base and gives false.
        String basePath = new File(baseDir + "/").getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Returns the local package prefix the url starts with, or null.
     *
     * @param resUrl resource url
     */
    protected String matchUrlPrefix(String resUrl) {
        // The first prefix in array order that the url starts with wins; a null or empty url gives
        // null.
        if (!TextUtils.isEmpty(resUrl)) {
            for (String urlPrefix : urlPrefixes) {
                if (resUrl.startsWith(urlPrefix)) {
                    return urlPrefix;
                }
            }
        }
        return null;
    }

    /**
     * Reports a web page error as error type 3.
     *
     * @param errorCode error code
     * @param errorDesc error description
     */
    public void reportCrash(WebappContext context, int errorCode, String errorDesc, String url) {
        // Nothing is sent for a null context; the context is not otherwise used.
        if (context != null) {
            SaveClientCrashReqBody requestBody = new SaveClientCrashReqBody();
            requestBody.errorType = "3";
            requestBody.errorCode = errorCode + "";
            requestBody.errorDesc = errorDesc;
            requestBody.url = url;
            WebappTrendReporter.reportClientCrash(requestBody);
        }
    }

    /**
     * Handles a url opened in the web view.
     *
     * @param context webapp context
     * @param url     url to open
     * @return false when the web view should load the url itself
     */
    public boolean handleUrl(WebappContext context, String url) {
        // A null context or empty url gives false. Otherwise true means the url was handled here;
        // false comes only from an external http or file url or an external url with no scheme.
        if (context != null && !TextUtils.isEmpty(url)) {
            if (url.toLowerCase(Locale.getDefault()).startsWith("tel:")) {
                try {
                    // The url is lowercased before parsing; if the dialer cannot be started, a
                    // toast is shown.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url.toLowerCase()));
                    context.getWebappActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast(context.getWebappActivity().getString(R.string.err_phone_tip), context.getWebappActivity());
                }
            } else {
                LogUtils.debug("wrn 打开链接", url);
                // Failures to open mail or SMS links are ignored and the url still counts as
                // handled.
                if (MailTo.isMailTo(url)) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent emailIntent = new Intent(Intent.ACTION_VIEW, uri);
                        context.getWebappActivity().startActivity(emailIntent);
                    } catch (Exception e) {

                    }
                } else if (url.startsWith("sms:")) {
                    try {
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        smsIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        context.getWebappActivity().startActivity(smsIntent);
                    } catch (Exception e) {

                    }
                } else if (isExternalUrl(context, url)) {
                    // Only a prefix test: any url starting with "http" or "file" goes to
                    // onPreLoadUrl and is then left to the web view.
                    if (url.startsWith("http") || url.startsWith("file")) {
                        context.getWebappUIManager().getUrlLoadHandler().onPreLoadUrl(context, url);
                    } else {
                        // other schemes are handed to the system, only from allowed pages
                        if (WebappUrlUtils.hasScheme(url)) {
                            // Other schemes leave the app only when the current page url passes
                            // isUrlAllowed; otherwise the navigation is dropped by returning true.
                            if (!WebappUrlUtils.isUrlAllowed(context.getIWebViewProvider().getUrl())) {
                                return true;
                            }
                            try {
                                Uri uri = Uri.parse(url);
                                Intent externalIntent = new Intent(Intent.ACTION_VIEW, uri);
                                context.getWebappActivity().startActivity(externalIntent);
                            } catch (Exception e) {

                            }
                            return true;
                        }
                    }
                    return false;
                } else {
                    // Links in the app's own schemes go to setConfig with the activity and count
                    // as handled.
                    WebappConfigHolder.getInstance().setConfig(context.getWebappActivity(),url,context);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Whether the url is none of the app's own schemes or links.
     *
     * @param context webapp context
     * @param resUrl  url to check
     * @return true for urls outside the app's routing
     */
    protected boolean isExternalUrl(WebappContext context, String resUrl) {
        // Internal means starting with one of these prefixes or the router's default scheme, or
        // containing "tcwv" anywhere; everything else is external. The context is not used.
        boolean isExternal = !(resUrl.startsWith("tctravel") || resUrl
                .contains("tcwv") || resUrl.startsWith("http://app-link.example/internal") ||
                resUrl.startsWith("tctclient") || resUrl.startsWith(RouteRequest.getDefaultScheme()));
        return isExternal;
    }

    /**
     * Serves a resource of a known prefix from the local package folder.
     *
     * @param context webapp context
     * @param resUrl  resource url
     * @return the local resource, or null
     */
    public WebResource getResource(WebappContext context, String resUrl) {
        // Returns null when context is null, the url matches no prefix, the path has fewer than
        // two segments, the file resolves outside the package folder, no MIME type is found or the
        // file cannot be opened.
        WebResource webResource = null;
        if (context != null) {
            String urlPrefix = matchUrlPrefix(resUrl);
            String pageUrl = context.getIWebappInfo().getUrl();
            long startTime = SystemClock.elapsedRealtime();
            try {
                // On an allowed page, resources from untrusted domains are logged and recorded;
                // other pages that are not IP urls have their host cached. Any exception here is
                // dropped, so serving goes on.
                if(WebUrlUtils.isAllowedUrl(pageUrl)){
                    if(!WebUrlUtils.isTrustedDomain(resUrl)){
                        LogUtils.warn("wrn webview","not in WhiteList resurl:"+resUrl + " pageUrl:" + pageUrl);
                        WebUrlUtils.addUrlRecord(pageUrl,resUrl);
                    }
                } else if(!TextUtils.isEmpty(pageUrl) && !WebUrlUtils.isIpUrl(pageUrl)){
                    WebUrlUtils.cacheUrlByHost(pageUrl);
                }
            }catch (Exception e){
            }
            long cost = SystemClock.elapsedRealtime() - startTime;
            // Bookkeeping that takes 5 ms or more is logged.
            if(cost >= 5){
                LogUtils.info("wrn webview","cost time:"+cost);
            }
            if (!TextUtils.isEmpty(urlPrefix)) {
                try {
                    // Strips the query and the fragment by keeping the shorter of two splits.
                    // Example: ".../hc/mod/a.js?v=1#top" gives ".../hc/mod/a.js" at "?" and
                    // ".../hc/mod/a.js?v=1" at "#", so the first is kept and removing the prefix
                    // leaves "mod/a.js".
                    String afterRemove = resUrl.split("\\?")[0];
                    String afterRemove1 = resUrl.split("#")[0];
                    String latString = afterRemove.length() > afterRemove1.length() ? afterRemove1 : afterRemove;
                    latString = latString.replace(urlPrefix, "");
                    String[] params = latString.split("/");
                    String webappDir = PatchPaths.getWebappDir(context.getWebappActivity());
                    // At least two segments, as in "mod/a.js", are needed, and the resolved file
                    // must stay inside the package folder.
                    if (params.length >= 2 && isInsideDir(webappDir, new File(webappDir + "/" + latString))) {
                        String fileName = params[params.length - 1];
                        String dstFile = webappDir + "/" + latString;
                        LogUtils.debug("wrn component", "src=" + resUrl + " dest=" + dstFile);
                        // A missing file throws here and ends in the catch below; on success the
                        // stream passes to the returned WebResource, which then owns it.
                        InputStream fis = new FileInputStream(new File(dstFile));
                        if (fis != null) {
                            // The type is taken from the suffix table first, then from the name
                            // through URLConnection, then from the stream's first bytes.
                            String mimeType = guessMimeType(fileName);
                            if (TextUtils.isEmpty(mimeType)) {
                                mimeType = URLConnection.guessContentTypeFromName(fileName);
                            }
                            if (TextUtils.isEmpty(mimeType)) {
                                mimeType = URLConnection.guessContentTypeFromStream(fis);
                            }
                            if (TextUtils.isEmpty(mimeType)) {
                                fis.close();
                                // previousLayoutIndex counts requests not served locally, while
                                // layoutTypeIndex counts those served.
                                WebappConstants.previousLayoutIndex++;
                            } else {
                                WebappConstants.layoutTypeIndex++;
                                webResource = new WebResource(mimeType, "UTF-8", fis);
                            }
                        }
                    }
                } catch (Exception e) {//File Not Found Exception
                    // Missing files and other errors also count as not served, and when a web view
                    // provider is present the first failing page url is kept in currentLayout
                    // while it is still empty.
                    LogUtils.debug("wrn webview", "get InputStream err");
                    WebappConstants.previousLayoutIndex++;
                    if (TextUtils.isEmpty(WebappConstants.currentLayout) && context.getIWebViewProvider() != null) {
                        WebappConstants.currentLayout = pageUrl;
                    }
                }
            }
        }
        return webResource;
    }

    /**
     * Injects the scripts that read the title and the share fields of the page.
     *
     * @param context webapp context
     * @param url     page url
     */
    public void registerShareBridges(WebappContext context, String url) {
        // Runs five scripts built by buildH5Script, one each for title, tcshareurl, tcshareimg,
        // tcsharetext and tcDesc; each callback is null, so no result comes back. context and its
        // web view provider must be non-null.
        context.getIWebViewProvider().evaluateJavascript(WebappHtmlUtils.buildH5Script("showSource", "title", true), null);
        context.getIWebViewProvider().evaluateJavascript(WebappHtmlUtils.buildH5Script("setTcshareurl", "tcshareurl", false), null);
        context.getIWebViewProvider().evaluateJavascript(WebappHtmlUtils.buildH5Script("setTcshareimg", "tcshareimg", false), null);
        context.getIWebViewProvider().evaluateJavascript(WebappHtmlUtils.buildH5Script("setTcsharetext", "tcsharetext", false), null);
        context.getIWebViewProvider().evaluateJavascript(WebappHtmlUtils.buildH5Script("setTcsharedesc", "tcDesc", false), null);
    }
}
