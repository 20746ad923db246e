package app.websocket

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.UpdatedMessage
import ai.gartetra.gartetra.domain.model.voice.IncomingVoiceMessage
import ai.gartetra.gartetra.domain.model.voice.Voice
import android.app.Application
import kotlinx.coroutines.flow.Flow

/**
 * WebSocket の接続と、そこで届くメッセージ・声・データの受け口。実装は WebSocketControllerImpl。
 */
interface WebSocketController {
    /** 接続し直してよいか (回数に上限がある)。 */
    fun canRetry(): Boolean

    /** 接続する。流している間、接続のイベントを処理する。 */
    fun connect(application: Application): Flow<Unit>

    /** 接続を閉じる。 */
    fun disconnect(): Boolean

    /** 接続しているか。 */
    fun isConnected(): Boolean

    /** 接続しているかのフロー。 */
    fun sessionFlow(): Flow<Boolean>

    fun pastMessagesFlow(): Flow<PastMessage>

    fun updatedMessagesFlow(): Flow<UpdatedMessage>

    fun incomingVoiceMessagesFlow(): Flow<IncomingVoiceMessage>

    fun incomingCallVoiceMessagesFlow(): Flow<IncomingCallVoiceMessage>

    fun recommendVoicesFlow(): Flow<List<Voice>>

    fun pointsFlow(): Flow<Int>

    fun aiDataFlow(): Flow<AIData>

    fun voiceDataFlow(): Flow<AIData>
}
