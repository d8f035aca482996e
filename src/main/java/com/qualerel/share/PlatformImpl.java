/*
 * Base for one way of sharing. ShareLauncher.share first gives each instance a listener and a
 * content fallback through the two setters, then calls share, so subclasses read both protected
 * fields inside share.
 */
package com.qualerel.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享提供者实现，实现了{@link ShareImplProvider}的对象必须足以提供充分的信息来以一种方式进行分享。当需要扩展分享方式时，必须从该类继承。
 */
public abstract class PlatformImpl {

	protected PlatformActionListener listener;
	protected ShareContent content;

	/**
	 * 实现此方法以完成分享功能
	 */
	public abstract void share(Context context, Platform.ShareParams shareParams);
	
	public void setListener(PlatformActionListener listener) {
		this.listener = listener;
	}
	
	public void setContent(ShareContent content){
		this.content = content;
	}
}
