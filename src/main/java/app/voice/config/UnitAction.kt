/*
 * A callback that does nothing when invoked.
 */
package app.voice.config

internal object UnitAction : () -> Unit {
    override fun invoke() {
    }
}
