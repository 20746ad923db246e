/*
 * Turns the repository's status stream for a follow request into a cold Flow of Resource states.
 * It emits Loading first, then one Success for each Status the repository emits. If anything
 * upstream throws, it emits a Failure instead and reports the exception to Crashlytics.
 */
package app.followrequest.update

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Status
import logging.AppLog
import app.repository.AccountStatusRepository
import app.repository2.UseCase
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * フォローリクエストのステータスを更新し、結果を [Resource] として流す。
 *
 * @property followRequestRepository [AccountStatusRepository]
 */
class UpdateFollowRequestUseCase @Inject constructor(
    private val followRequestRepository: AccountStatusRepository
) : UseCase(1) {

    /**
     * Nothing runs until the flow is collected, and each new collection logs and calls the
     * repository again.
     */
    operator fun invoke(
        accountId: AccountId,
        accountType: AccountType,
        targetAccountId: AccountId,
        status: Boolean
    ): Flow<Resource<Status>> =
        flow {
            AppLog.writer.tag(tag)
            AppLog.writer.log("UpdateFollowRequestListUseCase start. accountId = $accountId accountType = $accountType targetAccountId = $targetAccountId status = $status")
            // Loading goes out before the repository is called, so collectors see it even when the
            // call fails at once.
            emit(Resource.Loading)
            followRequestRepository.getAccountStatus(
                accountType,
                accountId,
                targetAccountId,
                status
            ).collect {
                AppLog.writer.tag(tag)
                AppLog.writer.log("UpdateFollowRequestListUseCase collect. it = $it")
                // A repository flow that emits several values yields several Success items.
                emit(Resource.Success(it))
            }
        }.catch { exception ->
            AppLog.writer.tag(tag)
            AppLog.writer.log("UpdateFollowRequestListUseCase error. exception = $exception")
            // catch only sees exceptions from upstream, and the flow completes after this Failure.
            emit(Resource.Failure(exception.message, exception))
            // Reporting happens after the emit, so it is skipped if emitting the Failure throws.
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
}
