package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel

class PushPermissionHandler(
    private val chatViewModel: ChatViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(isGranted: Boolean) {
        dp.a_2.a.a("pushPermissionLauncher isGranted = $isGranted")
        if (isGranted) {
            chatViewModel.createTokenFirebase(true)
        } else {
            chatViewModel.createTokenFirebase(false)
        }
    }
}
