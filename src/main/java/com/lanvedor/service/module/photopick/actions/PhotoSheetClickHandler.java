/*
 * Opens the photo-pick popup when an item view is acted on. The popup is created once, on first
 * use, from that view's context, and is reused afterwards; the item itself is ignored.
 */
package com.lanvedor.service.module.photopick.actions;

import android.view.View;

/**
 * 点击时弹出选择照片的弹窗
 */
public class PhotoSheetClickHandler implements ViewActionCallback<String> {
    private PhotoPickPopup popup;
    private PhotoPickPopup.PhotoPickPopupActions listener;

    public PhotoSheetClickHandler(PhotoPickPopup.PhotoPickPopupActions l) {
        listener = l;
    }

    @Override
    public void onItemAction(View v, String item) {
        if (popup == null) {
            popup = new PhotoPickPopup(v.getContext());
            popup.setActionListener(listener);

        }

        popup.show(v.getRootView());
    }
}
