/*
 * Demonstrates a plugin that parses the call into TestParamsObject and makes the page show a
 * JavaScript alert with the API name and projectTag. The text is escaped before going inside a
 * double-quoted JS literal.
 */
package com.lanvedor.service.module.webapp.core.plugin.utils;

import android.os.Build;

import com.lanvedor.service.module.webapp.core.controller.web.ResultCallback;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.test.params.TestParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

/**
 * 插件写法介绍demo
 */
public class TestWebappPlugin extends BaseWebappPlugin{
	
	public TestWebappPlugin(WebappContext webapp) {
		super(webapp);
	}

	/**
	 * 插件实际执行的具体方法
	 */
	@Override
	public void subHandler(H5CallContent h5Bean) {
		super.subHandler(h5Bean);
		
		//实现自己的逻辑，这里以test为例子，使用系统alert框，显示接收的参数。
		//getH5CallContentObject是h5Bean包含的工具方法，能够很方便的通过.param获取到对应的pojo
		H5CallTObject<TestParamsObject> h5TObject = h5Bean.getH5CallContentObject(TestParamsObject.class);
		
		String message = toJsStringContent(h5Bean.jsApiName+" projectTag:"+h5TObject.param.projectTag);
		// WebView gained evaluateJavascript at API 19; below that, the script runs as a
		// javascript: URL.
		if(Build.VERSION.SDK_INT >= 19){
			iWebapp.getIWebViewProvider().evaluateJavascript("javascript:window.alert && window.alert(\""+message+"\")", (ResultCallback) null);
		}else{
			iWebapp.getIWebViewProvider().loadUrl("javascript:window.alert && window.alert(\""+message+"\")");
		}
		
	}

	/**
	 * 将文本转换为可放入JS双引号字符串中的内容
	 */
	private static String toJsStringContent(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}
