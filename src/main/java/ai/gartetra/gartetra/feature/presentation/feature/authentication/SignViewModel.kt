package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.TutorialStatus
import ai.gartetra.gartetra.domain.model.account.GoogleSignInStrategy
import ai.gartetra.gartetra.domain.model.account.PasswordSignInStrategy
import analytics.AnalyticsManager
import analytics.LoginEvent
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import auth.usecase.ResendVerificationMailUseCase
import auth.usecase.SignInUseCase
import auth.usecase.SignUpUseCase
import com.google.android.gms.auth.api.identity.BeginSignInResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import java.util.regex.Pattern
import tutorial.GetTutorialStatusUseCase
import tutorial.UpdateTutorialStatusUseCase
import validation.ValidationResult

/**
 * サインイン・サインアップ画面 (SignScreen) の ViewModel。
 * 入口 (gateway) → サインアップ / サインイン → メール確認 (verification) の段階を持つ。
 */
@HiltViewModel
class SignViewModel @Inject constructor(
    private val analytics: AnalyticsManager,
    private val getTutorialStatusUseCase: GetTutorialStatusUseCase,
    private val updateTutorialStatusUseCase: UpdateTutorialStatusUseCase,
    private val signUpUseCase: SignUpUseCase,
    private val resendVerificationMailUseCase: ResendVerificationMailUseCase,
    private val signInUseCase: SignInUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application) {

    /**
     * The step order runs gateway, then signup or signin, then verification. Each step left behind
     * is pushed onto visitedSteps so that back can return to it.
     */
    enum class Step { gateway, signup, signin, verification }

    /**
     * Every update copies the current value, so any field not named keeps its value. isInputValid
     * is stored and recomputed after each input change instead of being derived on read.
     */
    data class UiState(
        val step: Step = Step.gateway,
        val tutorialStatus: TutorialStatus? = null,
        val isSignIn: Boolean = false,
        val intentSenderRequest: BeginSignInResult? = null,
        val email: String = "",
        val emailValidateMessage: String? = null,
        val password: String = "",
        val passwordValidateMessage: String? = null,
        val isShownPassword: Boolean = false,
        val passwordConfirm: String = "",
        val passwordConfirmValidateMessage: String? = null,
        val isShownPasswordConfirm: Boolean = false,
        val isSecretKeyRequired: Boolean = false,
        val secret: String = "",
        val secretValidateMessage: String? = null,
        val isNeedEmailVerify: Boolean = false,
        val isVerifyCheck: Boolean = false,
        val isResent: Boolean = false,
        val isInputValid: Boolean = false,
        val isProgress: Boolean = false,
        val user: SignedInUser? = null,
    )

    /**
     * These are one-shot events for the screen. ShowError is only emitted when a message could be
     * built for the error.
     */
    sealed class Effect {
        class ShowError(val message: String?) : Effect()
        class NextBoarding(val page: Int?) : Effect()
    }

    val mutableState: MutableState<UiState> = mutableStateOf(UiState())
    val uiState: State<UiState> = mutableState

    /**
     * With no replay and no buffer, emit suspends until collectors take the event, and an event
     * emitted while nothing collects is lost.
     */
    val effects: MutableSharedFlow<Effect> = MutableSharedFlow()

    /**
     * This is a stack of steps to go back to. moveTo pushes the step being left and onBackPressed
     * pops it. When the stack is empty, back lands on gateway.
     */
    val visitedSteps: MutableList<Step> = mutableListOf()

    private val emailPattern =
        Pattern.compile("[a-zA-Z0-9_+-]+(.[a-zA-Z0-9_+-]+)*@([a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9]*\\.)+[a-zA-Z]{2,}$")

    /**
     * This keeps tutorialStatus in step with the stored status for as long as the ViewModel lives.
     * onBackPressed carries it over when it rebuilds the state.
     */
    init {
        getTutorialStatusUseCase.observe().onEach {
            mutableState.value = uiState.value.copy(tutorialStatus = it)
        }.launchIn(viewModelScope)
    }

    /**
     * The application context outlives the screen, so it can be held by this ViewModel.
     */
    fun context(): Context = getApplication<Application>().applicationContext

    /**
     * Returns null for a null error, so callers emit nothing.
     */
    fun errorMessage(error: Throwable?): String? = error?.let { toErrorMessage(it) }

    // 入口画面: メールアドレスで続ける
    fun startWithEmail() {
        // isSignIn picks the form. The secret key flag is cleared so an earlier data migration
        // choice does not carry over.
        moveTo(if (uiState.value.isSignIn) Step.signin else Step.signup, isSecretKeyRequired = false)
    }

    // 入口画面: LINE 版からのデータ移行 (シークレットキー付きのサインアップ)
    fun startDataMigration() {
        // This is the same signup step with the secret key field required. isFormValid then also
        // needs a non-empty secret.
        moveTo(Step.signup, isSecretKeyRequired = true)
    }

    // 入口画面: Google でサインイン (One Tap の要求を取得する)
    fun startGoogleSignIn() {
        // Null asks for the One Tap request rather than a sign-in. The Success data is cast to
        // BeginSignInResult, and the cast throws if the data is of any other type.
        signInUseCase(null).onEach { result ->
            when (result) {
                is Resource.Loading -> mutableState.value = uiState.value.copy(isProgress = true)
                is Resource.Success -> mutableState.value =
                    uiState.value.copy(isProgress = false, intentSenderRequest = result.data as BeginSignInResult)
                is Resource.Failure -> {
                    mutableState.value = uiState.value.copy(isProgress = false)
                    errorMessage(result.error)?.let { effects.emit(Effect.ShowError(it)) }
                }
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    // One Tap の結果で Google サインインする
    fun onSignInResult(intent: Intent?) {
        // The request is cleared first, even when the intent is null, so the state never keeps a
        // request that has already been used.
        mutableState.value = uiState.value.copy(intentSenderRequest = null)
        if (intent == null) return
        signIn(GoogleSignInStrategy(intent))
    }

    /**
     * The current step is pushed before moving, so back returns to it.
     */
    private fun moveTo(step: Step, isSecretKeyRequired: Boolean) {
        visitedSteps.add(uiState.value.step)
        mutableState.value = uiState.value.copy(step = step, isSecretKeyRequired = isSecretKeyRequired)
    }

    fun onBackPressed() {
        // An empty stack falls back to gateway.
        val previous = visitedSteps.removeLastOrNull() ?: Step.gateway
        // Back builds a fresh UiState, which drops the email, password, secret, messages and the
        // signed-in user. Only tutorialStatus and isSignIn survive.
        mutableState.value = UiState(step = previous, tutorialStatus = uiState.value.tutorialStatus,
            isSignIn = uiState.value.isSignIn)
    }

    // オンボーディング: 次のページへ
    fun nextPage() {
        viewModelScope.launch { MoveToNextBoardingCoroutine(this@SignViewModel) }
    }

    // オンボーディング: 最後のページで「はじめる」
    fun showGetStart(activity: Activity) {
        // When no status has been observed yet, defaults are used with isOnBoard set. Local state
        // takes the new status on each value the update flow emits.
        val status = (uiState.value.tutorialStatus ?: TutorialStatus()).copy(isOnBoard = true)
        updateTutorialStatusUseCase.updateStatusFlow(status).onEach {
            mutableState.value = uiState.value.copy(tutorialStatus = status)
        }.launchIn(viewModelScope)
    }

    fun onEmailChanged(text: String, isSignIn: Boolean) {
        checkEmail(text, isSignIn)
    }

    fun checkEmail(text: String, isSignIn: Boolean) {
        // The text is stored even when invalid, so the field shows what was typed. The message
        // comes from ValidationResult for both outcomes.
        val result = if (emailPattern.matcher(text).matches()) ValidationResult.SUCCESS
        else ValidationResult.INVALID_EMAIL
        // isInputValid is computed from the already updated copy, so it sees the new email.
        mutableState.value = uiState.value.copy(email = text,
            emailValidateMessage = ValidationResult.getMessage(context(), result))
            .let { it.copy(isInputValid = isFormValid(it, isSignIn)) }
    }

    fun onPasswordChanged(text: String, isSignIn: Boolean) {
        mutableState.value = uiState.value.copy(password = text)
            .let { it.copy(isInputValid = isFormValid(it, isSignIn)) }
    }

    /**
     * Sign-in needs only a non-empty email that matches the pattern and a non-empty password.
     * Sign-up also needs the confirmation to equal the password, no confirmation message, and a
     * non-empty secret when the key is required. For example, password "abc", confirmation "abc"
     * and a required but empty secret give false.
     */
    fun isFormValid(state: UiState, isSignIn: Boolean): Boolean {
        val filled = state.email.isNotEmpty() && state.password.isNotEmpty() &&
            emailPattern.matcher(state.email).matches()
        if (isSignIn) return filled
        return filled && state.passwordConfirm == state.password &&
            state.passwordConfirmValidateMessage == null &&
            (!state.isSecretKeyRequired || state.secret.isNotEmpty())
    }

    fun togglePasswordVisibility() {
        mutableState.value = uiState.value.copy(isShownPassword = !uiState.value.isShownPassword)
    }

    fun togglePasswordConfirmVisibility() {
        mutableState.value = uiState.value.copy(isShownPasswordConfirm = !uiState.value.isShownPasswordConfirm)
    }

    // サインアップ (シークレットキーがあれば LINE 版の会員として)
    fun signUp() {
        val state = uiState.value
        // Taps while a request is running are ignored.
        if (!isFormValid(state, false) || state.isProgress) return
        // With the secret key required, a password equal to the secret stops sign-up here, before
        // analytics and before the use case.
        if (state.isSecretKeyRequired && state.password == state.secret) {
            viewModelScope.launch { SignUpPasswordMismatchCoroutine(this@SignViewModel) }
            return
        }
        // The event is logged before the request, so it counts attempts whatever the outcome.
        analytics.logEvent(LoginEvent())
        val flow = if (state.isSecretKeyRequired) signUpUseCase(state.email, state.password, state.secret)
        else signUpUseCase(state.email, state.password)
        flow.onEach { SignUpResultHandlerCoroutine(it, this) }.launchIn(viewModelScope)
    }

    // メールアドレスとパスワードでサインイン
    fun signInWithPassword() {
        val state = uiState.value
        if (!isFormValid(state, true) || state.isProgress) return
        signIn(PasswordSignInStrategy(state.email, state.password))
    }

    /**
     * This is shared by password sign-in, Google sign-in and the re-check after verification.
     * Success clears isNeedEmailVerify and stores the user.
     */
    private fun signIn(strategy: ai.gartetra.gartetra.domain.model.account.SignInStrategy) {
        analytics.logEvent(LoginEvent())
        signInUseCase(strategy).onEach { result ->
            when (result) {
                is Resource.Loading -> mutableState.value = uiState.value.copy(isProgress = true)
                is Resource.Success -> mutableState.value = uiState.value.copy(
                    isProgress = false, isNeedEmailVerify = false, user = result.data as SignedInUser)
                is Resource.Failure -> {
                    // Only an AuthException with EmailNotVerified sets isNeedEmailVerify, and any
                    // other failure clears it. The error message is emitted in both cases.
                    val notVerified = (result.error as? exception.AirFriendException.AuthException)?.errorCode ==
                        exception.AirFriendException.AuthException.AuthErrorCode.EmailNotVerified
                    mutableState.value = uiState.value.copy(isProgress = false, isNeedEmailVerify = notVerified)
                    errorMessage(result.error)?.let { effects.emit(Effect.ShowError(it)) }
                }
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    // 確認メールの再送信
    fun retry() {
        // Resends to the email held in state. isVerifyCheck stays true while the request runs,
        // which also holds off checkSignIn.
        val email = uiState.value.email
        resendVerificationMailUseCase(email).onEach { result ->
            when (result) {
                is Resource.Loading -> mutableState.value = uiState.value.copy(isVerifyCheck = true)
                is Resource.Success -> mutableState.value = uiState.value.copy(isVerifyCheck = false, isResent = true)
                is Resource.Failure -> {
                    mutableState.value = uiState.value.copy(isVerifyCheck = false)
                    errorMessage(result.error)?.let { effects.emit(Effect.ShowError(it)) }
                }
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    // 画面に戻ったとき: メール確認が済んでいればサインインし直す
    fun checkSignIn(resumed: Boolean) {
        val state = uiState.value
        // This acts only on resume, only on the verification step, and never while a resend or
        // sign-in is running.
        if (!resumed || state.step != Step.verification || state.isVerifyCheck || state.isProgress) return
        // The stored credentials are reused, and nothing happens when either one is empty.
        if (state.email.isNotEmpty() && state.password.isNotEmpty()) {
            signIn(PasswordSignInStrategy(state.email, state.password))
        }
    }

    // 確認画面を閉じてサインイン画面へ
    fun closeSignUp() {
        // After this, back from signin goes straight to gateway instead of through signup and
        // verification.
        visitedSteps.clear()
        visitedSteps.add(Step.gateway)
        // Email and password are kept so the sign-in form is already filled. Validity is
        // re-checked under the sign-in rules.
        mutableState.value = uiState.value.copy(step = Step.signin, isResent = false, isSecretKeyRequired = false)
            .let { it.copy(isInputValid = isFormValid(it, true)) }
    }

    /**
     * Bolds every occurrence of each keyword. The search resumes after the end of each match, so
     * overlapping matches are skipped: "aa" in "aaa" bolds only 0 to 2.
     */
    fun annotateMessage(message: String, keywords: Array<String>): AnnotatedString = buildAnnotatedString {
        append(message)
        keywords.forEach { keyword ->
            var index = message.indexOf(keyword)
            while (index >= 0) {
                addStyle(SpanStyle(fontWeight = FontWeight.Bold), index, index + keyword.length)
                index = message.indexOf(keyword, index + keyword.length)
            }
        }
    }
}
