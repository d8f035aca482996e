/*
 * A vertical button that shows an address and, when tapped, opens navigation to a coordinate;
 * setLocationData fills both from the first entry of an OrderCard's buttonList and shows the view
 * only when that entry's buttonType is navigation.
 */
package com.lanvedor.service.module.journey.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.journey.map.NavigationLauncher;
import com.lanvedor.service.module.journey.entity.obj.OrderCard;
import com.qualerel.utils.string.StringParser;

import java.util.HashMap;

/**
 * 导航地址按钮
 */
public class LocationButton extends LinearLayout {

    private TextView addressText;

    public LocationButton(Context context) {
        super(context);
        initView();
    }

    public LocationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LocationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.location_button_view, this);
        addressText = ((TextView) findViewById(R.id.tv_address));
    }

    public void setLocationData(OrderCard card) {
        // Hides the view first so a button reused from an earlier card stays hidden when the new
        // card has no navigation entry.
        setVisibility(GONE);
        // Only the first map in buttonList is read; later entries are ignored.
        if (card.buttonList != null && card.buttonList.size() > 0) {
            final HashMap<String, String> locationMap = card.buttonList.get(0);
            // TextUtils.equals accepts a null buttonType, which just leaves the view hidden.
            if (TextUtils.equals("navigation", locationMap.get("buttonType"))) {

                // Read now into finals, so the click uses the values present at bind time even if
                // the map changes later.
                final String latitude = locationMap.get("bLat");
                final String longitude = locationMap.get("bLon");
                final String tempohotelname = locationMap.get("text");

                addressText.setText(tempohotelname);

                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Coordinates are parsed as doubles with 0 passed as StringParser's
                        // default argument.
                        NavigationLauncher.startNavigation(getContext(), StringParser.parseDouble(latitude, 0), StringParser.parseDouble(longitude, 0), tempohotelname);
                    }
                });
                setVisibility(VISIBLE);
            }

        }
    }
}
