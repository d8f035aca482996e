/*
 * A LinearLayout that inflates assistant_layout_card_core_function into itself in either
 * constructor, then looks up its left and right text views and seeds an extras map.
 */
package com.lanvedor.service.module.journey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 卡片核心功能视图
 */
public class CardCoreFunctionView extends LinearLayout{

    private TextView leftText;
    private TextView rightText;
    private Map<String,Object> extras = new HashMap<String,Object>();

    public CardCoreFunctionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CardCoreFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflation must come first, since the two text views only exist once the layout is
        // attached to this view.
        inflate(getContext(), R.layout.assistant_layout_card_core_function, this);
        leftText =  ((TextView)findViewById(R.id.tv_function_left));
        rightText = ((TextView)findViewById(R.id.tv_function_right));

        initExtras();
    }

    /**
     * Puts under key url a map of five link names each mapped to an empty string, built with
     * double-brace initialization, which creates an anonymous HashMap subclass.
     */
    private void initExtras() {
        extras.put("url", new HashMap<String,String>(){{
            put("wlan","");
            put("route","");
            put("transfer","");
            put("invoice","");
            put("reschedulte","");
        }});
    }
}
