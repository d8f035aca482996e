package com.qualerel.netframe.chain;

/**
 * Desc: ChainContext 未初始化或配置不完整时抛出。
 */
public class NotInitializedException extends IllegalStateException {

    public NotInitializedException() {
        super("ChainContext is not initialized: call ChainContext.initialize with a complete NetConfig first.");
    }
}
