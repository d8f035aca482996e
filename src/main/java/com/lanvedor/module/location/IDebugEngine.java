/*
 * Alternate location source: LocationClient registers its listener, then starts it on a pool
 * thread in debug mode.
 */
package com.lanvedor.module.location;

import com.qualerel.location.LocationEngine;

public interface IDebugEngine {
   void registerListener(LocationEngine.LocationListener listener);

   void startLocation();
}
