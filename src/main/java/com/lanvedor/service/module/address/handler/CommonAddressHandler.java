/*
 * Route action that opens an address screen for a result, passing on the chosen address and a
 * numeric code from the route bundle. Logged-in users get the address list; others go straight to
 * the editor.
 */
package com.lanvedor.service.module.address.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvedor.service.module.address.AddressEditorActivity;
import com.lanvedor.service.module.address.AddressListActivity;
import com.lanvedor.service.module.address.entity.AddressConstant;
import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.handler.RouteHandler;

/**
 * 通用地址（通讯录）
 */
public class CommonAddressHandler extends ContextAction {
    @Override
    public void actEvent(Context context, RouteHandler handler) {
        // The address may be absent from the bundle, in which case null is passed on to the
        // screen.
        AddressObject addressObject = (AddressObject) handler.getBundle().getSerializable(AddressConstant.ADDRESS_OBJECT);
        String bridgeJumpCode = handler.getBundle().getString("bridgeJumpCode");
        int actionCode = 0;
        // A missing or empty code leaves 0; text such as "12" becomes 12, while non-numeric text
        // makes parseInt throw.
        if(!TextUtils.isEmpty(bridgeJumpCode)){
            actionCode = Integer.parseInt(bridgeJumpCode);
        }
        // Only an Activity can start a screen for a result, so other contexts do nothing.
        if (context instanceof Activity) {
            if (AccountPrefs.getInstance(context).isLoggedIn()) {
                AddressListActivity.startActivityForResult((Activity) context, addressObject, actionCode);
            } else {
                AddressEditorActivity.startActivityForResult((Activity) context, addressObject, actionCode);
            }
        }
    }
}
