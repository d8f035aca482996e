/*
 * Carries one projectTag string on top of the fields inherited from BaseParamsObject.
 */
package com.lanvedor.service.module.webapp.core.entity.test.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

public class TestParamsObject extends BaseParamsObject {
	/** 测试参数 */
	public String projectTag;
}
