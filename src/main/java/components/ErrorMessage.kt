package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/** 入力欄の下に出すエラーメッセージ。メッセージが空なら何も出さない。 */
@Composable
fun ErrorMessage(message: String?, isCenter: Boolean) {
    // Null and "" both draw nothing, so passing an empty string hides the error without reserving
    // space.
    if (message.isNullOrEmpty()) return
    Text(
        text = message,
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        color = AppColors.error,
        fontSize = 12.sp,
        textAlign = if (isCenter) TextAlign.Center else TextAlign.Start,
    )
}
