package functions

import kotlin.jvm.internal.FunctionBase

/**
 * A function type that supports a varied number of arguments.
 *
 * @param R The return type of the function.
 */
@SinceKotlin("1.3")
public interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    /**
     * Returns the arity of this variable arguments function.
     */
    override val arity: Int

    /**
     * Invokes the function.
     *
     * @param args The potentially empty list of arguments.
     */
    public fun call(vararg args: Any?): R
}
