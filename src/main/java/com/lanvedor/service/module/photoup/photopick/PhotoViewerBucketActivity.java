/*
 * Shows a list of photo paths from a SelectedPhotos passed in the intent as swipeable full-screen
 * pages, where the user can check or uncheck each photo up to a maximum and, when enabled, type a
 * description for it. onCreate copies the paths into local lists, builds the adapter and jumps to
 * the start position. Each page's checkbox and description box write directly to the shared photos
 * object. That same object is handed back as the result: RESULT_OK on back or after saving a
 * description, and code 104 from the done button once at least one photo is selected.
 */
package com.lanvedor.service.module.photoup.photopick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.photopick.widget.CheckableImageView;
import com.lanvedor.service.module.photoup.photopick.controller.SelectedPhotos;
import com.qualerel.image.ImageLoader;
import com.qualerel.utils.ui.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片分组浏览
 */
public class PhotoViewerBucketActivity extends ActionBarActivity implements View.OnClickListener {

    public static final String EXTRA_POSITION = "position";    //初始位置
    public static final String EXTRA_PHOTO = "photos";        //图片
    /**
     * Boolean extra. When true, the done button is shown; when absent, onCreate reads false and
     * hides it.
     */
    public static final String EXTRA_REMOVABLE = "ImageRemovable";
    /**
     * Boolean extra read into showDescribe. It decides whether each page's description box and OK
     * button start visible.
     */
    public static final String EXTRA_EDITABLE = "showDescribe";

    private TextView indexerText;
    private ImageView backButton;
    private ViewPager pager;
    private PreviewPagerAdapter adapter;
    private TextView doneButton;
    private SelectedPhotos photos;
    private int currentPosition;
    private boolean removable = false;
    private boolean showDescribe = true;

    private ArrayList<String> selectedPaths = new ArrayList<>(10);
    private ArrayList<String> photoPaths = new ArrayList<>(10);

