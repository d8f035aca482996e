/*
 * Parameter object adding a phone number string to the base parameter fields.
 */
package com.lanvedor.service.module.webapp.entity.utils.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

public class CallTelParamsObject extends BaseParamsObject {
    public String phone;
}
