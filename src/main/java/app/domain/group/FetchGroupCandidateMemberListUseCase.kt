/*
 * Loads follow lists, wrapped in Resource values, for choosing group members. The chat-scoped
 * overload emits Loading, passes the chat id and two date bounds to getGroupFollowsSince, and
 * wraps every emitted list in Success. Upstream exceptions become one Failure plus a Crashlytics
 * report. The overload without a chat id hands both the body and the error handling to safeFlow.
 */
package app.domain.group

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.chat.ChatId
import app.repository.GroupRepository
import app.repository2.UseCase
import resource.Resource
import logging.AppLog
import java.util.Date
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 既に追加されている以外のメンバーを取得するユースケース
 */
class FetchGroupCandidateMemberListUseCase @Inject constructor(
    val groupRepository: GroupRepository,
) : UseCase() {
    operator fun invoke(pageToCreatedAt: Date?, pageFromCreatedAt: Date?, chatId: ChatId): Flow<Resource<List<Follow>>> = flow {
        AppLog.tag(tag)
        AppLog.d("FetchCandidateMemberListUseCase start. until = $pageToCreatedAt since = $pageFromCreatedAt")
        emit(Resource.Loading)
        // The to-bound is passed before the from-bound. Either bound may be null, and the
        // repository decides how a null bound limits the page.
        groupRepository.getGroupFollowsSince(
            chatId.value,
            pageToCreatedAt,
            pageFromCreatedAt,
        ).collect {
            AppLog.tag(tag)
            AppLog.d("FetchCandidateMemberUseCase collect. it = $it")
            emit(Resource.Success(it))
        }
    }.catch { exception ->
        AppLog.tag(tag)
        AppLog.d("FetchCandidateMemberUseCase error. exception = $exception")
        emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    /** グループを作る前の候補 (GET groups/candidate_members)。[until] より前のページを取得する。 */
    operator fun invoke(until: Date, since: Date?): Flow<Resource<List<Follow>>> = safeFlow(
        { FetchCandidateMembersFlow(this, until, since)(it) },
        { collector, error -> FetchCandidateMembersErrorHandler(this)(collector, error) },
    )
}
