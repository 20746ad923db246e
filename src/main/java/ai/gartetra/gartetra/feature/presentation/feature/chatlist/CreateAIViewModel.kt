package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.ai.ConversationModel
import ai.gartetra.gartetra.domain.model.ai.CreatingAI
import android.app.Application
import android.net.Uri
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import resource.Resource
import app.compat.KeyValueStore
import app.repository.AccountRepository
import app.repository.AiCategoryRepository
import logging.AppLog
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager
import analytics.AnalyticsEvent
import app.usecase.account.AccountUseCase
import app.usecase.ai.CreateNewAIUseCase
import app.usecase.ai.FetchConversationModelUseCase
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import app.privacy.SettingsHelpers
import app.privacy.TextStyler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import q6.StyledText
import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider

@Stable
class CreateAIViewModel @Inject constructor(
    userFlowProvider: UserFlowProvider,
    fetchConversationModels: FetchConversationModelUseCase,
    private val jsonConverter: KeyValueStore,
    private val accountUseCase: AccountUseCase,
    private val createNewAi: CreateNewAIUseCase,
    private val textStyler: TextStyler,
    private val aiRepository: AccountRepository,
    private val analyticsManager: AnalyticsManager,
    aiCategoryRepository: AiCategoryRepository,
    errorMessageGenerator: ApiErrorMessages, application: Application,
    private val screenRepository: ScreenViewRepository
) :
    BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    override fun getScreen(): AnalyticsEventName = AnalyticsEventName.create_ai
    override fun getScreenViewRepository(): ScreenViewRepository = screenRepository

    private val _state = mutableStateOf(UiState())
    val state: State<UiState> = _state

    private val _event = MutableSharedFlow<CreateAIEvent>()
    val eventFlow: SharedFlow<CreateAIEvent> = _event

    sealed class CreateAIEvent {
        object LoadFailed : CreateAIEvent()
        class LanguageSelected(val languageKey: String) : CreateAIEvent()
        class Message(val text: String) : CreateAIEvent()
        class Chat(val id: String) : CreateAIEvent()
    }

    data class UiState(
        val signedInUser: SignedInUser? = null,
        val selectedLanguage: String = "en",
        val isLanguageSelectStatus: Boolean = false,
        val allConversationModels: Map<String, List<ConversationModel>> = emptyMap(),
        val availableConversationModels: List<ConversationModel> = emptyList(),
        val creatingAI: CreatingAI = CreatingAI(),
        val nameErrorMessage: String? = "",
        val accountNameErrorMessage: String? = "",
        val greetingErrorMessage: String? = "",
        val bioErrorMessage: String? = "",
        val promptErrorMessage: String? = "",
        val webSiteErrorMessage: String? = "",
        val isAccountNameUsed: Boolean? = null,
        val needAccountNameCheck: Boolean = false,
        val isCreating: Boolean = false,
        val isVoiceConfiguration: Boolean = false,
        val allCategories: List<AICategory> = listOf(),
        val selectedCategories: List<AICategory> = listOf()
    )

    init {
        userFlowProvider.user().onEach {
            _state.value = _state.value.copy(
                signedInUser = it, selectedLanguage = it.lang.name
            )
        }.launchIn(viewModelScope)

        fetchConversationModels.getUseCaseCall().onEach { resource ->
            if (resource != Resource.Loading) {
                if (resource is Resource.Failure) {
                    _event.emit(CreateAIEvent.LoadFailed)
                } else if (resource is Resource.Success) {
                    val conversationModels = resource.data
                    val ai = conversationModels[state.value.selectedLanguage]?.firstOrNull()
                    if (conversationModels[state.value.selectedLanguage] != null && ai != null) {
                        _state.value = _state.value.copy(
                            allConversationModels = conversationModels,
                            availableConversationModels = conversationModels[state.value.selectedLanguage]!!,
                            creatingAI = CreatingAI(conversationModel = ai),
                        )
                    } else {
                        val en =
                            conversationModels["en"]?.firstOrNull()
                        if (conversationModels["en"] != null && en != null) {
                            _state.value = _state.value.copy(
                                selectedLanguage = "en",
                                allConversationModels = conversationModels,
                                availableConversationModels = conversationModels["en"]!!,
                                creatingAI = CreatingAI(conversationModel = en),
                            )
                        } else {
                            // Neither the selected language nor English has models: fall back to the largest group
                            viewModelScope.launch {
                                val filterNot = _state.value.allConversationModels.toMutableMap().maxBy { it.value.size }
                                filterNot.value.firstOrNull()?.let {
                                    _state.value = _state.value.copy(
                                        creatingAI = _state.value.creatingAI.copy(conversationModel = it),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)

        viewModelScope.launch(block = ChatsLoader(aiCategoryRepository, this))

    }

    fun setVoiceConfiguration(isVoiceConfiguration: Boolean) {
        _state.value = _state.value.copy(isVoiceConfiguration = isVoiceConfiguration)
    }

    fun clearVoiceConfig() {
        _state.value =
            _state.value.copy(creatingAI = _state.value.creatingAI.copy(voiceConfig = null))
    }


    fun setImageUri(uri: Uri) {
        _state.value = _state.value.copy(creatingAI = _state.value.creatingAI.copy(imageUri = uri))
    }

    fun generateGreeting(tracking: Boolean) {

        if (tracking) {
            analyticsManager.track(AnalyticsEvent("generate_greeting"))
        }

        viewModelScope.launch {
            aiRepository.getGreeting(_state.value.creatingAI.name)
                .catch(GreetingErrorHandler(this@CreateAIViewModel, tracking))
                .collect(GreetingCollector(this@CreateAIViewModel))
        }
    }

    fun generatePrompt(tracking: Boolean) {
        if (tracking) {
            analyticsManager.track(AnalyticsEvent("generate_prompt"))
        }

        viewModelScope.launch {
            aiRepository.getPrompt(_state.value.creatingAI.name)
                .catch(PromptErrorHandler(this@CreateAIViewModel, tracking))
                .collect(PromptCollector(this@CreateAIViewModel))
        }
    }

    fun getAvailableLanguages(): List<String> {
        val languages = state.value.allConversationModels.map { it.key }
        AppLog.d("getAvailableLanguages = $languages")
        return languages
    }


    fun setLanguageSelectStatus(isLanguageSelectStatus: Boolean) {
        _state.value = _state.value.copy(isLanguageSelectStatus = isLanguageSelectStatus)
    }


    fun updateSelectedLanguage(languageKey: String, withReset: Boolean) {
        if (languageKey == state.value.selectedLanguage) {
            _state.value = _state.value.copy(isLanguageSelectStatus = false)
            return
        }
        // A configured voice is tied to the language, so let the UI confirm the reset first
        if (state.value.creatingAI.voiceConfig != null && !withReset) {
            viewModelScope.launch {
                _event.emit(CreateAIEvent.LanguageSelected(languageKey))
            }
            return
        }

        val availableConversationModels =
            _state.value.allConversationModels[languageKey]
                ?: _state.value.availableConversationModels
        _state.value = _state.value.copy(
            selectedLanguage = languageKey,
            isLanguageSelectStatus = false,
            availableConversationModels = availableConversationModels,
            creatingAI = _state.value.creatingAI.copy(
                voiceConfig = null,
                conversationModel = availableConversationModels.firstOrNull()
            )
        )

    }

    fun styleText(base: String, toBeBold: Array<String>): StyledText {
        return textStyler.formatText(
            text = base,
            toBeStyled = toBeBold,
            style = TextStyler.Style.EMPHASIS,
            isDarkTheme = SettingsHelpers
                .isDarkMode(getApplication<Application>().applicationContext)
        )
    }
}
