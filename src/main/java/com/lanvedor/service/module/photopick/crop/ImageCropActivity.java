/*
 * Shows an image under a shaped crop matte and saves the cropped result. Intent string extras pick
 * the layout, the crop size, the output size and the source and target paths; setupCropRegion
 * checks them, centres one crop rectangle on the screen for both the matte and the image view, and
 * decodes the image. Choosing the menu item builds the cropped bitmap through CropBitmapBuilder,
 * runs the after-crop hook, writes it as PNG and returns the path to the caller. Subclasses may
 * transform the bitmap before display and after cropping.
 */
package com.lanvedor.service.module.photopick.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvedor.R;
import com.lanvedor.widget.menu.MenuPopup;
import com.qualerel.utils.image.BitmapUtils;
import com.qualerel.utils.string.StringParser;

import java.io.IOException;

/**
 * 图片剪切界面
 */
public class ImageCropActivity extends BaseSingleMenuItemActivity {

    /**
     * 矩形MODE
     */
    public static final String MODE_RECTANGLE = "rectangle";
    /**
     * 圆形MODE
     */
    public static final String MODE_ROUND = "round";
    /**
     * 心形MODE
     */
    public static final String MODE_HEART = "heart";
    /**
     * 五角星MODE
     */
    public static final String MODE_STAR = "star";

    /**
     * [参数名] 裁剪框模式(注意：仅限上面四种模式)
     */
    public static final String EXTRA_CROP_MODE = "mode";
    /**
     * [参数名] 需要加载并被裁剪的位图uri
     */
    public static final String EXTRA_IMAGE_URI = "fromUri";
    /**
     * [参数名] 需要保存被裁剪的位图uri
     */
    public static final String EXTRA_IMAGE_SAVE = "saveUri";
    /**
     * [参数名] 裁剪框宽度
     */
    public static final String EXTRA_CROP_WIDTH = "cropWidth";
    /**
     * [参数名] 裁剪框高度
     */
    public static final String EXTRA_CROP_HEIGHT = "cropHeight";
    /**
     * [参数名] 裁剪完成后图片的宽度
     */
    public static final String EXTRA_FINAL_WIDTH = "finalWidth";
    /**
     * [参数名] 裁剪完成后图片的高度
     */
    public static final String EXTRA_FINAL_HEIGHT = "finalHeight";

    /**
     * Cast to the base type, so any matte subclass found in the chosen layout works here.
     */
    private CropMatteView cropMatteView;
    private CropImageView cropImageView;
    /**
     * Output size read in setupCropRegion, defaulting to the crop size, and passed to the builder
     * on save.
     */
    private int finalWidth;
    private int finalHeight;
    /**
     * Left null when setupCropRegion rejects its input and finishes early.
     */
    private CropBitmapBuilder cropBuilder;

    /**
     * 解析参数模式，获取被不同剪切模式的的布局文件
     *
     * @return 布局文件资源文件
     */
    private int resolveLayoutId() {
        final int res;
        String cropMode = getIntent().getStringExtra(EXTRA_CROP_MODE);
        // Comparing constant-first tolerates a missing extra; null or unknown modes fall back to
        // the rectangle layout.
        if (MODE_RECTANGLE.equals(cropMode)) {
            res = R.layout.image_crop_rectangle;
        } else if (MODE_ROUND.equals(cropMode)) {
            res = R.layout.image_crop_round;
        } else if (MODE_HEART.equals(cropMode)) {
            res = R.layout.image_crop_heart;
        } else if (MODE_STAR.equals(cropMode)) {
            res = R.layout.image_crop_star;
        } else {
            res = R.layout.image_crop_rectangle;
        }
        return res;
    }

    /**
     * 根据裁剪框的宽高解析位图
     *
     * @param uriPath 位图文件路径
     * @param width   裁剪区域宽
     * @param height  裁剪区域高
     * @return 解析出的位图
     */
    private Bitmap decodeBitmap(String uriPath, int width, int height) {
        return BitmapUtils.decodeSampledBitmap(uriPath, width, height);
    }

    /**
     * 保存被裁切后的位图
     *
     * @param cropBmp 裁剪后的位图
     * @param uriPath 保存路径
     * @return 保存成功返回保存路径，失败返回null
     */
    private String saveCroppedBitmap(Bitmap cropBmp, String uriPath) {
        String result = null;
        try {
            // PNG keeps the alpha channel, so pixels cleared outside the crop shape stay
            // transparent.
            BitmapUtils.saveBitmap(cropBmp, Bitmap.CompressFormat.PNG, uriPath);
            result = uriPath;
        } catch (IOException e) {
            // On a write failure the result stays null, which finishWithResult reports as
            // canceled.
            showToast("\u88c1\u51cf\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff01");
        }
        return result;
    }

