/*
 * Runs the wrapped action on every invoke; TextActionRow uses it for its fallback element.
 */
package app.voice.config

internal class TapForwarder(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
