package contract

import android.content.Context
import android.content.Intent

/**
 * A contract that turns an input of type [I] into an [Intent]
 * and turns a result code with an optional [Intent] into an output of type [O].
 */
abstract class ResultContract<I, O> {
    /**
     * Creates the intent for the given input.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts a result code and an optional intent into the output [O].
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns null by default; subclasses may return a result wrapped in [ResultValue].
     */
    open fun getSynchronousResult(context: Context, input: I): ResultValue<O>? {
        // Null means no synchronous result is available for this input.
        return null
    }

    /**
     * Wrapping the output lets a null value of T be returned without being confused with the null
     * that means no synchronous result.
     */
    class ResultValue<T>(val value: T)
}
