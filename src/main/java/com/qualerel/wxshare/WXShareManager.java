/*
 * Single entry point for sharing. setConfig stores the app ID, bitmap loader and event listener,
 * and each share call builds the executor named by a ShareExecutorEnums value and runs it. The
 * first share creates the platform API object and registers the response receiver, and later calls
 * reuse both. Results come back through that receiver, which is pointed at the latest listener and
 * given a share type.
 */
package com.qualerel.wxshare;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.wxshare.executor.ShareExecutor;
import com.qualerel.wxshare.executor.ShareExecutorEnums;
import com.qualerel.wxshare.entity.ShareContent;

import java.lang.reflect.InvocationTargetException;

public class WXShareManager {

    private ShareEventListener eventListener;
    private BitmapLoader bitmapLoader;
    private IWXAPI api;
    private WXRspReceiverUtil.WXRspReceiver receiver;
    private String appId;

    /**
     * The singleton is created lazily, when getInstance first loads Holder.
     */
    private static class Holder {
        static WXShareManager INSTANCE = new WXShareManager();
    }

    public static WXShareManager getInstance() {
        return Holder.INSTANCE;
    }

    public void share(Context context, ShareContent content, ShareResultListener listener) {
        shareWithExecutor(context, ShareExecutorEnums.THREE_GRID, content, listener);
    }

    public void shareWithExecutor(Context context, ShareExecutorEnums executorEnums, ShareContent content, ShareResultListener listener) {
        if (executorEnums != null) {
            registerApp(context, appId);
            Class<? extends ShareExecutor> clazz = executorEnums.getClazz();
            Class<?>[] params = {IWXAPI.class, BitmapLoader.class};
            try {
                // Each executor type needs a public constructor taking IWXAPI and BitmapLoader;
                // reflection failures are printed and swallowed, which leaves the receiver's
                // listener and type as they were.
                ShareExecutor executor = clazz.getConstructor(params).newInstance(api, bitmapLoader);
                executor.setContent(content);
                executor.setEventListener(eventListener);
                executor.setResultListener(listener);
                executor.execute(context);
                receiver.setListener(listener);
                // -1 marks the generic share, and the named share methods overwrite it after this
                // returns; the type is read only when a response broadcast reaches the receiver.
                receiver.setShareType(-1);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
    }

    public void registerApp(Context context, String appId) {
        this.appId = appId;
        // The API and receiver are created on the first call only, with the appId given then;
        // later calls just update the stored appId.
        if (this.api == null) {
            this.api = WXAPIFactory.createWXAPI(context, appId, true);
            this.api.registerApp(appId);
            this.receiver = WXRspReceiverUtil.register(context);
        }
    }

    public void setConfig(String appId, BitmapLoader bitmapLoader, ShareEventListener eventListener) {
        this.eventListener = eventListener;
        this.bitmapLoader = bitmapLoader;
        this.appId = appId;
    }

    public void shareToFriend(Context context, ShareContent content, ShareResultListener listener) {
        shareWithExecutor(context, ShareExecutorEnums.SHARE_TO_FRIEND, content, listener);
        receiver.setShareType(1);
    }

    public void shareToCircle(Context context, ShareContent content, ShareResultListener listener) {
        shareWithExecutor(context, ShareExecutorEnums.SHARE_TO_CIRCLE, content, listener);
        receiver.setShareType(2);
    }

    public void addToFavor(Context context, ShareContent content, ShareResultListener listener) {
        shareWithExecutor(context, ShareExecutorEnums.ADD_TO_FAVOR, content, listener);
        receiver.setShareType(3);
    }

}
