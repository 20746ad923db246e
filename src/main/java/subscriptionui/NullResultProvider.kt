/*
 * Returns null for every argument, null included.
 */
package subscriptionui

internal object NullResultProvider : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? = null
}
