/*
 * Turns hybrid-module measurements into TrendClient reports: patch errors, HTTPS URL checks and ad
 * resources loaded by pages. Numeric values are not sent raw. bucketLabel maps them onto fixed
 * bucket tables and returns range labels such as "60-80", "<0" or ">=1000". Report methods catch
 * their own exceptions, so a reporting failure is never passed on to the caller.
 */
package com.lanvedor.service.module.webapp.core.utils;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.service.module.webapp.core.entity.http.reqbody.SaveClientCrashReqBody;
import com.lanvedor.service.module.webapp.core.entity.utils.CheckURLResultObject;
import com.lanvedor.service.module.webapp.core.utils.download.PatchPaths;
import com.qualerel.go.module.trend.hybrid.TrendHybridAdResource;
import com.qualerel.go.module.trend.hybrid.TrendHybridHttpsCheck;
import com.qualerel.go.module.trend.hybrid.TrendHybridPatchError;
import com.qualerel.trend.TrendClient;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.string.StringParser;

import java.util.ArrayList;

public class WebappTrendReporter {

    /**
     * Each table must be sorted ascending and begin at 0, because bucketLabel stops at the first
     * bound greater than the value.
     */
    private static int[] rangeBucketsLarge = new int[]{0, 20, 40, 60, 80, 100, 150, 200, 250, 300, 400, 500, 600, 800,
            1000, 1500, 2000, 4000, 6000, 10000};
    private static int[] countBuckets = new int[]{0, 20, 40, 60, 80, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000};
    private static int[] timeBuckets = new int[]{0, 50, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000, 1500, 2000, 3000,
            4000, 5000, 6000, 8000, 10000};

    private static String bucketLabel(int val, int[] buckets) {
        return bucketLabel(val, buckets, 1);
    }

    /**
     * Rate scales only the comparison bounds, not the printed label. With rate 10, a value of 250
     * is checked against 200, 400 and so on, but the label still shows the raw table entries.
     */
    private static String bucketLabel(int val, int[] buckets, int rate) {
        // A value of 0 yields null instead of a label, so reports built from a missing or
        // unparsable number carry a null field.
        if (buckets == null || buckets.length == 0 || val == 0) {
            return null;
        }
        int pos = 0;
        int min = 0;
        int max = 0;
        // This leaves min at the last bound the value reaches. For example, 75 against
        // countBuckets passes 0, 20, 40 and 60, then stops at 80, so min is 3 and max is 4.
        for (int i = 0, length = buckets.length; i < length; i++) {
            int bucket = buckets[i];
            if (val >= bucket * rate) {
                pos = i;
                min = i;
                max = i + 1;
            } else {
                break;
            }
        }
        // 超过最大区间时取最后一个区间
        if (max == buckets.length) {
            // For example, 1200 against countBuckets passes every bound up to 1000 at index 14, so
            // max becomes 15, equal to the length, and is pulled back to 14.
            max = min;
        }
        // This is reached only when the value is below the first bound, such as a negative number
        // against a table starting at 0, and gives "<0".
        if (pos == 0 && max == 0) {
            return "<" + buckets[max];
        }
        if (min == max) {
            // The open-ended case from above: 1200 gives ">=1000".
            return ">=" + buckets[max];
        }
        // The normal case: 75 gives "60-80".
        return buckets[min] + "-" + buckets[max];
    }

    public static void reportClientCrash(SaveClientCrashReqBody params) {
    }

    public static void reportPatchError(String errType, String strSuccCount) {
        // Sends the four detail fields as empty strings.
        reportPatchErrorDetail(errType, strSuccCount, "", "", "", "");
    }

    public static void reportPatchErrorDetail(String errType, String strSuccCount, String patchError, String project, String localVersion, String serverVersion) {
        try {
            // A success count that is empty, unparsable or "0" parses to 0, so bucketLabel returns
            // null for it. The other text fields are normalised from null or empty to "".
            TrendClient.create(TrendHybridPatchError.class).errType(errType)
                    .successCount(bucketLabel(StringParser.parseInt(strSuccCount, 0), countBuckets))
                    .patchErr(TextUtils.isEmpty(patchError) ? "" : patchError)
                    .project(TextUtils.isEmpty(project) ? "" : project)
                    .localVersion(TextUtils.isEmpty(localVersion) ? "" : localVersion)
                    .serverVersion(TextUtils.isEmpty(serverVersion) ? "" : serverVersion)
            ;
        } catch (Exception e) {
        }
    }

