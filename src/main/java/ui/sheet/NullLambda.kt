/*
 * A shared one-argument function that ignores its input and always returns null.
 */
package ui.sheet

import kotlin.jvm.internal.Lambda

internal object NullLambda : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(item: Any?): Any? {
    return null
  }
}
