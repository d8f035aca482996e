package com.lanvedor.train.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every String field starts as "", so a new object holds no nulls. Flags such as clickable and
 * isInter hold "1" or "0" as text.
 */
public class TrainSearchObject implements Serializable {

	/** 机场名称**/
	public String name= "";// "name": "成都",
	public String nameType= "";// "nameType": "0",
	/** 机场三字码**/
	public String code= "";// "code": "CTU",
	/** 机场三字码**/
	public String airPortCode= "";// "airPortCode": "CTU",
	/** 机场全名**/
	public String pname= "";// "pname": "成都",
	/** 机场全拼**/
	public String enname= "";// "enname": "chengdu",
	/** 城市名**/
	public String parentName= "";// "parentName": "成都市",
	/** 是否可点击**/
	public String clickable= "";// "clickable": "1",
	/** 是否为国际机场**/
	public String isInter= "";// "isInter": "0",
	/** Ac点**/
	public String acClickEvent= "";// "acClickEvent": "a1.b1.c1.d1.e1",
	/** 展示名称**/
	public String showName= "";// "showName": "中国上海"
	/**城市字段**/
	public String cityName= "";

	/**
	 * Starts as an empty list, so it can be iterated before rows are added.
	 */
	public List<TrainSearchRowObject> list= new ArrayList<TrainSearchRowObject>();

}
