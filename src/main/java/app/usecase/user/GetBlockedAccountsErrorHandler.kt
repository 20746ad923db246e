/*
 * Handles errors from the blocked-accounts flow: it logs the exception and emits it as a Failure,
 * so collectors get a result instead of an exception, then reports it to Crashlytics.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.crashlytics.FirebaseCrashlytics

suspend fun FlowCollector<Resource<List<BlockedAccount>>>.handleGetBlockedAccountsError(useCase: GetBlockedAccountsUseCase, exception: Throwable) {
    AppLog.setTag(useCase.tag)
    AppLog.log("GetBlockedAccounts error. exception = $exception")
    emit(Resource.Failure(exception.message, exception))
    FirebaseCrashlytics.getInstance().recordException(exception)
}
