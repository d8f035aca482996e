package com.qualerel.urlroute.core.target;

import com.qualerel.urlroute.core.handler.RouteHandler;
import com.qualerel.urlroute.core.task.RouteTask;

/**
 * A step run before a route reaches its target (an interceptor). A new instance runs for each
 * route; the route goes on only when the step calls next(), at once or later. This base step
 * lets every route through; in RouteMapping the class itself stands for "no entry".
 */
public class NoTarget {
    private Runnable nextStep;

    /**
     * The returned code is only logged by the dispatcher.
     */
    public int intercept(RouteTask task, RouteHandler handler) {
        next();
        return 0;
    }

    /**
     * Set by the dispatcher before intercept runs.
     */
    public void setNextStep(Runnable nextStep) {
        this.nextStep = nextStep;
    }

    /**
     * Goes on with the route. Only the first call counts.
     */
    public void next() {
        Runnable step = nextStep;
        nextStep = null;
        if (step != null) {
            step.run();
        }
    }
}
