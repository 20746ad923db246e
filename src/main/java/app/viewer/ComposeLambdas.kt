/*
 * Reusable composable lambdas: a loading panel for an image's loading state, an empty content
 * slot, and a tinted overflow-menu icon whose description comes from string resources.
 */
package app.viewer

import ai.gartetra.gartetra.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.LoadingPanel
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import app.theme.AppColors

object ComposeLambdas {
    /**
     * Shown while an async image is in its Loading state; the state argument is unused.
     */
    val subcomposeImageLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        LoadingPanel()
    }

    val contentLambda: @Composable () -> Unit = {}

    val overflowMenuLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = stringResource(R.string.overflow_menu),
            tint = AppColors.iconTint
        )
    }

}
