package com.lanvedor.base.component;

import android.content.Context;

import com.lanvedor.dialog.ProgressDialog;

/**
 * The loading dialog of the submit screens: the app's ProgressDialog with a settable text.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }
}
