/*
 * Function object that calls the wrapped action every time it is invoked.
 */
package app.voice.config

internal class DelegatingAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
