/*
 * A shared no-argument function that always returns true.
 */
package app.chat.ui

class ReturnTrueLambda private constructor() : Function0<Boolean> {
    override fun invoke(): Boolean = true

    companion object {
        val instance = ReturnTrueLambda()
    }
}
