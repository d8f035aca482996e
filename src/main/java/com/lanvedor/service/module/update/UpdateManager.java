/*
 * Runs the in-app upgrade flow for one context. checkUpgrade reads the server's upgrade type. Type
 * 1 shows a non-cancelable tips dialog exclusively; type 2 queues a cancelable one through
 * DialogQueue unless it was shown recently for this version; type 3 starts a download with no UI.
 * Confirming the dialog registers the network and retry receivers and enqueues the download. The
 * shared DownloadCallback then updates the notification and progress dialog, installs the file
 * after a package and signature check, or reports failure. Success, cancellation and failure
 * handling each unregister the receivers.
 */
package com.lanvedor.service.module.update;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.lanvedor.R;
import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.service.config.AppConfig;
import com.lanvedor.service.module.prefs.HomepagePrefs;
import com.lanvedor.service.module.update.entity.resbody.GetUpInfoResBody;
import com.qualerel.download.DownloadCallback;
import com.qualerel.download.DownloadManager;
import com.qualerel.download.DownloadRequest;
import com.qualerel.download.entity.DownloadInfo;
import com.qualerel.download.error.DownloadException;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.NetworkUtils;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.utils.date.TimeValidator;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.string.BinaryFlagChecker;
import com.qualerel.utils.string.StringParser;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * 版本更新管理器，负责整个版本更新流程。
 *
 */
public class UpdateManager
{
	/**
	 * One id for every update notification, so each new post replaces the previous one.
	 */
	public static final int NOTIFICATION_ID = 3008;
	// 上下文对象
	private Context context;
	// 服务端返回的升级信息对象
	private GetUpInfoResBody upgradeInfo = null;
	// 正在执行的下载任务信息对象
	private DownloadRequest downloadRequest = null;
	// 已添加的下载任务ID
	private String downloadId = null;
	/**
	 * Parsed from the server's upgradeType: 1 forced, 2 optional, 3 silent download; 0 means no
	 * upgrade.
	 */
	private int upgradeType = 0;
	
	/**
	 * When true the tips dialog skips the queue and its show time is not cached. The tips show
	 * listener resets it after one use.
	 */
	private boolean suppressAdvert = false;
	/**
	 * Set once the queued tips dialog has been shown without suppression; later queueAdvert calls
	 * then release the queue slot instead of registering again.
	 */
	private boolean advertShown = false;
	
	private NetworkChangeReceiver networkReceiver = null;
	private DownloadRetryReceiver retryReceiver = null;
	/**
	 * These flags track whether each receiver is currently registered with the context.
	 */
	private boolean networkReceiverRegistered = false;
	private boolean retryReceiverRegistered = false;
	
	private UpdateDialog tipsDialog;
	private DownloadProgressDialog progressDialog;

	private FlightAnimationView flightView;

	// 升级弹窗监听（使用队列管理的方式启动的对话框）
	private DialogInterface.OnShowListener advertShowListener = new DialogInterface.OnShowListener()
	{
		@Override
		public void onShow(DialogInterface dialog)
		{

			// Called by DialogQueue, from showExclusive or tryShowNext, with a null dialog. The
			// version and show time are recorded only when not suppressed, and suppression is then
			// cleared so it covers a single show.
			if (!suppressAdvert)
			{
				advertShown = true;
				// 弹窗已经显示过，保存相关数据已供下次直接读取
				cacheVersionInfo();
			}
			suppressAdvert = false;
			tipsDialog.show();
			// Clears the whole queue so no other queued dialog is fired; the active key is set
			// again by the tips dialog's own show listener.
			DialogQueue.getInstance().reset();
		}
	};

	private DownloadCallback downloadCallback = new DownloadCallback()
	{
		@Override
		public void onCancel(String downloadId)
		{
			onDownloadCancelled();
		}

		@Override
		public void onProgress(String downloadId, long downloadedBytes, long totalBytes, int downloadPercent)
		{
			// Silent downloads skip the progress and failure UI; success still installs the file,
			// and cancellation still clears the notification.
			if (!isSilentDownload())
			{
				onDownloadProgress(downloadedBytes, totalBytes);
			}
		}

		@Override
		public void onFailed(String downloadId, DownloadException error)
		{
			// 静默下载时，失败时什么事情也不做
			if (!isSilentDownload())
			{
				onDownloadFailed(error);
			}
		}

		@Override
		public void onSuccess(String downloadId, String destinationPath)
		{
			onDownloadSuccess(destinationPath);
		}
	};

