package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.linkify.TextField
import app.settings.ui.AppSettingsFieldChangeHandler
import app.settings.ui.AppSettingsNameChangeHandler
import app.settings.ui.AppSettingsSubmitAction
import app.theme.LabelColor
import app.ui.components.LoadingPanel
import components.ErrorMessage
import components.FilledButton

/**
 * アカウント名の申請フォーム (設定画面のボトムシート)。
 * 今のアカウント名と新しいアカウント名を入れて「次へ」で申請の画面へ進む。
 */
@Composable
fun AppSettingsSheetContent(model: AppSettingsViewModel, navController: NavController) {
    val uiState = model.uiState.value
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        Spacer(modifier = Modifier.height(24.dp))
        Text(stringResource(R.string.Account_Name), fontSize = 12.sp, color = LabelColor, modifier = Modifier.padding(vertical = 6.dp))
        // Both fields use the same hint. They differ only in value, handler and error.
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = uiState.currentAccountName,
            hint = stringResource(R.string.Account_Name),
            onValueChanged = AppSettingsNameChangeHandler(model),
            isError = !uiState.currentAccountNameErrorMessage.isNullOrEmpty(),
        )
        // The error shown under a field is that field's own message.
        ErrorMessage(uiState.currentAccountNameErrorMessage, false)
        Spacer(modifier = Modifier.height(12.dp))
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = uiState.newAccountName,
            hint = stringResource(R.string.Account_Name),
            onValueChanged = AppSettingsFieldChangeHandler(model),
            isError = !uiState.newAccountNameErrorMessage.isNullOrEmpty(),
        )
        ErrorMessage(uiState.newAccountNameErrorMessage, false)
        Spacer(modifier = Modifier.height(24.dp))
        // Only null errors enable the button. An empty error string shows no field error but still
        // keeps the button disabled.
        FilledButton(
            text = stringResource(R.string.Next),
            onClick = AppSettingsSubmitAction(model, navController),
            enabled = uiState.currentAccountNameErrorMessage == null && uiState.newAccountNameErrorMessage == null,
        )
    }
    // Drawn after the column, so the panel covers the form while the request runs.
    if (uiState.isProgress) {
        LoadingPanel()
    }
}
