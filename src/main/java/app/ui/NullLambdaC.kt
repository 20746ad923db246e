package app.ui

/**
 * Holds no state and ignores its argument, so one shared instance serves every caller.
 */
class NullLambdaC : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null

    companion object {
        /** Maps every item to null. */
        val instance: NullLambdaC = NullLambdaC()
    }
}
