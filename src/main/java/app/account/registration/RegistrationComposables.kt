/*
 * Provides the "Next" button content once as a RowScope lambda: the localized Next label in the
 * theme's text-button colour, reusable as a button's content slot.
 */
package app.account.registration

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppColors

object RegistrationComposables {
    // 「次へ」ボタンの中身
    internal val nextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.Next),
            color = AppColors.textButtonColor
        )
    }
}
