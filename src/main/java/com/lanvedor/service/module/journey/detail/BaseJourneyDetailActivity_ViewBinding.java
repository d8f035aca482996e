/*
 * Binds the three weather views of BaseJourneyDetailActivity from a source view and clears them
 * again. The constructor looks up each id with Utils.findRequiredViewAsType, which throws if a
 * view is missing or of the wrong type. unbind nulls the fields once.
 */
package com.lanvedor.service.module.journey.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class BaseJourneyDetailActivity_ViewBinding implements Unbinder {
    private BaseJourneyDetailActivity target;

    public BaseJourneyDetailActivity_ViewBinding(BaseJourneyDetailActivity target, View source) {
        this.target = target;

        target.layout_weather = Utils.findRequiredViewAsType(source, R.id.layout_weather, "field 'layout_weather'", LinearLayout.class);
        target.ll_weather_list = Utils.findRequiredViewAsType(source, R.id.ll_weather_list, "field 'll_weather_list'", LinearLayout.class);
        target.tv_weather_title = Utils.findRequiredViewAsType(source, R.id.tv_weather_title, "field 'tv_weather_title'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseJourneyDetailActivity target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_weather = null;
        target.ll_weather_list = null;
        target.tv_weather_title = null;
    }
}
