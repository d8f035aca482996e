/*
 * Date-pick parameters: PickNewDatePlugin parses the three times with one shared format and reuses
 * this type for its reply, setting only selectTime.
 */
package com.lanvedor.service.module.webapp.entity.utils.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

public class PickDateParamsObject  extends BaseParamsObject {
    public String type;
    public String startTime;
    public String selectTime;
    public String endTime;
}
