package concurrency;

import java.util.concurrent.CountDownLatch;

/**
 * A value handed from one thread to another: get() waits until set() gives it.
 */
public class BlockingResult<T> {

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T value;

    public void set(T value) {
        if (done.getCount() > 0) {
            this.value = value;
            done.countDown();
        }
    }

    public boolean isDone() {
        return done.getCount() == 0;
    }

    public T get() throws InterruptedException {
        done.await();
        return value;
    }
}
