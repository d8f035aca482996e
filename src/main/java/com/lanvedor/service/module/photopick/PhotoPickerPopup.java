/*
 * Bottom popup with three actions: take photo, pick photo and cancel. Take and pick are forwarded
 * to listeners the caller sets, and cancel dismisses the popup. When a parent view group is given,
 * showing the popup brings that group to the front and dims it, and dismiss clears the dim again.
 */
package com.lanvedor.service.module.photopick;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.utils.ui.ToastUtils;

/**
 * 图片功能选择
 */
public class PhotoPickerPopup extends PopupWindow implements View.OnClickListener {

    private Context context;

    /**
     * Optional group that is dimmed while the popup is shown; null skips the dimming.
     */
    private ViewGroup parent;

    /**
     * Public fields that the setters below also set. A null listener makes its tap do nothing.
     */
    public TakePhotoListener takePhotoListener;

    public PickPhotoListener pickPhotoListener;

    public PhotoPickerPopup(Context context, ViewGroup parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        View view = createContentView();
        initWindow(view);
    }

    private View createContentView() {
        // Inflated with no root, which is why initWindow sets the width and height explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.photo_picker_pop, null);
        TextView takePhotoView = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView pickPhotoView = (TextView) view.findViewById(R.id.tv_pick_photo);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        takePhotoView.setOnClickListener(this);
        pickPhotoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return view;
    }

    private void initWindow(View view) {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomTravel);
        // The transparent drawable gives the window a non-null background, so only the inflated
        // layout is visible.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
    }

    public void setPickPhotoListener(PickPhotoListener listener) {
        this.pickPhotoListener = listener;
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        this.takePhotoListener = listener;
    }

    @Override
    public void dismiss() {
        // Runs for every dismiss that goes through this method, including cancel, so the dim is
        // cleared on each of them.
        if(parent != null){
            ToastUtils.clearBackgroundDim(parent);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_take_photo:{
                // Take and pick do not dismiss the popup; that is left to the caller.
                if(takePhotoListener != null) takePhotoListener.onTakePhoto();
                break;
            }
            case R.id.tv_pick_photo:{
                if(pickPhotoListener != null) pickPhotoListener.onPickPhoto();
                break;
            }
            case R.id.tv_cancel:{
                dismiss();
                break;
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if(parent != null){
            parent.bringToFront();
            ToastUtils.dimBackground(parent);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the group passed to the constructor, not the parent view this method receives.
        if(this.parent != null){
            this.parent.bringToFront();
            ToastUtils.dimBackground(this.parent);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 拍照回调
     */
    public interface TakePhotoListener {
        void onTakePhoto();
    }

    /**
     * 图片选择回调
     */
    public interface PickPhotoListener {
        void onPickPhoto();
    }

}
