/*
 * A square photo cell for a photo-picking grid that shows an image and a checkbox and routes their
 * clicks. A checkbox click adds or removes this cell's image path in a shared SelectedPhotos
 * controller, refuses an addition once the controller reports full, and then flips the local
 * checked flag. An image click goes to an optional listener. Before the user clicks, the host has
 * to call setController, setImagePath and setChecked with the controller's current state, because
 * the toggle flips the local flag instead of re-reading the controller.
 */
package com.lanvedor.service.module.photoup.photopick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvedor.R;
import com.lanvedor.service.module.photopick.widget.CheckableImageView;
import com.lanvedor.service.module.photoup.photopick.controller.SelectedPhotos;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.aspectradio.RatioImageView;

public class PhotoItemLayout extends FrameLayout implements View.OnClickListener {
    private final RatioImageView imageView;
    private final CheckableImageView checkBox;
    private boolean checked;
    private Context context;
    private String imagePath;
    private SelectedPhotos controller;
    private ImageClickListener imageClickListener;

    public PhotoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_grid_photo_internal, this);
        imageView = (RatioImageView) findViewById(R.id.iv_photo);
        // A ratio of 1 keeps the image square at whatever width the grid gives the cell.
        imageView.setRatio(1.f);
        checkBox = (CheckableImageView) findViewById(R.id.civ_button);
        checkBox.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    public RatioImageView getImageView() {
        return imageView;
    }

    @Override
    public void onClick(View v) {
        if (checkBox == v) {
            // With no path set, the click is ignored and neither the controller nor the checked
            // state changes; with a path, the controller must already be set.
            if (imagePath != null) {
                // 选中则取消选择
                // 没选中则选择
                if (controller.isSelected(imagePath)) {// 取消选中模式
                    controller.removePhoto(imagePath);
                } else {// 选中模式
                    // When the controller is full, the toast shows the limit and the method
                    // returns before setChecked, so the box stays unchecked. For example, with a
                    // limit of 9 and 9 photos chosen, a tenth tap only shows the message.
                    if (controller.isFull()) {// 验证选中条数是否超越上限
                        ToastUtils.showToast("最多选择" + controller.getMaxCount() + "张", context);
                        return;
                    }
                    controller.addPhoto(imagePath);
                }
                // Flips the local flag instead of asking the controller, so the result is right
                // only if the flag matched the controller before the click.
                setChecked(!checked);
            }
        } else if (imageView == v) {// 通知外部监听图片点击
            if (imageClickListener != null) {
                imageClickListener.onImageClick();
            }
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;

        // While the checkbox is hidden, only the field changes, and the widget keeps its old state
        // until setChecked runs again while it is visible.
        if (checkBox.getVisibility() == VISIBLE) {
            checkBox.setChecked(checked);
        }
    }

    public void setController(SelectedPhotos controller) {
        this.controller = controller;
    }

    public void setImageClickListen(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        if (showCheckbox) {
            checkBox.setVisibility(VISIBLE);
        } else {
            checkBox.setVisibility(GONE);
        }
    }

    public interface ImageClickListener {
        void onImageClick();
    }
}
