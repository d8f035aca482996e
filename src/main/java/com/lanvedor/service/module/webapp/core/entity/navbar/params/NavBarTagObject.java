/*
 * Describes one navigation bar button. It holds the button's type, the tag that links it to the
 * page, its icon or images, badge markers, and the plugin and callback tag it is tied to. The wv
 * constants are the built-in tagType values for back, page-level back, close and share. Every
 * field is a string, flags included, and the class is Serializable so buttons can be stored or
 * passed as a whole.
 */
package com.lanvedor.service.module.webapp.core.entity.navbar.params;

import java.io.Serializable;

public class NavBarTagObject implements Serializable {

    /**
     * tagType	string	必填	按钮类型
     * back              wvBack:返回  wvBackH5:h5返回  wvClose:关闭按钮
     * tag               自定义按钮
     * 文本 text   图片 image
     * dataImage  wvShare 分享按钮
     * tagname	string	必填,tagType=tag时，此参数必填	标记，关联H5返回的标记
     * subTitle  子标题
     * icon	string	可选,tagType=image时，此参数必填	图片按钮上图片唯一标识，H5返回此标识，根据此标识显示图标
     * icon_type	string	可选,tagType=image时，此参数必填	图片类型 0：普通标签，1：客栈标签，2：火爆标签，3：服务标签，4：返回按钮，5：积分商城
     * imagePath	string	可选,tagType=image时， 该参数或者pressedImagePath参数必填其中一个	常态图片
     * pressedImagePath	string	可选,tagType=image时， 该参数或者imagePath参数必填其中一个	按下图片
     * hotMark  火爆 未读标记
     * imMark   小红点
     * cbPluginName string 插件名称
     * cbTagName    这个CB的Tag
     * value        记录其他信息，目前把电话等信息放在这里
     */
    public static final String wvBack = "wvBack"; // 返回
    public static final String wvBackH5 = "wvBackH5"; // H5返回控件
    public static final String wvClose = "wvClose"; // 关闭
    public static final String wvShare = "wvShare"; // 分享
    public String tagType; // 标签类型
    public String tagname;
    public String dataImage; //wvShare 分享按钮
    public String subTitle;
    public String icon;
    public String icon_type;
    public String imagePath;
    public String pressedImagePath;
    public String hint; // h5的解析
    /**
     * Badge markers are strings rather than booleans, so callers compare text, not a flag.
     */
    public String hotMark;
    public String imMark;
    /**
     * cbPluginName and cbTagName together identify the callback linked to this button.
     */
    public String cbPluginName;
    public String cbTagName;
    public String backgroud;
    /**
     * Free-form extra data such as a phone number, read by whoever handles the button.
     */
    public String value;
}
