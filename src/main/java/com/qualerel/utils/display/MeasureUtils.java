package com.qualerel.utils.display;

import com.qualerel.utils.ui.DensityUtils;

/**
 * The dp conversions of {@link DensityUtils} under the name the floating button uses.
 */
public class MeasureUtils extends DensityUtils {

    private MeasureUtils() {
    }
}
