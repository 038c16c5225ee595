/*
 * Holds one empty static method marked as available since Kotlin 1.6.
 */
package experimental;

import kotlin.SinceKotlin;

public final class ExperimentalKt {
    @SinceKotlin(version = "1.6")
    public static void noOp() {
    }
}
