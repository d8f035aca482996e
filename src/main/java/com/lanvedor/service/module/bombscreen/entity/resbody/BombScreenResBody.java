/*
 * Response model for one pop-up screen entry; getRedirectUrl chooses where the entry should lead
 * based on its type. Ad entries take the URL from activityInfo, and product entries decode
 * extendCode as JSON into a BombScreenProductItem.
 */
package com.lanvedor.service.module.bombscreen.entity.resbody;

import android.text.TextUtils;

import com.lanvedor.service.module.bombscreen.entity.obj.BombScreenAdItem;
import com.lanvedor.service.module.bombscreen.entity.obj.BombScreenProductItem;
import com.google.mytcjson.reflect.TypeToken;
import com.lanvedor.service.module.webapp.core.utils.JsonUtils;
import com.qualerel.utils.string.StringParser;

import java.io.Serializable;

public class BombScreenResBody implements Serializable{
    
    /**
     * 广告
     */
    public static final int TYPE_AD = 1;
    
    /**
     * 产品
     */
    public static final int TYPE_PRODUCT = 2;
    
    /**
     * 跳订单
     */
    public static final int TYPE_ORDER = 3;
    
    /**
     * 分享
     */
    public static final int TYPE_SHARE = 4;
    
    /**
     * 红包
     */
    public static final int TYPE_RED_PACKAGE = 5;
    
    /**
     * 跳转
     */
    public static final int FORM_JUMP = 3;
    
    /**
     * 活动ID
     */
    public String key;
    
    /**
     * 活动类型
     */
    public String type;
    
    /**
     * 扩展码
     */
    public String extendCode;
    
    /**
     * 表现形式
     */
    public String form;
    
    
    /**
     * 弹屏类型
     */
    public String templateId;
    
    /**
     * 广告信息
     */
    public BombScreenAdItem activityInfo;
    
    public String getRedirectUrl() {
        // A missing or non-numeric type parses to -1, which falls to the default branch, so the
        // result is null.
        int _type = StringParser.parseInt(type, -1);
        String url = null;
        switch (_type) {
            case TYPE_AD:
                if (activityInfo != null) {
                    url = activityInfo.jumpUrl;
                }
                break;
            // Example: type "2" with extendCode {"jumpUrl":"x"} yields "x"; an empty extendCode
            // leaves url null.
            case TYPE_PRODUCT:
                if (!TextUtils.isEmpty(extendCode)) {
                    try {
                        BombScreenProductItem _productItem = (BombScreenProductItem) JsonUtils.getInstance().fromJson(extendCode, new TypeToken<BombScreenProductItem>() {
                        }.getType());
                        url = _productItem != null ? _productItem.jumpUrl : null;
                    } catch (Exception e) {
                        url = null;
                    }
                }
                break;
        
            // The order, share and red-package types have no URL here and also return null.
            default:
                break;
        }
        return url;
    }
    
}
