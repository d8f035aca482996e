/*
 * Shows a section header, such as the hot-cities label or an index letter, from a TitleItem and
 * forwards taps on it to the item's callback. bindViews must run before setObject so that the two
 * views exist.
 */
package com.lanvedor.service.module.citylist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.citylist.model.ListItem;
import com.lanvedor.service.module.citylist.model.TitleItem;

/**
 * @description: 标题头样式(例如：热门、A、B、C、D...)
 */

public class TitleView extends RelativeLayout implements CityCell {
    private RelativeLayout contentLayout;
    private TextView contentText;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        contentText = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void setObject(ListItem item) {
        final TitleItem titleItem = (TitleItem) item;
        contentText.setText(titleItem.title);
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header's own title is reported with an empty second argument, and nothing
                // happens when no callback is set.
                if (titleItem.callback != null) {
                    titleItem.callback.onClicked(titleItem.title, "");
                }
            }
        });
    }
}
