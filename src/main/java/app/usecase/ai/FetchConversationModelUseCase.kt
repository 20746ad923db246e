/*
 * Exposes the repository's conversation models as a flow of results. It emits a loading value
 * first, then one success for each map the repository sends. If anything upstream throws, it emits
 * a single failure.
 */
package app.usecase.ai

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.ai.ConversationModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import app.repository.ConversationModelRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class FetchConversationModelUseCase @Inject constructor(
    private val conversationModelRepository: ConversationModelRepository
) : UseCase() {

    /**
     * Observes conversation models as a Flow
     */
    fun observeConversationModels(): Flow<Resource<Map<String, List<ConversationModel>>>> =
        flow {
            AppLog.setTag(tag).log("FetchConversationModelUseCase start.")

            emit(Resource.Loading)
            // Each map is forwarded whole, and this flow stays open for as long as the repository
            // stream does.
            conversationModelRepository.getConversationModels()
                .collect { conversationModels ->
                    emit(Resource.Success(conversationModels))
                }
        }
            .catch<Resource<Map<String, List<ConversationModel>>>> { e ->
                AppLog.setTag(tag).e("FetchConversationModelUseCase error. exception = $e")
                // catch only sees exceptions from upstream, so this failure is the last value
                // emitted. Crashlytics records the exception only after the emit returns.
                emit(Resource.Failure(e.message, e))
                FirebaseCrashlytics.getInstance().recordException(e)
            }

}
