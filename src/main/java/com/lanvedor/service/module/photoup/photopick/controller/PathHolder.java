/*
 * Holds a list of image paths by reference, not as a copy.
 */
package com.lanvedor.service.module.photoup.photopick.controller;

import java.util.ArrayList;

/**
 * 此类封装了一组图片路径
 */
public class PathHolder {

    private ArrayList<String> paths;

    public PathHolder(ArrayList<String> paths) {
        this.paths = paths;
    }
}
