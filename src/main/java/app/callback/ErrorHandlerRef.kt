/*
 * Turns an EventEmitter's onError into a Kotlin function that takes a Throwable.
 */
package app.callback

import stream.source.EventEmitter

class ErrorHandlerRef(private val receiver: EventEmitter): Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        this.receiver.onError(e)
    }
}
