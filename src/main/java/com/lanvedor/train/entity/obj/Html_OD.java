/*
 * Holds a picture string and an activity URL as public fields.
 */
package com.lanvedor.train.entity.obj;

public class Html_OD extends BaseObj {
	public String Picture;
	public String ActivityUrl;
}
