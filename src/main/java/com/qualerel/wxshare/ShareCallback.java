/*
 * Receives start, completion and failure notices for sharing a given ShareContent.
 */
package com.qualerel.wxshare;

import com.qualerel.wxshare.entity.ShareContent;

public interface ShareCallback {

    public void onShareStart(ShareContent content);

    public void onShareComplete(ShareContent content);

    public void onShareFailed(ShareContent content);

}
