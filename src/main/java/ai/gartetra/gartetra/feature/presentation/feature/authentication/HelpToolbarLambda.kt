/*
 * Draws a full-width top bar holding a single help icon at its right edge; tapping the icon
 * navigates to the "web_view/faq" route on the supplied NavController. The bar's horizontal and
 * vertical padding come from dimension resources, and the icon is tinted with the theme's
 * secondary color.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

@Composable
fun HelpToolbarLambda(navController: NavController) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.toolbar_padding_horizontal),
                    vertical = dimensionResource(R.dimen.toolbar_padding_vertical),
                ),
    ) {
        // The weighted spacer takes all free width in the Row, so the icon after it is pushed to
        // the end of the bar.
        Spacer(modifier = Modifier.weight(1f))
        // The clip comes before clickable, so the touch ripple is bounded by the 32dp circle
        // rather than a square.
        Icon(
            painter = painterResource(R.drawable.help),
            contentDescription = stringResource(R.string.Help),
            modifier =
                Modifier
                    .padding(4.dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .clickable {
                        // The route must match a destination in the navigation graph or navigate
                        // throws; each tap pushes a new back-stack entry.
                        navController.navigate("web_view/faq")
                    },
            tint = MaterialTheme.colors.secondary,
        )
    }
}