	public UpdateManager(Context context)
	{
		this.context = context;
	}

	private void showFlightAnimation(int x, int y)
	{
		// Adds the view as its own overlay window at the given point, anchored top-left and full
		// width. It is neither focusable nor touchable, so input still reaches the screen below,
		// and it is removed when its animation ends.
		flightView = new FlightAnimationView(context);
		flightView.setOnListener(new FlightAnimationView.AnimationEndListener()
		{
			@Override
			public void onFinished()
			{
				removeFlightView();
			}
		});

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
		params.x = x;
		params.y = y;
		params.height = LayoutParams.WRAP_CONTENT;
		params.width = LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.format = PixelFormat.TRANSLUCENT;
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_LAYOUT_IN_SCREEN;

		wm.addView(flightView, params);
	}

	/**
	 * 下载进度更新时的回调接口
	 * 
	 * @param downloadedBytes
	 *            已下载数据大小
	 * @param totalBytes
	 *            应下载数据总大小
	 */
	private void onDownloadProgress(long downloadedBytes, long totalBytes)
	{
		// 更新通知栏和进度对话框
		UpdateNotificationManager.getInstance().updateProgress(context, upgradeInfo.latestVersionNum, (int) downloadedBytes, (int) totalBytes);
		if (progressDialog != null)
		{
			// Example: 3,145,728 of 12,582,912 bytes gives 0.25 × 100 = 25.
			int percentage = (int) ((float) downloadedBytes / totalBytes * 100);
			progressDialog.updateProgress(percentage);
		}
	}

