/*
 * Shows the search string resource as Text, for use as a label.
 */
package app.linkify

import ai.gartetra.gartetra.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

val SearchLabelContent: @Composable () -> Unit = {
    Text(stringResource(R.string.search))
}