    /**
     * Puts no EXTRA_REMOVABLE extra, so the viewer opens without the done button.
     */
    public static void runActivityForResult(Activity activity, SelectedPhotos selection, int startPosition, boolean
            showDescribe, int requestCode) {
        Intent intent = new Intent(activity, PhotoViewerBucketActivity.class);
        intent.putExtra(EXTRA_PHOTO, selection);
        intent.putExtra(EXTRA_POSITION, startPosition);
        intent.putExtra(EXTRA_EDITABLE, showDescribe);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as runActivityForResult, but also passes the removable flag. PhotoGridAdapter calls
     * this with showDescribe false, removable true and request code 101.
     */
    public static void runActivityForResult2(Activity activity, SelectedPhotos selection, int startPosition, boolean
            showDescribe, boolean removable, int requestCode) {
        Intent intent = new Intent(activity, PhotoViewerBucketActivity.class);
        intent.putExtra(EXTRA_PHOTO, selection);
        intent.putExtra(EXTRA_POSITION, startPosition);
        intent.putExtra(EXTRA_EDITABLE, showDescribe);
        intent.putExtra(EXTRA_REMOVABLE, removable);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PHOTO, photos);
        setResult(RESULT_OK, intent);
        finish();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // An empty selection only shows a "select at least one" toast and keeps the screen
            // open. Otherwise result code 104 tells the caller this came from the done button
            // rather than from back.
            case R.id.image_remove:
                if (photos == null || photos.getSelectedPaths().size() == 0) {
                    ToastUtils.show("请选择至少一张", mActivity);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_PHOTO, photos);
                    setResult(104, intent);
                    finish();
                }
                break;
            case R.id.actionbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before the content view is set. The action bar is
        // then hidden and made transparent so the pages fill the screen.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_upload_image_preview);
        getSupportActionBar().hide();
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));

        // createPage uses this inflater, so it must be set before the adapter is attached.
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // With no photos extra, both lists stay empty and the pager has zero pages, so createPage
        // never touches the null photos.
        photos = (SelectedPhotos) getIntent().getSerializableExtra(EXTRA_PHOTO);
        if (photos != null) {
            photoPaths.addAll(photos.getAllPaths());
            selectedPaths.addAll(photos.getSelectedPaths());
        }
        currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Defaults to false when the extra is missing, which replaces the field's initial true.
        showDescribe = getIntent().getBooleanExtra(EXTRA_EDITABLE, false);
        removable = getIntent().getBooleanExtra(EXTRA_REMOVABLE, false);


        pager = (ViewPager) findViewById(R.id.viewPager);
        indexerText = (TextView) findViewById(R.id.image_indexer);
        backButton = (ImageView) findViewById(R.id.actionbar_back);
        backButton.setOnClickListener(this);
        doneButton = (TextView) findViewById(R.id.image_remove);
        if (removable) {
            doneButton.setVisibility(View.VISIBLE);
        } else {
            doneButton.setVisibility(View.GONE);
        }
        doneButton.setOnClickListener(this);
        if (photos != null) {
            // For example, 3 selected with a maximum of 9 shows "完成(3/9)". This is skipped when
            // photos is null, leaving the layout's own text.
            doneButton.setText("完成(" + selectedPaths.size() + "/" + photos.getMaxCount() + ")");
        }
        // Positions are zero-based, so start position 0 with 5 paths shows "1/5". The listener is
        // attached after setCurrentItem, so this first label is set here by hand.
        indexerText.setText("图片展示(" + (currentPosition + 1) + "/" + photoPaths.size() + ")");

        adapter = new PreviewPagerAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPosition);
        pager.setOnPageChangeListener(pageChangeListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Only keeps currentPosition and the "n/total" label in step with the visible page.
            currentPosition = position;
            indexerText.setText("图片展示(" + (currentPosition + 1) + "/" + photoPaths.size() + ")");
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Set in onCreate and read by the adapter when it inflates each page.
     */
    public LayoutInflater layoutInflater;

    /**
     * One page per entry in photoPaths. Each page is a view added to and removed from the pager
     * directly, and the view itself serves as the page key.
     */
    class PreviewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        public View createPage(ViewGroup container, int position) {
            final String path = photoPaths.get(position);
            RelativeLayout view = (RelativeLayout) layoutInflater.inflate(R.layout.photo_image_upload_detail, container,
                    false);
            final CheckableImageView civ_button = (CheckableImageView) view.findViewById(R.id.civ_button);
            // The checked state is read from the live photos selection, not from the selectedPaths
            // copy taken in onCreate.
            civ_button.setChecked((photos.getSelectedPaths().contains(path)));
            civ_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (civ_button.isChecked()) {
                        photos.unselect(path);
                        civ_button.setChecked(false);
                    } else {
                        // At the limit, checking is refused. For example, with a maximum of 9 and
                        // 9 already selected, only the toast appears and nothing changes.
                        if (photos.getSelectedPaths().size() == photos.getMaxCount()) {
                            ToastUtils.show("一次最多选择" + photos.getMaxCount() + "张图片", mActivity);
                            return;
                        }
                        photos.select(path);
                        civ_button.setChecked(true);
                    }
                    // The counter is recomputed from the live photos selection after every toggle.
                    doneButton.setText("完成(" + photos.getSelectedPaths().size() + "/" + photos.getMaxCount() + ")");
                }
            });

            ImageView imageView = (ImageView) view.findViewById(R.id.photoView);
            ImageLoader.getInstance().displayImage(new File(path), imageView);

            final TextView okButton = (TextView) view.findViewById(R.id.ok);
            // INVISIBLE rather than GONE, so the hidden controls still take up their layout space.
            okButton.setVisibility(showDescribe ? View.VISIBLE : View.INVISIBLE);
            final EditText editText = (EditText) view.findViewById(R.id.edit);
            editText.setVisibility(showDescribe ? View.VISIBLE : View.INVISIBLE);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every text change, including the setText prefill below. Any
                    // non-empty text shows the OK button and empty text removes it, whatever
                    // showDescribe is.
                    if (s.length() > 0) {
                        okButton.setVisibility(View.VISIBLE);
                    } else {
                        okButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Prefills a saved description. Because setText fires the watcher above, a non-empty
            // description also makes the OK button visible.
            String content = photos.getDescription(path);
            if (!TextUtils.isEmpty(content)) {
                editText.setText(content);
            }

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = editText.getText().toString();
                    // Stores the text as this path's description, then closes through
                    // onBackPressed, so the result is RESULT_OK with the updated photos.
                    photos.setDescription(path, content);
                    onBackPressed();
                }
            });
            // PagerAdapter leaves adding the page to the container up to instantiateItem. Without
            // addView, the page would never appear.
            ViewPager pager = (ViewPager) container;
            pager.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object o) {
            ViewPager pager = (ViewPager) container;
            View view = (View) o;
            pager.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == o;
        }

        // 每次刷新都重建页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
