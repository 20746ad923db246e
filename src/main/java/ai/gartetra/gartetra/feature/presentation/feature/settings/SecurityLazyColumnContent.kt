/*
 * Builds the lazy-list content for the security settings screen. It adds one clickable row,
 * showing a lock icon and the password-reset title, followed by a divider item. The row's click
 * handler comes from SecurityShowDialogAction applied to the given view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Suppress("FunctionName")
fun SecurityLazyColumnContent(viewModel: SecurityViewModel): LazyListScope.() -> Unit = {
    item {
        // clickable comes before padding, so the 16dp padding lies inside the touch area.
        // SecurityShowDialogAction(viewModel) is evaluated each time the item composes, and its
        // result becomes the click handler.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = SecurityShowDialogAction(viewModel))
                .padding(16.dp)
        ) {
            // The content description reuses the row's title string, so screen readers announce
            // the same label that is shown.
            Icon(
                painter = painterResource(id = ai.gartetra.gartetra.R.drawable.lock),
                contentDescription = stringResource(ai.gartetra.gartetra.R.string.password_reset_request_navigation_title),
                modifier = Modifier.padding(end = 8.dp),
                tint = AppColors.iconTint
            )
            // weight(1f) lets the text take all the row width left after the icon and its 8dp end
            // padding.
            Text(
                text = stringResource(ai.gartetra.gartetra.R.string.password_reset_request_navigation_title),
                modifier = Modifier.weight(1f)
            )
        }

    }

    item { DividerComp() }
}
