/*
 * Implements the webapp share contract on top of WXShareManager. The setters only store and log
 * the four share fields. shareInfoFromH5 does not read those fields: it builds a ShareContent from
 * the parameters carried by the H5 call, starts the share from the webapp's activity, and reports
 * success or error back to the page through the webapp callback handler.
 */
package com.lanvedor.service.module.webapp.core.plugin.share;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.entity.navbar.params.ShareInfoFromH5ParamsObject;
import com.lanvedor.service.module.webapp.entity.utils.cbdata.ShareInfoObject;
import com.qualerel.utils.LogUtils;
import com.qualerel.wxshare.ShareResultListener;
import com.qualerel.wxshare.WXShareManager;
import com.qualerel.wxshare.entity.ShareContent;

public class WebappShareImpl implements IWebViewShare {

    /**
     * Supplies the activity that hosts the share and the callback handler that answers the page.
     */
    private WebappContext iWebapp;

    public WebappShareImpl(WebappContext iWebapp) {
        this.iWebapp = iWebapp;
    }

    /**
     * Written by setTcsharetext and the other setters. No method shown here reads these four
     * fields.
     */
    private String tcsharetext;

    private String tcsharedesc;

    private String tcshareurl;

    private String tcshareimg;

    /**
     * 创建分享数据
     */
    private ShareContent createShareData(ShareInfoFromH5ParamsObject shareParams) {
        ShareContent shareContent = null;
        if (shareParams != null) {
            shareContent = new ShareContent();
            shareContent.text = shareParams.tcsharetxt;
            shareContent.description = shareParams.tcsharedesc;
            shareContent.url = shareParams.tcshareurl;
            shareContent.imageUrl = shareParams.tcshareimg;
        }
        return shareContent;
    }

    @Override
    public void clearShareEntity() {

    }


    @Override
    public void setTcshareurl(String param) {
        this.tcshareurl = param;
        // Every setter logs under the tag "webapp" with a prefix naming the field, for example
        // "url:" followed by the value.
        LogUtils.log("webapp", "url:" + param);

    }

    @Override
    public void setTcsharetext(String param) {
        this.tcsharetext = param;
        LogUtils.log("webapp", "text:" + param);

    }

    @Override
    public void setTcsharedesc(String param) {
        this.tcsharedesc = param;
        LogUtils.log("webapp", "desc:" + param);

    }

    @Override
    public void setTcshareimg(String param) {
        this.tcshareimg = param;
        LogUtils.log("webapp", "img:" + param);

    }

    @Override
    public void shareWxFromUrl() {


    }

    @Override
    public void shareAllDefault() {


    }

    @Override
    public void share_weixin_msg(final H5CallContent h5CallContent) {


    }

    @Override
    public void shareInfoFromH5(final H5CallContent h5CallContent) {
        // getH5CallContentObject is evaluated twice. The first call only guards against a null
        // wrapper before its param field is read, so unparsable content yields null parameters.
        ShareInfoFromH5ParamsObject shareParams = h5CallContent.getH5CallContentObject(ShareInfoFromH5ParamsObject.class) == null
                ? null : h5CallContent.getH5CallContentObject(ShareInfoFromH5ParamsObject.class).param;
        ShareContent shareContent = createShareData(shareParams);
        // When there are no parameters the page receives no callback at all.
        if (shareContent != null) {
            // Declared final so the anonymous listener can fill it. The same object carries the
            // result of either outcome.
            final ShareInfoObject object = new ShareInfoObject();
            WXShareManager.getInstance().share(iWebapp.getWebappActivity(), shareContent, new ShareResultListener() {

                @Override
                public void onShareSuccess(int type) {
                    // Success sends status "1" and the share type as a string, for example type 2
                    // becomes "2".
                    object.status = "1";
                    object.type = "" + type;
                    iWebapp.getWebappCallbackHandler().sendCallback(h5CallContent, object);
                }

                @Override
                public void onShareError(int errorCode) {
                    // Failure sends status "0" and reuses the type field to carry the error code.
                    object.status = "0";
                    object.type = "" + errorCode;
                    iWebapp.getWebappCallbackHandler().sendCallback(h5CallContent, object);
                }

                @Override
                public void onShareCancel(int sharedType) {

                }
            });

        }
    }


}
