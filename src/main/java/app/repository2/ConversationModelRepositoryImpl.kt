/*
 * Exposes conversation models from the API client as a Flow of lists keyed by string, with
 * upstream work moved onto the injected dispatcher.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.ConversationApiClient
import ai.gartetra.gartetra.domain.model.ai.ConversationModel
import app.repository.ConversationModelRepository
import logging.AppLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class ConversationModelRepositoryImpl @Inject constructor(
    private val conversationModelApiClient: ConversationApiClient,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseRepository(), ConversationModelRepository {

    override suspend fun getConversationModels(): Flow<Map<String, List<ConversationModel>>> {
        AppLog.d("fetchAllConversationModels at repository.")
        // The client's Flow is returned without transformation. Only its upstream context changes,
        // so each collector starts a new collection of the client's Flow.
        return conversationModelApiClient.observeAllConversationModels()
            .flowOn(coroutineDispatcher)
    }
}
