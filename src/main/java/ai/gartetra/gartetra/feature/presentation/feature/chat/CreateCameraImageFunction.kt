/*
 * Prepares a new JPEG file for a photo. It notifies the view model, creates a temp file, stores
 * the file's provider URI in uriState, and hands that same URI to onImageReady.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreateCameraImageFunction(
    val viewModel: ChatViewModel,
    val uriState: c5.n1_2<Uri?>,
    val context: Context,
    val onImageReady: m3.j_2<Uri?, Boolean>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onTakePhoto()
        // The pattern gives eight date digits, an underscore and six time digits. createTempFile
        // adds its own unique part, so two calls in the same second still get different files.
        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.getDefault()
        ).format(Date())
        // If externalCacheDir is null, createTempFile falls back to the default temp directory.
        val imagePath = context.externalCacheDir
        val imageFile = File.createTempFile("JPEG_${timeStamp}_", ".jpg", imagePath)
        // The authority string is the package name followed by ".provider".
        uriState.value = FileProvider.b(context, "${context.packageName}.provider").b(imageFile)
        onImageReady.a(uriState.value)
    }
}
