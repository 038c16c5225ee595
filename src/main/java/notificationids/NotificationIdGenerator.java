package notificationids;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out notification ids, a new one on each call.
 */
public final class NotificationIdGenerator {

    private static final NotificationIdGenerator INSTANCE = new NotificationIdGenerator();

    private final AtomicInteger lastId = new AtomicInteger();

    private NotificationIdGenerator() {
    }

    public static NotificationIdGenerator getInstance() {
        return INSTANCE;
    }

    public int nextId() {
        return lastId.incrementAndGet();
    }
}
