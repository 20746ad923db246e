/*
 * Holds state for a password reset request screen: a Compose state with the mail address, its
 * error text and a progress flag, plus a shared flow of one-off error or info messages. Each
 * instance logs a password reset request analytics event when it is created.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.usecase.account.RequestPasswordResetUseCase
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow

@HiltViewModel
class ResetPasswordViewModel @Inject constructor(
	analyticsManager: AnalyticsManager,
	val repository: RequestPasswordResetUseCase,
	errorMessageGenerator: ApiErrorMessages,
	application: Application
) : BaseViewModel(errorMessageGenerator, application) {
	
	internal sealed class ResetPasswordMessage(val message: String) {
		internal class ErrorMessage(message: String) : ResetPasswordMessage(message)
		internal class InfoMessage(message: String) : ResetPasswordMessage(message)
	}
	
	/**
	 * mailErrorMessage starts as an empty string, not null.
	 */
	internal data class UiState(
		val mailAddress: String = "",
		val mailErrorMessage: String? = "",
		val isProgress: Boolean = false
	)
	
	/**
	 * Both names point to the same MutableState object.
	 */
	internal val _uiState: MutableState<UiState> = mutableStateOf(UiState())
	internal val uiState: MutableState<UiState> = _uiState
	
	/**
	 * There is no replay or buffer, so a message emitted while nothing collects is dropped.
	 */
	internal val _events: MutableSharedFlow<ResetPasswordMessage> = MutableSharedFlow()
	internal val events: MutableSharedFlow<ResetPasswordMessage> = _events
	
	init {
		analyticsManager.logEvent(
			AnalyticsEvent(
				AnalyticsEvent.AnalyticsEventName.password_reset_request
			)
		)
	}
}
