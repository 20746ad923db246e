/*
 * Picks what the resend button row shows from the view model's state, cast to
 * SignViewModel.UiState. Loading wins over everything. Otherwise the emailResent flag chooses
 * between an icon with the completed label and the plain label.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import v4.i_2
import app.ui.components.LoadingPanel

// Content of the "resend e-mail" outlined button: a spinner while loading, otherwise the label
@Composable
fun RowScope.ResendEmailButtonContent(viewModel: SignViewModel) {
    // The cast throws ClassCastException if state holds anything else. Because isLoading is
    // checked first, a spinner replaces the label even after an e-mail was resent.
    if ((viewModel.state.value as SignViewModel.UiState).isLoading) {
        LoadingPanel()
    } else {
        // Read only after loading is ruled out; true means a resend has completed.
        val emailResent = (viewModel.state.value as SignViewModel.UiState).emailResent
        val align = Alignment.CenterVertically
        val modifier = Modifier
        if (emailResent) {
            // The icon and the completed label use the same theme colour, so the pair renders in
            // one tint.
            Icon(imageVector = i_2.a(), contentDescription = null, modifier = modifier.padding(horizontal = 4.dp), tint = MaterialTheme.colors.i())
            val stringResource = stringResource(R.string.sign_up_resend_email_button_title_completed)
            // Both labels are centred vertically through RowScope.align, while the icon gets
            // horizontal padding instead.
            val align2 = modifier.align(align)
            val accent = MaterialTheme.colors.i()
            Text(text = stringResource, modifier = align2, color = accent)
        } else {
            // Before any resend, the label uses the secondary text colour rather than the accent
            // colour.
            Text(text = stringResource(R.string.sign_up_resend_email_button_title),
                modifier = modifier.align(align),
                color = AppColors.textSecondary)
        }
    }
}
