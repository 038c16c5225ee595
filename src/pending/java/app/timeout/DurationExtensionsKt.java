package app.timeout;

import androidx.annotation.NonNull;
import annotations.Nullable;

import functions.Function1;
import functions.Function2;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.B0_2;
import kotlinx.coroutines.S_2;
import kotlinx.coroutines.d0_2;
import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.k_2;
import kotlinx.coroutines.v1_2;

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

   @B0_2
   @NonNull
   public static final <T> i_2<T> sampleFlow(@NonNull i_2<? extends T> $this$sampleFlow, @NonNull Duration period) {
      // Every public helper here passes its Duration through toMillisClamped first, so negative
      // durations act as 0 and huge ones as Long.MAX_VALUE ms.
      return k_2.a0($this$sampleFlow, toMillisClamped(period));
   }

   @Nullable
   public static final Object delayFor(@NonNull Duration $this$delayFor, @NonNull Continuation<? super Unit> $completion) {
      Object result = d0_2.b(toMillisClamped($this$delayFor), $completion);
      // A result equal to b_2.l() is passed through unchanged. Any other result is replaced by
      // Unit.
      return result == kotlin.coroutines.intrinsics.b_2.l() ? result : Unit.INSTANCE;
   }

   public static final <R> void selectOnTimeout(@NonNull kotlinx.coroutines.selects.c_2<? super R> $this$selectOnTimeout, @NonNull Duration duration, @NonNull Function1<? super Continuation<? super R>, ? extends Object> block) {
      kotlinx.coroutines.selects.b_2.a($this$selectOnTimeout, toMillisClamped(duration), block);
   }

   @B0_2
   @NonNull
   public static final <T> i_2<T> timeoutFlow(@NonNull i_2<? extends T> $this$timeoutFlow, @NonNull Duration timeout) {
      return k_2.B1($this$timeoutFlow, toMillisClamped(timeout));
   }

   @Nullable
   public static final <T> Object withTimeoutScope(@NonNull Duration timeout, @NonNull Function2<? super S_2, ? super Continuation<? super T>, ? extends Object> block, @NonNull Continuation<? super T> $completion) {
      return v1_2.c(toMillisClamped(timeout), block, $completion);
   }

   @Nullable
   public static final <T> Object withTimeoutOrNullScope(@NonNull Duration timeout, @NonNull Function2<? super S_2, ? super Continuation<? super T>, ? extends Object> block, @NonNull Continuation<? super T> $completion) {
      return v1_2.e(toMillisClamped(timeout), block, $completion);
   }
}
