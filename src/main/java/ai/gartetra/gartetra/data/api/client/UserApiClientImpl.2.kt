package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.fetch.ResponseGetUser
import ai.gartetra.gartetra.data.api.response.user.fetch.transform
import ai.gartetra.gartetra.data.api.response.user.voice.ResponseGetVoice
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.user.User
import app.compat.TimeConverter
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import retrofit2.Response
import timber.log.Timber
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

class UserApiClientImpl(
    private val api: UserApiClient,
    private val timeConverter: TimeConverter,
) : BaseApiClient2(), UserApiClient {

    override fun getUser(accountId: AccountId): Flow<User> =
        UserFlow2(this, accountId, header.map { api.getUser(it.authorization, accountId.value) })

    override fun getVoice(accountId: AccountId): Flow<Response<ResponseGetVoice>> = VoiceFlow(this, accountId, header)

    // Maps the fetched user response to a domain User, failing with NOT_FOUND when absent.
    private class UserFlow2(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val upstream: Flow<ResponseGetUser?>,
    ) : Flow<User> {

        override suspend fun collect(collector: FlowCollector<User>) {
            upstream.collect(UserMappingCollector(client, accountId, collector))
        }

        private class UserMappingCollector(
            private val client: UserApiClientImpl,
            private val accountId: AccountId,
            private val downstream: FlowCollector<User>,
        ) : FlowCollector<ResponseGetUser?> {

            override suspend fun emit(value: ResponseGetUser?) {
                Timber.tag("##ApiC#User")
                Timber.d("UserApiClient. getUser end. res = $value")

                val u: User? = value?.let { r ->
                    transform(
                        response = r,
                        accountId = accountId,
                        timeConverter = client.timeConverter,
                    )
                }

                if (u == null) {
                    throw AirFriendException.ApiException(
                        apiErrorCode = AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                    )
                } else {
                    downstream.emit(u)
                }
            }
        }
    }

    private class VoiceFlow(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val upstream: Flow<RequestHeader>,
    ) : Flow<Response<ResponseGetVoice>> {

        override suspend fun collect(collector: FlowCollector<Response<ResponseGetVoice>>) {
            upstream.collect(VoiceFetchCollector(client, accountId, collector))
        }

        private class VoiceFetchCollector(
            private val client: UserApiClientImpl,
            private val accountId: AccountId,
            private val downstream: FlowCollector<Response<ResponseGetVoice>>,
        ) : FlowCollector<RequestHeader> {

            override suspend fun emit(value: RequestHeader) {
                val res = client.api.getVoice(value.authorization, accountId.value)
                downstream.emit(res)
            }
        }
    }
}
