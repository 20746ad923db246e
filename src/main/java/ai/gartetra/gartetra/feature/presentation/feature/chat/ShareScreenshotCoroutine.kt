/*
 * Captures the content held by the capture controller as a bitmap, saves it to the cache and opens
 * a system share chooser with it. The user's pick in the chooser comes back as a broadcast to the
 * given receiver, which is registered just before the chooser launches. The chooser itself is
 * started through the activity result launcher.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asAndroidBitmap
import app.chat.ui.ChooserResultReceiver
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class ShareScreenshotCoroutine(
    private val captureProvider: CaptureController,
    private val context: Context,
    private val shareReceiver: ChooserResultReceiver,
    private val shareLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val uriState: MutableState<Uri?>,
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val imageBitmap = captureProvider.captureAsync().await()
            val uri = saveBitmapToCache(context, imageBitmap.asAndroidBitmap())

            // If saving yields no URI, nothing is shared and no receiver is registered. Otherwise
            // the URI is put into uriState before any other step.
            uri?.let { uri ->
                uriState.value = uri
                // Create an action with a package name.
                val actionShareScreenshot = "${context.packageName}.intent.action.SHARE_SCREENSHOT"

                // Register a receiver for an intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Android 13 a receiver registered at runtime must state whether it is
                    // exported; RECEIVER_NOT_EXPORTED keeps it to broadcasts from within the app.
                    context.registerReceiver(
                        shareReceiver,
                        IntentFilter(actionShareScreenshot), Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    context.registerReceiver(
                        shareReceiver,
                        IntentFilter(actionShareScreenshot)
                    )
                }

                // Create an intent.
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // The link is appended with a leading space only when sharing is enabled and a
                    // link exists. For example, link L gives the hashtag followed by " L";
                    // otherwise the text is the hashtag alone.
                    viewModel.uiState.value.let { uiState ->
                        val ijLink =
                            if (!uiState.isShareEnabled || uiState.shareLink == null) "" else " ${uiState.shareLink}"
                        val text = " #サンプルアプリ${ijLink}"
                        putExtra(Intent.EXTRA_TEXT, text)
                    }
                    putExtra(Intent.EXTRA_STREAM, uri)
                    setType("image/jpg")
                }

                // The chooser reports the chosen target through this IntentSender, and the
                // broadcast is addressed to this package only. FLAG_MUTABLE lets the system add
                // the chosen component, and FLAG_UPDATE_CURRENT refreshes any existing
                // PendingIntent with request code 0.
                val chooser = Intent.createChooser(
                    shareIntent, null,
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(actionShareScreenshot).setPackage(context.packageName),
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    ).intentSender
                )
                shareLauncher.launch(chooser)
            }
        } catch (t: kotlin.Throwable) {
            // Any failure in capturing, saving or launching is only logged, so the caller sees a
            // normal completion.
            Timber.e(t)
        }
    }
}
