package ai.gartetra.gartetra.feature.presentation.feature.etc

import android.app.Application
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.report.ui.VerificationMethod
import app.ui.authenticated.w_2
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationId
import c5.x3_2
import c5.u3_2
import androidx.navigation.NavController
import rn.y0_2

abstract class AccountEditViewModel(
    errorMessageGenerator: ApiErrorMessages,
    application: Application
) : BaseViewModel(errorMessageGenerator, application) {
    data class UiState(
        val realName: String = "",
        val realNameErrorMessage: String? = "",
        val screenName: String = "",
        val screenNameErrorMessage: String? = "",
        val phoneNumber: String = "",
        val phoneNumberErrorMessage: String? = "",
        val address: String = "",
        val addressErrorMessage: String? = "",
        val homepageUrl: String = "",
        val homepageErrorMessage: String? = "",
        val contentsUrl: String = "",
        val contentsErrorMessage: String? = "",
        val emailAddress: String = "",
        val emailAddressErrorMessage: String? = "",
        val snsUrl: String = "",
        val snsUrlErrorMessage: String? = "",
        val verificationMethod: VerificationMethod = VerificationMethod.emailAddress,
        val applicationId: AccountNameApplicationId? = null,
        val isProgress: Boolean = false
    )

    sealed class AccountEditEvent(val message: String) {
        class ShowMessageEvent(message: String) : AccountEditEvent(message)
        class NavigateBackEvent(message: String) : AccountEditEvent(message)
    }

    val uiStateHolder =
        w_2.s(UiState(), x3_2.a)
    val uiState: u3_2<UiState> = uiStateHolder

    val eventChannel = y0_2.a<AccountEditEvent>(0, 0, null, 7)
    val events = eventChannel

    abstract fun onAction(action: NavController)

    fun isSubmittable(): Boolean {
        val state = uiState.value
        return state.realNameErrorMessage == null
            && state.screenNameErrorMessage == null
            && state.phoneNumberErrorMessage == null
            && state.addressErrorMessage == null
            && state.homepageErrorMessage == null
            && state.contentsErrorMessage == null
            && (
            (state.verificationMethod == VerificationMethod.emailAddress && state.emailAddressErrorMessage == null)
                || (
                state.verificationMethod == VerificationMethod.snsnAccount
                    && state.snsUrlErrorMessage == null
                )
            )
    }
}
