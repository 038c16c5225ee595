/*
 * Starts suspend lambdas and resumes continuations through their dispatcher in cancellable mode,
 * using the internal resumeCancellableWith from kotlinx.coroutines. Every entry point reports a
 * thrown failure to a completion continuation and then rethrows it to the caller.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Hands the failure to the continuation, then rethrows it to the caller.
private fun Continuation<*>.resumeWithException(exception: Throwable) {
    resumeWith(Result.failure(exception))
    throw exception
}

/**
 * Runs block; if it throws, completion receives the failure and the exception still propagates
 * out.
 */
private inline fun invokeSafely(completion: Continuation<*>, block: () -> Unit) = try {
    block()
} catch (e: Throwable) {
    completion.resumeWithException(e)
}

@InternalCoroutinesApi
fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
    // Creates the coroutine without interception, wraps it with the context's dispatcher, then
    // starts it with Unit so cancellation is checked on dispatch.
    try {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (exception: Throwable) {
        completion.resumeWithException(exception)
    }
}

fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithReceiver(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = try {
    // Same start with a receiver; kotlinx.coroutines 1.10 takes no onCancellation on this resume.
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
} catch (exception: Throwable) {
    completion.resumeWithException(exception)
}

fun Continuation<Unit>.resumeCancellable(caller: Continuation<*>) {
    // Failures here go to caller, not to this continuation.
    invokeSafely(caller) { intercepted().resumeCancellableWith(Result.success(Unit)) }
}
