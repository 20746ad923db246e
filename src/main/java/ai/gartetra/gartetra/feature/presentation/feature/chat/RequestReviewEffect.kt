package ai.gartetra.gartetra.feature.presentation.feature.chat

import app.chat.ui.ReviewInfoListener
import kotlinx.coroutines.CoroutineScope

class RequestReviewEffect(
    val viewModel: ChatViewModel,
    val reviewManager: kf.c_2,
    val reviewInfo: c5.n1_2<kf.b_2?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val uiState = viewModel.uiState.value
        if (uiState.shouldRequestReview) {
            val task = reviewManager.a()
            task.addOnCompleteListener(ReviewInfoListener(reviewInfo))
        }
    }
}
