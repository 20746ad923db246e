/*
 * Function object that runs the wrapped action each time it is invoked.
 */
package app.voice.config

class ActionWrapperThree(private val it: () -> Unit) : () -> Unit {
    override fun invoke() {
        it()
    }

}
