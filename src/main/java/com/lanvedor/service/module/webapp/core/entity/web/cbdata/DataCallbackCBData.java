package com.lanvedor.service.module.webapp.core.entity.web.cbdata;

import java.io.Serializable;

/**
 * 反参对象BO
 * */
public class DataCallbackCBData implements Serializable {
	
	/** loadData定义的标识tagname,区分WebView发起的不同请求，用来替换/app/data/回调接口中的参数tagname */
	public String reqTagname;
	/** 结果 String类型的json数据 */
	public String result;
}
