package com.lanvedor.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View ids for views made in code on API levels without View.generateViewId.
 */
public class IdGenerator {

    // Ids from 0x00000001 up; aapt's ids start at 0x7f000000, so they never collide.
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private IdGenerator() {
    }

    public static int nextId() {
        for (;;) {
            int result = nextId.get();
            int newValue = result + 1;
            // Wraps before reaching the range of resource ids.
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (nextId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
