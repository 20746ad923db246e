/*
 * Shows a wallpaper editor for the chat: a preview that opens the system content picker on tap, a
 * delete button, and a confirm header whose save action is enabled only once an image is selected.
 * A picked URI is stored in the view model, then passed to the crop launcher. A successful crop
 * replaces the stored URI with the cropped one. The preview prefers selectedImageUri over the
 * profile's saved wallpaper URL. A loading panel covers everything while isSavingWallpaper is set.
 * Save, dismiss and delete are handed to action objects built around the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.components.LoadingPanel
import app.media.ToastHolder.ToastHelper
import app.privacy.DialogComponents

@Composable
fun ChangeWallpaperScreen(
    navController: NavController,
    rootViewModel: ChatViewModel
) {
    val context = LocalContext.current

    // Crop launcher
    val cropLauncher = rememberLauncherForActivityResult(CropImageContract()) { result ->
        when {
            result.isSuccessful -> rootViewModel.updatePhotoUri(result.uriContent)
            else -> {
                result.error?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                ToastHelper.showToast(context, context.getString(R.string.error_image_crop))
            }
        }
    }

    // Gallery launcher
    val galleryLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri: Uri? ->
            when {
                // A cancelled pick yields null and does nothing. Otherwise the raw image is stored
                // before cropping starts with default options, so it remains selected if the crop
                // fails.
                uri != null -> {
                    rootViewModel.updatePhotoUri(uri)
                    cropLauncher.launch(CropImageContractOptions(uri, CropImageOptions()))
                }
            }
        }

    // Full width and 98% of the available height.
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.98f),
        topBar = {
            // Top bar with close and save actions
            val changeWallpaper = stringResource(R.string.Change_Wallpaper)
            val close = stringResource(R.string.Close)
            val save = stringResource(R.string.Save)

            DialogComponents.showConfirmDialog(
                title = changeWallpaper,
                positiveActionLabel = save,
                negativeActionLabel = close,
                isPositiveEnabled = rootViewModel.uiState.value.selectedImageUri != null,
                onDismiss = ResetSearchAction(rootViewModel),
                onPositiveAction = SaveWallpaperAction(rootViewModel)
            )
        }
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(32.dp)
            ) {
                // The picked image takes precedence over the saved wallpaper
                val wallpaper = rootViewModel.uiState.value.selectedImageUri
                    ?: rootViewModel.uiState.value.chatProfile?.wallpaperUrl

                // weight(1f, fill = false) lets the preview take at most the column's remaining
                // height, which leaves room for the delete button. ContentScale.Crop fills that
                // area and clips the overflow.
                AsyncImage(
                    model = wallpaper,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f, fill = false)
                        .background(MaterialTheme.colors.secondaryVariant)
                        .clickable(onClick = OpenGalleryAction(galleryLauncher)),
                    contentScale = ContentScale.Crop
                )

                val delete = stringResource(R.string.Delete)

                // Runs DeleteWallpaperAction with the view model whether or not an image is
                // currently selected.
                IconTextButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 4.dp, vertical = 24.dp),
                    text = delete,
                    onClick = DeleteWallpaperAction(rootViewModel),
                    color = MaterialTheme.colors.primaryVariant,
                    icon = Icons.Filled.Delete
                )
            }

            // Loading overlay while the wallpaper is being saved
            if (rootViewModel.uiState.value.isSavingWallpaper) {
                // Drawn after the column inside the Box, so it sits on top of it while a save is
                // in progress.
                LoadingPanel()
            }
        }
    }
}
