/*
 * Handles a failed edit flow: it logs the exception, emits a Failure carrying the exception's
 * message and the exception itself, and reports it to Firebase Crashlytics.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class EditMessageErrorHandler(
    private val useCase: EditMessageUseCase,
) : suspend (FlowCollector<Resource<MessageModel>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<MessageModel>>, error: Throwable) {
        AppLog.generator.log(
            AppLog.generator.tag(useCase.tag).let {
                "EditMessage error. exception = " + error
            }
        )

        collector.emit(Resource.Failure(error.message, error))

        // Reporting comes after the emit, so the collector receives the Failure before the crash
        // report is sent.
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
