/*
 * Adapts java.util.Random sources to Kotlin's Random, using per-thread generators so no instance
 * is shared across threads. Both subclasses fetch their generator on every access through impl,
 * and nextBits turns one 32-bit draw into the requested number of bits.
 */
package app.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/**
 * A [Random] over a java.util.Random: the top [bitCount] bits of its next int, 0 for no bits.
 */
abstract class JavaBackedRandom : Random() {
    abstract val impl: java.util.Random

    /**
     * For bitCount 8 the shift is 24, leaving 0–255, and (-8) shr 31 is all ones, so the value is
     * kept. For 0 the shift of 32 wraps to 0, but 0 shr 31 is 0 and masks the value to 0.
     */
    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}

/**
 * One java.util.Random per thread, for Android below API 24.
 */
class FallbackThreadLocalRandom : JavaBackedRandom() {
    private val perThread = object : ThreadLocal<java.util.Random>() {
        override fun initialValue() = java.util.Random()
    }

    override val impl: java.util.Random
        get() = perThread.get()!!
}

/**
 * The platform's ThreadLocalRandom, from API 24 and off Android.
 */
class PlatformThreadLocalRandom : JavaBackedRandom() {
    override val impl: java.util.Random
        get() = ThreadLocalRandom.current()
}
