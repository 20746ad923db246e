/*
 * A shared no-op Function0 for callers that require a callback.
 */
package app.chat.ui

/** 空ラムダ */
class EmptyAction private constructor() : Function0<Unit> {
    override fun invoke() {}

    companion object {
        val instance = EmptyAction()
    }
}
