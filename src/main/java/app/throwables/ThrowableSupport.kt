/*
 * Looks up Throwable.addSuppressed once by reflection and offers overridable hooks for attaching a
 * suppressed exception and for creating a default Random.
 */
package app.throwables

import java.lang.reflect.Method
import app.random.FallbackThreadLocalRandom
import kotlin.random.Random

/**
 * Attempts to access [Throwable.addSuppressed] and [Throwable.getSuppressed] reflectively.
 */
open class ThrowableSupport {

  /**
   * When the lookup found no method, the safe call skips invoke and the exception is silently not
   * attached.
   */
  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
  }

  open fun defaultPlatformRandom(): Random {
    return FallbackThreadLocalRandom()
  }

  object ThrowableMethods {

    val addSuppressedMethod: Method?

    init {
      val throwableClass: Class<Throwable> = Throwable::class.java
      val throwableMethods: Array<Method> = throwableClass.methods
      // Matches only the overload taking exactly one Throwable; stays null if none exists.
      addSuppressedMethod = throwableMethods.firstOrNull { method ->
        if (method.name == "addSuppressed") {
          val parameterTypes: Array<Class<*>> = method.parameterTypes
          return@firstOrNull (parameterTypes.singleOrNull() == Throwable::class.java)
        }
        return@firstOrNull false
      }
      for (method in throwableMethods) {
        if (method.name == "getSuppressed") {
          break
        }
      }
    }
  }
}
