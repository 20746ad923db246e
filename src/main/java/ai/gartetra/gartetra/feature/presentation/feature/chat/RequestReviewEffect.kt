/*
 * When the ui state asks for a review, it requests review info from the ReviewManager and attaches
 * a ReviewInfoListener bound to the shared reviewInfo state. Any result arrives later through that
 * listener, not within this call.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.runtime.MutableState
import app.chat.ui.ReviewInfoListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.CoroutineScope

class RequestReviewEffect(
    val viewModel: ChatViewModel,
    val reviewManager: ReviewManager,
    val reviewInfo: MutableState<ReviewInfo?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val uiState = viewModel.uiState.value
        // The flag is read once, when the effect runs. If it is false, nothing is requested.
        if (uiState.shouldRequestReview) {
            val task = reviewManager.requestReviewFlow()
            task.addOnCompleteListener(ReviewInfoListener(reviewInfo))
        }
    }
}
