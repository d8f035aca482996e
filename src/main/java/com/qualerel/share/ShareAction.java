/*
 * Base for menu-style share screens built on FakeActivity. A subclass receives fixed link data at
 * construction and a result listener through setListener, and is opened with showShare, which
 * calls show with no Intent.
 */
package com.qualerel.share;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

import com.mob.tools.FakeActivity;
import com.qualerel.share.params.LinkShareData;

public abstract class ShareAction extends FakeActivity {

    protected PlatformActionListener listener;
    protected final LinkShareData info;

    public ShareAction(LinkShareData info) {
        this.info = info;
    }

    public void showShare(Context context) {
        show(context, null);
    }

    public void setListener(PlatformActionListener listener) {
        this.listener = listener;
    }
}
