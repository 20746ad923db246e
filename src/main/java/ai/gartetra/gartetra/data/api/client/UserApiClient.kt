package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.fetch.ResponseGetUser
import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.data.api.response.user.follow.transform
import ai.gartetra.gartetra.data.api.response.user.metadata.ResponseGetUserMetadata
import ai.gartetra.gartetra.data.api.response.user.metadata.transform
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.user.UserMetadata
import app.compat.TimeConverter
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import logging.AppLog
import retrofit2.Response
import java.util.Date

class UserApiClientImpl(
    sessionInfoHolder: ISessionInfoHolder<AuthSessionInfo>,
    api: IRetrofitGarteTraApi,
    timeConverter: TimeConverter,
) : BaseApiClient(sessionInfoHolder, api, timeConverter), UserApiClient {

    private val api get() = api()
    override fun getUser(
        accountId: AccountId,
    ): Flow<Response<ResponseGetUser>> = UserFlow(
        client = this,
        accountId = accountId,
        source = sessionInfoWithTokenRefresh,
    )

    override fun getMetadata(accountId: AccountId): Flow<UserMetadata> = MetadataMappedFlow(
        MetadataFlow(
            client = this,
            accountId = accountId,
            source = sessionInfoWithTokenRefresh,
        ).map { it.get() },
    )

    override fun getFollowers(
        accountId: AccountId,
    ): Flow<List<Follow>> = FollowersFlow(
        source = sessionInfoWithTokenRefresh
            .map {
                api.getFollowers(
                    authorization = it.authorization,
                    accountId = accountId.value,
                )
            }
            .map { it.get() },
        client = this,
    )

    override fun getFollowing(
        accountId: AccountId,
        before: Date?,
        after: Date?,
        language: AccountLanguage?,
    ): Flow<List<Follow>> = FollowingMappedFlow(
        FollowingFlow(
            source = sessionInfoWithTokenRefresh,
            client = this,
            accountId = accountId,
            before = before,
            after = after,
            language = language,
        ).map { it.get() },
        client = this,
    )

    private class UserFlow(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val source: Flow<BaseApiClient2.RequestHeader>,
    ) : Flow<Response<ResponseGetUser>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseGetUser>>) {
            source.collect(UserRequestCollector(client, accountId, collector))
        }
    }

    private class UserRequestCollector(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val downstream: FlowCollector<Response<ResponseGetUser>>,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            downstream.emit(
                client.api.getUser(
                    authorization = value.authorization,
                    accountId = accountId.value,
                ),
            )
        }
    }

    private class MetadataFlow(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val source: Flow<BaseApiClient2.RequestHeader>,
    ) : Flow<Response<ResponseGetUserMetadata>> {
        override suspend fun collect(
            collector: FlowCollector<Response<ResponseGetUserMetadata>>,
        ) {
            source.collect(MetadataRequestCollector(client, accountId, collector))
        }
    }

    private class MetadataRequestCollector(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val downstream: FlowCollector<Response<ResponseGetUserMetadata>>,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            downstream.emit(
                client.api.getMetadata(
                    authorization = value.authorization,
                    accountId = accountId.value,
                ),
            )
        }
    }

    private class MetadataMappedFlow(
        private val source: Flow<ResponseGetUserMetadata?>,
    ) : Flow<UserMetadata> {
        override suspend fun collect(collector: FlowCollector<UserMetadata>) {
            source.collect(MetadataMappingCollector(collector))
        }
    }

    private class MetadataMappingCollector(
        private val downstream: FlowCollector<UserMetadata>,
    ) : FlowCollector<ResponseGetUserMetadata?> {
        override suspend fun emit(value: ResponseGetUserMetadata?) {
            AppLog.setTag("##ApiC#User")
            AppLog.write("UserApiClient. getMetadata  end. res = $value")
            val m = value?.transform() ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND,
            )
            downstream.emit(m)
        }
    }

    private class FollowersFlow(
        private val source: Flow<List<ResponseUserFollow>?>,
        private val client: UserApiClientImpl,
    ) : Flow<List<Follow>> {
        override suspend fun collect(collector: FlowCollector<List<Follow>>) {
            source.collect(FollowersRequestCollector(collector, client))
        }
    }

    private class FollowersRequestCollector(
        private val downstream: FlowCollector<List<Follow>>,
        private val client: UserApiClientImpl,
    ) : FlowCollector<List<ResponseUserFollow>?> {
        override suspend fun emit(value: List<ResponseUserFollow>?) {
            AppLog.setTag("##ApiC#User")
            AppLog.write("UserApiClient. getFollowers end. res = $value")
            val list = value ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND,
            )
            val m = list.map { it.transform(client.timeConverter) }
            downstream.emit(m)
        }
    }

    private class FollowingFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>,
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val before: Date?,
        private val after: Date?,
        private val language: AccountLanguage?,
    ) : Flow<Response<List<ResponseUserFollow>>> {
        override suspend fun collect(
            collector: FlowCollector<Response<List<ResponseUserFollow>>>,
        ) {
            source.collect(FollowingRequestCollector(collector, client, accountId, before, after, language))
        }
    }

    private class FollowingRequestCollector(
        private val downstream: FlowCollector<Response<List<ResponseUserFollow>>>,
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val before: Date?,
        private val after: Date?,
        private val language: AccountLanguage?,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            downstream.emit(
                client.api.getFollowing(
                    authorization = value.authorization,
                    accountId = accountId.value,
                    before = before?.let { client.timeConverter.format(it) },
                    after = after?.let { client.timeConverter.format(it) },
                    language = language?.name,
                ),
            )
        }
    }

    private class FollowingMappedFlow(
        private val source: Flow<List<ResponseUserFollow>?>,
        private val client: UserApiClientImpl,
    ) : Flow<List<Follow>> {
        override suspend fun collect(collector: FlowCollector<List<Follow>>) {
            source.collect(FollowingMappingCollector(collector, client))
        }
    }

    private class FollowingMappingCollector(
        private val downstream: FlowCollector<List<Follow>>,
        private val client: UserApiClientImpl,
    ) : FlowCollector<List<ResponseUserFollow>?> {
        override suspend fun emit(value: List<ResponseUserFollow>?) {
            AppLog.setTag("##ApiC#User")
            AppLog.write("UserApiClient. getFollowing end. res = $value")
            val list = value ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND,
            )
            val m = list.map { it.transform(client.timeConverter) }
            downstream.emit(m)
        }
    }
}
