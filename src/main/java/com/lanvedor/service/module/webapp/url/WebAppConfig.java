/*
 * Routes a URL coming from the web-app layer. A "tcwvcnew" marker is rewritten to "tcopen" and
 * forces native handling. URLs on the m.webapp.example host with an h5/file path become a
 * WebViewBundle, which is sent to the current web context or opened in a new WebViewActivity.
 * Internal-host URLs only produce a toast. Default-scheme URLs go to Router, and other URLs load
 * in the current web view or open a new WebViewActivity. The class also supplies the version
 * string, the allowed activity type and the host application.
 */
package com.lanvedor.service.module.webapp.url;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.WebViewActivity;
import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.lanvedor.service.module.webapp.core.config.WebappConfig;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.launcher.WebViewLauncher;
import com.qualerel.urlroute.Router;
import com.qualerel.urlroute.core.RouteRequest;
import com.qualerel.urlroute.core.task.RouteTask;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.ui.ToastUtils;

public class WebAppConfig implements WebappConfig
{
	private Application application;

	public WebAppConfig(Application application)
	{
		this.application = application;
	}

	@Override
	public String getVersion()
	{
		return "8.3.2";
	}

	@Override
	public String getConfigValue(String item)
	{
		// Appends a fixed app token and getVersion to the given item, separated by a space.
		return item + " TripApp/" + getVersion();
	}

	@Override
	public void setConfig(Context context, String url, Object params)
	{
		LogUtils.debug("webapp", "url:" + url);

		if (TextUtils.isEmpty(url))
		{
			return;
		}

		WebappContext webappContext = WebViewLauncher.asWebappContext(params);

		//判断是否新open地址， 删除tcwvcnew
		boolean isNewOpenUrl = false;

		// The flag stops the URL from being loaded into the current web view further down.
		if (url.contains("tcwvcnew"))
		{
			isNewOpenUrl = true;
			url = url.replace("tcwvcnew", "tcopen");
		}

		//判断是否是 webapp 地址
		String appId = null;
		String appMainPage = null;
		String[] urlParams = url.split("/");

		// url 是否符合webapp格式的条件  /appId/static/index.html
		if (urlParams.length >= 8 && "m.webapp.example".equals(urlParams[2])
				&& "h5".equals(urlParams[4]) && "file".equals(urlParams[5]))
		{
			appId = urlParams[6];

			StringBuilder url1 = new StringBuilder();
			for (int i = 6; i < urlParams.length; i++)
			{
				url1.append("/" + urlParams[i]);
			}
			appMainPage = url1.toString().substring(1);
		}

		if (!TextUtils.isEmpty(appId))
		{
			WebViewBundle bundle = new WebViewBundle();
			bundle.projectId = appId;
			bundle.path = appMainPage;
			bundle.url = url;

			//webappContext 中原生a标签的开启方式
			if (webappContext != null && TextUtils.isEmpty(webappContext.getIWebViewProvider().getUrl()))
			{
				Message msg = Message.obtain();
				msg.what = 16;
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("webViewBundle", bundle);
				msg.setData(bundle2);
				webappContext.getWebappMsgHandler().sendMessage(msg);
			}
			else
			{
				LogUtils.debug("webapp", "new webapp url:" + url);
				Intent intent = new Intent(context, getWebClass());
				intent.putExtra("webViewBundle", bundle);
				// Starting an activity from a non-Activity context needs a new task.
				if (!(context instanceof Activity))
				{
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}

		}
		else if (urlParams.length >= 4 && "m.webapp.example".equals(urlParams[2])
				&& urlParams[3].contains("internal"))
		{
			if (!isDebug())
			{
				ToastUtils.show("Unknown url: " + url, context);
			}
		}
		else
		{
			//2.url打开
			// 判断原生a标签中的地址不需要native处理
			if ((webappContext != null && !url.startsWith((RouteRequest.getDefaultScheme())) && !isNewOpenUrl))
			{
				//原生a标签处理
				webappContext.getIWebViewProvider().loadUrl(url);
			}
			else
			{
				if (url.startsWith(RouteRequest.getDefaultScheme()))
				{
					Router.fromUrl(url).route(RouteTask.create(context, webappContext));
				}
				else
				{

					WebViewBundle bundle = new WebViewBundle();
					bundle.url = url;
					Intent intent = new Intent(context, getWebClass());
					intent.putExtra("webViewBundle", bundle);
					if (!(context instanceof Activity))
					{
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}
			}
		}


	}

	@Override
	public boolean isActivityAllowed(Activity activity)
	{
		// Only WebViewActivity instances are accepted.
		return activity instanceof WebViewActivity;
	}

	@Override
	public boolean isDebug()
	{
		return false;
	}

	@Override
	public Application getHostApplication()
	{
		return application;
	}

	@Override
	public Class getWebClass() {
		return WebViewActivity.class;
	}
}
