/*
 * Holds a no-argument action and runs it whenever this wrapper is invoked.
 */
package subscriptionui

internal class DismissActionWrapper(
    @JvmField val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
