/*
 * Maps an order button to one OrderActionListener callback; a null listener makes the call do
 * nothing.
 */
package com.lanvedor.service.module.ordercenter;

import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.ordercenter.entity.obj.OrderCombObject;

/**
 * @instruction：订单事件分发
 * 
 */
public class OrderActionDispatcher {
    public static void dispatch(String actionType, BaseActivity currentContext, OrderActionListener listener, OrderCombObject curOrder, boolean isDetail) {
        if (listener != null) {
            if (isDetail) {// ignore the actionType when jump to detail
                listener.jumpDetail(currentContext, curOrder);
                return;
            }
            // Known keys are compared exactly: quxiao goes to cancel, shanchu to delete, zhifu to
            // pay, dianping to comment.
            if ("quxiao".equals(actionType)) {
                listener.cancel(currentContext, curOrder);
                return;
            } else if ("shanchu".equals(actionType)) {
                listener.delete(currentContext, curOrder);
                return;
            } else if ("zhifu".equals(actionType)) {
                listener.pay(currentContext, curOrder);
                return;
            } else if ("dianping".equals(actionType)) {
                listener.comment(currentContext, curOrder);
                return;
            } else {
                // Any other value, including null, reaches jumpExtraAction with the raw
                // actionType, so new button types need no change here.
                listener.jumpExtraAction(actionType, currentContext, curOrder);
                return;
            }
        }
    }
}
