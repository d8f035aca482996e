/*
 * Serializable model of an online photo list: an index string and a list of picture entries.
 */
package com.lanvedor.service.module.photopick.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 在线图片json建模对象
 */
public class TCBPhotoBean implements Serializable {
    public String index;
    public List<Pic> piclist;

    /**
     * 网络图片对象
     */
    public static class Pic implements Serializable {
        public String pic;
    }
}
