/*
 * Previews a list of image URL strings and offers a save action, by turning a JSON extra into the
 * extras the base viewer reads. initData parses "imageListInfo" into a TCBPhotoBean and copies
 * each piclist entry's pic into a string list. It writes that list back as JSON under "photos",
 * with the bean's index as "position", then lets the base class load it.
 */
package com.lanvedor.service.module.photopick;

import com.lanvedor.R;
import com.lanvedor.service.module.photopick.actions.SaveImageAction;
import com.lanvedor.service.module.photopick.actions.ViewActionCallback;
import com.lanvedor.service.module.photopick.entity.TCBPhotoBean;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.CollectionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 *
 */
public class PhotoShowActivity extends AbstractPhotoShowActivity<String> {

    @Override
    protected Type getDataType() {
        return new TypeToken<List<String>>(){}.getType();
    }

    @Override
    protected int getPhotoOperateResId() {
        return R.drawable.icon_navi_preservation_rest;
    }

    @Override
    protected ViewActionCallback<String> getPhotoOperator() {
        return new SaveImageAction<>(this);
    }

    @Override
    public String getPhotoUrl(String item) {
        // Items are already URLs, so each one is used as is.
        return item;
    }

    @Override
    public String getSex() {
        return "";
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("imageListInfo");
        TCBPhotoBean photoBean = JsonHelper.getInstance().fromJson(data, TCBPhotoBean.class);
        // If parsing yields null, the intent is left unchanged and the base class reads whatever
        // "photos" and "position" it already had.
        if(photoBean != null){
            List<String> pics = new ArrayList<>();
            for (int i = 0, size = CollectionUtils.getSize(photoBean.piclist); i < size; i++) {
                pics.add(photoBean.piclist.get(i).pic);
            }
            getIntent().putExtra("photos", JsonHelper.getInstance().toJson(pics, new TypeToken<List<String>>(){}.getType()));
            getIntent().putExtra("position", photoBean.index);
        }
        // Called last so the base class reads the extras rewritten above.
        super.initData();
    }
}
