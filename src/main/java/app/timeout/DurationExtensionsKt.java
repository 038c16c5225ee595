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
   private static final long toMillisClamped(Duration $this$toMillisClamped) {
      if ($this$toMillisClamped.compareTo(Duration.ZERO) <= 0) {
         return 0L;
      } else if ($this$toMillisClamped.compareTo(ChronoUnit.MILLIS.getDuration()) <= 0) {
         return 1L;
      } else if ($this$toMillisClamped.getSeconds() > 9223372036854775L || $this$toMillisClamped.getSeconds() == 9223372036854775L && $this$toMillisClamped.getNano() >= 807000000) {
         return Long.MAX_VALUE;
      } else {
         return $this$toMillisClamped.toMillis();
      }
   }

   @FlowPreview
   @NonNull
   public static final <T> Flow<T> sampleFlow(@NonNull Flow<? extends T> $this$sampleFlow, @NonNull Duration period) {
      // Every public helper here passes its Duration through toMillisClamped first, so negative
      // durations act as 0 and huge ones as Long.MAX_VALUE ms.
      return FlowKt.sample($this$sampleFlow, toMillisClamped(period));
   }

   @Nullable
   public static final Object delayFor(@NonNull Duration $this$delayFor, @NonNull Continuation<? super Unit> $completion) {
      Object result = DelayKt.delay(toMillisClamped($this$delayFor), $completion);
      // A result equal to COROUTINE_SUSPENDED is passed through unchanged. Any other result is replaced by
      // Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   public static final <R> void selectOnTimeout(@NonNull SelectBuilder<? super R> $this$selectOnTimeout, @NonNull Duration duration, @NonNull Function1<? super Continuation<? super R>, ? extends Object> block) {
      OnTimeoutKt.onTimeout($this$selectOnTimeout, toMillisClamped(duration), block);
   }

   @FlowPreview
   @NonNull
   public static final <T> Flow<T> timeoutFlow(@NonNull Flow<? extends T> $this$timeoutFlow, @NonNull Duration timeout) {
      return FlowKt.debounce($this$timeoutFlow, toMillisClamped(timeout));
   }

   @Nullable
   public static final <T> Object withTimeoutScope(@NonNull Duration timeout, @NonNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NonNull Continuation<? super T> $completion) {
      return TimeoutKt.withTimeout(toMillisClamped(timeout), block, $completion);
   }

   @Nullable
   public static final <T> Object withTimeoutOrNullScope(@NonNull Duration timeout, @NonNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NonNull Continuation<? super T> $completion) {
      return TimeoutKt.withTimeoutOrNull(toMillisClamped(timeout), block, $completion);
   }
}
