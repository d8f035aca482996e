/*
 * Lists the native JavaScript bridge objects, each with a numeric code from 1000 upward and a
 * bridge name; JsInjector passes one to each object it registers.
 */
package com.lanvedor.service.module.webapp.core.utils.jsbridge;

public enum JsInterfaceType {
	_js_project(1000, "_tc_ntv_project"), _js_user(1001, "_tc_ntv_project"), _js_util(1002, "_tc_ntv_util"), _js_bar(1003, "_tc_ntv_bar"),
	_js_pay(1004, "_tc_ntv_pay"),_js_datetime(1005, "_tc_ntv_datetime"),_js_map(1006, "_tc_ntv_map"),
	_js_web(1007, "_tc_ntv_web") , _js_sale(1008, "_tc_ntv_sale"),_js_test(1009, "_tc_ntv_test")
	,_js_android(1010,"Android");

	int code;// 用于标识接口的类型
	String bridgeName;

	private JsInterfaceType(int code, String bridgeName) {
		this.code = code;
		this.bridgeName = bridgeName;
	}

	public int getCode() {
		return code;
	}
}
