package app.account.registration

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Captured lambda that scrolls the state to its end in the given scope.
class LaunchCompleteAnimationLambda(
    private val progressState: ScrollState,
    private val scope: CoroutineScope
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            // The distance is what remains to the end. With max 1200 at 300 it scrolls 900; at the
            // end it is 0.
            progressState.animateScrollBy(
                (progressState.maxValue - progressState.value).toFloat(),
                SpringSpec()
            )
        }
    }
}
