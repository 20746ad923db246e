/*
 * Logs a deletion error, emits it as a Failure with the throwable's message, and then records it
 * to Crashlytics.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.account.AccountId
import logging.AppLog
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<AccountId>>.deleteAiErrorHandler(
    it: Throwable
) {
    AppLog.log("DeleteAI error. exception = $it")
    emit(Resource.Failure(it.message, it))
    FirebaseCrashlytics.getInstance().recordException(it)
}
