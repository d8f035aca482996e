/*
 * Shows one city name per row from a LineItem, highlights it when it is the selected city, and
 * passes taps to the item's callback. bindViews must run before setObject, which writes into the
 * two views it looks up.
 */
package com.lanvedor.service.module.citylist.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.citylist.model.LineItem;
import com.lanvedor.service.module.citylist.model.ListItem;

/**
 * @description: 单行列表条目样式(一行只有一个条目)
 */

public class LineView extends RelativeLayout implements CityCell {
    private RelativeLayout contentLayout;
    private TextView contentText;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        contentText = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void setObject(ListItem item) {
        final LineItem lineItem = (LineItem) item;
        // The name counts as selected when it is non-empty and equals title. Selected rows use
        // main_blue and others use main_primary; because both branches set a color, the view never
        // keeps a color from an earlier bind.
        if (!TextUtils.isEmpty(lineItem.cityName) && lineItem.cityName.equals(lineItem.title)) {
            contentText.setTextColor(getContext().getResources().getColor(R.color.main_blue));
        } else {
            contentText.setTextColor(getContext().getResources().getColor(R.color.main_primary));
        }
        contentLayout.setBackgroundResource(R.drawable.selector_cell_single_line_short);
        contentText.setText(lineItem.cityName);
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lineItem.callback != null) {
                    // The reported city is read back from the displayed text and trimmed, so
                    // spaces around cityName are dropped. The second argument is always empty for
                    // this row type.
                    lineItem.callback.onClicked(contentText.getText().toString().trim(), "");
                }
            }
        });
    }
}
