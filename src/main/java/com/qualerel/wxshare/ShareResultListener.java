package com.qualerel.wxshare;

/**
 * Outcome of a share as WeChat reports it. type is the share target (1 friend, 2 moments,
 * 3 favourites, -1 chosen from the share menu).
 */
public interface ShareResultListener {

    void onShareSuccess(int type);

    void onShareError(int type);

    void onShareCancel(int type);
}
