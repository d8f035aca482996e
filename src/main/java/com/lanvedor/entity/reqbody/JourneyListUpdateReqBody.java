/*
 * Request payload of journey list item updates, where updateType picks a finish-flag change or a
 * save, and the list starts empty.
 */
package com.lanvedor.entity.reqbody;

import com.lanvedor.entity.obj.JourneyListItemObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JourneyListUpdateReqBody implements Serializable {


    //更新类型，0代表修改完成标志，1代表保存
    public String updateType;

    public List<JourneyListItemObj> journeyListItemUpdates = new ArrayList<>();
}
