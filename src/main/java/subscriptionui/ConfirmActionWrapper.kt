/*
 * Wraps a no-argument action, and each invoke call simply runs it.
 */
package subscriptionui

internal class ConfirmActionWrapper(
    @JvmField val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
