/*
 * Maps a network-layer error code to a response Header with a fixed response code, type and
 * user-facing Chinese message. Codes not listed fall to the default branch, so a header is always
 * returned.
 */
package com.lanvedor.service.module.webapp.core.utils.getdata;

import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.ResponseContent.Header;

public class ErrorHeaders {


	public static Header toErrorHeader(ErrorInfo errorInfo) {
		Header header = null;
		int code = errorInfo.getCode();
		switch (code) {
		case -1:
		case -30:
			header = new Header();
			header.setRspCode("44");
			header.setRspType("2");
			header.setRspDesc("页面加载失败");
			break;
		case -40:
		case -41:
			header = new Header();
			header.setRspCode("10");
			header.setRspType("55");
			header.setRspDesc("页面加载失败");
			break;
		case -50:
			header = new Header();
			header.setRspCode("77");
			header.setRspType("55");
			header.setRspDesc("网络连接失败，请检查一下网络设置");
			break;
		// Only this case copies the error code itself into the response code, e.g. "-51".
		case -51:
			header = new Header();
			header.setRspCode(String.valueOf(code));
			header.setRspType("88");
			header.setRspDesc("服务器偷懒了，先去其他页面逛逛吧");
			break;
		case -2:
		case -3:
			header = new Header();
			header.setRspCode("33");
			header.setRspType("55");
			header.setRspDesc("网络不给力，再试试");
			break;
		default:
			header = new Header();
			header.setRspCode("44");
			header.setRspType("55");
			header.setRspDesc("服务器暂无响应，请稍后再试");

		}
		return header;
	}
}