    /**
     * 将裁减框完成后的图片uri传递回去
     *
     * @param uri 图片uri
     */
    private void finishWithResult(String uri) {
        Intent data = new Intent();
        if (uri != null) {
            data.putExtra(EXTRA_IMAGE_SAVE, uri);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }

    /**
     * 绑定Views，包含蒙版与被裁减的图片
     */
    private void bindViews() {
        cropMatteView = (CropMatteView) findViewById(R.id.crop_matte);
        // The border has width 3.0 and is opaque white; the matte is black at alpha 0xAA, so the
        // image still shows through dimly.
        cropMatteView.setCropRegionBorderWidth(3.0f);
        cropMatteView.setCropRegionBorderColor(0xFFFFFFFF);
        cropMatteView.setMatteColor(0xAA000000);
        cropImageView = (CropImageView) findViewById(R.id.crop_image);
    }

    /**
     * 初始化裁减蒙版区域的大小
     */
    private void setupCropRegion() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sizes are read as string extras, with 0 as the fallback for the crop size and the crop
        // size as the fallback for the output size.
        int cropWidth = StringParser.parseInt(getIntent().getStringExtra(EXTRA_CROP_WIDTH), 0);
        int cropHeight = StringParser.parseInt(getIntent().getStringExtra(EXTRA_CROP_HEIGHT), 0);
        finalWidth = StringParser.parseInt(getIntent().getStringExtra(EXTRA_FINAL_WIDTH), cropWidth);
        finalHeight = StringParser.parseInt(getIntent().getStringExtra(EXTRA_FINAL_HEIGHT), cropHeight);
        String imgUri = getIntent().getStringExtra(EXTRA_IMAGE_URI);

        // Rejects non-positive sizes, a crop larger than the screen in either direction, or an
        // empty source path; the activity then finishes and shows a toast.
        if (cropWidth <= 0 || cropHeight <= 0 || finalWidth <= 0 || finalHeight <= 0 ||
                cropWidth > dm.widthPixels || cropHeight > dm.heightPixels || TextUtils.isEmpty(imgUri)) {
            finish();
            showToast("\u88c1\u51cf\u53c2\u6570\u9519\u8bef");
            return;
        }

        cropBuilder = new CropBitmapBuilder(cropImageView, cropMatteView);

        // Centres the crop rectangle on the screen; e.g. a 1080x1920 screen and a 600x600 crop
        // give left 240, top 660, right 840, bottom 1260.
        int cropAreaLeft = (dm.widthPixels - cropWidth) / 2;
        int cropAreaRight = (dm.widthPixels + cropWidth) / 2;
        int cropAreaTop = (dm.heightPixels - cropHeight) / 2;
        int cropAreaBottom = (dm.heightPixels + cropHeight) / 2;
        // 设置裁剪区域的(left,top) 与 (right,bottom)
        Rect cropRegionSize = new Rect(cropAreaLeft, cropAreaTop, cropAreaRight, cropAreaBottom);
        cropMatteView.setCropRegionSize(cropRegionSize);
        // Matte and image view get the same rectangle, so the drawn frame matches the region the
        // builder later cuts.
        cropImageView.setCropRegionSize(cropRegionSize);

        Bitmap orgBmp = decodeBitmap(imgUri, cropWidth, cropHeight);
        // A failed decode also finishes with a toast instead of showing an empty view.
        if (orgBmp == null) {
            finish();
            showToast("\u65e0\u6cd5\u89e3\u6790\u56fe\u7247");
            return;
        }
        // 显示解析出来的图片
        cropImageView.setImageBitmap(handleBitmapBeforeCrop(orgBmp));
    }

    /**
     * 裁剪完成后对位图的处理，子类可重载
     *
     * @param bmp 位图
     * @return 处理后的位图
     */
    protected Bitmap handleBitmapAfterCrop(Bitmap bmp) {
        return bmp;
    }

    /**
     * 裁剪之前对位图的处理，子类可重载
     *
     * @param bmp 位图
     * @return 处理后的位图
     */
    protected Bitmap handleBitmapBeforeCrop(Bitmap bmp) {
        return bmp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up its views, and the views must be bound
        // before setupCropRegion uses them.
        setContentView(resolveLayoutId());
        setTitle("\u79fb\u52a8\u548c\u88c1\u526a");
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
        bindViews();
        setupCropRegion();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuItem menuItem = menu.add(android.R.string.ok);
        MenuPopup.MenuPopupBuilder builder = new MenuPopup.MenuPopupBuilder();
        // Attaches a custom-layout popup to the single OK item; returning true shows the menu.
        builder.setShowType(2).setLayoutId(R.layout.menu_item_ok_layout).build().attach(this, menuItem, null);
        return true;
    }

    protected boolean onMenuItemClick(MenuItem item) {
        try {
            String targetUri = getIntent().getStringExtra(EXTRA_IMAGE_SAVE);
            // ARGB_8888 keeps an alpha channel for the cleared matte area; finalWidth and
            // finalHeight were checked to be positive, so the builder always takes its scaling
            // branch.
            Bitmap cropBmp = cropBuilder.build(Bitmap.Config.ARGB_8888, finalWidth, finalHeight);
            cropBmp = handleBitmapAfterCrop(cropBmp);
            targetUri = saveCroppedBitmap(cropBmp, targetUri);
            finishWithResult(targetUri);
        } catch (Exception e) {
            showToast("\u88c1\u51cf\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff01");
        }
        return false;
    }

    @Override
    protected void onNavigationClick() {
        // Leaves through back handling without setting a result, so the caller gets the default
        // canceled result.
        this.onBackPressed();
    }

    /**
     * 点击菜单项时裁剪并保存图片
     *
     * @param item 菜单项
     * @return 始终返回true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is not examined, so any item reaching here triggers crop and save; the boolean
        // returned by onMenuItemClick is ignored.
        onMenuItemClick(item);
        return true;
    }

}
