/*
 * Shows only the base frame: populate() adds nothing, there is no click view, and Object is
 * reported as its data class.
 */
package com.lanvedor.service.module.journey.view.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 空卡片 Card
 */
public class EmptyCard extends BaseCardView {

    public EmptyCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void populate() {

    }

    @Override
    public View getClickView() {
        // Null: this card offers no click target.
        return null;
    }

    @Override
    public Class getTypeClass() {
        return Object.class;
    }
}
