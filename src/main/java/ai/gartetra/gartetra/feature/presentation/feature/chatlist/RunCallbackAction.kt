/*
 * Wraps a plain callback as a Function0 and invokes it when called.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

class RunCallbackAction(
    private val callback: () -> Unit
) : Function0<Unit?> {
    public override fun invoke() {
        callback.invoke()
    }
}
