/*
 * A settings row that inflates one layout into this RelativeLayout, holding a left icon and label,
 * a tips text, a red dot, a right icon and a dividing line. The constructor first looks up the
 * child views in initViews and then fills them from XML attributes, so the lookups must come
 * before the attribute pass. After that, callers change the tips, red dot, label, divider and
 * right icon visibility through setters. Clicks on either the right icon or the tips text go to
 * one shared OnRightIvClickListener.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.utils.ui.DensityUtils;

public class BTMineSettingItem extends RelativeLayout {
    private LayoutInflater layoutInflater;
    private View contentView;
    private TextView leftTextView;
    private TextView tipsView;
    private TextView redDotView;
    private View dividingLineView;
    private ImageView rightIconView;
    private ImageView leftIconView;

    private String leftText;
    private int leftTextSize;
    private int leftTextColor;
    private String tipsText;
    private int tipsTextSize;
    private int tipsTextColor;
    private Drawable leftIcon;
    private Drawable rightIcon;
    /**
     * Null until setOnRightIvClickListener is called; both click handlers check it, so clicks
     * before then do nothing.
     */
    private OnRightIvClickListener rightIvClickListener;

    public BTMineSettingItem(Context context) {
        this(context, null);
    }

    public BTMineSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);//设置没有draw才会调用onDraw方法
        initViews(context);
        initAttributes(context, attrs);
    }

    private void initViews(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root, the layout is attached to this view and inflate returns this, so
        // contentView is the item itself.
        contentView = layoutInflater.inflate(R.layout.custom_setting_item_layout, this);
        leftTextView = (TextView) contentView.findViewById(R.id.tv_left_text);
        tipsView = (TextView) contentView.findViewById(R.id.tv_tips);
        redDotView = (TextView) contentView.findViewById(R.id.tv_red_dot);
        dividingLineView = contentView.findViewById(R.id.tv_line);
        rightIconView = (ImageView) contentView.findViewById(R.id.iv_right);
        leftIconView = (ImageView) contentView.findViewById(R.id.iv_left);

        rightIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIvClickListener != null) {
                    rightIvClickListener.onRightIvClick();
                }
            }
        });
        // The tips text fires the same callback as the right icon, so the whole right side behaves
        // as one click target.
        tipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIvClickListener != null) {
                    rightIvClickListener.onRightIvClick();
                }
            }
        });
    }

    // Attribute indices follow R.styleable.BTMineSettingItem
    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray t = context.obtainStyledAttributes(attributeSet,
                R.styleable.BTMineSettingItem);
        leftText = t.getString(0);
        // Sizes are read as whole pixels, defaulting to 16dp; px2sp converts them back because
        // setTextSize(float) reads its argument in sp.
        leftTextSize = t.getDimensionPixelOffset(2, DensityUtils.dip2px(context, 16.0F));
        leftTextColor = t.getColor(1, context.getResources().getColor(R.color.main_primary));
        leftTextView.setText(leftText);
        leftTextView.setTextColor(leftTextColor);
        leftTextView.setTextSize(DensityUtils.px2sp(context, leftTextSize));

        tipsText = t.getString(3);
        // Same scheme as the label, with a 12dp default and a different fallback color resource.
        tipsTextSize = t.getDimensionPixelOffset(5, DensityUtils.dip2px(context, 12.0F));
        tipsTextColor = t.getColor(4, context.getResources().getColor(R.color.main_disable));
        tipsView.setText(tipsText);
        tipsView.setTextColor(tipsTextColor);
        tipsView.setTextSize(DensityUtils.px2sp(context, tipsTextSize));

        // When the icon attribute is absent this yields null, which leaves the ImageView with no
        // image.
        leftIcon = t.getDrawable(6);
        leftIconView.setImageDrawable(leftIcon);

        rightIcon = t.getDrawable(7);
        rightIconView.setImageDrawable(rightIcon);

        // Index 9 is the red dot, hidden unless set to true; index 8 is the divider, shown unless
        // set to false.
        redDotView.setVisibility(t.getBoolean(9, false) ? VISIBLE : GONE);
        dividingLineView.setVisibility(t.getBoolean(8, true) ? VISIBLE : GONE);

        // Recycling returns the TypedArray to the framework, so t must not be read after this
        // line.
        t.recycle();
    }

    /**
     * Changes only the text and the dot; the tips color and size set from XML stay as they were.
     */
    public void setTips(String tipsText, boolean hasRedPoint) {
        redDotView.setVisibility(hasRedPoint ? VISIBLE : GONE);
        tipsView.setText(tipsText);
    }

    public void setDividingLineVisible(boolean showDividingLine) {
        dividingLineView.setVisibility(showDividingLine ? VISIBLE : GONE);
    }

    public void setLeftText(String leftText) {
        leftTextView.setText(leftText);
    }

    public void setOnRightIvClickListener(OnRightIvClickListener listener) {
        this.rightIvClickListener = listener;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icon keeps its space in the layout while hidden.
     */
    public void setRightIvVisible(boolean visible) {
        rightIconView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public interface OnRightIvClickListener {
        void onRightIvClick();
    }
}
