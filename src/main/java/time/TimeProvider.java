package time;

import java.util.function.LongSupplier;

/**
 * The app's clock: milliseconds since the epoch from the source set at start.
 */
public final class TimeProvider {

    private static volatile LongSupplier source = System::currentTimeMillis;

    private TimeProvider() {
    }

    public static void setSource(LongSupplier source) {
        TimeProvider.source = source;
    }

    public static long now() {
        return source.getAsLong();
    }
}
