/*
 * Carries one text flag telling whether binding already exists.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;

public class AppBindWXResBody implements Serializable {

	/** 是否已绑定，0:未绑定1:已绑定 */
	public String flag;

}
