/*
 * Shared callback that ignores the boolean result, for ad calls whose outcome needs no handling.
 */
package com.app.infinitymodinstaller

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) = Unit
}
