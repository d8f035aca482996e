/*
 * Grid adapter over a MediaStore image cursor. Each cell shows the file, a checkbox tied to the
 * shared SelectedPhotos, and opens PhotoViewerBucketActivity when tapped. With showCamera on,
 * position 0 becomes a camera cell and every cursor position shifts by one in getCount, getItem,
 * getItemId and getView, which must stay consistent.
 */
package com.lanvedor.service.module.photoup.photopick.controller;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.R;
import com.lanvedor.service.module.photopick.PhotoPickerActivity;
import com.lanvedor.service.module.photoup.photopick.PhotoViewerBucketActivity;
import com.lanvedor.service.module.photoup.photopick.view.PhotoItemLayout;
import com.qualerel.image.ImageLoader;
import com.qualerel.widget.aspectradio.RatioImageView;

import java.io.File;

/**
 * 图片网格适配器，可在首位显示拍照入口
 */
public class PhotoGridAdapter extends ResourceCursorAdapter {

    /**
     * The same object is given to every cell and passed to the viewer, so selections made in any
     * of them are shared.
     */
    private SelectedPhotos selection;
    private CameraClickListener cameraClickListener;
    private boolean showCamera = false;

    public PhotoGridAdapter(Context context, Cursor cursor, SelectedPhotos selection) {
        // Flags 0 means no automatic requery or content observer is registered by the adapter.
        super(context, R.layout.item_grid_photo_user, cursor, 0);
        this.selection = selection;
    }

    /**
     * Only cells bound after this call use the new selection. Visible cells keep the old one until
     * they are rebound.
     */
    public void setSelection(SelectedPhotos selection) {
        this.selection = selection;
    }

    public void setCameraClickListener(CameraClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    /**
     * The grid does not redraw by itself, so the caller must notify the adapter for the extra cell
     * to appear or vanish.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final PhotoItemLayout photoItemLayout = (PhotoItemLayout) view;
        final RatioImageView photoView = photoItemLayout.getImageView();

        photoItemLayout.setController(selection);
        photoItemLayout.setShowCheckbox(true);
        // If the column read throws, imagePath stays null and isSelected below receives null.
        String imagePath = null;
        try {
            imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            photoItemLayout.setImagePath(imagePath);

            File imgFile = new File(imagePath);
            // A missing file skips image loading, so a recycled cell may still show its previous
            // image.
            if (imgFile.exists()) {
                ImageLoader.getInstance().displayImage(imgFile, photoView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        photoItemLayout.setChecked(selection.isSelected(imagePath));
        final String path = imagePath;

        photoItemLayout.setImageClickListen(new PhotoItemLayout.ImageClickListener() {
            @Override
            public void onImageClick() {
                // mContext must be a PhotoPickerActivity for this cast to work. The start position
                // is the path's index in the selection's own list, not the grid position. The call
                // opens the viewer with description off, the done button on and request code 101.
                PhotoViewerBucketActivity.runActivityForResult2((PhotoPickerActivity) mContext, selection, selection
                        .indexOf(path), false,true,101);
            }
        });
    }

    @Override
    public int getCount() {
        // For example, 20 image rows give 21 cells when the camera cell is shown.
        return showCamera ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public Object getItem(int position) {
        // The camera slot has no cursor item and its id is 0.
        return showCamera ? position == 0 ? null : super.getItem(position - 1) : super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return showCamera ? position == 0 ? 0 : super.getItemId(position - 1) : super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (showCamera) {
            // 首位为拍照入口，其余位置向后偏移一位
            if (position == 0) {
                // The camera cell is inflated fresh every time and never reuses convertView, so it
                // keeps no state from a recycled photo cell.
                PhotoItemLayout photoItemLayout = (PhotoItemLayout) LayoutInflater.from(mContext).inflate(R.layout
                        .item_grid_photo_user, parent, false);
                photoItemLayout.setShowCheckbox(false);
                photoItemLayout.getImageView().setImageResource(R.drawable.icon_pic_camera);
                photoItemLayout.setImageClickListen(new PhotoItemLayout.ImageClickListener() {
                    @Override
                    public void onImageClick() {
                        if (cameraClickListener != null) {
                            cameraClickListener.onCameraClick();
                        }
                    }
                });
                return photoItemLayout;
            }
            // Converts to a cursor row, so grid position 5 binds cursor row 4.
            position = position - 1;
        }

        return super.getView(position, convertView, parent);
    }

    public static interface CameraClickListener {
        public void onCameraClick();
    }
}
