package com.lanvedor.entity.resbody;

import java.io.Serializable;

/**
 * 查询绑定显示的业务类型.
 */

public class QueryBindStatusResBody implements Serializable {

	/** 绑定状态：<br>
     * 0:首次绑定<br>
     * 1:已绑定，还绑定自己<br>
     * 2:已绑定，去绑定企业<br>
     * 3:已绑定，切换企业<br>
     * 4:已绑定，无入口 */
	public String bindStatus;

}
