/*
 * Runs the wrapped action only while the shared flag is set, clearing it first.
 */
package app.privacy

import kotlin.jvm.internal.Ref

internal class ConsumeOnceAction(
    private val pending: Ref.BooleanRef,
    private val action: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (pending.element) {
            pending.element = false
            action()
        }
    }
}
