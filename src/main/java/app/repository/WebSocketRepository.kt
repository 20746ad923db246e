package app.repository

import android.app.Application
import kotlinx.coroutines.flow.Flow

/**
 * WebSocket の接続と接続状態のリポジトリ。実装は WebSocketRepositoryImpl。
 */
interface WebSocketRepository {
    /**
     * Gives a one-off answer at call time; observeConnectionState is the Flow to follow.
     */
    fun isConnected(): Boolean

    fun observeConnectionState(): Flow<Boolean>

    fun connect(application: Application): Flow<Unit>

    // 呼び出し側が使う別名

    fun observeConnected(): Flow<Boolean> = observeConnectionState()
}
