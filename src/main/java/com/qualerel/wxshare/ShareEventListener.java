package com.qualerel.wxshare;

/**
 * Told which target a share goes to (1 friend, 2 moments, 3 favourites) when it is sent, e.g.
 * for tracking.
 */
public interface ShareEventListener {

    void onShareEvent(int type);
}
