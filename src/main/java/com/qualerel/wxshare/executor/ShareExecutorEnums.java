package com.qualerel.wxshare.executor;

/**
 * The ways of sharing WXShareManager offers, each with its executor class.
 */
public enum ShareExecutorEnums {

    THREE_GRID(ShareExecutor.ThreeGridExecutor.class),
    SHARE_TO_FRIEND(ShareExecutor.FriendExecutor.class),
    SHARE_TO_CIRCLE(ShareExecutor.CircleExecutor.class),
    ADD_TO_FAVOR(ShareExecutor.FavorExecutor.class);

    private final Class<? extends ShareExecutor> clazz;

    ShareExecutorEnums(Class<? extends ShareExecutor> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends ShareExecutor> getClazz() {
        return clazz;
    }
}