    public static void reportUrlChecks(ArrayList<CheckURLResultObject> checkResults) {
        // A null or empty list sends nothing and skips the telephony lookup.
        if (checkResults == null || checkResults.size() == 0) {
            return;
        }
        try {
            for (CheckURLResultObject checkResult : checkResults) {
                if (checkResult == null) {
                    continue;
                }
                TelephonyManager telephonyManager = (TelephonyManager) LanveDorApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                // A missing telephony service maps to -1. That value is never SIM_STATE_READY, so
                // the next line reads the operator only when telephonyManager is non-null.
                int simState = telephonyManager == null ? -1 : telephonyManager.getSimState();
                String operator = simState == TelephonyManager.SIM_STATE_READY ? telephonyManager.getSimOperator() : "";
                if (operator == null) {
                    operator = "";
                }
                // The check time is cast to int before bucketing, so values beyond the int range
                // wrap around. The response code is sent as text and the carrier may be "".
                TrendClient.create(TrendHybridHttpsCheck.class).time(bucketLabel((int) checkResult.time, timeBuckets)).domain(checkResult.url)
                        .httpCode("" + checkResult.responseCode).carrier(operator + "");
            }
        } catch (Exception e) {
        }
    }

    public static void reportAdResources(ArrayList<String> pageUrls, ArrayList<String> resourceUrls) {
        // Measures the method's own run time, which is logged at debug level after the loop.
        long s = SystemClock.elapsedRealtime();
        if (pageUrls != null && pageUrls.size() > 0 && resourceUrls != null && resourceUrls.size() > 0) {
            // The two lists are paired by index, up to the shorter one's length; an empty resource
            // at an index skips that pair.
            for (int i = 0; i < pageUrls.size() && i < resourceUrls.size(); i++) {
                String resource = resourceUrls.get(i);
                if (TextUtils.isEmpty(resource)) {
                    continue;
                }
                String[] strings = resource.split("\\?");
                // Only the part before the first "?" is reported, so query strings are dropped
                // from the resource URL.
                resource = strings[0];
                TrendHybridAdResource adResource = TrendClient.create(TrendHybridAdResource.class);

                String page = pageUrls.get(i);
                if (page == null) {
                    page = "";
                }

                adResource.resource(resource);

                String[] rsc = resource.split("/");
                if (rsc.length >= 3) {
                    String website = rsc[0] + "//" + rsc[2] + ((rsc.length >= 5 ? rsc[3] : "") != null ? (TextUtils.isEmpty(rsc.length >= 5 ? rsc[3] : "") ? "" : ("/" + rsc[3])) : "");
                    String domain = rsc[0] + "//" + rsc[2];
                    adResource.website(website).domain(domain);

                    String pageSite = "";
                    String project = null;

                    if (page.startsWith("file")) {
                        String patchDir = PatchPaths.getWebappDir(LanveDorApplication.getApplication()) + "/";
                        page = page.replace("file://" + patchDir, "");
                        if (!TextUtils.isEmpty(page)) {
                            String[] split = page.split("/");
                            project = split[0];
                        }
                    }

                    adResource.page(page);

                    String[] pag = page.split("/");
                    // A page site is derived only for pages with no project, using the same
                    // scheme//host/first-segment rule as the website.
                    if (TextUtils.isEmpty(project) && pag.length >= 3) {
                        pageSite = pag[0] + "//" + pag[2] + ((pag.length >= 5 ? pag[3] : "") != null ? (TextUtils.isEmpty(pag.length >= 5 ? pag[3] : "") ? "" : ("/" + pag[3])) : "");
                    }


                    adResource.pageSite(pageSite).project(!TextUtils.isEmpty(project) ? project : "");
                }

            }
        }
        long e = SystemClock.elapsedRealtime();
        LogUtils.debug("wrn ad", "time:" + (e - s));
    }
}
