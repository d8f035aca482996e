/*
 * Gets each success on a pool thread and stays registered between results.
 */
package com.lanvedor.module.location;

import com.lanvedor.module.location.entity.PlaceInfo;

/**
 * 监听定位成功，此接口不会因onLocationFail执行
 *
 */
public interface LocationObserver {
    void onLocationSuccess(PlaceInfo placeInfo);
}
