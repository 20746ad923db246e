package components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 入力欄の見出しの横に出す文字数 (「入力数/上限」)。
 * [isError] のとき、文字数が [minLength]..[maxLength] を外れていればエラーの色で出す
 * (app.linkify.CharCounterField と同じ表示)。
 */
@Composable
fun TextLengthIndicator(
    text: String,
    minLength: Int,
    maxLength: Int,
    isError: Boolean,
    modifier: Modifier = Modifier.padding(start = 12.dp),
) {
    // Length counts UTF-16 units, so some emoji count as 2. Red only while isError is set. With
    // min 1 and max 20, "" shows "0/20" in red.
    Text(
        text = "${text.length}/$maxLength",
        modifier = modifier,
        color = if (!isError || text.length in minLength..maxLength) MaterialTheme.colors.onSecondary else Color.Red,
        fontSize = 12.sp,
    )
}
