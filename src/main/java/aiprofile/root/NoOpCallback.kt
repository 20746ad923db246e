/*
 * Provides one shared one-argument function that ignores its argument and always returns null.
 */
package aiprofile.root

import kotlin.jvm.internal.Lambda

object NoOpCallback : Lambda<Object?>(1), Function1<Object?, Object?> {
  override operator fun invoke(p1: Object?): Object? = null
}
