package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestFollowRequest
import ai.gartetra.gartetra.data.api.request.RequestRelationship
import ai.gartetra.gartetra.data.api.response.user.relation.ResponseRelationship
import ai.gartetra.gartetra.data.api.response.user.relation.transform
import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.AccountWithRelationship
import ai.gartetra.gartetra.domain.model.account.Relationship
import ai.gartetra.gartetra.domain.model.account.Status
import exception.AirFriendException
import app.compat.JsonCodec
import timber.log.Timber
import app.flow.util.asResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import app.datastore.GartetraDataStore

class FollowApiClientImpl(
    jsonConverter: JsonCodec,
    dataStore: GartetraDataStore,
    private val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(
    dataStore,
    jsonConverter
), RelationshipApiClient {

    private val api: FollowRetrofitService = retrofit.create(FollowRetrofitService::class.java)

    interface FollowRetrofitService {

        @Headers("Content-Type: application/json; charset=utf-8")
        @PUT("follow/request")
        suspend fun requestFollow(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestFollowRequest
        ): Response<ResponseRelationship>

        @Headers("Content-Type: application/json; charset=utf-8")
        @PUT("follow")
        suspend fun updateFollowRelationship(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestRelationship
        ): Response<ResponseRelationship>

    }

    override suspend fun update(
        followedType: AccountType,
        accountId: AccountId,
        followerId: AccountId,
        state: Boolean
    ): Flow<Status> {
        Timber.a.run {
            i("##ApiC#Follow")
            a("FollowApiClient. update start. followedType = $followedType accountId = $accountId followerId = $followerId status = $state")
        }

        val param = RequestFollowRequest(
            request_followed_type = followedType.name,
            request_followed_id = accountId.value,
            request_user_id = followerId.value,
            is_following = state
        )

        return this.createFlow()
            .map {
                this.api.requestFollow(
                    jwtToken = it.jwtToken,
                    param = param
                )
            }
            .withErrorHandling()
            .map { res ->
                Timber.a.run {
                    i("##ApiC#Follow")
                    a("FollowApiClient. update end. res = $res")
                }

                res?.let {
                    res.transform()
                } ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }.asResult(coroutineDispatcher)
    }

    override suspend fun update(accountWithRelationship: AccountWithRelationship<out Account, out Relationship>): Flow<Status> {
        Timber.a.run {
            i("##ApiC#Follow")
            a("FollowApiClient. update start. accountWithRelationship = $accountWithRelationship")
        }

        // Follow only when neither following nor requesting yet; otherwise unfollow
        val isFollow = accountWithRelationship.relationship.isFollowing == false && accountWithRelationship.relationship.isRequesting == false
        val param = RequestRelationship(
            followed_type = accountWithRelationship.account.type.toString(),
            followed_id = accountWithRelationship.account.id.value,
            is_following = isFollow
        )

        return this.createFlow()
            .map {
                this.api.updateFollowRelationship(
                    jwtToken = it.jwtToken,
                    param = param
                )
            }
            .withErrorHandling()
            .map { res ->
                Timber.a.run {
                    i("##ApiC#Follow")
                    a("FollowApiClient. update end. res = $res")
                }

                res?.let {
                    res.transform()
                } ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }.asResult(coroutineDispatcher)
    }
}
