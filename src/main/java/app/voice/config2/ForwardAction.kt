/*
 * Function object that calls the wrapped action on each invocation.
 */
package app.voice.config2

class ForwardAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
