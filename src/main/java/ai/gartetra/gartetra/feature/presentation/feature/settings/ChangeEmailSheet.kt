package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.PasswordSignInStrategy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.linkify.TextField
import app.privacy.showConfirmDialog
import app.ui.components.LoadingPanel
import components.ErrorMessage
import components.FilledButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** メールアドレス変更のシートの上部: キャンセルで閉じる。 */
internal class ChangeEmailTopBar(private val onClose: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The action label is empty and the action does nothing. Only back, which closes the
        // sheet, does anything.
        showConfirmDialog(title = stringResource(R.string.Email), okLabel = "", onBack = onClose, onAction = {})
    }
}

/** 確認メールの送信済み表示。 */
internal object ChangeEmailSentContent : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(contentPadding: PaddingValues) {
        Column(modifier = Modifier.fillMaxSize().padding(contentPadding).padding(12.dp)) {
            Spacer(Modifier.height(dimensionResource(R.dimen.message_vertical_padding)))
            Text(stringResource(R.string.change_email_verification_email_sent_title), style = MaterialTheme.typography.h6)
            Spacer(Modifier.height(dimensionResource(R.dimen.message_vertical_padding)))
            Text(stringResource(R.string.change_email_verification_email_sent_message))
        }
    }
}

/** 再ログインできたら、メールアドレスの変更をやり直す。 */
internal class ChangeEmailConfirmAction(private val viewModel: ChangeEmailViewModel) : () -> Unit {
    override fun invoke() {
        // The flag is cleared before the retry starts, so the retry begins from a clean state.
        viewModel.resetRecentLoginRequired()
        // Launched in viewModelScope, so the retry keeps running after this sheet leaves
        // composition.
        viewModel.viewModelScope.launch { changeEmailCoroutine(viewModel) }
    }
}

/** 再ログインのシートを閉じる。 */
@OptIn(ExperimentalMaterialApi::class)
internal class ChangeEmailCancelAction(
    private val scope: CoroutineScope,
    private val sheetState: BottomSheetScaffoldState,
) : () -> Unit {
    override fun invoke() {
        // collapse() suspends, so it runs in the given scope.
        scope.launch { sheetState.bottomSheetState.collapse() }
    }
}

/**
 * 再ログインのシート。メールアドレスの変更に直近のログインが要るとき、メールアドレスとパスワードでログインし直す。
 * ログインできたら [onConfirm]、キャンセルで [onCancel]。
 */
@Composable
fun ChangeEmailSheet(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    viewModel: ReAuthenticationViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiStateView.value
    LaunchedEffect(true) {
        // A ShowText event is taken as a successful sign-in and calls onConfirm. All other events
        // are ignored.
        viewModel.eventsView.collectLatest { if (it is ReAuthenticationViewModel.Event.ShowText) onConfirm() }
    }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        showConfirmDialog(title = stringResource(R.string.Sign_In), okLabel = "", onBack = onCancel, onAction = {})
        Spacer(Modifier.height(12.dp))
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = uiState.email,
            hint = stringResource(R.string.Email),
            onValueChanged = { viewModel.uiState.value = viewModel.uiStateView.value.copy(email = it) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
        ErrorMessage(uiState.emailErrorMessage, false)
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = uiState.password,
            hint = stringResource(R.string.Password),
            onValueChanged = { viewModel.uiState.value = viewModel.uiStateView.value.copy(password = it) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        )
        ErrorMessage(uiState.passwordErrorMessage, false)
        Spacer(Modifier.height(24.dp))
        FilledButton(
            text = stringResource(R.string.Sign_In),
            onClick = { viewModel.signIn(PasswordSignInStrategy(uiState.email, uiState.password)) },
            enabled = !uiState.isProgress,
        )
    }
    // The panel covers the form until the sign-in finishes.
    if (uiState.isProgress) {
        LoadingPanel()
    }
}
