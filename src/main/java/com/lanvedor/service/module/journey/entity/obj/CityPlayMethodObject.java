/*
 * Plain holder of a titled, linked list of RecommendListObject entries; it is not Serializable.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.util.ArrayList;

public class CityPlayMethodObject {
    public String title;
    public String redirectUrl;
    public ArrayList<RecommendListObject> recommendList;
}
