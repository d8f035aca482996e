package com.lanvedor.service.module.photoup.photopick.controller;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已选图片管理: the photos of one upload (in the order added), which of them are ticked, and a
 * description for each. At most maxCount photos can be ticked.
 */
public class SelectedPhotos implements Serializable {

    private final int maxCount;
    private final ArrayList<String> allPaths = new ArrayList<>();
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private final HashMap<String, String> descriptions = new HashMap<>();

    public SelectedPhotos(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Adds the photo and ticks it. A path already held is only ticked.
     */
    public void addPhoto(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!allPaths.contains(path)) {
            allPaths.add(path);
        }
        select(path);
    }

    /**
     * Drops the photo, its tick and its description.
     */
    public void removePhoto(String path) {
        allPaths.remove(path);
        selectedPaths.remove(path);
        descriptions.remove(path);
    }

    /**
     * Drops the photo at that grid position; a position outside the photos does nothing.
     */
    public void removePhoto(int position) {
        if (position >= 0 && position < allPaths.size()) {
            removePhoto(allPaths.get(position));
        }
    }

    public void select(String path) {
        if (!allPaths.contains(path)) {
            allPaths.add(path);
        }
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
    }

    public void unselect(String path) {
        selectedPaths.remove(path);
    }

    public boolean isSelected(String path) {
        return path != null && selectedPaths.contains(path);
    }

    public boolean isFull() {
        return selectedPaths.size() >= maxCount;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public List<String> getAllPaths() {
        return allPaths;
    }

    public int indexOf(String path) {
        return allPaths.indexOf(path);
    }

    public int getPhotoCount() {
        return allPaths.size();
    }

    /**
     * The grid shows the photos followed by an add cell while there is room; -1 when full.
     */
    public int getAddButtonPosition() {
        return allPaths.size() < maxCount ? allPaths.size() : -1;
    }

    /**
     * One photo to estimate the upload size from; null when there is none.
     */
    public String getSamplePath() {
        if (!selectedPaths.isEmpty()) {
            return selectedPaths.get(0);
        }
        return allPaths.isEmpty() ? null : allPaths.get(0);
    }

    /**
     * Keeps only the ticked photos, which are the ones to upload.
     */
    public void prepareUpload() {
        allPaths.retainAll(selectedPaths);
        descriptions.keySet().retainAll(selectedPaths);
    }

    public String getDescription(String path) {
        return descriptions.get(path);
    }

    public void setDescription(String path, String description) {
        descriptions.put(path, description);
    }
}
