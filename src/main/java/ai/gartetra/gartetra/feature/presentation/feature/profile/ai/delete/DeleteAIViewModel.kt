/*
 * Runs a two-step deletion of an AI account. The first button click only opens a confirmation
 * dialog; the second checks the typed account name before starting the delete use case. Progress
 * is mirrored into UiState flags, while outcomes go out as one-off success or error messages on a
 * shared flow, with texts taken from string resources or the inherited error-message conversion.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.delete

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import app.usecase.ai.DeleteAIUseCase
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLog
import resource.Resource

/** AIを削除する */
@HiltViewModel
class DeleteAIViewModel @Inject constructor(
    private val aiRepository: DeleteAIUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application
) : BaseViewModel(errorMessageGenerator, application) {

    data class UiState(
        val inputAccountName: String = "",
        val accountNameErrorMessage: String? = "",
        val isShowingDialog: Boolean = false,
        val isProceeding: Boolean = false,
    )

    private val mutableUiState = mutableStateOf(UiState())
    /**
     * Exposed as the MutableState itself, so callers can write it as well as read it;
     * deleteAccountButtonClicked reads inputAccountName from here.
     */
    val uiState = mutableUiState

    /** 通知に含まれるモノ  */
    sealed class DeleteAIMessage(val message: String) {
        class DeleteAISuccessMessage(message: String) : DeleteAIMessage(message)

        class DeleteAIErrorMessage(message: String) : DeleteAIMessage(message)
    }

    /**
     * Created without replay, so a message emitted while nobody collects events is lost.
     */
    private val mutableEvents = MutableSharedFlow<DeleteAIMessage>()

    /** 通知するためのFlow  */
    val events = mutableEvents

    /** ダイアログをクローズする  */
    fun dismissDialog() {
        mutableUiState.value = mutableUiState.value.copy(isShowingDialog = false)
    }

    /** delete AI ボタンのクリック を処理する  */
    fun deleteAccountButtonClicked(ai: ArtificialIntelligence, isExecute: Boolean) {
        AppLog.log("isExecute = $isExecute ai accountName = ${ai.account.accountName} inputAccountName = ${uiState.value.inputAccountName}")
        // When isExecute is true, the typed name is compared with the AI's account name after
        // every '@' is removed, so input '@bot' matches account name 'bot'; any other mismatch
        // closes the dialog and emits an error instead of deleting.
        if (isExecute) {
            // ダイアログ表示中なので実行する

            if (ai.account.accountName != uiState.value.inputAccountName.replace("@", "")) {
                /*
                A: 入力された文字列が削除したいAIのアカウント名に一致しない場合は、処理をキャンセルする
                 */
                viewModelScope.launch {
                    // Runs in a coroutine because emit suspends; the dialog is closed before the
                    // error is sent.
                    mutableUiState.value = mutableUiState.value.copy(isShowingDialog = false)
                    mutableEvents.emit(
                        DeleteAIMessage.DeleteAIErrorMessage(
                            getApplication<Application>().getString(R.string.delete_account_name_not_correspond)
                        )
                    )
                }
                // Returning here keeps the delete use case from starting.
                return
            }

            val aiId = ai.account.id
            // The collection is tied to viewModelScope, so it is cancelled when the view model is
            // cleared.
            再削除してみる(aiId).launchIn(viewModelScope)
        } else {
            // ダイアログ表示前なので、ダイアログを表示する
            mutableUiState.value = mutableUiState.value.copy(isShowingDialog = true)
        }
    }

    /** 削除の進み具合に合わせて状態とイベントを更新する */
    private fun 再削除してみる(aiId: AccountId) =
        aiRepository(aiId).onEach {
            AppLog.log("future. future = $it")
            // Loading only raises isProceeding; the dialog stays open while deletion runs.
            if (it is Resource.Loading) {
                mutableUiState.value = mutableUiState.value.copy(isProceeding = true)
            } else if (it is Resource.Success) {
                // Success and failure both close the dialog and clear isProceeding before anything
                // is emitted.
                mutableUiState.value =
                    mutableUiState.value.copy(isShowingDialog = false, isProceeding = false)
                mutableEvents.emit(
                    DeleteAIMessage.DeleteAISuccessMessage(
                        getApplication<Application>().getString(R.string.delete_ai_complete)
                    )
                )
            } else if (it is Resource.Failure) {
                mutableUiState.value =
                    mutableUiState.value.copy(isShowingDialog = false, isProceeding = false)

                val message = toErrorMessage(it.throwable)
                // When toErrorMessage returns null, no error event is sent, so the failure shows
                // only as the dialog closing.
                if(message != null){
                    mutableEvents.emit(DeleteAIMessage.DeleteAIErrorMessage(message))
                }
            }
        }
}
