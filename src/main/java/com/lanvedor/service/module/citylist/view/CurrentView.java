/*
 * Shows the first city of a CurrentCityItem in one CheckedTextView and reports taps on it through
 * the item's callback. bindViews has to run before setObject, because setObject writes into the
 * view that bindViews looks up.
 */
package com.lanvedor.service.module.citylist.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.lanvedor.R;
import com.lanvedor.service.module.citylist.model.CurrentCityItem;
import com.lanvedor.service.module.citylist.model.ListItem;

import java.util.List;

/**
 * @description: 当前定位城市模块样式
 */

public class CurrentView extends RelativeLayout implements CityCell {
    private CheckedTextView currentCityView;

    public CurrentView(Context context) {
        this(context, null);
    }

    public CurrentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        currentCityView = (CheckedTextView) findViewById(R.id.tv_current_city);
    }

    @Override
    public void setObject(ListItem item) {
        // The cast sits outside the try, so any ListItem that is not a CurrentCityItem throws from
        // here.
        final CurrentCityItem currentItem = (CurrentCityItem) item;
        try {
            final List<String> cities = currentItem.cities;
            // Only the first entry of cities is shown. With an empty list the text is left as it
            // was, but the listener is still attached.
            if (cities.size() >= 1) {
                String city = cities.get(0);
                currentCityView.setText(city);
                // The check mark shows that the displayed city already equals the item's cityName.
                if (TextUtils.equals(city, ((CurrentCityItem) item).cityName)) {
                    currentCityView.setChecked(true);
                }
            }
            currentCityView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is checked again when the tap happens, so an empty list makes the
                    // tap do nothing instead of throwing.
                    if (currentItem.callback != null && !cities.isEmpty()) {
                        currentItem.callback.onClicked(cities.get(0), currentItem.cityName);
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
