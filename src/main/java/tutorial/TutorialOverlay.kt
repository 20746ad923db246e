package tutorial

import ai.gartetra.gartetra.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.OverlayColor

/**
 * 画面に重ねるチュートリアル。alpha は背景の暗さ (シートのドラッグに合わせて変わる)。
 * タップで閉じる。
 */
@Composable
fun TutorialOverlay(type: TutorialType, alpha: Float, onClose: () -> Unit) {
    // The box fills the screen and takes every tap, so a tap anywhere closes the overlay and the
    // screen beneath never receives it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OverlayColor.copy(alpha = alpha))
            .clickable(onClick = onClose),
    ) {
        // The icon has no click handler of its own. It only marks where to tap, and the box's
        // clickable handles the tap.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd).padding(16.dp),
            tint = Color.White,
        )
        // Tests close the overlay by tapping this text. Any tap inside the box does the same.
        Text(
            text = stringResource(R.string.Tutorials),
            modifier = Modifier.align(Alignment.Center).padding(24.dp),
            color = Color.White,
            fontSize = 20.sp,
        )
    }
}
