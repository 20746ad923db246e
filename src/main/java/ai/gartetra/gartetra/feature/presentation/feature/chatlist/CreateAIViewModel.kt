/*
 * Backs the screen for creating an AI account, keeping every editable value in one
 * Compose-observed UiState that each method replaces with a copy, and sending one-off signals
 * through a separate shared event flow. On construction it follows the signed-in user to set the
 * language, follows the conversation-model catalogue to pick models for that language, and starts
 * ChatsLoader. Edits then flow into UiState.creatingAI through the setters. createAI sends a
 * snapshot of that draft to the create use case and hands each result to
 * ExecuteCreatingAICoroutine. A language change made while a voice is configured is a two-call
 * exchange: the first call only emits LanguageSelected, and a later call with withReset set
 * applies it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.ai.ConversationModel
import ai.gartetra.gartetra.domain.model.ai.CreatingAI
import android.app.Application
import android.content.Context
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
import androidx.compose.ui.text.AnnotatedString
import dagger.hilt.android.lifecycle.HiltViewModel
import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider

/**
 * The user flow provider, model use case and category repository are plain constructor parameters,
 * not properties, so they can only be used during init.
 */
@Stable
@HiltViewModel
class CreateAIViewModel @Inject constructor(
    userFlowProvider: UserFlowProvider,
    fetchConversationModels: FetchConversationModelUseCase,
    val jsonConverter: KeyValueStore,
    private val createNewAi: CreateNewAIUseCase,
    private val textStyler: TextStyler,
    private val aiRepository: AccountRepository,
    private val analyticsManager: AnalyticsManager,
    aiCategoryRepository: AiCategoryRepository,
    errorMessageGenerator: ApiErrorMessages, application: Application,
    private val screenRepository: ScreenViewRepository
) :
    BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    /**
     * Screen name that ScreenViewLoggingViewModel uses for this view model's screen-view logging,
     * read together with the repository below.
     */
    override val screen: AnalyticsEventName = AnalyticsEventName.create_ai
    override fun getScreenViewRepository(): ScreenViewRepository = screenRepository

    /**
     * Only this view model and code in its module write uiState; the UI reads it through the
     * read-only state.
     */
    internal val uiState = mutableStateOf(UiState())
    val state: State<UiState> = uiState

    /**
     * No replay and no buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until current collectors take it.
     */
    internal val events = MutableSharedFlow<CreateAIEvent>()
    val eventFlow: SharedFlow<CreateAIEvent> = events

    /**
     * LanguageSelected carries the requested key so the UI can confirm and call
     * updateSelectedLanguage again; Message carries text and Chat carries an id.
     */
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
        /**
         * The language key is the enum name of the user's lang, and it must match the keys of the
         * conversation-model map.
         */
        userFlowProvider.getUserFlow(true).onEach {
            uiState.value = uiState.value.copy(
                signedInUser = it, selectedLanguage = it.lang.name
            )
        }.launchIn(viewModelScope)

        /**
         * Loading emissions are ignored. Models are matched against whatever selectedLanguage
         * holds when they arrive, and a later user emission changes only the language, not the
         * models.
         */
        fetchConversationModels.observeConversationModels().onEach { resource ->
            if (resource != Resource.Loading) {
                if (resource is Resource.Failure) {
                    events.emit(CreateAIEvent.LoadFailed)
                } else if (resource is Resource.Success) {
                    val conversationModels = resource.data
                    // A missing list and an empty list both fall through. For example, selected
                    // "ja" with {"ja": [], "en": [m1]} takes the English branch, picks m1 and
                    // switches selectedLanguage to "en".
                    val ai = conversationModels[state.value.selectedLanguage]?.firstOrNull()
                    if (conversationModels[state.value.selectedLanguage] != null && ai != null) {
                        // Replaces creatingAI with a fresh draft, so any draft input is dropped
                        // whenever models arrive in this branch or the English one.
                        uiState.value = uiState.value.copy(
                            allConversationModels = conversationModels,
                            availableConversationModels = conversationModels[state.value.selectedLanguage]!!,
                            creatingAI = CreatingAI(selectedConversationModel = ai),
                        )
                    } else {
                        val en =
                            conversationModels["en"]?.firstOrNull()
                        if (conversationModels["en"] != null && en != null) {
                            uiState.value = uiState.value.copy(
                                selectedLanguage = "en",
                                allConversationModels = conversationModels,
                                availableConversationModels = conversationModels["en"]!!,
                                creatingAI = CreatingAI(selectedConversationModel = en),
                            )
                        } else {
                            // Neither the selected language nor English has models: fall back to the largest group
                            viewModelScope.launch {
                                // Picks the entry with the most models, and the first one met on a
                                // tie. For example, {"fr": [a, b], "de": [c]} picks "fr". An empty
                                // map leaves the state untouched.
                                val filterNot = conversationModels.toMutableMap().maxByOrNull { it.value.size } ?: return@launch
                                uiState.value = uiState.value.copy(
                                    selectedLanguage = filterNot.key,
                                    allConversationModels = conversationModels,
                                    availableConversationModels = filterNot.value,
                                )
                                // Unlike the branches above, this keeps the existing draft and
                                // replaces only its model. If every list is empty, the previous
                                // model stays.
                                filterNot.value.firstOrNull()?.let {
                                    uiState.value = uiState.value.copy(
                                        creatingAI = uiState.value.creatingAI.copy(selectedConversationModel = it),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)

        /**
         * Runs ChatsLoader as the coroutine body, giving it the category repository and this view
         * model.
         */
        viewModelScope.launch(block = ChatsLoader(aiCategoryRepository, this))

    }

    /**
     * Application context for UI helpers that need one outside a composable.
     */
    fun context(): Context = getApplication<Application>()

    /**
     * Only toggles the flag; the voice itself lives in creatingAI.voiceConfig.
     */
    fun setVoiceConfiguration(isVoiceConfiguration: Boolean) {
        uiState.value = uiState.value.copy(isVoiceConfiguration = isVoiceConfiguration)
    }

    fun clearVoiceConfig() {
        uiState.value =
            uiState.value.copy(creatingAI = uiState.value.creatingAI.copy(voiceConfig = null))
    }


    // Creates the AI being edited; ExecuteCreatingAICoroutine takes the result
    fun createAI() {
        // The draft is captured before launching, so edits made afterwards are not sent, and
        // ExecuteCreatingAICoroutine gets this same snapshot for every emission.
        val creatingAI = uiState.value.creatingAI
        viewModelScope.launch {
            // Arguments are evaluated inside the coroutine, so selectedCategories is read when it
            // starts. A missing model is sent as an empty id.
            createNewAi(
                name = creatingAI.name,
                accountName = creatingAI.accountName,
                greeting = creatingAI.greeting,
                bio = creatingAI.bio,
                conversationModelId = creatingAI.selectedConversationModel?.id ?: "",
                prompt = creatingAI.prompt,
                webSite = creatingAI.webSite,
                iconData = creatingAI.icon,
                isPrivate = creatingAI.isPrivate,
                categories = uiState.value.selectedCategories,
                voiceConfig = creatingAI.voiceConfig
            ).collect { ExecuteCreatingAICoroutine(this@CreateAIViewModel, creatingAI).invoke(it) }
        }
    }

    fun setImageUri(uri: Uri?) {
        uiState.value = uiState.value.copy(creatingAI = uiState.value.creatingAI.copy(icon = uri))
    }

    /**
     * The tracking flag both sends the analytics event and is passed on to the error handler.
     */
    fun generateGreeting(tracking: Boolean) {

        if (tracking) {
            analyticsManager.track(AnalyticsEvent("generate_greeting"))
        }

        viewModelScope.launch {
            // Uses the draft name read when the coroutine starts. The collector and the error
            // handler get this view model in order to update it.
            aiRepository.getGreeting(uiState.value.creatingAI.name)
                .catch(GreetingErrorHandler(this@CreateAIViewModel, tracking))
                .collect(GreetingCollector(this@CreateAIViewModel))
        }
    }

    fun generatePrompt(tracking: Boolean) {
        if (tracking) {
            analyticsManager.track(AnalyticsEvent("generate_prompt"))
        }

        viewModelScope.launch {
            aiRepository.getPrompt(uiState.value.creatingAI.name)
                .catch(PromptErrorHandler(this@CreateAIViewModel, tracking))
                .collect(PromptCollector(this@CreateAIViewModel))
        }
    }

    /**
     * Keys come in the map's iteration order, and the list is empty until the first successful
     * model load.
     */
    fun getAvailableLanguages(): List<String> {
        val languages = state.value.allConversationModels.map { it.key }
        AppLog.d("getAvailableLanguages = $languages")
        return languages
    }


    fun setLanguageSelectStatus(isLanguageSelectStatus: Boolean) {
        uiState.value = uiState.value.copy(isLanguageSelectStatus = isLanguageSelectStatus)
    }


    /**
     * Choosing the current language only closes the selector. For example, selecting "en" with a
     * voice set and withReset false emits LanguageSelected("en") and changes nothing else; calling
     * again with true switches the language and clears the voice.
     */
    fun updateSelectedLanguage(languageKey: String, withReset: Boolean) {
        if (languageKey == state.value.selectedLanguage) {
            uiState.value = uiState.value.copy(isLanguageSelectStatus = false)
            return
        }
        // A configured voice is tied to the language, so let the UI confirm the reset first
        if (state.value.creatingAI.voiceConfig != null && !withReset) {
            viewModelScope.launch {
                events.emit(CreateAIEvent.LanguageSelected(languageKey))
            }
            return
        }

        // A key without models keeps the current list. The draft's model becomes its first entry,
        // or null if that list is empty.
        val availableConversationModels =
            uiState.value.allConversationModels[languageKey]
                ?: uiState.value.availableConversationModels
        uiState.value = uiState.value.copy(
            selectedLanguage = languageKey,
            isLanguageSelectStatus = false,
            availableConversationModels = availableConversationModels,
            creatingAI = uiState.value.creatingAI.copy(
                voiceConfig = null,
                selectedConversationModel = availableConversationModels.firstOrNull()
            )
        )

    }

    // 会話モデルの選択画面から戻った id のモデルを選ぶ
    fun selectConversation(id: String) {
        // Only searches the current language's models, so an unknown id leaves the selection as it
        // is.
        val model = uiState.value.availableConversationModels.firstOrNull { it.id == id } ?: return
        uiState.value = uiState.value.copy(creatingAI = uiState.value.creatingAI.copy(selectedConversationModel = model))
    }

    // 入力を捨てる (選んだ会話モデルは残す)
    fun reset() {
        // The language, available models, categories list and voice-configuration flag are left as
        // they are, and the error messages go back to empty strings.
        uiState.value = uiState.value.copy(
            creatingAI = CreatingAI(selectedConversationModel = uiState.value.creatingAI.selectedConversationModel),
            nameErrorMessage = "", accountNameErrorMessage = "", greetingErrorMessage = "",
            bioErrorMessage = "", promptErrorMessage = "", webSiteErrorMessage = "",
            selectedCategories = listOf(),
        )
    }

    // 「完了」を押せるか: 名前、アカウント名、あいさつ文、プロンプト、自己紹介が各欄の字数に収まっていること
    fun isCreateEnabled(): Boolean {
        val ai = uiState.value.creatingAI
        // Bounds are inclusive. For example, an empty name, a 51-character name or the greeting
        // "Hi" gives false. The website and icon are not checked here, and any true result turns
        // false while isCreating is set.
        return !uiState.value.isCreating && ai.name.length in 1..50 &&
            validation.ValidationUtils.isValidAccountName(ai.accountName) && ai.greeting.length in 3..500 &&
            validation.ValidationUtils.isValidPrompt(ai.prompt) && validation.ValidationUtils.isValidBio(ai.bio)
    }

    /**
     * Words in toBeBold get the EMPHASIS style. Dark mode is read from settings on each call, so a
     * theme change applies the next time the text is built.
     */
    fun styleText(base: String, toBeBold: Array<String>): AnnotatedString {
        return textStyler.formatText(
            text = base,
            toBeStyled = toBeBold,
            style = TextStyler.Style.EMPHASIS,
            isDarkTheme = SettingsHelpers
                .isDarkMode(getApplication<Application>().applicationContext)
        )
    }
}
