/*
 * Function object that runs the wrapped action every time it is invoked.
 */
package app.voice.config2

class ForwardingAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
