package app.usecase.message

import ai.gartetra.gartetra.data.api.client.FirebaseSessionsComponentWrapper
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import app.common.Resource
import app.log.AppLog
import kotlinx.coroutines.flow.FlowCollector

internal class EditMessageErrorHandler(
    private val useCase: EditMessageUseCase,
) : suspend (FlowCollector<Resource<MessageModel>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<MessageModel>>, error: Throwable) {
        AppLog.generator.log(
            FirebaseSessionsComponentWrapper.logAndJoinError(
                AppLog.generator,
                useCase.tag,
                "EditMessage error. exception = ",
                error,
            )
        )

        collector.emit(Resource.Failure(error.message, error))

        jg.f_2.a().c(error)
    }
}
