/*
 * Wraps a one-argument Kotlin function as a ValueConsumer, passing each accepted value through.
 */
package app.callback

import handlers.ValueConsumer

class Function1Consumer(private val function: Function1<Any?, Unit>) : ValueConsumer<Any?> {
    override fun accept(o: Any?) {
        this.function(o)
    }
}
