/*
 * Downloads an image with Coil and writes it as a JPEG into the shared MediaStore images
 * collection, reporting through two Compose states. download awaits the load, inserts a row,
 * streams the compressed bitmap into it, then clears the pending flag on newer APIs. Whenever it
 * returns normally loadingState ends false; savedState becomes false only on IOException.
 */
package app.viewer

import ai.gartetra.gartetra.R
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.runtime.MutableState
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import java.io.IOException

class DownloadImageContinuation(
    private val context: Context,
    private val url: String,
    private val savedState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun download() {
        val loader = ImageLoader.Builder(context)
        val request = ImageRequest.Builder(context)
            .data(url)
            .build()
        // The request's job is awaited, suspending until the load succeeds or fails.
        val result = loader.build().enqueue(request).job.await()
        result.drawable?.let { drawable ->
            val imageCollection =
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI


            val imageDetails = ContentValues()
            // The name is the app name plus the current epoch milliseconds, so saves made at
            // different times get different names.
            imageDetails.put(
                MediaStore.Images.Media.DISPLAY_NAME,
                context.getString(R.string.app_name) + System.currentTimeMillis() + ".jpg"
            )
            imageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

            // On API 30 and above the row starts pending so it is hidden from other apps until the
            // bytes are written.
            if (Build.VERSION.SDK_INT >= 30) {
                imageDetails.put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            var imageUri: Uri? = null
            if (Build.VERSION.SDK_INT >= 30) {
                imageUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                imageUri = imageCollection
            }
            val insertedUri = context.contentResolver.insert(imageUri!!, imageDetails)
            try {
                insertedUri?.let {
                    context.contentResolver.openOutputStream(insertedUri)?.use { editorOutput ->
                        drawable.toBitmap()
                            .compress(Bitmap.CompressFormat.JPEG, 70, editorOutput
                            )

                    }
                    // Clearing first makes the update below set only IS_PENDING, or no values
                    // below API 30.
                    imageDetails.clear()
                    if (Build.VERSION.SDK_INT >= 30) {
                        imageDetails.put(MediaStore.Images.Media.IS_PENDING, 0)
                    }
                    context.contentResolver.update(insertedUri, imageDetails, null, null)
                }
                savedState.value = true
                loadingState.value = false
            } catch (e: IOException) {
                e.printStackTrace()
                savedState.value = false
                loadingState.value = false
            }
        }
        // The load produced no drawable: stop the loading indicator without touching savedState.
        if (result.drawable == null) {
            loadingState.value = false
        }

    }
}
