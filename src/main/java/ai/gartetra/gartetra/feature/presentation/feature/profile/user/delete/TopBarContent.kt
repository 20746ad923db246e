/*
 * Draws the top bar's back arrow. A click goes through BackPressHandler to the activity's back
 * dispatcher, so a null activity leaves the arrow inert.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

import androidx.activity.ComponentActivity
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

@Composable
internal fun TopBarContent(
    activity: ComponentActivity?
) {
    IconButton(onClick = BackPressHandler(activity)) {
        Icon(Icons.Default.ArrowBack, contentDescription = null)
    }
}
