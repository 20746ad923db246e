/*
 * Click handler that only writes false to the given Boolean state; AuthenticatedAnimatedContent
 * uses it for its backdrop.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import androidx.compose.runtime.MutableState

class ClearFlagAction(val flagState: MutableState<Boolean>) : Function0<Unit> {
  override fun invoke() {
    flagState.value = false
  }
}
