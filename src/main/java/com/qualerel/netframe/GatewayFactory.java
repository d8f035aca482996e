/*
 * Hands out NetFrame instances as GatewayWrapper objects bound to a dispatcher. foreground and
 * background look up ChainContext's request factory for the matching type. create(), getDefault,
 * getInstance and getNetFrame all delegate to foreground.
 */
package com.qualerel.netframe;

import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.Dispatcher;
import com.qualerel.netframe.wrapper.gateway.GatewayWrapper;

public class GatewayFactory {
    /**
     * 网关
     *
     * @return {@link GatewayWrapper}
     */
    public static NetFrame foreground() {
        return create(ChainContext.getRequestFactory(ChainContext.Type.FOREGROUND));
    }

    /**
     * 后台网关
     *
     * @return {@link GatewayWrapper}
     */
    public static NetFrame background() {
        return create(ChainContext.getRequestFactory(ChainContext.Type.BACKGROUND));
    }

    /**
     * 网关，同 {@link #foreground()}
     */
    public static NetFrame create() {
        return foreground();
    }

    public static NetFrame getDefault() {
        return foreground();
    }

    public static NetFrame getInstance() {
        return foreground();
    }

    public static NetFrame getNetFrame() {
        return foreground();
    }

    /**
     * 带参网关
     *
     * @return {@link GatewayWrapper}
     */
    public static NetFrame create(Dispatcher dispatcher) {
        // Every call builds a new wrapper; nothing is cached here.
        return new GatewayWrapper(dispatcher);
    }
}
