/*
 * Passes each invoke straight through to the wrapped action.
 */
package app.voice.config

internal class ForwardingAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
