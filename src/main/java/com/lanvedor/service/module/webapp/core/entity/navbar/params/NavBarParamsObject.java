/*
 * Navigation bar layout request. It carries left, right and center button lists, a centerType
 * code, and flags that hide the navigation bar or the toolbar.
 */
package com.lanvedor.service.module.webapp.core.entity.navbar.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

import java.util.ArrayList;

public class NavBarParamsObject extends BaseParamsObject {

	/**
	 * Known centerType values, kept as text to match the String field they are stored in.
	 */
	public static final String CENTER_TYPE_TWO_TAB = "3";
	public static final String CENTER_TYPE_WITH_LEFT = "4";
	public static final String CENTER_TYPE_WITH_DELETE = "5";
	
	
	/**
	 * Each side is an ordered list of buttons; a null list means no buttons were given for that
	 * side.
	 */
	public ArrayList<NavBarTagObject> left;
	public ArrayList<NavBarTagObject> right;
	public ArrayList<NavBarTagObject> center;
	public String centerType;
	public boolean isNavbarHidden;
	public boolean isToolbarHidden;
}
