/*
 * Draws an Icon from v_2.a(), described by the search string resource.
 */
package app.linkify

import ai.gartetra.gartetra.R
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import v4.v_2

val SearchIconContent: @Composable () -> Unit = {
    Icon(v_2.a(), stringResource(R.string.search))
}
