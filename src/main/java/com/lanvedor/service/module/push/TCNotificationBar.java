/*
 * Builds and schedules the app's system notifications. Immediate notifications come from either
 * setNotification, which uses the standard title-and-text layout, or createNotification, a custom
 * RemoteViews layout whose colours, time and image come from the PushJson payload. Scheduled ones
 * go through AlarmManager: createDefaultNotification registers a broadcast PendingIntent keyed by
 * request code, NotificationBroadcastReceiver turns it into a setNotification call, and the cancel
 * methods rebuild the same PendingIntent to remove it. Each notification opens the splash activity
 * with the PushJson attached under KEY_PUSH_JSON.
 */
package com.lanvedor.service.module.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lanvedor.R;
import com.lanvedor.application.LanveDorApplication;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TCNotificationBar {

	public static final String RECEIVER_ALARM_NOTIFICATION = "receiver_alarm_notification";
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance;
	 * every other member is static, so the instance holds no state.
	 */
	private volatile static TCNotificationBar mInstance;

	public static class NotificationBroadcastReceiver extends
			BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the alarm action is handled, and the extras read are the ones
			// createDefaultNotification wrote.
			if (intent.getAction().equals(RECEIVER_ALARM_NOTIFICATION)) {

				String pushContent = intent.getStringExtra("pushContent");
				String title = intent.getStringExtra("title");
				String describeContent = intent.getStringExtra("describeContent");

				setNotification(context, pushContent, title, describeContent);
			}
		}
	}

	private TCNotificationBar() {
	}

	public static void cancelAlarmNotification(Context context, int requestCode) {

		// With no alarm manager set, nothing is cancelled.
		if (LanveDorApplication.alarmManager != null) {

			// The Intent must match the scheduled one in action, component and request code for
			// AlarmManager to find it; extras are not compared, so none are needed here.
			Intent intent = new Intent(context,
					NotificationBroadcastReceiver.class);
			intent.setAction(RECEIVER_ALARM_NOTIFICATION);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			LanveDorApplication.alarmManager
					.cancel(pendingIntent);
		}
	}

	public static void cancelFolderAlarmNotification(Context context,
			ArrayList<Integer> requestCodeArray) {

		// Each code goes through cancelAlarmNotification; an empty list does nothing.
		for (Integer requestCode : requestCodeArray) {
			cancelAlarmNotification(context, requestCode);
		}
	}

	/**
	 * 只创建Bitmap，传颜色，获取颜色
	 * @param defShowColor 默认颜色
	 * @param customizeColor 自定义颜色
	 */
	private static Bitmap createColorBitmap(int defShowColor, String customizeColor) {

		// A 2x2 bitmap is enough because the image view stretches it over the background.
		final Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(getParseColor(defShowColor, customizeColor));
		return bitmap;
	}

	/**
	 * 定时发出默认的Notification
	 */
	public static void createDefaultNotification(Context context,
			int requestCode, long triggerAtMillis,
			String pushContent, String title,
			String describeContent) {
		Intent intent = new Intent(context,
				NotificationBroadcastReceiver.class);
		intent.setAction(RECEIVER_ALARM_NOTIFICATION);
		intent.putExtra("pushContent", pushContent);
		intent.putExtra("title", title);
		intent.putExtra("describeContent", describeContent);

		// FLAG_UPDATE_CURRENT with the same request code replaces the extras of an existing
		// alarm's PendingIntent, and AlarmManager replaces an alarm set with a matching
		// PendingIntent. Rescheduling a code therefore moves the alarm instead of adding a second
		// one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// From API 19, set() may deliver late because alarms are batched, so setExact is used
		// there. Both branches need LanveDorApplication.alarmManager to be set.
		if (Build.VERSION.SDK_INT >= 19) {
			LanveDorApplication.alarmManager.setExact(
					AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
		} else {
			LanveDorApplication.alarmManager
					.set(AlarmManager.RTC_WAKEUP,
							triggerAtMillis, pendingIntent);
		}
	}
	public static void createNotification(Context context, String customizeContent/*大贝*/, String title, String describeContent) {
		// 1.获取系统服务
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 2.解析入参
		final PushJson pushJson = new PushJson(customizeContent);
		// Used here as the Intent action, whereas setNotification loads the same name as a class.
		final String url = "com.lanvedor.SplashActivity";

		/**
		 * 2.1 intent实现跳转
		 */
		Intent intent = new Intent(url);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Each call gets its own request code, so each notification keeps its own PushJson
		// extra.
		intent.putExtra(PushInfoControl.KEY_PUSH_JSON, pushJson);
		/**
		 * PendingIntent：最后请求外部继续发起的意图 参数：意图控件， 唯一id，intent，意图标识：一样的情况下，后面声明的intent会替换前面声明的intent
		 */
		PendingIntent contentIntent = getDefaultIntent(context, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 兼容低版本
		final NotificationCompat.Builder build = new NotificationCompat.Builder(context);

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.push_notification_view);

		// The background stays transparent unless the payload supplies bgColor.
		final int bgColor = context.getResources().getColor(android.R.color.transparent);

		// An empty title falls back to the app name, as it does in setNotification.
		if (TextUtils.isEmpty(title)) {
			title = context.getString(R.string.app_name);
		}
		// Each text colour is white unless the payload supplies an RGB value; see getParseColor.
		remoteViews.setTextColor(R.id.tv_title, getParseColor(Color.WHITE, pushJson.titleColor));
		remoteViews.setTextViewText(R.id.tv_title, title);

		remoteViews.setTextColor(R.id.tv_time, getParseColor(Color.WHITE, pushJson.timeColor));
		String timeStr = pushJson.time;
		// Without a time in the payload, the current local time is shown, for example 14:05.
		if (TextUtils.isEmpty(timeStr)) {
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			timeStr = timeFormat.format(new Date());
		}
		remoteViews.setTextViewText(R.id.tv_time, timeStr);

		remoteViews.setTextColor(R.id.tv_content, getParseColor(Color.WHITE, pushJson.contentColor));
		remoteViews.setTextViewText(R.id.tv_content, describeContent);

		// 设置background
		remoteViews.setImageViewBitmap(R.id.iv_background, createColorBitmap(bgColor, pushJson.bgColor));
		final Handler handler = new Handler(context.getMainLooper());
		// The image is downloaded off the main thread, and building and posting the notification
		// are handed back to the main looper through the handler. A missing URL, failed download
		// or undecodable stream leaves iv_image as the layout defines it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (!TextUtils.isEmpty(pushJson.imageUrl)) {
					try {
						bitmap = BitmapFactory.decodeStream(new URL(pushJson.imageUrl).openStream());
					} catch (IOException e) {
						bitmap = null;
					}
				}
				final Bitmap finalBitmap = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (finalBitmap != null) {
							remoteViews.setImageViewBitmap(R.id.iv_image, finalBitmap);
						}
						Notification notification = build.setContent(remoteViews)
								.setAutoCancel(true)
								.setWhen(System.currentTimeMillis())
								.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
								.setContentIntent(contentIntent)
								.setSmallIcon(R.mipmap.ic_launcher).build();
						/**
						 * 通知管理器, 参数：id，通知，id一致的情况下，后面的通知替换前面的通知
						 */
						notificationManager.notify((int) (System.currentTimeMillis()), notification);

					}
				});
			}
		}).start();
	}


	private static PendingIntent getDefaultIntent(Context context, Intent intent, int flag) {
		// The request code is the current time cut to an int, so PendingIntents made at different
		// milliseconds are distinct, and FLAG_UPDATE_CURRENT does not overwrite an earlier
		// notification's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, flag);
		return pendingIntent;
	}

	public static TCNotificationBar getInstance() {

		if (mInstance == null) {
			synchronized (TCNotificationBar.class) {
				if (mInstance == null) {
					mInstance = new TCNotificationBar();
				}
			}
		}

		return mInstance;
	}
	private static int getParseColor(int defShowColor, String customizeColor) {

		int defaultColor = defShowColor;
		int parseColor = defaultColor;
		// customizeColor is six hex digits of RGB, and the "#ff" prefix makes it opaque, so
		// "3366cc" becomes #ff3366cc. An eight-digit value gives ten digits, which parseColor
		// rejects, so the default is used, as it is for any bad or empty value.
		if (!TextUtils.isEmpty(customizeColor)) {
			try {
				parseColor = Color.parseColor("#ff"+customizeColor);
			} catch (Exception e) {
				parseColor = defaultColor;
			}
		}
		return parseColor;
	}

	/**
	 * 外部接收出口
	 */
	public static void setNotification(Context context, String customizeContent/*大贝*/, String title, String describeContent) {

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		final PushJson pushJson = new PushJson(customizeContent);

		final String pushUrl = "com.lanvedor.SplashActivity";

		Class pushTargetClazz;
		try {
			// If the class cannot be loaded, the notification is dropped without any message.
			pushTargetClazz = Class.forName(pushUrl);
		} catch (ClassNotFoundException e) {
			return;
		}
		Intent intent = new Intent(context, pushTargetClazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(PushInfoControl.KEY_PUSH_JSON, pushJson);
		PendingIntent contentIntent = getDefaultIntent(context, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);


		if (TextUtils.isEmpty(title)) {

			title = context.getString(R.string.app_name);
		}
		// DEFAULT_ALL: default sound, vibration and lights.
		Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(title)
				.setContentText(describeContent)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(contentIntent)
				.build();
		// Using the time as the id gives each notification its own slot, so a new notification
		// does not replace the previous one.
		notificationManager.notify((int) (System.currentTimeMillis()), notification);
	}
}
