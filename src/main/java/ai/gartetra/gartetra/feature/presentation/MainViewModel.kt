package ai.gartetra.gartetra.feature.presentation

import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CallRepository
import app.repository.UserRepository
import app.repository.WebSocketRepository
import app.version.ConfigManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import deeplink.ViewerType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLog
import startup.StartupCheck.AppLaunchState
import version.UpdateVersionDisplayStateUseCase
import javax.inject.Inject

/**
 * MainActivity の ViewModel。
 * 起動時のバージョン確認の結果 ([appLaunchState]) と、サインイン状態と登録の段階から決まる遷移先 ([transitionState]) を持つ。
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val configManager: ConfigManager,
    private val userRepository: UserRepository,
    private val updateVersionDisplayStateUseCase: UpdateVersionDisplayStateUseCase,
    callRepository: CallRepository,
    webSocketRepository: WebSocketRepository,
    application: Application,
) : AndroidViewModel(application) {

    /** 起動後の遷移先: 未サインイン / サインイン済み / 登録の途中 */
    enum class TransitionState { AUTHENTICATION, AUTHENTICATED, ACCOUNT_REGISTRATION }

    /**
     * Read through configManager on every access instead of being stored here.
     */
    val remoteConfig: FirebaseRemoteConfig get() = configManager.remoteConfig

    /**
     * Null until the first version check result arrives, so the UI has to treat null as undecided.
     */
    private val _appLaunchState = mutableStateOf<AppLaunchState?>(null)
    val appLaunchState: State<AppLaunchState?> = _appLaunchState

    /**
     * Null until both the signed-in user and the registration step have been observed once.
     */
    private val _transitionState = mutableStateOf<TransitionState?>(null)
    val transitionState: State<TransitionState?> = _transitionState

    /** サインイン済みユーザの ID (authenticated/{user_id}) */
    var accessKey: String? = null
        /**
         * Overwritten on every combined emission, including after sign-out, with whatever id the
         * user then has.
         */
        private set

    /** 共有リンクで開く先 (種類と ID)。[app.ui.DeepLinkHandler] が入れ、遷移したら null に戻す */
    val deepLinkState = mutableStateOf<Pair<ViewerType, String?>?>(null)
    /**
     * The same state object as deepLinkState, exposed read-only.
     */
    val deepLink: State<Pair<ViewerType, String?>?> = deepLinkState

    /** 通話中かどうか (通話中は画面を消さない) */
    val callState: Flow<Boolean> = callRepository.callActiveFlow()

    init {
        // メッセージの WebSocket: 起動時につなぎ、サインイン中かつ前面にある間だけ開く (CombinedLifecycle)
        webSocketRepository.connect(application).launchIn(viewModelScope)
        // BANNED forces an update and UPDATE offers one. Any other result lets the user go on to
        // authentication.
        configManager.checkVersion().onEach { result ->
            AppLog.debug("MainViewModel. version check result = $result")
            _appLaunchState.value = when (result) {
                ConfigManager.CheckResult.BANNED -> AppLaunchState.FORCE_UPDATE_REQUIRED
                ConfigManager.CheckResult.UPDATE -> AppLaunchState.UPDATE_REQUIRED
                else -> AppLaunchState.AUTHENTICATE
            }
        }.launchIn(viewModelScope)

        // combine emits only after both flows have produced a value, and then again on every
        // change of either one.
        userRepository.observeSignedInUser(true)
            .combine(userRepository.observeRegistrationStep()) { user, step -> user to step }
            .onEach { (user, step) ->
                AppLog.debug("#ACC MainViewModel. step = $step signedInUser = $user")
                accessKey = user.id
                // Branch order matters: the signed-out check comes first, so a leftover
                // registration step never routes a signed-out user into registration.
                _transitionState.value = when {
                    !user.isSignedIn -> TransitionState.AUTHENTICATION
                    // 初めてのサインイン: 登録の最初の段階から始める
                    step == AccountRegistrationStep.SIGNED_IN && user.isInitialLogin -> {
                        // Saving the first step means a later emission of that step also lands in
                        // the range branch below, giving the same result.
                        userRepository.saveRegistrationStep(AccountRegistrationStep.INVITATION_CODE)
                        TransitionState.ACCOUNT_REGISTRATION
                    }
                    // Inclusive range on rawValue. It relies on every step from INVITATION_CODE
                    // through COMPLETION having raw values in that order. Any step outside it,
                    // such as SIGNED_IN on a repeat login, means AUTHENTICATED.
                    step.rawValue in AccountRegistrationStep.INVITATION_CODE.rawValue..AccountRegistrationStep.COMPLETION.rawValue ->
                        TransitionState.ACCOUNT_REGISTRATION
                    else -> TransitionState.AUTHENTICATED
                }
            }.launchIn(viewModelScope)
    }

    /** 更新の勧めを閉じる。false のときは以後表示しない。 */
    fun dismissUpdatePrompt(isDisplayState: Boolean?) {
        // The state change runs in a coroutine after the stored choice is written.
        viewModelScope.launch {
            // A null leaves the stored display preference untouched and only closes the prompt.
            if (isDisplayState != null) updateVersionDisplayStateUseCase.updateDisplayState(isDisplayState)
            _appLaunchState.value = AppLaunchState.AUTHENTICATE
        }
    }
}
