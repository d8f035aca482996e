/*
 * Shows a grid of the device's images, grouped into buckets, and lets the user pick up to a limit.
 * The chosen paths are returned as a string list result. loadPhotos reads the launch extras and
 * starts an async gallery scan; its callback builds the bucket list, whose first entry holds all
 * images and fills the grid. The selectedPhotos list is shared by the grid checkboxes, the preview
 * screen (request 2) and the camera path (request 1), while the bucket chooser (request 3) swaps
 * the grid contents. Taking a photo, or confirming a preview that has a selection, ends the
 * activity with that selection.
 */
package com.lanvedor.service.module.photopick;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.photopick.entity.PhotoBucket;
import com.lanvedor.service.module.photopick.widget.CheckableTextView;
import com.lanvedor.util.TrackHelper;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.image.ImageLoader;
import com.qualerel.photo.GalleryScanner;
import com.qualerel.photo.camera.CameraLauncher;
import com.qualerel.photo.bean.ImageBucket;
import com.qualerel.photo.filter.StrictImageFilter;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.generator.FileNameGenerator;
import com.qualerel.utils.string.StringParser;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.ui.ViewFinder;
import com.qualerel.widget.adapter.BaseListAdapter;
import com.qualerel.widget.aspectradio.RatioImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * The same key carries the pre-selected paths in and the result list out.
     */
    public final static String EXTRA_SELECTED_PHOTOS = "selectedPhotos";

    // 是否需要拍照功能，默认为0=不需要，1=需要
    public final static String EXTRA_NEED_CAMERA_FUNCTION = "needCameraFunction";

    // 最大选择的图片数量，默认为10张
    public final static String EXTRA_MAX_NUM = "maxNum";

    /**
     * Order matters: a path's index plus one is the badge number shown on its grid cell.
     */
    private ArrayList<String> selectedPhotos;

    private View progressView;

    private GridView photoGrid;

    private TextView nextStepView;

    private PhotoPickerGridAdapter adapter;

    /**
     * Stays null until the scan finishes, so the title click does nothing before then. Index 0 is
     * the synthetic all-images bucket and later indexes are scanned buckets, matching the position
     * that request 3 returns.
     */
    private List<ImageBucket> buckets;

    /**
     * Target of the current camera capture. It is saved in onSaveInstanceState so the request 1
     * result can still find it after the activity is recreated.
     */
    private File cameraFile;


    /**
     * Handle returned by startScan, kept so onDestroy can cancel that scan's callback.
     */
    private int listenerId;


    private boolean showCamera;
    private int maxNum = 10;


    /**
     * 将 ImageBucket 转换成 PhotoBucket
     */
    private ArrayList<PhotoBucket> toPhotoBuckets(List<ImageBucket> buckets) {
        ArrayList<PhotoBucket> photoBuckets;
        // An empty input gives an empty list, so the "data" extra is still a list.
        if (CollectionUtils.isEmpty(buckets)) {
            photoBuckets = new ArrayList<>();
        } else {
            photoBuckets = new ArrayList<>(buckets.size());
            for (ImageBucket bucket : buckets) {
                photoBuckets.add(new PhotoBucket(bucket));
            }
        }
        return photoBuckets;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        TextView viewTitle = getViewTitle();
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_filter_down_rest);
        viewTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        viewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the scan has produced buckets.
                if (!CollectionUtils.isEmpty(buckets)) {
                    Intent intent = new Intent(PhotoPickerActivity.this, BucketListActivity.class);

                    ArrayList<PhotoBucket> contents = toPhotoBuckets(buckets);
                    intent.putExtra("data", contents);

                    // Request 3 returns a "position" that onActivityResult uses as an index into
                    // buckets.
                    startActivityForResult(intent, 3);
                }
            }
        });
        progressView = findViewById(R.id.photo_picker_progress);
        photoGrid = (GridView) findViewById(R.id.photo_picker_photo_grid);
        nextStepView = (TextView) findViewById(R.id.photo_picker_next_step);
        nextStepView.setOnClickListener(this);
    }


    /**
     * 切换到预览页
     */
    private void openPreview(ArrayList<String> photos, int position) {
        Intent intent = new Intent(this, PhotoPickViewerActivity.class);
        intent.putExtra("selectedPhotos", selectedPhotos);
        intent.putExtra("previewPhotos", photos);
        // maxNum and position are sent as strings, not ints.
        intent.putExtra("maxNum", String.valueOf(maxNum));
        intent.putExtra("position", String.valueOf(position));
        startActivityForResult(intent, 2);
    }

    /**
     * 获取手机中的存储卡上所有图片
     */
    private void loadPhotos() {

        // 先恢复参数
        selectedPhotos = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }

        // A missing or unparseable extra falls back to the default of 10 passed here.
        maxNum = StringParser.parseInt(getIntent().getStringExtra(EXTRA_MAX_NUM), 10);
        // Zero or negative limits also become 10.
        if (maxNum <= 0) {
            maxNum = 10;
        }
        // Raises the limit to fit the preselection. For example, a limit of 3 with 5 preselected
        // paths gives 5, so the size == maxNum checks below still stop further picks.
        maxNum = Math.max(maxNum, selectedPhotos.size());
        // The camera cell is shown only when the extra is exactly "1".
        showCamera = "1".equals(getIntent().getStringExtra(EXTRA_NEED_CAMERA_FUNCTION));

        listenerId = GalleryScanner.getInstance().startScan(getApplicationContext(), new GalleryScanner.ScanCallback() {
            @Override
            public void onScanFinished(List<ImageBucket> topKeyValues, List<String> totalImages) {

                // The views used here exist because onCreate runs initViews before loadPhotos.
                progressView.setVisibility(View.GONE);

                buckets = new ArrayList<>();
                if (null == topKeyValues) {
                    topKeyValues = new ArrayList<>();
                }
                if (null == totalImages) {
                    totalImages = new ArrayList<>();
                }

                // Synthetic bucket with an empty id. Its cover is the first image, or null when no
                // images were found, and it shares the totalImages list.
                ImageBucket imageBucket = new ImageBucket("", "全部图片", totalImages.isEmpty() ? null : totalImages.get(0));
                imageBucket.images = totalImages;

                buckets.add(imageBucket);
                // Scanned buckets follow from index 1, so the all-images bucket is always at index
                // 0.
                buckets.addAll(topKeyValues);

                setupGridAdapter(buckets);
            }
        }, new StrictImageFilter());
    }


    /**
     * 初始化 GridView 适配器
     */
    private void setupGridAdapter(List<ImageBucket> buckets) {
        // The grid starts on bucket 0 (all images), the only bucket that shows the camera cell.
        this.adapter = new PhotoPickerGridAdapter(this, buckets.get(0).images);
        adapter.setCameraEnabled(showCamera);
        photoGrid.setAdapter(adapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.isCameraEnabled() && position == 0) {
                    // An equality check is enough because the limit is never below the selection
                    // size: it is raised in loadPhotos, and every add is blocked at the limit.
                    if (selectedPhotos.size() == maxNum) {
                        ToastUtils.showToast("最多选择" + maxNum + "张", mActivity);
                    } else {
                        takePhoto();
                    }
                } else {
                    // The preview gets the whole current list, with the position shifted past the
                    // camera cell. For example, tapping cell 3 with the camera shown opens photo
                    // 2.
                    openPreview((ArrayList<String>) adapter.getData(), adapter.isCameraEnabled() ? position - 1 : position);
                }
            }
        });
    }

    /**
     * 拍照
     */
    @SuppressWarnings("deprecation")
    private void takePhoto() {
        // Builds a unique .png path in a "takePhoto" folder under the cache directory.
        String cachePath = CacheBuilder.with(mActivity).create().getDirectory().getPath() + File.separator + "takePhoto"
                + File.separator + FileNameGenerator.getInstance().generate() + ".png";

        // Stored before launch so the request 1 result can use it.
        cameraFile = new File(cachePath);

        try {
            CameraLauncher.launch(this, cameraFile, 1);
        } catch (IllegalAccessException e) {
            ToastUtils.showToast("调用系统相机失败！", mActivity);
        }
    }

    /**
     * 完成图片选择，并返回选择的图片
     */
    private void finishWithSelection() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 拍照完成之后
     */
    private void onPhotoTaken() {
        CameraLauncher.scanFile(this, cameraFile);
        // The photo is added and returned at once, without going back to the grid. takePhoto is
        // blocked at the limit, so this add stays within it.
        selectedPhotos.add(cameraFile.getPath());
        finishWithSelection();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: // 拍照
                // A cancelled capture leaves the selection and the grid unchanged.
                if (resultCode == RESULT_OK) {
                    onPhotoTaken();
                }
                break;
            case 2: // PhotoPickViewerActivity back
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
                    if (photos != null) {
                        // The viewer's list replaces the selection even when the viewer was
                        // cancelled. The grid is then redrawn, and the activity finishes only on
                        // RESULT_OK with a non-empty list.
                        selectedPhotos = photos;
                        adapter.notifyDataSetChanged();
                        invalidateOptionsMenu();
                        if (resultCode == RESULT_OK && !selectedPhotos.isEmpty()) {
                            finishWithSelection();
                        }
                    }
                }
                break;
            case 3: // 切换分类
                if (data != null) {
                    // A missing extra selects bucket 0. The camera cell is kept only for bucket 0.
                    int index = data.getIntExtra("position", 0);
                    ImageBucket bucket = buckets.get(index);
                    adapter.setCameraEnabled(showCamera && index == 0);
                    adapter.setData(bucket.images);
                    adapter.notifyDataSetChanged();
                    setTitle(bucket.name);
                    if (adapter.getCount() != 0) {
                        // Posted after the data change so the scroll to the top runs on a later
                        // pass, after the grid has the new items. It is skipped when the bucket is
                        // empty.
                        photoGrid.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                photoGrid.setSelection(0);
                            }
                        }, 50);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller gets RESULT_CANCELED and no selection.
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.photo_picker_next_step) {
            // Confirming with nothing selected only shows a toast.
            if (selectedPhotos.isEmpty()) {
                ToastUtils.showToast("请至少选择1张图片", mActivity);
            } else {
                finishWithSelection();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);

        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
        setTitle("全部图片");

        initViews();

        loadPhotos();

        // The saved capture path is restored only if one was stored before recreation.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("cameraFile");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the scan so its callback does not touch this activity's views after destroy.
        GalleryScanner.getInstance().cancelScan(listenerId);
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the picker.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Grid adapter over image paths. When cameraEnabled is true, a camera cell takes position 0
     * and every photo moves down by one.
     */
    private class PhotoPickerGridAdapter extends BaseListAdapter {

        private boolean cameraEnabled = false;

        private PhotoPickerGridAdapter(Context context, List<String> images) {
            super(context, images);
        }

        private void setCameraEnabled(boolean cameraEnabled) {
            this.cameraEnabled = cameraEnabled;
        }

        private boolean isCameraEnabled() {
            return cameraEnabled;
        }

        /**
         * With the camera cell shown, position 0 gives null and position 3 gives list item 2.
         */
        public String getPhotoAt(int position) {
            if (!cameraEnabled) {
                return (String) super.getItem(position);
            } else {
                return position == 0 ? null : (String) super.getItem(position - 1);
            }
        }

        @Override
        public int getCount() {
            if (!cameraEnabled) {
                return super.getCount();
            } else {
                return super.getCount() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return getPhotoAt(position);
        }

        @Override
        public long getItemId(int position) {
            if (!cameraEnabled) {
                return super.getItemId(position);
            } else {
                // The camera cell always reports id 0.
                return position == 0 ? 0 : super.getItemId(position - 1);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so every branch below resets the checkbox and image
            // state.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_photo_picker_grid, parent, false);
            }
            final String photoPath = getPhotoAt(position);

            final CheckableTextView checkBox = ViewFinder.findView(convertView, R.id.item_photo_picker_checkbox);
            RatioImageView imageView = ViewFinder.findView(convertView, R.id.item_photo_picker_image);
            // A ratio of 1 keeps every cell square.
            imageView.setRatio(1.f);

            if (cameraEnabled && position == 0) {
                checkBox.setVisibility(View.INVISIBLE);
                // Cancels any load still pending on a recycled view, so an old photo does not
                // replace the camera icon.
                ImageLoader.getInstance().cancelRequest(imageView);
                imageView.setImageResource(R.drawable.icon_pic_camera);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(new File(photoPath)).fit().into(imageView);
                checkBox.setChecked(selectedPhotos.contains(photoPath));
            }

            // For the camera cell photoPath is null; when null is not in the selection, indexOf
            // returns -1 and the badge is blank. Otherwise the badge is 1-based, so the third pick
            // shows "3".
            int selectIndex = selectedPhotos.indexOf(photoPath);
            if (selectIndex == -1) {
                checkBox.setText("");
            } else {
                checkBox.setText(String.format("%s", selectIndex + 1));
            }

            // The listener is rebuilt on each bind so it captures this cell's current path.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        checkBox.toggle();
                        selectedPhotos.remove(photoPath);
                    } else {
                        // At the limit, adding is refused: a tracking event is logged and a toast
                        // is shown.
                        if (selectedPhotos.size() == PhotoPickerActivity.this.maxNum) {
                            TrackHelper.trackBusinessEvent(mActivity, "chl_twxc", "超出图片数提示");
                            ToastUtils.showToast("最多选择" + PhotoPickerActivity.this.maxNum + "张", mActivity);
                        } else {
                            checkBox.toggle();
                            selectedPhotos.add(photoPath);
                        }
                    }
                    // All cells are redrawn because removing a path changes the badge numbers of
                    // every later pick.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

}
