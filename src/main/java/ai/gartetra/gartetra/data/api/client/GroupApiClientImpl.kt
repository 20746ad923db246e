/*
 * Implements the group operations of GroupApiClient on top of a Retrofit-generated GroupService.
 * Every public method logs its arguments and takes a base flow from createFlow. It wraps that flow
 * in an operation-specific request flow that receives this client, passes the result through
 * withErrorHandling, and finally wraps it in a mapping flow whose element type is the method's
 * return type. flowOn then puts the whole upstream chain on coroutineDispatcher, leaving the
 * collector's own context untouched. The nested GroupService interface declares the HTTP
 * endpoints, and each one takes the Authorization header value as a per-call argument.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.group.RequestGroupCreation
import ai.gartetra.gartetra.data.api.request.group.RequestGroupMemberUpdate
import ai.gartetra.gartetra.data.api.request.group.RequestGroupUpdate
import ai.gartetra.gartetra.data.api.response.group.ResponseGroupDelete
import ai.gartetra.gartetra.data.api.response.group.ResponseGroupMemberUpdate
import ai.gartetra.gartetra.data.api.response.group.ResponseGroupUpdate
import ai.gartetra.gartetra.data.api.response.group.create.ResponseGroupCreation
import ai.gartetra.gartetra.data.api.response.group.get.ResponseGetGroup
import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.domain.model.GroupMemberStatus
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.group.Group
import android.content.Context
import android.net.Uri
import app.compat.JsonCodec
import app.compat.TimeConverter
import app.datastore.GartetraDataStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber
import java.util.Date

/**
 * Parameters without val (jsonConverter, dataStore) go only to BaseApiClient2. timeConverter,
 * context and coroutineDispatcher are kept as public properties, and retrofit is used once, to
 * build groupService.
 */
