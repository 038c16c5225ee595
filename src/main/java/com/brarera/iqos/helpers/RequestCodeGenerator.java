package com.brarera.iqos.helpers;

import java.util.concurrent.atomic.AtomicInteger;

public class RequestCodeGenerator {

    private static final AtomicInteger counter = new AtomicInteger(1);

    public static int nextRequestCode() {

        // Use compareAndSet to keep the counter within a max 24 bit value
        while(true) {
            int current = counter.get();
            int next = current + 1;
            if (next > 0x00FFFFFF /* 24 bit max value */) {
                next = 1;
            }
            // Retrying after a failed swap gives concurrent callers distinct values; codes run 1
            // to 16,777,215, then wrap to 1.
            if (counter.compareAndSet(current, next)) {
                return current;
            }
        }
    }
}
