/*
 * Plain target for the JSON in BombScreenResBody.extendCode; getRedirectUrl decodes it and reads
 * only jumpUrl.
 */
package com.lanvedor.service.module.bombscreen.entity.obj;

public class BombScreenProductItem {
    
    public String title;
    public String remarkTitle;
    public String templateBg;
    public String iconUrl;
    public String price;
    public String theme;
    public String jumpUrl;
    
}
