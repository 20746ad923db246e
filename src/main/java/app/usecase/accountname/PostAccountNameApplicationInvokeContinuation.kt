/*
 * Submits an account name application form and, on success, emits an application built locally
 * from that form. It emits Loading first, then for each result from the repository either throws
 * or emits a Success.
 */
package app.usecase.accountname

import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationForm
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationId
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationStatus
import resource.Resource
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Date

internal fun PostAccountNameApplicationUseCase.PostAccountNameApplicationInvokeContinuation(form: AccountNameApplicationForm)
        : Flow<Resource<AccountNameApplication>>
= flow {
    AppLog.setTag(tag)
    AppLog.d("PostAccountNameApplication start. accountNameApplicationForm = $form")

    emit(Resource.Loading)

    accountRepository.submitNameApplication(form).collect { list ->
        AppLog.setTag(tag)
        AppLog.d("PostAccountNameApplication collect. list = $list")

        // The result is a pair whose first value marks success; false ends the flow with an
        // AppException instead of emitting.
        if (!list.first)
            throw AirFriendException.AppException("failed")

        // The id comes from the pair's second value, so a result of (true, X) gives
        // AccountNameApplicationId(X). The status is always accepted, and the date is the time of
        // this emission, not a value returned by the repository.
        emit(
            Resource.Success(AccountNameApplication(
                id = AccountNameApplicationId(list.second),
                currentAccountName = form.currentAccountName,
                newAccountName = form.newAccountName,
                realName = form.realName,
                screedName = form.screenName,
                phoneNumber = form.phoneNumber,
                address = form.address,
                homepageUrl = form.homepageUrl,
                contentsUrl = form.contentsUrl,
                email = form.emailAddress,
                snsUrl = form.snsUrl,
                AccountNameApplicationStatus.accepted,
                Date()
            )
        ))
    }
}
