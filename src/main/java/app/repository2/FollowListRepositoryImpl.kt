/*
 * Loads follow lists from the user and AI API clients and runs setMyself on each followed account
 * before the list reaches the caller. Each public method gets a flow from a client and wraps it in
 * a mapping flow. It then passes that flow, with the injected dispatcher, through
 * ApiResultFactory.wrap. The mapping flows read UserRepositoryImpl.cachedSignedInUser at each
 * emission, so they use the value cached when the client emits, not when the method was called.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.AiApiClient
import ai.gartetra.gartetra.data.api.client.UserProfileApiClient
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Follow
import app.flow.util.ApiResultFactory
import app.repository.FollowRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class FollowListRepositoryImpl @Inject constructor(
    private val userApiClient: UserProfileApiClient,
    private val aiApiClient: AiApiClient,
    private val coroutineDispatcher: CoroutineDispatcher,
) : BaseRepository(0), FollowRepository {

    /**
     * Language-filtered follows reuse the public FollowingListFlow, which does the same
     * per-account setMyself step as the nested flows below.
     */
    override suspend fun getLanguageFollows(
        accountId: AccountId,
        fromDate: Date,
        toDate: Date,
        language: AccountLanguage
    ): Flow<List<Follow>> =
        ApiResultFactory.wrap(
            FollowingListFlow(
                userApiClient.getFollowsByLanguage(
                    accountId,
                    fromDate,
                    toDate,
                    language
                )
            ),
            coroutineDispatcher
        )


    /**
     * The when is an expression with no else branch, so the compiler requires a branch for every
     * AccountType; user accounts read followers from the user client, ai accounts from the AI
     * client.
     */
    override suspend fun getFollowsByType(
        accountId: AccountId,
        type: AccountType,
        date: Date
    ): Flow<List<Follow>> =
        when (type) {
            AccountType.user ->
                ApiResultFactory.wrap(
                    FollowListFlow(userApiClient.getFollowers(accountId, date)),
                    coroutineDispatcher
                )


            AccountType.ai ->
                ApiResultFactory.wrap(
                    FollowListFlowAlt(aiApiClient.getAiFollowers(accountId, date)),
                    coroutineDispatcher
                )
        }


    /**
     * Decorates a client flow: collecting it collects upstream through a collector that rewrites
     * each emitted list, and nothing is mapped until someone collects.
     */
    private class FollowListFlow(private val upstream: Flow<List<Follow>>) :
        Flow<List<Follow>> {

        override suspend fun collect(collector: FlowCollector<List<Follow>>) {
            upstream.collect(FollowListMappingCollector(collector))
        }

        private class FollowListMappingCollector(private val downstream: FlowCollector<List<Follow>>) :
            FlowCollector<List<Follow>> {

            /**
             * Calls setMyself on each follow's account and emits a new list holding the same
             * Follow objects in the same order; an empty list is still emitted, as an empty list.
             */
            override suspend fun emit(value: List<Follow>) {
                downstream.emit(
                    value.map { follow ->
                        follow.account.setMyself(UserRepositoryImpl.cachedSignedInUser)
                        follow
                    }
                )
            }
        }

    }

    /**
     * Behaves the same as FollowListFlow and is used only for the ai branch.
     */
    private class FollowListFlowAlt(private val upstream: Flow<List<Follow>>) :
        Flow<List<Follow>> {

        override suspend fun collect(collector: FlowCollector<List<Follow>>) {
            upstream.collect(FollowListMappingCollectorAlt(collector))
        }

        private class FollowListMappingCollectorAlt(private val downstream: FlowCollector<List<Follow>>) :
            FlowCollector<List<Follow>> {

            override suspend fun emit(value: List<Follow>) {
                downstream.emit(
                    value.map { follow ->
                        follow.account.setMyself(UserRepositoryImpl.cachedSignedInUser)
                        follow
                    }
                )
            }
        }
    }
}
