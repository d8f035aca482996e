/*
 * Wraps one journey item result; this class is not Serializable.
 */
package com.lanvedor.entity.resbody;

import com.lanvedor.entity.obj.JourneyItemObj;

public class QueryItemDetailResBody {

    public JourneyItemObj journeyItemResult;

}
