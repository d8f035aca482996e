/*
 * Serializable row of a checklist inside a trip, with a finish flag and an in-memory selection
 * state.
 */
package com.lanvedor.entity.obj;

import java.io.Serializable;

/**
 * 列表日期项目Obj
 */
public class JourneyListItemObj implements Serializable {

    public String listItemSerialNo;
    public String libraryItemSerialNo;
    public String journeySerialNo;
    public String memberId;
    public String finishFlag;
    public String listItemDesc;
    public boolean isSelected;

}
