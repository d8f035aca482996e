/*
 * Activity base with toast helpers. The resource-id overload resolves the string and passes it to
 * the text overload, which shows it through ToastUtils.
 */
package com.lanvedor.service.module.photopick.crop;

import com.lanvedor.service.component.activity.ActionBarActivity;
import com.qualerel.utils.ui.ToastUtils;

/**
 * 提供显示Toast方法的基类Activity
 */
public class BaseSingleMenuItemActivity extends ActionBarActivity {

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg, this);
    }

}
