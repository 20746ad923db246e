/*
 * Builds the starting state for the conversation model selection screen from two JSON strings in
 * the saved state, "list" and "item", both decoded through the key-value store. Construction fails
 * unless both decode to usable values. Once the state is set, a second init block records an
 * analytics event, and the screen-view repository is passed on to the screen-logging interface.
 */
package ai.gartetra.gartetra.feature.presentation.feature.language

import ai.gartetra.gartetra.domain.model.ai.ConversationModel
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.compat.KeyValueStore
import app.privacy.BaseViewModel
import app.privacy.ApiErrorMessages
import app.privacy.ScreenViewLoggingViewModel
import androidx.compose.runtime.mutableStateOf
import repository.ScreenViewRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ConversationModelSelectViewModel @Inject constructor(
    private val jsonConverter: KeyValueStore,
    analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val fetchPastMessagesContext: ScreenViewRepository,
) : BaseViewModel(
    errorMessageGenerator,
    application
), ScreenViewLoggingViewModel {

    private val events = MutableSharedFlow<UiEvent>()

    private val initialState: UiState

    init {
        // A missing "list" key leaves this null rather than throwing here; the check below handles
        // that case.
        val availableConversationModels = savedStateHandle.get<String>("list")
            ?.let {
                jsonConverter.decodeValue(
                    it,
                    Array<ConversationModel>::class
                )
            }
        val selectedConversationModel = savedStateHandle.get<String>("item")
            ?.let { jsonConverter.decodeValue(it, ConversationModel::class) }
        // Both a null list and an empty array are rejected, so the state never holds an empty list
        // of choices.
        if (availableConversationModels.isNullOrEmpty()) {
            throw IllegalArgumentException()
        }
        if (selectedConversationModel == null) {
            throw IllegalArgumentException()
        }
        // The array is turned into a List so that it fits UiState.
        initialState =
            UiState(
                availableConversationModels = availableConversationModels.toList(),
                selectedConversationModel = selectedConversationModel
            )
    }

    /**
     * Property initializers and init blocks run in order of declaration, so this must stay below
     * the block that assigns initialState.
     */
    private val uiState = mutableStateOf(initialState)
    val stateFlow = uiState

    override fun getScreenViewRepository(): ScreenViewRepository = fetchPastMessagesContext

    override val screen: AnalyticsEvent.AnalyticsEventName get() =
        AnalyticsEvent.AnalyticsEventName.conversation_model_selection


    /**
     * Runs after the first init block, so invalid arguments throw before any tracking happens.
     */
    init {
        analyticsManager.track(
            AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.conversation_model_selection)
        )
    }

    /**
     * Holds the full list of choices and the current choice.
     */
    data class UiState(
        val availableConversationModels: List<ConversationModel>,
        val selectedConversationModel: ConversationModel
    )

    abstract class UiEvent
}
