/*
 * A single shared zero-argument function whose invoke does nothing, for places that need a Unit
 * callback.
 */
package ui.dialog

import kotlin.jvm.internal.Lambda

internal object EmptyLambda : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    // No-op
  }
}
