package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.data.like.ResponseLikedUser
import ai.gartetra.gartetra.data.api.response.data.like.transform as transformLikedUser
import ai.gartetra.gartetra.data.api.response.data.voice.ResponseGetVoice
import ai.gartetra.gartetra.data.api.response.datalist.like.ResponseUserLiked
import ai.gartetra.gartetra.data.api.response.datalist.teacher.ResponseTeacherDataList
import ai.gartetra.gartetra.data.api.response.datalist.teacher.transform as transformTeacherDataList
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.user.User
import retrofit2.Response
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date
import app.compat.TimeConverter

/**
 * [DataApiClient] のレスポンス型変換を具体的に実装するクラス。
 *
 * @property dataApi  生成AI関係のAPI
 * @property timeConverter  日時を取り扱うためのコンバーター
 */
class DataApiClientImpl(
    private val dataApi: DataApi,
    private val timeConverter: TimeConverter
) : DataApiClient {

    override fun getDataVoice(dataId: AIDataId, accountId: AccountId): Flow<Boolean> {
        return VoiceStatusFlow(
            upstream = dataApi.getDataVoice(
                id = dataId.value,
                accountId = accountId.value
            ),
            dataApiClient = this
        )
    }

    private class VoiceStatusFlow(
        private val upstream: Flow<ResponseGetVoice?>,
        private val dataApiClient: DataApiClientImpl
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(VoiceStatusCollector(collector, dataApiClient))
        }

        private class VoiceStatusCollector(
            private val collector: FlowCollector<Boolean>,
            private val dataApiClient: DataApiClientImpl
        ) : FlowCollector<ResponseGetVoice?> {

            override suspend fun emit(res: ResponseGetVoice?) {
                // ログを表示
                AppLog.tag("##ApiC#Data")
                AppLog.d("DataApiClient.getDataVoice end. res = $res")
                when (res) {
                    null -> throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    else -> collector.emit(res.status == "OK")
                }
            }
        }
    }

    override fun getTeacherDataList(
        teacherId: AccountId,
        date: Date
    ): Flow<List<AIData>> {
        return TeacherDataTransformFlow(
            upstream = TeacherDataListFlow(
                dataApiClient = this,
                accountId = teacherId,
                date = date,
                upstream = this.getSessionInfoOnce()
            ).consume(),
            dataApiClient = this
        )
    }

    private class TeacherDataListFlow(
        private val upstream: Flow<BaseApiClient2.RequestHeader>,
        private val dataApiClient: DataApiClientImpl,
        private val accountId: AccountId,
        private val date: Date
    ) : Flow<Response<List<ResponseTeacherDataList>>> {

        override suspend fun collect(collector: FlowCollector<Response<List<ResponseTeacherDataList>>>) {
            upstream.collect(TeacherDataListCollector(collector, dataApiClient, accountId, date))
        }

        private class TeacherDataListCollector(
            private val collector: FlowCollector<Response<List<ResponseTeacherDataList>>>,
            private val dataApiClient: DataApiClientImpl,
            private val accountId: AccountId,
            private val date: Date
        ) : FlowCollector<BaseApiClient2.RequestHeader> {
            override suspend fun emit(session: BaseApiClient2.RequestHeader) {
                collector.emit(
                    dataApiClient.dataApi.getTeacherDataList(
                        authorization = session.authorization,
                        accountId = this@TeacherDataListCollector.accountId.value,
                        date = dataApiClient.timeConverter.format(date)
                    )
                )
            }
        }
    }

    /**
     * Api通信のレスポンスをドメインモデルに変換するFlow
     *
     * @param dataApiClient 実際のレスポンスのデータ型変換で使うので渡す
     * @param upstream      実際の通信処理を定義しているApi通信のFlow
     */
    private class TeacherDataTransformFlow(
        private val upstream: Flow<List<ResponseTeacherDataList>?>,
        private val dataApiClient: DataApiClientImpl
    ) : Flow<List<AIData>> {

        override suspend fun collect(collector: FlowCollector<List<AIData>>) {
            upstream.collect(TeacherDataTransformCollector(collector, dataApiClient))
        }

        private class TeacherDataTransformCollector(
            private val collector: FlowCollector<List<AIData>>,
            private val dataApiClient: DataApiClientImpl
        ) : FlowCollector<List<ResponseTeacherDataList>?> {
            override suspend fun emit(res: List<ResponseTeacherDataList>?) {
                // ログを表示
                AppLog.tag("##ApiC#Data")
                AppLog.d("DataListApiClient.getTeacherDataList end. res = $res")
                when (res) {
                    null -> throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    else -> collector.emit(res.map { it.transformTeacherDataList(timeConverter = dataApiClient.timeConverter) })
                }
            }
        }
    }

    override fun getLikedUsers(accountId: AccountId): Flow<Pair<String, List<User>>> {
        return LikedUsersTransformFlow(
            upstream = LikedUsersFlow(
                dataApiClient = this,
                dataId = accountId.value,
                upstream = this.getSessionInfoOnce()
            ).consume(),
            dataApiClient = this
        )
    }

    private class LikedUsersFlow(
        private val dataApiClient: DataApiClientImpl,
        private val dataId: String,
        private val upstream: Flow<BaseApiClient2.RequestHeader>
    ) : Flow<Response<ResponseLikedUser>> {

        override suspend fun collect(collector: FlowCollector<Response<ResponseLikedUser>>) {
            upstream.collect(LikedUsersMapCollector(dataApiClient, dataId, collector))
        }

        private class LikedUsersMapCollector(
            private val dataApiClient: DataApiClientImpl,
            private val dataId: String,
            private val collector: FlowCollector<Response<ResponseLikedUser>>
        ) : FlowCollector<BaseApiClient2.RequestHeader> {
            override suspend fun emit(session: BaseApiClient2.RequestHeader) {
                collector.emit(
                    dataApiClient.dataApi.getDataLikedUsers(
                        authorization = session.authorization,
                        id = dataId
                    )
                )
            }
        }

    }

    /**
     * Api通信のレスポンスをドメインモデルに変換するFlow
     *
     * @param dataApiClient 実際のレスポンスのデータ型変換で使うので渡す
     * @param upstream      実際の通信処理を定義しているApi通信のFlow
     */
    private class LikedUsersTransformFlow(
        private val upstream: Flow<ResponseLikedUser?>,
        private val dataApiClient: DataApiClientImpl
    ) : Flow<Pair<String, List<User>>> {

        override suspend fun collect(collector: FlowCollector<Pair<String, List<User>>>) {
            upstream.collect(LikedUsersTransformCollector(collector, dataApiClient))
        }

        private class LikedUsersTransformCollector(
            private val collector: FlowCollector<Pair<String, List<User>>>,
            private val dataApiClient: DataApiClientImpl
        ) : FlowCollector<ResponseLikedUser?> {
            override suspend fun emit(res: ResponseLikedUser?) {
                // ログを表示
                AppLog.tag("##ApiC#Data")
                AppLog.d("DataApiClient.likeUsers end. res = $res")
                when (res) {
                    null -> throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    else -> collector.emit(
                        res.transformLikedUser(dataApiClient.timeConverter)
                            ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    )
                }
            }
        }
    }

    override fun getUserLikeDataList(
        userId: AccountId,
        date: Date
    ): Flow<Response<List<UserLiked?>>> {
        return UserLikeDataListFlow(
            dataApiClient = this,
            accountId = userId,
            date = date,
            upstream = this.getSessionInfoOnce()
        ).transformUserLiked(this)
    }

    private class UserLikeDataListFlow(
        private val upstream: Flow<BaseApiClient2.RequestHeader>,
        private val dataApiClient: DataApiClientImpl,
        private val accountId: AccountId,
        private val date: Date
    ) : Flow<Response<List<ResponseUserLiked>>> {

        override suspend fun collect(collector: FlowCollector<Response<List<ResponseUserLiked>>>) {
            upstream.collect(UserLikeDataListCollector(collector, dataApiClient, accountId, date))
        }

        private class UserLikeDataListCollector(
            private val collector: FlowCollector<Response<List<ResponseUserLiked>>>,
            private val dataApiClient: DataApiClientImpl,
            private val accountId: AccountId,
            private val date: Date
        ) : FlowCollector<BaseApiClient2.RequestHeader> {
            override suspend fun emit(session: BaseApiClient2.RequestHeader) {
                collector.emit(
                    dataApiClient.dataApi.getUserLikes(
                        authorization = session.authorization,
                        accountId = accountId.value,
                        date = dataApiClient.timeConverter.format(date),
                        dateEnd = null
                    )
                )
            }
        }
    }

}
