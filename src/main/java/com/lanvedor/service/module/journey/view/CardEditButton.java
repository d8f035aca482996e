/*
 * A toggle button that inflates its own layout, starts with the icon selected and the whole view
 * hidden, and flips the icon's selected state on each click of the inner container, reporting the
 * new state to an optional listener. setEditSelected changes the state from code without calling
 * the listener.
 */
package com.lanvedor.service.module.journey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvedor.R;

/**
 * 卡片编辑选择按钮
 */
public class CardEditButton extends LinearLayout{

    private LinearLayout selectButton;
    private ImageView selectIcon;
    private SelectedListener selectedListener;

    public CardEditButton(Context context) {
        super(context);
        initView();
    }

    public CardEditButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CardEditButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.assistant_layout_card_edit_button, this);
        selectButton = ((LinearLayout)findViewById(R.id.ll_select_btn));
        selectIcon = ((ImageView)findViewById(R.id.iv_select_btn));
        // Starts selected, so the first click reports false.
        selectIcon.setSelected(true);

        selectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles first, then reads isSelected again, so the listener receives the state
                // after the click.
                selectIcon.setSelected(!selectIcon.isSelected());
                if(selectedListener != null){
                    selectedListener.onSelectedChanged(selectIcon.isSelected());
                }
            }
        });

        // Hidden on creation; callers must set it visible themselves.
        setVisibility(GONE);
    }

    /**
     * Does not notify the listener; only clicks do.
     */
    public void setEditSelected(boolean selected){
        selectIcon.setSelected(selected);
    }

    public void setSelectedListener(SelectedListener listener){
        selectedListener = listener;
    }

    public interface SelectedListener{
        void onSelectedChanged(boolean isSelected);
    }
}
