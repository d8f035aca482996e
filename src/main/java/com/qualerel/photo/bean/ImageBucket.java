/*
 * Holds the image paths of one folder. getImageCount reports how many paths are in images,
 * counting a null list as zero.
 */
package com.qualerel.photo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片分组 Bean
 */

public class ImageBucket extends BaseBucket {

    /**
     * 该分组包含的图片
     */
    public List<String> images = new ArrayList<String>();

    public ImageBucket(String id, String displayName, String coverPath) {
        super(id, displayName, coverPath);
    }

    @Override
    public int getImageCount() {
        return images == null ? 0 : images.size();
    }
}
