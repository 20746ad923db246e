/*
 * No-op function object for callers that require some callback.
 */
package app.voice.config2

object EmptyAction : () -> Unit {
    override fun invoke() {
        // Empty action
    }
}
