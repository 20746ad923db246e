/*
 * Builds the cold flow behind the account name application read: it emits Loading once, then wraps
 * each list the repository emits in a Success, logging each step under the use case's tag.
 */
package app.usecase.accountname

import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun GetAccountNameApplicationUseCase.GetAccountNameApplicationInvokeContinuation()
        : Flow<Resource<List<AccountNameApplication>>>
= flow {
    AppLog.setTag(tag)
    AppLog.d("GetAccountNameApplication start.")

    emit(Resource.Loading)

    // Each repository emission becomes its own Success, so collectors may see several in turn.
    accountRepository.getAccountNameApplications().collect { list ->
        AppLog.setTag(tag)
        AppLog.d(
            (
                "GetAccountNameApplication " +
                    ("collect. " + "list = $list")
                )
        )

        emit(
            Resource.Success(list)
        )
    }
}
