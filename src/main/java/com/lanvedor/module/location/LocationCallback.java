/*
 * Receives one outcome of a location request, after which LocationClient drops it from its pending
 * set.
 */
package com.lanvedor.module.location;

import com.lanvedor.module.location.entity.PlaceInfo;
import com.qualerel.location.FailInfo;

public interface LocationCallback {
   void onFail(FailInfo failInfo);

   void onSuccess(PlaceInfo placeInfo);

   void onTimeOut();
}
