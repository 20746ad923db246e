/*
 * Turns a user action into background work: each call to invoke builds a new
 * ShareScreenshotCoroutine from the captured repository, context, chooser receiver, activity
 * launcher, selected-photo state and view model. It then launches that coroutine in the given
 * scope and returns at once, so the work's lifetime follows that scope.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ShareScreenshotCoroutine
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import c5.MutableState
import m3.ActivityLauncher
import on.BuildersKt
import kotlinx.coroutines.CoroutineScope
import qj.PhotoRepository

class ChatPhotoPickerLauncher(
    val scope: CoroutineScope,
    val photoRepository: PhotoRepository,
    val context: Context,
    val chooserReceiver: ChooserResultReceiver,
    val pickerLauncher: ActivityLauncher<Intent, ActivityResult>,
    val selectedPhotoUri: MutableState<Uri>,
    val viewModel: ChatViewModel,
) : Function0<Unit> {
    override fun invoke() {
        val coroutine = ShareScreenshotCoroutine(photoRepository,
            context,
            chooserReceiver,
            pickerLauncher,
            selectedPhotoUri,
            viewModel,
            null)
        // launch does not suspend, so invoke returns before the coroutine finishes, and every
        // further call starts another coroutine.
        BuildersKt.launch(scope, null, null, coroutine, 3)
    }
}
