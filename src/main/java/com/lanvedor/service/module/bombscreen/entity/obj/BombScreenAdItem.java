/*
 * Ad payload carried in BombScreenResBody.activityInfo; getRedirectUrl returns its jumpUrl for
 * ad-type entries.
 */
package com.lanvedor.service.module.bombscreen.entity.obj;

import java.io.Serializable;

public class BombScreenAdItem implements Serializable {
   
    public String iconUrl;
    public String jumpUrl;
    
}
