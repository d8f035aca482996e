/*
 * Resolves domains to a usable request target and caches the result per domain for callers of
 * obtain. On a cache miss, obtain returns a plain-domain entry at once and queues background work
 * on a single-thread executor. That work first probes the domain over HTTPS. If the probe fails,
 * it asks IPGetter for candidate IPs and probes each one, with the domain as host header, until
 * one answers below 500. A non-null result is stored in mDnsInfoMap, while null is not cached, so
 * the next obtain tries again. mLockQueue, guarded by mLock, records domains whose resolution is
 * running so they are not queued again meanwhile.
 */
package com.qualerel.webdns;

import android.text.TextUtils;

import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.Dispatcher;
import com.qualerel.netframe.serv.request.UrlRequest;
import com.qualerel.webdns.DnsCallback.DnsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HttpDns 的处理逻辑：
 * <p>
 * 首先，进行正常域名访问，如果域名访问失败，则去调用httpDns 的接口获取ip。
 * <p>
 * 接着，逐个对ip进行请求测试，获取到第一个可用的ip，并按域名缓存结果。
 */
public class HttpDns {

    public static HttpDns get() {
        return HttpDns.Singleton.INSTANCE;
    }

    private IPGetter mIpGetter;

    /**
     * Cache of resolved entries by domain. Only the single-argument retrieve writes to it, and
     * this class never removes entries.
     */
    final ConcurrentHashMap<String, DnsInfo> mDnsInfoMap;
    final ExecutorService mExecutor;
    /**
     * Domains whose resolution task is currently running; every access goes through mLock.
     */
    final List<String> mLockQueue = new ArrayList<>();
    final byte[] mLock = new byte[0];

    private HttpDns() {
        mIpGetter = new IPGetter();
        mDnsInfoMap = new ConcurrentHashMap<>();
        // One worker thread, so queued domains resolve one after another in submission order.
        mExecutor = Executors.newSingleThreadExecutor();
    }

    private boolean check(String ip, final String host) throws HttpException {
        RealHeaders headers = new RealHeaders();
        headers.addHeader("host", host);
        // Connects to the bare IP over HTTPS while the host header carries the domain, and
        // buildIpNetEngine checks the certificate against that domain.
        NetRequest request = RequestFactory.create(new UrlRequest("https://" + ip, headers), null);
        Dispatcher engine = TaskUtils.buildIpNetEngine(host);
        RealResponse response = engine.newCall(request).execute();
        // Any status below 500, including 4xx, counts as reachable. Only a server error or a
        // thrown HttpException rejects the IP.
        return response.code() < 500;
    }

    private DnsInfo doDomainGet(String domain) throws HttpException {
        Dispatcher engine = ChainContext.getRequestFactory(ChainContext.Type.BACKGROUND);
        NetRequest built = NetRequest.get("https://" + domain);
        RealResponse response = engine.newCall(built).execute();

        int code = response.code();
        // A 5xx response is turned into an exception, so get falls back to HTTP DNS exactly as it
        // does on a network failure.
        if (code >= 500) {
            throw new HttpException(-51, "response code is :" + code);
        }

        return new DnsInfo(domain, "", false);
    }

    private DnsInfo doHttpDnsGet(String domain) {

        HttpDnsBody body = mIpGetter.retrieve(domain);

        if (body != null) {
            ArrayList<String> ips = body.ips;

            int cap = ips == null ? 0 : ips.size();
            // IPs are tried in list order and the first that passes check wins. Empty entries are
            // skipped, and a failing probe moves on to the next IP. A null body or a missing ips
            // list gives null.
            for (int i = 0; i < cap; i++) {
                try {
                    String ip = ips.get(i);
                    if (!TextUtils.isEmpty(ip) && check(ip, domain)) {
                        return new DnsInfo(ip, domain, true);
                    }

                } catch (HttpException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Returns null only when the domain probe fails and no IP passes check.
     */
    private DnsInfo get(String domain) {
        DnsInfo dnsInfo = null;

        try {
            dnsInfo = doDomainGet(domain);
        } catch (HttpException e) {
            dnsInfo = doHttpDnsGet(domain);
        }

        return dnsInfo;
    }

    private void lock(String domain) {
        synchronized (mLock) {
            mLockQueue.add(domain);
        }
    }

    private void unlock(String domain) {
        synchronized (mLock) {
            mLockQueue.remove(domain);
        }
    }

    private boolean tryLock(String domain) {
        synchronized (mLock) {
            return mLockQueue.contains(domain);
        }
    }

    public void retrieve(final String domain) {
        retrieve(domain, new DnsCallback() {
            @Override
            public void callback(DnsInfo dnsInfo) {
                if (dnsInfo != null) {
                    mDnsInfoMap.put(domain, dnsInfo);
                }
            }
        });
    }

    private void retrieve(final String domain, final DnsCallback callback) {
        if (!tryLock(domain)) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The domain is marked before resolving and cleared after the callback, so
                    // tryLock reports it busy for the whole run.
                    lock(domain);
                    DnsInfo dnsInfo = get(domain);
                    callback.callback(dnsInfo);
                    unlock(domain);
                }
            });
        }

    }

    /**
     * 返回已缓存的结果；没有缓存时后台开始解析，并先返回直接使用域名的结果。
     */
    public DnsInfo obtain(String domain) {
        // A cached entry, possibly an IP entry, is returned as is. Otherwise the caller gets the
        // plain domain right away while resolution runs in the background.
        if (mDnsInfoMap.containsKey(domain)) {
            return mDnsInfoMap.get(domain);
        } else {
            retrieve(domain);
            DnsInfo dnsInfo = new DnsInfo(domain, "", false);
            return dnsInfo;
        }
    }


    /**
     * A null array is ignored; each element is queued exactly as a single retrieve call would
     * queue it.
     */
    public void retrieve(String[] domains) {
        if (domains != null) {
            for (String domain : domains) {
                retrieve(domain);
            }
        }
    }

    public static class Singleton {
        /**
         * Created when Singleton is first loaded, which the first call to get triggers.
         */
        public static HttpDns INSTANCE = new HttpDns();
    }
}
