package app.ui.callbacks

/**
 * Callback that ignores the result it receives.
 */
object NoOpCallback : (Boolean) -> Unit {
    /**
     * A single stateless object, so one instance serves every caller.
     */
    override fun invoke(success: Boolean) {
        // No action needed
    }
}
