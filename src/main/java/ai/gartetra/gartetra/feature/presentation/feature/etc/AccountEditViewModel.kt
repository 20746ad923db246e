/*
 * Holds the account edit form as one immutable UiState inside a Compose state object, which the
 * validator function objects in this package replace field by field through copy. Subclasses
 * supply submit, which receives a NavController. isSubmittable reads the current state to decide
 * whether the form may be sent, and events is a shared flow that carries one-off messages and back
 * navigation.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableSharedFlow
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.report.ui.VerificationMethod
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationId
import androidx.navigation.NavController

abstract class AccountEditViewModel(
    errorMessageGenerator: ApiErrorMessages,
    application: Application
) : BaseViewModel(errorMessageGenerator, application) {
    /**
     * Every error message starts as an empty string rather than null, and only null counts as
     * valid, so a field that has never been validated keeps the form unsubmittable.
     */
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

    /**
     * Both event kinds carry a message, so a back navigation can also show text.
     */
    sealed class AccountEditEvent(val message: String) {
        class ShowMessageEvent(message: String) : AccountEditEvent(message)
        class NavigateBackEvent(message: String) : AccountEditEvent(message)
    }

    /**
     * Public and mutable so the validators can write whole new UiState values; uiState below is
     * this same object, typed read-only.
     */
    val uiStateHolder =
        mutableStateOf(UiState())
    val uiState: State<UiState> = uiStateHolder

    val eventChannel = MutableSharedFlow<AccountEditEvent>()
    val events = eventChannel

    abstract fun submit(navController: NavController)

    /** 入力チェックの文言を読むためのリソース。 */
    val appResources: Resources get() = getApplication<Application>().resources

    fun context(): Context = getApplication<Application>()

    /**
     * Example: with verificationMethod snsnAccount, snsUrlErrorMessage null and
     * emailAddressErrorMessage still empty, the result is true once the six other messages are
     * null, because only the chosen method's message is checked.
     */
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
