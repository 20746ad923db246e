package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import b0.Resource
import dp.AppLog
import jg.Crashlytics
import kotlinx.coroutines.flow.FlowCollector

class SendMessageErrorHandler2(private val useCase: SendMessageUseCase) {
    suspend operator fun invoke(collector: FlowCollector<Resource<MessageModel>>, cause: Throwable) {
        AppLog.writer.setTag(useCase.tag)
        AppLog.writer.log("SendMessage error. exception = $cause")
        collector.emit(Resource.Failure(cause.message, cause))
        Crashlytics.instance.recordException(cause)
    }
}
