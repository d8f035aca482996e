/*
 * Wraps a list of journey list item results, null until assigned.
 */
package com.lanvedor.entity.resbody;

import com.lanvedor.entity.obj.JourneyListItemObj;

import java.io.Serializable;
import java.util.List;

public class QueryJourneyListResBody implements Serializable{

    public List<JourneyListItemObj> journeyListItemResults;
}
