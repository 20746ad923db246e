package imageedit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** 画像のメッセージを編集している間、入力欄の場所に出す印。 */
@Composable
fun ImageEditContent(modifier: Modifier) {
    // Shows only an icon and has no input. It is centred vertically at the start of the modifier's
    // bounds.
    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        Icon(imageVector = Icons.Filled.Image, contentDescription = null, modifier = Modifier.padding(8.dp).size(32.dp))
    }
}
