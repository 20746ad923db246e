/*
 * Renders the account tab's label text in the tab label color and picks its style from the
 * tabIndex of the given CheckAccountNameCoroutine, so the label is emphasized only while the first
 * tab is current.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import pager.CheckAccountNameCoroutine
import app.theme.AppColors
import typography.TextStyles

class AccountLabelContent(
    private val listState: CheckAccountNameCoroutine
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val title = stringResource(R.string.Account)
        // Weight and size both read tabIndex on each recomposition: index 0 gives medium weight at
        // 15sp, and any other index, such as 1, gives regular weight at 14sp.
        val weight = if (listState.tabIndex == 0) TextStyles.medium else TextStyles.regular
        val fontSize = (if (listState.tabIndex == 0) 15 else 14).sp
        Text(
            text = title,
            color = AppColors.tabLabel,
            fontSize = fontSize,
            fontWeight = weight
        )
    }
}
