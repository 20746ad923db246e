/*
 * Full-screen image viewer that loads the given model with Coil's AsyncImage, centred and scaled
 * to fit on a black background. A transparent top app bar sits over the image, and its navigation
 * button triggers the activity's back press. A SideEffect makes the status bar black with light
 * icons.
 */
package app.report.ui

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/** 画像を画面いっぱいに表示する (route viewer/{image_url})。ステータスバーも背景と同じ色にする。 */
@Composable
fun ReportSendScreen(
    text: String?
) {
    // The cast throws ClassCastException when the composition's context is not a
    // ComponentActivity, for example a wrapped context.
    val activity = LocalContext.current as ComponentActivity
    val controller = rememberSystemUiController()
    val isLight = MaterialTheme.colors.isLight
    // SideEffect runs after every successful composition, so the black status bar is reapplied
    // each time; nothing here restores the previous colour.
    SideEffect { controller.setStatusBarColor(Color.Black, darkIcons = false) }
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // The string is passed unchanged as the model. ContentScale.Fit keeps the whole image
        // visible at its own aspect ratio.
        AsyncImage(
            model = text,
            contentDescription = "",
            modifier = Modifier.align(Alignment.Center),
            contentScale = ContentScale.Fit,
        )
        // The bar is declared after the image inside the Box, so it is drawn over the image's top
        // edge, and its transparent background lets the black show through.
        TopAppBar(
            title = {},
            navigationIcon = {
                IconButton(onClick = { activity.onBackPressedDispatcher.onBackPressed() }) {
                    Icon(Icons.Filled.MoreVert, stringResource(R.string.overflow_menu))
                }
            },
            backgroundColor = Color.Transparent,
        )
    }
}
