/*
 * Wraps a no-argument action and forwards each invoke call to it unchanged.
 */
package subscriptionui

internal class CloseActionWrapper(
    @JvmField val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
