/*
 * Shared action that does nothing when invoked.
 */
package app.voice.config

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
