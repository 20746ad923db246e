package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.ai.ConversationModel;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ConversationApiClient {
    /**
     * The map groups ConversationModel lists under string keys and arrives as a single Flow.
     */
    Object observeAllConversationModels(Continuation<? super Flow<? extends Map<String, ? extends List<ConversationModel>>>> continuation);
}
