/*
 * Serves account AI data as flows, each method forwarding its arguments to one AI data API client
 * call and passing the returned flow through withDispatcher with the injected dispatcher. The
 * repository keeps no state between calls. It only reshapes arguments, unwrapping an id's value
 * where the client call takes the raw value.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.AiDataApiClient
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import app.datastore.GartetraDataStore
import app.repository.AiDataRepository
import app.flow.util.withDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import java.util.Date

class AIDataRepositoryImpl @Inject constructor(
    dataStore: GartetraDataStore,
    private val dataApiClient: AiDataApiClient,
    private val coroutineDispatcher: CoroutineDispatcher,
) : BaseRepository(0), AiDataRepository {
    override suspend fun getAccountAiData(id: AccountId, date: Date): Flow<List<AIData>> {
        // The AccountId is passed whole here, whereas getAiData hands the client only the
        // unwrapped value.
        return dataApiClient.getAccountAiData(id, date).withDispatcher(coroutineDispatcher)
    }

    override suspend fun getSharedAiData(
        accountId: AccountId,
        otherAccountId: AccountId,
        date: Date
    ): Flow<List<AIData>> {
        // Both account ids and the date go to getAiTeacherDataList positionally in this order, so
        // swapping accountId and otherAccountId would change what the client receives.
        return dataApiClient.getAiTeacherDataList(
            accountId,
            otherAccountId,
            date
        ).withDispatcher(coroutineDispatcher)
    }

    override suspend fun getAiData(id: AIDataId): Flow<AIData> {
        return dataApiClient.getAiDataById(id.value).withDispatcher(coroutineDispatcher)
    }

    override suspend fun deleteAiDataBefore(id: AccountId, date: Date): Flow<List<AIDataComment>> {
        return dataApiClient.getUserComments(id.value, date).withDispatcher(coroutineDispatcher)
    }

    override suspend fun getAiDataHistory(id: AccountId, date: Date): Flow<List<AIData>> {
        // This differs from getAccountAiData only in calling getAiDataByDate, with the same
        // account id and date.
        return dataApiClient.getAiDataByDate(id, date).withDispatcher(coroutineDispatcher)
    }
}
