package com.qualerel.utils;

import com.qualerel.utils.ui.ScreenUtils;

/**
 * The screen metrics of {@link ScreenUtils} under the name the device-info plugin uses.
 */
public class MetricUtils extends ScreenUtils {

    private MetricUtils() {
    }
}
