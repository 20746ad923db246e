/*
 * Callback that clears the voice configuration held by the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

internal class HideVoicePickerAction(
    private val model: CreateAIViewModel,
) : () -> Unit {
    override fun invoke() {
        model.clearVoiceConfig()
    }
}
