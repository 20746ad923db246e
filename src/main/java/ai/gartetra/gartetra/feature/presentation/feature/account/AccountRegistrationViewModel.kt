/*
 * Drives a multi-step account registration flow and holds its screen state as a single Compose
 * state value, replaced by copy on every change. At construction, the signed-in user and the
 * current registration step are combined into that state, and screen-visibility tracking and an
 * analytics event fire whenever the step changes. Each register method first checks the shared
 * isProgress flag and the signed-in user, then turns a repository or use-case result into
 * progress, error and user updates. On success it calls stepRepository.confirm with the next step,
 * and that step flows back in through the same combined stream. One-off texts for the screen go
 * out through a shared flow of UiEvent messages.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import ai.gartetra.gartetra.domain.model.SignedInUser
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager
import android.app.Application
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.privacy.BaseViewModel
import app.privacy.ApiErrorMessages
import app.privacy.TextStyler
import exception.AirFriendException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import registration.AccountNameChecker
import registration.IconUploader
import app.repository.UserRepository
import app.voice.GetVoiceUseCase
import app.voice.getVoice
import resource.Resource
import app.usecase.user.UserFlowProvider
import repository.ScreenViewRepository
import usecase.StepRepository
import app.usecase.user.UserRepositoryHolder
import validation.ValidationResult
import validation.ValidationUtils
import timber.log.Timber
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.usecase.account.NameRegistrationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import androidx.compose.ui.text.AnnotatedString

/**
 * Injected by Hilt; every registration call reads and replaces _uiState rather than mutating
 * fields, so each copy keeps all values it does not name.
 */
