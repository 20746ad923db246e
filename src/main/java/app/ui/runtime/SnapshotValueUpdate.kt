/*
 * When run, acts only if newValue differs from the holder's value. It then passes an ItemFilter of
 * newValue and the holder's items to lk.s_2.I and invalidates any recompose scope.
 */
package app.ui.runtime

import kotlin.jvm.internal.Lambda

public class SnapshotValueUpdate(
    @JvmField val newValue: StateValue,
    @JvmField val state: MutableStateHolder<StateValue>
) : Function0<Unit>, Lambda<Unit>(0) {
    override fun invoke() {
        if (newValue != state.value) {
            lk.s_2.I(ItemFilter(newValue), state.items)
            state.recomposeScope?.invalidate()
        }
    }
}
