/*
 * Function object that forwards each call to the wrapped action.
 */
package app.voice.config

class ActionDelegate(private val it: () -> Unit) : () -> Unit {
    override fun invoke() {
        return it()
    }
}
