/*
 * Turns an EventEmitter's onComplete into a no-argument Kotlin function.
 */
package app.callback

import stream.source.EventEmitter

class NoArgActionRef(private val receiver: EventEmitter) : Function0<Unit> {
    override fun invoke() {
        receiver.onComplete()
    }
}
