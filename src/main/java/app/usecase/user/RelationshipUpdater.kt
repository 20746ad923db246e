/*
 * Use case that wraps relationship updates for several account models in a Flow of Resource,
 * delegating the work to helper functions and handler objects that each receive this updater. The
 * ArtificialIntelligence, Follow and Creating variants build a flow with a catch handler, and the
 * BlockedAccount and SearchedAccount variants go through safeFlow. The applyStatus entry points
 * all share one mapping from a Status to a Relationship's flags.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.Relationship
import ai.gartetra.gartetra.domain.model.account.Status
import app.repository.AccountStatusRepository
import app.repository2.UseCase
import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.domain.model.ai.Creating
import ai.gartetra.gartetra.domain.model.user.User
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

class RelationshipUpdater @Inject constructor(val followRequestRepository: AccountStatusRepository) : UseCase(1) {

    /**
     * Nothing runs until the flow is collected, and an exception thrown inside the builder goes to
     * the catch lambda together with this updater.
     */
    operator fun invoke(artificialIntelligence: ArtificialIntelligence): Flow<Resource<ArtificialIntelligence>> =
        flow { updateRelationshipSuspendLambda(this@RelationshipUpdater, artificialIntelligence) }
            .catch { updateRelationshipErrorLambda(this@RelationshipUpdater, it) }

    operator fun invoke(follow: Follow): Flow<Resource<Follow>> =
        flow { updateFollowRelationship(this@RelationshipUpdater, follow) }
            .catch { handleFollowRelationshipError(this@RelationshipUpdater, it) }

    operator fun invoke(blockedAccount: BlockedAccount): Flow<Resource<BlockedAccount>> =
        safeFlow(BlockedRelationshipUpdate(this, blockedAccount)::invoke, RelationshipErrorHandler(this)::invoke)

    operator fun invoke(account: SearchedAccount): Flow<Resource<SearchedAccount>> =
        safeFlow(SearchedRelationshipUpdate(this, account)::invoke, SearchedRelationshipErrorHandler(this)::invoke)

    fun updateRelationship(creating: Creating): Flow<Resource<Creating>> =
        flow { updateCreatingRelationship(this@RelationshipUpdater, creating) }
            .catch { handleCreatingRelationshipError(this@RelationshipUpdater, it) }

    /**
     * This variant has no catch, so exceptions from the helper reach the collector.
     */
    fun updateUserRelationship(user: User): Flow<Resource<User>> =
        flow { updateUserRelationship(this@RelationshipUpdater, user) }

    fun applyStatus(rel: Relationship, status: Status) = applyStatus(this, rel, status)

    /**
     * The JVM name keeps this extension from clashing with the member above, since both take a
     * Relationship and a Status.
     */
    @JvmName("applyStatusTo")
    fun Relationship.applyStatus(status: Status) = applyStatus(this@RelationshipUpdater, this, status)
    companion object {
        @JvmStatic
        fun applyStatus(updater: RelationshipUpdater, rel: Relationship, status: Status) {
            // requestAdded and requestRemoved set isRequesting, followed and unfollowed set
            // isFollowing, and any other Status leaves rel unchanged. The two flags are
            // independent: followed does not clear isRequesting.
            when (status) {
                Status.requestAdded -> {
                    rel.isRequesting = true
                }
                Status.requestRemoved -> {
                    rel.isRequesting = false
                }
                Status.followed -> {
                    rel.isFollowing = true
                }
                Status.unfollowed -> {
                    rel.isFollowing = false
                }
                else -> {
                }
            }
        }
    }
}
