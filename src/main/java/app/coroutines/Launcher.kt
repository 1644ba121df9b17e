/*
 * Runs a suspending block as a new child coroutine of the given scope and returns its Job, so
 * cancelling the scope cancels the block too.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Launches a suspending block from Java. A null context means the scope's own; defaultMask is the
 * compiled default-argument mask of the call and changes nothing here.
 */
object Launcher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend () -> Unit, defaultMask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { block() }
}
