/*
 * Request payload listing journey list item serial numbers, starting as an empty list.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JourneyListDeleteReqBody implements Serializable {

    public List<String> listItemSerialNos = new ArrayList<>();
}
