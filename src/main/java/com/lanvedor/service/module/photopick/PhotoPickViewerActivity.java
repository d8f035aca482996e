/*
 * Previews a list of photo paths or URLs in a pager and lets the user mark which ones are
 * selected, up to maxNum, then returns the selected list to the caller. initData reads the extras,
 * clamps the position and the limit, and attaches PreviewPagerAdapter. Its pages read and change
 * the shared selectedPhotos list and refresh the finish label. Back returns the current list with
 * RESULT_CANCELED, while the finish button returns it with RESULT_OK only when at least one photo
 * is selected. When onlyPreview is set, the checkboxes and the finish button are hidden.
 */
package com.lanvedor.service.module.photopick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.qualerel.image.ImageLoader;
import com.qualerel.photo.view.PhotoView;
import com.qualerel.utils.string.StringParser;
import com.qualerel.utils.ui.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickViewerActivity extends ActionBarActivity implements View.OnClickListener {
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_PREVIEW_PHOTOS = "previewPhotos";
    public static final String EXTRA_SELECTED_PHOTOS = "selectedPhotos";
    public static final String EXTRA_MAX_NUM = "maxNum";
    public static final String EXTRA_ONLY_PREVIEW = "onlyPreview";
    /**
     * True only when the extra is exactly the string "1"; any other value, or none, allows
     * selection.
     */
    private boolean onlyPreview;

    private TextView indexText;
    private ViewPager pager;
    private TextView finishText;

    private ArrayList<String> previewPhotos;
    private ArrayList<String> selectedPhotos;
    /**
     * Default limit, also the fallback passed to the parser in initData, where it is raised so it
     * is never below the preselected count.
     */
    private int maxNum = 10;

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.photo_pick_viewer_pager);
        indexText = (TextView) findViewById(R.id.photo_pick_viewer_indexer);
        finishText = (TextView) findViewById(R.id.photo_pick_viewer_finish);
        finishText.setOnClickListener(this);
        findViewById(R.id.photo_pick_viewer_back).setOnClickListener(this);
    }

    private void finishWithResult(int resultCode) {
        // The list goes back with both result codes, so a cancelled result still carries the
        // toggles made on this screen.
        setResult(resultCode, new Intent().putExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos));
        finish();
    }

    private void initData() {
        onlyPreview = "1".equals(getIntent().getStringExtra(PhotoPickViewerActivity.EXTRA_ONLY_PREVIEW));
        // A missing selection becomes an empty list, so the contains, add and remove calls on the
        // pages never see null.
        selectedPhotos = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }

        previewPhotos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        // Nothing to preview closes the screen; returning here also keeps the clamp below from
        // reaching index -1.
        if (previewPhotos == null || previewPhotos.isEmpty()) {
            finish();
            return;
        }

        int position = StringParser.parseInt(getIntent().getStringExtra(EXTRA_POSITION), 0);
        maxNum = StringParser.parseInt(getIntent().getStringExtra(EXTRA_MAX_NUM), 10);
        // Raising the limit to the preselected count keeps selectedPhotos.size() at or under
        // maxNum. With maxNum 3 and 5 preselected, the limit becomes 5, and nothing more can be
        // added until one is removed.
        if (maxNum < selectedPhotos.size()) {
            maxNum = selectedPhotos.size();
        }

        // 位置安全
        if (position < 0) {
            position = 0;
        }
        // Past-the-end positions go to the last photo: with 4 photos, 9 becomes 3 and the counter
        // reads 4/4.
        if (position >= previewPhotos.size()) {
            position = previewPhotos.size() - 1;
        }

        finishText.setVisibility(onlyPreview ? View.GONE : View.VISIBLE);
        finishText.setText("完成(" + selectedPhotos.size() + "/" + maxNum + ")");
        // Set directly because the page listener is attached only after setCurrentItem.
        indexText.setText("图片展示(" + (position + 1) + "/" + previewPhotos.size() + ")");
        pager.setAdapter(new PreviewPagerAdapter(PhotoPickViewerActivity.this));
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexText.setText("图片展示(" + (position + 1) + "/" + previewPhotos.size() + ")");
            }
        });
    }

    private class PreviewPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        PreviewPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return previewPhotos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page after a data change, so checkbox
            // states are read again from selectedPhotos.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            return createPage(container, position);
        }

        public View createPage(ViewGroup container, int position) {
            final String path = previewPhotos.get(position);
            ViewGroup page = (ViewGroup) inflater.inflate(R.layout.item_photo_pick_viewer_pager, container, false);
            FrameLayout checkBoxContainer = (FrameLayout) page.findViewById(R.id.photo_pick_checkbox_container);
            checkBoxContainer.setVisibility(onlyPreview ? View.GONE : View.VISIBLE);
            final CheckedTextView checkBox = (CheckedTextView) page.findViewById(R.id.item_photo_pick_viewer_pager_checkbox);
            // The checkbox reflects whether the path is in the list at the moment the page is
            // created; pages with duplicate paths share that state.
            checkBox.setChecked(selectedPhotos.contains(path));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking always succeeds and removes the first matching path. Checking is
                    // refused with a toast once the list has reached maxNum, and the box stays
                    // unchecked.
                    if (checkBox.isChecked()) {
                        checkBox.toggle();
                        selectedPhotos.remove(path);
                    } else {
                        if (selectedPhotos.size() == maxNum) {
                            // 提示一次最多可选择的图片张数
                            ToastUtils.show("一次最多选择" + maxNum + "张图片", mActivity);
                        } else {
                            checkBox.toggle();
                            selectedPhotos.add(path);
                        }
                    }
                    // Refreshed after every tap, including a refused one.
                    finishText.setText("完成(" + selectedPhotos.size() + "/" + maxNum + ")");
                }
            });
            PhotoView image = (PhotoView) page.findViewById(R.id.item_photo_pick_viewer_pager_image);
            // Paths starting with http, which also covers https, load as URLs; anything else is
            // read as a local file. Both show the default background while loading and on error.
            if (path.startsWith("http")) {
                ImageLoader.getInstance().load(path).placeholder(R.drawable.bg_default).fit().error(R.drawable.bg_default).into(image);
            } else {
                ImageLoader.getInstance().load(new File(path))
                        .placeholder(R.drawable.bg_default).fit().error(R.drawable.bg_default).into(image);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view pairs with container.addView in createPage; isViewFromObject works
            // because the page view is itself the key object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick_viewer);
        hideActionBar();
        initViews();
        initData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.photo_pick_viewer_finish) {
            // Finishing with nothing selected is blocked with a toast, so a RESULT_OK result
            // always carries at least one path.
            if (selectedPhotos.isEmpty()) {
                ToastUtils.show("请选择至少一张", mActivity);
            } else {
                finishWithResult(RESULT_OK);
            }
        } else if (view.getId() == R.id.photo_pick_viewer_back) {
            // The back button shares onBackPressed, so both ways of leaving return RESULT_CANCELED
            // with the current list.
            onBackPressed();
        }
    }
}
