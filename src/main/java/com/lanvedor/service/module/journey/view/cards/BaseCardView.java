/*
 * Builds the shared frame for journey cards: both constructors store the context, inflate a base
 * layout into the card, size and show its lines, then call populate() so a subclass fills the
 * inner card layout. Subclasses also supply the view that takes clicks and the data class they
 * show.
 */
package com.lanvedor.service.module.journey.view.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.utils.ui.DensityUtils;

import java.io.Serializable;

/**
 * CardView 基类
 */

public abstract class BaseCardView<T extends Serializable> extends LinearLayout {

    /**
     * Set before setupViews, so a subclass's populate() can already use it.
     */
    public Context context;

    protected LinearLayout cardLayout;
    protected TextView dateView;
    protected View topLine;
    protected View bottomLine;
    protected final boolean enabled = true;

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupViews();
    }

    private void setupViews() {

        setOrientation(LinearLayout.VERTICAL);

        inflate(context, R.layout.journey_card_base, this);

        cardLayout = (LinearLayout) findViewById(R.id.ll_card);
        dateView = (TextView) findViewById(R.id.tv_date);

        topLine = findViewById(R.id.line_top);
        bottomLine = findViewById(R.id.line_bottom);

        // The cast assumes the line's parent is a RelativeLayout; 12 dp is converted to pixels for
        // the screen density.
        RelativeLayout.LayoutParams bottomLineLayoutParams = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        bottomLineLayoutParams.height = DensityUtils.dip2px(context, 12.0F);
        bottomLine.setLayoutParams(bottomLineLayoutParams);

        topLine.setVisibility(0);
        cardLayout.setPadding(0, 0, 0, 0);

        // 子类在此加载各自的卡片内容
        populate();
    }

    /**
     * Called from the base constructor before subclass field initializers run, so any subclass
     * field set here must have no initializer, or it is overwritten afterwards.
     */
    public abstract void populate();

    public abstract View getClickView();

    public abstract Class getTypeClass();
}
