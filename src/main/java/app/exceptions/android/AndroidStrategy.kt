package app.exceptions.android

import app.exceptions.SuppressingStrategy
import ub.b_2
import ub.c_2

/**
 * A [SuppressingStrategy] whose [createContext] returns [vb.a_2] from Android N (API 24) on,
 * or when the API level is unknown, and [b_2] below it.
 */
public open class AndroidStrategy : SuppressingStrategy() {

    override fun createContext(): c_2 {
        val sdkInt = SdkVersion.sdkInt
        // A null level is treated like API 24 or later, so runtimes without android.os.Build get
        // vb.a_2.
        return if (sdkInt == null || sdkInt >= 24) {
            vb.a_2()
        } else {
            b_2()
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
