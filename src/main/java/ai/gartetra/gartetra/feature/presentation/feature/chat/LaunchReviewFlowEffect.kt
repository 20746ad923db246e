/*
 * Starts the review flow with the ReviewInfo currently held in shared state. While that state
 * holds null, the effect does nothing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.CoroutineScope

class LaunchReviewFlowEffect(
    val reviewInfo: MutableState<ReviewInfo?>,
    val reviewManager: ReviewManager,
    val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val info = reviewInfo.value
        if (info != null) {
            // The cast requires the context to be an Activity. Any other Context throws
            // ClassCastException here.
            reviewManager.launchReviewFlow(context as Activity, info)
        }
    }
}
