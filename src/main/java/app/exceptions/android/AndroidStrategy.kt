package app.exceptions.android

import app.exceptions.SuppressingStrategy
import app.random.FallbackThreadLocalRandom
import app.random.PlatformThreadLocalRandom
import kotlin.random.Random

/**
 * A [SuppressingStrategy] whose [defaultPlatformRandom] returns [PlatformThreadLocalRandom] from Android N (API 24) on,
 * or when the API level is unknown, and [FallbackThreadLocalRandom] below it.
 */
public open class AndroidStrategy : SuppressingStrategy() {

    override fun defaultPlatformRandom(): Random {
        val sdkInt = SdkVersion.sdkInt
        // A null level is treated like API 24 or later, so runtimes without android.os.Build get
        // PlatformThreadLocalRandom.
        return if (sdkInt == null || sdkInt >= 24) {
            PlatformThreadLocalRandom()
        } else {
            FallbackThreadLocalRandom()
        }
    }

    object SdkVersion {
        /**
         * Computed once, with the same null rules as SuppressingStrategy.SdkVersion.
         */
        val sdkInt: Int? = run {
            try {
                val clazz = Class.forName("android.os.Build\$VERSION")
                val field = clazz.getField("SDK_INT")
                (field[null] as? Int)?.takeIf { it > 0 }
            } catch (e: Throwable) {
                null
            }
        }
    }
}
