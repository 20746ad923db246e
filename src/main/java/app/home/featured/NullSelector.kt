/*
 * Maps every item to null; INSTANCE is a shared one-argument instance.
 */
package app.home.featured

import kotlin.jvm.internal.Lambda

class NullSelector(arity: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NullSelector(1)
    }
}
