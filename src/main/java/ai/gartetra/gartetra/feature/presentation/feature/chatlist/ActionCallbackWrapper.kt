/*
 * Adapts a stored no-argument action into a callable object that runs it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

class ActionCallbackWrapper(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
