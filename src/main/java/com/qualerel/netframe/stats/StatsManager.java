package com.qualerel.netframe.stats;

public class StatsManager {

    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static StatsManager INSTANCE = new StatsManager();

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    /**
     * The three hooks do nothing here; subclasses override them to record start, finish and
     * recycle.
     */
    public void onStart(RequestMetrics metrics) {

    }

    public void onFinish(RequestMetrics metrics) {

    }

    public void onRecycle(RequestMetrics metrics) {

    }

    /**
     * Called by the dispatcher when a request starts; hands on to onStart.
     */
    public void onRequestStart(RequestMetrics metrics) {
        onStart(metrics);
    }

    /**
     * Called by the dispatcher when a request ends, whatever the outcome; hands on to onFinish.
     */
    public void onRequestFinish(RequestMetrics metrics) {
        onFinish(metrics);
    }
}
