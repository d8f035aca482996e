/*
 * Plain entry of CityPlayMethodObject.recommendList; it is not Serializable.
 */
package com.lanvedor.service.module.journey.entity.obj;

public class RecommendListObject {
    public String imageUrl;
    public String title;
    public String redirectUrl;
}
