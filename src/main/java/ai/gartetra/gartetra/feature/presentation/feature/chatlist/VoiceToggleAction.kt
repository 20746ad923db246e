/*
 * Toggles voice setup: it starts configuration when no voice config exists and otherwise clears
 * the existing one.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

internal class VoiceToggleAction(
    private val model: CreateAIViewModel,
) : () -> Unit {
    override fun invoke() {
        if (model.uiState.value.creatingAI.voiceConfig == null) {
            model.setVoiceConfiguration(true)
        } else {
            model.clearVoiceConfig()
        }
    }
}
