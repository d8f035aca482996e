/*
 * Route action that opens the address list as a plain start, so no address or result code comes
 * back to the caller.
 */
package com.lanvedor.service.module.address.handler;

import android.content.Context;
import android.content.Intent;

import com.lanvedor.service.module.address.AddressListActivity;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.handler.RouteHandler;

/**
 * 我的地址
 */
public class MyAddressHandler extends ContextAction {
    @Override
    public void actEvent(Context context, RouteHandler handler) {
        context.startActivity(new Intent(context, AddressListActivity.class));
    }
}
