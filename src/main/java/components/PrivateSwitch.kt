package components

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** 「非公開」の切り替え。 */
@Composable
fun PrivateSwitch(isPrivate: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(R.string.Private), color = MaterialTheme.colors.onSurface)
        // The weight takes the remaining width and pushes the switch to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        // Checked state comes only from isPrivate. The switch moves only if onCheckedChange
        // updates it.
        Switch(checked = isPrivate, onCheckedChange = onCheckedChange)
    }
}
