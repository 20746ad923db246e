/*
 * Holds Compose-observable UI state for the activity screen. On creation it marks the state as
 * processing, keeps signedInUser in step with the signed-in user flow collected in viewModelScope,
 * and logs the activity analytics event once. The same event name is reported as the screen for
 * screen-view logging through the injected ScreenViewRepository.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity

import ai.gartetra.gartetra.domain.model.SignedInUser
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.privacy.ScreenViewLoggingViewModel
import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ActivityViewModel @Inject constructor(
	private val analyticsManager: AnalyticsManager,
	userFlowProvider: UserFlowProvider,
	application: Application,
	private val navigator: ScreenViewRepository
) : AndroidViewModel(application), ScreenViewLoggingViewModel {

	data class UiState(
		val signedInUser: SignedInUser? = null,
		val isProcessing: Boolean = false,
	)

	private val mutableUiState: MutableState<UiState> =
		mutableStateOf(UiState())

	val uiState: MutableState<UiState> = mutableUiState

	/**
	 * Reads the current value, so each update copies the latest state instead of a stale snapshot.
	 */
	private val state: UiState
		get() = uiState.value

	init {
		uiState.value = state.copy(
			isProcessing = true
		)
		// Collection stops when viewModelScope is cancelled. Each emitted user, including null,
		// replaces only signedInUser and keeps isProcessing as it is.
		userFlowProvider.repository.observeSignedInUser(false)
			.onEach { newUser ->
				uiState.value = state.copy(signedInUser = newUser)
			}
			.launchIn(viewModelScope)
		analyticsManager.logEvent(
			AnalyticsEvent(name = AnalyticsEvent.AnalyticsEventName.activity)
		)
	}

	override fun getScreenViewRepository(): ScreenViewRepository = navigator
	override val screen: AnalyticsEvent.AnalyticsEventName get() = AnalyticsEvent.AnalyticsEventName.activity
}
