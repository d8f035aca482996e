/*
 * Probes a list of URLs on a background thread and reports how each one answered. doInBackground
 * passes its parameters to checkUrls, which opens a connection per URL and records the response
 * code and elapsed time in checkResults. onPostExecute then hands that list to WebappTrendReporter
 * on the main thread.
 */
package com.lanvedor.service.module.webapp.core.utils;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.entity.utils.CheckURLResultObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class UrlCheckTask extends AsyncTask {
    private ArrayList<CheckURLResultObject> checkResults = new ArrayList<>();
    /**
     * Always returns 0; the outcomes travel in checkResults, not in the return value.
     */
    protected Integer checkUrls(String... urls) {
        int count = urls.length;
        for (int i = 0; i < count; i++) {
            String url = urls[i];
            if (TextUtils.isEmpty(url))
                continue;
            CheckURLResultObject checkResult = new CheckURLResultObject();
            checkResult.url = url;

            long start = SystemClock.elapsedRealtime();
            // Stays -2 when building the URL, opening the connection or reading the code throws,
            // so failed URLs are still recorded with a distinct code.
            int responseCode = -2;
            try {
                URL myFileUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                responseCode = conn.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                checkResult.responseCode = responseCode;
                checkResult.time = SystemClock.elapsedRealtime() - start;
                checkResults.add(checkResult);
            }
        }
        return 0;
    }

    @Override
    protected void onPreExecute() {

    }

    protected void reportResults(Integer result) {
        super.onPostExecute(result);
        WebappTrendReporter.reportUrlChecks(checkResults);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return checkUrls((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        reportResults((Integer) o);
    }
}
