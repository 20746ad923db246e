/*
 * Runs the wrapped action on every invoke; TextActionRow uses it for label clicks.
 */
package app.voice.config

internal class ClickForwarder(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
