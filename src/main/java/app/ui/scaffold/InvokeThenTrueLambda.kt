/*
 * Runs the wrapped action, then always reports true to the caller.
 */
package app.ui.scaffold

class InvokeThenTrueLambda(
    private val action: () -> Unit
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        action()
        return true
    }
}