@HiltViewModel
class AccountRegistrationViewModel @Inject constructor(
    userFlowProvider: UserFlowProvider,
    userRepositoryHolder: UserRepositoryHolder,
    private val analyticsManager: AnalyticsManager,
    private val screenViewRepository: ScreenViewRepository,
    private val accountNameChecker: AccountNameChecker,
    private val userRepository: UserRepository,
    private val iconUploader: IconUploader,
    private val getVoiceUseCase: GetVoiceUseCase,
    private val nameRegistrationUseCase: NameRegistrationUseCase,
    private val resourceProvider: TextStyler,
    val stepRepository: StepRepository,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application) {

    /**
     * One-off events for the UI; Message carries the text to show, built from a string resource or
     * from toErrorMessage.
     */
    abstract class UiEvent(val message: String) {
        class Message(message: String) : UiEvent(message)
    }

    var job: Job? = null

    /**
     * Holds the collection of the combined user and step flows, launched in viewModelScope so it
     * stops when the ViewModel is cleared.
     */
    private val init: Job
    private val _uiState = mutableStateOf(AccountRegistrationViewModel.UiState())
    /**
     * The same MutableState object as _uiState, exposed to the UI.
     */
    val uiState: MutableState<UiState> = _uiState

    /**
     * Created with no replay or buffer, so emit waits for current collectors, and a message
     * emitted while nothing collects is dropped.
     */
    private val _messages =
        MutableSharedFlow<UiEvent>()
    val messages: MutableSharedFlow<UiEvent> =
        _messages

    /**
     * The name and accountName error fields start non-null and become null once the input is
     * valid; registerName only proceeds when nameErrorMessage is null.
     */
    data class UiState(
        val signedInUser: SignedInUser? = null,
        val accountRegistrationStep: AccountRegistrationStep? = null,
        val name: String = "",
        val nameErrorMessage: String? = "",
        val accountName: String = "",
        val isAccountNameUsed: Boolean = false,
        val needAccountNameCheck: Boolean = false,
        val accountNameErrorMessage: String? = "",
        val accountIcon: Uri? = null,
        val voiceSpeakerId: Int? = null,
        val isPrivate: Boolean = false,
        val isProgress: Boolean = false,
        val isVoiceConfiguration: Boolean = false,
    )

    init {
        /**
         * combine emits only after both flows have produced a value, and then again on each new
         * value from either one.
         */
        val signedInUser = userFlowProvider.repository.getSignedInUser(true)
        val accountRegistrationStep = userRepositoryHolder.userRepository.accountRegistrationStep

        init = signedInUser
            .combine(
                accountRegistrationStep
            ) { currentSignedInUser, currentAccountRegistrationStep ->
                Timber.d("#ACC init. accountVM accountRegStep = $currentAccountRegistrationStep signedInUser = $currentSignedInUser")

                // account registration stepの変更を通知
                val uiState = uiState.value
                // Read from the snapshot taken before the copy below; reading after it would
                // always equal the current step and no change would ever be detected.
                val prevAccountRegistrationStep = uiState.accountRegistrationStep
                _uiState.value = _uiState.value.copy(
                    signedInUser = currentSignedInUser,
                    accountRegistrationStep = currentAccountRegistrationStep,
                )
                // ステップが変わった時だけ呼び出す
                if (currentAccountRegistrationStep != prevAccountRegistrationStep) {
                    // 初期化時のprevAccountRegistrationStepは呼ばない
                    if (prevAccountRegistrationStep != null) {
                        // The step being left is reported as no longer visible; on the first
                        // emission the previous step is null, so only the new step is reported.
                        toAnalyticsStep(prevAccountRegistrationStep)?.let { screenViewRepository.trackScreenVisibility(
                            it.name,
                            false,
                        ).launchIn(viewModelScope) }
                    }
                    // Each trackScreenVisibility call returns a flow launched separately, so the
                    // hide and show reports run independently.
                    toAnalyticsStep(currentAccountRegistrationStep)?.let { screenViewRepository.trackScreenVisibility(
                        it.name,
                        true,
                    ).launchIn(viewModelScope) }
                    // Logged only on a step change, not on user-only emissions; steps with no
                    // analytics name are skipped by the null from toAnalyticsStep.
                    toAnalyticsStep(currentAccountRegistrationStep)?.let { analyticsManager.logEvent(AnalyticsEvent(it)) }
                }

                // account registration stepが更新され、signedInUserのnameが変更がある場合
                //  signedInUserのnameをviewStateに反映する
                currentSignedInUser.name?.let {
                    // Runs on every combined emission, so a new user or step value overwrites
                    // whatever name was typed with the stored name.
                    if (it.isNotEmpty()) {
                        updateName(it)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Skips the server call for an invalid name or one already checked; results arrive
     * asynchronously through a flow launched in viewModelScope.
     */
    fun checkAccountName() {
        val accountName = _uiState.value.accountName
        // 妥当なaccountNameではない場合
        if (ValidationUtils.validateAccountName(accountName) != ValidationResult.SUCCESS) {
            return
        }
        // Api呼び出し手間を省くため、 チェック済みの場合は呼び出さない
        if (!_uiState.value.needAccountNameCheck) return

        // Loading changes nothing, so isProgress is not touched while the name is checked.
        accountNameChecker.check(accountName).onEach {
            when (it) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    // 正しくデータを取得できた
                    // UIを生成するためのデータをview stateに反映させる
                    _uiState.value = _uiState.value.copy(
                        // 重複チェックが済んだ場合のみ、再チェックさせない
                        needAccountNameCheck = false,
                    )
                }
                is Resource.Failure -> {
                    // Only GartetraAPIError failures update the state; any other exception is
                    // ignored here.
                    val exception = it.throwable
                    // gartetraAPIのエラー
                    if (exception is AirFriendException.GartetraAPIError) {
                        // Three API error codes map to their own messages via
                        // errorMessageGenerator; any other code gives null, which also sets
                        // isAccountNameUsed to false.
                        val accountNameErrorMessage = when (exception.error.code) {
                            21 -> {
                                errorMessageGenerator.errorMessage(21)
                            }
                            23 -> {
                                errorMessageGenerator.errorMessage(23)
                            }
                            65 -> {
                                errorMessageGenerator.errorMessage(65)
                            }
                            else -> {
                                null
                            }
                        }
                        _uiState.value = _uiState.value.copy(
                            isAccountNameUsed = accountNameErrorMessage != null,
                            accountNameErrorMessage = accountNameErrorMessage,
                        )
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /** 説明文の語句を強調した文字列を作る */
    fun buildAnnotatedMessage(text: String, toBeStyled: Array<String>): AnnotatedString =
        resourceProvider.formatText(text, toBeStyled, TextStyler.Style.EMPHASIS, false)

    /**
     * A null Uri clears the chosen icon, the same state registerAccountIcon sets when skipped.
     */
    fun setAccountIcon(imageUri: Uri?) {
        _uiState.value = _uiState.value.copy(
            accountIcon = imageUri,
        )
    }

    /**
     * Length counts UTF-16 chars: "" gives too_short, 51 chars give too_long, and 1 to 50 chars
     * give a null error, which registerName requires.
     */
    fun updateName(name: String) {
        val validationResult = when {
            name.length < 1 -> ValidationResult.TOO_SHORT
            name.length > 50 -> ValidationResult.TOO_LONG
            else -> ValidationResult.SUCCESS
        }
        _uiState.value = _uiState.value.copy(
            name = name,
            nameErrorMessage = when (validationResult) {
                ValidationResult.TOO_SHORT -> getApplication<Application>().getString(R.string.too_short)
                ValidationResult.TOO_LONG -> getApplication<Application>().getString(R.string.too_long)
                else -> null
            },
        )
    }

    /**
     * Leaving voiceSpeakerId out keeps the current one, because the default is read from the state
     * at call time.
     */
    fun updateVoiceSettings(isVoiceConfiguration: Boolean, voiceSpeakerId: Int? = uiState.value.voiceSpeakerId) {
        _uiState.value = _uiState.value.copy(
            voiceSpeakerId = voiceSpeakerId,
            isVoiceConfiguration = isVoiceConfiguration,
        )
    }

    fun togglePrivate() {
        _uiState.value = _uiState.value.copy(
            isPrivate = !_uiState.value.isPrivate
        )
    }

    /**
     * Skipping confirms PUBLICITY at once and bypasses the isProgress check, unlike the normal
     * path.
     */
    fun registerAccountVoice(canSkip: Boolean) {
        if (canSkip) {
            viewModelScope.launch {
                stepRepository.confirm(AccountRegistrationStep.PUBLICITY)
            }
            return
        }
        if (_uiState.value.isProgress) {
            return
        }

        viewModelScope.launch {
            // With no signed-in user or no voiceSpeakerId, the coroutine ends and nothing is
            // fetched.
            val signedInUser = _uiState.value.signedInUser ?: return@launch
            // 声は声の設定で選んだ方法 (record, repeat, upload) のまま保存済み: 保存された声を読み直して次へ進む
            _uiState.value.voiceSpeakerId?.also {
                // The stored voice is fetched for the user's own account, and the collector
                // receives this ViewModel to act on each result.
                getVoiceUseCase.getVoice(AccountId(signedInUser.id), AccountType.user)
                    .collect(AccountRegistrationResultCollector(this@AccountRegistrationViewModel))
            }
        }
    }

    /**
     * Unlike registerAccountVoice, the progress check comes before the skip branch, so skipping is
     * ignored during an upload.
     */
    fun registerAccountIcon(canSkip: Boolean) {
        if (_uiState.value.isProgress) {
            return
        }
        if (canSkip) {
            // Skipping discards any chosen icon so it is not kept in the state for later steps.
            _uiState.value = _uiState.value.copy(
                accountIcon = null,
            )
            viewModelScope.launch {
                stepRepository.confirm(AccountRegistrationStep.VOICE)
            }
            return
        }
        val accountIcon = _uiState.value.accountIcon
        val signedInUser = _uiState.value.signedInUser
        // Both an icon and a signed-in user are needed; otherwise the user is told no icon was
        // chosen, and nothing is uploaded.
        if (accountIcon == null || signedInUser == null) {
            // ここでは参加を進められないので、未選択であることを通知して終了する
            viewModelScope.launch {
                _messages.emit(UiEvent.Message(getApplication<Application>().getString(R.string.account_icon_not_selected)))
            }
            return
        }
        iconUploader.uploadIcon(accountIcon, signedInUser)
            .onEach {
                when (it) {
                    is Resource.Loading -> {
                        _uiState.value = _uiState.value.copy(
                            isProgress = true,
                        )
                    }
                    is Resource.Success -> {
                        // The returned user replaces the stored one before the step is confirmed,
                        // so the combined flow sees updated data.
                        _uiState.value = _uiState.value.copy(
                            signedInUser = it.data,
                            isProgress = false,
                        )

                        // 成功
                        stepRepository.confirm(AccountRegistrationStep.VOICE)
                    }
                    is Resource.Failure -> {
                        _uiState.value = _uiState.value.copy(
                            isProgress = false,
                        )
                        // A failure produces a message only when toErrorMessage returns one;
                        // otherwise progress just stops silently.
                        toErrorMessage(it.throwable)?.let { message ->
                            _messages.emit(UiEvent.Message(message))
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /** 名前を登録する (PUT users/{user_uuid}) */
    fun registerName() {
        // Silently returns when there is no user, a request is running, or the name is invalid,
        // including the initial non-null error.
        val signedInUser = _uiState.value.signedInUser ?: return
        if (_uiState.value.isProgress || _uiState.value.nameErrorMessage != null) return
        // The name is trimmed before sending, but validation was done on the untrimmed text, so "
        // a  " passes and is sent as "a".
        nameRegistrationUseCase(_uiState.value.name.trim(), signedInUser)
            .collectStep(AccountRegistrationStep.ACCOUNT_NAME)
    }

    /** アカウント名を登録する (PUT users/{user_uuid}) */
    fun registerAccountName() {
        val signedInUser = _uiState.value.signedInUser ?: return
        if (_uiState.value.isProgress) return
        // Only trimmed here; checkAccountName's validation and duplicate check are not required
        // before this call.
        val accountName = _uiState.value.accountName.trim()
        // Wraps the repository call as Loading, then one Success per emitted value; catch turns
        // any upstream exception into Failure, so collectStep sees all outcomes.
        flow {
            emit(Resource.Loading)
            userRepository.updateAccount(AccountId(signedInUser.id), accountName).collect { emit(Resource.Success(it)) }
        }.catch { emit(Resource.Failure(it.message, it)) }
            .collectStep(AccountRegistrationStep.ICON)
    }

    /** 公開・非公開を登録する (PUT users/{user_uuid}) */
    fun registerPublicity() {
        // Same guards as registerAccountName; the private flag comes from togglePrivate.
        val signedInUser = _uiState.value.signedInUser ?: return
        if (_uiState.value.isProgress) return
        val isPrivate = _uiState.value.isPrivate
        flow {
            emit(Resource.Loading)
            userRepository.updateAccountPublicity(AccountId(signedInUser.id), isPrivate).collect { emit(Resource.Success(it)) }
        }.catch { emit(Resource.Failure(it.message, it)) }
            .collectStep(AccountRegistrationStep.COMPLETION)
    }

    /** 登録を終える */
    fun completeRegistration() {
        // No progress or user check: the ASK_PERMISSION step is confirmed straight away.
        viewModelScope.launch {
            stepRepository.confirm(AccountRegistrationStep.ASK_PERMISSION)
        }
    }

    /** 登録の結果を受け、成功したら [next] のステップへ進む */
    private fun <T> Flow<Resource<T>>.collectStep(next: AccountRegistrationStep) {
        // Every call launches a new collector; callers check isProgress first so two requests do
        // not run at once.
        onEach {
            when (it) {
                is Resource.Loading -> _uiState.value = _uiState.value.copy(isProgress = true)
                is Resource.Success -> {
                    val data = it.data
                    // Only a SignedInUser result replaces the stored user; any other data type
                    // keeps the current one while progress is cleared.
                    _uiState.value = _uiState.value.copy(
                        signedInUser = if (data is SignedInUser) data else _uiState.value.signedInUser,
                        isProgress = false,
                    )
                    // Called only on success, so a failure keeps the user on the current step.
                    stepRepository.confirm(next)
                }
                is Resource.Failure -> {
                    _uiState.value = _uiState.value.copy(isProgress = false)
                    // Failure clears progress and may emit a message, but leaves the step and the
                    // stored user unchanged.
                    toErrorMessage(it.throwable)?.let { message -> _messages.emit(UiEvent.Message(message)) }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * ドメインモデルのeventをイベントレポートのeventに変換する
     */
    fun toAnalyticsStep(accountRegistrationStep: AccountRegistrationStep): AnalyticsEventName? =
        when (accountRegistrationStep) {
            // Steps not listed here, such as ASK_PERMISSION, fall to null, so they get no screen
            // tracking or analytics event.
            AccountRegistrationStep.INVITATION_CODE -> AnalyticsEventName.account_registration_invitation_code
            AccountRegistrationStep.NAME -> AnalyticsEventName.account_registration_name
            AccountRegistrationStep.ACCOUNT_NAME -> AnalyticsEventName.account_registration_account_name
            AccountRegistrationStep.ICON -> AnalyticsEventName.account_registration_avatar
            AccountRegistrationStep.VOICE -> AnalyticsEventName.account_registration_voice
            AccountRegistrationStep.PUBLICITY -> AnalyticsEventName.account_registration_privacy
            AccountRegistrationStep.COMPLETION -> AnalyticsEventName.account_registration_complete
            else -> null
        }
}
