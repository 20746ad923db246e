/*
 * A shared function with the same behaviour as NullItemLambda: any argument yields null.
 */
package app.chat.ui

class NullLambda private constructor() : (Any?) -> Any? {
    override fun invoke(it: Any?) = null

    companion object {
        val instance = NullLambda()
    }
}
