/*
 * Kotlin Random backed by ThreadLocalRandom. Every call fetches the calling thread's generator, so
 * one instance can be shared across threads without sharing any random state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * The suppression lets this class extend kotlin.random's internal AbstractPlatformRandom.
 */
internal class ThreadLocalRandomImpl : AbstractPlatformRandom() {
    // Always the random of the calling thread
    public override val impl: Random
        get() = ThreadLocalRandom.current()

    public override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)

    }

    override fun nextInt(from: Int, until: Int): Int {
        // The until bound is exclusive, and ThreadLocalRandom throws IllegalArgumentException when
        // from is not below until.
        return ThreadLocalRandom.current().nextInt(from, until)

    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)

    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)

    }
}
