package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.domain.model.account.AccountId
import kotlinx.coroutines.flow.Flow

/**
 * ブロックの API クライアント。実装は BlockApiClientImpl。
 */
interface BlockApiClient {
    /**
     * ブロックに関するステータスの変更
     * @param accountId 変更するユーザーのアカウント識別子
     * @param status 変更後のステータス
     */
    suspend fun updateBlock(accountId: AccountId, status: Boolean): Flow<Boolean>

    /** [updateBlock] の別名。 */
    suspend fun setBlock(accountId: AccountId, status: Boolean): Flow<Boolean> = updateBlock(accountId, status)
}
