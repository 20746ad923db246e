/*
 * Adapts a no-argument action to a one-argument callback and ignores the q4.v0_2 argument.
 */
package app.privacy

class InvokeActionWithReceiver(val action: Function0<Unit>) : Function1<q4.v0_2, Unit> {
    override fun invoke(p1: q4.v0_2) {
        action()
    }
}
