package fields

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 入力欄の下に出すエラー文。[text] が空なら何も出さない。[isCentered] は中央寄せ。
 */
@Composable
fun ErrorText(text: String?, isCentered: Boolean) {
    if (text.isNullOrEmpty()) return
    // A null textAlign keeps the inherited alignment when not centred. Null or "" text draws
    // nothing.
    Text(
        text = text,
        modifier = Modifier.padding(vertical = 4.dp),
        color = MaterialTheme.colors.error,
        fontSize = 12.sp,
        textAlign = if (isCentered) androidx.compose.ui.text.style.TextAlign.Center else null,
    )
}
