/*
 * Adapts a Boolean callback to a no-argument function that always passes true.
 */
package app.privacy

class InvokeWithTrue(val callback: Function1<Boolean, Unit>) : Function0<Unit> {
    override fun invoke() {
        callback(true)
    }
}
