/*
 * Wraps a no-argument callback so that each invoke runs it exactly once and returns Unit.
 */
package app.voice.config2

class ActionCallbackWrapper(private val callback: () -> Unit): () -> Unit {

    override fun invoke() {
        callback.invoke()
    }
}
