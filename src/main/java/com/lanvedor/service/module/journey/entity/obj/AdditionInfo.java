/*
 * Serializable trio of strings, carried as ExtendFlightObject.additionInfo.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

public class AdditionInfo implements Serializable{
    public String  checkInCount;
    public String  turnTable;
    public String  gate;
}
