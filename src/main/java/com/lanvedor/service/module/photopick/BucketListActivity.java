/*
 * Lists photo buckets passed in as a serializable ArrayList extra. When a row is tapped, the
 * screen returns that row's position under EXTRA_POSITION with RESULT_OK and closes at once.
 * onCreate binds the list view before setupList attaches the adapter, which fills each row with
 * the bucket's cover image and name.
 */
package com.lanvedor.service.module.photopick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.photopick.entity.PhotoBucket;
import com.qualerel.image.ImageLoader;
import com.qualerel.widget.adapter.BaseListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BucketListActivity extends ActionBarActivity {
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_BUCKET_LIST = "data";
    private ListView bucketList;

    private void initViews() {
        bucketList = (ListView) findViewById(R.id.photo_picker_bucket_list);
    }

    /**
     * The row position is sent back as-is, so the caller must index into the same list it passed
     * in.
     */
    private void setupList(List<PhotoBucket> data) {
        BucketAdapter adapter = new BucketAdapter(BucketListActivity.this, data);
        bucketList.setAdapter(adapter);
        bucketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // setResult is called only here, so leaving by back returns no position.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_POSITION, position));
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bucket_list);
        setTitle("相册");
        initViews();
        // The extra must hold an ArrayList of PhotoBucket; the cast is unchecked.
        setupList((ArrayList<PhotoBucket>) getIntent().getSerializableExtra(EXTRA_BUCKET_LIST));
    }

    private static class BucketAdapter extends BaseListAdapter<PhotoBucket> {
        private BucketAdapter(Context context, List<PhotoBucket> data) {
            super(context, data);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_photo_picker_list;
        }

        @Override
        protected void bindView(View convertView, PhotoBucket item, int position) {
            ImageView imageView = (ImageView) findView(convertView, R.id.item_photo_picker_cover);
            // The cover is read as a local file path and scaled to fit the view; an empty cover
            // shows the default background.
            if (!TextUtils.isEmpty(item.mBucketCover)) {
                ImageLoader.getInstance()
                        .load(new File(item.mBucketCover))
                        .fit()
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_default_common);
            }

            TextView fileName = (TextView) findView(convertView, R.id.item_photo_picker_name);
            // A bucket with an empty id shows only its name; otherwise the capacity is appended,
            // so name Camera with capacity 12 shows Camera(12).
            if (TextUtils.isEmpty(item.mBucketId)) {
                fileName.setText(item.mBucketName);
            } else {
                fileName.setText(item.mBucketName + "(" + item.getCapacity() + ")");
            }
        }
    }
}
