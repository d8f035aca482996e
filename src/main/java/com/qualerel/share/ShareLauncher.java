/*
 * Starts a share on the UI thread and routes its results back to that thread. Each convenience
 * method converts its data object to ShareSDK params and passes a ShareTheme to share. share
 * initialises MobSDK, wraps the caller's listener (or a toast-showing default) in
 * ThreadSafeListener, and hands listener, content and params to the provider's PlatformImpl.
 * ThreadSafeListener calls through directly on the main thread; otherwise it packs the callback
 * into a Message that ResultHandler unpacks on the UI thread. errorCode and ToastListener turn
 * failures into toasts.
 */
package com.qualerel.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.qualerel.share.params.AddressShareData;
import com.qualerel.share.params.MusicShareData;
import com.qualerel.share.params.WebpageShareData;
import com.qualerel.share.params.WeiboShareData;
import com.qualerel.share.support.SharePlatformRegistry;

import java.util.HashMap;

/**
 * 分享调用入口，必须确保在UI线程调用该入口的方法。
 */
public final class ShareLauncher {

	/**
	 * 分享到微信朋友。
	 * @param context			需要的上下文对象
	 * @param musicShareData	分享数据
	 * @param listener			分享回调
	 */
	public static void shareWechat(Context context, MusicShareData musicShareData, PlatformActionListener listener) {
		// Each of the six wrappers only picks the ShareTheme constant and the params converter;
		// every check and the listener wrapping happen in share.
		share(context, ShareTheme.DIRECT_WECHAT, MusicShareData.toShareParams(musicShareData), listener);
	}

	/**
	 * 分享到微信朋友圈。
	 * @param context			需要的上下文对象
	 * @param musicShareData	分享数据
	 * @param listener			分享回调
	 */
	public static void shareWechatMoments(Context context, MusicShareData musicShareData, PlatformActionListener listener) {
		share(context, ShareTheme.DIRECT_WECHAT_MOMENTS, MusicShareData.toShareParams(musicShareData), listener);
	}

	/**
	 * 添加到微信收藏。
	 * @param context			需要的上下文对象
	 * @param musicShareData	分享数据
	 * @param listener			分享回调
	 */
	public static void shareWechatFavorite(Context context, MusicShareData musicShareData, PlatformActionListener listener) {
		share(context, ShareTheme.DIRECT_WECHAT_FAVORITE, MusicShareData.toShareParams(musicShareData), listener);
	}

	/**
	 * 分享到新浪微博。
	 * @param context			需要的上下文对象
	 * @param weiboShareData	分享数据
	 * @param listener			分享回调
	 */
	public static void shareWeibo(Context context, WeiboShareData weiboShareData, PlatformActionListener listener) {
		share(context, ShareTheme.DIRECT_SINA_WEIBO, WeiboShareData.toShareParams(weiboShareData), listener);
	}

	/**
	 * 分享到手机QQ。
	 * @param context				需要的上下文对象
	 * @param webpageShareData		分享数据
	 * @param listener				分享回调
	 */
	public static void shareQq(Context context, WebpageShareData webpageShareData, PlatformActionListener listener) {
		share(context, ShareTheme.DIRECT_QQ, WebpageShareData.toShareParams(webpageShareData), listener);
	}

	/**
	 * 发送短信。
	 * @param context				需要的上下文对象
	 * @param addressShareData		分享数据
	 * @param listener				分享回调
	 */
	public static void shareSms(Context context, AddressShareData addressShareData, PlatformActionListener listener) {
		share(context, ShareTheme.DIRECT_SHORT_MESSAGE, AddressShareData.toShareParams(addressShareData), listener);
	}

	// share content
	private static ShareContent shareContent;

	/**
	 * Makes sure callbacks reach the wrapped listener on the main thread. The arg1 codes (1
	 * complete, 2 error, 3 cancel) and the map keys "platform", "hashMap" and "throwable" must
	 * match what ResultHandler reads.
	 */
	private static class ThreadSafeListener implements PlatformActionListener {
		private PlatformActionListener listener;
		private ResultHandler handler;

		private ThreadSafeListener(PlatformActionListener listener){
			this.handler = new ResultHandler(listener);
			this.listener = listener;
		}

		@Override
		public void onCancel(Platform platform, int action) {
			if (isMainThread()){
				listener.onCancel(platform, action);
			}else{
				// Off the main thread the call is deferred: arg2 carries the action and the map
				// carries the platform, and UIHandler delivers the message to ResultHandler.
				Message msg = Message.obtain();
				msg.arg1 = 3;
				msg.arg2 = action;
				HashMap<String, Object> resultMap = new HashMap<>();
				resultMap.put("platform", platform);
				msg.obj = resultMap;
				UIHandler.sendMessage(msg, handler);
			}
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> resultMap) {
			if (isMainThread()){
				listener.onComplete(platform, action, resultMap);
			}else{
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.arg2 = action;
				HashMap<String, Object> results = new HashMap<>();
				results.put("platform", platform);
				results.put("hashMap", resultMap);
				msg.obj = results;
				UIHandler.sendMessage(msg, handler);
			}
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			if (isMainThread()){
				listener.onError(platform, action, throwable);
			}else{
				Message msg = Message.obtain();
				msg.arg1 = 2;
				msg.arg2 = action;
				HashMap<String, Object> results = new HashMap<>();
				results.put("platform", platform);
				results.put("throwable", throwable);
				msg.obj = results;
				UIHandler.sendMessage(msg, handler);
			}
		}

	}

