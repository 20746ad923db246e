/*
 * Runs the wrapped action on every invoke; TextActionRowPlain uses it for label clicks.
 */
package app.voice.config

internal class CallbackForwarder(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
