/*
 * Base for URL-route order actions: actEvent reads the order, button type and detail flag from the
 * route bundle and hands them to OrderActionDispatcher with this instance as the listener. Every
 * callback is an empty default, so subclasses override only the actions they handle.
 */
package com.lanvedor.service.module.ordercenter;

import android.content.Context;

import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.ordercenter.entity.obj.OrderCombObject;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.handler.RouteHandler;
import com.qualerel.utils.string.StringParser;

/**
 * @instruction：相应url事件处理要继承本类
 * 
 */
public abstract class OrderAction extends ContextAction implements OrderActionListener {

	@Override
	public void actEvent(Context context, RouteHandler handler) {
		// The context must be a BaseActivity and bundle "data" an OrderCombObject, or the casts
		// throw ClassCastException; a missing isDetail string parses to false.
		OrderCombObject obj = (OrderCombObject) handler.getBundle().get("data");
		String actionType = handler.getBundle().getString("buttonType");
		boolean isDetail = StringParser.parseBoolean(handler.getBundle().getString("isDetail"), false);
		BaseActivity mContext = (BaseActivity) context;
		OrderActionDispatcher.dispatch(actionType, mContext, this, obj, isDetail);
	}

	@Override
	public void comment(BaseActivity currentContext, OrderCombObject curOrder) {

	}

	@Override
	public void cancel(BaseActivity currentContext, OrderCombObject curOrder) {

	}

	@Override
	public void delete(BaseActivity currentContext, OrderCombObject curOrder) {

	}

	@Override
	public void jumpExtraAction(String action, BaseActivity currentContext, OrderCombObject curOrder) {

	}

	@Override
	public void pay(BaseActivity currentContext, OrderCombObject curOrder) {

	}

	@Override
	public void jumpDetail(BaseActivity currentContext, OrderCombObject curOrder) {

	}

}
