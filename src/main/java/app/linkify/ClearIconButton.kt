package app.linkify

import app.ui.scaffold.l4_2

class ClearIconButton(
    private val onClick: () -> Unit,
    private val enabled: Boolean,
) : Function2<c5.k, Int, Unit> {
    override fun invoke(
        p1: c5.k,
        p2: Int,
    ) {
        if ((p2 and 11) == 2 && p1.t()) {
            p1.v()
        } else if (enabled) {
            // Runs only when enabled, so a disabled button with the first test false leaves invoke
            // with no effect.
            p1.f(-1461860376)
            // Reuse the remembered click wrapper until onClick changes
            val changed = p1.l(onClick)
            var action = p1.g()
            // The wrapper is rebuilt when onClick has changed or the stored value is identical to
            // c5.k.a_2.a; otherwise the stored one is reused.
            if (changed || action === c5.k.a_2.a) {
                // Passes the new wrapper to A so later calls can reuse it.
                action = NullableAction(onClick)
                p1.A(action)
            }
            // The stored value must be a function with no arguments, or this cast throws
            // ClassCastException.
            @Suppress("UNCHECKED_CAST")
            val clickAction = action as () -> Unit
            p1.E()
            // Passes the reused click action and closeIconLambda to l4_2.a.
            l4_2.a(
                clickAction,
                null,
                false,
                null,
                TextComponentLambdas.closeIconLambda,
                p1,
                24576,
                14,
            )
        }
    }
}