	/**
	 * Receives ThreadSafeListener's messages. It reads arg1 to choose the callback and arg2 as the
	 * action, and casts the map entries back to their types. An arg1 outside 1 to 3 is ignored,
	 * and each branch skips a null listener.
	 */
	private static class ResultHandler implements Handler.Callback {
		private PlatformActionListener listener;

		private ResultHandler(PlatformActionListener listener){
			this.listener = listener;
		}

		@Override
		public boolean handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> results = (HashMap<String, Object>)msg.obj;
			Platform platform = (Platform)results.get("platform");
			switch (msg.arg1){
			case 1:{ // 成功
				if (listener!=null)
					listener.onComplete(platform, msg.arg2, (HashMap<String, Object>)results.get("hashMap"));
				break;
			}
			case 2:{ // 失败
				if (listener!=null)
					listener.onError(platform, msg.arg2, (Throwable)results.get("throwable"));
				break;
			}
			case 3:{ // 取消
				if (listener!=null)
					listener.onCancel(platform, msg.arg2);
				break;
			}
			}
			return false;
		}

	}

	/**
	 * True only on the thread that owns the main Looper; both the guard in share and
	 * ThreadSafeListener depend on it.
	 */
	private static boolean isMainThread(){
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}
	/**
	 * 发起一次分享操作，必须确保在UI线程调用该方法。
	 * @param context				需要的上下文对象
	 * @param provider				分享方式
	 * @param shareParams			分享参数，不同的合作商需要不同的参数
	 * @param listener				用于监听分享结果的回调对象
	 */
	public static void share(Context context, ShareImplProvider provider, Platform.ShareParams shareParams,
			PlatformActionListener listener) {
		// Called from any other thread, share returns without starting anything and without
		// notifying the listener.
		if (!isMainThread()) return;
		// Only the application context reaches the impl, the default ToastListener and MobSDK, so
		// none of them holds the caller's Activity.
		Context appContext = context.getApplicationContext();

		ThreadSafeListener listenerDecorator;
		if (listener==null){
			listenerDecorator = new ThreadSafeListener(new ToastListener(appContext));
		}else{
			listenerDecorator = new ThreadSafeListener(listener);
		}

		// MobSDK is initialised with the registry's key and secret on every call, before the impl
		// touches any ShareSDK platform.
		MobSDK.init(appContext, SharePlatformRegistry.getAppKey(), SharePlatformRegistry.getAppSecret());
		// ShareTheme holds one impl per constant, so these setters overwrite the listener and
		// content that an earlier share left on the same instance.
		PlatformImpl impl = provider.getImpl();
		impl.setListener(listenerDecorator);
		impl.setContent(shareContent);
		impl.share(appContext, shareParams);
	}

	/**
	 * Maps a failure to a string resource, or to -1 when the raw message should be shown.
	 * Client-missing and not-supported exceptions are matched first, by simple class name. After
	 * that an empty message gives the generic error, and only then does the ShortMessage platform
	 * get its own text. Example: a QQ failure with message "timeout" yields -1, and ToastListener
	 * shows 分享失败：timeout.
	 */
	private static int errorCode(Platform platform, Throwable throwable) {
		// 客户端未安装
		String clzName = throwable.getClass().getSimpleName();
		if ("WechatClientNotExistException".equals(clzName)){
			return R.string.share_error_wechat_client_not_exist;
		}else if ("WechatTimelineNotSupportedException".equals(clzName)){
			return R.string.share_error_wechat_not_support_moments;
		}else if("WechatFavoriteNotSupportedException".equals(clzName)){
			return R.string.share_error_wechat_not_support_favorite;
		}else if ("QQClientNotExistException".equals(clzName)){
			return R.string.share_error_qq_client_not_exist;
		}else{
			if (TextUtils.isEmpty(throwable.getMessage())) {
				return R.string.share_error;
			}else if ("ShortMessage".equals(platform.getName())){
				return R.string.share_error_sms_client_not_exist;
			}else {
				return -1;
			}
		}
	}

	private static void showToastRes(Context context, int resId){
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	private static void showToast(Context context, CharSequence text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Default listener that share uses when it receives null; it shows a short toast for cancel,
	 * success and each error.
	 */
	public static class ToastListener implements PlatformActionListener {
		private Context context;

		public ToastListener(Context context){
			this.context = context;
		}

		@Override
		public void onCancel(Platform arg0, int arg1) {
			showToastRes(context, R.string.share_cancel);
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			showToastRes(context, R.string.share_success);
		}

		@Override
		public void onError(Platform platform, int arg1, Throwable throwable) {
			int errorCode = errorCode(platform, throwable);
			// -1 means errorCode found no resource, so the throwable's own message is appended to
			// a fixed prefix.
			if (errorCode==-1) {
				showToast(context, "分享失败：" + throwable.getMessage());
			}else{
				showToastRes(context, errorCode);
			}
		}
	}

}
