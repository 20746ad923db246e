/*
 * Runs once per share result. The two MutableState values are read on entry, so every later step
 * uses the same uri and target. A successful result with both values present is logged to
 * analytics, and the cleanup at the end runs on every path, whether the share succeeded or not.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import analytics.InvitationShareEvent
import kotlinx.coroutines.launch
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * スクリーンショット共有結果のコールバック。成功時はAnalytics送信、その後Uri削除・Receiver解除を行う。
 */
class ScreenshotResultHandler(
    private val chatViewModel: ChatViewModel,
    private val context: Context,
    private val receiver: ChooserResultReceiver,
    private val screenshotUri: MutableState<Uri?>,
    private val componentName: MutableState<ComponentName?>
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        val uri = screenshotUri.value
        val componentName = componentName.value
        // A cancelled result, or a missing uri or target component, skips analytics entirely but
        // still reaches the cleanup below.
        if (result.resultCode == Activity.RESULT_OK && uri != null && componentName != null) {
            val receivedEvent = InvitationShareEvent(
                InvitationShareEvent.ShareEventType.screenshot,
                chatViewModel.uiState.value.chatId.value,
                componentName.packageName,
            )
            chatViewModel.analytics.logEvent(receivedEvent)
            // Only this one package triggers the conversion step; any other target stops after the
            // analytics event.
            if (componentName.packageName == "com.twitter.android") {
                val metaData = chatViewModel.uiState.value.sharingScreenshotMetadata
                // The metadata is only checked for presence here and is not passed on. When it is
                // absent, an Error is recorded instead of sending.
                if (metaData == null) {
                    FirebaseCrashlytics.getInstance().recordException(Error("Screenshot metadata is missing."))
                } else {
                    // The coroutine runs in viewModelScope and captures the local uri, so clearing
                    // screenshotUri below does not affect the send.
                    chatViewModel.viewModelScope.launch {
                        chatViewModel.sendScreenshotSharingConversion(
                            uri = uri,
                        )
                    }
                }
            }
        }
        // Only the uri state is cleared; the componentName state keeps its value.
        screenshotUri.value = null
        try {
            context.unregisterReceiver(receiver)
        } catch (exception: IllegalArgumentException) {
            // If the receiver was already unregistered/not registered, do not crash.
            Timber.e(exception)
        }
    }
}