class GroupApiClientImpl(
    jsonConverter: JsonCodec,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    val context: Context,
    val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter),
    GroupApiClient {

    /**
     * Retrofit builds a proxy implementing GroupService from its annotations, with relative paths
     * resolved against the Retrofit instance's base URL. It is created once per client instance
     * and shared by every request flow that reaches it through this client.
     */
    val groupService: GroupService = retrofit.create(GroupService::class.java)

    // Each call: base flow -> request flow -> error handling -> result mapping, run on the dispatcher.
    override suspend fun createGroup(imageUri: Uri?, name: String, uuidList: ArrayList<String>): Flow<Chat> {
        Timber.tag("##ApiC#Group").d("GroupApiClient.create. name = $name image = $imageUri members = $uuidList")
        val baseFlow = createFlow()
        val responseFlow = withErrorHandling(CreateGroupFlow(baseFlow, name, imageUri, uuidList, this))
        return CreateGroupChatFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    /**
     * The request flow receives groupId as its last argument, after the client, unlike the order
     * in this method's signature, so keep that order when editing the constructor call.
     */
    override suspend fun updateGroupMembers(
        groupId: String,
        joinedToGroup: Boolean,
        uuidList: ArrayList<String>,
    ): Flow<GroupMemberStatus> {
        Timber.tag("##ApiC#Group").d(
            "GroupApiClient.updateMember. groupId = $groupId isAdd = $joinedToGroup " +
                    "members = $uuidList"
        )
        val baseFlow = createFlow()
        val responseFlow = withErrorHandling(GroupMemberUpdateFlow(baseFlow, joinedToGroup, uuidList, this, groupId))
        return GroupMemberStatusFlow(responseFlow).flowOn(coroutineDispatcher)
    }

    /**
     * No groupId is involved here. getGroupMembers differs only in passing a groupId and in the
     * request and mapping flow classes it uses, while both yield lists of Follow.
     */
    override suspend fun getGroupFollows(start: Date, end: Date): Flow<List<Follow>> {
        Timber.tag("##ApiC#Group").d("GroupApiClient. fetchMember")
        val baseFlow = createFlow()
        val responseFlow = withErrorHandling(CandidateMembersFlow(baseFlow, this, start, end))
        return CandidateFollowListFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    /**
     * start and end are passed unchanged to DatedCandidateMembersFlow, and any conversion of the
     * dates to request text is left to that flow.
     */
    override suspend fun getGroupMembers(groupId: String, start: Date, end: Date): Flow<List<Follow>> {
        Timber.tag("##ApiC#Group").d("GroupApiClient. fetchMember. groupId = $groupId")
        val baseFlow = createFlow()
        val responseFlow = withErrorHandling(DatedCandidateMembersFlow(baseFlow, this, groupId, start, end))
        return MemberFollowListFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    /**
     * Yields a single Group for groupId, produced by FetchOneTransformFlow from the error-handled
     * request flow.
     */
    override suspend fun getGroup(groupId: String): Flow<Group> {
        Timber.tag("##ApiC#Group").d("GroupApiClient. fetchOne. groupId = $groupId")
        val baseFlow = createFlow()
        val responseFlow = withErrorHandling(FetchOneFlow(baseFlow, this, groupId))
        return FetchOneTransformFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun isGroupJoined(groupId: String): Flow<Boolean> {
        Timber.tag("##ApiC#Group").d("GroupApiClient. delete. groupId = $groupId")
        val baseFlow = createFlow()
        val responseFlow = withErrorHandling(DeleteFlow(baseFlow, this, groupId))
        return DeleteStatusFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    /**
     * Yields a Boolean rather than the response body. groupId reaches UpdateFlow as its last
     * argument, and a null imageUri is passed through unchanged.
     */
    override suspend fun updateGroup(groupId: String, name: String, imageUri: Uri?): Flow<Boolean> {
        Timber.tag("##ApiC#Group").d("GroupApiClient.update. name = $name image = $imageUri")
        val baseFlow = createFlow()
        val responseFlow = withErrorHandling(UpdateFlow(baseFlow, name, imageUri, this, groupId))
        return UpdateResultFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    /**
     * Every endpoint returns Retrofit's Response wrapper, so a non-2xx status arrives as a value
     * instead of being thrown, and callers must check it. The Authorization value must be supplied
     * on every call.
     */
    interface GroupService {

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("groups/{group_uuid}")
        suspend fun getGroup(
            @Header("Authorization") jwtToken: String,
            @Path("group_uuid") groupId: String
        ): Response<ResponseGetGroup>

        @Headers("Content-Type: application/json; charset=utf-8")
        @PUT("groups/{group_uuid}")
        suspend fun updateGroup(
            @Header("Authorization") jwtToken: String,
            @Path("group_uuid") groupId: String,
            @Body requestGroupUpdate: RequestGroupUpdate
        ): Response<ResponseGroupUpdate>

        @Headers("Content-Type: application/json; charset=utf-8")
        @DELETE("groups/{group_uuid}")
        suspend fun deleteGroup(
            @Header("Authorization") jwtToken: String,
            @Path("group_uuid") groupId: String,
        ): Response<ResponseGroupDelete>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("groups/candidate_members")
        suspend fun getCandidateMembers(
            @Header("Authorization") jwtToken: String,
            @Query("until") until: String?,
            @Query("since") since: String?,
        ): Response<List<ResponseUserFollow>>

        /**
         * Same null rule for until and since as getCandidateMembers, but scoped by the group_uuid
         * path segment, which Retrofit URL-encodes by default.
         */
        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("groups/{group_uuid}/candidate_members")
        suspend fun getGroupCandidateMembers(
            @Header("Authorization") jwtToken: String,
            @Path("group_uuid") groupId: String,
            @Query("until") until: String?,
            @Query("since") since: String?,
        ): Response<List<ResponseUserFollow>>

        /**
         * The body is serialized by whichever converter the Retrofit instance was built with.
         */
        @Headers("Content-Type: application/json; charset=utf-8")
        @PUT("groups/{group_uuid}/members")
        suspend fun updateGroupMembers(
            @Header("Authorization") jwtToken: String,
            @Path("group_uuid") groupId: String,
            @Body requestGroupMemberUpdate: RequestGroupMemberUpdate
        ): Response<ResponseGroupMemberUpdate>

        /**
         * POST to the collection path: no group id exists yet, so the body alone describes the
         * group.
         */
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("groups")
        suspend fun createGroup(
            @Header("Authorization") jwtToken: String,
            @Body requestGroupCreation: RequestGroupCreation
        ): Response<ResponseGroupCreation>
    }
}
