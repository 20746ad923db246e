/*
 * Callback that turns language selection on in the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

internal class ShowSheetAction(
    private val model: CreateAIViewModel,
) : () -> Unit {
    override fun invoke() {
        model.setLanguageSelectStatus(true)
    }
}
