/*
 * Handles a failure in the message search flow: it sets AppLog's tag to the use case's tag and
 * passes the exception to AppLog.a, emits a Failure with the exception and its message to the same
 * collector, then reports the exception to Crashlytics.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import resource.Resource
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

/**
 * 過去メッセージ検索時のエラーハンドラー
 */
internal class SearchMessageErrorHandler (
    private val context: SearchMessageUseCase,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Pair<List<MessageModel>, String>>>, exception: Throwable) {
        AppLog.tag(context.tag)
        AppLog.a("SearchMessage error. exception = $exception")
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
