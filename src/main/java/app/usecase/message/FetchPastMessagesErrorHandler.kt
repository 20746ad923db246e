/*
 * Handles a failure in the past-message fetch flow: it sets AppLog's tag to the use case's tag and
 * passes the exception to AppLog.a, emits a Failure carrying the exception and its message to the
 * same collector, then reports the exception to Crashlytics.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import resource.Resource
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

/**
 * 過去メッセージ取得時のエラーハンドラー
 */
internal class FetchPastMessagesErrorHandler (
    private val context: FetchPastMessagesUseCase,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Pair<List<MessageModel>, Int>>>, exception: Throwable) {
        AppLog.tag(context.tag)
        AppLog.a("FetchPastMessage error. exception = $exception")
        collector.emit(
            Resource.Failure(
                message = exception.message,
                throwable = exception
            )
        )
        // Runs after the emit, so if emitting throws, this report is skipped.
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
