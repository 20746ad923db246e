/*
 * Draws an Icon from v4.l.a(), described by the Close string resource, with the modifier from
 * g_2.p(Modifier, 24f).
 */
package app.linkify

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.g_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

val CloseIconContent: @Composable () -> Unit = {
    Icon(v4.l.a(), stringResource(R.string.Close), g_2.p(Modifier, 24f))
}
