package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestUserEventLogs
import ai.gartetra.gartetra.data.api.response.user.deletion.ResponseUserDelete
import ai.gartetra.gartetra.data.api.response.user.eventLogs.ResponsePostUserEventLogs
import ai.gartetra.gartetra.data.api.response.user.voice.ResponseDeleteVoice
import ai.gartetra.gartetra.data.api.response.user.voice.ResponseGetVoice
import ai.gartetra.gartetra.data.api.response.user.voice.transform
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice
import android.content.Context
import android.content.pm.PackageManager
import retrofit2.Response
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserApiClientImpl(
    private val context: Context,
) : BaseApiClient2() {

    private var api: UserApiClient = retrofit.create(UserApiClient::class.java)

    /** ボイス情報取得結果を CurrentVoice に変換する (取得できなければ NOT_FOUND) */
    class VoiceMapFlow(private val flow: Flow<ResponseGetVoice?>) : Flow<CurrentVoice> {
        override suspend fun collect(collector: FlowCollector<CurrentVoice>) {
            flow.collect(VoiceMapCollector(collector))
        }
    }

    class VoiceMapCollector(private val collector: FlowCollector<CurrentVoice>) :
        FlowCollector<ResponseGetVoice?> {
        override suspend fun emit(value: ResponseGetVoice?) {
            AppLog.i("##ApiC#User")
            AppLog.addLog("UserApiClient.getVoice end. res = $value")
            val responseGetVoice = value?.transform() ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
            )
            collector.emit(responseGetVoice)
        }

    }

    class DeleteUserFlow(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val flow: Flow<BaseApiClient2.RequestHeader>,
    ) :
        Flow<Response<ResponseUserDelete?>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseUserDelete?>>) {
            flow.collect(
                DeleteUserCollector(
                    client, accountId, collector
                )
            )
        }
    }

    class DeleteUserCollector(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val collector: FlowCollector<Response<ResponseUserDelete?>>,
    ) :
        FlowCollector<BaseApiClient2.RequestHeader> {
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            collector.emit(client.api.deleteUser(value.authorization, accountId.value))
        }

    }

    /** ユーザーデータ削除結果のステータスが "OK" かどうかを流す (結果がなければ NOT_FOUND) */
    class DeleteUserResultFlow(
        private val flow: Flow<ResponseUserDelete?>,
        private val client: UserApiClientImpl,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(
                DeleteUserResultCollector(
                    collector,
                    client
                )
            )
        }

    }

    class DeleteUserResultCollector(
        private val collector: FlowCollector<Boolean>,
        private val client: UserApiClientImpl,
    ) : FlowCollector<ResponseUserDelete?> {
        override suspend fun emit(value: ResponseUserDelete?) {
            AppLog.i("##ApiC#User")
            AppLog.addLog("UserApiClient. deleteUser end. res = $value")
            collector.emit(
                (value ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)).status == "OK"
            )
        }

    }

    class PostEventLogFlow(
        private val flow: Flow<BaseApiClient2.RequestHeader>,
        private val client: UserApiClientImpl,
        private val eventName: String,
        private val eventValue: String,
        private val eventDetail: String,
    ) : Flow<Response<ResponsePostUserEventLogs?>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponsePostUserEventLogs?>>) {
            flow.collect(
                PostEventLogCollector(
                    collector,
                    client,
                    eventName,
                    eventValue,
                    eventDetail
                )
            )
        }

    }

    /** アプリのバージョン名を付けてユーザイベントログを登録する */
    class PostEventLogCollector(
        private val collector: FlowCollector<Response<ResponsePostUserEventLogs?>>,
        private val client: UserApiClientImpl,
        private val eventName: String,
        private val eventValue: String,
        private val eventDetail: String,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            collector.emit(
                client.api.postUserEventLogs(
                    authString = value.authorization,
                    RequestUserEventLogs(
                        appVersion = ({ ctx: Context ->
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                                ctx.packageManager.getPackageInfo(
                                    ctx.packageName, PackageManager.PackageInfoFlags.of(0)
                                ).versionName!!
                            } else {
                                ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_META_DATA).versionName!!
                            }
                        })(client.context),
                        eventName = eventName,
                        eventValue = eventValue,
                        platform = "android",
                        eventDetail = eventDetail,
                    )
                )
            )
        }
    }

    class PostEventLogAckFlow(private val flow: Flow<ResponsePostUserEventLogs?>) :
        Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            flow.collect(PostEventLogAckCollector(collector))
        }
    }

    class PostEventLogAckCollector(
        private val collector: FlowCollector<Unit>,
    ) : FlowCollector<ResponsePostUserEventLogs?> {
        override suspend fun emit(value: ResponsePostUserEventLogs?) {
            AppLog.i("##ApiC#User")
            AppLog.addLog("UserApiClient. postEventLogs end. res = $value")
            collector.emit(Unit)
        }
    }

    class DeleteVoiceFlow(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val flow: Flow<BaseApiClient2.RequestHeader>,
    ) : Flow<Response<ResponseDeleteVoice?>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseDeleteVoice?>>) {
            flow.collect(
                DeleteVoiceCollector(
                    client, accountId, collector
                )
            )
        }
    }

    class DeleteVoiceCollector(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val collector: FlowCollector<Response<ResponseDeleteVoice?>>,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            collector.emit(
                client.api.deleteVoice(
                    value.authorization,
                    accountId.value
                )
            )
        }

    }

}
