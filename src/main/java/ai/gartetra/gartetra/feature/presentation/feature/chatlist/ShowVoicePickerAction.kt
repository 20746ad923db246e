/*
 * Callback that turns voice configuration on in the view model, passing true.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

internal class ShowVoicePickerAction(
    private val model: CreateAIViewModel,
) : () -> Unit {
    override fun invoke() {
        model.setVoiceConfiguration(true)
    }
}
