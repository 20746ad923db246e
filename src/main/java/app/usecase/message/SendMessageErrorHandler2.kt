/*
 * Handles a failure of the send-message flow: it logs the cause under the use case's tag, emits
 * Resource.Failure with the cause's message and the cause itself, then records it in Crashlytics.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import resource.Resource
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

class SendMessageErrorHandler2(private val useCase: SendMessageUseCase) {
    suspend operator fun invoke(collector: FlowCollector<Resource<MessageModel>>, cause: Throwable) {
        AppLog.writer.setTag(useCase.tag)
        AppLog.writer.log("SendMessage error. exception = $cause")
        collector.emit(Resource.Failure(cause.message, cause))
        FirebaseCrashlytics.getInstance().recordException(cause)
    }
}
