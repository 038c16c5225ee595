/*
 * Handles datastore corruption by rethrowing the given CorruptionException unchanged, so it
 * reaches the caller of the failed read.
 */
package datastore;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;
import lombok.SneakyThrows;

public final class RethrowingCorruptionHandler<T> implements CorruptionHandler<T> {
    @org.jetbrains.annotations.Nullable
    @Override
    @SneakyThrows
    public Object handleCorruption(@org.jetbrains.annotations.NotNull CorruptionException exception, @org.jetbrains.annotations.NotNull Continuation<? super T> continuation) {
        // SneakyThrows lets the checked exception escape although the method declares none. The
        // continuation is never used.
        throw exception;
    }
}
