/*
 * Owns the single update notification through one shared instance. showDownloadStarted creates the
 * builder and posts an indeterminate notification. Progress, paused and error updates reuse that
 * builder and are ignored while it is null. cancelNotification drops the builder and removes the
 * notification, so the next download has to begin again with showDownloadStarted.
 */
package com.lanvedor.service.module.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanvedor.R;
import com.lanvedor.application.LanveDorApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 升级通知管理器，负责显示升级时的通知栏
 * 
 */
public class UpdateNotificationManager {
	private NotificationManager notificationManager;
	private NotificationCompat.Builder builder;

	private static class NotificationHolder {
		private final static UpdateNotificationManager instance = new UpdateNotificationManager();
	}

	public static UpdateNotificationManager getInstance() {
		return NotificationHolder.instance;
	}

	private UpdateNotificationManager() {
		notificationManager = (NotificationManager) LanveDorApplication.getApplication().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * @param context
	 *            上下文对象
	 * @param latestVerStr
	 *            最新版本号
	 * @param downloaded
	 *            已经下载的大小（B）
	 * @param total
	 *            总大小（B）
	 */
	public void updateProgress(Context context, String latestVerStr, int downloaded, int total) {
		if (builder != null) {
			// Example: 512 of 2048 bytes gives 25; sizes are shown in megabytes, so 1,572,864
			// bytes appears as 1.5MB.
			int percentage = (int) (downloaded * 1.0f / total * 100);
			String progressTxt = String.format("%sMB/%sMB", bytesToMb(downloaded, 20), bytesToMb(total, 20));

			// The content intent is cleared on each progress update, replacing any retry intent
			// set by the error or paused state.
			builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getString(R.string.homepage_upgrade_process, latestVerStr)).setContentText(progressTxt)
					.setProgress(100, percentage, false).setContentInfo(percentage + " %").setContentIntent(null);
			notificationManager.notify(UpdateManager.NOTIFICATION_ID, builder.build());
		}
	}

	public void showDownloadStarted(String latestVerStr) {
		// Does nothing while a builder exists, so repeated starts keep the current notification.
		if (builder == null) {
			// An empty version gives an empty title suffix; otherwise it gets a V prefix, as in
			// V6.2.
			String upgradeTitle = TextUtils.isEmpty(latestVerStr) ? "" : "V" + latestVerStr;

			Context context = LanveDorApplication.getApplication();
			builder = new NotificationCompat.Builder(context).
					setContentTitle(context.getString(R.string.homepage_upgrade_process, upgradeTitle)).
					setTicker("开始下载...").
					setContentIntent(null).
					setProgress(100, 0, true).
					setSmallIcon(R.drawable.ic_launcher);

			notificationManager.notify(UpdateManager.NOTIFICATION_ID, builder.build());
		}
	}

	public void showErrorNotification(String downloadTxt, String retryTxt, PendingIntent pi) {
		if (builder != null) {
			builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(downloadTxt).setContentText(retryTxt).setContentIntent(pi);
			notificationManager.notify(UpdateManager.NOTIFICATION_ID, builder.build());
		}
	}

	public void cancelNotification() {
		builder = null;
		notificationManager.cancel(UpdateManager.NOTIFICATION_ID);
	}

	public void showPausedNotification(String downloadTxt, String resumeTxt, PendingIntent pi) {
		if (builder != null) {
			builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(downloadTxt).setContentText(resumeTxt).setContentIntent(pi);
			notificationManager.notify(UpdateManager.NOTIFICATION_ID, builder.build());
		}
	}

	/**
	 * Divides by 2^power (2^20 bytes per MB) and formats to two decimals with a fixed US dot
	 * separator so Double.valueOf can parse the text back; for example, 1,572,864 becomes 1.50 and
	 * then 1.5.
	 */
	private static double bytesToMb(long bytes, int power) {
		String normal = "#.00";
		DecimalFormat df = new DecimalFormat(normal, new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(df.format(bytes / Math.pow(2, power)));
	}
}
