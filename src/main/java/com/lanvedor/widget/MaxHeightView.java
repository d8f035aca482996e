/*
 * Frame layout that caps its measured height at a maxHeight read from its styled attributes. A cap
 * of zero or less leaves measuring unchanged.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanvedor.R;

/**
 * 设置最大高度的View
 */
public class MaxHeightView extends FrameLayout {

    private int maxHeight;

    /**
     * No attributes are read here, so maxHeight stays 0 and no cap applies.
     */
    public MaxHeightView(Context context) {
        super(context);
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyledAttributes(context, attrs, 0);
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyledAttributes(context, attrs, defStyleAttr);
    }

    private void applyStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView, defStyleAttr, 0);
        // Index 0 is the first attribute of the MaxHeightView styleable. The dimension comes back
        // in pixels, is truncated to an int, and defaults to 0 when absent.
        maxHeight = (int) typedArray.getDimension(0, 0f);
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The second measure pass runs only when the first exceeds the cap, using an AT_MOST spec
        // of maxHeight while reusing the width spec. For example, with a 300px cap and content
        // that wants 500px, the view ends up at most 300px tall.
        if(maxHeight>0 && getMeasuredHeight()>maxHeight){
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST));
        }
    }
}
