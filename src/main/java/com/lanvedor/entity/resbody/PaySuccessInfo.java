/*
 * Pairs an order detail URL with a string-keyed map of extra values.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;
import java.util.HashMap;

public class PaySuccessInfo implements Serializable{

	public HashMap<String,Object> extendForSuccess;
	
	public String orderDetailUrl;

}
