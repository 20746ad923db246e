package app.repository2

import ai.gartetra.gartetra.data.api.client.GroupApiClient
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.group.Group
import android.net.Uri
import app.flow.util.toResultFlow
import app.repository.GroupRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Date

class GroupRepositoryImpl(
    private val groupApiClient: GroupApiClient,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseRepository(0), GroupRepository {

    override suspend fun createGroup(
        icon: Uri,
        name: String,
        memberIds: ArrayList<String>
    ): Flow<Boolean> = groupApiClient.createGroup(icon, name, memberIds).toResultFlow(coroutineDispatcher)

    override suspend fun deleteGroup(groupId: String): Flow<Boolean> = groupApiClient.isGroupJoined(groupId).toResultFlow(coroutineDispatcher)

    // Attaches the signed-in user to each group's creator before it is emitted.
    override suspend fun fetchGroup(groupId: String): Flow<Group> = groupApiClient.getGroup(groupId).map { group ->
        group.creator.me = UserRepositoryImpl.cachedSignedInUser
        group
    }.toResultFlow(coroutineDispatcher)

    override suspend fun updateGroupMembers(
        groupId: String,
        added: Boolean,
        updatedGroupMemberIds: ArrayList<String>
    ): Flow<Boolean> = groupApiClient.updateGroupMembers(groupId, added, updatedGroupMemberIds).toResultFlow(coroutineDispatcher)

    override suspend fun fetchGroupCandidateMember(
        startDateObjects: Date,
        endDateObjects: Date
    ): Flow<List<Follow>> = groupApiClient.getGroupFollows(startDateObjects, endDateObjects).toResultFlow(coroutineDispatcher)

    override suspend fun fetchGroupCandidateMember(group: String, startDate: Date, endDate: Date): Flow<List<Follow>> = groupApiClient.getGroupMembers(group, startDate, endDate).toResultFlow(coroutineDispatcher)

    override suspend fun updateGroup(
        groupId: String,
        name: String,
        groupIcon: Uri
    ): Flow<Boolean> = groupApiClient.updateGroup(groupId, name, groupIcon).toResultFlow(coroutineDispatcher)
}
