/*
 * Function object that runs the wrapped action; ActionButtonContent remembers it as its click
 * handler.
 */
package app.voice.config

class ActionWrapper(private val it: () -> Unit) : () -> Unit {
    override fun invoke() {
        it()
    }
}
