/*
 * Maps each Resource from a re-authentication flow onto the view model's state and events. Loading
 * turns progress on, Success reports the user id as a ShowText event, and Failure turns progress
 * off and shows an error message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.domain.model.SignedInUser
import android.app.Application
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.UnsupportedApiCallException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import resource.Resource

internal suspend fun ReAuthenticationViewModel.collectLatestResource(res: Resource<*>) {
    when (res) {
        is Resource.Loading -> {
            // The new state is copied from uiStateView, so every other field keeps its current
            // value.
            uiState.value = uiStateView.value.copy(
                isProgress = true
            )
        }

        is Resource.Success -> {
            // Resource<*> leaves the payload type unchecked, so this cast throws if the success
            // data is not a SignedInUser.
            val user = res.data as SignedInUser
            events.emit(ReAuthenticationViewModel.Event.ShowText(user.id))
        }

        is Resource.Failure -> {
            uiState.value = uiStateView.value.copy(
                isProgress = false
            )
            val err = toErrorMessage(res.throwable)
            if (err != null) {
                events.emit(ReAuthenticationViewModel.Event.ShowError(err))
            } else {
                // This branch runs only when toErrorMessage returns null. Both listed exception
                // types get the generic Google sign-in failure text and are recorded in
                // Crashlytics. Any other throwable emits no event.
                when (res.throwable) {
                    is ApiException -> {
                        events.emit(
                            ReAuthenticationViewModel.Event.ShowError(getApplication<Application>().getString(ai.gartetra.gartetra.R.string.toast_google_sign_in_failure))
                        )
                        FirebaseCrashlytics.getInstance().recordException(res.throwable)
                    }

                    is UnsupportedApiCallException -> {
                        FirebaseCrashlytics.getInstance().recordException(res.throwable)
                        events.emit(
                            ReAuthenticationViewModel.Event.ShowError(getApplication<Application>().getString(ai.gartetra.gartetra.R.string.toast_google_sign_in_failure))
                        )
                    }
                }
            }
        }
    }
}
