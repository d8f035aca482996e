package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its content's full height instead of the height its parent offers.
 */
public class CustomScrollView extends ScrollView {
	
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    
	/**
	 * The size is shifted right by 2 so it fits the size bits of a MeasureSpec and leaves the two
	 * mode bits intact.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// widthMeasureSpec present the widthSize and Mode provided by it's parent
		// in most case it as a FILL_PARENT or a MATCH_PARENT value
		// height uses a large AT_MOST bound so the whole content is measured
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

    
}
