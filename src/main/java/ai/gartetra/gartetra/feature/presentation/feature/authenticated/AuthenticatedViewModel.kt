package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.TutorialStatus
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tutorial.GetTutorialStatusUseCase
import tutorial.UpdateTutorialStatusUseCase

/**
 * サインイン後の画面 (AuthenticatedView) の ViewModel。
 * 下のタブ (ホーム / 作成 / チャット)、作成シート、チャット一覧のチュートリアル、サインイン中のユーザーを持つ。
 */
@HiltViewModel
class AuthenticatedViewModel @Inject constructor(
    private val getTutorialStatusUseCase: GetTutorialStatusUseCase,
    private val updateTutorialStatusUseCase: UpdateTutorialStatusUseCase,
    val userRepository: UserRepository,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application) {

    enum class AuthenticatedOrigin { HOME, CREATE, CHAT }

    enum class OnboardingStage { NONE, INIT, TUTORIAL, CREATE_AI, CREATE_GROUP }

    sealed class AuthenticatedEvent {
        class ShowChatEvent(val message: String) : AuthenticatedEvent()
    }

    data class UiState(
        val userId: String? = null,
        val user: SignedInUser? = null,
        val origin: AuthenticatedOrigin = AuthenticatedOrigin.HOME,
        val stage: OnboardingStage = OnboardingStage.NONE,
        val tutorialStatus: TutorialStatus? = null,
        val isBottomSheetOpen: Boolean = false,
        val isBottomBarVisible: Boolean = true,
        val isTopBarVisible: Boolean = true,
        val isDrawerOpen: Boolean = false,
        val loading: Boolean = false,
    )

    /**
     * Taken from the "user_id" navigation argument, and null when the route does not carry it.
     */
    val mutableUiState: MutableState<UiState> = mutableStateOf(UiState(userId = savedStateHandle.get<String>("user_id")))
    val uiState: State<UiState> = mutableUiState

    /**
     * No replay. emit suspends until every current collector has received the event, and an event
     * with no collector is lost.
     */
    val events: MutableSharedFlow<AuthenticatedEvent> = MutableSharedFlow()

    init {
        // After an error the flow completes, so later user changes no longer reach the state.
        userRepository.observeSignedInUser().onEach {
            mutableUiState.value = uiState.value.copy(user = it)
        }.catch { toErrorMessage(it) }.launchIn(viewModelScope)
        // The tutorial opens only when the chat list tutorial is unfinished and no other stage is
        // active. An active CREATE_AI or CREATE_GROUP is left as it is, and an already open sheet
        // stays open.
        getTutorialStatusUseCase.observe().onEach { status ->
            val stage = uiState.value.stage
            mutableUiState.value = uiState.value.copy(
                tutorialStatus = status,
                stage = if (!status.isChatListTutorial && stage == OnboardingStage.NONE) OnboardingStage.TUTORIAL
                else stage,
                isBottomSheetOpen = uiState.value.isBottomSheetOpen ||
                    (!status.isChatListTutorial && stage == OnboardingStage.NONE),
            )
        }.launchIn(viewModelScope)
    }

    fun selectOrigin(origin: AuthenticatedOrigin) {
        mutableUiState.value = uiState.value.copy(origin = origin)
    }

    // 作成シート (AI / グループ) を開く
    fun showBottomSheet(stage: OnboardingStage) {
        // Replaces whatever stage is active, including TUTORIAL.
        mutableUiState.value = uiState.value.copy(stage = stage, isBottomSheetOpen = true)
    }

    // シートの開閉。閉じたらチュートリアルは済んだものとして記録する
    fun setBottomSheetOpen(open: Boolean) {
        // Opening does not change the stage.
        if (open) {
            mutableUiState.value = uiState.value.copy(isBottomSheetOpen = true)
            return
        }
        val state = uiState.value
        // Closing always returns the stage to NONE. In the tutorial, the finished flag is also
        // stored and set locally, so the next status emission does not reopen the sheet.
        if (state.stage == OnboardingStage.TUTORIAL) {
            val status = (state.tutorialStatus ?: TutorialStatus()).copy(isChatListTutorial = true)
            // The write is not awaited, and the local state changes right away.
            updateTutorialStatusUseCase.updateStatusFlow(status).launchIn(viewModelScope)
            mutableUiState.value = state.copy(stage = OnboardingStage.NONE, tutorialStatus = status,
                isBottomSheetOpen = false)
        } else {
            mutableUiState.value = state.copy(stage = OnboardingStage.NONE, isBottomSheetOpen = false)
        }
    }

    fun setBottomBarVisible(visible: Boolean) {
        mutableUiState.value = uiState.value.copy(isBottomBarVisible = visible)
    }

    fun setNavigationVisible(topBarVisible: Boolean, bottomBarVisible: Boolean) {
        mutableUiState.value = uiState.value.copy(isTopBarVisible = topBarVisible, isBottomBarVisible = bottomBarVisible)
    }

    // 子の画面 (ホームなど) のメッセージをスナックバーに出す
    fun showMessage(message: String) {
        // Launched because emit suspends until collectors receive the event.
        viewModelScope.launch { events.emit(AuthenticatedEvent.ShowChatEvent(message)) }
    }

    fun setDrawerOpen(open: Boolean) {
        mutableUiState.value = uiState.value.copy(isDrawerOpen = open)
    }

    fun onProfileClick(navController: NavController) {
        // With no user loaded, the id segment becomes the text "null".
        navController.navigate("user_profile/${uiState.value.user?.id}/ ")
    }
}
