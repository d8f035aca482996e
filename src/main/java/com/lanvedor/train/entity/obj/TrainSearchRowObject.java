package com.lanvedor.train.entity.obj;

/**
 * Every field starts as "". Fields holding numbers, like distance ("20.28") and near ("0"), must
 * be parsed before any arithmetic.
 */
public class TrainSearchRowObject {

	/** 机场名称 **/
	public String name = "";// "name":"北京首都国际机场",
	/** 机场三字码 **/
	public String code = "";// "code":"PEK",
	/** 机场三字码 **/
	public String airPortCode = "";// "airPortCode":"PEK",
	public String near = "";// "near": "0",
	/**城市字段**/

	public String cityName = "";

	/** 是否可点击 **/
	public String clickable = "";// "clickable":"0",
	/** 是否为国际机场 **/
	public String isInter = "";// "isInter":"0",
	/** 打点参数 **/
	public String acClickEvent = "";// "acClickEvent":"a2.b2.c2.d2.e2",
	/** 距离 **/
	public String distance = "";// "distance":"20.28",
	/** 展示名称 **/
	public String showName = "";// "showName":"北京首都国际机场PEK"

}
