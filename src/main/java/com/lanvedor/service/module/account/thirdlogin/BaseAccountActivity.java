/*
 * Base account activity with toast helpers; the resource-id variant resolves its string through
 * getString and passes it to the text variant.
 */
package com.lanvedor.service.module.account.thirdlogin;

import com.lanvedor.service.component.activity.ActionBarActivity;
import com.qualerel.utils.ui.ToastUtils;

public class BaseAccountActivity extends ActionBarActivity {

    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    public void showToast(String msg) {
        ToastUtils.show(msg, this);
    }

    public void sendCommonEvent(String label, String params) {

    }
}
