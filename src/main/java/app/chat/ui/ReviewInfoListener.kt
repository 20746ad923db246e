package app.chat.ui

import androidx.compose.runtime.MutableState
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

/** アプリ内レビューの情報が取れたら [reviewInfo] に置く (LaunchReviewFlowEffect がレビューを開く)。 */
class ReviewInfoListener(private val reviewInfo: MutableState<ReviewInfo?>) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        // A failed task leaves reviewInfo unchanged, so the previous value, possibly null, stays.
        if (task.isSuccessful) {
            reviewInfo.value = task.result
        }
    }
}
