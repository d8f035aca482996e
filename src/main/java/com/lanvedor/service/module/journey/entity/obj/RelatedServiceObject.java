/*
 * Plain, non-Serializable image, title and redirect-URL triple.
 */
package com.lanvedor.service.module.journey.entity.obj;

//推荐服务对象（目的地及周边、特色游玩方式）
public class RelatedServiceObject {
    public String imageUrl;//图片url
    public String title;//题目
    public String redirectUrl;//redirectUrl
}
