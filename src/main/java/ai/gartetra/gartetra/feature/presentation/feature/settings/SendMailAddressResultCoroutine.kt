package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.R
import android.app.Application
import androidx.navigation.NavController
import resource.Resource

/**
 * パスワードリセットのメール送信の結果を画面の状態に反映する。
 * 送信できたらメッセージを出してシートを閉じ、送信済みの画面 (password_reset_email_sent) を開く。
 */
internal class SendMailAddressResultCoroutine(
    private val model: SecurityViewModel,
    private val navController: NavController,
) : suspend (Resource<Unit>) -> Unit {
    override suspend fun invoke(resource: Resource<Unit>) {
        when (resource) {
            is Resource.Loading -> {
                // Only isProgress changes while the request is running, so the typed address stays
                // in place.
                model.mutableUiState.value = model.uiState.value.copy(isProgress = true)
            }
            is Resource.Success -> {
                model.events.emit(
                    SecurityViewModel.Event.ShowText(
                        model.getApplication<Application>().getString(R.string.password_reset_email_sent_message)
                    )
                )
                // Clears the typed address and sets isPasswordSetting to false before navigating,
                // so the form comes back empty and closed.
                model.mutableUiState.value = model.uiState.value.copy(mailAddress = "", isProgress = false, isPasswordSetting = false)
                navController.navigate("password_reset_email_sent")
            }
            is Resource.Failure -> {
                // Progress is cleared even when toErrorMessage returns null and no error is shown.
                model.mutableUiState.value = model.uiState.value.copy(isProgress = false)
                model.toErrorMessage(resource.error)?.let { model.events.emit(SecurityViewModel.Event.ShowError(it)) }
            }
        }
    }
}
