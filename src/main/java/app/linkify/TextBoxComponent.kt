/*
 * Shows the given string in a Text placed inside a Box.
 */
package app.linkify

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import o5.a_2

@Composable
fun TextBox(text: String) {

    Box(
        modifier = g_2.d(Modifier, 1.0f),
        contentAlignment = a_2.a_3.a,
    ) {
        Text(
            text = text,
            modifier = f_2.f(Modifier.align(a_2.a_3.e), 12f, 48f),
        )
    }

}
