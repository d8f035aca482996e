package com.qualerel.utils.display;

import com.qualerel.utils.ui.DensityUtils;

/**
 * The dp conversions of {@link DensityUtils} under the name the city helper uses.
 */
public class DimenUtils extends DensityUtils {

    private DimenUtils() {
    }
}
