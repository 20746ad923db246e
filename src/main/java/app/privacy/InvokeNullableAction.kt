/*
 * Wraps an optional action as a function that does nothing when the action is null.
 */
package app.privacy

class InvokeNullableAction(val action: Function0<Unit>?) : Function0<Unit> {
    override fun invoke() {
        action?.invoke()
    }
}
