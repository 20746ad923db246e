/*
 * Draws the change-email form as a composable lambda over PaddingValues, reading every shown value
 * from the view model's uiState and passing edits back through onNewEmailChanged. The send button
 * gets a ChangeEmailButtonAction, which starts the update coroutine. That coroutine's progress
 * flag in uiState then drives both the button's enabled state and the loading panel.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.FilledButton
import app.ui.components.LoadingPanel
import components.ErrorMessage
import app.theme.LabelColor
import app.linkify.TextField

internal class ChangeEmailContent(
    private val viewModel: ChangeEmailViewModel
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.padding(paddingValues).padding(horizontal = 12.dp)
        ) {
            Spacer(modifier = Modifier.padding(24.dp).fillMaxWidth())
            Text(
                text = stringResource(R.string.change_email_message),
                modifier = Modifier
            )
            Spacer(modifier = Modifier.padding(12.dp).fillMaxWidth())
            Text(
                text = stringResource(R.string.change_email_field_new_email),
                modifier = Modifier.padding(vertical = 6.dp),
                fontSize = 12.sp,
                color = LabelColor
            )
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = viewModel.uiState.value.newEmail,
                hint = stringResource(R.string.change_email_field_new_email),
                onValueChanged = { viewModel.onNewEmailChanged(it) },
                isError = !viewModel.uiState.value.newEmailErrorMessage.isNullOrEmpty(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
            ErrorMessage(viewModel.uiState.value.newEmailErrorMessage, false)
            Spacer(modifier = Modifier.height(24.dp))
            // Enabled only when the error message is null and no request is running, which also
            // stops a second tap from starting an overlapping update. An empty but non-null
            // message leaves the field out of its error look (isNullOrEmpty above) yet still
            // disables this button.
            FilledButton(
                text = stringResource(R.string.Send),
                onClick = ChangeEmailButtonAction(viewModel),
                enabled = viewModel.uiState.value.newEmailErrorMessage == null && !viewModel.uiState.value.isProgress
            )
        }
        // Emitted after the Column, in the caller's layout, whenever isProgress is true.
        // changeEmailCoroutine sets the flag before the request and clears it on success and on
        // every caught failure.
        if (viewModel.uiState.value.isProgress) {
            LoadingPanel()
        }
    }
}
