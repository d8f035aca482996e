/*
 * Shows items of type T, decoded from a JSON extra, as a full-screen swipeable photo pager with a
 * current/total counter, a back button and an optional action button. onCreate inflates the
 * layout, then initView binds the views and click listeners, then initData decodes the items,
 * clamps the start position and attaches the adapter; initData relies on the views already being
 * bound. Subclasses supply the JSON type, each item's URL and a sex value for the placeholder
 * avatar. They may also supply an icon and a callback for the action button, which receives the
 * item on the current page.
 */
package com.lanvedor.service.module.photopick;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.photopick.actions.ViewActionCallback;
import com.squareup.picasso.Callback;
import com.qualerel.image.ImageLoader;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.photo.view.PhotoView;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.string.BinaryFlagChecker;
import com.qualerel.utils.string.StringParser;

import java.lang.reflect.Type;
import java.util.List;

public abstract class AbstractPhotoShowActivity<T>
        extends ActionBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_OPERABLE = "operable";
    private ViewPager pager;
    private TextView indexText;
    private ImageView operatorButton;

    private List<T> photos;
    private PhotoPagerAdapter<T> pagerAdapter;

    /**
     * -1 is the sentinel initData checks for; returning it leaves the layout's own button image in
     * place, and subclasses override this to return a drawable resource instead.
     */
    protected int getPhotoOperateResId() {
        return -1;
    }

    public abstract String getSex();

    /**
     * A null result makes taps on the action button do nothing; see onClick.
     */
    protected ViewActionCallback<T> getPhotoOperator() {
        return null;
    }

    public TextView getIndexText() {
        return indexText;
    }

    protected void initView() {
        pager = (ViewPager) findViewById(R.id.photo_show_pager);
        indexText = (TextView) findViewById(R.id.photo_show_indexer);
        operatorButton = (ImageView) findViewById(R.id.photo_show_operator);
        operatorButton.setOnClickListener(this);
        hideActionBar();
        findViewById(R.id.photo_show_back).setOnClickListener(this);
    }

    /**
     * Must describe a List whose elements are T, because initData casts the decoded value to
     * List<T> without a check.
     */
    protected abstract Type getDataType();

    protected void initData() {
        photos = (List<T>) JsonHelper.getInstance()
                .fromJson(getIntent().getStringExtra(EXTRA_PHOTOS), getDataType());
        // An empty decoded list closes the screen, and the return skips the pager setup.
        if (CollectionUtils.isEmpty(photos)) {
            finish();
            return;
        }
        String flag = getIntent().getStringExtra(EXTRA_OPERABLE);
        // Visible when the flag is absent or parses as true, ignoring case; "false" or any other
        // text hides it, and INVISIBLE keeps its space in the layout.
        operatorButton.setVisibility(TextUtils.isEmpty(flag) || Boolean.parseBoolean(flag) ? View.VISIBLE : View.INVISIBLE);
        int resId = getPhotoOperateResId();
        if (resId != -1) {
            operatorButton.setImageResource(resId);
        }
        // Negative values become 0 and values past the end become the last index: with 3 photos,
        // "-2" gives 0 and "7" gives 2.
        int position = Math.max(0, StringParser.parseInt(getIntent().getStringExtra(EXTRA_POSITION), 0));
        if (position >= photos.size()) {
            position = photos.size() - 1;
        }
        // The adapter must be set before the onPageSelected call below, because that method reads
        // pagerAdapter for the total.
        pager.setAdapter(getPagerAdapter());
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(this);
        pager.setPageTransformer(true, new PhotoPageTransformer());
        // The listener is attached after setCurrentItem, so this direct call fills in the counter
        // for the starting page.
        onPageSelected(position);
    }

    /**
     * Built once and cached in pagerAdapter, which onPageSelected and onClick read directly.
     */
    protected PhotoPagerAdapter<T> getPagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new PhotoShowPagerAdapter(photos);
        }
        return pagerAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        initView();
        initData();
    }

    public abstract String getPhotoUrl(T item);

    private class PhotoShowPagerAdapter extends PhotoPagerAdapter<T> {
        private PhotoShowPagerAdapter(List<T> items) {
            super(items);
        }

        /**
         * Each page starts with the error image hidden. An empty URL skips loading and shows a
         * default avatar chosen from getSex. Otherwise the progress view stays visible until the
         * loader's callback hides it, and a failed load shows the error image.
         */
        public View createPage(ViewGroup container, int position) {
            View page = LayoutInflater.from(mActivity).inflate(R.layout.item_photo_show_pager, container, false);
            PhotoView image = (PhotoView) page.findViewById(R.id.item_photo_show_image);
            View progress = page.findViewById(R.id.item_photo_show_progress);
            ImageView error = (ImageView) page.findViewById(R.id.item_photo_error_image);
            ImageView iv_default_show = (ImageView) page.findViewById(R.id.iv_default_show);
            error.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(getPhotoUrl(getItemAt(position)))) {
                progress.setVisibility(View.GONE);
                iv_default_show.setVisibility(View.VISIBLE);
                // The woman icon is used only when getSex is non-empty and BinaryFlagChecker.isOne
                // accepts it; anything else, including null, falls through to the man icon.
                if (!TextUtils.isEmpty(getSex()) && BinaryFlagChecker.isOne(getSex())) {
                    iv_default_show.setBackgroundResource(R.drawable.icon_head_picture_woman);
                } else {
                    iv_default_show.setBackgroundResource(R.drawable.icon_head_picture_man);
                }
            } else {
                ImageLoader.getInstance().load(getPhotoUrl(getItemAt(position))).into(image, new Callback() {
                    @Override
                    public void onSuccess() {
                        progress.setVisibility(View.GONE);
                        iv_default_show.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progress.setVisibility(View.GONE);
                        iv_default_show.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);
                    }
                });
            }
            // instantiateItem must add the page to the container; the returned view is the key
            // object the pager tracks.
            container.addView(page);
            return page;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so page 0 of 4 reads 1/4.
        indexText.setText((position + 1) + "/" + pagerAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.photo_show_back) {
            finish();
        } else if (view.getId() == R.id.photo_show_operator) {
            ViewActionCallback<T> action = getPhotoOperator();
            if (action != null) {
                // Passes the item on the page currently shown, not the one the screen was opened
                // at.
                action.onItemAction(view, pagerAdapter.getItemAt(pager.getCurrentItem()));
            }
        }
    }
}