	private void createProgressDialog(final DownloadCancelListener cancelListener)
	{
		progressDialog = new DownloadProgressDialog(context);
		// Not cancelable by the system; the back key instead reaches the cancel listener through
		// onKeyDown.
		progressDialog.setCancelable(false);
		progressDialog.setCancelListener(cancelListener);
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialogInterface)
			{
				// Clears the active key so DialogQueue can show the next dialog.
				DialogQueue.getInstance().setActiveKey(null);
			}
		});
	}

	/**
	 * 下载出错时用户界面的处理
	 * 
	 * @param error
	 *            错误异常信息对象
	 */
	private void onDownloadFailed(DownloadException error)
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}

		// 致命错误，点击确定按钮关闭当前Activity
		ConfirmDialog.create(context, "下载失败,请重新打开应用程序", "确定", new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (context instanceof Activity)
				{
					((Activity) context).finish();
				}
			}
		}).setCancelable(false).show();

		// 检测异常的根源是不是网络，以便下载时提示不同的文本
		boolean networkErr = error.getCause() != null && error.getCause() instanceof IOException;

		// An IOException cause selects the network error text for the notification and the toast;
		// otherwise the toast shows the download error title.
		Intent intent = new Intent("action.update.CONTENT_CLICK");
		PendingIntent pi = PendingIntent.getBroadcast(context, 6666, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		String downloadError = context.getString(R.string.homepage_upgrade_download_error, upgradeInfo.latestVersionNum);
		String errorTxt = context.getString(networkErr ? R.string.homepage_net_error : R.string.homepage_download_error);
		// 更新提示信息
		UpdateNotificationManager.getInstance().showErrorNotification(downloadError, errorTxt, pi);
		ToastUtils.show(networkErr ? errorTxt : downloadError, context);

		reportStatus("-2");
		// 解除广播监听
		unregisterReceivers();
	}

	/**
	 * 下载成功时的UI处理
	 * 
	 * @param strFilePath
	 *            下载到手机上的文件的完整路径名
	 */
	private void onDownloadSuccess(String strFilePath)
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}

		// 关闭下载进度通知
		UpdateNotificationManager.getInstance().cancelNotification();
		// 安装下载好的文件
		installApk(strFilePath);
		reportStatus("0");
		// 解除广播监听
		unregisterReceivers();
	}

	/**
	 * 显示升级对话框
	 * 
	 * @param isForced
	 *            是否为强制升级。true，不可被取消 ; false，可被取消
	 */
	private void showUpgradeDialog(boolean isForced, DownloadCancelListener cancelListener)
	{
		// A tips dialog still on screen is closed before a new one is built, so only one exists at
		// a time.
		if (tipsDialog != null && tipsDialog.isShowing())
		{
			tipsDialog.dismiss();
			tipsDialog = null;
		}

		createTipsDialog(isForced, cancelListener);
		queueAdvert(isForced);
	}

	private void createTipsDialog(boolean isForced, final DownloadCancelListener cancelListener)
	{
		tipsDialog = new UpdateDialog(context, upgradeInfo.upgradeTips, !isForced);
		tipsDialog.setCancelable(true);

		// Only forced dialogs forward their dismissal to the caller's cancel listener.
		if (isForced)
		{
			tipsDialog.setCancelable(false);
			tipsDialog.setDismissListener(cancelListener);
		}

		tipsDialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override
			public void onShow(DialogInterface dialogInterface)
			{
				DialogQueue.getInstance().setActiveKey("updateadv");
			}
		});
		tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialogInterface)
			{
				// A forced dialog keeps the active key after dismissal, so DialogQueue shows
				// nothing else until the queue is reset or the progress dialog's dismissal clears
				// the key.
				if (!isForced)
				{
					DialogQueue.getInstance().setActiveKey(null);
				}
			}
		});

		tipsDialog.setUpdateDialogListener(new UpdateDialog.UpdateDialogListener()
		{
			@Override
			public void onConfirm()
			{
				// Receivers are registered before the download is enqueued, so network changes and
				// retry taps during the download are caught.
				registerReceivers();
				// 将升级任务添加到下载队列中
				downloadId = DownloadManager.getInstance().enqueue(downloadRequest, downloadCallback);
				if (isForced)
				{
					// The progress dialog is created once and reused on later confirmations.
					if (progressDialog == null)
					{
						createProgressDialog(cancelListener);
					}

					progressDialog.showCentered();
				}
				else
				{
					// 启动下载升级提示
					UpdateNotificationManager.getInstance().showDownloadStarted(upgradeInfo.latestVersionNum);
					// 显示一个切换到后台的提示，让用户知道已经切换到后台
					ToastUtils.show(context.getString(R.string.homepage_upgrading_background), context);
				}
			}

			@Override
			public void onClosed(int startX, int startY)
			{
				// Plays the flight animation from the point where the dialog was closed.
				showFlightAnimation(startX, startY);
			}
		});
	}

	private boolean isSilentDownload()
	{
		return upgradeType == 3;
	}

	/**
	 * 将普通自动升级弹出的升级提示对话框添加到对话框队列中去
	 * 
	 * @param isForced
	 *            是否为强制升级。true，不可被取消 ; false，可被取消
	 */
	private void queueAdvert(boolean isForced)
	{
		// suppressAdvert默认为false
		if (isForced || suppressAdvert)
		{
			// Forced or suppressed dialogs always go through showExclusive. It drops them if
			// another dialog is active.
			// 直接独占显示
			DialogQueue.getInstance().showExclusive("updateadv", advertShowListener);
		}
		else
		{
			// advertShown means this manager already showed the dialog, so the queue slot is
			// released rather than registered again; otherwise registering may show it at once if
			// it is the next ready key.
			if (advertShown)
			{
				// 如果弹窗已经显示过
				DialogQueue.getInstance().markDismissed("updateadv");
			}
			else
			{
				// 将弹窗添加到队列中
				DialogQueue.getInstance().register("updateadv", advertShowListener);
			}
		}
	}

	/**
	 * 安装下载好的文件
	 * 
	 * @param path
	 *            文件完整路径
	 */
	private void installApk(String path)
	{
		try
		{
			// The package is checked first; a mismatch only shows the install error toast.
			if (!isSignedAsInstalledApp(path))
			{
				ToastUtils.show(context.getString(R.string.homepage_upgrade_install_error), context);
				return;
			}
			Intent updateIntent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed because the context may not be an Activity.
			updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			updateIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			context.startActivity(updateIntent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ToastUtils.show(context.getString(R.string.homepage_upgrade_install_error), context);
		}
	}

	/**
	 * 校验下载的安装包与当前应用包名一致且签名相同
	 * 
	 * @param path
	 *            文件完整路径
	 */
	private boolean isSignedAsInstalledApp(String path)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			// Rejects an unreadable archive, one without signatures, or one for a different
			// package.
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| !context.getPackageName().equals(archiveInfo.packageName))
			{
				return false;
			}
			PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signatures pairwise in order, so both arrays must match
			// in length and order.
			return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * 升级状态上报，当前为空实现
	 * 
	 * @param status
	 *            操作状态
	 */
	private void reportStatus(String status)
	{

	}

	/**
	 * 判断本地记录的版本号是否与当前版本一致且记录仍然有效
	 * 
	 * @return 是否显示升级对话框。true，不显示 ; false, 显示
	 */
	private boolean isTipShownRecently()
	{
		// 默认显示升级对话框
		boolean hasShown = false;
		// While suppressed, this returns false, so the dialog shows whatever its history.
		if (!suppressAdvert)
		{
			// Example: version 5.1.0 with out-version 3 gives the key 5.1.03, the same
			// concatenation that cacheVersionInfo stores.
			String versionCode = AppConfig.version + AppUtils.getOutVersionNumber(LanveDorApplication.getApplication());

			// 上一次记录的版本号
			String lastVersion = HomepagePrefs.getPrefs().getString("upgrade_version", "");
			// 上一次显示升级提示的时间
			long lastLatestTime = HomepagePrefs.getPrefs().getLong("upgrade_latest_time", 0L);
			// 判断缓存记录是否有效
			hasShown = versionCode.equals(lastVersion) && TimeValidator.isWithinValidity(lastLatestTime);
			if (hasShown)
			{
				// Releasing the updateadv slot lets DialogQueue's count check pass without this
				// dialog when it is queued, so other queued dialogs are not held back.
				DialogQueue.getInstance().markDismissed("updateadv");
			}
		}

		return hasShown;
	}

	/**
	 * 缓存当前版本信息和显示时间
	 */
	private void cacheVersionInfo()
	{
		if (!suppressAdvert)
		{
			// Same key formula as isTipShownRecently.
			String versionCode = AppConfig.version + AppUtils.getOutVersionNumber(LanveDorApplication.getApplication());
			// 保存当前版本信息
			HomepagePrefs.getPrefs().putString("upgrade_version", versionCode);
			// 记录本次显示时间
			HomepagePrefs.getPrefs().putLong("upgrade_latest_time", DateProvider.getInstance().getCalendar().getTimeInMillis());
			HomepagePrefs.getPrefs().apply();
		}
	}

	private void registerReceivers()
	{
		// 监听网络变化
		IntentFilter networkFilter = new IntentFilter();
		networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The flags prevent double registration across repeated confirmations. unregisterReceivers
		// checks them because unregistering a receiver that is not registered throws.
		if (!networkReceiverRegistered)
		{
			networkReceiver = new NetworkChangeReceiver();
			context.registerReceiver(networkReceiver, networkFilter);
			networkReceiverRegistered = true;
		}

		// 监听通知栏点击，以便重新下载
		IntentFilter filter = new IntentFilter("action.update.CONTENT_CLICK");
		if (!retryReceiverRegistered)
		{
			retryReceiver = new DownloadRetryReceiver();
			context.registerReceiver(retryReceiver, filter);
			retryReceiverRegistered = true;
		}
	}

	// 下载取消时通知相关UI（如通知栏）
	private void onDownloadCancelled()
	{
		// Cancelling also drops the notification builder, so later progress, paused and error
		// updates are ignored until a new download start.
		UpdateNotificationManager.getInstance().cancelNotification();

		// 解除广播注册
		unregisterReceivers();
	}

	private void removeFlightView()
	{
		if (flightView != null)
		{
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(flightView);
		}
	}

	public void unregisterReceivers()
	{
		if (networkReceiver != null && networkReceiverRegistered)
		{
			context.unregisterReceiver(networkReceiver);
			networkReceiverRegistered = false;
		}

		if (retryReceiver != null && retryReceiverRegistered)
		{
			context.unregisterReceiver(retryReceiver);
			retryReceiverRegistered = false;
		}
	}

	// 根据服务端返回的升级信息和升级类型执行相应的升级流程
	public void checkUpgrade(GetUpInfoResBody body, DownloadCancelListener cancelListener)
	{
		// 服务端版本信息
		if (body != null)
		{
			// A missing or unparseable type becomes 0, which returns early below.
			upgradeType = StringParser.parseInt(body.upgradeType, 0);
			// 不需要升级时直接返回
			if (BinaryFlagChecker.isZero(body.isNeedUpgrade) || upgradeType == 0)
			{
				return;
			}

			// upgradeInfo must be set before the dialogs are built, since they read its tips and
			// version.
			upgradeInfo = body;
			// 升级包文件名
			String apkName = String.format("tcbusiness_update_%s.apk", upgradeInfo.latestVersionNum);
			// Example: latestVersionNum 6.2 gives tcbusiness_update_6.2.apk in the fixed
			// directory.
			downloadRequest = new DownloadRequest.Builder().setUrl(upgradeInfo.downloadUrl)
			// 升级文件统一保存到TCBusiness/load目录下
					.setDirectory("/sdcard/TCBusiness/load").setFileName(apkName).build();

			switch (upgradeType)
			{
			case 1:
				showUpgradeDialog(true, cancelListener);
				break;
			case 2:
				// 近期未显示过升级提示时才显示
				if (!isTipShownRecently())
				{
					showUpgradeDialog(false, cancelListener);
				}
				break;
			// The silent path neither keeps the returned id nor registers receivers.
			case 3:
				// 静默下载：直接将下载任务添加到队列中
				DownloadManager.getInstance().enqueue(downloadRequest, downloadCallback);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 为true时升级对话框直接独占显示，且不记录显示信息
	 * 
	 * @param suppressAdvert
	 */
	public void setSuppressAdvert(boolean suppressAdvert)
	{
		this.suppressAdvert = suppressAdvert;
	}

	// 网络改变监听器，在下载任务未完成时提示暂停或重新开始下载
	private class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleNetworkChange(context);
		}

		private void handleNetworkChange(Context context) {
			// 存在升级信息和下载任务时才处理
			if (upgradeInfo != null && downloadRequest != null) {
				DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(downloadRequest);
				// Acts only while the tracked download is incomplete.
				if (info != null && info.getDownloadedBytes() < info.getTotalBytes()) {
					int networkType = NetworkUtils.getNetworkTypeCode(context);
					// Code 0 does nothing; other codes below 4 post a paused notification whose
					// tap broadcasts the retry action; higher codes re-enqueue the download
					// directly.
					if (networkType == 0) {
						return;
					} else if (networkType < 4) {
						// 提示一个暂停通知
						Intent intent = new Intent("action.update.CONTENT_CLICK");
						PendingIntent pi = PendingIntent.getBroadcast(context, 6666, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						String pauseTxt = context.getString(R.string.homepage_upgrade_download_pause, upgradeInfo.latestVersionNum);
						String netChangeTxt = context.getString(R.string.homepage_upgrade_net_change);

						UpdateNotificationManager.getInstance().showPausedNotification(pauseTxt, netChangeTxt, pi);
					} else {
						downloadId = DownloadManager.getInstance().enqueue(downloadRequest, downloadCallback);
					}
				}
			}
		}
	};

	// 点击通知栏时重新开始下载任务
	private class DownloadRetryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Re-enqueues the same request when a notification carrying the retry action is
			// tapped.
			downloadId = DownloadManager.getInstance().enqueue(downloadRequest, downloadCallback);
		}
	};
}
