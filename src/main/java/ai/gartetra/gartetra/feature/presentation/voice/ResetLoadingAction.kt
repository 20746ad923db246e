/*
 * A callback that sets the loading flag it was given to false.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.runtime.MutableState

class ResetLoadingAction(
    private val loading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        loading.value = false
    }
}
