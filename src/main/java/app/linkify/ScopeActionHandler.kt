/*
 * Calls onClick each time it is invoked; the v0_2 argument is unused.
 */
package app.linkify

import q4.v0_2

class ScopeActionHandler(
    private val onClick: () -> Unit,
) : Function1<v0_2, Unit> {
    override fun invoke(p1: v0_2) = onClick()
}
