/*
 * Resolves an Endpoint from params of type T as a Kotlin suspend call, delivering the result
 * through the Continuation.
 */
package endpoint;

import androidx.annotation.NonNull;
import annotations.Nullable;

import kotlin.coroutines.Continuation;

public interface EndpointResolver<T> {
    @Nullable
    Object resolveEndpoint(T params, @NonNull Continuation<? super Endpoint> continuation);
}
