/*
 * Function object that runs the wrapped action; IconButtonContent remembers it as its click
 * handler.
 */
package app.voice.config

class ActionWrapperTwo(private val it: () -> Unit) : () -> Unit {
    override fun invoke() {
        it()
    }
}
