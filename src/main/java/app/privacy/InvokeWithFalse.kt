/*
 * Adapts a Boolean callback to a no-argument function that always passes false.
 */
package app.privacy

class InvokeWithFalse(val callback: Function1<Boolean, Unit>) : Function0<Unit> {
    override fun invoke() {
        callback(false)
    }
}
