/*
 * Adapts the relationship client to AccountStatusRepository: each method forwards its arguments
 * unchanged to one client call and returns that Status flow after ApiResultFactory.wrap with the
 * injected dispatcher.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.RelationshipApiClient
import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.AccountWithRelationship
import ai.gartetra.gartetra.domain.model.account.Relationship
import ai.gartetra.gartetra.domain.model.account.Status
import app.flow.util.ApiResultFactory
import app.repository.AccountStatusRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class FollowRequestRepositoryImpl @Inject constructor(
    private val followApiClient: RelationshipApiClient,
    private val coroutineDispatcher: CoroutineDispatcher,
) : BaseRepository(0), AccountStatusRepository {
    /**
     * The four arguments keep their order in getRelationshipStatus; pageSize is typed AccountId
     * here and is passed on as that type.
     */
    override suspend fun getAccountStatus(
        accountType: AccountType,
        accountId: AccountId,
        pageSize: AccountId,
        areFollowers: Boolean
    ): Flow<Status> =
        ApiResultFactory.wrap(
            followApiClient.getRelationshipStatus(accountType, accountId, pageSize, areFollowers),
            coroutineDispatcher)

    /**
     * The out projections accept an AccountWithRelationship of any Account and Relationship
     * subtypes; the Status flow comes from the client's updateRelationship call.
     */
    override suspend fun getStatusForAccount(
        accountWithZRelationship: AccountWithRelationship<out Account, out Relationship>
    ): Flow<Status> =
        ApiResultFactory.wrap(
            followApiClient.updateRelationship(accountWithZRelationship),
            coroutineDispatcher
        )
}
