/*
 * On each call, runs onAction if it is set and otherwise does nothing.
 */
package app.linkify

class NullableAction(
    private val onAction: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onAction?.invoke()
    }
}
