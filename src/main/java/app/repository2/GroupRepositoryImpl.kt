/*
 * Exposes group operations from the API client as flows behind the GroupRepository interface. Each
 * method forwards its arguments to one client call and passes that flow to toResultFlow with the
 * injected dispatcher. Only getGroup alters data on the way, updating each group's creator before
 * emission. The class keeps no state beyond its two injected dependencies.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.GroupApiClient
import ai.gartetra.gartetra.domain.model.GroupMemberStatus
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.group.Group
import android.net.Uri
import app.flow.util.toResultFlow
import app.repository.GroupRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Date

class GroupRepositoryImpl @Inject constructor(
    private val groupApiClient: GroupApiClient,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseRepository(0), GroupRepository {

    /**
     * Delegates to the client's createGroup, copying memberIds into a new ArrayList before passing
     * it.
     */
    override suspend fun addGroupMembers(
        icon: Uri,
        name: String,
        memberIds: List<String>
    ): Flow<Chat> = groupApiClient.createGroup(icon, name, ArrayList(memberIds)).toResultFlow(coroutineDispatcher)

    /**
     * The boolean result comes from the client's isGroupJoined for the given id.
     */
    override suspend fun deleteGroup(groupId: String): Flow<Boolean> = groupApiClient.isGroupJoined(groupId).toResultFlow(coroutineDispatcher)

    // Attaches the signed-in user to each group's creator before it is emitted.
    override suspend fun getGroup(groupId: String): Flow<Group> = groupApiClient.getGroup(groupId).map { group ->
        group.creator.setMe(UserRepositoryImpl.cachedSignedInUser)
        // The same mutated instance is returned so the emitted group carries the creator update.
        group
    }.toResultFlow(coroutineDispatcher)

    override suspend fun updateGroupMembers(
        groupId: String,
        added: Boolean,
        updatedGroupMemberIds: List<String>
    ): Flow<GroupMemberStatus> = groupApiClient.updateGroupMembers(groupId, added, ArrayList(updatedGroupMemberIds)).toResultFlow(coroutineDispatcher)

    override suspend fun getGroupFollows(
        startDateObjects: Date,
        endDateObjects: Date
    ): Flow<List<Follow>> = groupApiClient.getGroupFollows(startDateObjects, endDateObjects).toResultFlow(coroutineDispatcher)

    /**
     * Reads from the client's getGroupMembers, passing the group id along with the date range.
     */
    override suspend fun getGroupFollowsSince(group: String, startDate: Date, endDate: Date): Flow<List<Follow>> = groupApiClient.getGroupMembers(group, startDate, endDate).toResultFlow(coroutineDispatcher)

    /**
     * Forwards the id, name and icon to the client's updateGroup and emits its boolean result.
     */
    override suspend fun createGroup(
        groupId: String,
        name: String,
        groupIcon: Uri
    ): Flow<Boolean> = groupApiClient.updateGroup(groupId, name, groupIcon).toResultFlow(coroutineDispatcher)
}
