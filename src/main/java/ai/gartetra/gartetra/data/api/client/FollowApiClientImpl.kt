/*
 * Sends follow requests and follow-state updates to the backend through Retrofit, and returns each
 * reply as a Flow of Status. Both methods work the same way. They build the request body up front
 * and take the authorization value from each emission of createFlow. They then call a PUT endpoint
 * and pass the Response through withErrorHandling. After that they log the result and transform it
 * into Status, and toResultFlow finishes the chain on the injected dispatcher. A null result after
 * error handling is thrown as a NOT_FOUND ApiException inside the flow.
 */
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
import app.flow.util.toResultFlow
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

    /**
     * Retrofit builds the service once per client instance, and both methods share it.
     */
    private val api: FollowRetrofitService = retrofit.create(FollowRetrofitService::class.java)

    interface FollowRetrofitService {

        // Both endpoints send a JSON body. The authorization value goes into the Authorization
        // header exactly as createFlow supplies it.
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

    /**
     * Despite its name, this calls the follow/request endpoint and sends state as the status field
     * of the request.
     */
    override suspend fun getRelationshipStatus(
        followedType: AccountType,
        accountId: AccountId,
        followerId: AccountId,
        state: Boolean
    ): Flow<Status> {
        Timber.Forest.run {
            tag("##ApiC#Follow")
            d("FollowApiClient. update start. followedType = $followedType accountId = $accountId followerId = $followerId status = $state")
        }

        // The body is built once and captured by the map below, so every emission of createFlow
        // sends this same body.
        val param = RequestFollowRequest(
            followedType = followedType.name,
            accountId = accountId.value,
            followerAccountId = followerId.value,
            status = state
        )

        // The mapping only runs when the returned flow is collected, so calling this method alone
        // sends nothing.
        return this.createFlow()
            .map {
                this.api.requestFollow(
                    jwtToken = it.authorization,
                    param = param
                )
            }
            .withErrorHandling()
            .map { res ->
                Timber.Forest.run {
                    tag("##ApiC#Follow")
                    d("FollowApiClient. update end. res = $res")
                }

                // A missing response is reported as NOT_FOUND and is never turned into a default
                // Status.
                res?.let {
                    res.transform()
                } ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }.toResultFlow(coroutineDispatcher)
    }

    override suspend fun updateRelationship(accountWithRelationship: AccountWithRelationship<out Account, out Relationship>): Flow<Status> {
        Timber.Forest.run {
            tag("##ApiC#Follow")
            d("FollowApiClient. update start. accountWithRelationship = $accountWithRelationship")
        }

        // Follow only when neither following nor requesting yet; otherwise unfollow
        val isFollow = accountWithRelationship.relationship.isFollowing == false && accountWithRelationship.relationship.isRequesting == false
        // For example, isFollowing false with isRequesting true gives status = false. The
        // account's own id goes in followerAccountId, and unlike RequestFollowRequest there is no
        // separate accountId field.
        val param = RequestRelationship(
            followedType = accountWithRelationship.account.type.toString(),
            followerAccountId = accountWithRelationship.account.id.value,
            status = isFollow
        )

        // This is the same pipeline as getRelationshipStatus, aimed at the follow endpoint
        // instead.
        return this.createFlow()
            .map {
                this.api.updateFollowRelationship(
                    jwtToken = it.authorization,
                    param = param
                )
            }
            .withErrorHandling()
            .map { res ->
                Timber.Forest.run {
                    tag("##ApiC#Follow")
                    d("FollowApiClient. update end. res = $res")
                }

                // As above, a null response becomes a NOT_FOUND ApiException.
                res?.let {
                    res.transform()
                } ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }.toResultFlow(coroutineDispatcher)
    }
}
