/*
 * Submits the sign-in or sign-up form held in the view model. It clears focus, re-checks the email
 * and stops if the form is invalid. In sign-up mode it also stops when the password equals the
 * one-time pass code. Otherwise it picks signUpWithOtp or signUp from the repository, logs a login
 * event and collects the returned flow in the view model's scope, updating state for each emitted
 * user.
 */
package app.signin

import ai.gartetra.gartetra.feature.presentation.feature.authentication.BottomSheetType
import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel
import analytics.LoginEvent
import android.app.Application
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import exception.AirFriendException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import validation.ValidationResult

class SubmitSignLambda(
    private val viewModel: SignViewModel,
    private val focusManager: FocusManager,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus(true)
        viewModel.checkEmail(viewModel.stateFlow.value.email, false)
        // Invalid input is recorded to Crashlytics as an exception and no request is sent.
        if (viewModel.isFormValid(viewModel.stateFlow.value, false).not()) {
            FirebaseCrashlytics.getInstance().recordException(AirFriendException.AppException("unknown", null))
            return
        }
        if (viewModel.stateFlow.value.isSignUp) {
            // A password equal to the pass code sets a confirm error and disables the main action;
            // that update is launched in the scope, but the return happens at once.
            if (viewModel.stateFlow.value.password == viewModel.stateFlow.value.oneTimePassCode) {
                viewModel.viewModelScope.launch {
                    viewModel.mutableState.value = viewModel.stateFlow.value.copy(
                        passwordConfirmError = ValidationResult.getMessage(
                            viewModel.getApplication<Application>().applicationContext,
                            ValidationResult.INVALID_PASSWORD_CONFIRM_SAME,
                        ),
                    ).let { it.copy(mainActionEnabled = viewModel.isFormValid(it, false), isProgress = false) }
                }
                return
            }
        }
        // No new request starts while isProgress is set.
        if (viewModel.stateFlow.value.isProgress) return
        val flow = when {
            viewModel.stateFlow.value.isSignUp -> viewModel.repository.signUpWithOtp(
                email = viewModel.stateFlow.value.email,
                password = viewModel.stateFlow.value.password,
                oneTimePassCode = viewModel.stateFlow.value.oneTimePassCode
            )

            else -> viewModel.repository.signUp(
                email = viewModel.stateFlow.value.email,
                password = viewModel.stateFlow.value.password
            )
        }
        // The login event is logged before collection starts, so it is counted even if the flow
        // later fails.
        viewModel.analytics.logEvent(LoginEvent())
        // For each emitted user, state first shows the verification-success sheet, waits one
        // second, then clears the credentials, marks the user authenticated and hides the sheet.
        flow.onEach {
            // The also block writes the intermediate state before the delay, and the outer
            // assignment then stores the cleared copy, so observers see both steps in order.
            viewModel.mutableState.value = viewModel.mutableState.value.copy(
                user = it,
                bottomSheetType = BottomSheetType.VERIFICATION_SUCCESS,
            ).also { viewModel.mutableState.value = it; delay(1000) }
                .copy(
                    email = "",
                    password = "",
                    authenticated = true,
                    oneTimePassCode = "",
                    incorrectEmailOrPassword = null,
                    passwordConfirmError = null,
                    bottomSheetType = BottomSheetType.NONE
                )
        }.launchIn(viewModel.viewModelScope)
    }

}
