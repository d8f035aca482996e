/*
 * Request payload holding a batch of journey list items to add, initialized as an empty list
 * rather than null.
 */
package com.lanvedor.entity.reqbody;

import com.lanvedor.entity.obj.JourneyListItemObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JourneyListAddReqBody implements Serializable {

    public List<JourneyListItemObj> journeyListItems = new ArrayList<>();
}
