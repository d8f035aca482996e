package com.lanvedor.widget.autoScrollViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Pages of an AutoScrollPoint banner: one image with an optional caption per item. With more than
 * one item the pages repeat, so the banner can keep scrolling forward; position % size() is the
 * item.
 */
public abstract class AutoScrollAdapter<T> extends PagerAdapter {

    /**
     * Number of rounds the pages repeat when there is more than one item.
     */
    static final int LOOP_ROUNDS = 1000;

    private final Context context;
    private final List<T> items;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, Object data);
    }

    public AutoScrollAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract void bindText(TextView tv, int position, T data);

    public abstract void bindImage(ImageView iv, int position, T data);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Number of real items.
     */
    public int size() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        int size = size();
        return size > 1 ? size * LOOP_ROUNDS : size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int index = position % size();
        final T data = items.get(index);
        FrameLayout page = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(context);
        page.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        bindImage(imageView, index, data);
        bindText(textView, index, data);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index, data);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
