/*
 * Mapper whose result is null no matter which item it receives.
 */
package app.voice.config2

object NullResultMapper : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
