/*
 * Shared no-op callback that accepts a Boolean and discards it.
 */
package app.ads

object BooleanIgnoringLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
