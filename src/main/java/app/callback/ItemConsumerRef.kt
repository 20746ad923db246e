/*
 * Turns an EventEmitter's onItem into a Kotlin function, passing each item directly, null
 * included.
 */
package app.callback

import stream.source.EventEmitter

class ItemConsumerRef(private val receiver: EventEmitter): Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        this.receiver.onItem(item)
    }
}
