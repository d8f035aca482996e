package com.qualerel.share;

/**
 * 分享来源提供者，所有可选的分享来源均需实现该接口。从枚举的角度看，每一个选项（来源）都来自于对应的实现。
 */
public interface ShareImplProvider {
	/**
	 * 获取分享内容提供实现。
	 */
	PlatformImpl getImpl();
}
