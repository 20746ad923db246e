/*
 * Logs the push permission result and forwards it to createTokenFirebase. Both branches pass the
 * same value as isGranted, so true gives true and false gives false.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import timber.log.Timber

class PushPermissionHandler(
    private val chatViewModel: ChatViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(isGranted: Boolean) {
        Timber.d("pushPermissionLauncher isGranted = $isGranted")
        if (isGranted) {
            chatViewModel.createTokenFirebase(true)
        } else {
            chatViewModel.createTokenFirebase(false)
        }
    }
}
