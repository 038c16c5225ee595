/*
 * Forwards every attribute operation to the collection a builder prepared, and also acts as a
 * coroutine scope on the default dispatcher.
 */
package app.attributes

import aws.smithy.kotlin.runtime.collections.mutableAttributes
import aws.smithy.kotlin.runtime.collections.MutableAttributes
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class AttributeMap private constructor(builder: Builder) : MutableAttributes by builder.attributes, CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Default

    /**
     * This is the same collection the delegate uses, so writes through this map show here too.
     */
    val snapshot = builder.attributes

    constructor() : this(Builder())

    class Builder {
        var attributes: MutableAttributes = mutableAttributes()

        fun build() = AttributeMap(this)
    }

    companion object Factory {
        /**
         * The block may replace attributes before the map captures it.
         */
        fun build(block: Builder.() -> Unit): AttributeMap {
            val builder = Builder()
            builder.block()
            return builder.build()
        }
    }
}
