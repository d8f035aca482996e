/*
 * Shared entry point that owns one TrendProcessor and hands itself to builders; the static calls
 * all reach a single instance, created lazily through Holder.
 */
package com.qualerel.trend;

import com.qualerel.trend.entity.TrendPoint;
import com.qualerel.utils.ReflectUtils;

public class TrendClient {

    private final TrendProcessor processor;
    private TrendClient() {
        processor = new TrendProcessor();
    }

    /**
     * Instantiates the builder by reflection, passing the shared client so the builder's
     * constructor can bind its new point to it.
     */
    public static <T extends TrendBuilder> T create(Class<T> builderClass) {
        return (T) ReflectUtils.newInstance(builderClass, Holder.instance);
    }

    public static void onBackground() {
        Holder.instance.enterBackground();
    }

    // 将数据推送到服务器
    public static void flushAll() {
        Holder.instance.flush();
    }

    private void enterBackground() {
        processor.enterBackground();
    }

    private void flush() {
        processor.flush();
    }

    private static class Holder {
        /**
         * Created on first use of Holder, which also starts the processor's periodic flush timer.
         */
        private static final TrendClient instance = new TrendClient();
    }

    public void sendNow(TrendPoint point) {
        processor.sendNow(point);
    }

    public void collect(TrendPoint point) {
        processor.collect(point);
    }
}
