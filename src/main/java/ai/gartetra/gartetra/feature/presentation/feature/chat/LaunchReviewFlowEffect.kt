package ai.gartetra.gartetra.feature.presentation.feature.chat

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.CoroutineScope

class LaunchReviewFlowEffect(
    val reviewInfo: c5.n1_2<kf.b_2?>,
    val reviewManager: kf.c_2,
    val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val info = reviewInfo.value
        if (info != null) {
            reviewManager.b(context as Activity, info)
        }
    }
}
