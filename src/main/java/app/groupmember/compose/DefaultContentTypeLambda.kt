/*
 * Content-type function that returns null for every item.
 */
package app.groupmember.compose

internal object DefaultContentTypeLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
