package datastore;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

/**
 * Never supplies replacement data. Every CorruptionException is rethrown to the code reading the
 * DataStore.
 */
public final class RethrowingCorruptionHandler<T> implements CorruptionHandler<T> {
    @W4.m_2
    @Override
    public Object handleCorruption(@W4.l_2 CorruptionException exception, @W4.l_2 Continuation<? super T> continuation) throws CorruptionException {
        throw exception;
    }
}
