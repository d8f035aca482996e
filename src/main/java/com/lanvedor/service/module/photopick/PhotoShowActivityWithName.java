/*
 * Previews PhotoBean items, loading each one from its url field and offering a save action. It
 * also shows the current photo's name and creation time in a bar pinned to the bottom of the
 * content frame. initView adds the bar after the base layout is built, and onPageSelected refills
 * it from the adapter item at each page change, so initView must run before any page is selected.
 */
package com.lanvedor.service.module.photopick;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.photopick.actions.SaveImageAction;
import com.lanvedor.service.module.photopick.actions.ViewActionCallback;
import com.lanvedor.service.module.photopick.entity.PhotoBean;
import com.google.mytcjson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 图片预览
 *
 */
public class PhotoShowActivityWithName extends AbstractPhotoShowActivity<PhotoBean>  {

    /**
     * Bottom bar holding nameView and timeView.
     */
    private View bottomLayout;
    private TextView nameView;
    private TextView timeView;

    @Override
    protected Type getDataType() {
        return new TypeToken<List<PhotoBean>>(){}.getType();
    }

    @Override
    protected int getPhotoOperateResId() {
        return R.drawable.icon_navi_preservation_rest;
    }

    @Override
    protected ViewActionCallback<PhotoBean> getPhotoOperator() {
        return new SaveImageAction<>(this);
    }

    @Override
    public String getPhotoUrl(PhotoBean item) {
        return item.url;
    }

    @Override
    public String getSex() {
        return "";
    }

    @Override
    protected void initView() {
        super.initView();

        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.photo_show_content);
        // Inflated against the content frame without attaching, so it gets FrameLayout params that
        // can be cast and given bottom gravity.
        bottomLayout = LayoutInflater.from(this).inflate(R.layout.item_photo_show_bottom_layout, contentLayout, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        contentLayout.addView(bottomLayout, lp);
        nameView = (TextView) findViewById(R.id.photo_show_name);
        // These lookups search the whole activity, so they rely on the bar having just been added
        // to the content frame.
        timeView = (TextView) findViewById(R.id.photo_show_time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Reads the bean for the selected page straight from the pager's item list.
        PhotoBean photoBean = getPagerAdapter().getItemAt(position);
        boolean nameIsEmpty = TextUtils.isEmpty(photoBean.name);
        boolean timeIsEmpty = TextUtils.isEmpty(photoBean.createTime);
        // The bar is hidden only when both the name and the time are empty. Hiding it with
        // INVISIBLE keeps its space in the layout.
        bottomLayout.setVisibility(nameIsEmpty && timeIsEmpty ? View.INVISIBLE : View.VISIBLE);
        // Both texts are set even when empty, so a page without a name clears the previous page's
        // name.
        nameView.setText(photoBean.name);
        timeView.setText(photoBean.createTime);
    }
}
