package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestAIUpdate
import ai.gartetra.gartetra.data.api.request.transform as transformAiUpdate
import ai.gartetra.gartetra.data.api.response.ai.fetch.ResponseGetAI
import ai.gartetra.gartetra.data.api.response.ai.fetch.transform as transformGetAi
import ai.gartetra.gartetra.data.api.response.ai.update.ResponseAIUpdate
import ai.gartetra.gartetra.data.api.response.ai.voice.ResponseDeleteVoice
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.AIUpdate
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import retrofit2.Response
import exception.AirFriendException
import exception.AirFriendException.ApiException.ApiErrorCode
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.compat.TimeConverter
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

/**
 * AI Api 接続 クライアント
 *
 * @constructor
 * AI Api 接続 クライアント インスタンスを生成します。
 *
 * @param aiApi Api インターフェイス 実装
 * @param sessionProviderApi セッション プロバイダ
 */
internal class AiApiClientImpl(
    private val aiApi: AiApi,
    override val sessionProviderApi: SessionProviderApi,
): AiApiClient {
    /** 時刻 変換 ユーティリティ */
    private val timeConverter: TimeConverter = TimeConverter()

    /**
     * AI 取得
     *
     * @param accountId アカウント ID
     * @param aiId AI ID
     *
     * @throws AirFriendException.ApiException 通信エラーが発生した場合。
     *
     * @return AI に対するフロー。
     */
    override fun get(accountId: AccountId, aiId: String): Flow<ArtificialIntelligence> {
        return ArtificialIntelligenceFlow(
            flow = getApiResultWithSession<ResponseGetAI>(
                sessionProviderApi = sessionProviderApi
            ) { session ->
                responseFlow(
                    GetAIResponseFlow(
                        flow = flowOf(session),

                        client = this@AiApiClientImpl,
                        accountId = accountId,
                        aiId = aiId
                    )
                )
            },
            client = this
        )
    }

    /**
     * AI Get 通信 要求
     *
     * @property flow セッション フロー
     * @property client Api クライアント
     * @property accountId アカウント ID
     * @property aiId AI ID
     */
    private class GetAIResponseFlow(
        private val flow: Flow<RequestHeader>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId,
        private val aiId: String
    ): Flow<Response<ResponseGetAI>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseGetAI>>) {
            flow.collect(
                GetAICollector(
                    collector = collector,

                    client = client,
                    accountId = accountId,
                    aiId = aiId
                )
            )
        }
    }

    /**
     * AI Get 通信コレクタ
     *
     * @property collector 出力先
     * @property client Api クライアント
     * @property accountId アカウント ID
     * @property aiId AI ID
     */
    private class GetAICollector(
        private val collector: FlowCollector<Response<ResponseGetAI>>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId,
        private val aiId: String,
    ): FlowCollector<RequestHeader> {
        override suspend fun emit(session: RequestHeader) {
            collector.emit(
                client.aiApi.getAi(
                    session = session.session,
                    accountId = accountId.value,
                    aiId = aiId
                )
            )
        }
    }

    /**
     * AI データ フロー
     *
     * @property flow AI 取得 レスポンス フロー
     * @property client Api クライアント
     */
    private class ArtificialIntelligenceFlow(
        private val flow: Flow<ResponseGetAI?>,
        private val client: AiApiClientImpl
    ): Flow<ArtificialIntelligence> {
        override suspend fun collect(collector: FlowCollector<ArtificialIntelligence>) {
            flow.collect(
                ArtificialIntelligenceCollector(
                    collector = collector,
                    client = client,
                )
            )
        }
    }

    /**
     * AI データ コレクタ
     *
     * @property collector コレクタ
     * @property client Api クライアント
     */
    private class ArtificialIntelligenceCollector(
        private val collector: FlowCollector<ArtificialIntelligence>,
        private val client: AiApiClientImpl
    ): FlowCollector<ResponseGetAI?> {
        override suspend fun emit(response: ResponseGetAI?) {
            AppLog.writer.also { w ->
                w.setTag("##ApiC#Ai")

                w.log("AiApiClient.get end. res = $response")
            }
            collector.emit(
                response?.transformGetAi(client.timeConverter)
                    ?: throw AirFriendException.ApiException(ApiErrorCode.NOT_FOUND)
            )
        }
    }

    /**
     * AI 更新 を要求
     *
     * @param accountId アカウント ID
     * @param aiUpdate AI 更新 データ
     *
     * @throws AirFriendException.ApiException 通信エラーが発生した場合。
     *
     * @return 更新 の可否のフロー。
     */
    override fun update(
        accountId: AccountId,
        aiUpdate: AIUpdate
    ): Flow<Boolean> {
        return AIUpdateStatusFlow(
            flow = getApiResultWithSession<ResponseAIUpdate>(
                sessionProviderApi = sessionProviderApi
            ) { session ->
                responseFlow(
                    AIUpdateResponseFlow(
                        flow = flowOf(session),

                        client = this@AiApiClientImpl,
                        accountId = accountId,
                        aiUpdate = aiUpdate
                    )
                )
            },
            client = this
        )
    }

    /**
     * AI 更新 通信 要求
     *
     * @property flow セッション フロー
     * @property client Api クライアント
     * @property accountId アカウント ID
     * @property aiUpdate AI 更新 インスタンス
     */
    private class AIUpdateResponseFlow(
        private val flow: Flow<RequestHeader>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId,
        private val aiUpdate: AIUpdate
    ): Flow<Response<ResponseAIUpdate>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseAIUpdate>>) {
            flow.collect(
                AIUpdateCollector(
                    collector = collector,

                    client = client,
                    accountId = accountId,
                    aiUpdate = aiUpdate
                )
            )
        }
    }

    /**
     * AI 更新 通信 コレクタ
     *
     * @property collector データ 出力
     * @property client Api クライアント
     * @property accountId アカウント ID
     * @property aiUpdate AI 更新 インスタンス
     */
    private class AIUpdateCollector(
        private val collector: FlowCollector<Response<ResponseAIUpdate>>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId,
        private val aiUpdate: AIUpdate
    ): FlowCollector<RequestHeader> {
        override suspend fun emit(session: RequestHeader) {
            collector.emit(
                client.aiApi.updateAi(
                    session = session.session,
                    accountId = accountId.value,
                    updateData = RequestAIUpdate().transformAiUpdate(aiUpdate)
                )
            )
        }
    }

    /**
     * AI 更新 ステータス フロー
     *
     * @property flow フロー
     * @property client クライアント
     */
    private class AIUpdateStatusFlow(
        private val flow: Flow<ResponseAIUpdate?>,
        private val client: AiApiClientImpl
    ): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(
                AIUpdateStatusCollector(
                    collector = collector,
                    client = client
                )
            )
        }
    }

    /**
     * AI 更新 ステータス コレクタ
     *
     * @property collector 出力先
     * @property client クライアント
     */
    private class AIUpdateStatusCollector(
        private val collector: FlowCollector<Boolean>,
        private val client: AiApiClientImpl
    ): FlowCollector<ResponseAIUpdate?> {
        override suspend fun emit(value: ResponseAIUpdate?) {
            AppLog.writer.also { w ->
                w.setTag("##ApiC#Ai")
                w.log("AiApiClient.update end. res = $value")
            }
            collector.emit(
                if (value != null) {
                    (value.status == "OK")
                } else {
                    throw AirFriendException.ApiException(ApiErrorCode.NOT_FOUND)
                }
            )
        }
    }

    /**
     * 音声 削除 を要求
     *
     * @param accountId アカウント ID
     *
     * @throws AirFriendException.ApiException 通信エラーが発生した場合。
     *
     * @return リクエスト の可否のフロー。
     */
    override fun deleteVoice(accountId: AccountId): Flow<Boolean> {
        return DeleteVoiceStatusFlow(
            flow = getApiResultWithSession(
                sessionProviderApi = sessionProviderApi
            ) { session ->
                responseFlow(
                    DeleteVoiceResponseFlow(
                        flow = flowOf(session),

                        client = this@AiApiClientImpl,
                        accountId = accountId
                    )
                )
            },
            client = this
        )
    }

    /**
     * 音声削除 通信 要求
     *
     * @property flow セッション フロー
     * @property client Api クライアント
     * @property accountId アカウント ID
     */
    private class DeleteVoiceResponseFlow(
        private val flow: Flow<RequestHeader>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId
    ): Flow<Response<ResponseDeleteVoice>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseDeleteVoice>>) {
            flow.collect(
                DeleteVoiceCollector(
                    collector = collector,

                    client = client,
                    accountId = accountId
                )
            )
        }
    }

    /**
     * 音声 削除 通信 コレクタ
     *
     * @property collector データ 出力
     * @property client Api クライアント
     * @property accountId アカウント ID
     */
    private class DeleteVoiceCollector(
        private val collector: FlowCollector<Response<ResponseDeleteVoice>>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId
    ): FlowCollector<RequestHeader> {
        override suspend fun emit(session: RequestHeader) {
            collector.emit(
                client.aiApi.deleteVoices(
                    session = session.session,
                    accountId = accountId.value
                )
            )
        }
    }

    /**
     * 音声 削除 ステータス フロー
     *
     * @property flow フロー
     * @property client クライアント
     */
    private class DeleteVoiceStatusFlow(
        private val flow: Flow<ResponseDeleteVoice?>,
        private val client: AiApiClientImpl
    ): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(
                DeleteVoiceStatusCollector(
                    collector = collector,
                    client = client
                )
            )
        }
    }

    /**
     * 音声 削除 ステータス コレクタ
     *
     * @property collector 出力先
     * @property client クライアント
     */
    private class DeleteVoiceStatusCollector(
        private val collector: FlowCollector<Boolean>,
        private val client: AiApiClientImpl
    ): FlowCollector<ResponseDeleteVoice?> {
        override suspend fun emit(value: ResponseDeleteVoice?) {
            AppLog.writer.also { w ->
                w.setTag("##ApiC#Ai")
                w.log("AiApiClient.delete Voice end. res = $value")
            }
            collector.emit(
                if (value != null) {
                    (value.status == "OK")
                } else {
                    throw AirFriendException.ApiException(ApiErrorCode.NOT_FOUND)
                }
            )
        }
    }

    /**
     * ブール値 マップ フロー
     *
     * @property flow フロー
     * @property client クライアント
     */
    private class BooleanMapFlow(
        private val flow: Flow<*>,
        private val client: AiApiClientImpl
    ): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(
                DeletionResultCollector(
                    collector,
                    client
                )
            )
        }
    }
}
