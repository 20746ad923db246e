/*
 * A shared one-argument function that ignores its input and returns null.
 */
package app.chat.ui

/**
 * 常に null を返すラムダ。
 */
class NullItemLambda private constructor() : Function1<Any?, Any?> {
    override fun invoke(it: Any?) = null
    companion object {
        val instance = NullItemLambda();
    }
}
