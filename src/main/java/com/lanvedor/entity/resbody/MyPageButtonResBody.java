/*
 * Lists page buttons, each a name plus a show flag kept as text, where "0" hides and "1" shows it.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPageButtonResBody implements Serializable{
	
	
    public static class PageButton implements Serializable{
    	/** 按钮名称 */
    	public String name;
    	
    	/** 按钮是否展示  0:隐藏 ；1：展示*/
    	public String show;
    	
    }
	
	/** 数据列表 */
    public ArrayList<PageButton> buttons;
	

}
