/*
 * Turns a recorded web view load failure into a trend event. getTrendInfo first rewrites url and
 * derives project, domain and webSite from it. It then copies every field into a
 * TrendHybridWebViewError builder. Because it changes the object's own fields, the result depends
 * on the state left by earlier calls.
 */
package com.lanvedor.service.module.webapp.core.entity.http.reqbody;

import android.text.TextUtils;

import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.service.module.webapp.core.utils.download.PatchPaths;
import com.qualerel.go.module.trend.hybrid.TrendHybridWebViewError;
import com.qualerel.trend.TrendClient;

import java.io.Serializable;

public class SaveClientCrashReqBody implements Serializable {
	public String url;
	public String errorType;
	public String errorCode;
	public String errorDesc;
	public String project;
	private String domain;
	private String webSite;

	public TrendHybridWebViewError getTrendInfo() {
		// Local package urls lose the file scheme and the webapp directory prefix, so the path is
		// relative to that directory. Its first segment becomes project: "abc/index.html" gives
		// "abc".
		if (!TextUtils.isEmpty(url) && url.startsWith("file")) {
			//file开头说明是加载的webapp包路径文件
			url = url.replace("file://" + PatchPaths.getWebappDir(LanveDorApplication.getApplication()) + "/", "");
			if (!TextUtils.isEmpty(url)) {
				project = url.split("/")[0];
			}
		} else {
			//此处是加载业务线的H5
			if (!TextUtils.isEmpty(url)) {
				String[] paths = url.split("\\?")[0].split("/");
				// With fewer than three pieces there is no host, so domain and webSite stay unset.
				if (paths.length >= 3) {
					// This local variable, not the project field, receives the segment. It is
					// taken only when there are at least five pieces, meaning two segments follow
					// the host.
					String project = paths.length >= 5 ? paths[3] : "";
					domain = paths[0] + "//" + paths[2];
					webSite = domain + (TextUtils.isEmpty(project) ? "" : "/" + project);
				}
			}
		}
		// Every value falls back to an empty string, so the event never carries null.
		return TrendClient.create(TrendHybridWebViewError.class)
				.errorType(TextUtils.isEmpty(errorType) ? "" : errorType)
				.errorCode(TextUtils.isEmpty(errorCode) ? "" : errorCode)
				.errorDesc(TextUtils.isEmpty(errorDesc) ? "" : errorDesc)
				.failUrl(TextUtils.isEmpty(url) ? "" : url)
				.domain(TextUtils.isEmpty(domain) ? "" : domain)
				.website(TextUtils.isEmpty(webSite) ? "" : webSite)
				.project(TextUtils.isEmpty(project) ? "" : project);
	}
}
