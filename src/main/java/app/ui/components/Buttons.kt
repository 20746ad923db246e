package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** 画面で使うボタン。 */
object Buttons {
    /** 横幅いっぱいの主ボタン。 */
    @Composable
    fun PrimaryButton(modifier: Modifier, text: String, onClick: () -> Unit, enabled: Boolean) {
        Button(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled) {
            Text(text = text)
        }
    }
}
