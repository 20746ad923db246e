/*
 * A callback that does nothing when invoked.
 */
package app.voice.config

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
