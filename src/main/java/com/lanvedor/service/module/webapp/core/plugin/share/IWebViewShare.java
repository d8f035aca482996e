/*
 * Contract for webapp sharing. Setters record the share link, text, description and image, and
 * further entry points share either from stored state or from an H5 call's content.
 */
package com.lanvedor.service.module.webapp.core.plugin.share;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;

/**
 * 功能：分享到微信
 */
public interface IWebViewShare {

    public void clearShareEntity();

    /**
     * 设置分享链接
     */
    public void setTcshareurl(String param);

    /**
     * 设置分享文本
     */

    public void setTcsharetext(String param);

    /**
     * Records the share description, the counterpart of the text setter.
     */
    public void setTcsharedesc(String param);

    public void shareWxFromUrl();

    public void shareAllDefault();

    /**
     * 设置分享图片的地址
     */
    public void setTcshareimg(String param);

    /**
     * 分享到自定义的微信渠道
     */
    public void share_weixin_msg(final H5CallContent h5CallContent);

    /**
     * 分享到自定的微信渠道
     */
    public void shareInfoFromH5(final H5CallContent h5CallContent);


}
