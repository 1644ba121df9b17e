package app.exceptions

import app.throwables.ThrowableSupport

/**
 * A base [ThrowableSupport] that uses [Throwable.addSuppressed].
 * On Android it is used from API 19 on, or when the API level is unknown.
 */
public open class SuppressingStrategy : ThrowableSupport() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt

        // An unknown level (null, as off Android) falls through to Throwable.addSuppressed.
        if (sdkInt != null && sdkInt < 19) { // Suppressing isn't supported on Android API below 19
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkVersion {
        /**
         * Read by reflection once. Null when the class or field is missing, the value is not an
         * Int, or it is not positive.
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
