/*
 * Kotlin-style conversions for java.util.Optional. Each one checks isPresent, then either uses the
 * single value or falls back to an empty result or a default.
 */
package app.util.optional

import java.util.Optional

public inline fun <T> Optional<out T>.asSequence(): Sequence<T> {
    return if (isPresent) sequenceOf(get()) else emptySequence()
}

public infix fun <T> Optional<out T>.getOrDefault(defaultValue: T): T {
    return if (isPresent) get() else defaultValue
}

/**
 * The lambda runs only when the Optional is empty.
 */
public inline infix fun <T> Optional<out T>.getOrElse(defaultValue: () -> T): T {
    return if (isPresent) get() else defaultValue()
}

public inline fun <T> Optional<T>.getOrNull(): T? {
    return orElse(null)
}

/**
 * Adds at most one element and returns the same destination, so calls can be chained.
 */
public inline fun <T, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C {
    if (isPresent) {
        destination.add(get())
    }
    return destination
}

public fun <T> Optional<out T>.toList(): List<T> {
    return if (isPresent)
        listOf(get()) else emptyList()
}

public fun <T> Optional<out T>.toSet(): Set<T> {
    return if (isPresent)
        setOf(get()) else emptySet()
}
