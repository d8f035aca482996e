/*
 * Callbacks invoked by OrderActionDispatcher, one per order button; each receives the current
 * BaseActivity and the order, and jumpExtraAction also receives the unmatched action string.
 */
package com.lanvedor.service.module.ordercenter;

import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.ordercenter.entity.obj.OrderCombObject;

public interface OrderActionListener {
    void comment(BaseActivity currentContext, OrderCombObject curOrder);

    void cancel(BaseActivity currentContext, OrderCombObject curOrder);

    void delete(BaseActivity currentContext, OrderCombObject curOrder);

    void jumpExtraAction(String action, BaseActivity currentContext, OrderCombObject curOrder);

    void pay(BaseActivity currentContext, OrderCombObject curOrder);

    void jumpDetail(BaseActivity currentContext, OrderCombObject curOrder);
}
