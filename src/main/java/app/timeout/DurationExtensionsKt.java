/*
 * Lets Java code pass java.time.Duration values to kotlinx.coroutines operators that take
 * milliseconds: sampling and debouncing a Flow, delaying, a select timeout clause, and limiting
 * how long a block may run. Each public method turns its Duration into a millisecond count through
 * toMillisClamped and hands that count to the library. The methods that take a Continuation follow
 * the coroutine calling convention.
 */
package app.timeout;

import androidx.annotation.NonNull;
import annotations.Nullable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.FlowPreview;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.selects.OnTimeoutKt;
import kotlinx.coroutines.selects.SelectBuilder;

public final class DurationExtensionsKt {

   // Converts to milliseconds: non-positive gives 0, anything up to 1 ms gives 1, overflow saturates at Long.MAX_VALUE
   private static final long toMillisClamped(Duration duration) {
      if (duration.compareTo(Duration.ZERO) <= 0) {
         return 0L;
      } else if (duration.compareTo(ChronoUnit.MILLIS.getDuration()) <= 0) {
         return 1L;
      } else if (duration.getSeconds() > 9223372036854775L || duration.getSeconds() == 9223372036854775L && duration.getNano() >= 807000000) {
         return Long.MAX_VALUE;
      } else {
         // toMillis drops any part below a millisecond, so 1.9 ms gives 1 and 2.5 ms gives 2.
         return duration.toMillis();
      }
   }

   @FlowPreview
   @NonNull
   public static final <T> Flow<T> sampleFlow(@NonNull Flow<? extends T> flow, @NonNull Duration period) {
      return FlowKt.sample(flow, toMillisClamped(period));
   }

   @Nullable
   public static final Object delayFor(@NonNull Duration duration, @NonNull Continuation<? super Unit> continuation) {
      Object result = DelayKt.delay(toMillisClamped(duration), continuation);
      // A result equal to COROUTINE_SUSPENDED is passed through unchanged. Any other result is replaced by
      // Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   public static final <R> void selectOnTimeout(@NonNull SelectBuilder<? super R> builder, @NonNull Duration duration, @NonNull Function1<? super Continuation<? super R>, ? extends Object> block) {
      OnTimeoutKt.onTimeout(builder, toMillisClamped(duration), block);
   }

   @FlowPreview
   @NonNull
   public static final <T> Flow<T> timeoutFlow(@NonNull Flow<? extends T> flow, @NonNull Duration timeout) {
      // Applies debounce: a value is emitted only after no newer value has arrived for the given
      // time. A stream that keeps emitting faster than that emits nothing until it pauses.
      return FlowKt.debounce(flow, toMillisClamped(timeout));
   }

   @Nullable
   public static final <T> Object withTimeoutScope(@NonNull Duration timeout, @NonNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NonNull Continuation<? super T> continuation) {
      // If the block has not finished in time, it is cancelled and TimeoutCancellationException is
      // thrown. A non-positive Duration clamps to 0, which times out at once.
      return TimeoutKt.withTimeout(toMillisClamped(timeout), block, continuation);
   }

   @Nullable
   public static final <T> Object withTimeoutOrNullScope(@NonNull Duration timeout, @NonNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NonNull Continuation<? super T> continuation) {
      // Applies the same limit, but returns null on expiry instead of throwing. A block that
      // itself returns null looks the same as a timeout.
      return TimeoutKt.withTimeoutOrNull(toMillisClamped(timeout), block, continuation);
   }
}
